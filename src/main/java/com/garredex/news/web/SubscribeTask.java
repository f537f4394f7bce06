package com.garredex.news.web;

import com.garredex.news.common.data.BaseWeb;

import base.BaseActivity;

/** The old widget's button: opens the subscribe page of the base config in a sub-view. */
public final class SubscribeTask extends ConfigPageTask {
    public SubscribeTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    String page(BaseWeb web) {
        return web.getSubscribe();
    }
}
