/*
 * Two Glance action-parameter keys, both named "KEY_SUB_PAGE" and created once in a static
 * initializer the first time the class is used.
 */
package com.garredex.news.appwidget;

import androidx.glance.action.ActionParameters;

public abstract class SubPageKeys {

    public static final ActionParameters.Key<String> subPageKey;
    public static final ActionParameters.Key<String> subPageKeyCopy;

    static {
        subPageKey = new ActionParameters.Key<>("KEY_SUB_PAGE");
        subPageKeyCopy = new ActionParameters.Key<>("KEY_SUB_PAGE");
    }
}
