package com.garredex.news.component.aod

internal object JTBCAudioPlayerOnReleasePlayerClosure : () -> Unit {
    override fun invoke() {
        // 기본 동작 없음
    }
}
