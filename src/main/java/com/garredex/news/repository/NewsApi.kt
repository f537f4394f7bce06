/*
 * Retrofit interface of suspend GET calls; each relative path is resolved against the base URL the
 * client was built with, and each answer comes wrapped in RetrofitResponse with a nullable
 * payload.
 */
package com.garredex.news.repository

import com.garredex.news.data.AppVersionInfo
import com.garredex.news.data.RetrofitResponse
import com.garredex.news.data.SnsItem
import com.garredex.news.data.WidgetAodProgramInfo
import com.garredex.news.data.WidgetNewsListInfo
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 앱 API (BaseUrl.apiUrl)
 */
interface NewsApi {
    @GET("app/version")
    suspend fun getAppVersionInfo(@Query("version") version: String): RetrofitResponse<AppVersionInfo?>

    @GET("app/sns")
    suspend fun getSnsListInfo(): RetrofitResponse<List<SnsItem>?>

    @GET("widget/news")
    suspend fun getWidgetNewsListInfo(): RetrofitResponse<WidgetNewsListInfo?>

    /**
     * programId becomes a query parameter, so passing "12" requests widget/aod?programId=12.
     */
    @GET("widget/aod")
    suspend fun getWidgetAodInfo(@Query("programId") programId: String): RetrofitResponse<WidgetAodProgramInfo?>
}
