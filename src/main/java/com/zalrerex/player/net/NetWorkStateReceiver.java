/*
 * Android receiver that, on each broadcast delivered to it, reads the network state and
 * republishes it on the event bus.
 */
package com.zalrerex.player.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldemex.R;
import com.zalrerex.player.entity.Event;
import com.zalrerex.player.util.EventBusUtil;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int netWorkState = NetMonitor.getNetWorkState(context);
        // The posted event pairs R.bool.time_stretching_default with the state integer.
        EventBusUtil.postEvent(new Event<>(R.bool.time_stretching_default, netWorkState));
    }
}
