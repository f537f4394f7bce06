/*
 * Login screen that hosts a web login page and connects it to native Facebook login and a server
 * registration call. onCreate adds the activity to the shared activity stack, inflates the
 * binding, configures the WebView and loads "login" under the server base URL stored in
 * preferences. onDestroy removes the stack entry and destroys the WebView. setupWebView attaches
 * callbacks to the inherited webController, playbackListener and jsBridge when they are present.
 * These callbacks add and remove popup WebViews, start a Facebook read-permission login, show or
 * hide a loading dialog, and post a registration token to the server.
 */
package com.garredex.news.login;

import dialog.LoadingDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import app.AppExecutor;
import app.RegisterObserver;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.R;
import com.garredex.news.common.hidden.HiddenPrefActivity;

import databinding.ActivityLoginBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network.HttpClient;

import com.garredex.news.common.hidden.HiddenKeys;

import aod.AodManager;

import base.BaseActivity;
import base.BaseActivity2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// LoginActivity
public final class LoginActivity extends BaseActivity {

	// REQUEST_CODE
	public static final int REQUEST_CODE = 0;

	// Facebook 로그인 결과 수신
	public CallbackManager facebookCallbackManager;

	// Binding
	public ActivityLoginBinding bindingLogin;

	//
	@Override // AppCompatActivity
	public final void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// addActivity
		ArrayList<Activity> arrActivities = BaseActivity2.activityStack;
		// The removal in onDestroy undoes this entry in the shared list.
		if( arrActivities != null ) arrActivities.add( this );

		// Binding 설정
		ActivityLoginBinding bindingLogin = ActivityLoginBinding.inflate( getLayoutInflater() );

		// binding
		this.bindingLogin = bindingLogin;

		//
		setContentView( bindingLogin.getRoot() );

		// WebView
		WebView WBWebView = bindingLogin.LOGINWBWEB;
		setupWebView( WBWebView );
		loadWebUrl( WBWebView, JTBCNewsApplication.PrefsHelper.getString( "PREF_SEVER_TYPE", "https://media-api.example/" ) + "login", false );

		//
		AppExecutor.execute( new Runnable() {
			@Override
			public void run() {
				// Any loading dialog is dismissed through AppExecutor rather than inline.
				dismissLoading();
			}
		} );
	}

	// WebView
	@Override // BaseActivity
	public final void setupWebView( WebView wb ) {
		// The null checks below cover inherited fields that may be unset after the base setup.
		super.setupWebView( wb );

		// WebView 추가/제거 콜백
		if( this.webController != null ) {
			// These two settings let the page open popup windows. webController reports each popup
			// through onShowWebView, and the popup is then attached to LOGINFLWEB.
			wb.getSettings().setSupportMultipleWindows( true );
			wb.getSettings().setJavaScriptCanOpenWindowsAutomatically( true );
			// bShow true adds the popup view and false removes it. A null WebView is ignored.
			this.webController.onShowWebView = new Function2<WebView, Boolean, Unit>() {
				@Override
				public Unit invoke( WebView myWebView, Boolean bShow ) {
					//
					if( myWebView != null ) {

						// ADD
						if( bShow ) {

							getBindingLogin().LOGINFLWEB.addView( myWebView );

						}
						// REMOVE
						else {

							getBindingLogin().LOGINFLWEB.removeView( myWebView );

						}
					}

					//
					return Unit.INSTANCE;
				}
			};
		}

		// Facebook
		FacebookSdk.setApplicationId( getString( R.string.facebook_app_id ) );
		FacebookSdk.setClientToken( getString( R.string.facebook_client_token ) );
		// The app id and client token are set before sdkInitialize so that initialization uses
		// them.
		FacebookSdk.sdkInitialize( getApplicationContext() );
		facebookCallbackManager = CallbackManager.Factory.create();
		// The callback is registered once here, and every later login request reports through it.
		// onActivityResult forwards results to facebookCallbackManager so that they reach
		// FacebookLoginCallback.
		LoginManager.Companion.getInstance().registerCallback( facebookCallbackManager, new FacebookLoginCallback( LoginActivity.this ) );

		//
		if( this.playbackListener != null ) {

			// 로그인 버튼 클릭 이벤트 처리
			this.playbackListener.onLogin = new Function0<Unit>() {
				@Override
				public Unit invoke() {

					//
					final String EMAIL = "email";
					final String PUBLIC_PROFILE = "public_profile";
					// Permissions requested from Facebook: the public profile and the email
					// address.
					final List<String> ARR_PERMS = List.of( PUBLIC_PROFILE, EMAIL );

					// 한번 로그아웃
					LoginManager.Companion.getInstance().logOut();

					// 로그인 요청 (결과는 위에서 한 번 등록한 콜백으로 받습니다)
					LoginManager.Companion.getInstance().logInWithReadPermissions( LoginActivity.this, ARR_PERMS );

					//
					return Unit.INSTANCE;
				}
			};
		}

		//
		if( this.playbackListener != null ) {
			// 로딩바 처리
			this.playbackListener.onLoading = new Function1<Boolean, Unit>() {
				@Override
				public Unit invoke( Boolean bShowLoading ) {
					//
					if( bShowLoading ) {

						// A dialog cannot be shown for a destroyed activity, so show requests that
						// arrive after destruction are dropped. The dialog is created lazily once
						// and reused.
						if( !LoginActivity.this.isDestroyed() ) {
							if( LoginActivity.this.loadingDialog == null ) {
								LoginActivity.this.loadingDialog = new LoadingDialog( LoginActivity.this );
							}
							if( !LoginActivity.this.loadingDialog.isShowing() ) {
								LoginActivity.this.loadingDialog.show();
							}
						}

					} else if( !bShowLoading ) {

						// A false value hides the dialog through the shared dismiss path.
						LoginActivity.this.dismissLoading();

					}

					//
					return Unit.INSTANCE;
				}
			};
		}

		//
		if( this.jsBridge != null ) wb.addJavascriptInterface( this.jsBridge, "Android" );

		// JavaBridge에 Callback 추가
		if( this.jsBridge != null ) {

			// 회원가입/업데이트 javascript bridge call
			this.jsBridge.onRegister = new Function2<String, String, Unit>() {
				@Override
				public Unit invoke( String strToken, String strGoMainPage ) {

					//
					final RegisterCallback REGISTER_CALLBACK = new RegisterCallback( LoginActivity.this, strGoMainPage );

					// 회원가입/업데이트 API 접근
					HashMap<String, String> mapHeaders = new HashMap<>();
					// These headers tell the register endpoint the platform and the app. The
					// page's token is sent as the "token" parameter, and RegisterObserver delivers
					// the reply to RegisterCallback.
					mapHeaders.put( "request-with-os", "android" );
					mapHeaders.put( "request-with-app", "news" );

					HashMap<String, Object> mapParams = new HashMap<>();
					mapParams.put( "token", strToken );

					//
					HttpClient.create( JTBCNewsApplication.PrefsHelper.getString( "PREF_SEVER_TYPE", "https://media-api.example/" ) )
							.request( "api/user/register/", mapHeaders, mapParams )
							.enqueue( new RegisterObserver<>( REGISTER_CALLBACK ) );

					//
					return Unit.INSTANCE;
				}
			};
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// facebookCallbackManager is set in setupWebView, which onCreate calls, so it exists
		// before any result arrives.
		super.onActivityResult(requestCode, resultCode, data);

		// 페이스북 로그인
		facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override // AppCompatActivity
	public final void onDestroy() {
		super.onDestroy();

		// removeActivity
		ArrayList<Activity> arrActivities = BaseActivity2.activityStack;
		// The WebView is destroyed after the stack entry is removed, so its resources are released
		// with the screen.
		if( arrActivities != null ) arrActivities.remove( this );

		//
		BaseActivity2.destroyWebView( getBindingLogin().LOGINWBWEB );
	}

	//
	@Override // AppCompatActivity
	public final boolean onKeyDown( int nKeyCode, KeyEvent evtKey ) {
		//
		if( HiddenKeys.isHiddenKey( getBaseContext(), nKeyCode ) ) {
			//
			startActivity( new Intent( this, HiddenPrefActivity.class ) );
			// A hidden key opens the hidden preferences screen and is not passed on to the base
			// key handling.
			return false;
		}

		//
		return super.onKeyDown( nKeyCode, evtKey );
	}

	@Override // AppCompatActivity
	public final void onResume() {
		// When AodManager.aodState is 3, the WebView gives up focus after each resume.
		super.onResume();

		// AOD 모드가 3일 때 WebView 포커스 해제
		if( AodManager.aodState == 3 ) getBindingLogin().LOGINWBWEB.clearFocus();
	}

	//
	public final ActivityLoginBinding getBindingLogin() { return this.bindingLogin; }
}
