/*
 * Kotlin one-argument callback for push registration results, which ignores the Boolean it
 * receives and returns Unit.
 */
package com.garredex.news.fcm;

import h9.Function1;

import i9.Lambda;

import y8.Unit;

// 푸시 등록 결과 콜백
public final class PushResultLogger extends Lambda implements Function1<Boolean, Unit> {

	public static final PushResultLogger INSTANCE = new PushResultLogger();

	public PushResultLogger() {
		super( 1 );
	}

	@Override
	public final Unit invoke(Boolean aBoolean) {
		return Unit.INSTANCE;
	}
}
