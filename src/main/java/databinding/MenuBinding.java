/*
 * Holds the menu screen's root layout and WebView as given; it looks nothing up and sets each
 * field once.
 */
package databinding;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of activity_menu. */
public final class MenuBinding {
    public final ConstraintLayout rootView;
    public final WebView MENUWBWEB;

    public MenuBinding(ConstraintLayout rootView, WebView MENUWBWEB) {
        this.rootView = rootView;
        this.MENUWBWEB = MENUWBWEB;
    }
}
