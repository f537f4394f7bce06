/*
 * Activity that only sets the activity_vod_list layout as its content when created, with no other
 * setup.
 */
package com.garredex.news.playlist;

import android.os.Bundle;

import base.BaseActivity;

public final class VodListActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(com.garredex.news.R.layout.activity_vod_list);
    }
}
