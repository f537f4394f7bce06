/*
 * Click callback that saves one server type through the view model: kind 0 saves DEV, kind 1 STAGE
 * and any other kind REAL, each as its integer value via saveServerType. With a null view model
 * nothing is saved, yet Unit is still returned.
 */
package com.garredex.news.fragment.ui;

import com.garredex.news.common.ServerType;
import com.garredex.news.viewmodel.MainViewModel;


/**
 * 서버 타입 선택 클릭 콜백
 * - DEV, STAGE, REAL 값 저장
 */
public final class ServerSwitchAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final MainViewModel viewModel;

    /**
     * E.g. new ServerSwitchAction(vm, 1) stores STAGE's value on every invoke.
     */
    public ServerSwitchAction(MainViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public kotlin.Unit invoke() {
        kotlin.Unit ARGUMENT;
        switch (kind) {
            case 0: {
                MainViewModel mainViewModel = this.viewModel;
                if (mainViewModel != null) {
                    ServerType serverType = ServerType.DEV;
                    mainViewModel.saveServerType(serverType.getValue());
                }
                ARGUMENT = kotlin.Unit.INSTANCE;
                break;
            }
            case 1: {
                MainViewModel mainViewModel = this.viewModel;
                if (mainViewModel != null) {
                    ServerType serverType = ServerType.STAGE;
                    mainViewModel.saveServerType(serverType.getValue());
                }
                ARGUMENT = kotlin.Unit.INSTANCE;
                break;
            }
            // Any kind besides 0 and 1, negatives included, falls here and saves REAL.
            default: {
                MainViewModel mainViewModel = this.viewModel;
                if (mainViewModel != null) {
                    ServerType serverType = ServerType.REAL;
                    mainViewModel.saveServerType(serverType.getValue());
                }
                ARGUMENT = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return ARGUMENT;
    }
}
