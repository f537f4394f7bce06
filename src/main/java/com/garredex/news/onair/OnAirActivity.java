/*
 * Runs a screen that shows a video player view above a WebView and passes scripts to that page.
 * onCreate builds the view binding by hand and throws if any required child view is missing.
 * onResume asks HttpClient for streaming data when the player does not exist yet, using the
 * configured on-air URL directly or loading the configuration first. The send methods each turn a
 * script object into JSON with Gson and pass it to the WebView through sendScript. Lifecycle
 * methods start and stop playback, hide parts of the layout in landscape, and tear down the
 * WebView.
 */
package com.garredex.news.onair;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.gson.Gson;
import com.garredex.jtbcplayer.JtbcPlayerView;
import com.garredex.news.R;
import com.garredex.news.common.data.BaseApi;
import com.garredex.news.common.data.StreamingData;
import com.garredex.news.common.data.Reserve;
import com.garredex.news.common.data.response.ResBase;
import com.garredex.news.common.data.script.AccessLevelScript;
import com.garredex.news.common.data.script.CommentScript;
import com.garredex.news.common.data.script.ReserveScript;

import databinding.OnAirBinding;

import com.google.android.exoplayer2.Player;

import core.Logger;
import core.OrientationUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import retrofit2.Callback;

import base.BaseActivity;
import base.BaseActivity2;

import app.AppExecutor;
import app.RegisterObserver;

import callback.CommonApiCallback;

import network.HttpClient;

public final class OnAirActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void sendAccessLevel() {
        super.sendAccessLevel();

        // Mask 1 leaves the first argument at its default value
        AccessLevelScript scriptAccessLevel = new AccessLevelScript(getAccessLevel());
        String strScript = new Gson().toJson(scriptAccessLevel);

        WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
        sendScript(webViewOnair, strScript);
    }

    @Override
    public final void sendComment(String strText) {
        super.sendComment(strText);

        // Turns each line feed into the two characters backslash and n, so "a\nb" (3 chars)
        // becomes 4 chars; carriage returns are left unchanged.
        String strTask = strText.replace("\n", "\\n");
        CommentScript taskComment = new CommentScript(strTask);
        String strScript = new Gson().toJson(taskComment);

        WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
        sendScript(webViewOnair, strScript);
    }

    @Override
    public final void sendReserve(Reserve reserve) {
        super.sendReserve(reserve);

        ReserveScript scriptReserve = new ReserveScript(reserve);
        String strScript = new Gson().toJson(scriptReserve);

        WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
        sendScript(webViewOnair, strScript);
    }

    @Override
    public final void onActivityResult(int nRequestCode, int nResultCode, Intent intentData) {
        super.onActivityResult(nRequestCode, nResultCode, intentData);

        switch (nResultCode) {
            case 202:
            case 203: {
                WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
                loadWebUrl(webViewOnair, strOnAirUrl, false);

                setResult(nResultCode);
                break;
            }
            case 209: {
                String strUrl = getBindingOnair().ONAIRWBWEB.getUrl();
                if (strUrl != null && Logger.isValidUrl(strUrl)) {
                    WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
                    loadWebUrl(webViewOnair, strOnAirUrl, false);
                }
                setResult(nResultCode);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        int nVisibility;
        // An undefined orientation is handled like landscape; every other value, portrait
        // included, falls to the default and keeps the views visible.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
            case Configuration.ORIENTATION_LANDSCAPE:
                nVisibility = View.GONE;
                break;
            default:
                nVisibility = View.VISIBLE;
                break;
        }
        // The top bar and the WebView always share one visibility, so in landscape both are gone
        // together.
        getBindingOnair().ONAIRCLTOP.setVisibility(nVisibility);

        getBindingOnair().ONAIRWBWEB.setVisibility(nVisibility);

        Window window = getWindow();
        OrientationUtils.update(configuration, window);

        JtbcPlayerView jtbcPlayerViewPlayer = getBindingOnair().ONAIRJPVPLAYER;
        // Passes the raw Configuration orientation constant on to the player view.
        jtbcPlayerViewPlayer.setNCurrentOrientation(configuration.orientation);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity in the shared stack; onDestroy removes it again.
        if (BaseActivity2.activityStack != null) BaseActivity2.activityStack.add(this);

        // Inflated with no parent; the cast assumes the layout's root is a ConstraintLayout and
        // throws ClassCastException otherwise.
        View view = getLayoutInflater().inflate(R.layout.activity_onair, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        // nMissingId always holds the ID being checked, so the exception below names the first
        // child that was not found. ONAIR_CL_PLAYER and ONAIR_TV_TITLE are required but not kept
        // in the binding.
        int nMissingId = R.id.ONAIR_CL_PLAYER;
        if (ViewBindings.findChildViewById(view, R.id.ONAIR_CL_PLAYER) != null) {
            nMissingId = R.id.ONAIR_CL_TOP;
            ConstraintLayout constraintLayoutTop = ViewBindings.findChildViewById(view, R.id.ONAIR_CL_TOP);
            if (constraintLayoutTop != null) {
                nMissingId = R.id.ONAIR_IV_AUDIO;
                AppCompatImageView imageViewAudio = ViewBindings.findChildViewById(view, R.id.ONAIR_IV_AUDIO);
                if (imageViewAudio != null) {
                    nMissingId = R.id.ONAIR_IV_BACK;
                    AppCompatImageView imageViewBack = ViewBindings.findChildViewById(view, R.id.ONAIR_IV_BACK);
                    if (imageViewBack != null) {
                        nMissingId = R.id.ONAIR_JPV_PLAYER;
                        JtbcPlayerView jtbcPlayerViewPlayer = ViewBindings.findChildViewById(view, R.id.ONAIR_JPV_PLAYER);
                        if (jtbcPlayerViewPlayer != null) {
                            nMissingId = R.id.ONAIR_TV_TITLE;
                            if (ViewBindings.findChildViewById(view, R.id.ONAIR_TV_TITLE) != null) {
                                nMissingId = R.id.ONAIR_WB_WEB;
                                WebView webViewOnair = ViewBindings.findChildViewById(view, R.id.ONAIR_WB_WEB);
                                if (webViewOnair != null) {
                                    binding = new OnAirBinding(root, constraintLayoutTop, imageViewAudio, imageViewBack,
                                            jtbcPlayerViewPlayer, webViewOnair);
                                    // The content view is set before setupWebView, and only once
                                    // every required child has been found.
                                    setContentView(getBindingOnair().root);
                                    setupWebView(getBindingOnair().ONAIRWBWEB);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the audio icon is absent, nMissingId is still ONAIR_IV_AUDIO, and the
        // message ends with that resource's name.
        String strResourceName = view.getResources().getResourceName(nMissingId);
        throw new NullPointerException("Missing required view with ID: ".concat(strResourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (BaseActivity2.activityStack != null) BaseActivity2.activityStack.remove(this);

        WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
        // Runs after the activity is removed from the stack; the binding must still exist here, so
        // onCreate must have succeeded.
        BaseActivity2.destroyWebView(webViewOnair);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs on every onStart, and each call replaces the previous back-button listener.
        getBindingOnair().ONAIRIVBACK.setOnClickListener(v -> finish());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The streaming request is only made while no player exists, so resuming with a live
        // player skips the network call.
        if (getBindingOnair().ONAIRJPVPLAYER.getPlayer() == null) {
            CommonApiCallback apiCallback = new CommonApiCallback(this);

            ResBase resBaseConfig = AppExecutor.resBase;
            BaseApi api;
            String strOnAirVideoApiUrl;
            // Any null link in the config chain falls back to an empty URL, which sends control to
            // the config-loading branch below.
            if (resBaseConfig == null || (api = resBaseConfig.getApi()) == null
                    || (strOnAirVideoApiUrl = api.getOnair()) == null) {
                strOnAirVideoApiUrl = "";
            }

            // The holder gives the lambda access to the RegisterObserver, which wraps a
            // CommonApiCallback bound to this activity.
            Ref.ObjectRef<Callback<StreamingData>> observerRef = new Ref.ObjectRef<>();
            observerRef.element = new RegisterObserver<>(apiCallback);
            // Without a known on-air URL the config is loaded first
            if (TextUtils.isEmpty(strOnAirVideoApiUrl)) {
                // The result is cast to ResBase. The request is sent only when it carries a
                // non-empty on-air URL; otherwise nothing happens. Unit.INSTANCE is returned
                // because the Kotlin function type expects it.
                AppExecutor.execute(o -> {
                    ResBase objBase = (ResBase) o;
                    if (objBase != null && objBase.getApi() != null && !TextUtils.isEmpty(objBase.getApi().getOnair())) {
                        HttpClient.getInstance().getVideoInfo(objBase.getApi().getOnair()).enqueue(observerRef.element);
                    }
                    return Unit.INSTANCE;
                });
            } else {
                HttpClient.getInstance().getVideoInfo(strOnAirVideoApiUrl).enqueue(observerRef.element);
            }
        }

        // The request above is asynchronous, so right after it the player may still be null; this
        // only resumes a player that already exists.
        Player playerNT = getBindingOnair().ONAIRJPVPLAYER.getPlayer();
        if (playerNT != null) playerNT.setPlayWhenReady(true);
    }

    @Override
    public final void onPause() {
        super.onPause();

        Player playerNT = getBindingOnair().ONAIRJPVPLAYER.getPlayer();
        // Stops playback without releasing the player, so onResume can start it again without a
        // new request.
        if (playerNT != null) playerNT.setPlayWhenReady(false);
    }

    /**
     * The page URL that onActivityResult reloads; it starts empty.
     */
    public String strOnAirUrl = "";

    /**
     * Set only in onCreate. Every other method reads its views through getBindingOnair without a
     * null check, so they rely on onCreate having finished.
     */
    public OnAirBinding binding;
    public final OnAirBinding getBindingOnair() {
        return this.binding;
    }
}
