/*
 * Runs collectCreatedBlock each time the fragment's lifecycle reaches CREATED, cancelling it below
 * that state.
 */
package com.garredex.news.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun MainFragment.collectFlowCreated() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectCreatedBlock()
    }
}
