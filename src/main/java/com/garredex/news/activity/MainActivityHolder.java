/*
 * Holds one final MainActivity reference and adds no behavior.
 */
package com.garredex.news.activity;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
