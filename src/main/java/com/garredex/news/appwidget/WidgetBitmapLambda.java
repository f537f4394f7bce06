/*
 * Callback that redraws a news item's image by passing the captured News, Bitmap and Context, with
 * adjusted flags, to drawNewsBitmap on the captured NewsListWidget.
 */
package com.garredex.news.appwidget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;

import com.garredex.news.News;

public final class WidgetBitmapLambda implements fn.TwoArgFunction {
    public final NewsListWidget owner;
    public final News news;
    public final Bitmap bitmap;
    public final Context context;
    /**
     * Flags captured when the callback is built and reused on every invoke.
     */
    public final int changedFlags;

    public WidgetBitmapLambda(NewsListWidget newsListWidget, News news, Bitmap bitmap, Context context, int changedFlags) {
        this.owner = newsListWidget;
        this.news = news;
        this.bitmap = bitmap;
        this.context = context;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Sets bit 0 of the captured flags and passes the result through c.H, so 4 becomes 5
        // before the draw call.
        int updatedFlags = androidx.compose.runtime.c.H(changedFlags | 1);
        owner.drawNewsBitmap(news, bitmap, context, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
