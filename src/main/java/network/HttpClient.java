package network;

import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.common.BaseUrl;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** Plain requests of the older screens (tracking links). */
public interface HttpClient {
    @GET
    Call<ResponseBody> requestUrl(@Url String url);

    static HttpClient getInstance() {
        return new Retrofit.Builder()
                .baseUrl(BaseUrl.Companion.fromInt(JTBCNewsApplication.instance.serverType.getValue()).getApiUrl())
                .build()
                .create(HttpClient.class);
    }
}
