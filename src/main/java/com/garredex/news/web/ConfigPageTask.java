package com.garredex.news.web;

import android.text.TextUtils;

import com.garredex.news.common.data.BaseWeb;
import com.garredex.news.common.data.response.ResBase;

import base.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An old widget button's task: opens one page of the base config in a sub-view, when it has one. */
abstract class ConfigPageTask implements Function1<Object, Unit> {
    private final BaseActivity activity;

    ConfigPageTask(BaseActivity activity) {
        this.activity = activity;
    }

    /** The page this button opens. */
    abstract String page(BaseWeb web);

    @Override
    public final Unit invoke(Object config) {
        if (config != null && !TextUtils.isEmpty(page(((ResBase) config).getWeb()))) {
            activity.openSubView(page(((ResBase) config).getWeb()));
        }
        return Unit.INSTANCE;
    }
}
