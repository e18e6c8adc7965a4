package com.weldemex.kuozhi.clean.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {

    /**
     * Runs the call on the io scheduler and delivers its results on the Android main thread.
     */
    public static <T> Observable.Transformer<T, T> switch2Main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
