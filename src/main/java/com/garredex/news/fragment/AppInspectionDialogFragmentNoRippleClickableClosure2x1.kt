/*
 * Wraps a click callback and forwards each call to it unchanged.
 */
package com.garredex.news.fragment

internal class AppInspectionDialogFragmentNoRippleClickableClosure2x1(
    private val onClick: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        onClick.invoke()
    }
}
