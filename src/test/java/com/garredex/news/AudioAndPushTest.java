/*
 * Runs the app under Robolectric against a local news server started from a fresh copy of its
 * data, with the audio service bound and the first run already marked done before any launch. The
 * audio test posts bridge messages as the page would and then checks both sides: the service's
 * ExoPlayer shows what is played, and the PageEvents record shows what the page is told back. The
 * helper post clears that record before each message, so a later heard check matches only that
 * message's answer. The push test calls the messaging service directly and reads the notification
 * manager's shadow.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.garredex.news.activity.MainActivity;
import com.garredex.news.component.aod.AodAvailableCommands;
import com.garredex.news.component.aod.JTBCExoAudioService;
import com.garredex.news.component.push.JTBCFirebaseMessagingService;
import com.garredex.news.fragment.MainFragment;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.NewsApiServer;

/** Audio on demand through the page and the audio service; push messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTestSupport.PageEvents.class)
public class AudioAndPushTest {
    private NewsApiServer server;
    /**
     * The instance whose binder bindService resolves to, so its player is the one the page's
     * commands reach.
     */
    private JTBCExoAudioService service;

    @Before
    public void start() throws Exception {
        // The server comes first because the app loads from it as soon as it launches.
        server = startServer(serverData());
        // Bound before launch and before firstRun(false), so that launch skips the permission
        // screen and the app's binds find this service.
        service = connectAudioService();
        firstRun(false);
    }

    @After
    public void stop() {
        // Ends the activity before the audio service, then idles the main looper; the server is
        // stopped last.
        finish();
        server.stop();
    }

    @Test
    public void pageDrivesAudioPlaybackInTheService() throws Exception {
        MainActivity activity = (MainActivity) launch();
        // An empty fragment container means the splash fragment has been removed.
        assertTrue(runUntil(() -> shown(activity, R.id.fragmentContainer) == null));
        MainFragment main = activity.getMainFragment();
        // Audio commands are only posted once the settings view model holds a media controller.
        assertTrue(runUntil(() -> main.getSettingsViewModel().getMediaController() != null));
        ExoPlayer player = service.getExoPlayer();
        WebView webView = main.getBinding().getMainWebView();
        // the page hears of the splash's end a second after it closes; the audio's events come after it
        assertTrue(runUntil(() -> heard(webView, "sendSplashEnd")));

        // a long stream: under Robolectric audio plays faster than the clock, and a short clip ends at once
        String stream = "https://web.example/media/silence.wav?seconds=600";
        // The page's duration of 60 is not what is later reported: requestAppAodInfo answers
        // 600.000, the stream's own length.
        post(main, "setAodSetPlay", "{\"title\":\"뉴스룸\",\"playUrl\":\"" + stream + "\","
                + "\"image\":\"https://web.example/images/sns-1.png\",\"programName\":\"뉴스룸\",\"duration\":\"60\"}");
        assertTrue(runUntil(() -> player.getMediaItemCount() == 1));
        assertEquals(stream, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("뉴스룸", player.getMediaMetadata().title.toString());
        assertTrue(player.getPlayWhenReady());
        // Ready alone is not enough; the page must also have been told isPause: false, which comes
        // after the splash-end event.
        assertTrue(runUntil(() -> player.getPlaybackState() == Player.STATE_READY
                && heard(webView, "sendAppAodPause\", { detail: {isPause: false")));

        // the media notification: rewind 15 s, play/pause, forward 15 s
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The media notification is told apart from the others by having exactly three actions.
        assertTrue(runUntil(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> n.actions != null && n.actions.length == 3)));
        Notification media = shadowOf(nm).getAllNotifications().stream().filter(n -> n.actions != null && n.actions.length == 3).findFirst().get();
        assertEquals("REWIND", media.actions[0].title.toString());
        assertEquals("PAUSE", media.actions[1].title.toString());
        assertEquals("FAST_FORWARD", media.actions[2].title.toString());

        post(main, "setAodSeekTo", "{\"playTime\":\"0\"}");
        // Under 500 ms rather than zero, since the clock keeps running while runUntil idles the
        // looper.
        assertTrue(runUntil(() -> player.getCurrentPosition() < 500));

        // isPause arrives as the string "true", not a JSON boolean.
        post(main, "setAodPause", "{\"isPause\":\"true\"}");
        assertTrue(runUntil(() -> !player.getPlayWhenReady()));
        // the page asks for the item's total time
        post(main, "requestAppAodInfo", "");
        assertTrue(runUntil(() -> heard(webView, "sendAppAodInfo\", { detail: {totalPlayTime: 600.000")));

        post(main, "setAodPlayRate", "{\"playRate\":\"1.5\"}");
        // The string "1.5" must become a speed of exactly 1.5f, which a float holds without
        // rounding.
        assertTrue(runUntil(() -> player.getPlaybackParameters().speed == 1.5f));

        post(main, "exitAod", "");
        // exitAod empties the playlist, and the next info request then reports a total of 0.000.
        assertTrue(runUntil(() -> player.getMediaItemCount() == 0));
        post(main, "requestAppAodInfo", "");
        assertTrue(runUntil(() -> heard(webView, "totalPlayTime: 0.000")));

        post(main, "setAodSetPlay", "{\"title\":\"뉴스룸\",\"playUrl\":\"https://web.example/audio/newsroom.wav\"}");
        assertTrue(runUntil(() -> player.getMediaItemCount() == 1));
        // A new intent with a KEY_SUB_PAGE link, the same extra a push notification carries, is
        // expected to clear the audio.
        newIntent(new Intent().putExtra("KEY_SUB_PAGE", "https://news.newsportal.example/article/2"));
        assertTrue(runUntil(() -> player.getMediaItemCount() == 0));

        post(main, "setAodSetPlay", "{\"title\":\"없음\",\"playUrl\":\"https://web.example/audio/missing.wav\"}");
        // This play request is expected to end with sendAppAodStop sent to the page instead of a
        // playing item.
        assertTrue(runUntil(() -> heard(webView, "sendAppAodStop")));
    }

    /** Each message starts a new record: what the page hears after it is its answer. */
    private static void post(MainFragment main, String key, String value) {
        // Clearing first means that heard afterwards sees only scripts sent in reply to this
        // message.
        pageEvents(main.getBinding().getMainWebView()).clear();
        postMessage(main.getJavascriptBridge(), key, value);
    }

    @Test
    public void audioSessionOffersNoSkipToPreviousOrNext() {
        // Built over a fresh ExoPlayer, so the command set is checked without the service or an
        // activity.
        AodAvailableCommands commands = new AodAvailableCommands(new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build());
        assertFalse(commands.getAvailableCommands().contains(Player.COMMAND_SEEK_TO_NEXT));
        assertFalse(commands.getAvailableCommands().contains(Player.COMMAND_SEEK_TO_PREVIOUS));
        assertTrue(commands.getAvailableCommands().contains(Player.COMMAND_PLAY_PAUSE));
    }

    /**
     * Arguments alternate key and value: message("seq", "42") makes a bundle with one extra, and
     * an odd count throws at pairs[i + 1].
     */
    private static RemoteMessage message(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushShowsANotificationThatOpensItsLink() throws Exception {
        JTBCFirebaseMessagingService push = Robolectric.buildService(JTBCFirebaseMessagingService.class).create().get();
        // The seq value 42 becomes the notification id that getNotification(42) looks up.
        push.onMessageReceived(message("alert", "속보입니다", "seq", "42", "link", "https://web.example/news/42"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(42);
        assertNotNull(notification);
        assertEquals("속보입니다", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification opens the link through the KEY_SUB_PAGE extra.
        assertEquals("https://web.example/news/42", open.getStringExtra("KEY_SUB_PAGE"));

        push.onMessageReceived(message("alert", "사진 뉴스", "seq", "43", "image", "https://web.example/images/push-1.png"));
        // An image push is shown only after its picture is fetched from the server, so the test
        // waits and then checks the server's request log.
        assertTrue(runUntil(() -> shadowOf(nm).getNotification(43) != null));
        assertTrue(server.requests.contains("GET /images/push-1.png"));
        assertEquals(Notification.BigPictureStyle.class.getName(),
                shadowOf(nm).getNotification(43).extras.getString(Notification.EXTRA_TEMPLATE));

        push.onMessageReceived(message());
        // A message with no fields posts nothing, so exactly the two earlier notifications remain.
        assertEquals(2, shadowOf(nm).size());
    }
}
