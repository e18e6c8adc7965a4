/*
 * Exercises MyThreadActivity under Robolectric, logged in as the student or the teacher through
 * the base class's logIn. Each test calls open, which builds the activity to setup and blocks
 * until the list adapter has rows; close then destroys the controller after every test. Reloads
 * are detected by object identity: assertReloads waits until adapter item 0 is a different
 * instance. assertSame after settle checks the opposite, that a push or event left the shown list
 * alone.
 */
package com.weldemex.kuozhi;

import static com.weldemex.kuozhi.Async.settle;
import static com.weldemex.kuozhi.Async.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.component.PushClient;
import com.weldemex.kuozhi.clean.module.thread.detail.ThreadDetailActivity;
import com.weldemex.kuozhi.clean.module.thread.mine.MyThreadActivity;
import com.weldemex.kuozhi.clean.module.thread.mine.MyThreadAdapter;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.thread.MyThreadEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * My threads, as the student (who asked threads 1 and 2 and answered 3) or the teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadScreenTest extends SchoolTestCase {

    private ActivityController<MyThreadActivity> controller;
    private MyThreadActivity activity;

    private void open(String username, String password) {
        logIn(username, password);
        controller = Robolectric.buildActivity(MyThreadActivity.class).setup();
        activity = controller.get();
        // Waits for the first load, so every test starts with rows in the adapter.
        waitFor(() -> adapter().getItemCount() > 0);
    }

    @After
    public void close() {
        // controller is set only by open, so each test must call open before this runs.
        controller.destroy();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_thread);
    }

    private MyThreadAdapter adapter() {
        return (MyThreadAdapter) list().getAdapter();
    }

    /** Runs a trigger and waits for the list it names to be loaded anew. */
    private void assertReloads(Runnable trigger) {
        // Keeps the reference, not a copy, so that only a newly loaded entity counts as a reload.
        MyThreadEntity before = adapter().getItem(0);
        trigger.run();
        // Compares with != rather than equals. A reload that returns equal data still passes, and
        // an unchanged list never does.
        waitFor(() -> adapter().getItem(0) != before);
    }

    private int textColor(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void askTabShowsMyThreadsAndAnswerTabTheThreadsIPostedIn() {
        open("student", "learn123");
        assertEquals(2, adapter().getItemCount());
        // On opening, the ask tab is the highlighted one (primary_color) and the answer tab has
        // the plain font colour.
        assertEquals(activity.getResources().getColor(R.color.primary_color), textColor(R.id.tv_thread_post));
        assertEquals(activity.getResources().getColor(R.color.primary_font_color), textColor(R.id.tv_thread_answer));
        TextView unread = list().getChildAt(0).findViewById(R.id.tv_question_unread);
        // The first asked thread shows one unread post in its badge.
        assertEquals("1", unread.getText().toString());

        activity.findViewById(R.id.tv_thread_answer).performClick();
        // The answer tab lists only threads the student posted in, which is one thread, unlike the
        // two asked.
        waitFor(() -> adapter().getItemCount() == 1);
        assertEquals("Homework for week 2", adapter().getItem(0).title);
        assertEquals(activity.getResources().getColor(R.color.primary_color), textColor(R.id.tv_thread_answer));
    }

    @Test
    public void pullDownPushAndEvent31ReloadTheShownList() {
        open("student", "learn123");
        activity.findViewById(R.id.tv_thread_answer).performClick();
        waitFor(() -> adapter().getItemCount() == 1);
        assertReloads(() -> {
            long now = SystemClock.uptimeMillis();
            TextView tab = activity.findViewById(R.id.tv_thread_post);
            // A pull-down made of a DOWN at y=10 and an UP half the root height lower, with both
            // events stamped at the same time.
            activity.findViewById(R.id.xrefreshview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            // The stub XRefreshView refreshes when the drag exceeds a fifth of its own height and
            // the list is at its top. With a root height of 800, the drag is 400, which is above
            // 160 for any view up to 800 tall.
            activity.findViewById(R.id.xrefreshview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10 + tab.getRootView().getHeight() / 2f, 0));
        });
        // The refresh reloads the tab that is shown, the answer tab, not the default ask tab.
        assertEquals("Homework for week 2", adapter().getItem(0).title);
        assertReloads(() -> PushClient.getInstance().onMessage(PushClient.TYPE_POST, 1, 1, 3, "A new answer"));
        assertEquals("Homework for week 2", adapter().getItem(0).title);
        assertReloads(() -> EventBus.getDefault().post(new MessageEvent<>(null, 31)));

        MyThreadEntity shown = adapter().getItem(0);
        // Event code 30 and a thread push must not reload the student's answer list. settle lets
        // any queued work finish before the identity check.
        EventBus.getDefault().post(new MessageEvent<>(null, 30));
        PushClient.getInstance().onMessage(PushClient.TYPE_THREAD, 1, 1, 3, "A new thread");
        settle();
        assertSame(shown, adapter().getItem(0));
    }

    @Test
    public void itemClickOpensTheThreadAndClearsThePushNotification() {
        open("student", "learn123");
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        PushClient.getInstance().onMessage(PushClient.TYPE_POST, 1, 1, 1, "A new answer");
        // The post push shows exactly one notification, which the item click below must clear.
        assertEquals(1, shadowOf(notifications).size());
        // Waits until both rows are laid out as child views, because getChildAt(1) needs the
        // second row.
        waitFor(() -> list().getChildCount() == 2);

        list().getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(adapter().getItem(1).courseId, intent.getIntExtra(ThreadDetailActivity.COURSE_ID, 0));
        assertEquals(adapter().getItem(1).id, intent.getIntExtra(ThreadDetailActivity.THREAD_ID, 0));
        assertEquals("teacher", intent.getStringExtra(ThreadDetailActivity.ROLE));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void teacherReloadsOnThreadPushesNotPostPushes() {
        open("teacher", "teach123");
        // Checks that the login really switched to the teacher before push behaviour is tested.
        assertEquals("teacher", WeldemexApp.app.loginUser.nickname);
        MyThreadEntity shown = adapter().getItem(0);
        PushClient.getInstance().onMessage(PushClient.TYPE_POST, 1, 1, 3, "A new answer");
        settle();
        // A post push leaves the teacher's list untouched, the reverse of the student's case.
        assertSame(shown, adapter().getItem(0));
        assertReloads(() -> PushClient.getInstance().onMessage(PushClient.TYPE_THREAD, 1, 1, 3, "A new thread"));
    }
}
