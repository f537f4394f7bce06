package com.garredex.news;

public final class R$dimen {
    public static int widget_news_image_height = 2131166066;
    public static int widget_news_image_width = 2131166067;
    public static int widget_round_corner_radius = 2131166068;
}
