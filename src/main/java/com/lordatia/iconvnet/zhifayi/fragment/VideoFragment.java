package com.lordatia.iconvnet.zhifayi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.VideoPlayActivity;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.zhifayi.utils.CameraUtils;
import com.lordatia.iconvnet.zhifayi.utils.SdcardMemoryCheckManager;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The recorded videos (DCIM/video on the card, else internal storage), newest first, with their
 * first frame; a tap plays the video.
 */
public class VideoFragment extends BaseFragment {
    private static final String TAG = "VideoFragment";
    private static final int HANDLER_REFRESH_UI = 2;

    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private final List<File> mFileList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback, null, false);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mDataLoading) {
            mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 10);
        }
    }

    private void loadVideoPath() {
        if (mDataLoading) {
            return;
        }
        mDataLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String rootPath = SdcardMemoryCheckManager.externalStorageExists()
                        ? SdcardMemoryCheckManager.getExternalSdcardPath()
                        : SdcardMemoryCheckManager.getInternalStoragePath();
                File videoDir = new File(rootPath, CameraUtils.VIDEO_SAVE_DIR);
                Tracer.i(TAG, "load videos, path: " + videoDir.getPath());
                final List<File> list = new ArrayList<>();
                File[] files = videoDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile() && file.getName().endsWith(".mp4")) {
                            list.add(file);
                        }
                    }
                }
                // newest first
                Collections.sort(list, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                });
                mHandler.obtainMessage(HANDLER_REFRESH_UI, list).sendToTarget();
            }
        }).start();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_INIT_DATA:
                loadVideoPath();
                break;
            case HANDLER_REFRESH_UI:
                mFileList.clear();
                mFileList.addAll((List<File>) msg.obj);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_playback_video, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            File file = mFileList.get(position);
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(file);
            Glide.with(getContext()).load(file).into(holder.ivPreview);
            holder.tvFileName.setText(file.getName());
        }

        @Override
        public int getItemCount() {
            return mFileList.size();
        }

        @Override
        public void onClick(View view) {
            File file = (File) view.getTag();
            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
            intent.putExtra("video_play_path", file.getPath());
            startActivity(intent);
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPreview;
        TextView tvFileName;

        MyViewHolder(View itemView) {
            super(itemView);
            ivPreview = (ImageView) itemView.findViewById(R.id.ivPreview);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
        }
    }
}
