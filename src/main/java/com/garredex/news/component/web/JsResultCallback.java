/*
 * Logs at debug level the value an evaluateJavascript call returns, prefixed with the event name
 * given at construction so each result can be matched to the event that produced it.
 */
package com.garredex.news.component.web;

import android.webkit.ValueCallback;

import timber.log.Timber;

/**
 * evaluateJavascript 결과 로그 콜백
 */
public final class JsResultCallback implements ValueCallback<String> {
    public final String eventName;

    public JsResultCallback(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onReceiveValue(String string) {
        Timber.d("evaluateJavascript result : eventName = " + this.eventName + ", " + string);
    }
}
