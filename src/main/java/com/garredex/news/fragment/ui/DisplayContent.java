/*
 * Composable block that, on each invoke, calls SwitchRow with the two flags, label and callback
 * captured at construction, using the captured change mask rather than the one passed in.
 */
package com.garredex.news.fragment.ui;

import androidx.compose.runtime.k_2;

import functions.LazyItemsProvider;
import functions.ComposableSlot;

/**
 * SwitchRow 표시 람다
 */
public final class DisplayContent implements ComposableSlot {
    public final LazyItemsProvider callback;
    public final int changedFlags;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final String text;

    public DisplayContent(boolean flagOne, boolean flagTwo, String text, LazyItemsProvider callback, int changedFlags) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.text = text;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set before c.H; e.g. a captured 6 becomes 7.
        int updatedChanged = androidx.compose.runtime.c.H(this.changedFlags | 1);
        LazyItemsProvider lazyItemsProvider = this.callback;
        String label = this.text;
        boolean flag = this.flagOne;
        SettingsUiKt.SwitchRow(flag, this.flagTwo, label, lazyItemsProvider, composer, updatedChanged);
        return kotlin.Unit.INSTANCE;
    }
}
