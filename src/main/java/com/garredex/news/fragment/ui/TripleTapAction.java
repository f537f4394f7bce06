/*
 * Runs the action on the third tap when each tap follows the previous one within one second; the
 * counter and last-tap time live in the state holders passed in, so they persist between calls.
 */
package com.garredex.news.fragment.ui;

import androidx.compose.runtime.J0_2;
import androidx.compose.runtime.L0_2;
import androidx.compose.runtime.d0;

import functions.NoArgAction;

/**
 * 1초 이내 연속 탭 카운트 처리, 3회 탭 시 액션 호출
 */
public final class TripleTapAction implements NoArgAction {
    public final NoArgAction action;
    public final L0_2 lastTapTime;
    public final d0 tapCount;

    public TripleTapAction(NoArgAction action, L0_2 lastTapTime, d0 tapCount) {
        this.action = action;
        this.lastTapTime = lastTapTime;
        this.tapCount = tapCount;
    }

    @Override
    public Object invoke() {
        long now = System.currentTimeMillis();
        L0_2 lastTap = this.lastTapTime;
        // A gap over 1000 ms resets the count before incrementing; e.g. taps 400 ms and then 500
        // ms apart fire on the third, but a third tap 1100 ms after the second leaves the count at
        // 1.
        if (now - lastTap.i() > 1000L) {
            ((J0_2) this.tapCount).j(0);
        }
        ((J0_2) this.tapCount).j(((J0_2) this.tapCount).i() + 1);
        lastTap.j(System.currentTimeMillis());
        if (((J0_2) this.tapCount).i() >= 3) {
            ((J0_2) this.tapCount).j(0);
            this.action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
