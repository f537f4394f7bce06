/*
 * Completes the suspended wait that the permission activity is holding. Type 0 resumes
 * permissionJob with the granted Boolean, and every other type resumes storageJob with Unit.
 */
package com.garredex.news.activity

import androidx.activity.result.ActivityResultCallback

import kotlin.coroutines.resume

class PermissionResultCallback(val activity: PermissionActivity, val type: Int) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) = activity.run {
        if (type == 0) {
            val canExecute = result as Boolean
            permissionJob?.resume(canExecute)
            // Clearing the field prevents a second result from resuming the same continuation,
            // which would throw IllegalStateException.
            permissionJob = null
        }
        else {
            storageJob?.resume(Unit)
            storageJob = null
        }
    }
}
