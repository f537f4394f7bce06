/*
 * Callback whose two constructors each fix kind and decide what the Object state field holds. Kind
 * 0 draws a news thumbnail, then the bitmap read from an e0_2 holder, both through
 * NewsListWidget.errorInstance. Kind 1 passes a new NewsWidgetContent built with a w_2 value to
 * d_2.b, wrapped by b_2.e.
 */
package com.garredex.news.appwidget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.e0_2;

import com.garredex.news.News;

public final class WidgetRootContentLambda implements fn.TwoArgFunction {
    public final int kind;
    public final Context context;
    public final News news;
    /**
     * An e0_2 for kind 0 and a w_2 for kind 1; the casts in invoke depend on this pairing.
     */
    public final Object state;

    public WidgetRootContentLambda(Context context, News news, e0_2 bitmapState) {
        this.kind = 0;
        this.context = context;
        this.news = news;
        this.state = bitmapState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // When the low two bits equal 2 and w() returns true, it calls O() and skips
                // drawing; the values 0, 1 and 3 always draw.
                if ((intValue & 3) == 2) {
                    androidx.compose.runtime.o_2 skippableUpdater = (androidx.compose.runtime.o_2) composer;
                    if (skippableUpdater.w()) {
                        skippableUpdater.O();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                NewsListWidget newsListWidget = NewsListWidget.errorInstance;
                newsListWidget.drawNewsThumb(0, context, composer, news);
                // The holder is read at call time, so each redraw uses whichever bitmap it holds
                // then; a null value passes the cast unchanged.
                newsListWidget.drawNewsBitmap(news, (Bitmap) ((e0_2) state).getValue(), context, composer, 0);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                if ((intValue2 & 3) == 2) {
                    androidx.compose.runtime.o_2 skippableUpdater2 = (androidx.compose.runtime.o_2) composer2;
                    if (skippableUpdater2.w()) {
                        skippableUpdater2.O();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                androidx.glance.layout.d_2.b(null, 0, 0, androidx.compose.runtime.internal.b_2.e(-238025357, new NewsWidgetContent(news, context, (androidx.glance.w_2) state), composer2), composer2, 3072, 7);
                return kotlin.Unit.INSTANCE;
        }
    }

    public WidgetRootContentLambda(News news, Context context, androidx.glance.w_2 modifier) {
        this.kind = 1;
        this.news = news;
        this.context = context;
        this.state = modifier;
    }
}
