/*
 * No-argument callback whose mode is fixed at construction: kind 0 runs target as a NoArgAction,
 * any other kind sets target, treated as a state holder, to true; both return Unit.
 */
package com.garredex.news.fragment;

import androidx.compose.runtime.e0_2;

import functions.NoArgAction;

/**
 * kind 0: 전달받은 액션 실행, 그 외: 상태 값을 true로 설정
 */
public final class DeferredAction implements NoArgAction {
    public final int kind;
    public final Object target;

    /**
     * target must match kind, since a mismatch only fails as a ClassCastException when invoke
     * runs.
     */
    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        kotlin.Unit ARGUMENT;
        switch (kind) {
            case 0: {
                ((NoArgAction) this.target).invoke();
                ARGUMENT = kotlin.Unit.INSTANCE;
                break;
            }
            default: {
                ((e0_2) this.target).setValue(Boolean.valueOf(true));
                ARGUMENT = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return ARGUMENT;
    }
}
