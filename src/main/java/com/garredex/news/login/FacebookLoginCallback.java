package com.garredex.news.login;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;

/**
 * The Facebook sign-in result of the login screen: on success the login page gets the access
 * token as {@code appResponseAction('{"type":"facebookLogin","value":token}')} and signs the user
 * in with it; a cancel leaves the page as it is; an error is shown.
 */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    private final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        JsonObject script = new JsonObject();
        script.addProperty("type", "facebookLogin");
        script.addProperty("value", result.getAccessToken().getToken());
        activity.sendScript(activity.getBindingLogin().LOGINWBWEB, script.toString());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(activity, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
