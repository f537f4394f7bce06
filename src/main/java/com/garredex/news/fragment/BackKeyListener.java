/*
 * Handles the Back key on the inspection dialog: on key-down it fetches the fragment's dismiss
 * listener and, if one is set, finishes the app through the MainActivity it holds; every other key
 * event passes on unhandled.
 */
package com.garredex.news.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.garredex.news.activity.MainActivity;
import com.garredex.news.activity.MainActivityHolder;

/**
 * 인스펙션 다이얼로그 - 백 키 리스너
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final InspectionDialogFragment fragment;

    public BackKeyListener(InspectionDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK.
        if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 4) {
            InspectionDialogFragment inspectionDialogFragment = this.fragment;
            MainActivityHolder mainActivityHolder = inspectionDialogFragment.getDismissListener();
            if (mainActivityHolder != null) {
                MainActivity mainActivity = mainActivityHolder.activity;
                mainActivity.finishApp();
            }
            // Consumed even when no listener is set.
            handled = true;
        }
        return handled;
    }
}
