package a7;

import timber.log.Timber;

/** Exception logging for the older screens. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void logException(Boolean enabled, String name, Exception e) {
        if (Boolean.TRUE.equals(enabled)) {
            Timber.tag(name).e(e);
        }
    }
}
