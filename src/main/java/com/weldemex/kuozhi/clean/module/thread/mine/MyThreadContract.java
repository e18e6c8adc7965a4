/*
 * View and presenter roles of the my-threads screen. The presenter loads each list page by offset
 * and limit and hands it to the matching View callback.
 */
package com.weldemex.kuozhi.clean.module.thread.mine;

import com.weldemex.kuozhi.v3.model.bal.thread.MyThreadEntity;

import java.util.List;

public interface MyThreadContract {

    interface View {

        void onShowMyThreads(List<MyThreadEntity> myThreads);

        void onShowThreadsByMyPost(List<MyThreadEntity> myThreads);
    }

    interface Presenter {

        void loadMyThreads(int offset, int limit);

        void loadThreadsByMyPost(int offset, int limit);
    }
}
