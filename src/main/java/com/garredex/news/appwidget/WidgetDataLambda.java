/*
 * Callback with three modes chosen by kind: draw one news item, draw a text label, or render an
 * SNS list on an InspectionDialogFragment. The owner and data fields are typed Object so one class
 * can carry whatever each mode needs, and the caller must pair them correctly.
 */
package com.garredex.news.appwidget;

import androidx.compose.runtime.Composer;

import com.garredex.news.News;
import com.garredex.news.fragment.InspectionDialogFragment;

import java.util.List;

public final class WidgetDataLambda implements fn.TwoArgFunction {
    /**
     * 0 and 1 expect a NewsListWidget owner; any other value expects an InspectionDialogFragment.
     */
    public final int kind;
    public final Object owner;
    /**
     * A News for kind 0, a String for kind 1 and a List otherwise; a mismatch throws
     * ClassCastException when invoke runs.
     */
    public final Object data;
    public final int changedFlags;

    public WidgetDataLambda(Object owner, Object data, int changedFlags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // Each branch sets bit 0 of the captured flags before c.H, so 2 becomes 3.
                int updatedFlags = androidx.compose.runtime.c.H(changedFlags | 1);
                NewsListWidget newsListWidget = (NewsListWidget) owner;
                newsListWidget.drawItemNews((News) data, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                int updatedFlags2 = androidx.compose.runtime.c.H(changedFlags | 1);
                NewsListWidget newsListWidget2 = (NewsListWidget) owner;
                newsListWidget2.drawLabel((String) data, composer, updatedFlags2);
                return kotlin.Unit.INSTANCE;
            default:
                int updatedFlags3 = androidx.compose.runtime.c.H(changedFlags | 1);
                InspectionDialogFragment inspectionDialogFragment = (InspectionDialogFragment) owner;
                inspectionDialogFragment.renderSnsList((List) data, composer, updatedFlags3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
