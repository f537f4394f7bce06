package com.garredex.news.component.aod

internal object JTBCAudioPlayerReleasePlayerClosure : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        // 해제 후 빈 콜백
    }
}
