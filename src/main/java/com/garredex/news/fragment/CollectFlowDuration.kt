/*
 * Passes each unhandled duration event's position and length to setProgress.
 */
package com.garredex.news.fragment

import android.text.format.DateUtils

internal suspend fun MainFragment.collectFlowDuration() {
    settingsViewModel.durationEventFlow.collect {
        // Both values are divided by SECOND_IN_MILLIS, so setProgress receives seconds, e.g. 5000
        // becomes 5.
        it.getContentIfNotHandled()?.let { duration ->
            setProgress(duration.currentPosition / DateUtils.SECOND_IN_MILLIS, duration.duration / DateUtils.SECOND_IN_MILLIS)
        }
    }
}
