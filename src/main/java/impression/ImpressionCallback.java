/*
 * Handles the result of an asynchronous Retrofit call whose body is ignored. Any HTTP status,
 * errors included, ends in onResponse and logs its code at debug level; only a failure to get a
 * response reaches onFailure, which logs the throwable.
 */
package impression;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/** The answer to a promotion's impression request: logged only. */
public final class ImpressionCallback implements Callback<ResponseBody> {
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Timber.d("impression %d", response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Timber.e(t);
    }
}
