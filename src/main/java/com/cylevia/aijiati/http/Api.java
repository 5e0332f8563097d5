/*
 * Lazily builds one Retrofit ApiService over OkHttp with 30-second timeouts and three
 * interceptors. It rebuilds the service when Url.BASE_URL no longer matches the URL it was built
 * for.
 */
package com.cylevia.aijiati.http;

import com.cylevia.aijiati.AppConfig;
import com.cylevia.aijiati.util.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务器接口 ApiService，地址为 Url.BASE_URL，请求头 token 为保存的 key_token
 */
public class Api {

    private static ApiService sApiService;
    private static String sBaseUrl;

    /**
     * synchronized so that concurrent first calls build a single client. Callers should fetch the
     * service on each use rather than keep it, or a base URL change is missed.
     */
    public static synchronized ApiService getDefault() {
        if (sApiService == null || !Url.BASE_URL.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read from storage on every request, so a new token
                            // takes effect without a rebuild. header replaces any token header
                            // already present.
                            return chain.proceed(chain.request().newBuilder()
                                    .header("token", SPUtils.get().getString("key_token"))
                                    .build());
                        }
                    })
                    .addInterceptor(new LoggingInterceptor(AppConfig.isDebug))
                    .addInterceptor(new ParamInterceptor())
                    .build();
            sBaseUrl = Url.BASE_URL;
            sApiService = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return sApiService;
    }
}
