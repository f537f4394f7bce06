/*
 * Callback that redraws the background of the captured NewsAodWidgetBody by passing the captured
 * visible flag and adjusted flags to drawBackground. The composer it receives is forwarded
 * unchanged.
 */
package com.garredex.news.appwidget;

import androidx.compose.runtime.Composer;

public final class WidgetVisibilityLambda implements fn.TwoArgFunction {
    public final NewsAodWidgetBody owner;
    public final boolean visible;
    public final int changedFlags;

    public WidgetVisibilityLambda(NewsAodWidgetBody newsAodWidgetBody, boolean visible, int changedFlags) {
        this.owner = newsAodWidgetBody;
        this.visible = visible;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Sets bit 0 before c.H, so 0 becomes 1 and 1 stays 1.
        int updatedFlags = androidx.compose.runtime.c.H(changedFlags | 1);
        owner.drawBackground(visible, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
