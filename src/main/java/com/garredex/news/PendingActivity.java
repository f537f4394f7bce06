package com.garredex.news;

import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import config.LogConfig;

import base.BaseActivity;

public final class PendingActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		try {
			Intrinsics.checkNotNullParameter((">> PendingIntent_flag =  " + (getIntent().getFlags() & 0x100000)), "msg");
			if (LogConfig.enabled.booleanValue());
			// the older home screen takes the widget's article and button actions
			Intent intent = new Intent(this.getApplicationContext(), com.garredex.news.web.MainActivity.class);
			if ((getIntent().getFlags() & 0x100000) != 0) {
				Intent intent2;
				if ((intent2 = getIntent()) != null) {
					intent2.setAction("");
				}
				if ((intent2 = getIntent()) != null) {
					Bundle bundle2 = intent2.getExtras();
					if (bundle2 != null) {
						bundle2.clear();
					}
				}
				if ((intent2 = getIntent()) != null) {
					intent2.setData(null);
				}
			} else {
				intent.setData(getIntent().getData());
				intent.setAction(getIntent().getAction());
				Bundle bundle2;
				if ((bundle2 = getIntent().getExtras()) != null) {
					intent.putExtras(bundle2);
				}
				intent.addFlags(0x10400000);
			}
			this.startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
