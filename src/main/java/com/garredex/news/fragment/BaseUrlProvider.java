/*
 * On each call, maps the integer read through d_2.i().d to a BaseUrl entry with fromInt and
 * returns that entry's web URL, so a changed value takes effect on the next call.
 */
package com.garredex.news.fragment;

import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.common.BaseUrl;

import functions.NoArgAction;

/**
 * 서버 타입에 따른 서비스 URL을 반환하는 람다 함수
 */
public final class BaseUrlProvider implements NoArgAction {
    @Override
    public Object invoke() {
        BaseUrl.Companion companion = BaseUrl.Companion;
        JTBCNewsApplication application = JTBCNewsApplication.instance;
        com.bumptech.glide.d_2 instance2 = com.bumptech.glide.d_2.i();
        return companion.fromInt(instance2.d.getValue()).getWebUrl();
    }
}
