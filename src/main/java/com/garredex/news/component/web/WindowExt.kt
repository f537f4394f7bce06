/*
 * Hide and show both system bars for full-screen video; each does nothing when insetsController is
 * null. Once hidden, a swipe shows the bars again only briefly.
 */
package com.garredex.news.component.web

import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController

/** 전체 화면 동영상: 상태바, 내비게이션바 숨김 (API 30+) */
fun Window.hideSystemUI() {
    insetsController?.apply {
        hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun Window.showSystemUI() {
    insetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
}
