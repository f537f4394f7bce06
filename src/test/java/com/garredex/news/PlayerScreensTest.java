package com.garredex.news;

import static com.garredex.news.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garredex.jtbcplayer.JtbcPlayerView;
import com.garredex.news.common.data.Vod;
import com.garredex.news.onair.OnAirActivity;
import com.garredex.news.playlist.FullScreenPlayerActivity;
import com.garredex.news.playlist.VodListActivity;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import server.NewsApiServer;

/** The older player screens: live TV, the VOD playlist player and the empty VOD list. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsApiServer server;
    private final List<JtbcPlayerView> players = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startForOldScreens();
    }

    @After
    public void stop() {
        // the screens keep their players; released here, their streams close before the server stops
        for (JtbcPlayerView view : players) {
            if (view.getPlayer() != null) {
                view.getPlayer().release();
            }
        }
        AppTestSupport.finish();
        server.stop();
    }

    private static String playing(Player player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Waits until the view's player has loaded [url] and played it (ready, or already at its end). */
    private void assertPlays(JtbcPlayerView view, String url) throws InterruptedException {
        if (!runUntil(() -> view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null
                && playing(view.getPlayer()).equals(url) && view.getPlayer().getPlayWhenReady()
                && view.getPlayer().getPlaybackState() >= Player.STATE_READY)) {
            Player p = view.getPlayer();
            fail("not playing " + url + ": " + (p == null ? "no player" : p.getPlaybackState() + " " + p.getPlayerError()
                    + " " + (p.getCurrentMediaItem() != null ? playing(p) : null)) + " " + server.requests);
        }
    }

    /** The item the view's player has just been given: under Robolectric silence plays faster than
     *  real time, so a later look may already find the next item. */
    private static void assertStarted(JtbcPlayerView view, String url) {
        assertEquals(url, playing(view.getPlayer()));
        assertTrue(view.getPlayer().getPlayWhenReady());
    }

    @Test
    public void liveTvPlaysTheStreamWithItsPage() throws Exception {
        // the old home screen's page link jtbcnews://onair?url=onair opens live TV
        Intent opened = AppTestSupport.openedFromOldHome(new Intent(app, com.garredex.news.web.MainActivity.class)
                .putExtra("EXTRA_PUSH_LINK", "jtbcnews://onair?url=onair"), OnAirActivity.class);
        ActivityController<OnAirActivity> controller = Robolectric.buildActivity(OnAirActivity.class, opened).setup();
        OnAirActivity screen = controller.get();
        JtbcPlayerView player = screen.getBindingOnair().ONAIRJPVPLAYER;
        String stream = "https://web.example/media/silence.wav?seconds=120";
        players.add(player);
        assertPlays(player, stream);
        assertTrue(server.requests.contains("GET /old/onair"));
        assertEquals("https://web.example/old/onair/comment", shadowOf(screen.getBindingOnair().ONAIRWBWEB).getLastLoadedUrl());
        assertEquals("뉴스룸 생방송", ((TextView) screen.findViewById(R.id.ONAIR_TV_TITLE)).getText().toString());

        // pause and resume follow the screen
        controller.pause();
        assertTrue(!player.getPlayer().getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayer().getPlayWhenReady());

        // landscape: the player alone
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        assertEquals(View.GONE, screen.getBindingOnair().ONAIRCLTOP.getVisibility());
        assertEquals(View.GONE, screen.getBindingOnair().ONAIRWBWEB.getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.PLAYER_IB_PLAYLIST).getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(app.getResources().getConfiguration());
        assertEquals(View.VISIBLE, screen.getBindingOnair().ONAIRWBWEB.getVisibility());

        // replay on the live stream (no playlist) plays the stream again
        Player before = player.getPlayer();
        player.findViewById(R.id.PLAYER_IB_REPLAY).performClick();
        assertNotSame(before, player.getPlayer());
        assertPlays(player, stream);

        // a logged-in result reloads the live page
        screen.onActivityResult(BaseActivity.REQUEST_SCREEN, 202, null);
        assertEquals("https://web.example/old/onair/comment", shadowOf(screen.getBindingOnair().ONAIRWBWEB).getLastLoadedUrl());
        assertEquals(202, shadowOf(screen).getResultCode());

        screen.getBindingOnair().ONAIRIVBACK.performClick();
        assertTrue(screen.isFinishing());
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        // the click starts the item at once; the looper is left alone so that a fast ending item does not move on
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void playlistPlaysMovesBetweenItemsRotatesAndCloses() throws Exception {
        ArrayList<Vod> vods = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            vods.add(new Vod("영상 " + i, "https://web.example/media/silence.wav?seconds=120&v=" + i,
                    i == 1 ? "https://web.example/ads/preroll.xml" : "", ""));
        }
        ActivityController<FullScreenPlayerActivity> controller = Robolectric.buildActivity(FullScreenPlayerActivity.class,
                new Intent(app, FullScreenPlayerActivity.class).putParcelableArrayListExtra("BUNDLE_VOD_LIST", vods)).setup();
        FullScreenPlayerActivity screen = controller.get();
        JtbcPlayerView player = screen.getBinding().FULLSCREENJPVPLAYERVIEW;
        players.add(player);
        assertStarted(player, "https://web.example/media/silence.wav?seconds=120&v=1");
        assertEquals(0, screen.playListAdapter.currentIndex);
        assertTrue(runUntil(() -> player.getPlayer().getPlaybackState() >= Player.STATE_READY));

        // a row of the list, then the player's previous and next buttons
        clickRow(screen.getBinding().FULLSCREENRVPLAYLIST, 2);
        assertStarted(player, "https://web.example/media/silence.wav?seconds=120&v=3");
        assertEquals(2, screen.playListAdapter.currentIndex);
        assertEquals(View.GONE, player.findViewById(R.id.PLAYER_IB_NEXT).getVisibility());
        player.findViewById(R.id.PLAYER_IB_PREV).performClick();
        assertStarted(player, "https://web.example/media/silence.wav?seconds=120&v=2");
        assertEquals(1, screen.playListAdapter.currentIndex);

        // the landscape list: the player's list button shows it, a row plays
        player.findViewById(R.id.PLAYER_IB_PLAYLIST).performClick();
        RecyclerView sideList = screen.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL;
        assertEquals(View.VISIBLE, sideList.getVisibility());
        clickRow(sideList, 0);
        assertStarted(player, "https://web.example/media/silence.wav?seconds=120&v=1");

        // rotate, then close: in landscape the screen turns back to portrait first
        player.findViewById(R.id.PLAYER_IB_SCREEN_ORIENTATION).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        player.findViewById(R.id.PLAYER_IV_CLOSE).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertTrue(!screen.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(app.getResources().getConfiguration());
        assertTrue(screen.isFinishing());

        // the VOD list screen opens (an empty page)
        VodListActivity list = Robolectric.buildActivity(VodListActivity.class).setup().get();
        assertTrue(list.findViewById(android.R.id.content) != null);
    }
}
