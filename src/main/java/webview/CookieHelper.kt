/*
 * Returns the process-wide WebView CookieManager from CookieManager.getInstance.
 */
package webview

import android.webkit.CookieManager

object CookieHelper {
    fun getCookieManager(): CookieManager? = CookieManager.getInstance()
}
