/*
 * Retrofit service interface for the school-related HTTP endpoints. Each method returns an RxJava
 * 1 Observable that sends the request when it is subscribed. Paths resolve against the base URL of
 * the Retrofit instance that creates the proxy. Form posts send URL-encoded fields, and two calls
 * return the raw ResponseBody for the caller to parse.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.v3.model.bal.SchoolApp;
import com.weldemex.kuozhi.v3.model.bal.SystemInfo;
import com.weldemex.kuozhi.v3.model.htmlapp.UpdateAppMeta;
import com.weldemex.kuozhi.v3.model.sys.SchoolBanner;
import com.weldemex.kuozhi.v3.model.sys.Token;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface SchoolApi {

    @GET("School/getSchoolBanner")
    Observable<List<SchoolBanner>> getBanner();

    @GET("mobile/{appCode}/version")
    Observable<UpdateAppMeta> getH5Version(@Path("appCode") String appCode,
                                           @Query("code") String version);

    /**
     * With no path in the annotation, the request URL comes entirely from the argument: an
     * absolute url replaces the base URL, and a relative one is resolved against it.
     */
    @GET
    Observable<ResponseBody> parse(@Url String url);

    @FormUrlEncoded
    @POST("School/sendSuggestion")
    Observable<Boolean> sendSuggestion(@Field("info") String info, @Field("type") String tag, @Field("contact") String userInfo);

    @GET("mobileschools/token")
    Observable<Token> getSchoolToken();


    @GET("mobileschools/apps")
    Observable<List<SchoolApp>> getSchoolApps();


    /**
     * The version=2 query is fixed inside the path string, so it is sent with every call and
     * cannot be changed by the caller.
     */
    @GET("systeminfo?version=2")
    Observable<SystemInfo> getSystemInfo();


    @GET("School/getSchoolSite")
    Observable<ResponseBody> getSchoolSite();

    @FormUrlEncoded
    @POST("School/registDevice")
    Observable<Boolean> registDevice(@FieldMap Map<String, String> data);
}
