/*
 * A one-argument Kotlin function used as the Taboola.registerPush result callback; it ignores the
 * result and returns Unit.
 */
package com.garredex.news.web;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PushResultCallback extends Lambda implements Function1 {
    public static final PushResultCallback INSTANCE = new PushResultCallback();

    public PushResultCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object bPushResult) {
        return Unit.INSTANCE;
    }
}
