/*
 * Service-layer contract for fetching AppUpdateInfo for a given code.
 */
package com.weldemex.kuozhi.clean.biz.service.app;

import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import retrofit2.http.Path;

import rx.Observable;

public interface AppService {

    Observable<AppUpdateInfo> checkUpdate(@Path("code") String code);

}
