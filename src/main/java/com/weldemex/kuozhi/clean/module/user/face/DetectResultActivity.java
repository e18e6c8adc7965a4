package com.weldemex.kuozhi.clean.module.user.face;

import android.content.Context;

import com.weldemex.kuozhi.clean.bean.Session;

/**
 * The result of a face session; with no session, the QR code had expired.
 */
public class DetectResultActivity extends ESFaceDetectActivity {

    public static void launch(Context context, Session session, String scanHost, String token) {
        context.startActivity(intent(context, DetectResultActivity.class, session, scanHost, token));
    }
}
