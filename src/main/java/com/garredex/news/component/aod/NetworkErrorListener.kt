/*
 * Shows a short toast when the session's player fails with the network-connection-failed error
 * code; every other error code is ignored here.
 */
package com.garredex.news.component.aod

import android.widget.Toast

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi

@UnstableApi
class NetworkErrorListener(private val service: JTBCExoAudioService) : Player.Listener
{
    override fun onPlayerError(error: PlaybackException)
    {
        if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)
            Toast.makeText(service.applicationContext, "네트워크 연결이 끊어졌습니다. 연결을 확인해주세요.", Toast.LENGTH_SHORT).show()
    }
}
