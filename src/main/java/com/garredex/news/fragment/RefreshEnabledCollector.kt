package com.garredex.news.fragment

import databinding.FragmentMainBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** Enables pull to refresh only while the page is at the top and the view model allows it. */
class RefreshEnabledCollector(val fragment: MainFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        (fragment.binding as FragmentMainBinding?)!!.swipeRefreshLayout.isEnabled =
            if ((fragment.binding as FragmentMainBinding?)!!.mainWebView.scrollY == 0) {
                fragment.mainViewModel.loadingFlow.first()
            } else {
                false
            }
    }

}
