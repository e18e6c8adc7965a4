/*
 * Forwards update checks unchanged to an AppDaoImpl created per service instance, so the
 * "-android" suffix and main-thread delivery come from the DAO.
 */
package com.weldemex.kuozhi.clean.biz.service.app;

import com.weldemex.kuozhi.clean.biz.dao.app.AppDao;
import com.weldemex.kuozhi.clean.biz.dao.app.AppDaoImpl;
import com.weldemex.kuozhi.v3.model.sys.AppUpdateInfo;

import rx.Observable;

public class AppServiceImpl implements AppService {

    AppDao mAppDao = new AppDaoImpl();

    @Override
    public Observable<AppUpdateInfo> checkUpdate(String code) {
        return mAppDao.checkUpdate(code);
    }

}
