/*
 * Routes a two-button dialog's clicks: the left button calls finishApp on the held MainActivity,
 * and the right button does nothing.
 */
package com.garredex.news.activity;

import com.garredex.news.common.CommonDialogType1Fragment;

public final class DialogLeftClickListener implements CommonDialogType1Fragment.DialogClickListener {
    public final MainActivity activity;

    public DialogLeftClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onLeftButtonClick() {
        this.activity.finishApp();
    }

    @Override
    public final void onRightButtonClick() {}
}
