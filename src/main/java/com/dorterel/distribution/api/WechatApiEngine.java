/*
 * Builds, once per process, the OkHttp client and Retrofit instance used for WeChat's OAuth
 * endpoints, and hands out ApiService proxies bound to them.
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
 * Lazy singleton holding the Retrofit client for WeChat's OAuth host (the wechat_base_url setting); only
 * the "/sns/..." methods of ApiService fit this host.
 */
public class WechatApiEngine {
    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly built engine.
     */
    private volatile static WechatApiEngine apiEngine;
    private Retrofit retrofit;

    public static WechatApiEngine getInstance() {
        if (apiEngine == null) {
            synchronized (WechatApiEngine.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an engine.
                if (apiEngine == null) {
                    apiEngine = new WechatApiEngine();
                }
            }
        }
        return apiEngine;
    }

    private WechatApiEngine() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // bodies carry OAuth secrets and tokens, so only headers are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // MyApplication.getInstance() is only set in onCreate, so the engine must not be created
        // before the Application has started.
        File cacheFile = new File(MyApplication.getInstance().getCacheDir(), "OkHttpCache");
        //100MB
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(new NetworkInterceptor()) //缓存拦截器
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();

        // RxJavaCallAdapterFactory.create() yields synchronous Observables, so each request runs
        // on the subscribing thread; callers need subscribeOn with a background scheduler to keep
        // it off the main thread.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(R.string.wechat_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//支持RxJava
                .build();
    }

    public ApiService getApiService() {
        // A new proxy is made on each call, but every proxy uses this one client, its cache, its
        // timeouts and its interceptors.
        return retrofit.create(ApiService.class);
    }

}
