package com.garredex.news.login;

import android.widget.Toast;

import com.garredex.news.common.data.LoginResponse;
import com.google.gson.Gson;

import core.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The register answer of the login screen (null when the request failed). A member in the answer
 * is the signed-in user: the screen closes with 208 (back to the home page) when the page asked to
 * go to the main page ("Y"), else with 202 (the opener reloads its page). Otherwise the error is shown.
 */
public final class RegisterCallback implements Function1<LoginResponse, Unit> {
    private final LoginActivity activity;
    private final String goMainPage;

    public RegisterCallback(LoginActivity activity, String goMainPage) {
        this.activity = activity;
        this.goMainPage = goMainPage;
    }

    @Override
    public Unit invoke(LoginResponse response) {
        activity.dismissLoading();
        if (response == null || response.getDATA().isEmpty()) {
            String message = response != null ? response.getERRORMESSAGE() : "";
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        Logger.loginInfo = new Gson().toJson(response.getDATA().get(0));
        activity.setResult("Y".equalsIgnoreCase(goMainPage) ? 208 : 202);
        activity.finish();
        return Unit.INSTANCE;
    }
}
