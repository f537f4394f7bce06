/*
 * Pairs the color state list used in day mode with the one used in night mode.
 */
package app.ui.widget

import android.content.res.ColorStateList

data class DayNightColorStateList(val day: ColorStateList, val night: ColorStateList)
