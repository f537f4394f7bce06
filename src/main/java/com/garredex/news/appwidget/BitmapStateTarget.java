package com.garredex.news.appwidget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.e0_2;

public final class BitmapStateTarget extends imaging.ImageTarget {

    public final e0_2 state;
    public final int kind;

    public BitmapStateTarget(e0_2 state, int kind) {
        super();
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void onLoadCleared() {
        switch (this.kind) {
            case 0:
                NewsAodWidgetBody newsAodWidgetBody = NewsAodWidgetBody.errorWidget;
                state.setValue(null);
                return;
            default:
                return;
        }
    }

    private final void onErrorSet(Drawable drawable) {}

    private final void onPlaceholderSet(Drawable drawable) {}

    @Override
    public final void onResourceReady(Object resource) {
        int kind = this.kind;
        e0_2 state = this.state;
        switch (kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) resource;
                NewsAodWidgetBody newsAodWidgetBody = NewsAodWidgetBody.errorWidget;
                state.setValue(bitmap);
                return;
            }
            default: {
                Bitmap bitmap = (Bitmap) resource;
                NewsListWidget newsListWidget = NewsListWidget.errorInstance;
                state.setValue(bitmap);
                return;
            }
        }
    }

    @Override
    public final void onLoadStarted(
         Drawable placeholderDrawable
    ) {
        int kind = this.kind;
    }
}
