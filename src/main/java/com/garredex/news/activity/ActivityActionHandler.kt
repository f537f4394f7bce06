/*
 * Runs one activity-level action chosen by the constructor's type code, and invoke receives an
 * argument whose expected type depends on that code. Codes 0 and 1 launch a coroutine on the
 * activity's lifecycle scope, 2 and 4 end the process (4 first restarts the launcher activity), 3
 * freezes the screen state holder, and every other code applies a DimmedData to the system bar
 * colors and icon appearance. Because the argument is cast without checking, pairing a code with
 * the wrong argument type throws at the cast.
 */
package com.garredex.news.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.webkit.ValueCallback

import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope

import com.garredex.news.data.js.DimmedData

import kotlinx.coroutines.launch

import kotlin.system.exitProcess

/**
 * Implementing the function type (Any?) -> Unit lets an instance be passed wherever a one-argument
 * lambda is expected.
 */
class ActivityActionHandler(val activity: MainActivity, val type: Int) : (Any?) -> Unit {
    override fun invoke(actionType: Any?) {
        when (type) {
            0 -> {
                // A null or non-String argument makes this cast throw.
                val permission = actionType as String
                activity.apply {
                    // Acts only on Android 13 (TIRAMISU) and later and only for the notification
                    // permission; any other permission string is ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission == Manifest.permission.POST_NOTIFICATIONS)
                        lifecycleScope.launch(block = MainActivitySubscribeObserversClosure3x1(this))
                }
            }
            // A null callback skips the launch, and a non-ValueCallback argument throws on the
            // cast.
            1 -> {
                activity.apply {
                    (actionType as ValueCallback<*>?)?.let { lifecycleScope.launch(block = MainActivitySubscribeObserversClosure4x1(this)) }
                }
            }
            2 -> {
                activity.apply {
                    // finishAffinity closes this activity and the ones below it in the task before
                    // the process kills itself.
                    finishAffinity()
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            }
            3 -> {
                activity.screenStateHolder.freeze()
            }
            4 -> {
                activity.apply {
                    val packageManager = packageManager
                    // getLaunchIntentForPackage resolves the launcher activity, and
                    // makeRestartActivityTask wraps its component in an intent that clears the
                    // task and starts it as the new root.
                    val restart = packageManager.getLaunchIntentForPackage(packageName)

                    startActivity(Intent.makeRestartActivityTask(restart?.component))

                    // Ending the process right after startActivity makes the relaunched activity
                    // start in a new process.
                    exitProcess(0)
                }
            }
            else -> {
                // This bare cast smart-casts actionType to DimmedData for the rest of the branch.
                actionType as DimmedData
                activity.apply {
                    // A null isDark counts as not dark, which gives light bars with dark icons.
                    val isStatusBarDimmed = actionType.isDark ?: false
                    // Any failure here, such as an unparsable hex code or an opacity that cannot
                    // be converted, falls back to opaque white.
                    val statusBarColor = try {
                        val hexcode = actionType.hexcode ?: "FFFFFF"
                        val hexcodeStatusBar = if (!hexcode.startsWith("#")) "#$hexcode" else hexcode
                        // Example: hexcode "1A2B3C" with opacity 0.5 becomes "#1A2B3C", and alpha
                        // becomes (0.5 * 255).toInt() = 127, so the color is 0x7F1A2B3C.
                        val alpha =
                            if (actionType.opacity == null) 1.0f else actionType.opacity!!.toFloat()

                        val color = Color.parseColor(hexcodeStatusBar)
                        // Only the RGB channels of the parsed color are kept, so any alpha inside
                        // an 8-digit hex code is replaced by the opacity.
                        Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
                    } catch (e: Throwable) {
                        Color.WHITE
                    }

                    // The same color is applied to both the status bar and the navigation bar.
                    window.statusBarColor = statusBarColor
                    window.navigationBarColor = statusBarColor
                    // "Light" bars mean dark icons, so a dimmed, dark background gets light icons.
                    val lightBars = !isStatusBarDimmed

                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                            // Keeps the content laid out inside the system bars rather than
                            // drawing behind them.
                            WindowCompat.setDecorFitsSystemWindows(window, true)

                            // 상태 표시줄(Status Bar) 아이콘 밝기 제어 (Light = 아이콘 어둡게)
                            WindowCompat.getInsetsController(window, window.decorView)
                                .isAppearanceLightStatusBars = lightBars

                            // 하단 바(Navigation Bar) 아이콘 밝기 제어
                            WindowCompat.getInsetsController(window, window.decorView)
                                .isAppearanceLightNavigationBars = lightBars
                        }
                        else -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) window.decorView.run {
                                if (lightBars) systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                else systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                            }

                            // Status Bar 아이콘(시계, 배터리) 밝기 제어
                            @Suppress("DEPRECATION")
                            window.decorView.systemUiVisibility = if (lightBars)
                                // On this path only the status bar light flag is toggled, so the
                                // navigation bar icons are left unchanged.
                                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            else
                                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        }
                    }
                }
            }
        }
    }
}
