/*
 * Coil decoder factory whose a method forwards the fetched source, options and loader to
 * SplashFragment$onViewCreated$1.d and returns its result.
 */
package com.garredex.news.fragment;

import fetch.FetchedSource;

/**
 * 스플래시 화면용 Coil 디코더 팩토리
 */
public final class SplashImageDecoderFactory implements coil3.decode.i_2 {
    @Override
    public coil3.decode.j_2 a(FetchedSource source, coil3.request.m_2 options, coil3.r loader) {
        return SplashFragment$onViewCreated$1.d(source, options, loader);
    }
}
