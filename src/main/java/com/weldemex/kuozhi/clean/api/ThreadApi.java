/*
 * Retrofit declarations of the logged-in user's two thread lists, each paged by offset and limit.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.v3.model.bal.thread.MyThreadEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ThreadApi {

    /**
     * Threads the user asked; MyThreadPresenter passes them to onShowMyThreads.
     */
    @GET("me/threads")
    Observable<List<MyThreadEntity>> getMyThreads(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Threads the user has posted in.
     */
    @GET("me/thread_posts")
    Observable<List<MyThreadEntity>> getThreadsByMyPost(@Query("offset") int offset, @Query("limit") int limit);
}
