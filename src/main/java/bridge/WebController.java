package bridge;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.functions.Function2;

/**
 * The older screens' page chrome: a page's pop-up window (window.open) gets its own web view,
 * which [onShowWebView] shows (true) and, when the pop-up closes itself, removes (false). With no
 * [onShowWebView] set, pop-ups are not opened.
 */
public final class WebController extends WebChromeClient {
    public Function2<WebView, Boolean, ?> onShowWebView;

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (onShowWebView == null) {
            return false;
        }
        WebView popup = new WebView(view.getContext());
        popup.getSettings().setJavaScriptEnabled(true);
        popup.setWebViewClient(new WebViewClient());
        popup.setWebChromeClient(this);
        onShowWebView.invoke(popup, true);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (onShowWebView != null) {
            onShowWebView.invoke(window, false);
        }
        window.destroy();
    }
}
