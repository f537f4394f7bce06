package com.garredex.news.common.hidden;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garredex.news.R;

import checks.Checks;

import config.LogConfig;

public final class HiddenPrefActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Boolean bool = LogConfig.LOG_ENABLE;
        Checks.checkNotNullExpressionValue(bool, "LOG_ENABLE");
        bool.booleanValue();
        setContentView(R.layout.activity_hidden_pref);
    }
}
