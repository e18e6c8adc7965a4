/*
 * Shows a replay playback control bar (pause/play, seek bar, time label and two toggle boxes) over
 * an anchor view and hides it again after a timeout. setAnchorView must run first, because it
 * inflates the layout and fills the lateinit widget fields that every other method uses. After
 * that, show(timeout) makes the bar visible and posts a delayed FADE_OUT message to mHandler,
 * which calls hide(). User actions are passed to the public callback properties, while the host
 * pushes time back in through setTotalTime and setPlayTime.
 */
package com.weldemex.v3.eslive.replay.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v4.math.MathUtils
import android.support.v7.widget.AppCompatSeekBar
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.MediaController
import android.widget.SeekBar
import android.widget.TextView
import com.weldemex.eslive.R
import com.weldemex.eslive.athena.player.IMediaController
import java.util.Locale

class ReplayMediaController(
    private val appContext: Context,
) : FrameLayout(appContext), IMediaController {

    var onHiddenListener: IMediaController.OnHiddenListener? = null
    var onShownListener: IMediaController.OnShowListener? = null
    var onVideoPauseBtnClickListener: (() -> Unit)? = null
    var onVideoPlayBtnClickListener: (() -> Unit)? = null
    var onVideoCurtainListener: (() -> Unit)? = null
    var onScreenSwitchListener: (() -> Unit)? = null
    var onStartSeekListener: (() -> Unit)? = null
    var onEndSeekListener: ((Int) -> Unit)? = null

    /**
     * Delay in milliseconds before the bar fades out after show().
     */
    private val defaultTimeOut = 3000
    private val FADE_OUT = 1
    /**
     * Starts as true, so the first show() skips the focus and visibility work and only schedules
     * the fade-out.
     */
    private var mShowing = true

    private var player: MediaController.MediaPlayerControl? = null
    private var anchorView: View? = null
    private var mRootView: View? = null

    /**
     * Treated as seconds: timeStringFormat splits the value into minutes and seconds.
     */
    private var totalTime = 0L

    private lateinit var pauseBtn: ImageButton
    private lateinit var playBtn: ImageButton
    private lateinit var videoCurtainBtn: CheckBox
    private lateinit var switchBtn: CheckBox
    private lateinit var seekBar: AppCompatSeekBar
    private lateinit var playTimeTextView: TextView


    /**
     * Touching the visible bar hides it at once and consumes the touch. Touches on the controller
     * itself go to onTouchEvent, which shows the bar again.
     */
    private val mStatusChangeListener = View.OnTouchListener { _, _ ->
        if (mShowing) {
            hide()
        }

        true
    }
    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromuser: Boolean) {
            // Programmatic updates from setPlayTime already refresh the label, so only drags by
            // the user are handled here.
            if (!fromuser) return
            // progress is a percentage of the total time
            val time = (progress / 100f * totalTime).toLong()
            // Example: progress 50 with totalTime 600 gives 300, shown as "05:00/10:00".
            updatePlayTimeUI(time)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // The long timeout keeps the bar from fading while the thumb is being dragged.
            show(360000)
            onStartSeekListener?.invoke()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Restores the normal 3000 ms fade once the drag ends. The listener receives the raw
            // 0–100 percentage, not a time.
            show()
            onEndSeekListener?.invoke(seekBar.progress)
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == FADE_OUT) {
                hide()
            }
        }
    }

    override fun hide() {
        mRootView?.visibility = View.INVISIBLE
        mShowing = false
        onHiddenListener?.onHidden()
    }

    override fun isShowing() = mShowing

    /**
     * Detaches the previous root from the old anchor before clearing this layout, so the
     * controller is never attached to two parents.
     */
    override fun setAnchorView(view: View?) {
        if (mRootView != null) {
            (anchorView as ViewGroup?)?.run {
                removeView(mRootView)
            }
        }
        this.anchorView = view
        removeAllViews()
        // inflate with a non-null root attaches the layout to this controller and returns the
        // controller itself, so v and mRootView are this view.
        val v = makeControllerView()
        (this.anchorView as ViewGroup?)?.addView(v)
        initControllerView(v)
        mRootView = v
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        pauseBtn.isEnabled = enabled
        playBtn.isEnabled = enabled
        videoCurtainBtn.isEnabled = enabled
    }

    override fun setMediaPlayer(player: MediaController.MediaPlayerControl?) {
        this.player = player
    }

    override fun show(timeout: Int) {
        if (!mShowing) {
            val decorView = anchorView
            val winToken = anchorView?.windowToken
            // System UI flags are reset only when the anchor is attached to a window.
            if (null != decorView && null != winToken) {
                decorView.systemUiVisibility = 0
            }
            // Focus goes to whichever of the two swapped buttons is currently visible.
            if (pauseBtn.visibility == View.VISIBLE) {
                pauseBtn.requestFocus()
            } else {
                playBtn.requestFocus()
            }
            visibility = View.VISIBLE
            mShowing = true
            onShownListener?.onShown()
        }
        // A zero timeout keeps the bar up and leaves any pending fade message in place. Otherwise
        // the old message is removed, so only the latest timeout applies.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT)
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout.toLong())
        }
    }


    override fun showOnce(view: View?) {

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        show(defaultTimeOut)
        return true
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        show(defaultTimeOut)
        return false
    }

    override fun show() {
        show(defaultTimeOut)
    }

    fun setPlayTime(time: Long) {
        updatePlayTimeUI(time)
        // Example: time 150 of 600 gives 25. If totalTime is 0, 0/0 is NaN and becomes 0, while a
        // positive time becomes Int.MAX_VALUE and is clamped to 100.
        val progress = MathUtils.clamp(((time.toFloat() / totalTime) * 100).toInt(), 0, 100)
        seekBar.progress = progress
    }

    private fun updatePlayTimeUI(time: Long) {
        playTimeTextView.text = "${time.timeStringFormat()}/${totalTime.timeStringFormat()}"
    }

    fun setTotalTime(time: Long) {
        totalTime = time
        playTimeTextView.text = "${0L.timeStringFormat()}/${totalTime.timeStringFormat()}"
    }

    fun screenSwitchPerformClick() {
        switchBtn.performClick()
    }

    fun videoCurtainPerformClick() {
        videoCurtainBtn.performClick()
    }

    fun pauseBtnPerformClick() {
        pauseBtn.performClick()
    }

    fun setScreenSwitchEnabled(enabled: Boolean) {
        // A disabled control is dimmed to 34% alpha rather than hidden.
        switchBtn.isClickable = enabled
        if (enabled) {
            switchBtn.alpha = 1f
        } else {
            switchBtn.alpha = 0.34f
        }
    }

    fun setSeekbarEnabled(enabled: Boolean) {
        seekBar.isClickable = enabled
        if (enabled) {
            seekBar.alpha = 1f
        } else {
            seekBar.alpha = 0.34f
        }
    }

    fun setVideoCurtainEnabled(enabled: Boolean) {
        videoCurtainBtn.isClickable = enabled
        if (enabled) {
            videoCurtainBtn.alpha = 1f
        } else {
            videoCurtainBtn.alpha = 0.34f
        }
    }

    private fun initControllerView(v: View) {
        pauseBtn = v.findViewById(R.id.replay_controller_pause_ib)
        playBtn = v.findViewById(R.id.replay_controller_play_ib)
        playTimeTextView = v.findViewById(R.id.replay_controller_play_time_tv)
        seekBar = v.findViewById(R.id.replay_controller_seek_bar)
        videoCurtainBtn = v.findViewById(R.id.replay_controller_video_curtain_cb)
        switchBtn = v.findViewById(R.id.replay_controller_switch_cb)


        v.setOnTouchListener(mStatusChangeListener)

        seekBar.setOnSeekBarChangeListener(seekListener)

        // Both check boxes fire their callbacks on every change, and the new checked state is not
        // passed on.
        switchBtn.setOnCheckedChangeListener { _, _ ->
            onScreenSwitchListener?.invoke()
        }

        videoCurtainBtn.setOnCheckedChangeListener { _, _ ->
            onVideoCurtainListener?.invoke()
        }

        pauseBtn.setOnClickListener {
            // Pause and play swap visibility so that only one of them shows at a time, and each
            // click restarts the fade timer.
            pauseBtn.visibility = View.INVISIBLE
            playBtn.visibility = View.VISIBLE
            onVideoPauseBtnClickListener?.invoke()
            show(defaultTimeOut)
        }

        playBtn.setOnClickListener {
            pauseBtn.visibility = View.VISIBLE
            playBtn.visibility = View.INVISIBLE
            onVideoPlayBtnClickListener?.invoke()
            show(defaultTimeOut)
        }
    }

    private fun makeControllerView(): View {
        return (appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.athena_replay_media_controller_layout,
            this
        )
    }

    private fun Long.timeStringFormat() =
        String.format(Locale.US, "%02d:%02d", this / 60, this % 60)
}
