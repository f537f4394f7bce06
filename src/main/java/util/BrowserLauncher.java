/*
 * Starts an ACTION_VIEW activity for the given URL; FLAG_ACTIVITY_NEW_TASK lets the caller pass a
 * non-Activity context, such as the application.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link in the device's browser. */
public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
