/*
 * Two logging helpers built on Timber. d writes a debug message only when LogConfig.enabled is
 * exactly Boolean.TRUE, and logException logs under the given tag only when its own flag is; a
 * null flag counts as off.
 */
package util;

import timber.log.Timber;

/** Debug and exception logging for the older screens. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String message) {
        if (Boolean.TRUE.equals(config.LogConfig.enabled)) {
            Timber.d(message);
        }
    }

    public static void logException(Boolean enabled, String name, Exception e) {
        if (Boolean.TRUE.equals(enabled)) {
            Timber.tag(name).e(e);
        }
    }
}
