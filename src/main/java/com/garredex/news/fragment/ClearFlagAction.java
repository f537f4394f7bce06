/*
 * One-argument callback that unboxes its Boolean argument but ignores it and sets the held state
 * to false, so the flag is cleared whichever value is passed; a null argument throws on unboxing.
 */
package com.garredex.news.fragment;

import androidx.compose.runtime.e0_2;

import functions.LazyItemsProvider;

/**
 * 다이얼로그 닫기 람다
 */
public final class ClearFlagAction implements LazyItemsProvider {
    public final e0_2 state;

    public ClearFlagAction(e0_2 state) {
        this.state = state;
    }

    @Override
    public Object invoke(Object obj) {
        Boolean boolValue = (Boolean) obj;
        boolValue.booleanValue();
        this.state.setValue(Boolean.valueOf(false));
        return kotlin.Unit.INSTANCE;
    }
}
