/*
 * Stand-in for the push SDK's registration call (not served): it keeps the push setting on this
 * device and answers the caller with it, as a registration that went through.
 */
package com.taboola.android;

import kotlin.jvm.functions.Function1;

public final class Taboola {
    /** The push setting last registered. */
    public static boolean pushEnabled = true;

    private Taboola() {
    }

    public static void registerPush(Function1<? super Boolean, ?> callback, boolean enabled) {
        pushEnabled = enabled;
        callback.invoke(enabled);
    }
}
