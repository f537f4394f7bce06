package com.garredex.news.common;

/**
 * 전역에서 사용되는 키값
 */
public final class Keys {
    public static final Keys INSTANCE = new Keys();

    public static final int $stable = 0;

    private Keys() {

    }

    // 서브페이지 정보를 실어오는 인텐트 extra의 키값
    public static final String BUNDLE_EXTRA_SUB_PAGE = "KEY_SUB_PAGE";

    // AOD 정보를 실어오는 인텐트 extra의 키값
    public static final String BUNDLE_EXTRA_AOD_INFO = "BUNDLE_EXTRA_AOD_INFO";

    // 준비 완료 시 재생 여부를 실어오는 인텐트 extra의 키값
    public static final String BUNDLE_EXTRA_PLAY_WHEN_READY = "BUNDLE_EXTRA_PLAY_WHEN_READY";

    // 스트리밍플레이어 재생 요청
    public static final String SESSION_COMMAND_PLAY = "SESSION_COMMAND_PLAY";

    // 스트리밍플레이어 일시정지 요청
    public static final String SESSION_COMMAND_PAUSE = "SESSION_COMMAND_PAUSE";

    // 스트리밍플레이어 되감기
    public static final String SESSION_COMMAND_REWIND = "SESSION_COMMAND_REWIND";

    // 스트리밍플레이어 빨리감기
    public static final String SESSION_COMMAND_FAST_FORWARD = "SESSION_COMMAND_FAST_FORWARD";

    // 스트리밍플레이어 URL 전달
    public static final String SESSION_COMMAND_LOAD_STREAMING_URL = "SESSION_COMMAND_LOAD_STREAMING_URL";
}
