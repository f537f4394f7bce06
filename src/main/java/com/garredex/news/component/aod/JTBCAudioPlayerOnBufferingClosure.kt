/*
 * A shared no-op callback taking an Int, String and Int.
 */
package com.garredex.news.component.aod

internal object JTBCAudioPlayerOnBufferingClosure : (Int, String, Int) -> Unit {
    override fun invoke(p1: Int, p2: String, p3: Int) {
        // 기본 동작 없음
    }
}
