/*
 * Click listener for a dialog button: a tap opens the system notification settings page for this
 * app, started for a result under request code 110 so the screen can recheck notifications on
 * return.
 */
package com.garredex.news;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Opens the app's notification settings; the screen checks the result (request 110). */
public final class NotificationPermissionListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public NotificationPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // EXTRA_APP_PACKAGE picks whose settings page opens.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, 110);
    }
}
