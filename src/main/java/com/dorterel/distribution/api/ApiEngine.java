/*
 * Builds one Retrofit instance on the first getInstance call and hands out service proxies from
 * it. The OkHttp client has 10-second connect, read and write timeouts, a 100 MB disk cache,
 * header-level logging and NetworkInterceptor. Gson converts bodies and RxJava adapts the calls.
 */
package com.dorterel.distribution.api;

import com.dorterel.distribution.R;
import com.dorterel.distribution.application.MyApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazy singleton holding the Retrofit client for the app server (setting api_base_url).
 */
public class ApiEngine {
    /**
     * volatile makes the double-checked locking in getInstance safe: a thread that sees a non-null
     * value also sees the fully built engine.
     */
    private volatile static ApiEngine apiEngine;
    private Retrofit retrofit;

    public static ApiEngine getInstance() {
        if (apiEngine == null) {
            synchronized (ApiEngine.class) {
                // This second check inside the lock means two threads that both passed the first
                // check still create only one engine.
                if (apiEngine == null) {
                    apiEngine = new ApiEngine();
                }
            }
        }
        return apiEngine;
    }

    /**
     * MyApplication.getInstance() must already be set, since both the cache directory and the base
     * URL come from it.
     */
    private ApiEngine() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // bodies carry the login token, so only headers are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Its own directory: two Cache objects must not share one.
        File cacheFile = new File(MyApplication.getInstance().getCacheDir(), "OkHttpApiCache");
        // 1024 * 1024 * 100 = 104,857,600 bytes is the most the cache keeps on disk.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);

        // The network interceptor sees only requests that reach the network, not cache hits. The
        // logging interceptor is an application interceptor and logs once per call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(new NetworkInterceptor())
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();

        // Retrofit rejects a base URL whose path doesn't end in '/', so api_base_url must end with
        // one.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public ApiService getApiService() {
        // Each call creates a new proxy, so callers may keep the one they get.
        return retrofit.create(ApiService.class);
    }
}
