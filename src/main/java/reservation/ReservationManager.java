/*
 * Finds or creates the broadcast PendingIntent that delivers a programme's reservation alarm to
 * the alarm receiver, and cancels it. The request code is the hash of the programme id, and
 * FLAG_IMMUTABLE is added to whatever flags the caller passes.
 */
package reservation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garredex.news.common.alarm.AlarmNotificationReceiver;

/** Programme reservations: an alarm per programme, delivered to {@link AlarmNotificationReceiver}. */
public final class ReservationManager {
    private ReservationManager() {
    }

    /** The alarm of programme [programId]. */
    public static PendingIntent alarm(Context context, String programId, int flags) {
        return PendingIntent.getBroadcast(context, programId.hashCode(),
                new Intent(context, AlarmNotificationReceiver.class), flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancel(Context context, String programId) {
        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null when none exists
        // for this id, so a programme without an alarm is skipped.
        PendingIntent alarm = alarm(context, programId, PendingIntent.FLAG_NO_CREATE);
        if (alarm != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
            // Cancelling the PendingIntent itself, after removing it from AlarmManager, makes a
            // later FLAG_NO_CREATE lookup return null.
            alarm.cancel();
        }
    }
}
