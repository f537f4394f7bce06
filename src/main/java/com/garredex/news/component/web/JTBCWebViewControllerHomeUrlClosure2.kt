package com.garredex.news.component.web

import com.garredex.news.common.AppDataManager
import com.garredex.news.common.BaseUrl

/**
 * 서버 타입에 따른 Web 메인 Url 을 반환한다.
 */
internal object JTBCWebViewControllerHomeUrlClosure2 : () -> String {
    override fun invoke(): String {
        return BaseUrl.fromInt(AppDataManager.serverType.value).webUrl
    }
}
