package com.garredex.news.component.aod

internal object JTBCAudioPlayerReleasePlayerClosure2 : (Int, String, Int) -> Unit {
    override fun invoke(p1: Int, p2: String, p3: Int) {
        // 해제 후 빈 콜백
    }
}
