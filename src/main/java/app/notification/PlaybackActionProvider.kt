/*
 * Rebuilds the Media3 notification's button list so that a play/pause button sits between the
 * session's second and third media buttons. That list is then passed to the default provider. The
 * first media button and any button after the third are left out.
 */
package app.notification

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList

/**
 * 미디어 알림에 재생/일시정지 버튼을 가운데 두고 앞뒤 버튼을 배치하는 Media3 알림 제공자
 */
@UnstableApi
class PlaybackActionProvider(
    context: Context,
) : DefaultMediaNotificationProvider(context) {

    override fun addNotificationActions(
        mediaSession: MediaSession,
        mediaButtons: ImmutableList<CommandButton>,
        builder: NotificationCompat.Builder,
        actionFactory: MediaNotification.ActionFactory
    ): IntArray {
        val playbackState = mediaSession.player.playbackState
        // Pause is shown while playback is requested, running or buffering, so the button does not
        // flip to play during a buffer stall.
        val shouldShowPauseButton = mediaSession.player.playWhenReady ||
                mediaSession.player.isPlaying || playbackState == Player.STATE_BUFFERING

        val customLayoutIndices = ImmutableList.builder<CommandButton>()
        
        // getOrNull skips a missing slot, so with an empty list the layout holds only the
        // play/pause button.
        mediaButtons.getOrNull(1)?.let { customLayoutIndices.add(it) }

        val playPauseButton =
            CommandButton.Builder(if (shouldShowPauseButton) CommandButton.ICON_PAUSE else CommandButton.ICON_PLAY)
                .setDisplayName(if (shouldShowPauseButton) "PAUSE" else "PLAY")
                .setPlayerCommand(Player.COMMAND_PLAY_PAUSE)
                .build()
        customLayoutIndices.add(playPauseButton)

        mediaButtons.getOrNull(2)?.let { customLayoutIndices.add(it) }

        val finalCustomLayout = customLayoutIndices.build()
        super.addNotificationActions(mediaSession, finalCustomLayout, builder, actionFactory)

        // Returns every index from 0 to size minus one, for example [0, 1, 2] for three buttons,
        // so every added action is asked for in the compact view.
        return IntArray(finalCustomLayout.size) { it }
    }
}
