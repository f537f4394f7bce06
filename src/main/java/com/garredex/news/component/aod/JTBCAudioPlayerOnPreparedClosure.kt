/*
 * A shared no-op callback taking an Int and a String.
 */
package com.garredex.news.component.aod

internal object JTBCAudioPlayerOnPreparedClosure : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        // 기본 동작 없음
    }
}
