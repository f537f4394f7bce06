package base;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** The older screens' root: the stack of open screens and their web view loading and release. */
public class BaseActivity2 extends AppCompatActivity {
    public static ArrayList<Activity> activityStack = new ArrayList<>();

    /** Loads [url] into [webView]; with [clearHistory] the page starts a fresh history. */
    public static void loadPage(Activity activity, WebView webView, String url, boolean clearHistory, int unused) {
        if (clearHistory) {
            webView.clearHistory();
        }
        webView.loadUrl(url);
    }

    /** Closes every open screen on the stack. */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
