/*
 * Reads typed Parcelable values with the class-checked lookup overloads that exist only from API
 * 33, so callers need an API level check first.
 */
package com.garredex.news.component.aod;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.garredex.news.fragment.DialogInspectionInfo;

/**
 * 타입을 지정하는 Parcelable 조회 (API 33 이상)
 */
public abstract class ParcelableExtras {
    public static Object getKeyEvent(Intent intent) {
        Object keyEvent;
        // Yields null when the extra is missing or is not a KeyEvent.
        keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT", KeyEvent.class);
        return keyEvent;
    }

    public static Object getInspectionInfo(Bundle bundle) {
        Object info;
        info = bundle.getParcelable("dialog_inspection_param_info", DialogInspectionInfo.class);
        return info;
    }
}
