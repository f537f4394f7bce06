package network;

import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.common.BaseUrl;
import com.garredex.news.common.data.LoginResponse;
import com.garredex.news.common.data.StreamingData;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** Plain requests of the older screens (tracking links), the live-info API and the member register API. */
public interface HttpClient {
    @GET
    Call<ResponseBody> requestUrl(@Url String url);

    @GET
    Call<StreamingData> getVideoInfo(@Url String url);

    /** Posts [params] as a form to [path] of the client's server. */
    @FormUrlEncoded
    @POST
    Call<LoginResponse> request(@Url String path, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

    static HttpClient create(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
                .create(HttpClient.class);
    }

    static HttpClient getInstance() {
        return create(BaseUrl.Companion.fromInt(JTBCNewsApplication.instance.serverType.getValue()).getApiUrl());
    }
}
