package com.weldemex.kuozhi.v3.model.bal;

import java.util.List;

public class FollowerNotificationResult {

    public int total;
    public List<Notification> data;

    /**
     * One notice that a user started following the receiver.
     */
    public static class Notification {
        public int id;
        public String status;
        public User user;
    }
}
