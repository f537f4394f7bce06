/*
 * A layout whose own onTouchEvent reports every touch reaching it as handled, so parents never
 * receive those events.
 */
package com.garredex.news.component.web

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

/** 터치 이벤트를 모두 소비하는 레이아웃 */

class TouchBlockingLayout(context: Context) : FrameLayout(context) {
    override fun onTouchEvent(evt: MotionEvent): Boolean = true
}
