package com.garredex.news;

public final class R$style {
    public static int AppTheme = 2131951627;
    public static int Base_Theme_JTBCRenewalNewsApp = 2131951707;
    public static int DialogFragmentStyle = 2131951917;
    public static int TextTestStyle = 2131952259;
    public static int Theme_App_Starting = 2131952260;
    public static int Theme_JTBCRenewalNewsApp = 2131952291;
    public static int TransparentTheme = 2131952486;
}
