/*
 * Each server environment carries a numeric id plus its web, API and login addresses; fromInt maps
 * an id back to its entry.
 */
package com.garredex.news.common

enum class BaseUrl(val value: Int, val webUrl: String, val apiUrl: String, val loginUrl: String) {
    DEV(1, "https://dev-web.example/", "https://dev-api.example/", "https://dev-account.example/login"),
    STAGE(2, "https://stg-web.example/", "https://stg-api.example/", "https://stg-account.example/login"),
    REAL(3, "https://web.example/", "https://api.example/", "https://account.example/login");

    companion object {
        fun fromInt(value: Int): BaseUrl {
            // Throws NoSuchElementException for any id other than 1, 2 or 3.
            return entries.first { it.value == value }
        }
    }
}
