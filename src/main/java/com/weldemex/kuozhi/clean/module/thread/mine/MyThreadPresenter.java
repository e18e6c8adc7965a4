/*
 * Each load builds a fresh ThreadApi on the school's api path with the current token. The request
 * runs off the main thread, and the list reaches the view on the main thread.
 */
package com.weldemex.kuozhi.clean.module.thread.mine;

import android.util.Log;

import com.weldemex.kuozhi.clean.api.ThreadApi;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.utils.RxUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;

/**
 * Loads the logged-in user's threads: those asked (ASK) and those posted in (ANSWER).
 */
public class MyThreadPresenter implements MyThreadContract.Presenter {

    private final MyThreadContract.View mView;

    public MyThreadPresenter(MyThreadContract.View view) {
        mView = view;
    }

    /**
     * Built per call, so it uses the token as it stands when the load starts; a null token sends
     * no header.
     */
    private ThreadApi createApi() {
        return HttpUtils.getInstance()
                .baseOnApi()
                .addTokenHeader(WeldemexApp.app.token)
                .createApi(ThreadApi.class);
    }

    /**
     * Failures are only logged, and the view gets no callback, so it keeps whatever it showed
     * before.
     */
    private void onError(Throwable e) {
        Log.w("MyThreadPresenter", e.toString());
    }

    @Override
    public void loadMyThreads(int offset, int limit) {
        createApi().getMyThreads(offset, limit)
                .compose(RxUtils.switch2Main())
                .subscribe(mView::onShowMyThreads, this::onError);
    }

    @Override
    public void loadThreadsByMyPost(int offset, int limit) {
        createApi().getThreadsByMyPost(offset, limit)
                .compose(RxUtils.switch2Main())
                .subscribe(mView::onShowThreadsByMyPost, this::onError);
    }
}
