package com.garredex.news;

public final class R$font {
    public static int pretendard_bold = 2131296256;
    public static int pretendard_medium = 2131296257;
    public static int pretendard_regular = 2131296258;
    public static int pretendard_semibold = 2131296259;
}
