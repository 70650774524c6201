/*
 * Shows a paged grid of live camera previews and saves each stream's latest frame. The camera list
 * and URL map come from VideoUrlManager; getBaseData splits them into pages sized by
 * getRowNumPerPage, and ViewPagerAdapter builds one RecyclerView grid per page with
 * PreviewAdapter. Binding a cell queues a start message on PreviewHandler, which runs on a
 * background HandlerThread but posts the player calls back to the view's thread. After a
 * successful start it queues a frame capture and then a media scan. onResume rebuilds the pages
 * and onPause stops the URL loop and every started player.
 */
package com.lordatia.iconvnet.hikvideo.ui.preview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hikvision.hatomplayer.PlayCallback;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.databinding.ActivityVideoPreviewBinding;
import com.lordatia.iconvnet.hikvideo.model.CameraInfoBean;
import com.lordatia.iconvnet.hikvideo.model.HikCameraChange;
import com.lordatia.iconvnet.hikvideo.model.PlayStatus;
import com.lordatia.iconvnet.hikvideo.model.PlayViewInfo;
import com.lordatia.iconvnet.hikvideo.model.VideoUrlBean;
import com.lordatia.iconvnet.hikvideo.ui.playback.PreviewItemTouchHelperCallBack;
import com.lordatia.iconvnet.hikvideo.utils.MyUtils;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPreviewActivity extends FullScreenActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private static final String TAG = "VideoPreviewActivity";

    /**
     * Upper bound applied in getRowNumPerPage, however tall the screen is.
     */
    private static final int MAX_ROW = 3;//每一屏最多能显示3排视频
    /**
     * The message codes below are all handled in PreviewHandler.handleMessage; onPause and
     * onDestroy cancel some of them by code.
     */
    private static final int HANDLER_INIT_REFRESH = 1;//初始化ViewPager,并加载预览URL
    private static final int HANDLER_PREVIEW_START = 2;//延时开启视频预览的时间
    private static final int HANDLER_CAPTURE_DELAY = 3;//延时开启视频捕获
    private static final int HANDLER_SCAN_FILE_DELAY = 4;//延时扫描截屏的图片

    private static final String PREVIEW_THREAD = "Preview_Handler";//预览处理线程名

    /**
     * Source of the camera list and the URL-to-VideoUrlBean map; re-fetched lazily in several
     * methods so a null here is tolerated.
     */
    private VideoUrlManager mVideoUrlManager;
    private ActivityVideoPreviewBinding viewBinding;


    /**
     * One indicator per page, created in getBaseData only when there is more than one page, and
     * recoloured in onPageSelected.
     */
    private ArrayList<ImageView> mDotList = new ArrayList<>();

    /**
     * Players that have had startPlay or changeStream called on them; onPause and onEvent stop
     * each one, and HANDLER_INIT_REFRESH clears the list before pages are rebuilt.
     */
    private List<PlayViewInfo> mPlayViewInfoList = new ArrayList<>();


    private ViewPagerAdapter mViewPagerAdapter;

    private boolean isDestroying = false;
    private PreviewHandler mHandler;
    /**
     * Rows per page from getRowNumPerPage; values of 0 or 1 make getBaseData put every camera on
     * one scrolling page.
     */
    private int mRowNumPerPage;//每一屏的总行数
    private PREVIEW_MODE mShowMode = PREVIEW_MODE.PREVIEW_MODE_DOUBLE;
    /**
     * Filled by initPreviewUrl with one bean per camera, using a bean with an empty third argument
     * when the map has no entry for that camera's URL.
     */
    private List<VideoUrlBean> mShowUrlList = new ArrayList<>();

    /**
     * 界面预览模式
     */
    private enum PREVIEW_MODE {
        PREVIEW_MODE_SINGLE,
        PREVIEW_MODE_DOUBLE;
    }

    /**
     * Page index to the cameras on that page; cleared and refilled in place by getBaseData and
     * read by ViewPagerAdapter.
     */
    private Map<Integer, ArrayList<VideoUrlBean>> mShowMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so they apply before the content view is
        // created.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        viewBinding = ActivityVideoPreviewBinding.inflate(LayoutInflater.from(this));
        setContentView(viewBinding.getRoot());
        // ArrayMap is used only above API 19; older devices fall back to HashMap.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//大于19
            mShowMap = new ArrayMap<>();
        } else {
            mShowMap = new HashMap<>();
        }
        // The handler thread's looper backs mHandler for the whole activity lifetime and is quit
        // in onDestroy.
        HandlerThread handlerThread = new HandlerThread(PREVIEW_THREAD);
        handlerThread.start();
        mHandler = new PreviewHandler(handlerThread.getLooper());

        // Pages are not built here; onResume calls updateShowMode, which fills the ViewPager.
        initView();
        // Unregistering before registering leaves a single HikCameraChange subscription for this
        // instance.
        EventBus.getDefault().unregister(this, HikCameraChange.class);
        EventBus.getDefault().register(this, HikCameraChange.class);
    }

    /**
     * 初始化View
     */
    private void initView() {
        viewBinding.viewGlobalActionbar.ivBack.setOnClickListener(this);
        viewBinding.viewGlobalActionbar.ivRange.setVisibility(View.VISIBLE);
        viewBinding.viewGlobalActionbar.ivRange.setOnClickListener(this);
        mVideoUrlManager = VideoUrlManager.getInstance(this);
        // The title shows a 1-based page number; onPageSelected updates it as pages change.
        viewBinding.viewGlobalActionbar.tvTitle.setText(String.format(getString(R.string.str_work_current_preview_page), 1));
        viewBinding.ivChangeMode.setOnClickListener(this);
    }

    /**
     * 更新显示模式
     */
    private void updateShowMode(PREVIEW_MODE mode) {
        mShowMode = mode;
        mRowNumPerPage = getRowNumPerPage();

        // Dots are cleared before getBaseData because it appends new dots for the new page count.
        viewBinding.llDotContainer.removeAllViews();
        mDotList.clear();//先清空

        getBaseData();

        mViewPagerAdapter = new ViewPagerAdapter(VideoPreviewActivity.this, mShowMap, mRowNumPerPage);
        viewBinding.viewPager.setAdapter(mViewPagerAdapter);
        viewBinding.viewPager.addOnPageChangeListener(this);
        // Keeps two pages on each side alive so their players are not torn down on every swipe.
        viewBinding.viewPager.setOffscreenPageLimit(2);//默认缓存2个页面
        viewBinding.viewPager.setCurrentItem(0);

        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(HANDLER_INIT_REFRESH, 1000L);
        }
    }

    /**
     * 准备要显示的数据
     */
    private void getBaseData() {
        mShowMap.clear();
        Map<String, VideoUrlBean> preUrlMap = mVideoUrlManager.getVideoUrlMap();
        ArrayList<CameraInfoBean> cameraInfoList = mVideoUrlManager.getCameraList();
        ArrayList<VideoUrlBean> lastFrameList = new ArrayList<>();
        if (cameraInfoList != null
                && preUrlMap != null && cameraInfoList.size() > 0
                && preUrlMap.size() == cameraInfoList.size()) {
            for (CameraInfoBean infoBean : cameraInfoList) {
                // A camera whose URL is missing from the map adds null here; onBindViewHolder
                // shows such cells as an unknown camera.
                VideoUrlBean videoUrlBean = preUrlMap.get(infoBean.getUrl());
                lastFrameList.add(videoUrlBean);
            }
        }
        // Chunking: SINGLE pages hold mRowNumPerPage cameras and DOUBLE pages hold twice that.
        // Example: 7 cameras, 3 rows, DOUBLE gives page 0 with 6 cameras and page 1 with the
        // remaining 1.
        if (mRowNumPerPage > 1) {
            ArrayList<VideoUrlBean> videoUrlBeans = new ArrayList<>();
            int index = 0;
            for (VideoUrlBean videoUrlBean : lastFrameList) {
                videoUrlBeans.add(videoUrlBean);

                if (mShowMode == PREVIEW_MODE.PREVIEW_MODE_SINGLE
                        && videoUrlBeans.size() == mRowNumPerPage) {
                    ArrayList<VideoUrlBean> tmpVideoUrlList = new ArrayList<>();
                    tmpVideoUrlList.addAll(videoUrlBeans);
                    // A copy is stored because videoUrlBeans is cleared and reused for the next
                    // page.
                    mShowMap.put(index++, tmpVideoUrlList);
                    videoUrlBeans.clear();
                } else if (mShowMode == PREVIEW_MODE.PREVIEW_MODE_DOUBLE
                        && videoUrlBeans.size() % (mRowNumPerPage * 2) == 0) {
                    ArrayList<VideoUrlBean> tmpVideoUrlList = new ArrayList<>();
                    tmpVideoUrlList.addAll(videoUrlBeans);
                    mShowMap.put(index++, tmpVideoUrlList);
                    videoUrlBeans.clear();
                }
            }
            // Leftover cameras that do not fill a page become the last page, at index one after
            // the last full page.
            if (videoUrlBeans.size() > 0) {
                ArrayList<VideoUrlBean> tmpVideoUrlList = new ArrayList<>();
                tmpVideoUrlList.addAll(videoUrlBeans);
                mShowMap.put(index, tmpVideoUrlList);
                videoUrlBeans.clear();
            }
        } else {
            //如果只有一行 则直接全显示 List滚动
            mShowMap.put(0, lastFrameList);
        }

        // Dots are added only when there are at least two pages; the first starts highlighted to
        // match setCurrentItem(0).
        if (mShowMap.size() > 1) {
            for (int i = 0; i < mShowMap.size(); i++) {
                ImageView imageView = new ImageView(this);
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.menu_item_focus);
                } else {
                    imageView.setBackgroundResource(R.drawable.menu_item_normal);
                }
                mDotList.add(imageView);
                viewBinding.llDotContainer.addView(imageView);
            }
        }
    }

    /**
     * 根据屏幕高度和item的固定高度 动态生成每屏显示的行数
     */
    private int getRowNumPerPage() {
        int screenHeight = (int) (Utils.getScreenHeight(this) - getResources().getDimension(R.dimen.p177_home_60dp)
                - getResources().getDimension(R.dimen.p177_home_30dp) - 40);

        float itemWidth;
        float spanHeight;
        if (mShowMode == PREVIEW_MODE.PREVIEW_MODE_SINGLE) {
            // In SINGLE mode a tile spans the width minus 80 px; in DOUBLE mode each of the two
            // tiles gets half the width minus 60 px. Multiplying by 9/16 converts a 16:9 width
            // into a height.
            itemWidth = (Utils.getScreenWidth(this) - 80) * 9 / 16;
            spanHeight = getResources().getDimension(R.dimen.p177_home_42dp);
        } else {
            itemWidth = ((Utils.getScreenWidth(this) / 2 - 60)) * 9 / 16;
            spanHeight = getResources().getDimension(R.dimen.p177_home_42dp);
        }
        // The integer division rounds down and can yield 0 when a single row does not fit; MAX_ROW
        // then caps the result.
        int rowsPerPage = screenHeight / (int) (itemWidth + spanHeight);
        Tracer.d(TAG, String.format("columns per page:%1$s", rowsPerPage));
        return Math.min(rowsPerPage, MAX_ROW);
    }


    /**
     * Creates one page per mShowMap entry. Each page is a RecyclerView grid backed by its own
     * PreviewAdapter.
     */
    public class ViewPagerAdapter extends PagerAdapter implements View.OnLongClickListener {
        private Context context;
        private Map<Integer, ArrayList<VideoUrlBean>> mUrlMap;
        private int rowNum;

        private ItemTouchHelper mItemTouchHelper;

        ViewPagerAdapter(Context context, Map<Integer, ArrayList<VideoUrlBean>> urlMap, int row) {
            this.context = context;
            this.mUrlMap = urlMap;
            this.rowNum = row;
        }

        @Override
        public int getCount() {
            // The count is read from the shared map, so after getBaseData refills it a
            // notifyDataSetChanged picks up the new page count.
            return mUrlMap == null ? 0 : mUrlMap.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated fresh rather than reused, since getItemPosition forces every
            // page to be rebuilt on refresh.
            View cameraListView = LayoutInflater.from(context).inflate(R.layout.item_view_pager_camera_list, null, false);
            RecyclerView recyclerView = cameraListView.findViewById(R.id.recycler_view);
            PreviewAdapter previewAdapter = new PreviewAdapter(context, mUrlMap.get(position));

            // Column count follows the activity's current mode at the moment the page is created,
            // not when the adapter was constructed.
            GridLayoutManager cameraLayoutManager = new GridLayoutManager(context, mShowMode.ordinal() + 1);
            recyclerView.setLayoutManager(cameraLayoutManager);

            // 20 px base spacing; SpacesItemDecoration doubles it on outer edges.
            RecyclerView.ItemDecoration videoItemDecoration = new SpacesItemDecoration(20);
            recyclerView.addItemDecoration(videoItemDecoration);

            recyclerView.setAdapter(previewAdapter);

            // Each page attaches its own touch helper, so drag behaviour is per page.
            mItemTouchHelper = new ItemTouchHelper(new PreviewItemTouchHelperCallBack());
            mItemTouchHelper.attachToRecyclerView(recyclerView);

            container.addView(cameraListView);
            return cameraListView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The returned view itself is the page key, matching isViewFromObject's identity
            // check.
            container.removeView((View) object);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            //返回POSITION_NONE, notifyDataSetChanged时重建页面
            return POSITION_NONE;
        }
    }

    //获取预览url列表
    private void initPreviewUrl() {
        if (mVideoUrlManager == null) {
            mVideoUrlManager = VideoUrlManager.getInstance(this);
        }
        List<CameraInfoBean> cameraInfoList = mVideoUrlManager.getCameraList();
        Map<String, VideoUrlBean> preUrlMap = mVideoUrlManager.getVideoUrlMap();
        mShowUrlList.clear();
        if (preUrlMap != null && preUrlMap.size() > 0) {
            for (CameraInfoBean infoBean : cameraInfoList) {
                VideoUrlBean videoUrlBean = preUrlMap.get(infoBean.getUrl());
                if (videoUrlBean != null) {
                    mShowUrlList.add(videoUrlBean);
                } else {
                    mShowUrlList.add(new VideoUrlBean(infoBean.getUrl(), infoBean.getName(), ""));
                }
            }
        }
        Tracer.d(TAG, String.format("videoUrl size = %1$s", mShowUrlList.size()));
        // This runs from the handler thread, so the adapter refresh is posted to the view rather
        // than called directly.
        viewBinding.viewPager.post(() -> mViewPagerAdapter.notifyDataSetChanged());
    }


    /**
     * Binds one camera per grid cell and starts its preview through mHandler. Play callbacks
     * decide whether to capture a frame or retry, and clicks either restart playback or open the
     * single-camera screen.
     */
    public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private LayoutInflater mInflater;
        private ArrayList<VideoUrlBean> mVideoShowList;

        PreviewAdapter(Context context, ArrayList<VideoUrlBean> videoList) {
            mInflater = LayoutInflater.from(context);
            mVideoShowList = videoList;
        }

        public ArrayList<VideoUrlBean> getVideoShowList() {
            return mVideoShowList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout params come from the
            // RecyclerView.
            View view = mInflater.inflate(R.layout.item_video_preview, null, false);
            return new PreviewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
            if (baseHolder == null) return;
            PreviewHolder holder = (PreviewHolder) baseHolder;
            VideoUrlBean shotInfoBean = mVideoShowList.get(position);
            // A null bean or empty URL gets a placeholder label and the tip text; no player, tag
            // or click listener is set and no start message is queued.
            if (shotInfoBean == null || TextUtils.isEmpty(shotInfoBean.getUrl())) {
                holder.cameraName.setText("未知摄像头");
                holder.playWindowView.setVisibility(View.INVISIBLE);
                holder.tvTips.setVisibility(View.VISIBLE);
                return;
            }
            // The same PlayViewInfo object is tagged on both views and used as the message obj, so
            // removeMessages(what, obj) can target exactly this cell's pending messages.
            PlayViewInfo playViewInfo = new PlayViewInfo(holder.playWindowView,
                    shotInfoBean.getUrl(), shotInfoBean.getCameraCode());
            holder.constraintLayout.setTag(playViewInfo);
            holder.playWindowView.setTag(playViewInfo);
            holder.constraintLayout.setOnClickListener(this);
            holder.cameraName.setText(shotInfoBean.getCameraName());
            holder.tvTips.setVisibility(View.GONE);
            holder.playWindowView.setVisibility(View.VISIBLE);
            holder.playWindowView.setPlayCallBack((status, errorCode) -> {
                Tracer.d(TAG, "VideoPreviewActivity, status:" + status
                        + ", playStatus:" + holder.playWindowView.getPlayStatus());
                // On success while already PLAYING, a capture is queued one second later so the
                // frame saved is from the live stream.
                if (status == PlayCallback.Status.SUCCESS) {
                    if (holder.playWindowView != null
                            && holder.playWindowView.getPlayStatus() == PlayStatus.PLAYING) {
                        Message message = Message.obtain();
                        message.what = HANDLER_CAPTURE_DELAY;
                        message.obj = playViewInfo;
                        mHandler.sendMessageDelayed(message, 1000L);
                    }
                } else if (status == PlayCallback.Status.EXCEPTION) {
                    // On an exception that leaves the player in FAIL, it is stopped and any
                    // pending start for this cell is dropped before a single 3-second retry is
                    // queued.
                    if (holder.playWindowView.getPlayStatus() == PlayStatus.FAIL) {
                        holder.playWindowView.stopPlay();
                        mHandler.removeMessages(HANDLER_PREVIEW_START, playViewInfo);
                        Message rePlayMsg = Message.obtain();
                        rePlayMsg.what = HANDLER_PREVIEW_START;
                        rePlayMsg.obj = playViewInfo;
                        //3秒重连
                        mHandler.sendMessageDelayed(rePlayMsg, 3000L);
                    }
                }
            });

            // The start is delayed 200 ms so the play surface can be created first; PreviewHandler
            // keeps retrying every 300 ms until the surface is available.
            Message playMessage = Message.obtain();
            playMessage.what = HANDLER_PREVIEW_START;
            playMessage.obj = playViewInfo;
            mHandler.sendMessageDelayed(playMessage, 200L);

        }

        /**
         * 根据url获取CamereaInfo
         */
        private CameraInfoBean getCameraInfo(String cameraCode) {
            ArrayList<CameraInfoBean> cameraInfoList = mVideoUrlManager.getCameraList();
            if (cameraInfoList != null) {
                for (CameraInfoBean infoBean : cameraInfoList) {
                    if (cameraCode.equals(infoBean.getUrl())) {
                        return infoBean;
                    }
                }
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // A null list (a page index missing from the map) shows as an empty grid.
            return mVideoShowList == null ? 0 : mVideoShowList.size();
        }

        /**
         * Caches the four views looked up in the item layout.
         */
        class PreviewHolder extends RecyclerView.ViewHolder {
            public ConstraintLayout constraintLayout;
            public PlayWindowView playWindowView;
            public TextView cameraName;
            public TextView tvTips;

            public PreviewHolder(View itemView) {
                super(itemView);
                constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constraint_preview);
                playWindowView = (PlayWindowView) itemView.findViewById(R.id.preview_view);
                cameraName = (TextView) itemView.findViewById(R.id.tv_camera_name);
                tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
            }
        }

        @Override
        public void onClick(View v) {
            Tracer.d(TAG, "click(RecycleView) .......");
            switch (v.getId()) {
                case R.id.constraint_preview:
                case R.id.preview_view:
                    PlayViewInfo taskInfo = (PlayViewInfo) v.getTag();
                    // A cell that is not playing is simply restarted after 10 ms. A playing cell
                    // opens the single-camera screen and finishes this one, and that only happens
                    // when the camera is found.
                    if (taskInfo.getPlayWindowView().getPlayStatus() != PlayStatus.PLAYING) {
                        Message message = Message.obtain();
                        message.what = HANDLER_PREVIEW_START;
                        message.obj = taskInfo;
                        mHandler.sendMessageDelayed(message, 10L);
                    } else {
                        CameraInfoBean cameraInfoBean = getCameraInfo(taskInfo.getCameraCode());
                        if (cameraInfoBean != null) {
                            Tracer.i(TAG, String.format("click the preview view, cameraName:%1$s, cameraCode:%2$s",
                                    cameraInfoBean.getName(), cameraInfoBean.getUrl()));
                            SingleVideoPreviewActivity.startActivity(VideoPreviewActivity.this, cameraInfoBean);
                            finish();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 开启预览
     */
    class PreviewHandler extends Handler {

        public PreviewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_INIT_REFRESH:
                    // The list is cleared here because the pages are about to be recreated, and
                    // their bindings add the new players.
                    mPlayViewInfoList.clear();
                    viewBinding.viewPager.post(() -> viewBinding.viewPager.setAdapter(mViewPagerAdapter));
                    initPreviewUrl();
                    break;
                case HANDLER_PREVIEW_START:
                    PlayViewInfo playViewInfo = (PlayViewInfo) msg.obj;
                    PlayWindowView playWindowView = playViewInfo.getPlayWindowView();
                    // The surface is checked first on this thread and again inside the posted
                    // block, since it can go away between the two.
                    if (playWindowView != null && !playWindowView.textureIsNull() && playWindowView.isAvaliableSurfaceTexture()) {
                        try {
                            playWindowView.post(() -> {
                                // A player that is already playing switches stream instead of
                                // being restarted; either way it is recorded for later stopping.
                                if (playWindowView.getPlayStatus() == PlayStatus.PLAYING) {
                                    Tracer.d(TAG, "changeStream, playUrl = " + playViewInfo.getPlayUrl());
                                    playWindowView.changeStream(playViewInfo.getPlayUrl());
                                    mPlayViewInfoList.add(playViewInfo);
                                } else {
                                    Tracer.d(TAG, "get the preview data...");
                                    if (!playWindowView.textureIsNull() && playWindowView.isAvaliableSurfaceTexture()) {
                                        //开启预览获取数据
                                        playWindowView.startPlay(playViewInfo.getPlayUrl(), 0, 0);
                                        mPlayViewInfoList.add(playViewInfo);
                                    } else {
                                        // If the surface is gone by the time the post runs, the
                                        // player is stopped and the start retried after 300 ms.
                                        playWindowView.stopPlay();
                                        Message playMessage = Message.obtain();
                                        playMessage.what = HANDLER_PREVIEW_START;
                                        playMessage.obj = playViewInfo;
                                        mHandler.sendMessageDelayed(playMessage, 300L);
                                    }
                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Tracer.d(TAG, "preview failed");
                        }
                    } else {
                        // No usable surface yet: stop any half-started play and poll again in 300
                        // ms. This loop continues until the surface appears or the messages are
                        // removed in onPause or onDestroy.
                        if (playWindowView != null) {
                            playWindowView.stopPlay();
                        }
                        Message playMessage = Message.obtain();
                        playMessage.what = HANDLER_PREVIEW_START;
                        playMessage.obj = playViewInfo;
                        mHandler.sendMessageDelayed(playMessage, 300L);
                    }
                    break;
                case HANDLER_CAPTURE_DELAY:
                    PlayViewInfo playViewInfo1 = (PlayViewInfo) msg.obj;
                    // The path is registered with VideoUrlManager under the camera code before the
                    // capture, whether or not the capture then succeeds.
                    String lastFramePath = MyUtils.getCaptureImagePath(VideoPreviewActivity.this);

                    VideoUrlManager.addDataToMap(playViewInfo1.getCameraCode(), lastFramePath);
                    Tracer.d(TAG, String.format("cameraCode:%1$s, lastFramePath:%2$s",
                            playViewInfo1.getCameraCode(), lastFramePath));
                    getAllLastFrame(playViewInfo1.getPlayWindowView(), lastFramePath);
                    Message scanMessage = Message.obtain();
                    scanMessage.what = HANDLER_SCAN_FILE_DELAY;
                    scanMessage.obj = lastFramePath;
                    // The media scan waits 500 ms after the capture call so the file is on disk
                    // before it is indexed.
                    mHandler.sendMessageDelayed(scanMessage, 500L);
                    break;
                case HANDLER_SCAN_FILE_DELAY:
                    String lastPath = (String) msg.obj;
                    FileUtils.syncMediaFile(VideoPreviewActivity.this, lastPath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开始预览也建立完成后，截取视频帧数据
     */
    public void getAllLastFrame(PlayWindowView playWindowView, String filePath) {
        if (playWindowView.getPlayStatus() != PlayStatus.PLAYING) {
            Tracer.w(TAG, "this playWindow is not playing");
        } else {
            // An empty or null returned path is treated as a failed capture.
            String achieveFilePath = playWindowView.executeCapture(filePath);
            Tracer.i(TAG, String.format("capture %1$s, filePath：%2$s",
                    TextUtils.isEmpty(achieveFilePath) ? "fail" : "Success", achieveFilePath));
        }
    }

    /**
     * 加载完成后重新改变数据
     */
    @Override
    protected void onResume() {
        if (mVideoUrlManager == null) {
            mVideoUrlManager = VideoUrlManager.getInstance(this);
        }
        mVideoUrlManager.startLoopLoadVideoUrl();
        updateShowMode(mShowMode);
        super.onResume();
    }

    /**
     * 界面失去焦点 停止预览
     */
    @Override
    protected void onPause() {
        if (mVideoUrlManager == null) {
            mVideoUrlManager = VideoUrlManager.getInstance(this);
        }
        mVideoUrlManager.stopLoopLoadVideoUrl();
        mHandler.removeMessages(HANDLER_PREVIEW_START);
        mHandler.removeMessages(HANDLER_INIT_REFRESH);
        for (PlayViewInfo playViewInfo : mPlayViewInfoList) {
            playViewInfo.getPlayWindowView().stopPlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending scan messages are not removed here; once the looper quits they are dropped along
        // with anything else left in the queue.
        mHandler.removeMessages(HANDLER_PREVIEW_START);
        mHandler.removeMessages(HANDLER_INIT_REFRESH);
        mHandler.removeMessages(HANDLER_CAPTURE_DELAY);
        EventBus.getDefault().unregister(this, HikCameraChange.class);
        // Quitting ends the preview thread; messages sent to mHandler after this are not handled.
        mHandler.getLooper().quit();
        super.onDestroy();
    }

    /**
     * A camera change stops every running player and rebuilds pages for the current mode, so new
     * URLs are started by the fresh bindings.
     */
    public void onEvent(HikCameraChange hikCameraChange) {
        Tracer.d(TAG, "HikCameraInfoChange...");
        for (PlayViewInfo playViewInfo : mPlayViewInfoList) {
            playViewInfo.getPlayWindowView().stopPlay();
        }
        updateShowMode(mShowMode);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onClick(View v) {
        Tracer.d(TAG, "click(Activity) .......");
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivRange:
            case R.id.iv_change_mode:
                // Both the action-bar button and the in-page button toggle between the two modes
                // and update the action-bar icon to match.
                if (mShowMode == PREVIEW_MODE.PREVIEW_MODE_DOUBLE) {//切换为单行
                    updateShowMode(PREVIEW_MODE.PREVIEW_MODE_SINGLE);
                    viewBinding.viewGlobalActionbar.ivRange.setImageResource(R.drawable.selector_video_range_single);
                } else if (mShowMode == PREVIEW_MODE.PREVIEW_MODE_SINGLE) {//切换为双行
                    updateShowMode(PREVIEW_MODE.PREVIEW_MODE_DOUBLE);
                    viewBinding.viewGlobalActionbar.ivRange.setImageResource(R.drawable.selector_video_range_double);
                }
                break;
        }
    }

    /**
     * Spacing per grid cell: outer edges get twice the space and inner edges once. In DOUBLE mode
     * with space 20 that is 40 px at the screen edges and 20+20 px between the two columns.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Even positions are the left column in the two-column grid and odd positions are the
            // right column.
            int position = parent.getChildAdapterPosition(view);
            if (mViewPagerAdapter == null) return;
            if (mShowMode == PREVIEW_MODE.PREVIEW_MODE_DOUBLE) {
                if (position % 2 == 0) {
                    outRect.left = space * 2;
                    outRect.right = space;
                } else {
                    outRect.left = space;
                    outRect.right = space * 2;
                }
            } else {
                outRect.left = space * 2;
                outRect.right = space * 2;
            }

            // Dividing the position by the column count gives the row, so only row 0 gets a top
            // margin of space*2 and every bottom margin is 0.
            if (position / (mShowMode.ordinal() + 1) == 0) {
                outRect.top = space * 2;
            }
            outRect.bottom = 0;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Tracer.d(TAG, String.format("selected position:%1$s, dotListSize:%2$s", position, mDotList.size()));
        viewBinding.viewGlobalActionbar.tvTitle.setText(String.format(getString(R.string.str_work_current_preview_page), position + 1));
        if (mDotList.size() > 0) {
            viewBinding.llDotContainer.removeAllViews();
            for (int i = 0; i < mDotList.size(); i++) {
                if (i == position) {
                    mDotList.get(i).setBackgroundResource(R.drawable.menu_item_focus);
                } else {
                    mDotList.get(i).setBackgroundResource(R.drawable.menu_item_normal);
                }
                viewBinding.llDotContainer.addView(mDotList.get(i));
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
