/*
 * Fetches app update info through a Retrofit proxy built by the HttpUtils singleton, and delivers
 * the result on the main thread via RxUtils.switch2Main.
 */
package com.weldemex.kuozhi.clean.biz.dao.app;

import com.weldemex.kuozhi.clean.api.AppApi;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import rx.Observable;

public class AppDaoImpl implements AppDao {
    @Override
    public Observable<AppUpdateInfo> checkUpdate(String code) {
        return HttpUtils.getInstance()
                .createApi(AppApi.class)
                .checkUpdate(String.format("%s-android", code))
                .compose(RxUtils.switch2Main());
    }
}
