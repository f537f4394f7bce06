package com.garredex.news;

public final class R$xml {
    public static int backup_rules = 2132082689;
    public static int data_extraction_rules = 2132082690;
    public static int file_path = 2132082691;
    public static int network_security_config = 2132082693;
    public static int newaod_widget_info = 2132082694;
    public static int newslist_widget_info = 2132082695;
}
