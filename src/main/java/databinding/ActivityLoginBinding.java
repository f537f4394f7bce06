/*
 * Inflates activity_login and keeps its root, the login WebView and the frame layout, each found
 * by id once at inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garredex.news.R;

/** Views of activity_login: the login page and the frame its pop-up pages are shown in. */
public final class ActivityLoginBinding {
    private final View root;
    public final WebView LOGINWBWEB;
    public final FrameLayout LOGINFLWEB;

    private ActivityLoginBinding(View root, WebView LOGINWBWEB, FrameLayout LOGINFLWEB) {
        this.root = root;
        this.LOGINWBWEB = LOGINWBWEB;
        this.LOGINFLWEB = LOGINFLWEB;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes from the XML are ignored;
        // findViewById returns null for an id the layout lacks, which would leave that field null.
        View root = inflater.inflate(R.layout.activity_login, null, false);
        return new ActivityLoginBinding(root, root.findViewById(R.id.LOGIN_WB_WEB), root.findViewById(R.id.LOGIN_FL_WEB));
    }

    public View getRoot() {
        return root;
    }
}
