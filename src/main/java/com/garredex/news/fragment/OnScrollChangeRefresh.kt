package com.garredex.news.fragment

import kotlinx.coroutines.flow.first

suspend fun MainFragment.onScrollChangeRefresh() {
    binding.swipeRefresh.isEnabled = (binding.scrollView.scrollY == 0) && mainViewModel.loadingFlow.first()
}
