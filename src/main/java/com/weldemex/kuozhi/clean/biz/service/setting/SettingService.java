/*
 * Exposes the two stored settings as booleans for reading, while writes still take raw integers.
 */
package com.weldemex.kuozhi.clean.biz.service.setting;

public interface SettingService {

    boolean isShowNewQuestionLabel();

    void setShowNewQuestionLabel(int value);

    boolean isFirstLaunchPostThread();

    void setFirstLaunchPostThread(int value);
}
