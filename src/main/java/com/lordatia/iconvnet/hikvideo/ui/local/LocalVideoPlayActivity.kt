/*
 * Plays one local video file onto a TextureView through LocalPlayViewModel and keeps a seek bar,
 * elapsed and total time, pause, sound and capture controls in step with it. Playback starts when
 * the surface becomes available, or from the start image after a run has finished. The view
 * model's playResult drives control state: SUCCESS records the total length and enables the
 * controls, FINISH disables them and shows the start image again. While playing, osdTask reposts
 * itself every 400 ms to refresh progress and time, and cancelUpdateTime must be called wherever
 * those refreshes should stop, as during a drag or a pause.
 */
package com.lordatia.iconvnet.hikvideo.ui.local

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.hikvision.hatomplayer.PlayCallback
import com.lordatia.iconvnet.databinding.ActivityLocalPlayBinding
import java.text.DecimalFormat

class LocalVideoPlayActivity : AppCompatActivity(), TextureView.SurfaceTextureListener {
    /**
     * Read lazily on first use from the launching intent; the extra under MEDIA_FILE_PATH must
     * hold a String path, as the cast requires it.
     */
    private val filePath: String by lazy {
        intent.extras?.get(MEDIA_FILE_PATH) as String
    }
    /**
     * Pads each time part to at least two digits, so 5 becomes "05" while 125 stays "125".
     */
    private val format =DecimalFormat("00")
    private val viewBinding: ActivityLocalPlayBinding by lazy { ActivityLocalPlayBinding.inflate(layoutInflater).apply {
        setContentView(root)
    } }
    private val viewModel by viewModels<LocalPlayViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initView()
        initViewModel()
    }

    private fun initView(){
        viewBinding.backImage.setOnClickListener {
            finish()
        }
        //需要调用SetSurfaceTextureListener绑定TextureView生命周期状态的监听，回放接口。
        //onSurfaceTextureAvailable中启动播放。
        viewBinding.textureView.surfaceTextureListener = this
        //开始播放
        viewBinding.startImage.setOnClickListener {
            viewBinding.startImage.visibility =View.GONE
            //surface创建TextureView创建成功后，通过其getSurfaceTexture()接口获得，用于关联播放视频。
            viewBinding.textureView.surfaceTexture?.run {
                viewModel.startPlay(filePath,this)
            }
        }
        viewBinding.seekBar.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged( seekBar: SeekBar?,  progress: Int,  fromUser: Boolean) {
                // Also runs for the programmatic updates made by osdTask, so viewModel.progress
                // follows playback as well as drags.
                viewModel.progress = progress
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //滑动前，触摸状态为true
                viewModel.isSeekBarTouch=true
                //当前时间显示更新停止
                cancelUpdateTime()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //触摸状态为false
                viewModel.isSeekBarTouch=false
                val progress=seekBar.progress
                //设置播放进度
                viewModel.progress=progress
                //滑动结束，跳转播放时间
                viewModel.playByProgress(progress)
            }
        })

        //开始抓拍
        viewBinding.captureButton.setOnClickListener {
            viewModel.capture()
            ToastUtils.showShort("抓拍成功")
        }
        //暂停事件
        viewBinding.pauseButton.setOnClickListener {
            executePause()
        }
        //声音播放事件
        viewBinding.soundButton.setOnClickListener {
            executeSound()
        }
    }
    private fun initViewModel(){
        viewModel.run {
            playProgressResult.observe(this@LocalVideoPlayActivity){
                startUpdateTime()
            }
                playResult.observe(this@LocalVideoPlayActivity) { result ->
                    when (result.status) {
                        PlayCallback.Status.SUCCESS -> {
                            // The stored total is clamped to at least 1 second, but the label uses
                            // the raw value, so a total of 0 shows "00:00" while progress divides
                            // by 1.
                            viewBinding.seekBar.progress =0
                            //获取文件总时长值
                            val totalTime = getTotalTime()

                            //总时长小于等于0时按1记录，避免计算进度时除以0
                            viewModel.fileTotalTime = if (totalTime <= 0)   1 else totalTime

                            //生成文件总时长的显示字符串，如06:42
                            viewBinding.rightTimeText.text=getTimeText(totalTime)
                            //设置控件支持操作
                            enableControlView(true)
                            startUpdateTime()
                        }
                        PlayCallback.Status.FINISH->{
                            //停止窗口Osd更新
                           cancelUpdateTime()
                            // Showing the start image again lets a tap replay the file on the
                            // existing surface texture.
                            viewBinding.startImage.visibility=View.VISIBLE
                            viewBinding.leftTimeText.text="00:00"
                            enableControlView(false)
                        }
                        else->{}
                }
            }
        }
    }
    //设置控件通是否可操作
    private fun enableControlView(enable: Boolean) {
        viewBinding.run {
            pauseButton.isEnabled = enable
            captureButton.isEnabled = enable
            soundButton.isEnabled = enable

            // Disabling also clears the sound button's selected look; enabling leaves it
            // unselected until audio is turned on again.
            if (!enable){
                soundButton.isSelected = enable
            }
        }
    }

    /**
     * 开启当前播放时间更新
     */
    private fun startUpdateTime() {
        // Each call posts one run of osdTask after 400 ms; the task reposts itself, so a single
        // call keeps the loop going until cancelUpdateTime removes it.
        viewBinding.root.postDelayed(
            osdTask,
            400
        )
    }
    /**
     * 通过移除Osd显示更新回调，停止窗口Osd更新
     */
    private fun cancelUpdateTime(){
        viewBinding.root.removeCallbacks(osdTask)
    }
    /**
     * 滑动条和当前播放进度定时更新任务
     */
    private val osdTask =Runnable {
        val playTime = viewModel.getPlayTime()
        // A play time of -1 or less leaves the views untouched, but the task still reschedules
        // below.
        if (playTime> -1){
            if(!viewModel.isSeekBarTouch){
                //根据当前播放时间与文件总时长，计算当前进度，前为总长度的进度值= 当期播放时间*100 /视频总长度；由于单位为秒，当前播放进度最快只能为秒级更新。
                //进度值的单位为整数，因此当前进度理论尽可能靠近但不精确等于参数值。
                val  playProgress= (playTime*100.0f /viewModel.fileTotalTime).toInt()
                viewBinding.seekBar.progress=playProgress

                //设置左下方当前播放时间的更新:根据当前播放时间playTime，生成对应的时间字符串，如00：10
                viewBinding.leftTimeText.text=getTimeText(playTime)
            }
        }
        //开启当前播放时间更新
        startUpdateTime()
    }
    /**
     * 根据播放时间参数，生成对应的时间显示字符串，如当前播放是10秒，则是生成"00:10"的字符串显示。
     * @param playTime 整数型，传入需要转化的上一个即时上的播放时间（结果是秒）
     * @return 播放时间对应的字符显示串
     */
    private fun  getTimeText(playTime:Long):String {
        // Minutes are not wrapped into hours: 402 seconds gives 6 and 42, so "06:42", and 3725
        // seconds gives "62:05"; zero or negative time gives "00:00".
        var showTime="00:00"
        playTime?.run {
            if (playTime<=0){
                showTime="00:00"
            }else{
                //每分钟的秒数
                val temp=60

                //播放时间中的“分”，处于60秒，即一分钟，剩余的，在60秒内的才能展示为当前“秒”
                var min=playTime/temp
                //播放时间中的“秒”
                var sec=playTime% temp

                //生成显示字符串
                showTime=String.format("%s:%s",format.format(min),format.format(sec))
            }
        }
        //返回当前显示字符串，如06:42
        return showTime
    }

    /**
     * 播放声音并切换图标色彩显示
     */
    private fun executeSound() {
        // The button's selected state changes only when openAudio reports success, so a failed
        // toggle leaves the icon as it was.
        if (!viewModel.isSound){
            //切换音频未开启状态
            if (viewModel.openAudio(true)){
                //为true，表示操作成功，将下方声音播放控件颜色为设置选择状态，便于用户观察
                viewBinding.soundButton.isSelected=true
            }
        }else{
            ////切换音频开启状态
            if (viewModel.openAudio(false)){
                viewBinding.soundButton.isSelected=false
            }
        }
    }

    /**
     * 播放/暂停运行和暂停真实业务
     */
    private fun executePause() {
        // A successful pause stops the time refresh and disables sound; a successful resume
        // restarts the refresh and re-enables sound; a failed call changes no view.
        if (!viewModel.isPause){
            //切换播放暂停状态,更新播放状态图标
            val result= viewModel.pause()
            if (result){
                //成功暂停播放后
                cancelUpdateTime()
                viewBinding.pauseButton.isSelected=true
                viewBinding.pauseButton.text = "播放"
                //暂停播放，将声音播放按钮设置为不可操作
                viewBinding.soundButton.isEnabled = false
            }
        }else{
            val result=viewModel.resume()
              if (result){
                  //开启当前播放时间更新
                  startUpdateTime()
                  viewBinding.pauseButton.isSelected=false
                  viewBinding.pauseButton.text = "暂停"
                  viewBinding.soundButton.isEnabled =true
              }
        }
    }

    /**
     *
     * TextureView渲染的Surface变化通知，通过实现该接口的回调，设置将视频流绑定到指定TextureView控件，将渲染的视频流界面展示到控件上
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
     // Fires once the TextureView has a surface, so playback starts automatically when the
     // activity first shows.
     viewModel.startPlay(filePath,surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning false tells the TextureView not to release the SurfaceTexture itself when it is
     * destroyed.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    companion object{
        /**
         * Intent extra key under which the starter of this activity passes the local video file
         * path.
         */
        const val MEDIA_FILE_PATH="mediaFilePath"
    }
}
