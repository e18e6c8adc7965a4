/*
 * Source of the app update check, keyed by an app code.
 */
package com.weldemex.kuozhi.clean.biz.dao.app;

import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import rx.Observable;

public interface AppDao {

    Observable<AppUpdateInfo> checkUpdate(String code);
}
