/*
 * Shows the surveillance cameras as a paged grid. onCreate works out how many two-column rows fit
 * on the screen, splits VideoUrlManager's camera list into pages of that size, and hands the pages
 * to a ViewPager; each page is a RecyclerView grid of names and last-frame thumbnails.
 * onPageSelected keeps the page dots in step with the pager. Refreshes go through initData, which
 * asks the manager for the latest list and then uses EventHandler's delayed messages to update the
 * title count, redraw the pages and request fresh URLs; it runs on create and on each
 * HikCameraChange event. URL looping runs from onResume to onPause.
 */
package com.lordatia.iconvnet.hikvideo.ui.cameralist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.hikvideo.model.CameraInfoBean;
import com.lordatia.iconvnet.hikvideo.model.HikCameraChange;
import com.lordatia.iconvnet.hikvideo.ui.preview.SingleVideoPreviewActivity;
import com.lordatia.iconvnet.hikvideo.ui.preview.VideoPreviewActivity;
import com.lordatia.iconvnet.hikvideo.ui.preview.VideoUrlManager;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks (back and the bottom bar) and the ViewPager's page changes, which move
 * the highlighted dot.
 */
public class CameraListActivity extends FullScreenActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "CameraListActivity";
    private GlobalActionbarView mGlobalActionbarView;
    private TextView mTvTitle;
    private ViewPager mViewPager;
    private LinearLayout mLlDotContainer;
    private RelativeLayout mRlShowAll;
    /**
     * Maps a page index (0, 1, 2, ...) to that page's cameras. It is filled once in getBaseData,
     * and the pager adapter looks pages up by position, so the keys must run without gaps from 0.
     */
    private Map<Integer, ArrayList<CameraInfoBean>> mShowMap;
    private Map<Integer, String> mCameralVideoUrlMap;
    private List<CameraInfoBean> mAllCameraList = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    private VideoUrlManager mVideoUrlManager;
private CameraListActivity.EventHandler mHandler;
    private static final int HANDLER_UPDATE_DATA = 1;
    private static final int HANDLER_GET_VIDEO_URL = 2;
    /**
     * Rows of cameras per page, from getRowNumPerPage; a full page holds this many rows times
     * COLUMN cameras.
     */
    private int mRowNumPerPage;

    /**
     * Upper limit on rows per page, however much height the screen has.
     */
    private static final int MAX_ROW = 3;
    // 每页摄像头列数
    private static final int COLUMN = 2;
    /**
     * One indicator dot per page, created only when there is more than one page.
     */
    private ArrayList<ImageView> mDotList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list);
        mGlobalActionbarView = findViewById(R.id.viewGlobalActionbar);
        mTvTitle = findViewById(R.id.tvTitle);
        mRlShowAll = findViewById(R.id.rl_bottom_menu);
        mLlDotContainer = findViewById(R.id.ll_dot_container);
        mViewPager = findViewById(R.id.viewPager);
        // ArrayMap exists in android.util only from API 19 (KITKAT), so older devices fall back to
        // HashMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mShowMap = new ArrayMap<>();
            mCameralVideoUrlMap = new ArrayMap<>();
        } else {
            mShowMap = new HashMap<>();
            mCameralVideoUrlMap = new HashMap<>();
        }
        mHandler = new EventHandler();

        // The title shows a count of 0 until the first HANDLER_UPDATE_DATA message fills in the
        // real number of cameras.
        mTvTitle.setText(String.format(getString(R.string.str_work_surveillance_camera), 0));
        // Must run before getBaseData: getRowNumPerPage is where mVideoUrlManager is first
        // obtained, and getBaseData reads the camera list from it.
        mRowNumPerPage = getRowNumPerPage();
        getBaseData();
        // The adapter keeps a reference to mShowMap, not a copy, so each page shows whatever the
        // map holds when that page is instantiated.
        mViewPagerAdapter = new ViewPagerAdapter(this, mShowMap, mRowNumPerPage);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive, so swiping back and forth
        // does not re-inflate them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        initData();
        mRlShowAll.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        // Unregistering first clears any earlier registration of this activity for
        // HikCameraChange, so the register call always starts from none; onDestroy removes it
        // again.
        EventBus.getDefault().unregister(this, HikCameraChange.class);
        EventBus.getDefault().register(this, HikCameraChange.class);
    }

    /**
     * Splits the camera list into pages of mRowNumPerPage * COLUMN cameras and adds one dot per
     * page. With 3 rows a page holds 6 cameras, so 14 cameras give pages 0 and 1 with 6 each and
     * page 2 with the last 2. With one row or fewer, the whole list becomes page 0 without
     * splitting.
     */
    private void getBaseData() {
        ArrayList<CameraInfoBean> list = mVideoUrlManager.getCameraList();
        int pageNum = 0;
        if (mRowNumPerPage > 1) {
            ArrayList<CameraInfoBean> dataList = new ArrayList<>();
            for (CameraInfoBean infoBean : list) {
                dataList.add(infoBean);
                // A page is full. Its cameras are copied into a new list because dataList is
                // cleared and reused for the next page.
                if (dataList.size() % (mRowNumPerPage * COLUMN) == 0) {
                    ArrayList<CameraInfoBean> curPageList = new ArrayList<>();
                    curPageList.addAll(dataList);
                    mShowMap.put(pageNum, curPageList);
                    pageNum++;
                    dataList.clear();
                }
            }
            // Cameras left over after the last full page form a final, shorter page.
            if (dataList.size() > 0) {
                ArrayList<CameraInfoBean> curPageList = new ArrayList<>();
                curPageList.addAll(dataList);
                mShowMap.put(pageNum, curPageList);
                dataList.clear();
            }
        } else {
            // The list returned by getCameraList is stored as it is.
            mShowMap.put(0, list);
        }

        // A single page gets no dots. Otherwise the first dot starts highlighted, matching the
        // pager's starting item 0.
        if (mShowMap.size() > 1) {
            for (int i = 0; i < mShowMap.size(); i++) {
                ImageView imageView = new ImageView(this);
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.menu_item_focus);
                } else {
                    imageView.setBackgroundResource(R.drawable.menu_item_normal);
                }
                mDotList.add(imageView);
                mLlDotContainer.addView(imageView);
            }
        }

    }

    /**
     * 获得每一列应该放多少个摄像头
     */
    private int getRowNumPerPage() {
        // Also obtains mVideoUrlManager here, which the later steps of onCreate depend on.
        mVideoUrlManager = VideoUrlManager.getInstance(this);
        // Usable height is the screen height minus twice p177_home_60dp, minus p177_home_30dp, and
        // minus 40 more pixels.
        int totalHeight = (int) (Utils.getScreenHeight(this) - getResources().getDimension(R.dimen.p177_home_60dp)  * 2
                - getResources().getDimension(R.dimen.p177_home_30dp) - 40);
        // Height of one grid row: half the screen width less 60 px gives the tile width,
        // multiplying by 9/16 gives a 16:9 image height, and p177_home_42dp is added on top.
        int height = (int) ( (Utils.getScreenWidth(this) / COLUMN - 60) * 9 /16 + getResources().getDimension(R.dimen.p177_home_42dp));
        Tracer.d(TAG, String.format("columns per page:%1$s", totalHeight / height));
        // Only whole rows count, capped at MAX_ROW. A usable height of 1500 and a row height of
        // 420 give 1500/420 = 3 rows, while 2000/420 = 4 is cut to 3. A result of 0 or 1 makes
        // getBaseData put every camera on one page.
        return Math.min(totalHeight / height, MAX_ROW);
    }

    /**
     * Calls requestLastCameraList, then schedules the UI refresh 200 ms later. Any pending
     * HANDLER_UPDATE_DATA is removed first, so a burst of calls, such as several change events,
     * produces only one refresh.
     */
    private void initData() {
        if (mVideoUrlManager == null) {
            mVideoUrlManager = VideoUrlManager.getInstance(this);
        }
        mVideoUrlManager.requestLastCameraList();
        mHandler.removeMessages(HANDLER_UPDATE_DATA);
        mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_DATA, 200);
    }

    /**
     * notifyDataSetChanged rebuilds every live page because getItemPosition returns POSITION_NONE,
     * so thumbnails are read again from VideoUrlManager.mLastFrameMap. URL looping starts here and
     * is stopped in onPause, so it only runs while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.notifyDataSetChanged();
        }
        if (mVideoUrlManager == null) {
            mVideoUrlManager = VideoUrlManager.getInstance(this);
        }
        mVideoUrlManager.startLoopLoadVideoUrl();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mVideoUrlManager == null) {
            mVideoUrlManager = VideoUrlManager.getInstance(this);
        }
        mVideoUrlManager.stopLoopLoadVideoUrl();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, HikCameraChange.class);
    }

    /**
     * EventBus delivers this for HikCameraChange; rerunning initData refreshes the title count and
     * the pages.
     */
    public void onEvent(HikCameraChange hikVideoChange) {
        Tracer.d(TAG, "HikCameraInfoChange...");
        initData();
    }

    /**
     * Each page is a new RecyclerView grid holding the cameras stored in the map under that page's
     * index.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private Context context;
        private Map<Integer, ArrayList<CameraInfoBean>> mUrlMap;
        private int rowNum;
        ViewPagerAdapter(Context context, Map<Integer, ArrayList<CameraInfoBean>> urlMap, int rowNum) {
            this.context = context;
            this.mUrlMap = urlMap;
            this.rowNum = rowNum;
        }

        @Override
        public int getCount() {
            int count = 0;
            if(mUrlMap != null) {
                count = mUrlMap.size();
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * mUrlMap.get(position) needs an entry for every index below getCount. The inflated view
         * is added to the container and also returned as the page's key, which isViewFromObject
         * compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_view_pager_camera_list, null, false);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            CameraAdapter cameraAdapter = new CameraAdapter(mUrlMap.get(position));
            recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMN));
            // 20 px is the base gap; SpacesItemDecoration doubles it on the outer edges.
            recyclerView.addItemDecoration(new SpacesItemDecoration(20));
            recyclerView.setAdapter(cameraAdapter);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove view
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes each notifyDataSetChanged destroy and re-create all live pages, so
         * names and thumbnails are bound again.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * The bottom bar opens VideoPreviewActivity, and the back icon closes this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom_menu:
                startActivity(new Intent(this, VideoPreviewActivity.class));
                break;
            case R.id.ivBack:
                finish();
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Re-adds every dot, styling only the one at the selected position as focused. Nothing happens
     * when there is a single page, because no dots were created.
     */
    @Override
    public void onPageSelected(int position) {
        Tracer.d(TAG, String.format("selected position:%1$s, dotListSize:%2$s", position, mDotList.size()));
        if (mDotList.size() > 0) {
            mLlDotContainer.removeAllViews();
            for (int i = 0; i < mDotList.size(); i ++) {
                if (i == position) {
                    mDotList.get(i).setBackgroundResource(R.drawable.menu_item_focus);
                } else {
                    mDotList.get(i).setBackgroundResource(R.drawable.menu_item_normal);
                }
                mLlDotContainer.addView(mDotList.get(i));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Binds one page's cameras to grid cells and opens SingleVideoPreviewActivity when a cell's
     * frame image is tapped.
     */
    class CameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private ArrayList<CameraInfoBean> mCameraList;
        private LayoutInflater mInflater;

        CameraAdapter(ArrayList<CameraInfoBean> cameraList) {
            mInflater = LayoutInflater.from(CameraListActivity.this);
            this.mCameraList = cameraList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_video_camera, null, false);
            return new CameraViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
            CameraInfoBean cameraInfoBean = mCameraList.get(position);
            if (cameraInfoBean != null) {
                Tracer.d(TAG, String.format("cameraName = %1$s, id = %2$s, type = %3$s, url = %4$s, longi = %5$s , lati = %6$s, remark = %7$s, lastFramePath = %8$s", cameraInfoBean.getName(), cameraInfoBean.getId(), cameraInfoBean.getType(), cameraInfoBean.getUrl(), cameraInfoBean.getLongitude(), cameraInfoBean.getLatitude(), cameraInfoBean.getRemark(), VideoUrlManager.mLastFrameMap.get(cameraInfoBean.getUrl())));
                cameraViewHolder.mTvCameraName.setText(cameraInfoBean.getName());
                // The thumbnail path is looked up in the shared static map, keyed by the camera's
                // URL.
                String lastFramePath = VideoUrlManager.mLastFrameMap.get(cameraInfoBean.getUrl());
                if (!TextUtils.isEmpty(lastFramePath)) {
                    File file = new File(lastFramePath);
                    // File.length() returns 0 both for an empty file and for a file that does not
                    // exist, so in either case the thumbnail is skipped and only a log line is
                    // written.
                    if (file.length() != 0) {
                        Bitmap bitmap = BitmapFactory.decodeFile(lastFramePath);
                        if (bitmap != null) {
                            // Sizes the frame to the bitmap's aspect ratio at the frame's current
                            // layout width. A 1280x720 frame gives a ratio of about 1.78, so a
                            // width of 480 px gives a height of 270 px, and the background view
                            // gets the same height.
                            float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                            ViewGroup.LayoutParams layoutParams = cameraViewHolder.mIvFrame.getLayoutParams();
                            layoutParams.height = (int) ((float) layoutParams.width / ratio);
                            Tracer.d(TAG, String.format("ratio=%1$s", ratio));
                            Tools.glideRoundedCornerBackground(cameraViewHolder.mIvFrame, lastFramePath);
                            cameraViewHolder.mIvBg.getLayoutParams().height = (int)((float) layoutParams.width / ratio);
                        }
                    } else {
                        Tracer.d(TAG, String.format("lastFramePath:%1$s, file is null", lastFramePath));
                    }
                }
                // On every bind the placeholder is loaded into the background view, which is then
                // made visible and raised, whether or not a thumbnail was found.
                Tools.glideRoundedCornerBackground(cameraViewHolder.mIvBg, R.drawable.ic_work_preview_no);
                cameraViewHolder.mIvBg.setVisibility(View.VISIBLE);
                cameraViewHolder.mIvBg.bringToFront();
                // The camera bean is stored in the view tag so that the shared onClick can tell
                // which camera was tapped.
                cameraViewHolder.mIvFrame.setTag(cameraInfoBean);
                cameraViewHolder.mIvFrame.setOnClickListener(this);
            }

        }

        @Override
        public int getItemCount() {
            return mCameraList.size();
        }

        /**
         * Only the frame image has this listener, which is set in onBindViewHolder.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_camera_frame:
                    // 启动单预览
                    CameraInfoBean cameraInfoBean = (CameraInfoBean) v.getTag();
                    SingleVideoPreviewActivity.startActivity(CameraListActivity.this, cameraInfoBean);
                    break;
            }
        }

        class CameraViewHolder extends RecyclerView.ViewHolder {
            ImageView mIvFrame;
            TextView mTvCameraName;
            ImageView mIvBg;

            public CameraViewHolder(View itemView) {
                super(itemView);
                mIvFrame = itemView.findViewById(R.id.iv_camera_frame);
                mTvCameraName = itemView.findViewById(R.id.tv_camera_name);
                mIvBg = itemView.findViewById(R.id.iv_background_color);
            }
        }
    }

    /**
     * Refreshes in two steps. HANDLER_UPDATE_DATA reloads the list for the title count and redraws
     * the pages, then schedules HANDLER_GET_VIDEO_URL 200 ms later to request URLs for all
     * cameras. It is created in onCreate without a Looper argument, so it handles messages on that
     * thread's looper.
     */
    class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_DATA:
                    if (mVideoUrlManager != null) {
                        // Only the title count comes from the reloaded list; the page map built in
                        // getBaseData is not rebuilt here.
                        mAllCameraList = mVideoUrlManager.getCameraList();
                        mTvTitle.setText(String.format(getString(R.string.str_work_surveillance_camera), mAllCameraList.size()));
                    }
                    mViewPagerAdapter.notifyDataSetChanged();
                    // Any pending URL request is cancelled first, so several updates in quick
                    // succession lead to only one updateAllCameraUrl call.
                    mHandler.removeMessages(HANDLER_GET_VIDEO_URL);
                    mHandler.sendEmptyMessageDelayed(HANDLER_GET_VIDEO_URL, 200);
                 break;
                case HANDLER_GET_VIDEO_URL:
                    if (mVideoUrlManager != null) {
                        mVideoUrlManager.updateAllCameraUrl();
                    }
                    break;
            }
        }
    }

    /**
     * Spaces the two-column grid so the outer edges get twice the base gap. With space 20, a
     * left-column cell gets 40 on the left and 20 on the right, and a right-column cell gets 20 on
     * the left and 40 on the right. That gives 40 px between the columns and 40 px at each side.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // Offsets stay at zero until the pager adapter has been assigned.
            if (mViewPagerAdapter != null) {
                // Even adapter positions are in the left column because the grid has COLUMN = 2
                // spans.
                if (pos % COLUMN == 0) {
                    outRect.left = space * COLUMN;
                    outRect.right = space;
                } else {
                    outRect.left = space;
                    outRect.right = space * COLUMN;
                }
                // Only the first row gets top spacing (40 px when space is 20). Later rows get no
                // top spacing, and no cell gets bottom spacing.
                if (pos / COLUMN == 0) {
                    outRect.top = space * COLUMN;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = 0;
            }
        }
    }
}
