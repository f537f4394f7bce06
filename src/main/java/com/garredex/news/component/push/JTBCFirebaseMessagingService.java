/*
 * Receives Firebase Cloud Messaging data messages, turns their fields into a tappable
 * notification, and stores refreshed registration tokens. onMessageReceived ignores messages with
 * an empty data map, replaces missing alert, seq, type, aid and link values with empty strings,
 * logs them, and passes alert, seq, link and image to showPush. showPush creates the channel on
 * Android O and later if it does not exist yet. It then builds a notification whose tap opens
 * MainActivity with the link as an extra, and posts it at once or after Glide has loaded the
 * image. onNewToken blocks its thread until AppDataStore has saved the new token.
 */
package com.garredex.news.component.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garredex.news.R;
import com.garredex.news.activity.MainActivity;
import com.garredex.news.data.local.AppDataStore;

import app.notification.PushImageTarget;
import app.notification.PushNotifier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import timber.log.Timber;

import java.util.Map;

// JTBCFirebaseMessagingService
public final class JTBCFirebaseMessagingService extends FirebaseMessagingService {

	/**
	 * The channel created in showPush and the builder both use this id, so notifications go to
	 * that channel.
	 */
	static final String CHANNEL_ID = "news_push";

	@Override // FirebaseMessagingService
	public final void onMessageReceived(RemoteMessage remoteMessage) {

		// "from"
		String strFrom = remoteMessage.getFrom();

		// data
		Map<String, String> mapData = remoteMessage.getData();

		//
		Timber.d( ">> from = " + strFrom );
		Timber.d( ">> payloads = " + mapData );

		// 데이터가 없으면 처리하지 않는다.
		if( mapData.isEmpty() ) {
			// Messages that carry only a notification block and no data produce nothing here.
			return;
		}

		//
		String strAlert = mapData.get( "alert" );
		String strSeq = mapData.get( "seq" );
		String strType = mapData.get( "type" );
		String strAid = mapData.get( "aid" );
		String strLink = mapData.get( "link" );
		String strImage = mapData.get( "image" );

		//
		if( strAlert == null || "".equals( strAlert ) ) {
			// These checks only change a value when its key is missing, because an empty value is
			// already empty.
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
		Timber.d( ">> alert = " + strAlert );
		Timber.d( ">> seq = " + strSeq );
		Timber.d( ">> type = " + strType );
		Timber.d( ">> aid = " + strAid );
		Timber.d( ">> link = " + strLink );

		//
		showPush( strAlert, strSeq, strLink, strImage );
	}

	// 알림: 누르면 링크(KEY_SUB_PAGE)로 앱을 연다. 이미지가 있으면 큰 그림 알림.
	private void showPush( String strAlert, String strSeq, String strLink, String strImage ) {
		NotificationManager notificationManager = (NotificationManager) getSystemService( NOTIFICATION_SERVICE );
		// The channel is only created once, and Android keeps the importance a channel had when it
		// was created.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel( CHANNEL_ID ) == null ) {
			notificationManager.createNotificationChannel( new NotificationChannel( CHANNEL_ID,
					getString( R.string.notification_channel_name ), NotificationManager.IMPORTANCE_HIGH ) );
		}

		int notificationId;
		try {
			// A numeric seq gives a stable id, so a repeated seq "42" replaces notification 42. A
			// non-numeric or empty seq falls back to the current time cast to int, so each such
			// push gets its own notification.
			notificationId = Integer.parseInt( strSeq );
		} catch( NumberFormatException e ) {
			notificationId = (int) System.currentTimeMillis();
		}

		Intent intent = new Intent( this, MainActivity.class )
				.putExtra( "KEY_SUB_PAGE", strLink )
				.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		// The request code is the notification id. With FLAG_UPDATE_CURRENT, pushes with different
		// ids keep their own link extras, and a repeated id takes the newest link.
		PendingIntent pendingIntent = PendingIntent.getActivity( this, notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );

		NotificationCompat.Builder builder = new NotificationCompat.Builder( this, CHANNEL_ID )
				.setSmallIcon( R.drawable.icon )
				.setContentTitle( getString( R.string.app_name ) )
				.setContentText( strAlert )
				.setAutoCancel( true )
				.setContentIntent( pendingIntent );

		// Without an image the notification is posted at once.
		if( strImage == null || strImage.isEmpty() ) {
			PushNotifier.Companion.showNotification( this, builder.build(), notificationId );
			return;
		}
		// The target holds the builder and the id so that it can post the notification after the
		// bitmap arrives.
		PushImageTarget target = new PushImageTarget( builder, new PushNotifier(), this, notificationId );
		// Glide 는 메인 스레드에서 시작한다
		new Handler( Looper.getMainLooper() ).post( () ->
				Glide.with( getApplicationContext() ).asBitmap().load( strImage ).into( target ) );
	}

	// 토큰이 업데이트되면(앱 설치, 데이터 삭제, 토큰 삭제), 새 토큰을 저장합니다. 웹은 requestAppPushInfo 로 받습니다.
	@Override // FirebaseMessagingService
	public final void onNewToken( String strToken ) {
		Timber.d( ">> token = " + strToken );
		// runBlocking holds the calling thread until savePushToken finishes. If the thread is
		// interrupted, the interrupt flag is set again instead of being lost.
		try {
			BuildersKt.runBlocking( EmptyCoroutineContext.INSTANCE,
					( scope, continuation ) -> AppDataStore.INSTANCE.savePushToken( strToken, continuation ) );
		} catch( InterruptedException e ) {
			Thread.currentThread().interrupt();
		}
	}

}
