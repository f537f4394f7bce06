/*
 * App start states; message and margetUrl can be changed on each constant.
 */
package com.garredex.news.viewmodel

enum class AppInitState(var message: String? = null, var margetUrl: String? = null) {
	NORMAL, FORCE_UPDATE, SYSTEM_NOTICE, ERROR, NONE
}
