/*
 * Holds a user's account details, all as strings, each with a default so it can be built without
 * arguments.
 */
package com.garredex.news.common.data

import androidx.annotation.Keep

@Keep
data class User (val seq: String = "", val id: String = "", val loginType: String = "", val name: String = "",
                 val gen: String = "", val birth: String = "", val visitCount: String = "", val usrPushYN: String = "")
