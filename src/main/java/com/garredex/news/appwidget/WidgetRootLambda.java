/*
 * Callback with two modes: kind 0 draws a placeholder through the captured NewsListWidget. Any
 * other kind shows SettingsUiKt.TransparentOverlay with the captured function as its action.
 */
package com.garredex.news.appwidget;

import androidx.compose.runtime.Composer;

public final class WidgetRootLambda implements fn.TwoArgFunction {
    public final int kind;
    /**
     * A NewsListWidget for kind 0 and a fn.NoArgFunction otherwise; the cast in invoke fails if
     * they are paired wrongly.
     */
    public final Object owner;
    public final int changedFlags;

    public WidgetRootLambda(int changedFlags, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // Both branches set bit 0 of the captured flags before c.H, so 8 becomes 9.
                int updatedFlags = androidx.compose.runtime.c.H(changedFlags | 1);
                NewsListWidget newsListWidget = (NewsListWidget) owner;
                newsListWidget.drawPlaceholder(composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int updatedFlags2 = androidx.compose.runtime.c.H(changedFlags | 1);
                fn.NoArgFunction overlayAction = (fn.NoArgFunction) owner;
                com.garredex.news.fragment.ui.SettingsUiKt.TransparentOverlay(overlayAction, composer, updatedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
