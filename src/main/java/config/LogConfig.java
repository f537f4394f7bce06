package config;

/** Whether the older screens write their debug logs. */
public final class LogConfig {
    public static Boolean enabled = Boolean.FALSE;

    private LogConfig() {
    }
}
