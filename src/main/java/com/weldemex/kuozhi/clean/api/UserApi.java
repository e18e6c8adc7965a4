/*
 * Retrofit declarations of account calls: SMS codes, registration, login, user lookup and search,
 * following, friendships, password and email changes, and follower notifications. Each returns an
 * rx Observable, and the request is only sent when that Observable is subscribed.
 */
package com.weldemex.kuozhi.clean.api;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.v3.entity.register.FindPasswordSmsCode;
import com.weldemex.kuozhi.v3.entity.register.MsgCode;
import com.weldemex.kuozhi.v3.model.bal.FollowerNotificationResult;
import com.weldemex.kuozhi.v3.model.bal.SearchFriendResult;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.result.UserResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {

    /**
     * sendSms is overloaded. This form posts only the mobile number and maps the reply to MsgCode;
     * the map form below maps the reply to FindPasswordSmsCode.
     */
    @FormUrlEncoded
    @POST("sms_codes")
    Observable<MsgCode> sendSms(@Field("mobile") String phone);

    @FormUrlEncoded
    @POST("users")
    Observable<UserResult> register(@FieldMap Map<String, String> param);

    @GET("users/{id}")
    Observable<User> getUserInfo(@Path("id") int id);

    /**
     * Posts with no body or parameters, so any credential must come from headers the caller adds,
     * such as the token header from HttpUtils.
     */
    @POST("tokens")
    Observable<UserResult> login();

    /**
     * This login overload posts the given map as form fields, and to a different path than the
     * parameterless login above.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<UserResult> login(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("login/third_party")
    Observable<UserResult> loginWithThirdParty(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("users/{userId}/followers")
    Observable<JsonObject> follow(@Path("userId") int userId, @FieldMap Map<String, String> data);

    @GET("users")
    Observable<SearchFriendResult> searchUsers(@Query("q") String query);

    /**
     * toIds takes a single id here, and the reply is read as an array of strings.
     */
    @GET("me/friendships")
    Observable<String[]> getFriendships(@Query("toIds") int friendId, @Query("action") String action);

    @FormUrlEncoded
    @POST("me/password")
    Observable<Boolean> changePassword(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("sms_codes")
    Observable<FindPasswordSmsCode> sendSms(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("emails")
    Observable<Boolean> bindEmails(@FieldMap Map<String, String> data);

    /**
     * status filters the notifications; offset and limit page them, and the result carries a total
     * beside the page.
     */
    @GET("me/notifications")
    Observable<FollowerNotificationResult> getNotifications(@Query("status") String status,
                                                            @Query("offset") int offset,
                                                            @Query("limit") int limit);
}
