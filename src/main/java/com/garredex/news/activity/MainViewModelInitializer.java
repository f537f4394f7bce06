/*
 * Builds a new state.ScreenStateHolder on every invoke call, pairing the captured MainActivity
 * with the view model its getMainViewModel returns.
 */
package com.garredex.news.activity;

public final class MainViewModelInitializer implements fn.NoArgFunction {
    public final MainActivity activity;

    public MainViewModelInitializer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int defaultCode = MainActivity.DEFAULT_CODE;
        MainActivity mainActivity = this.activity;
        return new state.ScreenStateHolder(mainActivity, mainActivity.getMainViewModel());
    }
}
