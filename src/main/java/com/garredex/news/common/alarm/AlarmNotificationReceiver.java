/*
 * Handles a reservation alarm broadcast. It reads the program id, date and time extras, cancels
 * the reservation for that id through ReservationManager, and then blanks the preference entry
 * whose key is built from all three values.
 */
package com.garredex.news.common.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garredex.news.JTBCNewsApplication;

import config.LogConfig;

import reservation.ReservationManager;

public final class AlarmNotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (LogConfig.enabled.booleanValue()) {

        }

        String strProdId = intent != null ? intent.getStringExtra("EXTRA_RESERVED_PROGRAM_ID") : null;
        String strBroadDate = intent != null ? intent.getStringExtra("EXTRA_RESERVED_PROGRAM_DATE") : null;
        String strBroadTime = intent != null ? intent.getStringExtra("EXTRA_RESERVED_PROGRAM_TIME") : null;

        // A missing extra or a null intent becomes an empty string, so the cancel call and the key
        // always get non-null parts.
        strProdId = strProdId != null ? strProdId : "";
        strBroadDate = strBroadDate != null ? strBroadDate : "";
        strBroadTime = strBroadTime != null ? strBroadTime : "";

        if (LogConfig.enabled.booleanValue()) {

        }

        // Without a context, neither the cancel nor the preference write happens.
        if (context != null) {
            ReservationManager.cancel(context, strProdId);
            // For example, id A, date D and time T give the key PREF_RESERVATION_PROGRAM/A/D/T.
            // That entry is overwritten with an empty string rather than removed.
            JTBCNewsApplication.PrefsHelper.putString(
                    (new StringBuilder()).append("PREF_RESERVATION_PROGRAM/")
                            .append(strProdId).append("/").append(strBroadDate).append("/")
                            .append(strBroadTime).toString(), "");
        }
    }
}
