/*
 * Shows a swipeable gallery of image files that share one directory, opening at a given index.
 * initData checks the extras, copies the file names into mFileNameList and then sets the current
 * page and title. The pager adapter reads that same list, building one zoomable PhotoView per page
 * from directory plus file name. onPageSelected keeps mCurIndex and the title in step, and tapping
 * a page shows or hides the action bar, which starts hidden.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.ImageLoader;
import com.lordatia.iconvnet.views.photoview.PhotoView;
import com.lordatia.iconvnet.views.photoview.PhotoViewAttacher;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoDetailActivity extends Activity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    private static final String EXTRA_FILENAME_LIST = "filename_list";
    private static final String EXTRA_FILE_DIR = "file_dir";
    private static final String EXTRA_CUR_INDEX = "cur_index";
    private static final String TAG = "TAG_PhotoDetail";

    private ViewPager mViewPager;
    private MyViewPagerAdapter mAdapter;
    /**
     * Position of the shown page in mFileNameList. It is set from the extra and then by
     * onPageSelected.
     */
    private int mCurIndex;
    private String mFileDir;
    private List<String> mFileNameList = new ArrayList<String>();
    private GlobalActionbarView mGlobalActionbarView;
    private FrameLayout mFlActionbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_detail);
        initView();
    }

    private void initView() {

        mFlActionbar = (FrameLayout) findViewById(R.id.flActionbar);
        // The action bar starts hidden, and a tap on any page toggles it.
        mFlActionbar.setVisibility(View.GONE);

        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        ImageView imageView = (ImageView) mGlobalActionbarView.findViewById(R.id.ivBack);
        imageView.setOnClickListener(this);


        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mAdapter = new MyViewPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        initData();
    }

    private void updateTitle() {
        // The title shows the file name and a 1-based position; for example, "a.jpg" at index 1 of
        // 3 names gives "a.jpg (2/3)". mCurIndex must be within the list or get throws.
        mGlobalActionbarView.setTitle(mFileNameList.get(mCurIndex) + " (" + (mCurIndex + 1) + "/" + mFileNameList.size() + ")");
    }

    private void initData() {
        // Defaults to the first image when no index is passed.
        mCurIndex = getIntent().getIntExtra(EXTRA_CUR_INDEX,0);
        mFileDir = getIntent().getStringExtra(EXTRA_FILE_DIR);
        // With no directory the file paths cannot be built, so the screen closes before any list
        // is loaded and the adapter stays empty.
        if(TextUtils.isEmpty(mFileDir)) {
            Tracer.w(TAG,"文件目录为空。");
            finish();
            return;
        }
        ArrayList<String> fileNameList = getIntent().getStringArrayListExtra(EXTRA_FILENAME_LIST);
        // A null or empty list also closes the screen, so updateTitle never runs on an empty list.
        if(fileNameList == null || fileNameList.size() <= 0) {
            Tracer.w(TAG,"文件列表为空。");
            finish();
            return;
        }
        // The adapter's getCount reads this list directly, so copying the names here is what gives
        // the pager its pages.
        mFileNameList.addAll(fileNameList);
        updateTitle();
        // The requested index is not range-checked. The caller must pass a value from 0 to size
        // minus 1, because updateTitle above would already have thrown otherwise.
        mViewPager.setCurrentItem(mCurIndex);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.mCurIndex = position;
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages are plain views: each page's key object is the PhotoView itself, which is why
     * isViewFromObject compares by identity and destroyItem removes the object as a view.
     */
    class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mFileNameList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh PhotoView is made for every page the pager asks for. Nothing is reused, so a
            // page the pager has destroyed is loaded again when revisited.
            PhotoView photoView = new PhotoView(PhotoDetailActivity.this);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Every page toggles the one shared action bar, so its state carries over
                    // while swiping.
                    if(mFlActionbar.getVisibility() == View.VISIBLE) {
                        mFlActionbar.setVisibility(View.GONE);
                    } else {
                        mFlActionbar.setVisibility(View.VISIBLE);
                    }
                }
            });
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //照片路径
            String fileName = mFileNameList.get(position);
            // The path is the directory, the platform separator and the name; for example, dir
            // "photos" with name "a.jpg" gives "photos/a.jpg" on Android.
            ImageLoader.display(PhotoDetailActivity.this, photoView, mFileDir + File.separator + fileName );
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * fileDir must be non-empty, filenameList must be non-null and non-empty, and curIndex must
     * index into it, or the screen closes or fails at start.
     */
    public static void launchActivity(Context context, String fileDir,ArrayList<String> filenameList,int curIndex) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        // NEW_TASK lets this be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_CUR_INDEX,curIndex);
        intent.putExtra(EXTRA_FILE_DIR, fileDir);
        intent.putStringArrayListExtra(EXTRA_FILENAME_LIST, filenameList);
        context.startActivity(intent);
    }
}
