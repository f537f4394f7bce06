package com.garredex.news.web;

/** When the page asks and a push or alarm asked for it, moves the page to its live tab. */
public final class LiveTabMoveTask implements Runnable {
    private final MainActivity activity;
    private final boolean requested;

    public LiveTabMoveTask(MainActivity activity, boolean requested) {
        this.activity = activity;
        this.requested = requested;
    }

    @Override
    public void run() {
        if (requested && activity.shouldMoveToLiveTab) {
            activity.shouldMoveToLiveTab = false;
            activity.sendScript(activity.getBindingMain().MAINWBWEB, "{\"type\":\"moveLiveTab\",\"value\":\"y\"}");
        }
    }
}
