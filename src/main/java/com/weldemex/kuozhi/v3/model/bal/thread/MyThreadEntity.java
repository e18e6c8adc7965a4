/*
 * Thread summary with titles, creation time and unread post count; only id and courseId have
 * getters.
 */
package com.weldemex.kuozhi.v3.model.bal.thread;

public class MyThreadEntity {

    public int id;
    public int courseId;
    public String title;
    public String courseTitle;
    public String createdTime;
    public int notReadPostNum;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }
}
