/*
 * Server environments keyed by number, name and web host, with lookups between them; ids match
 * BaseUrl, so fromServerName("stage") gives 2 and BaseUrl.fromInt(2) gives STAGE.
 */
package com.garredex.news.common

enum class ServerType(val value: Int, val serverName: String, val webHost: String) {
    REAL(3, "real", "web.example"),
    STAGE(2, "stage", "stg-web.example"),
    DEV(1, "dev", "dev-web.example");

    companion object {
        fun fromInt(value: Int): ServerType {
            // Each lookup here and below throws NoSuchElementException when nothing matches,
            // including names differing only in case.
            return ServerType.entries.first { it.value == value }
        }

        fun fromServerType(serverName: String): ServerType {
            return ServerType.entries.first { it.serverName == serverName }
        }

        fun fromServerName(serverName: String): Int {
            return ServerType.entries.first { it.serverName == serverName }.value
        }

        fun fromServerPageHost(serverName: String): String {
            return ServerType.entries.first { it.serverName == serverName }.webHost
        }
    }
}
