/*
 * Maps a Configuration orientation to a label and switches a window's full-screen flag by
 * orientation. update changes the flag only when it is called, so it has to run on each
 * configuration change.
 */
package core;

import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

/** Full screen in landscape, the status bar back in portrait. */
public final class OrientationUtils {
    private OrientationUtils() {
    }

    public static String toText(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "portrait";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "landscape";
            // Any other value, such as ORIENTATION_UNDEFINED (0), gives "undefined".
            default:
                return "undefined";
        }
    }

    public static void update(Configuration config, Window window) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
