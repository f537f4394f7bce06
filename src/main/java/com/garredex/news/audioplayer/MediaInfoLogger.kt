/*
 * Shared MediaPlayer info listener that reports every info event as unhandled.
 */
package com.garredex.news.audioplayer

import android.media.MediaPlayer

object MediaInfoLogger : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        val msg = ">> what = $what, extra = $extra"

        // Returning false tells MediaPlayer that this listener did not handle the event.
        return false
    }
}
