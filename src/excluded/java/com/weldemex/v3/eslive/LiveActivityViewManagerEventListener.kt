/*
 * Dispatches each streamed event by its op: desktop-share and toast ops call the activity, while
 * chat and all other ops go to its binder.
 */
package com.weldemex.v3.eslive

import com.weldemex.v3.eslive.event.Event
import rx.Observable
import rx.schedulers.Schedulers

internal class LiveActivityViewManagerEventListener(
        private val activity: LiveActivity

) : (Observable<Event>) -> Unit {

    override fun invoke(events: Observable<Event>) {
        // Handlers run on a newThread worker rather than the main thread; when the binder is null,
        // chat and other events are dropped.
        events.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe { event ->
            when (event.op) {
                "desktop_share_end" -> activity.onDesktopShareEnd()
                "desktop_share_start" -> activity.onDesktopShareStart()
                "video_toast" -> activity.onToastInfo(event)
                "chat.send" -> activity.eventServiceBinder?.sendChat(event)
                else -> activity.eventServiceBinder?.send(event)
            }
        }
    }
}
