package com.garredex.news.appwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.e0_2;

import applog.AppLogHolder;
import app.tagged.TaggedHolder;

public final class WidgetImageTarget extends imaging.ImageTarget {
    public final int targetWidth;
    public final Context context;
    public final int cornerRadius;
    public final e0_2 state;

    public WidgetImageTarget(int targetWidth, Context context, int cornerRadius, e0_2 state) {
        super();
        this.targetWidth = targetWidth;
        this.context = context;
        this.cornerRadius = cornerRadius;
        this.state = state;
    }

    @Override
    public final void onLoadStarted( Drawable placeholderDrawable) {
    }

    @Override
    public final void onResourceReady( Object loaded) {
        Bitmap resource = (Bitmap) loaded;
        TaggedHolder taggedHolder = AppLogHolder.log;
        StringBuilder sb = new StringBuilder("resource : ");
        sb.append(resource.getWidth());
        sb.append(", widthValue : ");
        int widthValue = targetWidth;
        sb.append(widthValue);
        taggedHolder.logInfo(sb.toString());
        int resourceWidth = resource.getWidth();
        e0_2 state = this.state;
        if (widthValue < resourceWidth) {
            com.bumptech.glide.i_2 request = com.bumptech.glide.b_2.c(context).j().w(resource);
            com.bumptech.glide.load.engine.k_2 diskStrategy = com.bumptech.glide.load.engine.k_2.b;
            com.bumptech.glide.request.e_2 cacheOptions =
                    (com.bumptech.glide.request.e_2) new com.bumptech.glide.request.e_2().d(diskStrategy);
            com.bumptech.glide.i_2 cachedRequest = request.a(cacheOptions);
            cachedRequest.a(new com.bumptech.glide.request.e_2().n(new com.bumptech.glide.load.resource.bitmap.u_2(cornerRadius), true))
                    .v(new BitmapStateTarget(state, 1));
            return;
        }
        NewsListWidget newsListWidget = NewsListWidget.errorInstance;
        state.setValue(resource);
    }

    @Override
    public final void onLoadCleared() {
        NewsListWidget newsListWidget = NewsListWidget.errorInstance;
        state.setValue(null);
    }
}
