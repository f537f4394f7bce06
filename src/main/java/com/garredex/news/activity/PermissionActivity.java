/*
 * Base activity that registers two result launchers: one for a single permission request and one
 * for a started activity. Each launcher sends its result to a PermissionResultCallback tagged 0 or
 * 1.
 */
package com.garredex.news.activity;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public class PermissionActivity extends AppCompatActivity {

    /**
     * Public pending coroutine continuations; nothing in this class resumes or clears them.
     */
    public CancellableContinuation<Unit> storageJob;
    public CancellableContinuation<Boolean> permissionJob;

    /**
     * 권한 관련
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), (ActivityResultCallback) new PermissionResultCallback(this, 0));

    /**
     * Both launchers are registered in field initializers, so they exist before the activity
     * starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<android.content.Intent> mediaPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new PermissionResultCallback(this, 1));

    public static final int DEFAULT_PERMISSION_REQUEST = 0;
}
