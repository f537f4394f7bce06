package com.garredex.news.common.hidden;

import android.content.Context;
import android.view.KeyEvent;

/** The hidden key that opens the hidden preferences: the volume-down key pressed five times in a row. */
public final class HiddenKeys {
    private static final int PRESSES = 5;
    private static int count;

    private HiddenKeys() {
    }

    public static boolean isHiddenKey(Context context, int keyCode) {
        count = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? count + 1 : 0;
        if (count < PRESSES) {
            return false;
        }
        count = 0;
        return true;
    }
}
