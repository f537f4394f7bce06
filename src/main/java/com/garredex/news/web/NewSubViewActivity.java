/*
 * Shows a web page in a WebView under a title bar with a close button, taking the title and URL
 * from intent extras. onCreate binds the views and registers the activity in the shared activity
 * stack. onStart runs setupWebView only while nothing is loaded yet. setupWebView exposes a
 * JsBridge to the page as "Android", whose back and close callbacks end the activity and whose
 * finish callback sets isMembershipOut. That flag decides whether closing returns result code 204
 * or 207, and onDestroy unregisters the activity and destroys the WebView.
 */
package com.garredex.news.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.garredex.news.R;

import databinding.ActivityNewSubviewBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import core.Logger;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import android.webkit.CookieManager;

import base.BaseActivity;
import base.BaseActivity2;

import kotlin.Unit;

import bridge.JsBridge;

public final class NewSubViewActivity extends BaseActivity {
    public static final int
    NO_RESULT_CODE = 0;
    public ActivityNewSubviewBinding bindingNewSubview;
    public boolean isMembershipOut;

    /**
     * Shared exit for the close button, the back key after a finish, and the bridge's onClose and
     * onBack. It returns 204 once the page has fired onFinish, otherwise 207, and then finishes.
     */
    public final void finishWithMembershipResult() {
        if (this.isMembershipOut) {
            setResult(204);
            finish();
            return;
        }
        setResult(207);
        finish();
    }

    @Override
    public void setupWebView(WebView webView) {
        super.setupWebView(webView);
        Intent intent = getIntent();
        String url = "";
        // A missing intent or extra gives an empty title, and the URL below likewise falls back to
        // "", so neither reaches the views or loadPage as null.
        String titleExtra = intent != null ? intent.getStringExtra("EXTRA_NEW_SUBVIEW_TITLE") : null;
        String title = titleExtra == null ? "" : titleExtra;
        Intent urlIntent = getIntent();
        String urlExtra;
        if (urlIntent != null && (urlExtra = urlIntent.getStringExtra("EXTRA_NEW_SUBVIEW_URL")) != null) {
            url = urlExtra;
        }
        // A fresh bridge is built on each setup, and the callbacks are set on the same instance
        // the page reaches as "Android".
        JsBridge jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, "Android");
        jsBridge.onClose = new CloseAction();
        jsBridge.onFinish = new FinishAction();
        jsBridge.onBack = new BackAction();
        getBindingNewSubview().titleText.setText(title);
        ActivityNewSubviewBinding bindingNewSubview = getBindingNewSubview();
        bindingNewSubview.closeButton.setOnClickListener(v -> finishWithMembershipResult());
        // Loading comes last, after the bridge, the title and the close listener are in place.
        BaseActivity2.loadPage(this, webView, url, false, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back order: after onFinish, back closes with 204 instead of walking history. Otherwise
        // it steps back in the WebView, and only on the first page does it finish with 207 through
        // the default back handling.
        if (this.isMembershipOut) {
            finishWithMembershipResult();
        } else if (getBindingNewSubview().webView.canGoBack()) {
            getBindingNewSubview().webView.goBack();
        } else {
            setResult(207);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // activityStack is a static list shared with other activities; when it is null this
        // activity is simply not tracked, and onDestroy mirrors the add with a remove.
        ArrayList<Activity> activityStack = BaseActivity2.activityStack;
        if (activityStack != null) {
            activityStack.add(this);
        }
        View inflate = getLayoutInflater().inflate(R.layout.activity_new_subview, null, false);
        // viewId follows each lookup in turn, so a missing view is named in the exception. For
        // example, if the close image is absent, viewId is NEW_SUBVIEW_IV_CLOSE when the throw is
        // reached.
        int viewId = R.id.NEW_SUBVIEW_CL_TOP;
        // The top ConstraintLayout is only checked for presence; the binding takes the inflated
        // root itself as its layout.
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.NEW_SUBVIEW_CL_TOP)) != null) {
            viewId = R.id.NEW_SUBVIEW_IV_CLOSE;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.NEW_SUBVIEW_IV_CLOSE);
            if (appCompatImageView != null) {
                viewId = R.id.NEW_SUBVIEW_TV_TITLE;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.NEW_SUBVIEW_TV_TITLE);
                if (textView != null) {
                    viewId = R.id.NEW_SUBVIEW_WB_WEB;
                    WebView webView = (WebView) ViewBindings.findChildViewById(inflate, R.id.NEW_SUBVIEW_WB_WEB);
                    if (webView != null) {
                        this.bindingNewSubview = new ActivityNewSubviewBinding((ConstraintLayout) inflate, appCompatImageView, textView, webView);
                        setContentView(getBindingNewSubview().root);
                        return;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArrayList<Activity> activityStack = BaseActivity2.activityStack;
        if (activityStack != null) {
            activityStack.remove(this);
        }
        // This lookup needs the binding, which onCreate sets before any later lifecycle call.
        WebView webView = getBindingNewSubview().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "bindingNewSubview.NEWSUBVIEWWBWEB");
        BaseActivity2.destroyWebView(webView);
    }

    @Override
    public void onStart() {
        super.onStart();
        WebView webView = getBindingNewSubview().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "bindingNewSubview.NEWSUBVIEWWBWEB");
        // Set up and loaded on the first start only; a return keeps the page the user is on.
        if (webView.getUrl() != null) {
            return;
        }
        setupWebView(webView);
    }

    /**
     * The back and close callbacks behave alike, each routing to finishWithMembershipResult and
     * returning Unit as a Kotlin Function0 requires.
     */
    final class BackAction extends Lambda implements Function0 {
        BackAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            int noResultCode = NewSubViewActivity.NO_RESULT_CODE;
            NewSubViewActivity.this.finishWithMembershipResult();
            return Unit.INSTANCE;
        }
    }

    final class CloseAction extends Lambda implements Function0 {
        CloseAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            int noResultCode = NewSubViewActivity.NO_RESULT_CODE;
            NewSubViewActivity.this.finishWithMembershipResult();
            return Unit.INSTANCE;
        }
    }

    /**
     * Called when the page signals it is done. It does not finish the activity; it marks
     * isMembershipOut so the next close or back returns 204, clears Logger.loginInfo, and flushes
     * cookies to storage on LOLLIPOP_MR1 and later.
     */
    final class FinishAction extends Lambda implements Function0 {
        FinishAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            NewSubViewActivity.this.isMembershipOut = true;
            Logger.loginInfo = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                CookieManager.getInstance().flush();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if read before onCreate assigns the binding. The
     * trailing throw only satisfies the compiler, since the call before it always throws.
     */
    public final ActivityNewSubviewBinding getBindingNewSubview() {
        ActivityNewSubviewBinding activityNewSubviewBinding = this.bindingNewSubview;
        if (activityNewSubviewBinding != null) {
            return activityNewSubviewBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bindingNewSubview");
        throw null;
    }
}
