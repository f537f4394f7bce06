/*
 * Sends a Firebase Analytics event named by action, with category and label as string parameters.
 * The analytics instance is taken from the application object on each call, so callers need not
 * pass a context.
 */
package util;

import android.os.Bundle;

import com.garredex.news.JTBCNewsApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Screen events of the older screens, sent to Analytics. */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("label", label);
        FirebaseAnalytics.getInstance(JTBCNewsApplication.instance).logEvent(action, params);
    }
}
