/*
 * Turns SettingDaoImpl's integer settings into booleans. Any nonzero stored value, including the
 * default 1 when nothing is stored, reads as true, and only 0 reads as false.
 */
package com.weldemex.kuozhi.clean.biz.service.setting;

import com.weldemex.kuozhi.clean.biz.dao.setting.SettingDao;
import com.weldemex.kuozhi.clean.biz.dao.setting.SettingDaoImpl;

public class SettingServiceImpl implements SettingService {

    SettingDao mSettingDao = new SettingDaoImpl();

    @Override
    public boolean isShowNewQuestionLabel() {
        return mSettingDao.getShowNewQuestionValue() != 0;
    }

    @Override
    public void setShowNewQuestionLabel(int value) {
        // The integer is stored unchanged, so storing 2 still reads back as true through
        // isShowNewQuestionLabel.
        mSettingDao.setShowNewQuestionValue(value);
    }

    @Override
    public boolean isFirstLaunchPostThread() {
        return mSettingDao.getFirstLaunchPostThread() != 0;
    }

    @Override
    public void setFirstLaunchPostThread(int value) {
        mSettingDao.setFirstLaunchPostThread(value);
    }

}
