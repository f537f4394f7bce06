package com.garredex.news.common.hidden;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garredex.news.R;

import kotlin.jvm.internal.Intrinsics;

import config.LogConfig;

public final class HiddenPrefActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Boolean bool = LogConfig.enabled;
        Intrinsics.checkNotNullExpressionValue(bool, "LOG_ENABLE");
        bool.booleanValue();
        setContentView(R.layout.activity_hidden_pref);
    }
}
