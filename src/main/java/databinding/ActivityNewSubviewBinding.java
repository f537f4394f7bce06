/*
 * Holds the sub-view screen's views as given to the constructor: the root layout, a close button,
 * a title text and the WebView. Nothing is looked up here, and each field is final and set once.
 */
package databinding;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of activity_new_subview. */
public final class ActivityNewSubviewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView closeButton;
    public final TextView titleText;
    public final WebView webView;

    public ActivityNewSubviewBinding(ConstraintLayout root, AppCompatImageView closeButton, TextView titleText, WebView webView) {
        this.root = root;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.webView = webView;
    }
}
