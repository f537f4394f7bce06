/*
 * Screen that only sets the activity_hidden_pref layout as its content; the test screen's server
 * button opens it.
 */
package com.garredex.news.common.hidden;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garredex.news.R;

public final class HiddenPrefActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hidden_pref);
    }
}
