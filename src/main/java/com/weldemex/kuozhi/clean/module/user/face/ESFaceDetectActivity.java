package com.weldemex.kuozhi.clean.module.user.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.Session;

/**
 * Face detection for a session of the scan host. The camera and the face SDK are a device that
 * is not part of this build: the screen shows the session it was opened with.
 */
public class ESFaceDetectActivity extends AppCompatActivity {

    static final String SESSION = "session";
    static final String SCAN_HOST = "scan_host";
    static final String FACE_LOGIN_TOKEN = "face_login_token";

    public static void launch(Context context, Session session, String scanHost, String token) {
        context.startActivity(intent(context, ESFaceDetectActivity.class, session, scanHost, token));
    }

    static Intent intent(Context context, Class<?> screen, Session session, String scanHost, String token) {
        return new Intent(context, screen).putExtra(SESSION, session)
                .putExtra(SCAN_HOST, scanHost).putExtra(FACE_LOGIN_TOKEN, token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Session session = (Session) getIntent().getSerializableExtra(SESSION);
        TextView text = new TextView(this);
        text.setText(session == null ? getString(R.string.face_qrcode_expired)
                : getString(R.string.face_session, session.type, session.username, session.id));
        setContentView(text);
    }
}
