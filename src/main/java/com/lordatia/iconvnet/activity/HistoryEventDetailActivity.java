/*
 * Displays a single event report passed in through the intent: the description, take time, upload
 * time and file path as text, plus one media area picked by the message type (1 image, 2 video, 3
 * audio). onCreate reads the extra and closes the screen when it is missing, initView looks up the
 * views and calls updateData, and updateData fills them. onClick opens the image in PhotoActivity
 * or the video in VideoPlayActivity, and onDestroy calls onStop on the audio cell. launchActivity
 * is the entry point that packs the extra.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatVoice;
import com.lordatia.iconvnet.database.entity.ReportEventMsg;
import com.lordatia.iconvnet.duplex.views.AudioFileCellLayout;
import com.lordatia.iconvnet.views.GlobalActionbarView;

import java.io.File;

public class HistoryEventDetailActivity extends FullScreenActivity {

    private static final String TAG = "TAG_HistoryEventDetail";

    /**
     * Key written by launchActivity and read back in onCreate; both sides must use this same
     * constant or onCreate finds null and closes the screen.
     */
    private static final String EXTRA_EVENTMSG = "EventMsg";

    private ReportEventMsg mReportEventMsg;

    private ImageView mIvPicPreview;
    private ImageView mIvVideoPreview;
    private AudioFileCellLayout mIvVoice;
    private TextView mTvContent;
    private TextView mTvTakeTime;
    private TextView mTvUploadTime;
    private TextView mTvSavePath;
    private RelativeLayout mRlVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_event_detail);

        // The null check runs before initView so that updateData and onClick never dereference a
        // missing message.
        mReportEventMsg = (ReportEventMsg) getIntent().getSerializableExtra(EXTRA_EVENTMSG);
        if (mReportEventMsg == null) {
            finish();
            return;
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        // mIvVoice stays null when onCreate finishes early without calling initView, so the null
        // guard avoids a crash on that path.
        if (mIvVoice != null) {
            mIvVoice.onStop();
        }
        super.onDestroy();
    }

    private void initView() {
        GlobalActionbarView viewGlobalActionbar = findViewById(R.id.viewGlobalActionbar);
        findViewById(R.id.ivBack).setOnClickListener(this);
        viewGlobalActionbar.setTitle(getString(R.string.str_history_event_report));

        mRlVideoView = findViewById(R.id.rlVideoView);
        mIvVideoPreview = findViewById(R.id.ivVideoPreview);
        mIvPicPreview = findViewById(R.id.ivPicPreview);
        mIvVoice = findViewById(R.id.ivVoice);
        mTvContent = findViewById(R.id.tvContent);
        mTvTakeTime = findViewById(R.id.tvTakeTime);
        mTvUploadTime = findViewById(R.id.tvUploadTime);
        mTvSavePath = findViewById(R.id.tvSavePath);

        updateData();
    }

    private void updateData() {
        mTvContent.setText(mReportEventMsg.getEventDesc());
        mTvTakeTime.setText(mReportEventMsg.getTakeTime());
        mTvUploadTime.setText(mReportEventMsg.getUploadTime());
        mTvSavePath.setText(mReportEventMsg.getFilePath());

        // The type is turned into a string before comparing, so the int 2 becomes "2" and takes
        // the video branch. Each branch sets the visibility of all three media views, so only one
        // of them shows. Any other value leaves them as the layout declares.
        int type = mReportEventMsg.getType();
        if ("1".equals(type + "")) {  // image
            mRlVideoView.setVisibility(View.GONE);
            mIvPicPreview.setVisibility(View.VISIBLE);
            // The click listener is attached only in the image branch, so the preview is tappable
            // only for type 1. The same applies to mRlVideoView for type 2.
            mIvPicPreview.setOnClickListener(this);
            mIvVoice.setVisibility(View.GONE);

            Glide.with(this).load(mReportEventMsg.getFilePath()).into(mIvPicPreview);
        } else if ("2".equals(type + "")) {  // video
            mRlVideoView.setVisibility(View.VISIBLE);
            mRlVideoView.setOnClickListener(this);
            mIvPicPreview.setVisibility(View.GONE);
            mIvVoice.setVisibility(View.GONE);

            Glide.with(this).load(mReportEventMsg.getFilePath()).into(mIvVideoPreview);
        } else if ("3".equals(type + "")) {  // audio
            mRlVideoView.setVisibility(View.GONE);
            mIvPicPreview.setVisibility(View.GONE);
            mIvVoice.setVisibility(View.VISIBLE);

            // The audio cell is fed a ChatVoice built on the spot from the report's file path. Its
            // id is taken from the current clock, so each visit gets a new value.
            ChatVoice chatVoice = new ChatVoice();
            chatVoice.setLocalPath(mReportEventMsg.getFilePath());
            chatVoice.setId(System.currentTimeMillis());

            mIvVoice.bindData(chatVoice);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivPicPreview:
                String filePath = mReportEventMsg.getFilePath();
                // An empty or null path leaves the tap without effect instead of opening an empty
                // photo screen.
                if (!TextUtils.isEmpty(filePath)) {
                    PhotoActivity.launchActivity(this, filePath);
                }
                break;
            case R.id.rlVideoView:
                File file = new File(mReportEventMsg.getFilePath());
                try{
                    Intent intent = new Intent(this,VideoPlayActivity.class);
                    // The player is started only when the file still exists on disk, and the path
                    // is passed under the "video_play_path" extra.
                    if (file.exists()) {
                        intent.putExtra("video_play_path", file.getPath());
                        startActivity(intent);
                    }
                }catch (Exception e){
                    // If launching the in-app player throws, the fallback asks the system for any
                    // app that handles an ACTION_VIEW with the "video/mp4" type. This is again
                    // done only when the file exists.
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(file.getPath()), "video/mp4");
                        startActivity(intent);
                    }
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity Context. Android
     * rejects such a start without the flag.
     */
    public static void launchActivity(Context context, ReportEventMsg reportEventMsg) {
        Intent intent = new Intent(context, HistoryEventDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_EVENTMSG, reportEventMsg);
        context.startActivity(intent);
    }

}
