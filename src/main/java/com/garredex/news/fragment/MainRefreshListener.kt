package com.garredex.news.fragment

import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch

/**
 * SwipeRefreshLayout의 Refresh 이벤트를 처리하기 위한 리스너 클래스.
 */
class MainRefreshListener(private val fragment: MainFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // MainFragment의 새로고침 로직을 실행
            fragment.onRefreshCompleted()
        }
    }
}
