/*
 * Holds one OkHttpClient with connect, read and write timeouts in seconds, and builds Retrofit
 * services on top of it. buildRetrofit must run before createService, or mRetrofit is still null
 * and createService throws a NullPointerException.
 */
package com.cylevia.aijiati.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofits {
    private Retrofit mRetrofit;
    private OkHttpClient mHttpClient;
    public String baseUrl;

    private static Retrofits mInstance;

    private Retrofits() {
        // The shared instance uses 30 seconds for all three timeouts.
        this(30, 30, 30);
    }

    public Retrofits(int connectTimeout, int readTimeout, int writeTimeout) {
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build();


    }

    public static Retrofits getInstance() {
        if (mInstance == null) {
            mInstance = new Retrofits();
        }
        return mInstance;
    }

    /**
     * Each call replaces the Retrofit instance but reuses the same client. Retrofit rejects a base
     * URL that does not end in "/".
     */
    public Retrofits buildRetrofit(String url) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(mHttpClient)
                .build();
        return this;
    }

    public <T> T createService(Class<T> clz) {
        return mRetrofit.create(clz);
    }



}
