/*
 * Robolectric tests of the hidden audio test activity. Before each test a local API server starts
 * with the shared test data, the cached base config is cleared, the audio service is connected,
 * and the activity is created and resumed; after each test the shared support code shuts things
 * down and the server stops. The tests type into the screen's URL, date and time fields and click
 * its buttons. They then check the player's state, the extras and target class of each started
 * activity, a toast, and a stored preference.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.garredex.news.common.data.Vod;
import com.garredex.news.common.hidden.AodTestActivity;
import com.garredex.news.common.hidden.HiddenPrefActivity;
import com.garredex.news.component.aod.JTBCExoAudioService;
import com.garredex.news.login.LoginActivity;
import com.garredex.news.web.NewSubViewActivity;
import com.garredex.news.web.NewsWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import aod.AodManager;
import app.AppExecutor;
import core.Logger;
import databinding.AodTestBinding;
import server.NewsApiServer;

/** The older audio test screen: its buttons drive the audio service and open the older screens. */
@RunWith(RobolectricTestRunner.class)
public class AodTestScreenTest {
    private NewsApiServer server;
    private JTBCExoAudioService service;
    private AodTestActivity screen;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer(AppTestSupport.serverData());
        // Clearing this static cache makes the screen fetch the config from the server just
        // started, instead of reusing one left by an earlier test in the same process.
        AppExecutor.resBase = null;
        // The service is connected before the activity is set up, so it is already running when
        // the screen starts.
        service = AppTestSupport.connectAudioService();
        screen = Robolectric.buildActivity(AodTestActivity.class).setup().get();
    }

    @After
    public void stop() {
        AppTestSupport.finish();
        server.stop();
    }

    @Test
    public void bindPlaysTheUrlAndUnbindStopsIt() throws Exception {
        // getBinding exposes the screen's views, so the test can type and click without looking
        // views up.
        AodTestBinding views = screen.getBinding();
        // a long stream: under Robolectric audio plays faster than the clock, and a short clip ends at once
        String stream = "https://web.example/media/silence.wav?seconds=600";
        views.AODETURL.setText(stream);
        views.AODBTBIND.performClick();
        ExoPlayer player = service.getExoPlayer();
        // runUntil reports whether the condition came true, and assertTrue fails the test if it
        // did not. The player must be both ready and set to play, not just prepared.
        assertTrue(runUntil(() -> player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()));
        // The current item's URI must equal the typed text exactly, which shows that bind passes
        // the field's URL on unchanged.
        assertEquals(stream, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(runUntil(AodManager::isAodOn));

        views.AODBTUNBIND.performClick();
        // Unbind must both empty the playlist and return the player to idle.
        assertTrue(runUntil(() -> player.getMediaItemCount() == 0 && player.getPlaybackState() == Player.STATE_IDLE));
    }

    /** Clicks [button]; the screen it started. */
    private Intent click(Button button) {
        button.performClick();
        // Idling the main looper runs the work the click posted, so an activity started later in
        // that work is recorded before it is read. getNextStartedActivity also removes the intent
        // it returns, so each click is checked against its own intent.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheOlderScreensWithTheUrl() {
        AodTestBinding views = screen.getBinding();
        String url = "https://web.example/article/NB1";
        views.AODETURL.setText(url);
        assertEquals(url, click(views.AODBTARTICLE).getStringExtra("BUNDLE_WEB_URL"));
        // ETC2 is checked only for the screen it opens.
        assertEquals(NewsWebActivity.class.getName(), click(views.AODBTETC2).getComponent().getClassName());
        assertEquals(url, click(views.AODBTTESTACTIVITY).getStringExtra("EXTRA_NEW_SUBVIEW_URL"));
        assertEquals(url, click(views.AODBTMAINMENU).getStringExtra("EXTRA_MENU_FULL_URL"));
        // MAINMENU and TESTACTIVITY are clicked a second time to check their target class, because
        // each click records a new intent.
        assertEquals(MenuActivity.class.getName(), click(views.AODBTMAINMENU).getComponent().getClassName());
        assertEquals(NewSubViewActivity.class.getName(), click(views.AODBTTESTACTIVITY).getComponent().getClassName());
        // The two push-link buttons wrap the URL in different scheme prefixes under the same
        // extra.
        assertEquals("jtbcnews://article?url=" + url, click(views.AODBTPUSH).getStringExtra("EXTRA_PUSH_LINK"));
        assertEquals("kakaonews://article?url=" + url, click(views.AODBTKAKAO).getStringExtra("EXTRA_PUSH_LINK"));
        assertEquals(com.garredex.news.web.MainActivity.class.getName(), click(views.AODBTMAINPAGE).getComponent().getClassName());
        assertEquals(com.garredex.news.activity.MainActivity.class.getName(), click(views.AODBTSPLASH).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(views.AODBTLOGIN).getComponent().getClassName());
        // The on-air screen is compared by its class name as a string, not through a class
        // reference.
        assertEquals("com.garredex.news.onair.OnAirActivity", click(views.AODBTONAIR).getComponent().getClassName());
        assertEquals(HiddenPrefActivity.class.getName(), click(views.AODBTSERVER).getComponent().getClassName());
        // The video button sends one Vod with the typed URL as the video and an empty ad URL; the
        // SMR button instead puts the URL in the ad field.
        Vod video = click(views.AODBTVIDEO).<Vod>getParcelableArrayListExtra("BUNDLE_VOD_LIST").get(0);
        assertEquals(url, video.getVodUrl());
        assertEquals("", video.getAdUrl());
        assertEquals(url, click(views.AODBTSMR).<Vod>getParcelableArrayListExtra("BUNDLE_VOD_LIST").get(0).getAdUrl());

        // The login-check button must show Logger.loginInfo as a toast, word for word.
        Logger.loginInfo = "{\"MEM_ID\":\"M1\"}";
        views.AODBTLOGINDATACHECK.performClick();
        assertEquals("{\"MEM_ID\":\"M1\"}", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmButtonFiresTheReservationAlarm() {
        AodTestBinding views = screen.getBinding();
        // The programme, date and time fields typed below make up this key.
        String key = "PREF_RESERVATION_PROGRAM/P1/20261218/2100";
        JTBCNewsApplication.PrefsHelper.putString(key, "y");
        views.AODETURL.setText("P1");
        views.AODTESTETDATE.setText("20261218");
        views.AODTESTETTIME.setText("2100");
        views.AODBTALARM.performClick();
        // Idling runs the work the click posted before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading with default "y" and expecting "" shows that the value was overwritten with an
        // empty string, not removed.
        assertEquals("", JTBCNewsApplication.PrefsHelper.getString(key, "y"));
    }
}
