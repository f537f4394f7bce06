package com.garredex.news;

public final class R$layout {
    public static int activity_main = 2131558428;
    public static int fragment_main = 2131558753;
    public static int fragment_permisson = 2131558754;
    public static int fragment_splash = 2131558756;
    public static int layout_app_inspection_dialog = 2131559061;
    public static int layout_common_dialog = 2131559062;
    public static int layout_permissioninfo_item = 2131559063;
    public static int layout_webview_error = 2131559064;
    public static int layout_widget_aod_2x2 = 2131559065;
    public static int layout_widget_error = 2131559066;
}
