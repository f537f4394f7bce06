package core;

import android.util.Patterns;

/** Login state and URL checks shared by the older screens. */
public final class Logger {
    /** The signed-in user's information; null after a logout. */
    public static String loginInfo;

    private Logger() {
    }

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }
}
