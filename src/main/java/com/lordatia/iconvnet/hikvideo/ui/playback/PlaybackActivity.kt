/*
 * Hosts playback for a group of play windows and keeps a time bar in step with the selected
 * window. On create, the first window is selected, double-click is turned off for every window,
 * and the time bar gets one segment running from the default start time to the end of that day.
 * Picking a time on the bar seeks the current window unless it is idle. While the activity is
 * visible, a task re-posted every 400 ms copies the window's OSD time onto the bar; onStop cancels
 * it and hides all windows, and the next onResume starts it again.
 */
package com.lordatia.iconvnet.hikvideo.ui.playback

import android.os.Bundle
import android.util.Log
import com.lordatia.iconvnet.activity.FullScreenActivity
import com.lordatia.iconvnet.databinding.ActivityPlaybackBinding
import com.lordatia.iconvnet.hikvideo.model.PlayStatus
import com.lordatia.iconvnet.hikvideo.model.RecordSegment
import com.lordatia.iconvnet.hikvideo.ui.preview.PlayWindowView
import com.lordatia.iconvnet.hikvideo.utils.CalendarUtil
import com.lordatia.iconvnet.hikvideo.widget.TimeBarView
import com.lordatia.iconvnet.hikvideo.widget.window.WindowGroupAdapter
import com.lordatia.iconvnet.hikvideo.widget.window.WindowItemView

class PlaybackActivity : FullScreenActivity() {
    /**
     * The first access also sets the content view, so the explicit setContentView in onCreate sets
     * the same root a second time.
     */
    private val viewBinding by lazy {
        ActivityPlaybackBinding.inflate(layoutInflater).apply {
            this@PlaybackActivity.setContentView(this.root)
        }
    }
    private val groupHelper: WindowGroupAdapter by lazy { viewBinding.windowGroup.windowGroupAdapter }
    /**
     * Keeps onResume from posting the polling task twice; onStop resets it so the next onResume
     * starts polling again.
     */
    private var hasStartUpdate: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initView()
        initTimeBarView()
    }

    private fun initView() {
        viewBinding.backImage.setOnClickListener { finish() }
        viewBinding.windowGroup.selectedCurrFirstWindow()
        groupHelper.setAllDoubleClickEnable(false)
        viewBinding.playbackControlView.setWindowGroupHelper(groupHelper)
    }

    private fun initTimeBarView() {
        var list = mutableListOf<RecordSegment>()
        var segment = RecordSegment()
        var begLoc = CalendarUtil.getDefaultStartCalendar()
        segment.beginTime = CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(begLoc)
        // Moves the same calendar to the end of its day, so the single segment spans from the
        // default start to that day's end.
        begLoc.setTimeInMillis(CalendarUtil.getCurDayEndTime(begLoc.getTimeInMillis()))
        segment.endTime = CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(begLoc)
        list.add(segment)
        viewBinding.timeBarView.addFileInfoList(list)
        viewBinding.timeBarView.setTimeBarCallback(object : TimeBarView.TimePickedCallBack {
            override fun onBarMoving(currentTime: Long) {
            }

            override fun onMoveTimeCallback(currentTime: Long) {

            }

            override fun onTimePickedCallback(currentTime: Long) {
                groupHelper.getCurrentWindowItem()?.let {
                    // Requires the current window item to be a PlayWindowView, since the cast
                    // throws for any other type.
                    val view = it as PlayWindowView
                    // An idle window has no playback to seek, so a picked time is ignored for it.
                    if (view.playStatus != PlayStatus.IDLE) {
                        view.seekPlayback(currentTime)
                    }
                }
            }

            override fun onMinScale() {
            }

            override fun onMaxScale() {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (!hasStartUpdate) {
            hasStartUpdate = true
            startUpdate()
        }
    }

    private fun startUpdate() {
        viewBinding.root.postDelayed(getOSDTimeTask, 400)
    }

    private fun cancelUpdate() {
        viewBinding.root.removeCallbacks(getOSDTimeTask)
    }

    override fun onRestart() {
        super.onRestart()
        // Sends the adapter a page change for its current page and window mode when the activity
        // returns from being stopped.
        groupHelper.setPageChangeEvent(groupHelper.getCurrentPage(), groupHelper.getWindowMode())
    }

    override fun onStop() {
        super.onStop()
        cancelUpdate()
        hasStartUpdate = false

        for (windowItem in groupHelper.getWindowItemStructAllList()) {
            if (windowItem.userVisibleHint) {
                windowItem.userVisibleHint = false
            }
        }
    }

    // Polls the current window's OSD time and moves the time bar to it
    private val getOSDTimeTask = Runnable {
        groupHelper.getCurrentWindowItem()?.let {
            val osdTime = (it as PlayWindowView).osdTime
            Log.e("PlaybackActivity", "osdTime is $osdTime");
            // Any negative OSD time means no time is available, so the bar stays where it is.
            if (osdTime > -1) {
                viewBinding.timeBarView.currentTime = osdTime
            }
            // The task re-posts itself only when a current window exists. Without one, polling
            // stops until onStop and onResume restart it.
            startUpdate()
        }
    }
}
