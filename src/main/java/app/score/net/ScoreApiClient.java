/*
 * Lazily builds one shared Retrofit-backed ScoreApi whose HTTP client runs every call through
 * CommonParamsInterceptor. getInstance hands out the singleton. On first use, getScoreApi builds
 * Retrofit from the base URL and creates the service proxy under the class lock, and later calls
 * reuse both. The base URL comes from a system property when it is set, and otherwise from the
 * shared scoreServerUrl field.
 */
package app.score.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.util.SystemPropertyUtils;

import app.music.pagedialog.MusicMsgTransUtils;

import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily created holder for one OkHttpClient, one Retrofit and one ScoreApi. All are created on first
 * use, not at construction.
 */
public final class ScoreApiClient {
    /**
     * Volatile so the double-checked lock in getInstance never publishes a half-built object.
     */
    public static volatile ScoreApiClient instance;

    public OkHttpClient.Builder clientBuilder;
    public Retrofit retrofit;
    public ScoreApi scoreApi;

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
    public final Retrofit buildRetrofit() {
        String musicScoreUrl = SystemPropertyUtils.getSystemProperty("persist.vivo.accessibility.music.common.baseurl", "");
        // A non-empty property overwrites the shared field itself, so later readers of
        // scoreServerUrl also see the override.
        if (!TextUtils.isEmpty(musicScoreUrl)) {
            MusicMsgTransUtils.scoreServerUrl = musicScoreUrl;
        }

        String baseUrl = MusicMsgTransUtils.scoreServerUrl;
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        HttpUrl baseHttpUrl;
        HttpUrl httpUrl = HttpUrl.get(baseUrl);
        // Retrofit resolves endpoint paths relative to the base, which needs a trailing slash: a
        // base ending in /api/ yields path segments [api, ""] and passes, while one ending in /api
        // yields [api] and throws.
        if (!"".equals(httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        baseHttpUrl = httpUrl;

        Gson gson = new Gson();

        clientBuilder = new OkHttpClient.Builder();

        CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor();
        clientBuilder.interceptors().add(commonParamsInterceptor);
        OkHttpClient okHttpClient = clientBuilder.build();

        // Retrofit puts its built-in converters before gson and its default call adapter after the
        // RxJava one, and keeps both lists unmodifiable after construction.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseHttpUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @NonNull
    public ScoreApi getScoreApi() {
        if (scoreApi == null) {
            synchronized (ScoreApiClient.class) {
                // Both null checks sit inside the lock, so concurrent first calls build only one
                // Retrofit and one proxy.
                if (retrofit == null) {
                    retrofit = buildRetrofit();
                }
                if (scoreApi == null) {
                    scoreApi = retrofit.create(ScoreApi.class);
                }
            }
        }
        return scoreApi;
    }
}
