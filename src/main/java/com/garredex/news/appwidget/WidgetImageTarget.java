/*
 * Glide target that publishes a loaded bitmap into Compose state. A bitmap wider than targetWidth
 * goes through a second Glide load that adds rounded corners. A narrower or equal bitmap is stored
 * directly, and a cleared load resets the state to null.
 */
package com.garredex.news.appwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.MutableState;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import timber.log.Timber;

public final class WidgetImageTarget extends CustomTarget<Bitmap> {
    public final int targetWidth;
    public final Context context;
    public final int cornerRadius;
    public final MutableState<Bitmap> state;

    public WidgetImageTarget(int targetWidth, Context context, int cornerRadius, MutableState<Bitmap> state) {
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
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Logs the delivered width next to targetWidth through Timber at info level before
        // choosing a path.
        StringBuilder sb = new StringBuilder("resource : ");
        sb.append(resource.getWidth());
        sb.append(", widthValue : ");
        int widthValue = targetWidth;
        sb.append(widthValue);
        Timber.i(sb.toString());
        int resourceWidth = resource.getWidth();
        MutableState<Bitmap> state = this.state;
        // Example: with targetWidth 300, a 600-wide bitmap takes the reload path, while a 300-wide
        // one is stored as is, without rounding.
        if (widthValue < resourceWidth) {
            // The second request skips the disk cache and delivers into a kind-1
            // BitmapStateTarget, which writes to the same state but does not clear it when its own
            // load is cleared.
            Glide.with(context).asBitmap().load(resource)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .apply(new RequestOptions().transform(new RoundedCorners(cornerRadius)))
                    .into(new BitmapStateTarget(state, 1));
            return;
        }
        state.setValue(resource);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        state.setValue(null);
    }
}
