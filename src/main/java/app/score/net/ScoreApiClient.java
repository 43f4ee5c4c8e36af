package app.score.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.util.SystemPropertyUtils;

import app.music.pagedialog.MusicMsgTransUtils;

import ja.c0_2;
import ja.e_2;
import ja.i_2;
import ja.t_2;
import ja.x_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Lazily created holder for one OkHttpClient, one c0_2 and one ScoreApi. All are created on first
 * use, not at construction.
 */
public final class ScoreApiClient {
    public static volatile ScoreApiClient instance;

    public OkHttpClient.Builder clientBuilder;
    public c0_2 retrofit;
    public ScoreApi scoreApi;

    /**
     * Double-checked locking. The volatile field lets other threads see either null or a fully
     * constructed instance.
     */
    public static ScoreApiClient getInstance() {
        if (instance == null) {
            synchronized (ScoreApiClient.class) {
                if (instance == null) {
                    instance = new ScoreApiClient();
                }
            }
        }
        return instance;
    }

    @NonNull
    public final c0_2 buildRetrofit() {
        x_2 platform = x_2.c;
        final List converterFactories = new ArrayList<>();
        final List<ja.c_2.a_2> callAdapterFactories = new ArrayList<>();


        // A non-empty system property replaces scoreServerUrl for the whole process, not just this
        // build. An empty or absent property keeps the current value.
        String musicScoreUrl = SystemPropertyUtils.getSystemProperty("persist.vivo.accessibility.music.common.baseurl", "");
        if (!TextUtils.isEmpty(musicScoreUrl)) {
            MusicMsgTransUtils.scoreServerUrl = musicScoreUrl;
        }

        String baseUrl = MusicMsgTransUtils.scoreServerUrl;
        // A null base URL fails here with a NullPointerException before any parsing.
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl baseHttpUrl;
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.c(null, baseUrl);
        HttpUrl httpUrl = urlBuilder.build();
        if (!"".equals(httpUrl.f.get(httpUrl.f.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        baseHttpUrl = httpUrl;

        Gson gson = new Gson();
        converterFactories.add(new la.a_2(gson));
        callAdapterFactories.add(new ka.g_2());

        // CommonParamsInterceptor is attached to clientBuilder before the client is built from it,
        // so every call from this client carries the common fields.
        clientBuilder = new OkHttpClient.Builder();

        CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor();
        clientBuilder.e.add(commonParamsInterceptor);
        OkHttpClient okHttpClient = new OkHttpClient(clientBuilder);
        // Make a defensive copy of the adapters and add the default Call adapter.
        final Executor callbackExecutor = platform.a();
        // Call adapter order is ka.g_2, then e_2.a only when isDefaultMethod, then the i_2 bound
        // to callbackExecutor.
        final List<ja.c_2.a_2> callAdapterFactoriesJ = new ArrayList<>(callAdapterFactories);
        i_2 defaultCallAdapterFactory = new i_2(callbackExecutor);
        boolean isDefaultMethod = platform.a;
        callAdapterFactoriesJ.addAll(isDefaultMethod
                ? Arrays.asList(e_2.a, defaultCallAdapterFactory)
                : Collections.singletonList(defaultCallAdapterFactory));

        // Make a defensive copy of the converters.
        List converterFactoriesJ = new ArrayList<>(
                1 + converterFactories.size() + (isDefaultMethod ? 1 : 0));

        // Add the built-in converter factory first.
        converterFactoriesJ.add(new ja.a_2());
        converterFactoriesJ.addAll(converterFactories);
        converterFactoriesJ.addAll(
                isDefaultMethod
                        ? Collections.singletonList(t_2.a)
                        : Collections.emptyList());

        // Both lists are wrapped unmodifiable, so the factory order fixed above cannot change
        // after construction.
        return new c0_2(
                okHttpClient,
                baseHttpUrl,
                Collections.unmodifiableList(converterFactoriesJ),
                Collections.unmodifiableList(callAdapterFactoriesJ),
                callbackExecutor);
    }

    @NonNull
    public ScoreApi getScoreApi() {
        // retrofit and scoreApi are each built at most once under the same class lock that
        // getInstance uses. Later calls reuse them.
        if (scoreApi == null) {
            synchronized (ScoreApiClient.class) {
                if (retrofit == null) {
                    retrofit = buildRetrofit();
                }
                if (scoreApi == null) {
                    scoreApi = (ScoreApi) retrofit.b();
                }
            }
        }
        return scoreApi;
    }
}
