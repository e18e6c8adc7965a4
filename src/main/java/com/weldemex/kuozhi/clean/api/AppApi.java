/*
 * Retrofit declaration of the app version check: a GET on apps/{code}/version that emits one
 * AppUpdateInfo through an rx Observable.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface AppApi {

    @GET("apps/{code}/version")
    Observable<AppUpdateInfo> checkUpdate(@Path("code") String code);
}
