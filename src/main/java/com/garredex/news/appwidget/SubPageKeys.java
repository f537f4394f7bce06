package com.garredex.news.appwidget;

public abstract class SubPageKeys {

    public static final prefs.PreferenceKey subPageKey;
    public static final prefs.PreferenceKey subPageKeyCopy;

    static {
        subPageKey = new prefs.PreferenceKey("KEY_SUB_PAGE");
        subPageKeyCopy = new prefs.PreferenceKey("KEY_SUB_PAGE");
    }
}
