package com.garredex.news.playlist;

import android.os.Bundle;

import p7.LogConfig;

import y7.BaseActivity;

public final class VodListActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogConfig.LOG_ENABLE.booleanValue();

        this.setContentView(com.garredex.news.R.layout.activity_vod_list);
    }
}
