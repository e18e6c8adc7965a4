/*
 * Covers two platform paths. A JS prompt reaches BridgeWebChromeClient, which reads a class and
 * method name from the prompt's default value. It runs that method through JsBridgeAdapter with
 * the prompt message as its argument and confirms the prompt with the result. A connectivity
 * broadcast leads to an Event carrying the NetMonitor state on the default EventBus, which this
 * test catches with its own subscriber.
 */
package com.weldemex.kuozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.JsPromptResult;

import com.weldemex.R;
import com.weldemex.kuozhi.v3.view.webview.bridgeadapter.AbstractJsBridgeAdapterWebView;
import com.weldemex.kuozhi.v3.view.webview.bridgeadapter.BridgeWebChromeClient;
import com.zalrerex.player.entity.Event;
import com.zalrerex.player.net.NetMonitor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The JS bridge and the network state broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /** A class that a page reaches by name. */
    public static class Greeter {
        /**
         * JsBridgeAdapter finds the method with getMethod(name, String.class) on a new instance,
         * so the class must be public with a no-argument constructor, as this nested static class
         * is.
         */
        public String greet(String name) {
            return "hello " + name;
        }
    }

    private String prompt(BridgeWebChromeClient client, String call) {
        String[] answer = new String[1];
        // The confirm callback copies the string result out; a cancelled prompt never sets it, so
        // wasCancelled decides what comes back.
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        // The page text goes as the message and the JSON call as the default value; onJsPrompt
        // must claim the prompt by returning true.
        assertTrue(client.onJsPrompt(null, "http://page", "ann", call, result));
        return shadowOf(result).wasCancelled() ? "cancelled" : answer[0];
    }

    @Test
    public void pagePromptRunsTheNamedMethodAndTitlesGoToTheActivity() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BridgeWebChromeClient client = (BridgeWebChromeClient) new AbstractJsBridgeAdapterWebView(activity).getWebChromeClient();
        // Class.getName gives the binary name, with $ for a nested class, which is the form
        // Class.forName needs.
        assertEquals("hello ann", prompt(client, "[\"" + Greeter.class.getName() + "\",\"greet\"]"));
        // A method that can't be found makes the adapter return null, and the page gets an empty
        // string.
        assertEquals("", prompt(client, "[\"" + Greeter.class.getName() + "\",\"missing\"]"));
        // Text that isn't a JSON array cancels the prompt.
        assertEquals("cancelled", prompt(client, "not json"));
        client.onReceivedTitle(null, "Course page");
        assertEquals("Course page", activity.getTitle());
    }

    private final List<Event<Integer>> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event<Integer> event) {
        events.add(event);
    }

    @Test
    public void connectivityBroadcastPostsTheNetworkState() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registered before the broadcasts, so both events are caught.
        EventBus.getDefault().register(this);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Receivers run on the main looper, which Robolectric runs only when idled, so each
        // broadcast is handled before the network changes again.
        shadowOf(Looper.getMainLooper()).idle();
        // With no active network, NetMonitor reports NETWORK_NONE.
        shadowOf(manager).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering before the asserts keeps a failed assertion from leaving this instance
        // subscribed to the shared bus.
        EventBus.getDefault().unregister(this);
        assertEquals(2, events.size());
        assertEquals(R.bool.time_stretching_default, events.get(0).getCode());
        assertEquals(NetMonitor.NETWORK_WIFI, (int) events.get(0).getData());
        assertEquals(NetMonitor.NETWORK_NONE, (int) events.get(1).getData());
    }
}
