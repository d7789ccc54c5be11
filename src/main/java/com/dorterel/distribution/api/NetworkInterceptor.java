package com.dorterel.distribution.api;

import com.dorterel.distribution.application.MyApplication;
import com.dorterel.distribution.utils.NetUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (!NetUtil.isConnected(MyApplication.getInstance())) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }

        Response originalResponse = chain.proceed(request);
        // Connectivity is checked again after the call, so the headers written match the network
        // state when the response returns.
        if (NetUtil.isConnected(MyApplication.getInstance())) {
            //有网络时 设置缓存超时时间0
            int maxAge = 0;
            // max-age=0 makes a stored copy stale at once, so an online request revalidates it
            // instead of reusing it.
            originalResponse = originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Pragma")
                    .build();
        } else {
            //无网络时，设置超时为3周
            int maxStale = 60 * 60 * 24 * 21;
            originalResponse = originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }
        return originalResponse;
    }
}
