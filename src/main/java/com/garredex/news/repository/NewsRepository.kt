package com.garredex.news.repository

import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.BaseUrl
import com.garredex.news.data.AppVersionInfo
import com.garredex.news.data.RetrofitResponse
import com.garredex.news.data.SnsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NewsRepository {
    /** 항상 운영(REAL) 서버 */
    val realApi: Lazy<NewsApi> = lazy { createApi(BaseUrl.REAL) }

    /** 현재 serverType 의 서버 */
    val defaultApi: Lazy<NewsApi> = lazy {
        createApi(BaseUrl.fromInt(JTBCNewsApplication.instance.serverType.value))
    }

    private fun createApi(baseUrl: BaseUrl): NewsApi = Retrofit.Builder()
        .baseUrl(baseUrl.apiUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(NewsApi::class.java)

    fun fetchAppVersionInfo(forceReal: Boolean): Flow<RetrofitResponse<AppVersionInfo?>> =
        flow(ApiRepositoryGetAppVersionInfoClosure(forceReal, "5.0.15"))

    fun fetchSnsListInfo(): Flow<RetrofitResponse<List<SnsItem>?>> =
        flow(ApiRepositoryGetSnsListInfoClosure())
}
