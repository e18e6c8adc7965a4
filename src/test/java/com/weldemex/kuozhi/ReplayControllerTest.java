/*
 * Drives a replay media controller through one session. It attaches the controller to an anchor,
 * records each callback the controller fires into a list, and checks the seek bar and time text
 * along the way. The final list proves which callbacks fire and in what order, including the hide
 * after the auto-hide delay. The controller then moves to a new anchor.
 */
package com.weldemex.kuozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldemex.eslive.R;
import com.weldemex.v3.eslive.replay.widget.ReplayMediaController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplayControllerTest {

    /**
     * Each listener appends a label, so the list order is the order in which the controller called
     * back.
     */
    private final List<String> heard = new ArrayList<>();

    private Function0<Unit> hear(String what) {
        return () -> {
            heard.add(what);
            return Unit.INSTANCE;
        };
    }

    @Test
    public void controlsPlaySeekSwitchAndHide() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        ReplayMediaController controller = new ReplayMediaController(activity);
        controller.setAnchorView(anchor);
        controller.setOnVideoPauseBtnClickListener(hear("pause"));
        controller.setOnVideoPlayBtnClickListener(hear("play"));
        controller.setOnVideoCurtainListener(hear("curtain"));
        controller.setOnScreenSwitchListener(hear("switch"));
        controller.setOnEndSeekListener(percent -> hear("seek " + percent).invoke());
        controller.setOnHiddenListener(() -> heard.add("hidden"));

        // Progress is a percentage of the total, so 90 of 360 seconds gives 25; the text shows
        // play time and total time as mm:ss, here 01:30/06:00.
        controller.setTotalTime(360);
        controller.setPlayTime(90);
        SeekBar seekBar = controller.findViewById(R.id.replay_controller_seek_bar);
        TextView time = controller.findViewById(R.id.replay_controller_play_time_tv);
        assertEquals(25, seekBar.getProgress());
        assertEquals("01:30/06:00", time.getText().toString());

        // Clicking pause hides the pause button, and clicking play then hides the play button, so
        // the two swap places.
        controller.pauseBtnPerformClick();
        assertEquals(View.INVISIBLE, controller.findViewById(R.id.replay_controller_pause_ib).getVisibility());
        controller.findViewById(R.id.replay_controller_play_ib).performClick();
        assertEquals(View.INVISIBLE, controller.findViewById(R.id.replay_controller_play_ib).getVisibility());

        // The controller's own seek listener is driven by hand, as a drag would drive it: start,
        // move to 50, stop.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(seekBar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(seekBar);
        seekBar.setProgress(50);
        seek.onProgressChanged(seekBar, 50, true);
        // While dragging, the text follows the bar: 50 percent of 360 seconds is 180, shown as
        // 03:00.
        assertEquals("03:00/06:00", time.getText().toString());
        seek.onStopTrackingTouch(seekBar);

        controller.videoCurtainPerformClick();
        controller.screenSwitchPerformClick();
        assertTrue(controller.isShowing());
        // Advancing the main looper's clock by 3000 ms triggers the auto-hide and the hidden
        // callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(controller.isShowing());
        // The drag yields a single seek entry carrying its percent, placed between play and
        // curtain.
        assertEquals(List.of("pause", "play", "seek 50", "curtain", "switch", "hidden"), heard);

        FrameLayout otherAnchor = new FrameLayout(activity);
        // Setting a new anchor moves the controller under it.
        controller.setAnchorView(otherAnchor);
        assertEquals(otherAnchor, controller.getParent());
    }
}
