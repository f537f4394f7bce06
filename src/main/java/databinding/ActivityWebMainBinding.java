/*
 * Inflates activity_web_main and keeps its root and the WebView with id MAIN_WB_WEB; the private
 * constructor leaves inflate as the only way to get one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.garredex.news.R;

/** Views of activity_web_main, the older home screen. */
public final class ActivityWebMainBinding {
    private final View root;
    public final WebView MAINWBWEB;

    private ActivityWebMainBinding(View root, WebView MAINWBWEB) {
        this.root = root;
        this.MAINWBWEB = MAINWBWEB;
    }

    public static ActivityWebMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes from the XML are ignored; an id the
        // layout lacks leaves MAINWBWEB null.
        View root = inflater.inflate(R.layout.activity_web_main, null, false);
        return new ActivityWebMainBinding(root, root.findViewById(R.id.MAIN_WB_WEB));
    }

    public View getRoot() {
        return root;
    }
}
