package com.garredex.jtbcplayer.ui

import android.content.Context
import android.util.AttributeSet

/** The player's progress bar, in the player's seek colour. */
class DefaultTimeBar(context: Context, attrs: AttributeSet?) :
    com.google.android.exoplayer2.ui.DefaultTimeBar(context, attrs) {

    fun setSeekbarColor(color: Int) {
        setPlayedColor(color)
        setScrubberColor(color)
    }
}
