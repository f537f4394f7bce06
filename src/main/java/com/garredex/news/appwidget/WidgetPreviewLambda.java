/*
 * Callback with two drawing paths chosen by kind, both built from a captured Bitmap, News and
 * Context. Kind 0 draws the bitmap through h_2.b with the bg_rect_eeeeee_corner_8 drawable, then
 * the AOD content of NewsListWidget.errorInstance. Any other kind passes a new NewsWidgetContent,
 * wrapped by b_2.e, to d_2.c.
 */
package com.garredex.news.appwidget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;

import com.garredex.news.News;
import com.garredex.news.R;

public final class WidgetPreviewLambda implements fn.TwoArgFunction {
    public final int kind;
    public final Bitmap bitmap;
    public final News news;
    public final Context context;

    public WidgetPreviewLambda(Bitmap bitmap, News news, Context context, int kind) {
        this.kind = kind;
        this.bitmap = bitmap;
        this.news = news;
        this.context = context;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // Masks the low two bits of the call-time flags; only when they equal 2 and w()
                // returns true does it call O() and return without drawing. For example, 6 & 3 is
                // 2 and checks w(), while 5 & 3 is 1 and draws.
                if ((intValue & 3) == 2) {
                    androidx.compose.runtime.o_2 skippableUpdater = (androidx.compose.runtime.o_2) composer;
                    if (skippableUpdater.w()) {
                        skippableUpdater.O();
                        return kotlin.Unit.INSTANCE;
                    }
                }
                androidx.glance.h_2.b(new androidx.glance.f_2(bitmap), null, androidx.glance.appwidget.b_2.m(androidx.glance.h_2.c(androidx.glance.layout.d_2.m(androidx.glance.u_2.a, 97, 56), new androidx.glance.a_2(R.drawable.bg_rect_eeeeee_corner_8), null, 6), 8), 1, null, composer, 48, 16);
                // Passes 0 as the flags and the same composer, so the AOD content comes right
                // after the image.
                NewsListWidget.errorInstance.drawAodContent(0, context, composer, news);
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
                // A new NewsWidgetContent is built each time this line is reached.
                androidx.glance.layout.d_2.c(null, 0, 0, androidx.compose.runtime.internal.b_2.e(-1652802636, new NewsWidgetContent(bitmap, news, context), composer2), composer2, 3072, 7);
                return kotlin.Unit.INSTANCE;
        }
    }
}
