/*
 * Retrofit declarations for face lookups and face session creation. InputAccountPresenter builds
 * them through HttpUtils, with the base URL set to the scan host's api path.
 */
package com.weldemex.kuozhi.clean.api;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.clean.bean.Session;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The face calls of a scanned QR code's host; each carries the code's login token.
 */
public interface FaceApi {

    /**
     * Answers with a raw JSON object. InputAccountPresenter reads its registered field as an int
     * and treats 1 as having a face.
     */
    @GET("faces/{username}")
    Observable<JsonObject> getFaceRegistered(@Path("username") String username,
                                             @Query("loginToken") String loginToken);

    /**
     * Form-encoded, so the three values go in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("faces/sessions")
    Observable<Session> createSession(@Field("type") String type,
                                      @Field("username") String username,
                                      @Field("loginToken") String loginToken);
}
