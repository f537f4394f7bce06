/*
 * When a page in the WebView asks to close its window, passes that window's view to the listener's
 * attachPopup with false, after the default handling has run.
 */
package com.garredex.news.component.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 팝업 화면 닫기 액션 콜백
 */
public final class CloseWindowChromeClient extends WebChromeClient {
    public final WebViewChromeClient listener;

    public CloseWindowChromeClient(WebViewChromeClient listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onCloseWindow(WebView windowView) {
        super.onCloseWindow(windowView);
        this.listener.attachPopup(windowView, false);
    }
}
