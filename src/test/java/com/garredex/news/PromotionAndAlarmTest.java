/*
 * Checks, under Robolectric against the local test server, two older screens. The first is the
 * promotion pop-up that the old home screen opens from an AdResponse extra: it loads the ad's
 * image, sends the impression request once, opens its link, and records a per-day "do not show"
 * flag. The second is the alarm receiver, which clears a stored reservation and its scheduled
 * alarm. homeWithPromotion is the shared way in, used twice by the promotion test. Each test
 * starts the server in start, and stop runs AppTestSupport.finish before stopping the server.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.garredex.news.common.alarm.AlarmNotificationReceiver;
import com.garredex.news.common.data.AdResponse;
import com.garredex.news.promotion.PromotionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import reservation.ReservationManager;
import server.NewsApiServer;

/** The older promotion pop-up, opened by the old home screen, and the reservation alarm receiver. */
@RunWith(RobolectricTestRunner.class)
public class PromotionAndAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsApiServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startForOldScreens();
    }

    @After
    public void stop() {
        AppTestSupport.finish();
        server.stop();
    }

    /** Starts the old home screen with [ad]; returns the promotion it opened, or null. */
    private Intent homeWithPromotion(AdResponse ad) throws Exception {
        // The controller is not kept; only the activities the home screen starts matter, and they
        // are read from the application's queue of started activities.
        Robolectric.buildActivity(com.garredex.news.web.MainActivity.class,
                new Intent(app, com.garredex.news.web.MainActivity.class).putExtra("EXTRA_PROMOTION_FRONT", ad)).setup();
        // A one-element array lets the polling lambda store the intent, since a captured local
        // must be effectively final.
        Intent[] promotion = new Intent[1];
        runUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && PromotionActivity.class.getName().equals(next.getComponent().getClassName())) {
                promotion[0] = next;
            }
            // Polling ends when a promotion intent has been seen, or when GET /app/base has been
            // served and no further activity is queued, which is taken to mean the home screen
            // chose not to open one; the runUntil result itself is ignored.
            return promotion[0] != null || server.requests.contains("GET /app/base") && next == null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // If no promotion was seen, the queue is read once more after idling, so a late promotion
        // is still returned; null means nothing was started.
        return promotion[0] != null ? promotion[0] : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void promotionShowsImageSendsImpressionOpensLinkAndStaysAwayToday() throws Exception {
        AdResponse ad = new AdResponse("https://web.example/images/sns-1.png", "https://web.example/event",
                "", "https://api.example/track/impression", "320", "480", "#123456", "");
        Intent opened = homeWithPromotion(ad);
        assertEquals(PromotionActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<PromotionActivity> controller = Robolectric.buildActivity(PromotionActivity.class, opened).setup();
        PromotionActivity promotion = controller.get();
        assertTrue(runUntil(() -> server.requests.contains("GET /track/impression")));
        // The colour string "#123456" ends up as the opaque ColorDrawable colour 0xFF123456, which
        // is full alpha added to the given RGB.
        assertEquals(0xFF123456, ((ColorDrawable) promotion.getBinding().promotionImage.getBackground()).getColor());
        assertTrue(runUntil(() -> promotion.getBinding().promotionImage.getDrawable() != null));
        assertTrue(server.requests.contains("GET /images/sns-1.png"));

        promotion.getBinding().promotionImage.performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://web.example/event", link.getDataString());
        // back from the link: the impression is not counted again
        controller.pause().stop().restart().start().resume();
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The sleep and idle give a repeated impression time to reach the server, so a count of
        // exactly 1 means none was sent.
        assertEquals(1, server.requests.stream().filter("GET /track/impression"::equals).count());

        promotion.getBinding().checkLayout.performClick();
        assertTrue(promotion.getBinding().checkImage.isSelected());
        promotion.getBinding().closeImage.performClick();
        assertTrue(promotion.isFinishing());
        controller.pause().stop().destroy();
        // The preference key is the fixed prefix followed by today's date as yyyyMMdd, so the flag
        // holds only for the current day.
        String today = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        assertTrue(JTBCNewsApplication.PrefsHelper.getBoolean("PREF_PROMOTION_DO_NOT_SHOW_TODAY" + today, false));
        // the rest of the day the home screen does not open it
        assertNull(homeWithPromotion(ad));
    }

    @Test
    public void alarmCancelsTheReservationAndClearsIt() {
        String key = "PREF_RESERVATION_PROGRAM/PR10000403/20261218/2100";
        JTBCNewsApplication.PrefsHelper.putString(key, "reserved");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60_000,
                ReservationManager.alarm(app, "PR10000403", PendingIntent.FLAG_UPDATE_CURRENT));
        // The alarm is confirmed as scheduled first, so the empty list checked later shows that
        // the receiver cancelled it.
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // The id, date and time extras match the parts of the preference key above, which is how
        // the receiver finds the reservation to clear.
        app.sendBroadcast(new Intent(app, AlarmNotificationReceiver.class)
                .putExtra("EXTRA_RESERVED_PROGRAM_ID", "PR10000403")
                .putExtra("EXTRA_RESERVED_PROGRAM_DATE", "20261218")
                .putExtra("EXTRA_RESERVED_PROGRAM_TIME", "2100"));
        shadowOf(Looper.getMainLooper()).idle();
        // The value is expected to be the empty string rather than the null default, so the
        // receiver overwrites the entry instead of removing it.
        assertEquals("", JTBCNewsApplication.PrefsHelper.getString(key, null));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
