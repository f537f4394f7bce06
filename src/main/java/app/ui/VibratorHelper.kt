/*
 * Gets the default Vibrator once, at construction: through VibratorManager on Android 12 (API
 * level S) and later, and through the deprecated vibrator service on older versions.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager

class VibratorHelper ( context: Context ) {
    @JvmField
    val vibrator: Vibrator =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
                .defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
}
