package app.notification

import android.content.Context
import androidx.core.app.t_2
import androidx.media3.session.a_2
import androidx.media3.session.b_2
import androidx.media3.session.j_2
import androidx.media3.session.l0_2
import androidx.media3.session.p0_2
import com.google.common.collect.ImmutableList
import media.NotificationActionFactory

/**
 * 미디어 알림에 재생/일시정지 버튼을 가운데 두고 앞뒤 버튼을 배치하는 Media3 알림 제공자
 */
class PlaybackActionProvider(
    context: Context,
    provider: l0_2,
    id: Int,
) : j_2(context, provider, id) {

    override fun a(
        mediaSession: p0_2,
        mediaButtons: ImmutableList<b_2>,
        builder: t_2?,
        actionFactory: NotificationActionFactory
    ): IntArray {
        val playbackState = mediaSession.a().playbackState
        val shouldShowPauseButton = mediaSession.a().a0() ||
                mediaSession.a().a() || playbackState == 2

        val customLayoutIndices = ImmutableList.builder<b_2>()
        
        mediaButtons.getOrNull(1)?.let { customLayoutIndices.add(it) }

        val buttonBuilder = a_2(0)
        buttonBuilder.f = if (shouldShowPauseButton) "PLAY" else "PAUSE"
        buttonBuilder.d = b_2.f(if (shouldShowPauseButton) 57396 else 57399)
        buttonBuilder.c(1)
        val playPauseButton = buttonBuilder.a()
        customLayoutIndices.add(playPauseButton)

        mediaButtons.getOrNull(2)?.let { customLayoutIndices.add(it) }

        val finalCustomLayout = customLayoutIndices.build()
        super.a(mediaSession, finalCustomLayout, builder, actionFactory)

        return IntArray(finalCustomLayout.size) { it }
    }
}
