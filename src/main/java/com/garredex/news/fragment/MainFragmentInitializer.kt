package com.garredex.news.fragment

import com.garredex.news.component.web.WebAppInterface
import helper.MainFragmentHelper

/**
 * MainFragment 초기화 로직을 분리하기 위한 유틸리티 클래스.
 * @param kind 초기화 종류 (0: WebAppInterface 생성, 그 외: MainFragmentHelper 생성)
 */
class MainFragmentInitializer(private val fragment: MainFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> WebAppInterface(
                fragment.requireActivity(),
                fragment.binding.mainWebView,
                fragment.mainViewModel,
                fragment.settingsViewModel,
                fragment.ttsViewModel,
                fragment
            )
            else -> MainFragmentHelper(fragment)
        }
    }
}
