package com.weldemex.kuozhi.clean.component;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.weldemex.kuozhi.v3.WeldemexApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the school's pushes about threads and posts, and hands them to the subscribed receivers.
 * The push service itself is outside the app: its messages arrive through {@link #onMessage}.
 */
public class PushClient {

    public static final String TYPE_THREAD = "thread";
    public static final String TYPE_POST = "post";
    private static final String CHANNEL = "thread";
    private static final PushClient INSTANCE = new PushClient();

    private final List<PushReceiver> mReceivers = new ArrayList<>();
    private int mLastNotifyId;

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public void subscribe(PushReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void clearNotification(int id) {
        notificationManager().cancel(id);
    }

    /**
     * A thread push (type "thread") or a post push (type "post") of one course's thread.
     */
    public void onMessage(String type, int role, int courseId, int threadId, String thread) {
        NotificationManager manager = notificationManager();
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int notifyId = ++mLastNotifyId;
        manager.notify(notifyId, new NotificationCompat.Builder(WeldemexApp.app, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentText(thread)
                .build());
        for (PushReceiver receiver : new ArrayList<>(mReceivers)) {
            if (receiver.mOwner == null || receiver.mOwner.get() == null) {
                mReceivers.remove(receiver);
                continue;
            }
            receiver.mNotifyId = notifyId;
            if (TYPE_THREAD.equals(type)) {
                receiver.onThreadReceive(role, courseId, thread);
            } else {
                receiver.onPostReceive(role, courseId, threadId, thread);
            }
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) WeldemexApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Hears pushes while its owner lives; getNotifyId() is the last shown push's id, -1 before one.
     */
    public static class PushReceiver {

        private WeakReference<Object> mOwner;
        private int mNotifyId = -1;

        public void invoke(Object owner) {
            mOwner = new WeakReference<>(owner);
        }

        public int getNotifyId() {
            return mNotifyId;
        }

        public void onThreadReceive(int role, int courseId, String thread) {
        }

        public void onPostReceive(int role, int courseId, int threadId, String thread) {
        }
    }
}
