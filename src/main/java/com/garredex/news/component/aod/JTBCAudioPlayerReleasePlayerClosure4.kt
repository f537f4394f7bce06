package com.garredex.news.component.aod

internal object JTBCAudioPlayerReleasePlayerClosure4 : () -> Unit {
    override fun invoke() {
        // 해제 후 빈 콜백
    }
}
