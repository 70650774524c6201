/*
 * Shows the .jpg and .png files in DCIM/image under the storage root, newest first, in a
 * two-column grid of Glide thumbnails. Tiles are revealed in batches of PRELOAD_SIZE every two
 * seconds. onResume queues HANDLER_INIT_DATA, and loadPicPath scans on a new thread and posts the
 * result to the RecyclerView's thread. That runnable fills three lists: mFileList (sorted Files),
 * mFileNameList (the matching names at the same indexes) and mShowFileList (the prefix of names
 * shown so far, which sets the item count). HANDLER_PRE_REFRESH_UI adds one batch to that prefix
 * and reschedules itself until every file is shown. Tapping a tile opens PhotoDetailActivity with
 * the folder, the shown names and the tile's index.
 */
package com.lordatia.iconvnet.zhifayi.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.PhotoDetailActivity;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.zhifayi.utils.SdcardMemoryCheckManager;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PicFragment extends BaseFragment{
    private static final String TAG = "PicFragment";
    private static final int HANDLER_REFRESH_UI = 2;
    /**
     * Message code for adding the next batch of tiles.
     */
    private static final int HANDLER_PRE_REFRESH_UI = 3;
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private List<File> mFileList = new ArrayList<>();
    /**
     * Holds the name at each index of mFileList, so the two lists stay index-aligned.
     */
    private ArrayList<String> mFileNameList = new ArrayList<String>();
    /**
     * Always a prefix of mFileNameList; its size is the adapter's item count.
     */
    private ArrayList<String> mShowFileList = new ArrayList<String>();
    /**
     * Number of tiles added at a time, both on the first display and on each delayed batch.
     */
    private int PRELOAD_SIZE = 15;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataLoading = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tracer.i(TAG, "playback fragment onCreateView.");
        View view = inflater.inflate(R.layout.fragment_playback, null, false);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        //创建Adapter
        mAdapter = new MyAdapter();

        // 创建布局管理
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);
        // The tile offsets come from fixed values in getItemOffsets, not from this constructor
        // argument.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracer.i(TAG, "playback fragment onResume.");
        if (!mDataLoading){
            mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 10);
        }
    }
    private void loadPicPath(){
        if (mDataLoading) {
            return;
        }
        mDataLoading = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String rootPath = null;
                if (SdcardMemoryCheckManager.externalStorageExists()) {
                    rootPath = SdcardMemoryCheckManager.getExternalSdcardPath();
                } else {
                    rootPath = SdcardMemoryCheckManager.getInternalStoragePath();
                }
                // Resolves to <root>/DCIM/image.
                File imgDir = new File(rootPath, "DCIM/image");
                Tracer.i(TAG, "开始加载图片数据。path: " + imgDir.getPath());
                final List<File> loadedList = new ArrayList<>();
                if (imgDir.exists()) {
                    File[] files = imgDir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (file.isFile()) {
                                // The suffix match is case-sensitive, so ".JPG" and ".PNG" are not
                                // listed.
                                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")){
                                    loadedList.add(file);
                                }
                            }
                        }
                    }
                    //按修改时间倒序排列，最新的在前
                    if(loadedList.size()>1){
                        Collections.sort(loadedList, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                if (o1 == null)
                                    return -1;
                                if (o2 == null)
                                    return 1;
                                // Sorts newest first; a file modified at 5000 comes before one
                                // modified at 3000, because num is 2000 and the comparator returns
                                // -1.
                                long num = o1.lastModified() - o2.lastModified();
                                if (num < 0) {
                                    return 1;
                                } else  if (num > 0) {
                                    return  -1;
                                } else  {
                                    return  0;
                                }
                            }
                        });
                    }
                    Tracer.i(TAG, "结束数据加载，刷新界面。");
                    // View.post runs this on the UI thread, so the lists the adapter reads are
                    // never changed from the worker thread.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mFileList.clear();
                            mFileList.addAll(loadedList);
                            mHandler.sendEmptyMessage(HANDLER_REFRESH_UI);
                            mFileNameList.clear();
                            for (File file : mFileList){
                                mFileNameList.add(file.getName());
                            }
                            //先显示一部分，其余分批延时加载
                            if (mFileNameList.size() <= PRELOAD_SIZE) {
                                mShowFileList.addAll(mFileNameList);
                                mHandler.sendEmptyMessage(HANDLER_REFRESH_UI);
                            }else {
                                mShowFileList.addAll(mFileNameList.subList(0, PRELOAD_SIZE));
                                mHandler.sendEmptyMessage(HANDLER_REFRESH_UI);
                                mHandler.sendEmptyMessageDelayed(HANDLER_PRE_REFRESH_UI, 2 * 1000);
                            }
                        }
                    });
                } else {
                    Tracer.w(TAG, "访问的路径不存在。");
                }
            }
        });
        thread.start();
    }
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what){
            case HANDLER_INIT_DATA:
                loadPicPath();
                break;
            case HANDLER_REFRESH_UI:
                mAdapter.notifyDataSetChanged();
                break;
            case HANDLER_PRE_REFRESH_UI:
                // Trace for 40 files: the first batch shows 15; 25 remain, which is not fewer than
                // 15, so names 15 to 29 are added and the message is rescheduled; then 10 remain,
                // so names 30 to 39 are added and rescheduling stops.
                if (mShowFileList.size() < mFileList.size()){
                    if (mFileList.size() - mShowFileList.size() < PRELOAD_SIZE){
                        mShowFileList.addAll(mFileNameList.subList(mShowFileList.size(),mFileNameList.size()));
                    }else {
                        // The else branch guarantees at least PRELOAD_SIZE names remain, so this
                        // subList end stays in range.
                        mShowFileList.addAll(mFileNameList.subList(mShowFileList.size(),mShowFileList.size()+PRELOAD_SIZE));
                        mHandler.sendEmptyMessageDelayed(HANDLER_PRE_REFRESH_UI, 2 * 1000);
                    }
                }
                Tracer.i(TAG, "playback fragment 显示的size:" + mShowFileList.size()+
                        " 总的size: "+mFileNameList.size());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
        private LayoutInflater mInflater;

        {
            mInflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.item_playback_pic, null, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Reading mFileList by position is valid because the item count is the size of a
            // prefix of names aligned with mFileList.
            final File file = mFileList.get(position);
            myViewHolder.itemView.setOnClickListener(this);
            myViewHolder.itemView.setTag(file);
            // Glide loads the file itself into the thumbnail asynchronously, off the binding call.
            Glide.with(getContext()).load(file).into(myViewHolder.ivPreview);
            myViewHolder.tvFileName.setText(file.getName());
        }

        @Override
        public int getItemCount() {
            // The grid grows with each revealed batch instead of the full file count.
            return mShowFileList.size();
        }

        @Override
        public void onClick(View view) {
            File file = (File) view.getTag();
            if (file != null && mShowFileList.size() > 0) {
                // Because of the index alignment, the tile's index in mFileList is also its index
                // in mShowFileList; for example, the third tile passes 2.
                PhotoDetailActivity.launchActivity(getContext(),file.getParentFile().getPath(),mShowFileList,mFileList.indexOf(file));
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView ivPreview;
            TextView tvFileName;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ivPreview = (ImageView) itemView.findViewById(R.id.ivPreview);
                tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            }
        }
    }

    /**
     * Adds fixed pixel gaps around each grid tile.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration{
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            //获取当前view的位置
            int index = parent.getChildAdapterPosition(view);
            if(mAdapter != null){
                /**
                 * 0,2,4,6.左边距6，右边距3
                 * 1,3,5,7.左边距3，右边距6
                 */
                if (index % 2 == 0) {
                    // An even tile with right 3 next to an odd tile with left 3 makes a 6-pixel
                    // middle gap, equal to the 6-pixel outer edges.
                    outRect.left = 6;
                    outRect.right = 3;
                } else{
                    outRect.left = 3;
                    outRect.right = 6;
                }
                outRect.bottom = 0;
                // Each row gets 6 pixels above it and nothing below, so rows are spaced 6 pixels
                // apart.
                outRect.top = 6;
            }
        }
    }

}
