/*
 * Callback that redraws the AOD card by passing the captured AOD, the enabled flag and adjusted
 * flags to drawAodCard on the captured NewsAodWidgetBody. The composer it receives is forwarded
 * unchanged.
 */
package com.garredex.news.appwidget;

import androidx.compose.runtime.Composer;

import com.garredex.news.AOD;

public final class WidgetAodLambda implements fn.TwoArgFunction {
    public final NewsAodWidgetBody owner;
    public final AOD aod;
    public final boolean enabled;
    public final int changedFlags;

    public WidgetAodLambda(NewsAodWidgetBody newsAodWidgetBody, AOD aod, boolean enabled, int changedFlags) {
        this.owner = newsAodWidgetBody;
        this.aod = aod;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Sets bit 0 of the captured flags before c.H, so 6 becomes 7 and 7 stays 7.
        int updatedFlags = androidx.compose.runtime.c.H(changedFlags | 1);
        AOD aod = this.aod;
        boolean enabled = this.enabled;
        owner.drawAodCard(aod, enabled, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
