/*
 * Implements UserDao by building a fresh UserApi Retrofit proxy from the HttpUtils singleton for
 * each call. Every method follows the same chain: optionally select a base URL (baseOnMapiV2 or
 * baseOnApi), optionally add a token header, call createApi, issue the request, and compose
 * RxUtils.switch2Main so results arrive on the main thread. Base selection and the header are
 * always set before createApi within a chain. As with any Retrofit Observable, nothing is sent
 * until the returned Observable is subscribed.
 */
package com.weldemex.kuozhi.clean.biz.dao.user;

import com.weldemex.kuozhi.clean.api.UserApi;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.entity.register.FindPasswordSmsCode;
import com.weldemex.kuozhi.v3.entity.register.MsgCode;
import com.weldemex.kuozhi.v3.model.bal.FollowerNotificationResult;
import com.weldemex.kuozhi.v3.model.bal.SearchFriendResult;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.result.UserResult;
import com.google.gson.JsonObject;

import java.util.Map;

import rx.Observable;

public class UserDaoImpl implements UserDao {

    /**
     * The phone-only SMS request uses the mapi v2 base, as register and getUserInfo do.
     */
    @Override
    public Observable<MsgCode> sendSms(String phone) {
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(UserApi.class)
                .sendSms(phone)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<UserResult> register(Map<String, String> param) {
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(UserApi.class)
                .register(param)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<User> getUserInfo(int id) {
        return HttpUtils.getInstance()
                .baseOnMapiV2()
                .createApi(UserApi.class)
                .getUserInfo(id)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Passes the header name "Authorization" explicitly, unlike the one-argument addTokenHeader
     * used by the token methods below. No base selector is called here, so the request goes to
     * whatever base HttpUtils uses without baseOnApi or baseOnMapiV2.
     */
    @Override
    public Observable<UserResult> login(String basicToken) {
        return HttpUtils.getInstance()
                .addTokenHeader("Authorization", basicToken)
                .createApi(UserApi.class)
                .login()
                .compose(RxUtils.switch2Main());
    }

    /**
     * Form-data login that, like the Basic-token login and AppDaoImpl.checkUpdate, calls no base
     * selector.
     */
    @Override
    public Observable<UserResult> login(Map<String, String> data) {
        return HttpUtils.getInstance()
                .createApi(UserApi.class)
                .login(data)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<UserResult> loginWithThirdParty(Map<String, String> data) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .createApi(UserApi.class)
                .loginWithThirdParty(data)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Here addTokenHeader comes before baseOnApi, while the other token methods call baseOnApi
     * first. Both still run before createApi builds the proxy.
     */
    @Override
    public Observable<JsonObject> follow(int userId, Map<String, String> data, String token) {
        return HttpUtils.getInstance()
                .addTokenHeader(token)
                .baseOnApi()
                .createApi(UserApi.class)
                .follow(userId, data)
                .compose(RxUtils.switch2Main());
    }

    /**
     * The query string is forwarded unchanged, and the token is attached as a header.
     */
    @Override
    public Observable<SearchFriendResult> searchUsers(String query, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .searchUsers(query)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<String[]> getFriendships(int friendId, String action, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getFriendships(friendId, action)
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Boolean> changePassword(Map<String, String> data, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .changePassword(data)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Form-field SMS request sent with the token on the api base, separate from the phone-only
     * sendSms that goes to the mapi v2 base.
     */
    @Override
    public Observable<FindPasswordSmsCode> sendSms(Map<String, String> data, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .sendSms(data)
                .compose(RxUtils.switch2Main());
    }

    /**
     * Unlike changePassword and the other token methods, this call attaches no token header, even
     * though it also uses the api base.
     */
    @Override
    public Observable<Boolean> bindEmails(Map<String, String> data) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .createApi(UserApi.class)
                .bindEmails(data)
                .compose(RxUtils.switch2Main());
    }

    /**
     * status, offset and limit are forwarded unchanged as the request's paging and filter
     * arguments, with the token added as a header.
     */
    @Override
    public Observable<FollowerNotificationResult> getNotifications(String status, int offset, int limit, String token) {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(token)
                .createApi(UserApi.class)
                .getNotifications(status, offset, limit)
                .compose(RxUtils.switch2Main());
    }

}
