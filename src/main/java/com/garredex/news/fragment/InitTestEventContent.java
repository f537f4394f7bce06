/*
 * Composable body that always draws a transparent overlay whose action sets a remembered
 * showDialog state to true, and while that state is true draws ShowPwDialog with the fragment's
 * MainViewModel and a callback that sets it back to false. A second remembered Boolean,
 * effectFlag, is passed by value to c.f together with a cached
 * MainFragment$initTestEvent$1$1$1$1$1 block that holds the same state, and its value also goes to
 * the dialog. Every state and lambda here is created once, stored with g0 and reused on later
 * passes.
 */
package com.garredex.news.fragment;

import android.content.Context;

import androidx.compose.runtime.X_2;
import androidx.compose.runtime.e0_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.o_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.garredex.news.fragment.ui.SettingsUiKt;
import com.garredex.news.viewmodel.MainViewModel;

import functions.ComposableSlot;
import functions.LazyItemsProvider;
import functions.NoArgAction;

/**
 * 테스트 이벤트 Compose UI 컨텐츠 람다 - 비밀번호 입력 다이얼로그 표시
 */
public final class InitTestEventContent implements ComposableSlot {
    public final MainFragment fragment;

    public InitTestEventContent(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        k_2 composer = (k_2) obj;
        o_2 skipComposer;
        // E.g. a changed value of 6 gives 6 & 3 = 2; if w() is also true the body is skipped
        // through O() and nothing below runs.
        if ((((Number) obj2).intValue() & 3) == 2 && (skipComposer = (o_2) composer).w()) {
            skipComposer.O();
        } else {
            o_2 composerImpl = (o_2) composer;
            composerImpl.V(-1842198965);
            Object cachedShowDialog = composerImpl.I();
            X_2 empty = androidx.compose.runtime.j_2.a;
            // The false-initialised state is created only when the slot read by I() holds j_2.a;
            // otherwise the stored instance is reused.
            if (cachedShowDialog == empty) {
                cachedShowDialog = androidx.compose.runtime.c.y(Boolean.valueOf(false));
                composerImpl.g0(cachedShowDialog);
            }
            e0_2 showDialog = (e0_2) cachedShowDialog;
            composerImpl.o(false);
            composerImpl.V(-1842196501);
            Object cachedEffectFlag = composerImpl.I();
            if (cachedEffectFlag == empty) {
                cachedEffectFlag = androidx.compose.runtime.c.y(Boolean.valueOf(false));
                composerImpl.g0(cachedEffectFlag);
            }
            e0_2 effectFlag = (e0_2) cachedEffectFlag;
            composerImpl.o(false);
            Boolean value = (Boolean) effectFlag.getValue();
            composerImpl.V(-1842193647);
            Object cachedEffect = composerImpl.I();
            if (cachedEffect == empty) {
                cachedEffect = new MainFragment$initTestEvent$1$1$1$1$1(effectFlag, null);
                composerImpl.g0(cachedEffect);
            }
            ComposableSlot composableSlot = (ComposableSlot) cachedEffect;
            composerImpl.o(false);
            androidx.compose.runtime.c.f(composerImpl, value, composableSlot);
            Context context = (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b);
            composerImpl.V(-1842187666);
            Object cachedOverlayAction = composerImpl.I();
            if (cachedOverlayAction == empty) {
                // kind 1 picks DeferredAction's set-to-true branch, so triggering the overlay
                // shows the dialog on the next recomposition.
                cachedOverlayAction = new DeferredAction(showDialog, 1);
                composerImpl.g0(cachedOverlayAction);
            }
            NoArgAction deferredAction = (NoArgAction) cachedOverlayAction;
            composerImpl.o(false);
            SettingsUiKt.TransparentOverlay(deferredAction, composerImpl, 6);
            // Once ClearFlagAction sets showDialog to false, this branch is skipped and the dialog
            // is no longer composed.
            if ((Boolean) showDialog.getValue()) {
                boolean boolValue = (Boolean) effectFlag.getValue();
                MainViewModel mainViewModel = this.fragment.getMainViewModel();
                composerImpl.V(-1842177404);
                Object cachedClearAction = composerImpl.I();
                if (cachedClearAction == empty) {
                    cachedClearAction = new ClearFlagAction(showDialog);
                    composerImpl.g0(cachedClearAction);
                }
                LazyItemsProvider lazyItemsProvider = (LazyItemsProvider) cachedClearAction;
                composerImpl.o(false);
                SettingsUiKt.ShowPwDialog(context, boolValue, mainViewModel, lazyItemsProvider, composerImpl, 3072);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
