package com.garredex.news.fragment

import androidx.lifecycle.lifecycleScope
import com.garredex.news.component.web.WebBridgeMarker
import kotlinx.coroutines.launch

/** Handles scroll changes in the fragment's view lifecycle scope. */
class ScrollChangeListener(val fragment: MainFragment) : WebBridgeMarker {
    override fun onScrollChange() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.onScrollChangeRefresh()
        }
    }
}
