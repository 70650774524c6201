/*
 * Lets the user pick one local media file from a list passed in by the caller and returns its path
 * and duration. onCreate reads the list from the intent, and initView binds it to a ListView
 * through MediaListAdapter. A tap on a row puts that file's path and duration into the launching
 * intent and finishes with RESULT_OK.
 */
package com.lordatia.iconvnet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.LocalMediaBean;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

public class LocalMediaFileActivity extends FullScreenActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private final static String TAG = "LocalMediaFileActivity";
    private GlobalActionbarView mTitle;
    private ListView mLvMedia;
    private MediaListAdapter mAdapter;
    private ArrayList<LocalMediaBean> mMediaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_media_file);

        // The video list wins when both extras are present; the audio list is read only when no
        // video list was passed.
        mMediaList = (ArrayList<LocalMediaBean>) getIntent().getSerializableExtra("local_video_list");

        if (mMediaList == null) {
            mMediaList = (ArrayList<LocalMediaBean>) getIntent().getSerializableExtra("local_audio_list");
        }

        initView();
    }

    private void initView() {
        mTitle = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mTitle.setTitle(getResources().getString(R.string.str_media_file));

        findViewById(R.id.ivBack).setOnClickListener(this);

        mLvMedia = (ListView) findViewById(R.id.lv_media_file);
        TextView tvNoFile = (TextView) findViewById(R.id.tv_no_file);

        // Only a non-empty list hides the empty-state text and attaches the adapter and the click
        // listener; a null or empty list leaves the ListView without an adapter.
        if (mMediaList != null && mMediaList.size() > 0) {
            mLvMedia.setVisibility(View.VISIBLE);
            tvNoFile.setVisibility(View.GONE);
            mAdapter = new MediaListAdapter(mMediaList);
            mLvMedia.setAdapter(mAdapter);
            mLvMedia.setOnItemClickListener(this);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The check guards the list lookup, so position maps straight to an index in mMediaList,
        // which the adapter also shows.
        if (mMediaList != null && mMediaList.size() > 0) {
            LocalMediaBean localMediaBean = mMediaList.get(position);
            String media_path = localMediaBean.getPath();
            int media_duration = localMediaBean.getDuration();
            Tracer.d(TAG, "media_path = " + media_path);
            // Reusing the launching intent as the result returns the caller's own extras along
            // with media_path and media_duration.
            Intent intent = getIntent();
            intent.putExtra("media_path", media_path);
            intent.putExtra("media_duration", media_duration);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    public class MediaListAdapter extends BaseAdapter {
        /**
         * Holds the same list object the activity passed in, so adapter positions match the
         * indexes used in onItemClick.
         */
        private ArrayList<LocalMediaBean> mList;

        MediaListAdapter(ArrayList<LocalMediaBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for an empty list instead of indexing into it.
            if (mList.size() > 0) {
                return mList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given, and its three text views
            // are cached in the view's tag for reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.listview_media_file, null, false);
                viewHolder.fileName = (TextView) convertView.findViewById(R.id.tv_file_name);
                viewHolder.fileTime = (TextView) convertView.findViewById(R.id.tv_file_time);
                viewHolder.filePath = (TextView) convertView.findViewById(R.id.tv_file_path);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            LocalMediaBean bean = mList.get(position);
            // A null entry leaves the row's text as it was, which on a recycled view is the
            // previous file's text.
            if (bean != null) {
                viewHolder.fileName.setText(bean.getName());
                // Duration is formatted by StringUtil.formatTime before display.
                viewHolder.fileTime.setText(StringUtil.formatTime(bean.getDuration()));
                viewHolder.filePath.setText(bean.getPath());
            }
            return convertView;
        }

        class ViewHolder {
            private TextView fileName, fileTime, filePath;
        }
    }
}
