/*
 * Contract for reading and writing two persisted integer settings.
 */
package com.weldemex.kuozhi.clean.biz.dao.setting;

public interface SettingDao {

    int getShowNewQuestionValue();

    void setShowNewQuestionValue(int value);

    int getFirstLaunchPostThread();

    void setFirstLaunchPostThread(int value);
}
