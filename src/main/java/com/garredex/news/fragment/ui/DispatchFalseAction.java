/*
 * No-argument callback that invokes the held one-argument callback with false and returns Unit;
 * the callback's own result is dropped, and every value of kind leads to the same call.
 */
package com.garredex.news.fragment.ui;

import functions.LazyItemsProvider;
import functions.NoArgAction;

/**
 * 콜백에 false를 전달하는 람다
 */
public final class DispatchFalseAction implements NoArgAction {
    public final LazyItemsProvider callback;
    public final int kind;

    /**
     * callback must be set, since invoke calls it without a null check.
     */
    public DispatchFalseAction(LazyItemsProvider callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        kotlin.Unit ARGUMENT;
        switch (kind) {
            case 0: {
                Boolean boolValue = false;
                this.callback.invoke(boolValue);
                ARGUMENT = kotlin.Unit.INSTANCE;
                break;
            }
            default: {
                Boolean boolValue = false;
                this.callback.invoke(boolValue);
                ARGUMENT = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return ARGUMENT;
    }
}
