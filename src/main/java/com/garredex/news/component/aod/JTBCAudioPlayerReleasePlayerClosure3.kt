package com.garredex.news.component.aod

internal object JTBCAudioPlayerReleasePlayerClosure3 : () -> Unit {
    override fun invoke() {
        // 해제 후 빈 콜백
    }
}
