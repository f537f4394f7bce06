/*
 * Forwards its launch to com.garredex.news.web.MainActivity and closes itself straight away.
 */
package com.garredex.news;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

public final class PendingActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		try {
			// the older home screen takes the widget's article and button actions
			Intent intent = new Intent(this.getApplicationContext(), com.garredex.news.web.MainActivity.class);
			// When opened from recents, this activity's own intent loses its action, extras and
			// data, and MainActivity starts without them or added flags; otherwise all three are
			// copied across.
			if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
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
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			}
			this.startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
