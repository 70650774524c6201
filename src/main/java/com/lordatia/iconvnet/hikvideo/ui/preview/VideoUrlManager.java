/*
 * Keeps an in-memory camera list and a map of video addresses keyed by camera code, both filled
 * from asynchronous server replies. init subscribes to EventBus for camera-list and video-URL
 * replies, then schedules a camera-list request on a Handler. A camera-list reply replaces the
 * list. A video-URL reply stores a VideoUrlBean, taking the camera name from the camera whose URL
 * equals the reply's camera code. A config change clears both stores and sets a flag, so the next
 * camera list requests every camera's URL and the next URL reply posts HikCameraChange.
 */
package com.lordatia.iconvnet.hikvideo.ui.preview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.hikvideo.model.CameraInfoBean;
import com.lordatia.iconvnet.hikvideo.model.HikCameraChange;
import com.lordatia.iconvnet.hikvideo.model.VideoUrlBean;
import com.lordatia.iconvnet.http.pojo.CameraListGson;
import com.lordatia.iconvnet.http.pojo.VideoUrlGson;
import com.lordatia.iconvnet.http.session.GetCameraListSession;
import com.lordatia.iconvnet.http.session.GetVideoUrlSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoUrlManager {
    private static final String TAG = "VideoUrlManager";



    /**
     * 4 * 60 * 1000 = 240000 ms, the four-minute gap between passes of the URL refresh loop.
     */
    private static final int URL_REFRESH_TIME = 4 *  60 * 1000;


    /**
     * Stream mode codes are passed unchanged to GetVideoUrlSession; the manager starts in MODE_1.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    /**
     * Kept only in source and declares no allowed values, so it checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamMode {

    }


    private ArrayList<CameraInfoBean> mCameraList = new ArrayList<CameraInfoBean>();
    private Map<String, VideoUrlBean> mVideoUrlMap;

    /**
     * Static and shared by every instance, but the constructor replaces it, so frames stored
     * before a new instance is built are dropped.
     */
    public static Map<String, String> mLastFrameMap;

    private Context mContext;
    private static VideoUrlManager sInstance;
    private EventHandler mHandler;
    /**
     * Message codes for EventHandler; the timeout code is only logged.
     */
    private static final int HANDLER_GET_CAMERA_LIST = 0x01;
    private static final int HANDLER_GET_VIDEO_URL = 0x02;
    private static final int HANDLER_GET_INFO_TIMEOUT = 0x03;
    private static final int HANDLER_LOAD_VIDEO_URL_LOOP = 0x04;

    private int mStreamMode = MODE_1;

    /**
     * Set by updateHikConfigInfo and read by both onEvent methods; it is cleared only by a
     * successful video-URL reply.
     */
    private boolean mHikChanged = false;

    static {
        // android.util.ArrayMap exists from API 19, so older devices fall back to HashMap.
        if(Build.VERSION.SDK_INT >= 19){
            mLastFrameMap = new ArrayMap<>();
        }else{
            mLastFrameMap = new HashMap<>();
        }
    }


    /**
     * new Handler() binds to the calling thread's Looper, so the first getInstance call must come
     * from a thread that has one.
     */
    public VideoUrlManager(Context context) {
        mContext = context;
        mHandler = new EventHandler();
        if(Build.VERSION.SDK_INT >= 19){
            mVideoUrlMap = new ArrayMap<>();
            mLastFrameMap = new ArrayMap<>();
        }else{
            mVideoUrlMap = new HashMap<>();
            mLastFrameMap = new HashMap<>();
        }
    }

    /**
     * The context from the first call is kept, and later calls ignore their argument until deInit
     * clears the instance.
     */
    public static VideoUrlManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VideoUrlManager(context);
        }

        return sInstance;
    }

    /**
     * A null context falls back to the application context.
     */
    public static void init(Context context) {
        if (null == context) {
            context = BaseApplication.getContext();
        }
        getInstance(context).initial();
    }

    /**
     * Each subscription is removed before it is added, so repeated calls do not subscribe twice.
     */
    public void initial() {
        //注册摄像头列表回调
        EventBus.getDefault().unregister(this, CameraListGson.class);
        EventBus.getDefault().register(this, CameraListGson.class);



        //注册视频地址回调
        EventBus.getDefault().unregister(this, VideoUrlGson.class);
        EventBus.getDefault().register(this, VideoUrlGson.class);

        requestLastCameraList();
    }

    public void requestLastCameraList() {
        // Dropping any pending request first makes calls within 20 ms collapse into one server
        // request.
        mHandler.removeMessages(HANDLER_GET_CAMERA_LIST);
        mHandler.sendEmptyMessageDelayed(HANDLER_GET_CAMERA_LIST, 20);

    }

    public static void deInit() {
        if (null != sInstance) {
            sInstance.deInitial();
            sInstance = null;
        }
    }

    /**
     * The URL refresh loop message is not removed here; stopLoopLoadVideoUrl removes it.
     */
    public void deInitial() {
        //取消消息回调
        EventBus.getDefault().unregister(this, CameraListGson.class);

        EventBus.getDefault().unregister(this, VideoUrlGson.class);

        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_GET_CAMERA_LIST);
            mHandler.removeMessages(HANDLER_GET_VIDEO_URL);
        }

    }

    /**
     * The flag makes the next camera list request every camera's URL.
     */
    public void updateHikConfigInfo(){
        Tracer.w(TAG, "Hik camera config info has changed");
        mCameraList.clear();
        mVideoUrlMap.clear();
        mHikChanged = true;

        requestLastCameraList();
    }

    private void getCameraListFromServer() {
        if (null != mContext) {
            GetCameraListSession session = new GetCameraListSession(mContext, SipLoginAccountInfo.getPhone());
            SimpleHttpSchedualer.ansycSchedual(mContext, session);
        }
    }

    /**
     * A null reply is only logged. A reply with a null list leaves the current cameras in place.
     * Otherwise the list is rebuilt with an empty last-frame field.
     */
    public void onEvent(final CameraListGson camera) {
        if (null != camera) {
            Tracer.i(TAG, "camera list gson");

            List<CameraListGson.CameraBean> msg = camera.getMsg();
            if (null != msg) {
                mCameraList.clear();
                for (CameraListGson.CameraBean cb : msg) {
                    CameraInfoBean cameraInfo = new CameraInfoBean(cb.getId(), cb.getName(), cb.getType(), cb.getUrl(), cb.getLongitude(), cb.getLatitude(), cb.getRemark(), "");
                    mCameraList.add(cameraInfo);
                    Tracer.i(TAG, String.format("camera info:%1$s", cameraInfo));
                }

                if (mHikChanged) {
                    updateAllCameraUrl();
                }

            }

        } else {
            Tracer.e(TAG, "Get camera list failed!!!");
        }

    }
    public ArrayList<CameraInfoBean> getCameraList() {
        return mCameraList;
    }


    /**
     * The old list is cleared before the reference is swapped, so anyone holding the result of
     * getCameraList now sees an empty list. The caller's list becomes the live list.
     */
    public void setCameraList(ArrayList<CameraInfoBean> cameraList) {
        mCameraList.clear();
        this.mCameraList = cameraList;
    }
    private void getVideoUrlFromServer(String cameraCode, int streamMode) {
        if (null != mContext) {
            GetVideoUrlSession session = new GetVideoUrlSession(mContext, SipLoginAccountInfo.getPhone(), cameraCode, streamMode);
            SimpleHttpSchedualer.ansycSchedual(mContext, session);
        }
    }

    /**
     * Each camera's URL is sent as the camera code, and cameras with an empty URL are skipped.
     * Every request is separate, and its reply arrives in onEvent(VideoUrlGson).
     */
    public void updateAllCameraUrl() {
        if (null != mCameraList) {
            for (CameraInfoBean info : mCameraList) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    getVideoUrlFromServer(info.getUrl(), mStreamMode);
                }

            }
        }
    }

    /**
     * Both a null reply and a nonzero error code are logged and ignored.
     */
    public void onEvent(final VideoUrlGson videoUrl) {

        if (null != videoUrl && videoUrl.error == 0) {
            Tracer.d(TAG, String.format("videoUrl=%1$s", videoUrl));
        } else {
            Tracer.e(TAG, "Get video url failed!!!");
            return;
        }


        final VideoUrlGson.VideoUrl vUrl = videoUrl.getMsg();

        if (null != vUrl) {


            if (null == mVideoUrlMap) {
                Tracer.e(TAG, "mVideoUrlMap = null");
                return;
            }

            // Example: a reply with camcode "A" takes the name of the first camera whose getUrl()
            // is "A". With no match the name stays empty.
            String cameraName = "";
            List<CameraInfoBean> list = getCameraList();
            for (CameraInfoBean bean : list) {
                if (bean != null && TextUtils.equals(bean.getUrl(), vUrl.getCamcode())) {
                    cameraName = bean.getName();
                    break;
                }
            }

            // Locks on the map because addresses are written here. A later reply for the same code
            // replaces the earlier entry.
            synchronized (mVideoUrlMap) {
                VideoUrlBean data = new VideoUrlBean(vUrl.getCamcode(), cameraName, vUrl.getUrl());
                mVideoUrlMap.put(vUrl.getCamcode(), data);
            }

            // Only the first successful reply after a config change posts HikCameraChange.
            // Clearing the flag stops later replies from posting it again.
            if (mHikChanged) {
                EventBus.getDefault().post(new HikCameraChange());
                mHikChanged = false;
            }

        }
    }

    public Map<String, VideoUrlBean> getVideoUrlMap() {
        return mVideoUrlMap;
    }

    public class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_GET_CAMERA_LIST:
                    Tracer.i(TAG, "get camera list");
                    getCameraListFromServer();
                    break;

                case HANDLER_GET_INFO_TIMEOUT:
                    Tracer.i(TAG, "get info timeout");
                    break;

                case HANDLER_GET_VIDEO_URL:
                    Tracer.i(TAG, "get video url");
                    // Sends an empty camera code in the current stream mode.
                    getVideoUrlFromServer("", mStreamMode);
                    break;
                case HANDLER_LOAD_VIDEO_URL_LOOP:
                    updateAllCameraUrl();
                    // Each pass schedules the next one, so the loop runs until
                    // stopLoopLoadVideoUrl removes the pending message.
                    mHandler.sendEmptyMessageDelayed(HANDLER_LOAD_VIDEO_URL_LOOP,URL_REFRESH_TIME);
                    break;
            }
        }
    }

    public void startLoopLoadVideoUrl() {
        if (null != mHandler) {
            mHandler.removeMessages(HANDLER_LOAD_VIDEO_URL_LOOP);
            // The first pass runs after 1 s, and later passes follow every 240000 ms.
            mHandler.sendEmptyMessageDelayed(HANDLER_LOAD_VIDEO_URL_LOOP,1000);
        }
    }

    public void stopLoopLoadVideoUrl() {
        if (null != mHandler) {
            mHandler.removeMessages(HANDLER_LOAD_VIDEO_URL_LOOP);
        }
    }

    /**
     * Static, so it writes the shared map without an instance. The write is skipped if the map is
     * null.
     */
    public static void addDataToMap(String cameraCode, String lastFrame) {

        if (null != mLastFrameMap) {
            synchronized (mLastFrameMap) {
                mLastFrameMap.put(cameraCode, lastFrame);
            }

        }
    }

    /**
     * 设置视频流类型
     *
     * @param streamMode 视频流类型
     */
    public void setVideoStreamMode(@StreamMode int streamMode) {
        // Changing the mode re-requests the URL of every camera in the new mode at once.
        this.mStreamMode = streamMode;
        updateAllCameraUrl();
    }

    public int getVideoStreamMode(){
        return mStreamMode;
    }
}
