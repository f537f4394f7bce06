/*
 * Asks the media service to load a stream by sending its load command over the session. The AoD
 * info and the play-when-ready flag are packed into a Bundle.
 */
package com.garredex.news.viewmodel

import android.os.Bundle
import com.garredex.news.component.aod.JTBCExoAudioService
import com.garredex.news.data.AodInfo
import kotlinx.coroutines.CoroutineScope

internal class AodViewModelLoadStreamingUrlClosure(
    private val viewModel: AodViewModel,
    private val aodInfo: AodInfo,
    private val playWhenReady: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The non-null assertion throws if no controller is held yet, so this must run only after
        // the view model has connected.
        viewModel.mediaController!!.sendCustomCommand(
            JTBCExoAudioService.LOAD_STREAMING_URL_COMMAND,
            Bundle().apply {
                putParcelable("BUNDLE_EXTRA_AOD_INFO", aodInfo)
                putBoolean("BUNDLE_EXTRA_PLAY_WHEN_READY", playWhenReady)
            }
        )
    }
}
