/*
 * Callback that redraws one part of an AOD widget body for the captured AOD: kind 0 draws the
 * program image, and any other kind draws the content box.
 */
package com.garredex.news.appwidget;

import androidx.compose.runtime.Composer;

import com.garredex.news.AOD;

public final class WidgetSwitchLambda implements fn.TwoArgFunction {
    public final int kind;
    public final NewsAodWidgetBody owner;
    public final AOD aod;
    public final int changedFlags;

    /**
     * Takes the flags before kind, so swapping the two integer arguments would choose the wrong
     * branch.
     */
    public WidgetSwitchLambda(NewsAodWidgetBody newsAodWidgetBody, AOD aod, int changedFlags, int kind) {
        this.kind = kind;
        this.owner = newsAodWidgetBody;
        this.aod = aod;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                changed.intValue();
                // Sets bit 0 of the captured flags before c.H, so 10 becomes 11.
                int updatedFlags = androidx.compose.runtime.c.H(changedFlags | 1);
                owner.drawProgramImage(aod, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                changed.intValue();
                int updatedFlags2 = androidx.compose.runtime.c.H(changedFlags | 1);
                owner.drawContentBox(aod, composer, updatedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
