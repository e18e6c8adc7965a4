/*
 * Posts an Event on the process-wide default EventBus, so any registered subscriber receives it.
 */
package com.zalrerex.player.util;

import com.zalrerex.player.entity.Event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void postEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
