/*
 * Enables pull-to-refresh only at scroll top while the loading flag is true.
 */
package com.garredex.news.fragment

import kotlinx.coroutines.flow.first

suspend fun MainFragment.onScrollChangeRefresh() {
    binding.swipeRefreshLayout.isEnabled = (binding.mainWebView.scrollY == 0) && mainViewModel.loadingFlow.first()
}
