package aod;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.garredex.news.component.aod.JTBCExoAudioService;
import com.garredex.news.data.AodInfo;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * The older screens' view of audio on demand. It drives the current audio service
 * ({@link JTBCExoAudioService}) through a media controller and keeps the state they read:
 * {@link #aodState} is 3 while audio plays.
 */
public final class AodManager {
    public static int aodState;
    /** Whether the audio is the live (on-air) stream. */
    public static boolean aodFlag;
    public static boolean isAodEnabled;
    private static MediaController controller;

    private AodManager() {
    }

    public static boolean isAodOn() {
        return aodState == Player.STATE_READY || aodState == Player.STATE_BUFFERING;
    }

    /** Connects to the audio service and follows its player; [then] runs once connected. */
    public static void connect(Context context, Runnable then) {
        if (controller != null && controller.isConnected()) {
            then.run();
            return;
        }
        SessionToken token = new SessionToken(context, new ComponentName(context, JTBCExoAudioService.class));
        ListenableFuture<MediaController> future = new MediaController.Builder(context, token).buildAsync();
        future.addListener(() -> {
            try {
                controller = future.get();
            } catch (Exception e) {
                return;
            }
            controller.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    aodState = state;
                    isAodEnabled = state != Player.STATE_IDLE;
                }
            });
            then.run();
        }, MoreExecutors.directExecutor());
    }

    /** Plays [url] in the audio service (once connected). */
    public static void load(String url) {
        if (controller != null) {
            Bundle args = new Bundle();
            args.putParcelable("BUNDLE_EXTRA_AOD_INFO", new AodInfo(url, url, null, "", "", false, 0L));
            controller.sendCustomCommand(JTBCExoAudioService.Companion.getLOAD_STREAMING_URL_COMMAND(), args);
        }
    }

    /** Stops the audio and forgets the playing item. */
    public static void stop() {
        if (controller != null) {
            controller.stop();
            controller.clearMediaItems();
        }
        aodState = Player.STATE_IDLE;
        isAodEnabled = false;
    }
}
