package com.garredex.news.repository

import com.garredex.news.data.AppVersionInfo
import com.garredex.news.data.RetrofitResponse
import com.garredex.news.data.SnsItem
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
}
