/*
 * Builds NewsApi clients with Retrofit and Gson and maps the widget answers into protobuf News
 * builders and AOD messages. Both clients are created on first access, not when the object loads.
 * Every function returns a cold Flow, so each collection sends its request again.
 */
package com.garredex.news.repository

import com.garredex.news.AOD
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.News
import com.garredex.news.common.BaseUrl
import com.garredex.news.data.AppVersionInfo
import com.garredex.news.data.RetrofitResponse
import com.garredex.news.data.SnsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import newsproto.NewsBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NewsRepository {
    /** 항상 운영(REAL) 서버 */
    val realApi: Lazy<NewsApi> = lazy { createApi(BaseUrl.REAL) }

    /** 현재 serverType 의 서버 */
    val defaultApi: Lazy<NewsApi> = lazy {
        // serverType is read once, at first access; a later change of server type does not rebuild
        // this client.
        createApi(BaseUrl.fromInt(JTBCNewsApplication.instance.serverType.value))
    }

    /**
     * Retrofit rejects an apiUrl that does not end in "/", and NewsApi's relative paths are
     * appended to it.
     */
    private fun createApi(baseUrl: BaseUrl): NewsApi = Retrofit.Builder()
        .baseUrl(baseUrl.apiUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(NewsApi::class.java)

    fun fetchAppVersionInfo(forceReal: Boolean): Flow<RetrofitResponse<AppVersionInfo?>> =
        flow(ApiRepositoryGetAppVersionInfoClosure(forceReal, "5.0.15"))

    fun fetchSnsListInfo(): Flow<RetrofitResponse<List<SnsItem>?>> =
        flow(ApiRepositoryGetSnsListInfoClosure())

    /** 뉴스 목록 위젯: 기사 목록 -> News, 검색 페이지 url */
    fun dataFlow(): Flow<Pair<List<NewsBuilder>, String?>> =
        flow(ApiRepositoryGetWidgetNewsListInfoClosure()).map { response ->
            if (response.status != "00") throw IllegalStateException("widget news: ${response.status}")
            // A null appData or list yields an empty list, not an error; the title falls back from
            // the mobile title to the article title to "", and only an exact "Y" sets isAod.
            response.appData?.list.orEmpty().map { info ->
                News.newBuilder()
                    .setTitle(info.articleMobileTitle ?: info.articleTitle ?: "")
                    .setImage(info.articleThumbnailImgUrl ?: "")
                    .setNewsPageUrl(info.articlePageUrl ?: "")
                    .setDate(info.articlePublicationDate ?: "")
                    .setIsAod(info.videoViewYn == "Y")
                    .setPlayTime(info.playTime ?: "")
            } to response.appData?.searchPageUrl
        }

    /** AOD 위젯: 최신 프로그램 회차 -> AOD */
    fun newsFlow(): Flow<AOD> =
        flow(ApiRepositoryGetWidgetAodInfoClosure()).map { response ->
            val program = response.appData?.programInfo
            // No status check throws here: isSuccess is true only for status "00" with aodInfo
            // present, so "00" without aodInfo gives an AOD with empty episode fields and
            // isSuccess false.
            val aod = response.appData?.aodInfo
            AOD.newBuilder()
                .setTitle(aod?.title ?: "")
                .setImage(program?.mainImgUrl ?: "")
                .setNewsPageUrl(program?.programPageUrl ?: "")
                .setAodIdx(aod?.audioIdx ?: "")
                .setAodListUrl(aod?.aodListUrl ?: "")
                .setAodPlayerUrl(aod?.aodPlayerUrl ?: "")
                .setDate(aod?.insertDate ?: "")
                .setIsSuccess(response.status == "00" && aod != null)
                .build()
        }
}
