/*
 * Receives download broadcasts and shows a long download-complete toast only for ids that are held
 * in DownloadTracker.
 */
package com.garredex.news.activity

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.garredex.news.R
import common.DownloadTracker

class MainActivityOnDownloadCompleteClosure : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
		// Removing the id means a second broadcast for it shows nothing.
		if (DownloadTracker.downloadIds.remove(id)) {
			Toast.makeText(context, R.string.download_complete, Toast.LENGTH_LONG).show()
		}
	}
}
