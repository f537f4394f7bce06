package com.garredex.news.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Z_2;

import kotlinx.coroutines.l_2;

public class PermissionActivity extends AppCompatActivity {

    public l_2 storageJob;
    public l_2 permissionJob;

    /**
     * 권한 관련
     */
    public final androidx.activity.result.h_2 notificationPermissionLauncher =
            (androidx.activity.result.h_2) s(new Z_2(2), new PermissionResultCallback(this, 0));

    public final androidx.activity.result.h_2 mediaPermissionLauncher =
            (androidx.activity.result.h_2) s(new Z_2(3), new PermissionResultCallback(this, 1));

    public static final int DEFAULT_PERMISSION_REQUEST = 0;
}
