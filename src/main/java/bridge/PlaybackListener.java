package bridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;
import kotlin.jvm.functions.Function1;

/**
 * The older screens' page client: when a page has loaded it sends the page the app's access
 */
public final class PlaybackListener extends WebViewClient {
    public Function1<Boolean, ?> objLiveTabMoveRequestedListener;
    public Function1<Boolean, ?> onComplete;

    private final BaseActivity activity;

    public PlaybackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.sendAccessLevel();
        if (onComplete != null) {
            onComplete.invoke(true);
        }
        if (objLiveTabMoveRequestedListener != null) {
            objLiveTabMoveRequestedListener.invoke(true);
        }
    }
}
