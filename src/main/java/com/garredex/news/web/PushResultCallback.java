package com.garredex.news.web;

import android.support.v4.media.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import p7.LogConfig;

public final class PushResultCallback extends Lambda implements Function1 {
    public static final PushResultCallback INSTANCE = new PushResultCallback();

    public PushResultCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object bPushResult) {
        b_2.q(">> bPushResult = ", (Boolean) bPushResult, "msg");
        Boolean LOG_ENABLE = LogConfig.logEnable;
        LOG_ENABLE.booleanValue();
        return Unit.INSTANCE;
    }
}
