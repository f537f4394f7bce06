/*
 * Reads one string field from JSON text and checks whether a URL starts with the login address for
 * the current server type or the staging login address.
 */
package com.garredex.news.util.ext

import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.BaseUrl
import org.json.JSONException
import org.json.JSONObject

fun getJsonValue(json: String?, key: String): String? {
    val jsonObject = if (json != null) {
        try {
            if (json.length != 0) JSONObject(json) else null
        } catch (e: JSONException) {
            null
        }
    } else {
        null
    }
    // Null, empty or unparsable JSON, an empty key or an absent key all give null.
    return if (jsonObject != null && key.length > 0 && jsonObject.has(key)) jsonObject.getString(key) else null
}

fun String.isLoginUrl() = startsWith(BaseUrl.fromInt(JTBCNewsApplication.instance.serverType.value).loginUrl) || startsWith("https://stg-join.broadcaster.example/login")

fun String?.getJsonString(key: String): String? = getJsonValue(this, key)
