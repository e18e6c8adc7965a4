/*
 * View and presenter roles of the face account screen. The presenter checks or registers a face on
 * the scan host and drives the view's loading dialog, result and expiry callbacks.
 */
package com.weldemex.kuozhi.clean.module.user.face;

import android.support.annotation.StringRes;

import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.v3.model.result.UserResult;

public interface InputAccountContract {

    interface View {

        /**
         * Gets the server's registered value as it came; the presenter treats 1 as registered.
         */
        void setFaceRegistered(int result);

        void showFaceDetectActivity(Session session);

        void saveUser(UserResult userResult);

        void showLoadingDialog(@StringRes int resId);

        void hideLoadingDialog();

        void onQrcodeExpired();
    }

    interface Presenter {

        String[] getUsernameLists();

        void checkUserFaceRegistered(String username);

        void registerFace(String username, String password);

        void unsubscribe();
    }
}
