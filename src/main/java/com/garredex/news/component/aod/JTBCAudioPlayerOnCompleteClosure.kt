package com.garredex.news.component.aod

internal object JTBCAudioPlayerOnCompleteClosure : () -> Unit {
    override fun invoke() {
        // 기본 동작 없음
    }
}
