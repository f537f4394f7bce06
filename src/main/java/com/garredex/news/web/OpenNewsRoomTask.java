package com.garredex.news.web;

import com.garredex.news.common.data.BaseWeb;

import base.BaseActivity;

/** The old widget's button: opens the news-room page of the base config in a sub-view. */
public final class OpenNewsRoomTask extends ConfigPageTask {
    public OpenNewsRoomTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    String page(BaseWeb web) {
        return web.getNewsroom();
    }
}
