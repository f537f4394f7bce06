/*
 * Composable block whose kind picks the call: 0 runs ShowPwDialog with a captured Context,
 * Boolean, MainViewModel and one-argument callback; any other kind runs ClickableLabel with a
 * captured r value, Boolean, String label and no-argument callback. The untyped target, param and
 * callback fields are cast per mode, so kind must be paired with matching objects or invoke fails
 * with a ClassCastException. Both modes ignore the incoming changed value and pass the captured
 * mask with bit 0 set.
 */
package com.garredex.news.fragment.ui;

import android.content.Context;

import androidx.compose.runtime.k_2;
import androidx.compose.ui.r;

import com.garredex.news.viewmodel.MainViewModel;

import functions.ComposableSlot;
import functions.LazyItemsProvider;
import functions.NoArgAction;

/**
 * 재구성 람다
 * - kind 0: 비밀번호 다이얼로그(ShowPwDialog), 그 외: 라벨(ClickableLabel)
 */
public final class UiContentFunction implements ComposableSlot {
    /**
     * Cast to LazyItemsProvider in mode 0 and to NoArgAction otherwise.
     */
    public final kotlin.b_2 callback;
    public final int changedFlags;
    public final boolean flag;
    public final int kind;
    public final Object param;
    public final Object target;

    public UiContentFunction(Object target, boolean flag, Object param, kotlin.b_2 callback, int changedFlags, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.param = param;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changedRaw) {
        switch (kind) {
            case 0: {
                k_2 currentComposer = (k_2) composer;
                ((Integer) changedRaw).intValue();
                // E.g. a captured mask of 8 becomes 9 before c.H.
                int updatedChanged = androidx.compose.runtime.c.H(changedFlags | 1);
                Context context = (Context) target;
                boolean flag = this.flag;
                MainViewModel viewModel = (MainViewModel) param;
                LazyItemsProvider onChange = (LazyItemsProvider) callback;
                SettingsUiKt.ShowPwDialog(context, flag, viewModel, onChange, currentComposer, updatedChanged);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                k_2 currentComposer = (k_2) composer;
                ((Integer) changedRaw).intValue();
                int updatedChanged = androidx.compose.runtime.c.H(changedFlags | 1);
                r modifier = (r) target;
                boolean flag = this.flag;
                String label = (String) param;
                NoArgAction action = (NoArgAction) callback;
                SettingsUiKt.ClickableLabel(modifier, flag, label, action, currentComposer, updatedChanged);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
