/*
 * Contract for the user-account network calls: SMS codes, registration, login, profile lookup,
 * following, search, password and email changes, and follower notifications. Each call returns an
 * Observable. Methods that take a token send it as a request header for that call.
 */
package com.weldemex.kuozhi.clean.biz.dao.user;

import com.weldemex.kuozhi.v3.entity.register.FindPasswordSmsCode;
import com.weldemex.kuozhi.v3.entity.register.MsgCode;
import com.weldemex.kuozhi.v3.model.bal.FollowerNotificationResult;
import com.weldemex.kuozhi.v3.model.bal.SearchFriendResult;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.result.UserResult;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.http.FieldMap;

import rx.Observable;

public interface UserDao {

    Observable<MsgCode> sendSms(final String phone);

    Observable<UserResult> register(Map<String, String> param);

    Observable<User> getUserInfo(int id);

    /**
     * basicToken is sent as the Authorization header value, and no credentials travel in the body.
     */
    Observable<UserResult> login(String basicToken);

    Observable<UserResult> login(Map<String, String> data);

    Observable<UserResult> loginWithThirdParty(Map<String, String> data);

    Observable<JsonObject> follow(int userId, Map<String, String> data, String token);

    Observable<SearchFriendResult> searchUsers(String query, String token);

    Observable<String[]> getFriendships(int friendId, String action, String token);

    Observable<Boolean> changePassword(Map<String, String> data, String token);

    /**
     * This overload of the phone-only sendSms posts form fields with a token and yields
     * FindPasswordSmsCode instead of MsgCode.
     */
    Observable<FindPasswordSmsCode> sendSms(@FieldMap Map<String, String> data, String token);

    Observable<Boolean> bindEmails(@FieldMap Map<String, String> data);

    Observable<FollowerNotificationResult> getNotifications(String status, int offset, int limit, String token);
}
