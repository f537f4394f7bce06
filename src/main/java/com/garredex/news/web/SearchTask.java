package com.garredex.news.web;

import com.garredex.news.common.data.BaseWeb;

import base.BaseActivity;

/** The old widget's button: opens the search page of the base config in a sub-view. */
public final class SearchTask extends ConfigPageTask {
    public SearchTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    String page(BaseWeb web) {
        return web.getSearch();
    }
}
