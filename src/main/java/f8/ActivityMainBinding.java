package f8;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.garredex.news.R;

/** Views of activity_web_main, the older home screen. */
public final class ActivityMainBinding {
    private final View root;
    public final WebView MAINWBWEB;

    private ActivityMainBinding(View root, WebView MAINWBWEB) {
        this.root = root;
        this.MAINWBWEB = MAINWBWEB;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_web_main, null, false);
        return new ActivityMainBinding(root, root.findViewById(R.id.MAIN_WB_WEB));
    }

    public View getRoot() {
        return root;
    }
}
