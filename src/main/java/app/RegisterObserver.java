package app;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands an API answer to [callback] on the main thread: its body, or null when the request failed. */
public final class RegisterObserver<T> implements Callback<T> {
    private final Function1<T, ?> callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RegisterObserver(Function1<T, ?> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.isSuccessful() ? response.body() : null;
        main.post(() -> callback.invoke(body));
    }

    @Override
    public void onFailure(Call<T> call, Throwable error) {
        main.post(() -> callback.invoke(null));
    }
}
