/*
 * A debug screen that builds its view binding by hand and turns each button into a shortcut for
 * trying one app feature against the text typed in its fields. onCreate inflates the layout, looks
 * up every required view and fails with the name of the first missing one, then stores the binding
 * and attaches the click handlers. Most handlers read the URL field through url() at click time,
 * so they act on whatever is typed when the button is pressed. getBinding guards the shared
 * binding field, and onDestroy stops the AodManager session that the bind button may have started.
 */
package com.garredex.news.common.hidden;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.garredex.news.R;

import databinding.AodTestBinding;

import com.garredex.news.common.alarm.AlarmNotificationReceiver;
import com.garredex.news.common.data.Vod;
import com.garredex.news.playlist.FullScreenPlayerActivity;

import java.util.ArrayList;

import core.Logger;

import kotlin.jvm.internal.Intrinsics;

import aod.AodManager;

import base.BaseActivity;

public final class AodTestActivity extends BaseActivity {
    public static final int NO_ID = 0;
    /**
     * Set once in onCreate, and only after every required view has been found; it is read through
     * getBinding, which throws while it is still null.
     */
    public AodTestBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_aod_test, null, false);
        // i always holds the ID of the view being looked up. When a lookup returns null, control
        // drops out of the nested ifs and the throw at the end names that view. Each view must be
        // present before the next one is tried.
        int i = R.id.AOD_BT_ALARM;
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_ALARM);
        if (button != null) {
            i = R.id.AOD_BT_ARTICLE;
            Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_ARTICLE);
            if (button2 != null) {
                i = R.id.AOD_BT_BIND;
                Button button3 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_BIND);
                if (button3 != null) {
                    i = R.id.AOD_BT_ETC2;
                    Button button4 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_ETC2);
                    if (button4 != null) {
                        i = R.id.AOD_BT_KAKAO;
                        Button button5 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_KAKAO);
                        if (button5 != null) {
                            i = R.id.AOD_BT_LOGIN;
                            Button button6 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_LOGIN);
                            if (button6 != null) {
                                i = R.id.AOD_BT_LOGIN_DATA_CHECK;
                                Button button7 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_LOGIN_DATA_CHECK);
                                if (button7 != null) {
                                    i = R.id.AOD_BT_MAIN_MENU;
                                    Button button8 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_MAIN_MENU);
                                    if (button8 != null) {
                                        i = R.id.AOD_BT_MAIN_PAGE;
                                        Button button9 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_MAIN_PAGE);
                                        if (button9 != null) {
                                            i = R.id.AOD_BT_ONAIR;
                                            Button button10 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_ONAIR);
                                            if (button10 != null) {
                                                i = R.id.AOD_BT_PUSH;
                                                Button button11 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_PUSH);
                                                if (button11 != null) {
                                                    i = R.id.AOD_BT_SERVER;
                                                    Button button12 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_SERVER);
                                                    if (button12 != null) {
                                                        i = R.id.AOD_BT_SMR;
                                                        Button button13 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_SMR);
                                                        if (button13 != null) {
                                                            i = R.id.AOD_BT_SPLASH;
                                                            Button button14 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_SPLASH);
                                                            if (button14 != null) {
                                                                i = R.id.AOD_BT_TEST_ACTIVITY;
                                                                Button button15 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_TEST_ACTIVITY);
                                                                if (button15 != null) {
                                                                    i = R.id.AOD_BT_UNBIND;
                                                                    Button button16 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_UNBIND);
                                                                    if (button16 != null) {
                                                                        i = R.id.AOD_BT_VIDEO;
                                                                        Button button17 = (Button) ViewBindings.findChildViewById(inflate, R.id.AOD_BT_VIDEO);
                                                                        if (button17 != null) {
                                                                            i = R.id.AOD_ET_URL;
                                                                            AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(inflate, R.id.AOD_ET_URL);
                                                                            if (appCompatEditText != null) {
                                                                                i = R.id.AOD_TEST_ET_DATE;
                                                                                AppCompatEditText appCompatEditText2 = (AppCompatEditText) ViewBindings.findChildViewById(inflate, R.id.AOD_TEST_ET_DATE);
                                                                                if (appCompatEditText2 != null) {
                                                                                    i = R.id.AOD_TEST_ET_TIME;
                                                                                    AppCompatEditText appCompatEditText3 = (AppCompatEditText) ViewBindings.findChildViewById(inflate, R.id.AOD_TEST_ET_TIME);
                                                                                    if (appCompatEditText3 != null) {
                                                                                        i = R.id.view3;
                                                                                        // view3 and view4 are only checked for presence and
                                                                                        // are not kept in the binding.
                                                                                        if (ViewBindings.findChildViewById(inflate, R.id.view3) != null) {
                                                                                            i = R.id.view4;
                                                                                            if (ViewBindings.findChildViewById(inflate, R.id.view4) != null) {
                                                                                                // The root is cast to ConstraintLayout, so the
                                                                                                // layout's top element must be one. The buttons
                                                                                                // follow in lookup order, then the URL, date and
                                                                                                // time fields.
                                                                                                this.binding = new AodTestBinding((ConstraintLayout) inflate, button, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12, button13, button14, button15, button16, button17, appCompatEditText, appCompatEditText2, appCompatEditText3);
                                                                                                setContentView(getBinding().rootView);
                                                                                                // Bind connects first and loads the URL only in the
                                                                                                // connection callback, so url() is read when that
                                                                                                // callback runs, not when the button was pressed.
                                                                                                getBinding().AODBTBIND.setOnClickListener(v -> AodManager.connect(this, () -> AodManager.load(url())));
                                                                                                getBinding().AODBTUNBIND.setOnClickListener(v -> AodManager.stop());
                                                                                                // Push and the handler four lines below differ only
                                                                                                // in the scheme passed to openLink. Push uses a
                                                                                                // fixed string and the other reads its scheme from a
                                                                                                // string resource.
                                                                                                getBinding().AODBTPUSH.setOnClickListener(v -> openLink("jtbcnews"));
                                                                                                getBinding().AODBTSMR.setOnClickListener(v -> openVideo(url()));
                                                                                                getBinding().AODBTLOGIN.setOnClickListener(v -> openLogin());
                                                                                                getBinding().AODBTETC2.setOnClickListener(v -> openInLink(url()));
                                                                                                getBinding().AODBTKAKAO.setOnClickListener(v -> openLink(getString(R.string.kakao_scheme)));
                                                                                                // Shows Logger.loginInfo as text. Because
                                                                                                // String.valueOf is used, a null value appears in
                                                                                                // the toast as the word null.
                                                                                                getBinding().AODBTLOGINDATACHECK.setOnClickListener(v -> Toast.makeText(this, String.valueOf(Logger.loginInfo), Toast.LENGTH_SHORT).show());
                                                                                                // Main page and splash start two different classes
                                                                                                // that are both named MainActivity and differ only
                                                                                                // by package, so the full names are needed here.
                                                                                                getBinding().AODBTMAINPAGE.setOnClickListener(v -> startActivity(new Intent(this, com.garredex.news.web.MainActivity.class)));
                                                                                                // Video passes an empty ad argument to openVideo.
                                                                                                // SMR passes the URL field instead, so its Vod has
                                                                                                // the URL text in all of its first three values.
                                                                                                getBinding().AODBTVIDEO.setOnClickListener(v -> openVideo(""));
                                                                                                getBinding().AODBTSPLASH.setOnClickListener(v -> startActivity(new Intent(this, com.garredex.news.activity.MainActivity.class)));
                                                                                                // Sends an explicit broadcast straight to
                                                                                                // AlarmNotificationReceiver. The URL field becomes
                                                                                                // the program ID, and the date and time fields go as
                                                                                                // raw, unchecked text, so whatever format is typed
                                                                                                // here reaches the receiver as is.
                                                                                                getBinding().AODBTALARM.setOnClickListener(v -> sendBroadcast(new Intent(this, AlarmNotificationReceiver.class)
                                                                                                        .putExtra("EXTRA_RESERVED_PROGRAM_ID", url())
                                                                                                        .putExtra("EXTRA_RESERVED_PROGRAM_DATE", String.valueOf(getBinding().AODTESTETDATE.getText()))
                                                                                                        .putExtra("EXTRA_RESERVED_PROGRAM_TIME", String.valueOf(getBinding().AODTESTETTIME.getText()))));
                                                                                                // Article, menu and sub-view pass the URL field
                                                                                                // text, while on-air takes no input.
                                                                                                getBinding().AODBTARTICLE.setOnClickListener(v -> openArticle(url()));
                                                                                                getBinding().AODBTONAIR.setOnClickListener(v -> openOnAir());
                                                                                                getBinding().AODBTMAINMENU.setOnClickListener(v -> openMenu(url()));
                                                                                                getBinding().AODBTTESTACTIVITY.setOnClickListener(v -> openSubView(url()));
                                                                                                getBinding().AODBTSERVER.setOnClickListener(v -> startActivity(new Intent(this, HiddenPrefActivity.class)));
                                                                                                // Reached only when every lookup succeeded;
                                                                                                // returning here skips the throw below.
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if AOD_BT_BIND is absent, i still
        // holds R.id.AOD_BT_BIND and the message ends with that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /** The URL field: the audio, page or programme the buttons use. */
    private String url() {
        // Reads the field afresh on every call, so each handler sees the text current when it
        // runs. A null text becomes the string null.
        return String.valueOf(getBinding().AODETURL.getText());
    }

    /** Opens the old home screen as a push or Kakao link with [scheme] does: the URL field as an article. */
    private void openLink(String scheme) {
        startActivity(new Intent(this, com.garredex.news.web.MainActivity.class)
                .putExtra("EXTRA_PUSH_LINK", scheme + "://article?url=" + url()));
    }

    /** Plays the URL field in the playlist player, with [adUrl] as its pre-roll ad tag when given (SMR). */
    private void openVideo(String adUrl) {
        ArrayList<Vod> vods = new ArrayList<>();
        // The list always holds a single Vod. The URL text fills its first two values and its
        // fourth is empty.
        vods.add(new Vod(url(), url(), adUrl, ""));
        startActivity(new Intent(this, FullScreenPlayerActivity.class).putParcelableArrayListExtra("BUNDLE_VOD_LIST", vods));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops AodManager after the superclass teardown, so a session connected by the bind
        // button is stopped when this screen is destroyed.
        AodManager.stop();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        // Each check throws if its array is null, before the call reaches the superclass.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(i, permissions, grantResults);
    }

    public final AodTestBinding getBinding() {
        AodTestBinding aodTestBinding = this.binding;
        if (aodTestBinding != null) {
            return aodTestBinding;
        }
        // Throws when binding is read before onCreate sets it. The throw null below is never
        // reached; it is there only because Java requires the method to return or throw.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
