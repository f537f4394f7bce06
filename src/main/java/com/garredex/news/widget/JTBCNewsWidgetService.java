package com.garredex.news.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import widgetkit.NewsRemoteViewsFactory;

/**
 * JTBC News 위젯에서 바인딩되는 Service 클래스
 *
 * 클래스명 변경 시 manifest 내에 값 변경 필요!!!!
 *
 * @see JTBCNewsWidget
 */

public final class JTBCNewsWidgetService extends RemoteViewsService {

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {

        if (intent != null) {
            return new NewsRemoteViewsFactory(this.getApplicationContext(), intent);
        }
        return new NewsRemoteViewsFactory(this.getApplicationContext(), new Intent());
    }
}
