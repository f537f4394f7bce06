/*
 * Play states with time defaulting to 0.0 and rate to 1.0; both can be changed on each constant.
 */
package com.garredex.news.viewmodel

enum class AODPlayState(var time: Double = 0.0, var rate: Double = 1.0) {
    PLAY, PAUSE, SEEK_TO, CHANGE_PLAY_RATE, STOP, NONE;
}
