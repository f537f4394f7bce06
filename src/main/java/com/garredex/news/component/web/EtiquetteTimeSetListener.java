package com.garredex.news.component.web;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Arrays;

import java.util.Collections;

/**
 * 선택한 에티켓 시작/종료 시간을 웹에 전달하는 리스너
 */
public final class EtiquetteTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final WebInterface bridge;
    public final boolean isStartTime;

    public EtiquetteTimeSetListener(boolean isStartTime, WebInterface bridge) {
        this.isStartTime = isStartTime;
        this.bridge = bridge;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        if (this.isStartTime) {
            String str = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minute)}, 2));
            String quoted = "\"" + str + "\"";
            WebInterface _web = this.bridge;
            _web.dispatchEvent("sendAppStartEtiquetteTime", Collections.singletonMap("startTime", quoted));
            return;
        }
        String str2 = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minute)}, 2));
        String quoted2 = "\"" + str2 + "\"";
        WebInterface _web2 = this.bridge;
        _web2.dispatchEvent("sendAppEndEtiquetteTime", Collections.singletonMap("endTime", quoted2));
    }
}
