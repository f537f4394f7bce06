/*
 * Formats the time chosen in a TimePickerDialog as a zero-padded hour and minute and sends it over
 * the web bridge as a start-time or end-time event, chosen by the flag fixed at construction.
 */
package com.garredex.news.component.web;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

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
        // The double quotes are part of the value; e.g. hour 7, minute 5 gives "07:05" with the
        // quotes included.
        String quoted = "\"" + String.format("%02d:%02d", hourOfDay, minute) + "\"";
        if (this.isStartTime) {
            this.bridge.dispatchEvent("sendAppStartEtiquetteTime", Collections.singletonMap("startTime", quoted));
            return;
        }
        this.bridge.dispatchEvent("sendAppEndEtiquetteTime", Collections.singletonMap("endTime", quoted));
    }
}
