/*
 * Lazily builds one shared Retrofit instance and hands the same instance to every caller. It uses
 * Gson conversion and an OkHttp client whose connect, read and write timeouts are each two
 * minutes.
 */
package com.sollato.earnmoney.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        // The first call builds the instance and later calls reuse it. The base URL comes from the
        // "api.base.url" system property, or else the default. Retrofit needs it to end in "/" so
        // that relative endpoint paths resolve beneath it.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://api.rewards.example/WebServiceVer2.asmx/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(createHttpClient())
                    .build();
        }
        return retrofit;
    }

    private static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build();
    }
}
