/*
 * Wraps a camera view inflated into the given ViewGroup as a BaseCameraCapture. It configures the
 * view once at construction (video mode, GL texture preview, JPEG pictures, Camera1 engine, 22
 * fps) and exposes preview, flash, zoom, facing, photo and recording operations. One
 * CameraListener forwards camera events to the callback stored by setCallback. The flags
 * takingVideo, takingVideoFilePath and isMyselfTakingPicture are shared between the public
 * methods, the listener and the one-second timer runnable on handler. Requested sizes go through
 * chosenPreviewSize, which is used for preview, video and picture sizes alike.
 */
package com.lordatia.module_zhifayi.zhifayi2.excamera

import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lordatia.module_zhifayi.R
import com.lordatia.module_zhifayi.otaliastudios.cameraview.CameraException
import com.lordatia.module_zhifayi.otaliastudios.cameraview.CameraListener
import com.lordatia.module_zhifayi.otaliastudios.cameraview.CameraLogger
import com.lordatia.module_zhifayi.otaliastudios.cameraview.CameraOptions
import com.lordatia.module_zhifayi.otaliastudios.cameraview.CameraView
import com.lordatia.module_zhifayi.otaliastudios.cameraview.FileCallback
import com.lordatia.module_zhifayi.otaliastudios.cameraview.PictureResult
import com.lordatia.module_zhifayi.otaliastudios.cameraview.VideoResult
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Engine
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Facing
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Flash
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Mode
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.PictureFormat
import com.lordatia.module_zhifayi.otaliastudios.cameraview.controls.Preview
import com.lordatia.module_zhifayi.otaliastudios.cameraview.engine.offset.Angles
import com.lordatia.module_zhifayi.otaliastudios.cameraview.engine.offset.Axis
import com.lordatia.module_zhifayi.otaliastudios.cameraview.engine.offset.Reference
import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filter
import com.lordatia.module_zhifayi.otaliastudios.cameraview.filter.Filters
import com.lordatia.module_zhifayi.otaliastudios.cameraview.frame.Frame
import com.lordatia.module_zhifayi.otaliastudios.cameraview.frame.FrameProcessor
import com.lordatia.module_zhifayi.otaliastudios.cameraview.internal.RotationHelper
import com.lordatia.module_zhifayi.otaliastudios.cameraview.internal.WorkerHandler
import com.lordatia.module_zhifayi.otaliastudios.cameraview.size.Size
import com.lordatia.module_zhifayi.otaliastudios.cameraview.size.SizeSelector
import com.lordatia.module_zhifayi.zhifayi2.framework.camera.BaseCameraCapture
import com.lordatia.module_zhifayi.zhifayi2.framework.camera.ICameraCaptureCallback
import com.lordatia.module_zhifayi.zhifayi2.utils.ArgsRunnable
import com.lordatia.module_zhifayi.zhifayi2.utils.CameraUtils
import com.lordatia.module_zhifayi.zhifayi2.view.WaterMaskView
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections

/**
 * Everything hinges on viewGroup: when it is null, camera stays null and handler and
 * mTimestampRunnable are never initialized, so every method falls back to its camera-is-null
 * result (false, 0, 0F or a no-op).
 */
class CameraCaptureV2(owner: LifecycleOwner?, viewGroup: ViewGroup?,attachToGroup:Boolean) : BaseCameraCapture(owner, viewGroup) {
    /**
     * Non-null only when a ViewGroup was supplied; every public method checks it before touching
     * the camera.
     */
    private var camera: CameraView? = null
    private val logger = CameraLogger.create("Auto-CameraCaptureV2")
    private lateinit var handler: Handler
    /**
     * Set by takeVideo and takeVideoSnapshot. Cleared by stopVideo, release, onCameraError and
     * onVideoRecordingEnd. It keeps the timer chain alive and is the recording flag that
     * takePictureSnapshot checks.
     */
    private var takingVideo = false
    /**
     * True from innerTakePicture until its one-shot frame processor receives a frame; while set,
     * takePictureSnapshot returns 0 instead of queuing a second grab.
     */
    private var isMyselfTakingPicture = false
    /**
     * Last value reported by onOrientationChanged.
     */
    private var orientation = 0
    private var mWatermask: WaterMaskView? = null
    private var proxyCallback: ICameraCaptureCallback? = null
    /**
     * Set when recording is requested, handed to onVideoRecordingStart and onVideoRecordingStop,
     * and cleared after the stop callback.
     */
    private var takingVideoFilePath: String? = null
    /**
     * Its args hold the elapsed whole seconds of the current recording.
     */
    private lateinit var mTimestampRunnable: ArgsRunnable<Int>
    init {
        if (viewGroup !=null){
            CameraLogger.setLogLevel(1)
            handler = Handler()
            // With attachToGroup the view is inflated against viewGroup, so it gets that parent's
            // layout params; otherwise it has no parent params. In both cases it is added manually
            // further down.
            camera =
                if(attachToGroup) LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.camera_view_v_two, viewGroup, false) as CameraView
                else
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.camera_view_v_two, null) as CameraView
            camera!!.setMode(Mode.VIDEO)
            // The watermark view lives inside the inflated layout; its context is later used to
            // build image save paths.
            mWatermask = camera!!.findViewById(R.id.view_watermask)
            camera!!.setPreviewFrameRate(22F)
            camera!!.setPreview(getCameraMode())
            camera!!.setPictureFormat(PictureFormat.JPEG)
            camera!!.setEngine(Engine.CAMERA1)
            camera!!.setFrameProcessingExecutors(2)
            camera!!.setFrameProcessingPoolSize(4)
            camera!!.setUseDeviceOrientation(false)
            camera!!.setCustomDeviceOrientation(0)
            camera!!.setZoom(0f)
            // hasLifecycleOwner is true only for a GL_SURFACE preview, while the preview was just
            // set to GL_TEXTURE, so with the current getCameraMode no owner is attached and the
            // camera is driven by startPreview, stopPreView and release.
            if (hasLifecycleOwner() && owner != null) {
                camera!!.setLifecycleOwner(owner)
            }
            initCameraListener()
            initFrameProcessor()
            // Index 0 places the camera beneath any children the group already has.
            viewGroup.addView(camera, 0)
            logger.i("Init with " + camera!!.getPreview())

            // 录像计时，每秒回调一次已录制时长
            mTimestampRunnable = object : ArgsRunnable<Int>() {
                override fun run() {
                    // Dropping any pending copy first keeps a single tick chain even if the
                    // runnable was posted again.
                    handler.removeCallbacks(mTimestampRunnable)
                    if (takingVideo) {
                        // Example: onVideoRecordingStart posts with args 0, so the callback gets 0
                        // ms, then 1000 ms a second later, then 2000 ms, and so on until
                        // takingVideo turns false.
                        val time = args as Int
                        proxyCallback!!.onVideoCaptureTimer(time * 1000L)
                        setArgs(time + 1)
                        handler.postDelayed(mTimestampRunnable, 1000)
                    } else {
                        // With recording over the chain ends without rescheduling, and the counter
                        // is reset for the next recording.
                        setArgs(0)
                    }
                }
            }
        }

    }
    /**
     * Registers the single listener that turns camera events into proxyCallback calls and keeps
     * the recording flags in step with them.
     */
    private fun initCameraListener() {
        camera?.addCameraListener(object : CameraListener() {
            override fun onAutoFocusEnd(successful: Boolean, point: PointF) {
                logger.i("onAutoFocusEnd: successful=$successful point=$point")
            }
            override fun onAutoFocusStart(point: PointF) {
                logger.i("onAutoFocusStart: point=$point")
            }
            override fun onCameraClosed() {
                super.onCameraClosed()
                proxyCallback?.onCameraClose()
            }
            override fun onCameraError(exception: CameraException) {
                logger.i("onCameraError, exception: $exception")
                // Clearing the flag stops the timer at its next tick and makes takePictureSnapshot
                // stop treating the camera as recording.
                takingVideo = false
                proxyCallback?.onCameraClose()//发生错误，按照关闭处理
            }
            override fun onCameraOpened(options: CameraOptions) {
                logger.i("onCameraOpened")
                proxyCallback?.onCameraOpen(options)
            }
            override fun onExposureCorrectionChanged(
                newValue: Float,
                bounds: FloatArray,
                fingersPositions: Array<PointF?>?
            ) {
            }

            override fun onOrientationChanged(orientation: Int) {
                this@CameraCaptureV2.orientation = orientation
            }
            // Fires for both takePicture and takePictureSnapshot; the result is written to a new
            // path under DCIM/image.
            override fun onPictureTaken(result: PictureResult) {
                logger.i("onPictureTaken, result: " + result.size)
                val takingFile = File(
                    CameraUtils.createSavePath(
                        mWatermask!!.context!!,
                        "DCIM/image",
                        "png"
                    )
                )
                result.toFile(takingFile, object : FileCallback {//原始图
                    override fun onFileReady(file: File?) {
                        // Posting to handler delivers onImageSaved on the looper of the thread
                        // that built this object.
                        handler.post(object : Runnable{
                            override fun run() {
                                proxyCallback?.onImageSaved(takingFile.absolutePath)
                            }
                        })
                    }
                })
            }

            override fun onVideoRecordingEnd() {
                logger.i("onVideoRecordingEnd")
                takingVideo = false
                // The stop callback receives the path before it is nulled below.
                proxyCallback?.onVideoRecordingStop(takingVideoFilePath)
                handler.removeCallbacks(mTimestampRunnable)
                mTimestampRunnable.setArgs(0)
                takingVideoFilePath = null
                stopVideo()
                proxyCallback?.onError(-1)
            }

            // Restarts the elapsed-time counter from 0 and begins the per-second ticks.
            override fun onVideoRecordingStart() {
                logger.i("onVideoRecordingStart")
                proxyCallback?.onVideoRecordingStart(takingVideoFilePath)
                mTimestampRunnable.setArgs(0)
                handler.post(mTimestampRunnable)
            }
            // Reports the final file from the library's result, not the path stored in
            // takingVideoFilePath.
            override fun onVideoTaken(result: VideoResult) {
                logger.i("onVideoTaken, result: " + result.size)
                proxyCallback?.onVideoSaved(result.file.absolutePath)
            }

            override fun onZoomChanged(
                newValue: Float,
                bounds: FloatArray,
                fingersPositions: Array<PointF?>?
            ) {

            }
        })
    }

    /**
     * Registers a processor that ignores every frame; innerTakePicture adds its own separate
     * one-shot processor.
     */
    private fun initFrameProcessor() {
        camera?.addFrameProcessor(object : FrameProcessor {
            override fun process(frame: Frame) {
            }
        })
    }

    override fun updatGpsInfo(gps: String?) {
        mWatermask?.setGpsInfo(gps)
    }

    override fun updateUserInfo(text: String, type: String?) {
        mWatermask?.updateUserInfo(text, type)
    }

    /**
     * This fixed choice decides the branches taken in hasLifecycleOwner, setColorEffect,
     * takePictureSnapshot and takeVideoSnapshot.
     */
    private fun getCameraMode(): Preview {
        return Preview.GL_TEXTURE
    }

    /**
     * Filters the sizes offered by the camera down to those matching the requested width and
     * height. It tries an exact match first, then a width-only match, and otherwise returns every
     * offered size with the larger-first ordering described below.
     */
    private fun chosenPreviewSize(cameraWidth: Int, cameraHeight: Int,list: MutableList<Size> ) :List<Size>{
        var cameraWidth = cameraWidth
        var cameraHeight = cameraHeight
        Log.d("CameraTest", "setSize=${cameraWidth}x$cameraHeight")
        var nOneSize: Size? = null
        // The front camera matches with width and height swapped, below, instead of using the
        // orientation swap.
        val isFrontCamera = camera?.getFacing() === Facing.FRONT
        Log.d("CameraTest", "FrontCamera?$isFrontCamera")
        if (list.size > 0) {
            nOneSize = list[0]
        }
        // For the back camera, the requested pair is turned to the same orientation as the first
        // offered size.
        if (nOneSize != null && !isFrontCamera) {
            //不是前置摄像头
            val rateW: Int
            val rateH: Int
            rateW = nOneSize.getWidth()
            rateH = nOneSize.getHeight()
            // Example: request 720x1280 with a first size of 1920x1080 is turned into 1280x720, so
            // a 1280x720 entry can match exactly.
            if (rateW > rateH) {
                if (cameraWidth < cameraHeight) {
                    var nT = cameraWidth
                    cameraWidth = cameraHeight
                    cameraHeight = nT
                }
            } else if (rateW < rateH) {
                if (cameraWidth > cameraHeight) {
                    var nT = cameraWidth
                    cameraWidth = cameraHeight
                    cameraHeight = nT
                }
            }
        }
        // Each time the selector runs, the full offered list is also reported to the callback.
        if (proxyCallback !=null){
            val zfylist: ArrayList<android.util.Size> = ArrayList<android.util.Size>()
            for (size in list){
                // android.util.Size exists only from API 21, so older devices report an empty
                // list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    zfylist.add(android.util.Size(size.getWidth(),size.getHeight()))
                }
            }
            proxyCallback?.onSupportPreViewSize(zfylist)
        }


        val list3: MutableList<Size> = ArrayList<Size>()
        for (size in list) {
            // Example: a front-camera request of 1280x720 matches an offered 720x1280 entry.
            if (isFrontCamera) {
                //前置摄像头获取的SIZE
                if (size.getWidth() == cameraHeight && size.getHeight() == cameraWidth) {
                    list3.add(size)
                }
            } else {
                if (size.getWidth() == cameraWidth && size.getHeight() == cameraHeight) {
                    list3.add(size)
                }
            }
        }
        Log.d("CameraTest", "list3.Size(1)=" + list3.size)
        // Second pass: keep entries whose width alone matches, using the same front-camera swap.
        if (list3.size == 0) {
            //没有完全匹配的尺寸，尝试寻找宽度一致的
            for (size in list) {
                if (isFrontCamera) {
                    //前置摄像头获取的SIZE
                    if (size.getWidth() == cameraHeight) {
                        list3.add(size)
                    }
                } else {
                    if (size.getWidth() == cameraWidth) {
                        list3.add(size)
                    }
                }
            }
        }
        Log.d("CameraTest", "list3.Size(2)=" + list3.size)
        if (list3.size == 0) {
            // An empty or single-entry list is returned as it is.
            if (list.size <= 1) {
                list3.addAll(list)
            } else {
                val nFirstWidth: Int = list.get(0).getWidth()
                val nSecondWidth: Int = list.get(1).getWidth()
                // Example: widths 640 then 1280 cause the caller's list to be reversed in place,
                // so an ascending list comes back largest first.
                if (nFirstWidth < nSecondWidth) {
                    Collections.reverse(list)
                }
                list3.addAll(list)
            }
        }
        Log.i("CameraTest", "chosenPreviewSize======================")
        for (sizeTest in list3){
            Log.i("CameraTest", "sizeTest---"+sizeTest)
        }
       return list3
    }

    /**
     * Used in the constructor to decide whether the lifecycle owner drives open and close.
     */
    override fun hasLifecycleOwner(): Boolean {
        return camera?.let { it.getPreview() === Preview.GL_SURFACE }?:false
    }

    override fun getEngine(): CameraView? {
        return camera
    }

    override fun setCameraFacing(facing: Facing) {
        camera?.setFacing(facing)
    }

    override fun getNumberOfCameras(): Int {
       // Counts the supported facings once camera options are known; before the camera has opened
       // this is 0.
       return camera?.let {if (it.getCameraOptions() != null) it.getCameraOptions()!!.getSupportedFacing().size else 0 }?:0
    }

    override fun getZoom(): Float {
        return camera?.let { it.getZoom()}?:0F
    }

    override fun isFlashOpen(): Boolean {
        // Only torch mode counts as open, matching what openFlash sets.
        return camera?.let { it.getFlash() === Flash.TORCH }?:false
    }

    override fun isOnPreview(): Boolean {
        return camera?.let { it.isOpened }?:false
    }

    override fun isTakingPicture(): Boolean {
        return camera?.let {it.isTakingPicture()}?:false
    }

    override fun isTakingVideo(): Boolean {
        return camera != null && takingVideo
    }

    fun isWaterEnable(): Boolean {
        return true
    }

    override fun openFlash(isOpenFlash: Boolean) {
        logger.i("openFlash: $isOpenFlash")
        camera?.setFlash(if (isOpenFlash) Flash.TORCH else Flash.OFF)
    }

    /**
     * The handler and timer are touched only when camera exists, because both are initialized only
     * on that path.
     */
    override fun release() {
        logger.i("release: ")
        takingVideo = false
        if (camera != null) {
            handler.removeCallbacks(mTimestampRunnable)
            mTimestampRunnable.setArgs(0)
        }
        camera?.clearCameraListeners()
        camera?.clearFrameProcessors()
        camera?.close()
    }

    /**
     * A null callback is ignored, so an earlier callback stays in place and cannot be cleared
     * here.
     */
    override fun setCallback(callback: ICameraCaptureCallback?) {
        if (callback !=null){
            proxyCallback = callback
        }
    }

    /**
     * With a GL_SURFACE preview, any non-empty effect name selects a black-and-white filter and an
     * empty one removes filtering. Other previews pass the name to the camera unchanged.
     */
    override fun setColorEffect(effect: String?) {
        logger.i("setColorEffect: $effect")
        if (camera?.getPreview() === Preview.GL_SURFACE) {
            if (camera != null) {
                if (!TextUtils.isEmpty(effect)) {
                    camera!!.setFilter(Filters.BLACK_AND_WHITE.newInstance())
                } else {
                    camera!!.setFilter(Filters.NONE.newInstance())
                }
            }
        } else {
            camera?.setCameraColorEffect(effect)
        }
    }

    override fun setFilter(filter: Filter) {
       camera?.setFilter(filter)
    }

    override fun setPreviewFrameRate(frameRate: Int) {
        camera?.setPreviewFrameRate(frameRate.toFloat())
    }

    /**
     * All three size selectors run the same chooser with the same request, and each run reports
     * the offered list to the callback again.
     */
    override fun setPreviewStreamSize(width: Int, height: Int) {
        camera?.setPreviewStreamSize(SizeSelector {list ->
            list.forEach {
                Log.i("CameraTest", "preview size======="+it)
            }
            chosenPreviewSize(width,height,list)
        })
        camera?.setVideoSize(SizeSelector {list ->
            list.forEach {
                Log.i("CameraTest", "video size======="+it)
            }
            chosenPreviewSize(width,height,list)
        })
        camera?.setPictureSize(SizeSelector {list ->
            list.forEach {
                Log.i("CameraTest", "picture size======="+it)
            }
            chosenPreviewSize(width,height,list)
        })
    }

    /**
     * The back camera gets a floor of 0.1; the front camera accepts any value. Example:
     * setZoom(0f) on the back camera sets 0.1.
     */
    override fun setZoom(TargetZoom: Float): Boolean {
        var z = TargetZoom
        if (camera?.getFacing() === Facing.BACK && z < 0.1f) {
            z = 0.1f
        }
        if (camera != null) {
            camera!!.setZoom(z)
            return true
        }
        return false
    }

    override fun startPreview() {
        logger.i("startPreview")
        camera?.open()
    }

    override fun stopPreView() {
        logger.i("stopPreView")
        camera?.close()

    }

    /**
     * Returns 1 whenever a camera exists, whether or not a recording was running; the end of
     * recording is then reported through onVideoRecordingEnd.
     */
    override fun stopVideo(): Int {
        logger.i("stopVideo")
        camera?.let {
            it.stopVideo()
            takingVideo = false
            return 1
        }
      return  0
    }

    /**
     * Hides the view while the facing changes and shows it again 1000 ms later.
     */
    override fun switchCameraFacing() {
        camera?.let {
            it.toggleFacing()
            it.setVisibility(View.INVISIBLE)
            it.postDelayed(object :Runnable{
                override fun run() {
                    camera?.setVisibility(View.VISIBLE)
                }
            },1000)
        }
    }

    /**
     * Returns 1 once the request is handed to the camera; the saved path arrives through
     * onPictureTaken.
     */
    override fun takePicture(): Int {
        logger.i("takePicture")
        camera?.let {
            it.takePicture()
            return 1
        }
        return 0
    }

    /**
     * Returns 0 when an in-recording frame grab is already pending, 1 when a capture starts, and
     * -1 when the camera is missing or already taking a picture. With the GL_TEXTURE preview the
     * first branch is skipped and the library snapshot is always used.
     */
    override fun takePictureSnapshot(): Int {
        if (camera?.getPreview() === Preview.TEXTURE || camera?.getPreview() === Preview.SURFACE) {
            if (takingVideo) {
                if (isMyselfTakingPicture) {
                    return 0
                }
                innerTakePicture()
                return 1
            }
        }
        if (camera!=null && !camera!!.isTakingPicture()) {
            camera!!.takePictureSnapshot()
            return 1
        }
        logger.w("Ignore takePictureSnapshot, current is taking")
        return -1
    }

    /**
     * Returns 1 after starting the recording, or 0 without a camera.
     */
    override fun takeVideo(file: File): Int {
        camera?.let {
            it.takeVideo(file)
            takingVideoFilePath = file.absolutePath
            takingVideo = true
            return 1
        }
        return 0
    }


    /**
     * GL previews record a snapshot of the rendered preview; other previews fall back to
     * takeVideo.
     */
    override fun takeVideoSnapshot(file: File): Int {
        logger.i("takeVideoSnapshot1")
        if (camera?.getPreview() === Preview.GL_SURFACE || camera?.getPreview() === Preview.GL_TEXTURE) {
            if (camera != null) {
                logger.i("takeVideoSnapshot2--")
                camera!!.takeVideoSnapshot(file)
                takingVideoFilePath = file.absolutePath
                takingVideo = true
                return 1
            }
        } else {
            logger.i("takeVideo--")
            return takeVideo(file)
        }
        return 0
    }

    override fun hidePreview(isHide: Boolean) {
    }

    // 录像过程中从下一帧预览数据生成图片
    private fun innerTakePicture() {
        // The flag is raised before the null check, so with no camera it stays raised and later
        // in-recording snapshot requests return 0.
        logger.i("innerTakePicture camera:" + camera.toString())
        isMyselfTakingPicture = true
        if (camera == null) {
            return
        }
        camera!!.addFrameProcessor(object : FrameProcessor {
            override fun process(frame: Frame) {
                // Removing itself on the first frame makes this a one-shot grab; the flag is
                // cleared whether or not that frame can be used.
                camera?.removeFrameProcessor(this)
                isMyselfTakingPicture = false
                // Only NV21 frames that carry data are converted; any other frame is dropped with
                // no callback.
                if (frame.getFormat() == ImageFormat.NV21 && frame.getDataClass() != null) {
                    // The sensor-to-output rotation is applied to the raw YUV bytes before they
                    // are compressed.
                    val offset = Angles().offset(
                        Reference.SENSOR, Reference.OUTPUT,
                        Axis.RELATIVE_TO_SENSOR
                    )
                    val yuv = RotationHelper.rotate(
                        frame.getData<ByteArray>(),
                        frame.getSize(),
                        offset
                    )
                    val size = frame.getSize()
                    val image = YuvImage(yuv, frame.getFormat(), size.width, size.height, null)
                    val bos = ByteArrayOutputStream()
                    // The whole frame is compressed at quality 100 into memory on the frame
                    // thread; only the file write happens on the worker.
                    image.compressToJpeg(Rect(0, 0, size.width, size.height), 100, bos)
                    WorkerHandler.execute(object : Runnable{
                        override fun run() {
                            val takingFile = File(
                                CameraUtils.createSavePath(
                                    mWatermask!!.context!!,
                                    "DCIM/image",
                                    "png"
                                )
                            )
                                // Once writeToFile reports the file, the path is posted to handler
                                // so onImageSaved arrives on the same looper as other callbacks.
                                com.lordatia.module_zhifayi.otaliastudios.cameraview.CameraUtils.writeToFile(bos.toByteArray(), takingFile, object : FileCallback{
                                    override fun onFileReady(file: File?) {
                                            handler.post(object :Runnable{
                                                override fun run() {
                                                    proxyCallback?.onImageSaved(file!!.absolutePath)
                                                }

                                            })
                                    }

                                })
                        }
                    })
                }
            }
        })
    }
}
