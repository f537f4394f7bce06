/*
 * Callback that draws one of three NewsListWidget parts, chosen by kind: a news thumbnail, AOD
 * content, or a news list built from a String and a List. The general constructor takes kind as an
 * argument, and the second constructor fixes it to 1.
 */
package com.garredex.news.appwidget;

import android.content.Context;

import androidx.compose.runtime.Composer;

import com.garredex.news.News;

import java.util.List;

public final class WidgetLayoutLambda implements fn.TwoArgFunction {
    public final int kind;
    public final NewsListWidget owner;
    /**
     * Typed Object because its meaning depends on kind: a News for kinds 0 and 1, a List
     * otherwise; context holds a Context or a String in the same way.
     */
    public final Object news;
    public final Object context;
    public final int changedFlags;

    public WidgetLayoutLambda(NewsListWidget newsListWidget, Object context, Object news, int changedFlags, int kind) {
        this.kind = kind;
        this.owner = newsListWidget;
        this.context = context;
        this.news = news;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // Sets bit 0 before c.H, so 0 becomes 1; the thumbnail and AOD calls take the
                // flags first, while the list call takes them last.
                int updatedFlags = androidx.compose.runtime.c.H(changedFlags | 1);
                owner.drawNewsThumb(updatedFlags, (Context) context, composer, (News) news);
                return kotlin.Unit.INSTANCE;
            case 1:
                int updatedFlags2 = androidx.compose.runtime.c.H(changedFlags | 1);
                NewsListWidget newsListWidget = owner;
                News news = (News) this.news;
                newsListWidget.drawAodContent(updatedFlags2, (Context) context, composer, news);
                return kotlin.Unit.INSTANCE;
            default:
                int updatedFlags3 = androidx.compose.runtime.c.H(changedFlags | 1);
                owner.drawNewsList((String) context, (List) this.news, composer, updatedFlags3);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind to 1 and takes news before context, the reverse of the general constructor's
     * order.
     */
    public WidgetLayoutLambda(NewsListWidget newsListWidget, News news, Context context, int changedFlags) {
        this.kind = 1;
        owner = newsListWidget;
        this.news = news;
        this.context = context;
        this.changedFlags = changedFlags;
    }
}
