/*
 * Lists the .wav recordings in DCIM/audio under the external or internal storage root, newest
 * first, and opens AudioPlayerActivity with the path of a tapped row. onResume queues
 * HANDLER_INIT_DATA. handleMessage then calls loadAudioPath, which scans the folder on a new
 * thread and sends the sorted list back as HANDLER_REFRESH_UI. On that message handleMessage
 * replaces mFileList and refreshes the adapter. mFileList is the adapter's only data and is
 * changed only in handleMessage.
 */
package com.lordatia.iconvnet.zhifayi.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.AudioPlayerActivity;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.zhifayi.utils.SdcardMemoryCheckManager;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AudioFragment extends BaseFragment{
    private static final String TAG = "AudioFragment";
    /**
     * Message code carrying a finished scan; it must differ from HANDLER_INIT_DATA so the switch
     * in handleMessage can tell them apart.
     */
    private static final int HANDLER_REFRESH_UI = 2;
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private List<File> mFileList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on creation, so a new fragment instance scans on its first resume.
        mDataLoading = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Tracer.i(TAG, "playback fragment onCreateView.");
        // The view is not attached here; the fragment returns it and the container attaches it.
        View view = inflater.inflate(R.layout.fragment_playback, null, false);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        //创建Adapter
        mAdapter = new MyAdapter();

        // 创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracer.i(TAG, "playback fragment onResume.");
        if (!mDataLoading){
            // HANDLER_INIT_DATA posts the scan through the handler after 10 ms. Nothing shown here sets
            // mDataLoading back to false, so the directory is scanned at most once per fragment
            // instance.
            mHandler.sendEmptyMessageDelayed(HANDLER_INIT_DATA, 10);
        }
    }
    private void loadAudioPath(){
        if (mDataLoading) {
            return;
        }
        // The flag is set before the worker starts, so a second HANDLER_INIT_DATA message that arrives during
        // the scan returns early.
        mDataLoading = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // External storage is preferred, and the internal storage root is used only when
                // no external storage is present.
                String rootPath = null;
                if (SdcardMemoryCheckManager.externalStorageExists()) {
                    rootPath = SdcardMemoryCheckManager.getExternalSdcardPath();
                } else {
                    rootPath = SdcardMemoryCheckManager.getInternalStoragePath();
                }
                // Resolves to <root>/DCIM/audio.
                File imgDir = new File(rootPath, "DCIM/audio");
                Tracer.i(TAG, "开始加载语音数据。path: " + imgDir.getPath());
                final List<File> fileList = new ArrayList<>();
                if (imgDir.exists()) {
                    File[] files = imgDir.listFiles();
                    // listFiles gives null when the path is not a readable directory, so that case
                    // adds nothing.
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (file.isFile()) {
                                // The suffix match is case-sensitive, so a name ending in ".WAV"
                                // is not listed.
                                if (file.getName().endsWith(".wav")){
                                    fileList.add(file);
                                }
                            }
                        }
                    }
                    //按修改时间倒序排列，最新的在前
                    if(fileList.size()>1){
                        Collections.sort(fileList, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                if (o1 == null)
                                    return -1;
                                if (o2 == null)
                                    return 1;
                                // The comparator returns the sign of the difference instead of
                                // casting the long to int, so large gaps cannot overflow. For
                                // example, o1 at 2000 and o2 at 1000 give num 1000, and -1 puts
                                // o1, the newer file, first.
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
                    // The list goes to the handler as msg.obj; the worker keeps no other reference
                    // to it afterwards.
                    mHandler.obtainMessage(HANDLER_REFRESH_UI, fileList).sendToTarget();
                } else {
                    // No message is sent in this case, so the list on screen stays as it was.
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
                loadAudioPath();
                break;
            case HANDLER_REFRESH_UI:
                mFileList.clear();
                // Unchecked cast, relying on msg.obj being the List<File> sent by the scan thread.
                mFileList.addAll((List<File>) msg.obj);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
        private LayoutInflater mInflater;

        {
            // Runs when the adapter is constructed in onCreateView, while the fragment has a
            // context.
            mInflater = LayoutInflater.from(getContext());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.item_playback_audio, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final File file = mFileList.get(position);
            // Every row shares this one listener, and the File stored in the tag tells onClick
            // which row was tapped.
            myViewHolder.itemView.setOnClickListener(this);
            myViewHolder.itemView.setTag(file);
            myViewHolder.tvFileName.setText(file.getName());
        }

        @Override
        public int getItemCount() {
            return mFileList.size();
        }

        @Override
        public void onClick(View view) {
            File file = (File) view.getTag();
            if (file != null) {
                // Hands the absolute path of the tapped recording to the player.
                AudioPlayerActivity.launchActivity(getContext(), file.getPath());
            }
        }
        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView tvFileName;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            }
        }
    }
}
