package com.weldemex.kuozhi.clean.http;

import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A builder for one call: getInstance() gives a fresh one, so a base or header set for one call
 * never reaches the next.
 */
public class HttpUtils {

    public static final String TOKEN_HEADER = "X-Auth-Token";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String mBaseUrl = WeldemexApp.app.host + "/";
    private final Map<String, String> mHeaders = new HashMap<>();

    public static HttpUtils getInstance() {
        return new HttpUtils();
    }

    public HttpUtils baseOnApi() {
        return baseOnApi(WeldemexApp.app.host);
    }

    /**
     * The api base of another school's host, such as a scanned QR code's.
     */
    public HttpUtils baseOnApi(String host) {
        mBaseUrl = host + "/api/";
        return this;
    }

    public HttpUtils baseOnMapiV2() {
        mBaseUrl = WeldemexApp.app.host + "/mapi_v2/";
        return this;
    }

    public HttpUtils addTokenHeader(String token) {
        return addTokenHeader(TOKEN_HEADER, token);
    }

    /**
     * A null value (no one logged in) sends no header.
     */
    public HttpUtils addTokenHeader(String name, String value) {
        if (value != null) {
            mHeaders.put(name, value);
        }
        return this;
    }

    public <T> T createApi(Class<T> clazz) {
        OkHttpClient client = CLIENT.newBuilder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(clazz);
    }
}
