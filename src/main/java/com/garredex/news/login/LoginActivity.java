package com.garredex.news.login;

import a8.LoadingDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import c8.AppExecutor;
import c8.RegisterObserver;

import com.garredex.news.JtbcNewsApplication;
import com.garredex.news.common.hidden.HiddenPrefActivity;

import f1.LoginManager;

import f8.ActivityLoginBinding;

import g0.CallbackManager;

import h8.FacebookLoginCallback;

import h9.Function0;
import h9.Function1;
import h9.Function2;

import i9.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import r7.HttpClient;

import s7.HiddenKeys;

import v0.CallbackManagerImpl;

import w7.AodManager;

import y7.ActivityStack;
import y7.BaseActivity;

import y8.Unit;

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
		ArrayList<Activity> arrActivities = ActivityStack.activities;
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

		//
		AppExecutor.execute( new Runnable() {
			@Override
			public void run() {
				dismissLoading();
			}
		} );
	}

	// WebView
	@Override // BaseActivity
	public final void setupWebView( WebView wb ) {
		super.setupWebView( wb );

		// WebView 추가/제거 콜백
		if( this.webController != null ) {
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
		facebookCallbackManager = new CallbackManagerImpl();

		//
		if( this.playbackListener != null ) {

			// 로그인 버튼 클릭 이벤트 처리
			this.playbackListener.onLogin = new Function0<Unit>() {
				@Override
				public Unit invoke() {

					//
					final String EMAIL = "email";
					final String PUBLIC_PROFILE = "public_profile";
					final List<String> ARR_PERMS = List.of( PUBLIC_PROFILE, EMAIL );

					// 한번 로그아웃
					LoginManager.Companion.getInstance().logOut();

					// 로그인 요청 후 로그인 결과를 받기 위해 콜백을 등록합니다.
					LoginManager Manager = LoginManager.Companion.getInstance();
					Manager.logInWithReadPermissions( LoginActivity.this, ARR_PERMS );
					Manager.registerCallback( facebookCallbackManager, new FacebookLoginCallback( LoginActivity.this ) );

					//
					return Unit.INSTANCE;
				}
			};
		}

		//
		if( this.playbackListener != null ) {
			// 로딩바 처리
			new Function1<Boolean, Unit>() {
				@Override
				public Unit invoke( Boolean bShowLoading ) {
					//
					if( bShowLoading ) {

						if( !LoginActivity.this.isDestroyed() ) {
							if( LoginActivity.this.loadingDialog == null ) {
								LoginActivity.this.loadingDialog = new LoadingDialog( LoginActivity.this );
							}
							if( !LoginActivity.this.loadingDialog.isShowing() ) {
								LoginActivity.this.loadingDialog.show();
							}
						}

					} else if( !bShowLoading ) {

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
					Logger.debug( strToken );

					//
					final RegisterCallback REGISTER_CALLBACK = new RegisterCallback( LoginActivity.this, strGoMainPage );

					// 회원가입/업데이트 API 접근
					HashMap<String, String> mapHeaders = new HashMap<>();
					mapHeaders.put( "request-with-os", "android" );
					mapHeaders.put( "request-with-app", "news" );

					HashMap<String, Object> mapParams = new HashMap<>();

					//
					HttpClient.create( JtbcNewsApplication.PrefsHelper.getString2( "PREF_SEVER_TYPE", "https://media-api.example/" ) )
							.request( "api/user/register/", mapHeaders, mapParams )
							.subscribe( new RegisterObserver( REGISTER_CALLBACK ) );

					//
					return Unit.INSTANCE;
				}
			};
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 페이스북 로그인
		facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override // AppCompatActivity
	public final void onDestroy() {
		super.onDestroy();

		// removeActivity
		ArrayList<Activity> arrActivities = ActivityStack.activities;
		if( arrActivities != null ) arrActivities.remove( this );

		//
		ActivityStack.clearWebView( getBindingLogin().LOGINWBWEB );
	}

	//
	@Override // AppCompatActivity
	public final boolean onKeyDown( int nKeyCode, KeyEvent evtKey ) {
		//
		if( HiddenKeys.isHiddenKey( getBaseContext(), nKeyCode ) ) {
			//
			startActivity( new Intent( this, HiddenPrefActivity.class ) );
			return false;
		}

		//
		return super.onKeyDown( nKeyCode, evtKey );
	}

	@Override // AppCompatActivity
	public final void onResume() {
		super.onResume();

		// AOD 모드가 3일 때 WebView 포커스 해제
		if( AodManager.nAodMode == 3 ) getBindingLogin().LOGINWBWEB.clearFocus();
	}

	//
	public final ActivityLoginBinding getBindingLogin() { return this.bindingLogin; }
}
