/*
 * Shows a grid of camera preview windows under a title bar that closes the screen or switches the
 * window mode. Taps on the current window toggle an auto-hiding overlay, and the control view is
 * given the same window adapter. One second after setup, a handler message loads camera URLs and
 * passes one URL to the control view. Lifecycle callbacks restore the page on restart, clear
 * window hints on stop and relayout on orientation change.
 */
package com.lordatia.iconvnet.hikvideo.ui.preview

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lordatia.iconvnet.R
import com.lordatia.iconvnet.databinding.ActivityPreviewBinding
import com.lordatia.iconvnet.hikvideo.utils.inflate
import com.lordatia.iconvnet.hikvideo.widget.window.WindowGroupAdapter
import com.zenbeza.tracer.Tracer

class PreviewActivity : AppCompatActivity() {
    private val TAG: String = "PreviewActivity"

    private val HANDLER_INIT_REFRESH = 1

    /**
     * The first read inflates the layout and also makes its root the content view.
     */
    private val viewBinding by inflate<ActivityPreviewBinding>()

    private val groupHelper: WindowGroupAdapter by lazy { viewBinding.windowGroup.windowGroupAdapter }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        initTitle()

        initWindowGroup()
    }

    private fun initTitle() {
        // 标题栏返回视图、一画面、四画面切换
        viewBinding.backImage.setOnClickListener { finish() }

        // The values 1 and 2 go to the adapter unchanged, and the adapter decides which layout
        // each stands for.
        viewBinding.modeOneButton.setOnClickListener {
            groupHelper.setWindowMode(1)
        }
        viewBinding.modeFourButton.setOnClickListener {
            groupHelper.setWindowMode(2)
        }
    }

    private fun initWindowGroup() {
        viewBinding.windowGroup.selectedCurrFirstWindow()
        groupHelper.windowItemStructAllList.forEach {
            // The listener receives the tapped window's index and the current one, so tapping
            // window 2 while window 0 is current returns early and leaves the overlay as it is.
            it.setOnSingleClickListener { windowIndex, currWindowIndex ->
               if(windowIndex != currWindowIndex){
                   return@setOnSingleClickListener
               }

                if (viewBinding.autoHideView.isVisible) {
                    viewBinding.autoHideView.hide()
                } else {
                    viewBinding.autoHideView.show()
                }
            }
        }

        viewBinding.previewControlView.setWindowGroupHelper(groupHelper)

        // Delays URL loading by 1000 ms, and initData then runs on the handler's thread.
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_REFRESH, 1000)
    }

    private fun initData() {
        // A null manager ends the method before any URL is handed on.
        VideoUrlManager.getInstance(this)?.also {
            it.updateAllCameraUrl()
        } ?: return

        VideoUrlManager.getInstance(this)?.apply {
            val cameraCodeSize = cameraList.size
            val videoUrlBeanSize = videoUrlMap.size
            Tracer.d(
                TAG,
                "cameraCode size = $cameraCodeSize,"
                        + " videoUrlMap size = $videoUrlBeanSize"
            )
            var videoUrl = ""
            // Keeps the value of the last entry whose key equals the first camera's url, and with
            // no match the empty string is passed on; cameraList[0] needs at least one camera in
            // the list.
            for (entry in videoUrlMap) {
                if (entry.key == cameraList[0].url) {
                    videoUrl = entry.value.url
                }
            }

            Tracer.d(TAG, "videoUrl=$videoUrl")

            viewBinding.previewControlView.setVideoUrl(videoUrl)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        layoutViews()
    }

    /**
     * Called only from onConfigurationChanged: portrait shows the title bar and status bar, while
     * landscape hides both and switches to the landscape background color.
     */
    private fun layoutViews() {

        if (ScreenUtils.isPortrait()) {
            viewBinding.titleGroup.visibility = View.VISIBLE

            viewBinding.windowGroup.setBackgroundResource(R.color.portrait_windowgroup_bg)

            BarUtils.setStatusBarVisibility(this, true)
        } else {
            viewBinding.titleGroup.visibility = View.GONE

            viewBinding.windowGroup.setBackgroundResource(R.color.land_windowgroup_bg)

            BarUtils.setStatusBarVisibility(this, false)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Sends the current page and mode back to the adapter when the activity returns to the
        // foreground.
        groupHelper.setPageChangeEvent(groupHelper.currentPage, groupHelper.windowMode)
    }

    override fun onStop() {
        super.onStop()

        // Turns off userVisibleHint on every window that has it on.
        groupHelper.windowItemStructAllList.forEach {
            if (it.userVisibleHint) {
                it.userVisibleHint = false
            }
        }
    }

    /**
     * Handler() takes the looper of the thread that builds the activity, and any message other
     * than HANDLER_INIT_REFRESH is ignored.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                HANDLER_INIT_REFRESH -> {
                    initData()
                }
            }
        }
    }
}
