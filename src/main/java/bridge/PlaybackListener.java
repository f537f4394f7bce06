package bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The older screens' page client: when a page has loaded it sends the page the app's access
 * level and runs the screen's callbacks. [onLoading] follows page loads; a page going to Facebook
 * (its sign-in) runs [onLogin] instead, where a screen sets it (the app's own Facebook sign-in).
 */
public final class PlaybackListener extends WebViewClient {
    public Function1<Boolean, ?> objLiveTabMoveRequestedListener;
    public Function1<Boolean, ?> onComplete;
    public Function1<Boolean, ?> onLoading;
    public Function0<?> onLogin;

    private final BaseActivity activity;

    public PlaybackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String host = request.getUrl().getHost();
        if (onLogin != null && host != null && (host.equals("facebook.com") || host.endsWith(".facebook.com"))) {
            onLogin.invoke();
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (onLoading != null) {
            onLoading.invoke(true);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onLoading != null) {
            onLoading.invoke(false);
        }
        activity.sendAccessLevel();
        if (onComplete != null) {
            onComplete.invoke(true);
        }
        if (objLiveTabMoveRequestedListener != null) {
            objLiveTabMoveRequestedListener.invoke(true);
        }
    }
}
