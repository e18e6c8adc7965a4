/*
 * Stores each of the two integer settings in its own private SharedPreferences file under a single
 * key, using the application Context returned by Utils.getApp(). Reads return 1 when nothing has
 * been stored yet, so on a fresh install both values start as 1 rather than 0.
 */
package com.weldemex.kuozhi.clean.biz.dao.setting;

import android.content.Context;

import utils.Utils;

public class SettingDaoImpl implements SettingDao {

    private static final String FUNCTION_NEW_QUESTION_CLICK = "function_new_question_click";
    private static final String NEW_QUESTION_VALUE = "new_question_value";
    private static final String FIRST_LAUNCH_POST_THREAD = "first_launch_post_thread";
    private static final String FIRST_LAUNCH_POST_THREAD_VALUE = "first_launch_post_thread_value";

    @Override
    public int getShowNewQuestionValue() {
        return Utils.getApp().getSharedPreferences(FUNCTION_NEW_QUESTION_CLICK, Context.MODE_PRIVATE)
                .getInt(NEW_QUESTION_VALUE, 1);
    }

    @Override
    public void setShowNewQuestionValue(int value) {
        Utils.getApp().getSharedPreferences(FUNCTION_NEW_QUESTION_CLICK, Context.MODE_PRIVATE)
                .edit()
                .putInt(NEW_QUESTION_VALUE, value)
                .apply();
    }

    @Override
    public int getFirstLaunchPostThread() {
        return Utils.getApp().getSharedPreferences(FIRST_LAUNCH_POST_THREAD, Context.MODE_PRIVATE)
                .getInt(FIRST_LAUNCH_POST_THREAD_VALUE, 1);
    }

    @Override
    public void setFirstLaunchPostThread(int value) {
        Utils.getApp().getSharedPreferences(FIRST_LAUNCH_POST_THREAD, Context.MODE_PRIVATE)
                .edit()
                .putInt(FIRST_LAUNCH_POST_THREAD_VALUE, value)
                .apply();
    }
}
