package com.garredex.news.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.garredex.news.JtbcNewsApplication;
import com.taboola.android.Taboola;

import d7.RemoteMessage;

import d8.ReservationManager;

import i9.Logger;

import java.util.Map;

// JTBCFirebaseMessagingService
public final class JTBCFirebaseMessagingService extends FirebaseMessagingService {

	@Override // FirebaseMessagingService
	public final void onMessageReceived(RemoteMessage remoteMessage) {

		// "from"
		String strFrom = remoteMessage.getFrom();

		// data
		Map<String, String> mapData = remoteMessage.getData();

		//
		Logger.log( ">> from = " + strFrom );
		Logger.log( ">> payloads = " + mapData );

		// 데이터가 없으면 처리하지 않는다.
		if( mapData.isEmpty() ) {
			return;
		}

		//
		String strAlert = mapData.get( "alert" );
		String strSeq = mapData.get( "seq" );
		String strType = mapData.get( "type" );
		String strAid = mapData.get( "aid" );
		String strLink = mapData.get( "link" );

		//
		if( strAlert == null || "".equals( strAlert ) ) {
			strAlert = "";
		}
		if( strSeq == null || "".equals( strSeq ) ) {
			strSeq = "";
		}
		if( strType == null || "".equals( strType ) ) {
			strType = "";
		}
		if( strAid == null || "".equals( strAid ) ) {
			strAid = "";
		}
		if( strLink == null || "".equals( strLink ) ) {
			strLink = "";
		}

		//
		Logger.log( ">> alert = " + strAlert );
		Logger.log( ">> seq = " + strSeq );
		Logger.log( ">> type = " + strType );
		Logger.log( ">> aid = " + strAid );
		Logger.log( ">> link = " + strLink );

		//
		ReservationManager.handlePush( this, strAlert, strSeq, strType, strAid, strLink );
	}

	// 토큰이 업데이트되면(앱 설치, 데이터 삭제, 토큰 삭제), 새 토큰을 전달합니다.
	@Override // FirebaseMessagingService
	public final void onNewToken( String strToken ) {

		// Taboola
		boolean bPushAvailable = JtbcNewsApplication.PrefsHelper.getBoolean2( "PREF_PUSH_NOTI_AVAILABLE", true );

		//
		Taboola.registerPush( PushResultLogger.INSTANCE, bPushAvailable );
	}

}
