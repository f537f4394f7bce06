/*
 * Renders test event content into its view, disposing the composition when the view tree lifecycle
 * is destroyed.
 */
package com.garredex.news.fragment

import androidx.compose.ui.platform.ViewCompositionStrategy

fun MainFragment.setUpTestEventView() {
    binding.testEventsView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

    binding.testEventsView.setContent {
        InitTestEventContent(this)
    }
}
