package com.garredex.news.fragment

import androidx.compose.ui.platform.T_2

fun MainFragment.setUpTestEventView() {
    binding.testEventsView.setViewCompositionStrategy(T_2.p)

    binding.testEventsView.setContent {
        InitTestEventContent(this)
    }
}
