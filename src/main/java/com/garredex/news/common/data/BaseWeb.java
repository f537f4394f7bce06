package com.garredex.news.common.data;

import androidx.annotation.Keep;

/** The web pages of the base config: the home page and the pages the old widget's buttons open. */
@Keep
public final class BaseWeb {
    private final String main;
    private final String newsroom;
    private final String subscribe;
    private final String search;

    public BaseWeb(String main, String newsroom, String subscribe, String search) {
        this.main = main;
        this.newsroom = newsroom;
        this.subscribe = subscribe;
        this.search = search;
    }

    public final String getMain() {
        return this.main;
    }

    public final String getNewsroom() {
        return this.newsroom;
    }

    public final String getSubscribe() {
        return this.subscribe;
    }

    public final String getSearch() {
        return this.search;
    }
}
