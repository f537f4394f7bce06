/*
 * Holds the news web screen's root layout and WebView, set once by the constructor; it looks
 * nothing up itself.
 */
package databinding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of activity_news_web. */
public final class ActivityNewsWebBinding {
    public final ConstraintLayout root;
    public final WebView webView;

    public ActivityNewsWebBinding(ConstraintLayout root, WebView webView) {
        this.root = root;
        this.webView = webView;
    }
}
