package com.garredex.news.fragment.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Waits briefly, then requests focus on the given requester. */
internal suspend fun requestFocusAfterDelay(focusRequester: FocusRequester) {
    delay(200L)
    focusRequester.requestFocus()
}
