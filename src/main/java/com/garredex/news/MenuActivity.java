/*
 * Hosts a single WebView that shows a menu page and links it to native code through a JavaScript
 * bridge. onCreate inflates the layout and adds the activity to the shared activity stack, onStart
 * configures the WebView and loads the menu address, and onDestroy undoes both. Bridge callbacks
 * installed in setupFinishCallback handle logout, push and mobile-data settings, plus a finish
 * request that is deferred to the next onResume through finishOnResume. Results from child
 * activities are passed back to the caller with setResult, sometimes after reloading the menu. The
 * send methods serialize a script object with Gson and hand it to sendScript for the same WebView.
 */
package com.garredex.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewbinding.ViewBindings;

import com.google.gson.Gson;
import com.garredex.news.common.data.Reserve;
import com.garredex.news.common.data.script.AccessLevelScript;
import com.garredex.news.common.data.script.CommentScript;
import com.garredex.news.common.data.script.ReserveScript;
import com.garredex.news.common.data.script.Rotation;
import com.taboola.android.Taboola;

import bridge.JsBridge;

import databinding.MenuBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import core.Logger;

import java.util.ArrayList;

import dialog.PermissionDialog;

import notification.NotificationState;

import base.BaseActivity;
import base.BaseActivity2;

import kotlin.Unit;

public final class MenuActivity extends BaseActivity {
	/**
	 * Assigned only in onCreate; read it through getBinding, which throws if onCreate has not run
	 * yet.
	 */
	public MenuBinding bindingMenu;
	
	/**
	 * Set by the onFinishRequested callback and consumed and reset by onResume, which then
	 * finishes the activity.
	 */
	public boolean finishOnResume;
	
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The activity adds itself here and removes itself in onDestroy, so the shared stack holds
		// it only while it is alive; a null stack is skipped.
		ArrayList<Activity> activityStack = BaseActivity2.activityStack;
		if (activityStack != null) {
			activityStack.add(this);
		}

		View view = getLayoutInflater().inflate(R.layout.activity_menu, null, false);
		WebView menuWebView = (WebView) ViewBindings.findChildViewById(view, R.id.MENU_WB_WEB);
		if (menuWebView == null) {
			// Inflation is done by hand, so a layout without the WebView id fails at once with a
			// NullPointerException naming that id, not later on first use.
			String resourceName = view.getResources().getResourceName(R.id.MENU_WB_WEB);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		this.bindingMenu = new MenuBinding((ConstraintLayout) view, menuWebView);
    setContentView(getBinding().rootView);
	}

	@Override
	public final void onStart() {
		super.onStart();
		
		WebView webView = getBinding().MENUWBWEB;
		Intrinsics.checkNotNullExpressionValue(webView, "bindingMenu.MENUWBWEB");
		// Both setup and loadPage run on every start, not only after onCreate, so they repeat
		// whenever the activity becomes visible again.
		setupWebView(webView);
    
    WebView webView2 = getBinding().MENUWBWEB;
		Intrinsics.checkNotNullExpressionValue(webView2, "bindingMenu.MENUWBWEB");
		BaseActivity2.loadPage(this, webView2, getMenuUrl(), true, 8);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The flag is cleared before finish() so a later resume does not finish again; the
		// notification check below still runs in the same call.
		if (finishOnResume) {
			finishOnResume = false;
			finish();
		}
		// When OS notifications are off and the stored push preference is true, or absent and so
		// defaulting to true, push registration is refreshed with both flags false.
		if (!(NotificationManagerCompat.from(this).areNotificationsEnabled()) && JTBCNewsApplication.PrefsHelper.getBoolean("PREF_PUSH_NOTI_AVAILABLE", true)) {
			Taboola.registerPush(new NotificationState(this, false, false), false);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		ArrayList<Activity> activityStack = BaseActivity2.activityStack;
		if (activityStack != null) {
			activityStack.remove(this);
		}

		WebView webView = getBinding().MENUWBWEB;
		Intrinsics.checkNotNullExpressionValue(webView, "bindingMenu.MENUWBWEB");
		BaseActivity2.destroyWebView(webView);
	}

	@Override
	public final void onActivityResult(int requestCode, int result, Intent intent) {
		super.onActivityResult(requestCode, result, intent);
		// Whatever the result code, request 110 refreshes push registration using the current OS
		// notification setting as both the state and the flag.
		if (requestCode == 110) {
			boolean enabled = (NotificationManagerCompat.from(this)).areNotificationsEnabled();
			NotificationState notificationState = new NotificationState(this, false, enabled);
			Taboola.registerPush(notificationState, enabled);
		}
		// Result codes not listed leave this activity's result untouched. Example: 202 reloads the
		// menu and then, by falling through, returns 202 to the caller; 208 returns it and closes
		// the menu.
		switch (result) {
			case 202:
				WebView webView = getBinding().MENUWBWEB;
				Intrinsics.checkNotNullExpressionValue(webView, "bindingMenu.MENUWBWEB");
				loadWebUrl(webView, getMenuUrl(), true);
				// falls through to setResult
			case 201:
			case 204:
			case 206:
				setResult(result);
				break;
			case 209:
				String url = getBinding().MENUWBWEB.getUrl();
				// The menu is reloaded only when the WebView holds a URL that Logger.isValidUrl
				// accepts; the result is passed on either way.
				if ((url != null) && (Logger.isValidUrl(url))) {
					WebView webView3 = getBinding().MENUWBWEB;
					Intrinsics.checkNotNullExpressionValue(webView3, "bindingMenu.MENUWBWEB");
					loadWebUrl(webView3, getMenuUrl(), true);
				}
				setResult(result);
				break;
			case 208:
				setResult(result);
				finish();
				break;
		}
	}

	public final String getMenuUrl() {
		String intentUrl = "";
		Intent intent = getIntent();
		if (intent != null) {
			intentUrl = intent.getStringExtra("EXTRA_MENU_FULL_URL");
			if (intentUrl == null) {
				intentUrl = "";
			}
		}
		if ((TextUtils.isEmpty(intentUrl)) || (!intentUrl.regionMatches(true, 0, "http", 0, 4))) {
			intentUrl = JTBCNewsApplication.PrefsHelper.getString("PREF_SEVER_TYPE", "https://newsapi.example/") + "menu";
		}
		return intentUrl;
	}

	@Override
	public final void setupWebView(WebView webView) {
		super.setupWebView(webView);

		JsBridge jsBridge = this.jsBridge;
		if (jsBridge != null) {
			// Exposes the bridge to page script as the global "Android"; without a bridge the page
			// gets no native interface.
			webView.addJavascriptInterface(jsBridge, "Android");
		}
	}

	@Override
	public final void setupFinishCallback() {
		super.setupFinishCallback();
    
    if (jsBridge != null) {
      // On logout the cached login info is cleared, the menu reloads, and result 203 is set for
      // the caller before the toast.
      jsBridge.onLogout = new Function0() {
        @Override
        public final Object invoke() {
          Logger.loginInfo = null;
          WebView webView = MenuActivity.this.getBinding().MENUWBWEB;
          Intrinsics.checkNotNullExpressionValue(webView, "bindingMenu.MENUWBWEB");
          loadWebUrl(webView, getMenuUrl(), true);
          setResult(203);
          Toast.makeText(MenuActivity.this, "로그아웃 되었습니다.", Toast.LENGTH_SHORT).show();
          return Unit.INSTANCE;
        }
      };
    }
		
		if (this.jsBridge != null) {
			final Function1 pushCallback = new Function1() {
				@Override
				public final Object invoke(Object obj) {
					boolean bPushAvailable = ((Boolean) obj).booleanValue();
					final MenuActivity activity = MenuActivity.this;

					// With OS notifications on, the requested flag is registered directly; with
					// them off, a request to enable opens a dialog about the denied permission,
					// and a request to disable does nothing.
					if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
						NotificationState notificationState = new NotificationState(activity, true, bPushAvailable);
						Taboola.registerPush(notificationState, bPushAvailable);
					}
					else if (bPushAvailable) {
						PermissionDialog permissionDialog = new PermissionDialog(activity);
						String titleText = activity.getString(R.string.title_os_notification);
						Intrinsics.checkNotNullExpressionValue(titleText, "getString(R.string.title_os_notification)");
						String messageText = activity.getString(R.string.denied_permission_os_notification);
						Intrinsics.checkNotNullExpressionValue(messageText, "getString(R.string.denie…rmission_os_notification)");
						permissionDialog.show(titleText, messageText, "", true, new NotificationPermissionListener(activity));
					}
					return Unit.INSTANCE;
				}
			};
			jsBridge.onPushAvailable = pushCallback;
		}

		JsBridge jsBridge = this.jsBridge;
		if (jsBridge != null) {
			jsBridge.onLteAvailable = new Function1() {
				@Override
				public final Object invoke(Object obj) {
					boolean bLteAvailable = ((Boolean) obj).booleanValue();
					
					// The choice is saved, confirmed with a toast, and then the current access
					// level is pushed back to the page.
					JTBCNewsApplication.PrefsHelper.putBoolean("PREF_3G_LTE_AVAILABLE", bLteAvailable);

					String toastMessage = "";
					if (bLteAvailable) {
						toastMessage = "3G/LTE 시청 설정을 합니다.";
					} else {
						toastMessage = "3G/LTE 시청 설정을 해지합니다.";
					}
					
					final MenuActivity activity = MenuActivity.this;
					Intrinsics.checkNotNullParameter(activity, "context");
					Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();

					activity.sendAccessLevel();
					return Unit.INSTANCE;
				}
			};
		}
		
		// Only sets the flag; the actual finish happens in onResume.
		onFinishRequested = new Function0() {
			@Override
			public final Object invoke() {
				finishOnResume = true;
				return Unit.INSTANCE;
			}
		};
	}

	@Override
	public final void sendAccessLevel() {
		super.sendAccessLevel();
		
		// Each send method follows the same path: build a script object, turn it into JSON with
		// Gson, and pass that string to sendScript for the menu WebView.
		AccessLevelScript accessLevelScript = new AccessLevelScript(getAccessLevel());
		String strScript = new Gson().toJson(accessLevelScript);
		Intrinsics.checkNotNullExpressionValue(strScript, "strScript");
		WebView webView = getBinding().MENUWBWEB;
		Intrinsics.checkNotNullExpressionValue(webView, "bindingMenu.MENUWBWEB");
		sendScript(webView, strScript);
	}

	@Override
	public final void sendReserve(Reserve reserve) {
		Intrinsics.checkNotNullParameter(reserve, "reserve");
		super.sendReserve(reserve);

		ReserveScript reserveScript = new ReserveScript(reserve);
		String strScript = new Gson().toJson(reserveScript);
		Intrinsics.checkNotNullExpressionValue(strScript, "strScript");
		WebView webView = getBinding().MENUWBWEB;
		Intrinsics.checkNotNullExpressionValue(webView, "bindingMenu.MENUWBWEB");
		sendScript(webView, strScript);
	}

	@Override
	public final void sendComment(String strText) {
		Intrinsics.checkNotNullParameter(strText, "strText");
		super.sendComment(strText);
		// Line breaks become the two characters backslash and n before serialization, so a
		// two-line "a" and "b" is sent as the text a\nb.
		CommentScript commentScript = new CommentScript(strText.replace("\n", "\\n"));
		String strScript = new Gson().toJson(commentScript);
		Intrinsics.checkNotNullExpressionValue(strScript, "strScript");
		WebView webView = getBinding().MENUWBWEB;
		Intrinsics.checkNotNullExpressionValue(webView, "bindingMenu.MENUWBWEB");
		sendScript(webView, strScript);
	}

	@Override
	public final void sendRotation(boolean bLandScape) {
		super.sendRotation(bLandScape);
		Rotation rotation = new Rotation();
		String str;
		// The page receives "landscape" for true and "portrait" for false.
		if (bLandScape) {
			str = "landscape";
		} else {
			str = "portrait";
		}
		rotation.setValue(str);
		String strScript = new Gson().toJson(rotation);
		Intrinsics.checkNotNullExpressionValue(strScript, "strScript");
		WebView webView = getBinding().MENUWBWEB;
		Intrinsics.checkNotNullExpressionValue(webView, "bindingMenu.MENUWBWEB");
		sendScript(webView, strScript);
	}

	public static final int INITIAL_VALUE = 0;

  public final MenuBinding getBinding() {
    MenuBinding binding = this.bindingMenu;
    if (binding != null) {
        return binding;
    }
    // Reached only before onCreate assigns the binding; the helper throws, so callers never
    // receive null.
    Intrinsics.throwUninitializedPropertyAccessException("bindingMenu");
    throw null;
  }
}
