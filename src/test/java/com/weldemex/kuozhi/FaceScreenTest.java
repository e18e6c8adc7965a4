/*
 * Runs the face account screen end to end against the school server that SchoolTestCase starts.
 * Each test gets a fresh QR login token from that server and opens the screen through
 * InputAccountActivity.launch, as a scanner would. It then types into the fields and clicks the
 * login button. Results arrive asynchronously: tests poll with Async.waitFor for the next started
 * screen or a view change, and use Async.settle to let late calls land before asserting that
 * nothing happened. The face detection screen's session extra carries the flow type and username.
 */
package com.weldemex.kuozhi;

import static com.weldemex.kuozhi.Async.settle;
import static com.weldemex.kuozhi.Async.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.weldemex.kuozhi.clean.bean.Session;
import com.weldemex.kuozhi.clean.module.user.face.DetectResultActivity;
import com.weldemex.kuozhi.clean.module.user.face.ESFaceDetectActivity;
import com.weldemex.kuozhi.clean.module.user.face.InputAccountActivity;
import com.weldemex.kuozhi.v3.WeldemexApp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The face account screen, opened as a scan of the school's QR code opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceScreenTest extends SchoolTestCase {

    private InputAccountActivity activity;

    /** Asks the school for a QR login token, as its login page does. */
    private String qrToken() throws Exception {
        // Posts to the school's qrcodes endpoint and reads only the first response line, so the
        // JSON must arrive on one line.
        HttpURLConnection connection = (HttpURLConnection) new URL(WeldemexApp.app.host + "/api/qrcodes").openConnection();
        connection.setRequestMethod("POST");
        try (Scanner in = new Scanner(connection.getInputStream())) {
            // The regex replaces the whole line with the captured loginToken value; if that field
            // is absent, the line comes back unchanged.
            return in.nextLine().replaceAll(".*\"loginToken\":\"([^\"]+)\".*", "$1");
        }
    }

    private void open(String loginToken) {
        // launch is called from a plain activity, and the intent it starts is replayed into a real
        // InputAccountActivity, so the screen gets exactly the extras launch writes.
        Activity scanner = Robolectric.setupActivity(Activity.class);
        InputAccountActivity.launch(scanner, WeldemexApp.app.host, loginToken);
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        activity = Robolectric.buildActivity(InputAccountActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void next() {
        activity.findViewById(R.id.btn_login).performClick();
    }

    private Intent awaitScreen(Class<?> screen) {
        Intent[] started = new Intent[1];
        // The array holds the intent because a lambda can't assign a local; getNextStartedActivity
        // removes each intent it returns, so a later call sees only newer starts.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private Session session(Intent intent) {
        return (Session) intent.getSerializableExtra("session");
    }

    @Test
    public void registeredAccountGoesStraightToFaceDetection() throws Exception {
        open(qrToken());
        type(R.id.et_username, "teacher");
        next();
        Session session = session(awaitScreen(ESFaceDetectActivity.class));
        // A known account goes straight to detection in login mode without being asked for a
        // password.
        assertEquals("login", session.type);
        assertEquals("teacher", session.username);
        // The loading dialog is gone by the time the next screen starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unregisteredAccountLogsInWithItsPasswordToRegisterAFace() throws Exception {
        open(qrToken());
        View drop = activity.findViewById(R.id.iv_user_drop);
        // The account drop-down arrow stays hidden while no account has been remembered.
        assertEquals(View.GONE, drop.getVisibility());
        type(R.id.et_username, "student");
        next();
        // An unknown account reveals the password row, and the button stays disabled until a
        // password is typed.
        waitFor(() -> activity.findViewById(R.id.rl_password).getVisibility() == View.VISIBLE);
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        type(R.id.et_password, "learn123");
        next();
        // After the password login, face detection opens in register mode and the user is stored
        // on the app.
        assertEquals("register", session(awaitScreen(ESFaceDetectActivity.class)).type);
        assertEquals("student", WeldemexApp.app.loginUser.nickname);

        // Reopening shows the drop-down and fills in the last account, so the login was remembered
        // across screens.
        open(qrToken());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_user_drop).getVisibility());
        assertEquals("student", ((EditText) activity.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void wrongPasswordLeavesTheScreenUsable() throws Exception {
        open(qrToken());
        type(R.id.et_username, "student");
        next();
        waitFor(() -> activity.findViewById(R.id.rl_password).getVisibility() == View.VISIBLE);
        type(R.id.et_password, "wrong");
        next();
        // A closed dialog shows the call has ended; settle then gives any late navigation time to
        // happen before the test checks that none did.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        assertNull(WeldemexApp.app.loginUser);
    }

    @Test
    public void cancellingTheLoadingDialogDropsTheCall() throws Exception {
        open(qrToken());
        type(R.id.et_username, "teacher");
        next();
        // Cancelling straight after the click must keep the screen from moving on, even once the
        // call has had time to finish.
        ShadowDialog.getLatestDialog().cancel();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expiredQrCodeOpensTheResultWithNoSession() {
        // A token not obtained from the server leads to the result screen with no session extra.
        open("expired-token");
        type(R.id.et_username, "teacher");
        next();
        assertNull(session(awaitScreen(DetectResultActivity.class)));
    }

    @Test
    public void emptyUsernameKeepsTheButtonDisabled() {
        open("any-token");
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        // Input of only spaces counts as empty, so the button stays disabled.
        type(R.id.et_username, "  ");
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
    }
}
