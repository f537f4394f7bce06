/*
 * Holds the live screen's views as passed in: the root, the ONAIRCLTOP layout, audio and back
 * images, the player view and a WebView.
 */
package databinding;

import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garredex.jtbcplayer.JtbcPlayerView;

/** Views of activity_onair, the live TV screen. */
public final class OnAirBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout ONAIRCLTOP;
    public final AppCompatImageView ONAIRIVAUDIO;
    public final AppCompatImageView ONAIRIVBACK;
    public final JtbcPlayerView ONAIRJPVPLAYER;
    public final WebView ONAIRWBWEB;

    /**
     * The two layouts share a type, as do the two images, so argument order must match the fields;
     * swapped arguments compile but bind the wrong views.
     */
    public OnAirBinding(ConstraintLayout root, ConstraintLayout ONAIRCLTOP, AppCompatImageView ONAIRIVAUDIO,
            AppCompatImageView ONAIRIVBACK, JtbcPlayerView ONAIRJPVPLAYER, WebView ONAIRWBWEB) {
        this.root = root;
        this.ONAIRCLTOP = ONAIRCLTOP;
        this.ONAIRIVAUDIO = ONAIRIVAUDIO;
        this.ONAIRIVBACK = ONAIRIVBACK;
        this.ONAIRJPVPLAYER = ONAIRJPVPLAYER;
        this.ONAIRWBWEB = ONAIRWBWEB;
    }
}
