package app;

import android.os.Handler;
import android.os.Looper;

import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.common.BaseUrl;
import com.garredex.news.common.data.response.ResBase;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;
import timber.log.Timber;

/**
 * The older screens' base config ({@link ResBase}: web pages and API addresses). The first call
 * loads it from the API server's {@code app/base}; each call gets it on the main thread, or null
 * when it could not be loaded.
 */
public final class AppExecutor {
    public static ResBase resBase;
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private AppExecutor() {
    }

    /** Runs [task] on the main thread. */
    public static void execute(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void execute(Function1<Object, ?> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (resBase != null) {
            main.post(() -> callback.invoke(resBase));
            return;
        }
        IO.execute(() -> {
            String apiUrl = BaseUrl.Companion.fromInt(JTBCNewsApplication.instance.serverType.getValue()).getApiUrl();
            try (Reader reader = new InputStreamReader(new URL(apiUrl + "app/base").openStream(), StandardCharsets.UTF_8)) {
                resBase = new Gson().fromJson(reader, ResBase.class);
            } catch (Exception e) {
                Timber.e(e);
            }
            main.post(() -> callback.invoke(resBase));
        });
    }
}
