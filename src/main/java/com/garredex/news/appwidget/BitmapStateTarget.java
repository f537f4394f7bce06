/*
 * Glide target that writes each loaded Bitmap into a Compose MutableState. The kind field only
 * changes what happens when the load is cleared.
 */
package com.garredex.news.appwidget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.MutableState;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapStateTarget extends CustomTarget<Bitmap> {

    public final MutableState<Bitmap> state;
    /**
     * 0 means the state is reset to null on onLoadCleared; any other value keeps the last bitmap.
     */
    public final int kind;

    public BitmapStateTarget(MutableState<Bitmap> state, int kind) {
        super();
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Only kind 0 resets the state, so a cleared kind-1 request leaves the previous bitmap in
        // the state.
        switch (this.kind) {
            case 0:
                state.setValue(null);
                return;
            default:
                return;
        }
    }

    private final void onErrorSet(Drawable drawable) {}

    private final void onPlaceholderSet(Drawable drawable) {}

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        int kind = this.kind;
        MutableState<Bitmap> state = this.state;
        // Both branches store the resource the same way, so the kind-1 target that
        // WidgetImageTarget creates still publishes its bitmap.
        switch (kind) {
            case 0: {
                Bitmap bitmap = resource;
                state.setValue(bitmap);
                return;
            }
            default: {
                Bitmap bitmap = resource;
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
