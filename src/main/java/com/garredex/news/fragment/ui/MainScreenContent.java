/*
 * Composable block that, unless skipped, passes ShapeFactory.rounded(8) and a content lambda to
 * v_2.c; that lambda wraps a new DebugMenuCard built from every captured value. The focus object,
 * title, enabled flag, view model, change callback and four mutable states are only forwarded, so
 * the card reads and writes the same state objects as the code that built this block.
 */
package com.garredex.news.fragment.ui;

import androidx.compose.material3.v_2;
import androidx.compose.runtime.e0_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.o_2;
import androidx.compose.ui.focus.p_2;

import com.garredex.news.viewmodel.MainViewModel;

import functions.ComposableSlot;
import functions.LazyItemsProvider;

import shape.RoundedShape;
import shape.ShapeFactory;

/**
 * 디버깅 메뉴 UI 람다 진입부
 */
public final class MainScreenContent implements ComposableSlot {
    public final LazyItemsProvider onChange;
    public final boolean enabled;
    public final p_2 focus;
    public final e0_2 inputFocused;
    public final e0_2 inputText;
    public final e0_2 showDialog;
    public final e0_2 showInput;
    public final String title;
    public final MainViewModel viewModel;

    public MainScreenContent(p_2 focus, String title, boolean enabled, MainViewModel viewModel, LazyItemsProvider onChange, e0_2 showDialog, e0_2 showInput, e0_2 inputText, e0_2 inputFocused) {
        this.focus = focus;
        this.title = title;
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.onChange = onChange;
        this.showDialog = showDialog;
        this.showInput = showInput;
        this.inputText = inputText;
        this.inputFocused = inputFocused;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        o_2 composerImpl;
        // E.g. a changed value of 2 or 6 has low bits 2; with w() also true, O() is called and no
        // card is built.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (o_2) composer).w()) {
            composerImpl.O();
        } else {
            RoundedShape roundedCornerShape = ShapeFactory.rounded(8);
            String desc = this.title;
            // The key -1396390954 stays fixed, while the DebugMenuCard is created anew on each
            // pass that is not skipped.
            v_2.c(null, roundedCornerShape, null, null, null, androidx.compose.runtime.internal.b_2.e(-1396390954, new DebugMenuCard(this.focus, desc, this.enabled, this.viewModel, this.onChange, this.showDialog, this.showInput, this.inputText, this.inputFocused), composer), composer, 196608, 29);
        }
        return kotlin.Unit.INSTANCE;
    }
}
