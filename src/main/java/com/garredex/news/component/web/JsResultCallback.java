package com.garredex.news.component.web;

import android.webkit.ValueCallback;

import logging.DebugLog;

/**
 * evaluateJavascript 결과 로그 콜백
 */
public final class JsResultCallback implements ValueCallback {
    public final String eventName;

    public JsResultCallback(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onReceiveValue(Object value) {
        String string = (String) value;
        DebugLog.log("evaluateJavascript result : eventName = " + this.eventName + ", " + string);
    }
}
