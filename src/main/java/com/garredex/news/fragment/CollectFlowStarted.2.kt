package com.garredex.news.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun MainFragment.collectFlowStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFlowBlock()
    }
}
