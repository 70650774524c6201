/*
 * Implements a status bar that shows free storage, either a clock or a recording timer, and a
 * battery icon. Recording calls (setRecordStatus, resetRecordTime, forceRefreshMemory) and
 * onResume all lead to loadMemory. loadMemory reads free space on a worker thread and posts it to
 * mHandler to be displayed. When mNeedDeleteFirstVideo is set and the recording is not audio, it
 * also compares free space with a threshold. It then either deletes the oldest .mp4 under
 * DCIM/video or shows a low-storage toast at most once an hour. A battery receiver lives from
 * window attach to detach and updates the icon through mHandler; at 2% or less it may end a video
 * recording.
 */
package com.lordatia.iconvnet.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.sharedpreference.ZhifayiSettingUtils;
import com.lordatia.iconvnet.zhifayi.utils.SdcardMemoryCheckManager;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZhifayiStatusbar extends LinearLayout {

    private Context mContext;
    private TextView mTvStorage;
    private ImageView mIvStatus;
    private TextClock mTvCurDate;
    private Chronometer mCmRecordTime;
    private ImageView mIvPwerStatus;

    private LinearLayout mLlRecordTime;

    /**
     * Guards against registering a second receiver if onAttachedToWindow runs again before a
     * detach.
     */
    private boolean mIsAttatch;
    private PowerStateReceiver mPowerStateReceiver;

    private static final int MSG_UPDATE_MEMORY_SHOW = 1;
    private static final int MSG_LOAD_MEMORY = 2;

    /**
     * Set by stop, reset and forceRefreshMemory and cleared by the worker before its check, so
     * each request gets at most one free-space check and at most one deletion.
     */
    private boolean mNeedDeleteFirstVideo = false;

    private static final String TAG = "ZhifayiStatusbar";


    /**
     * When true, loadMemory skips the delete/warn step, and a low battery shows only a toast
     * instead of ending a video recording.
     */
    private boolean mIsAudioRecord;

    /**
     * Index 6 is the charging icon and index 5 doubles as the charge-complete icon; indices 1 to 5
     * match the rising level bands in PowerStateReceiver.
     */
    int powerImgs[] = {R.drawable.home_status_power_null_em30,//无电,
            R.drawable.home_status_power_1_em30,
            R.drawable.home_status_power_2_em30,
            R.drawable.home_status_power_3_em30,
            R.drawable.home_status_power_4_em30,
            R.drawable.home_status_power_5_em30,
            R.drawable.home_status_power_charging_em30};//充电

    /**
     * Kept so that the charging and full branches can stop the low-battery animation started
     * earlier.
     */
    private AnimationDrawable mAnimationDrawable;

    public ZhifayiStatusbar(Context context) {
        super(context);
        init(context);
    }

    public ZhifayiStatusbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZhifayiStatusbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Read by the battery handler to decide whether a critically low level should end the
     * recording.
     */
    private boolean mIsRecording = false;

    private void init(Context context) {

        // Registering and unregistering both go through this same context, which
        // unregisterReceiver requires.
        mContext = context.getApplicationContext();
        // With a null root, the layout's root view is added below with default LinearLayout
        // params, not params from the XML root.
        View view = LayoutInflater.from(context).inflate(R.layout.view_zhifayi_statusbar, null, false);

        mTvStorage = (TextView) view.findViewById(R.id.tvStorage);
        mIvStatus = (ImageView) view.findViewById(R.id.ivStatus);
        mTvCurDate = (TextClock) view.findViewById(R.id.tvCurDate);
        // On CL310A devices the date drops the year and the storage text is enlarged.
        if (CL310ReceiverManager.isCL310APhone()) {
            mTvCurDate.setFormat12Hour("MM-dd hh:mm");
            mTvCurDate.setFormat24Hour("MM-dd HH:mm");
            mTvStorage.setTextSize(16);
        }

        mLlRecordTime = (LinearLayout) view.findViewById(R.id.llRecordTime);
        mCmRecordTime = (Chronometer) view.findViewById(R.id.cmRecordTime);
        mIvPwerStatus = (ImageView) view.findViewById(R.id.ivPwerStatus);

        addView(view);

    }

    public void onResume() {
        // Only refreshes the shown storage, because mNeedDeleteFirstVideo is left unchanged.
        mHandler.sendEmptyMessage(MSG_LOAD_MEMORY);
    }

    public void setRecordType(boolean isAudioRecord) {
        mIsAudioRecord = isAudioRecord;
        mIvStatus.setImageResource(R.drawable.ic_playback_video_stop);
    }

    /**
     * Switches between the clock and the chronometer; stopping also arms the storage check that
     * may delete a video.
     */
    public void setRecordStatus(boolean isRecording) {
        Tracer.i(TAG, "setRecordStatus---isRecording2-->" + isRecording);
        mIsRecording = isRecording;
        if (isRecording) {
            mTvCurDate.setVisibility(View.GONE);
            mLlRecordTime.setVisibility(View.VISIBLE);
            // Setting the base to the current elapsed time makes the chronometer start counting
            // from 00:00.
            mCmRecordTime.setBase(SystemClock.elapsedRealtime());//计时器清零
            mCmRecordTime.start();
        } else {
            mTvCurDate.setVisibility(View.VISIBLE);
            mLlRecordTime.setVisibility(View.GONE);
            mCmRecordTime.stop();
            mNeedDeleteFirstVideo = true;
            loadMemory();
        }
    }

    public void forceRefreshMemory() {
        mNeedDeleteFirstVideo = true;
        loadMemory();
    }


    /**
     * Restarts the count without changing which views are visible, and arms the same storage check
     * as stopping.
     */
    public void resetRecordTime() {
        mCmRecordTime.setBase(SystemClock.elapsedRealtime());//计时器清零
        mCmRecordTime.start();
        mNeedDeleteFirstVideo = true;
        loadMemory();
    }


    private void setStorage(String storage) {
        mTvStorage.setText(storage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mIsAttatch) {
            mIsAttatch = true;
            registerBroadcast();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check makes detach safe when no receiver exists; nulling it lets the next
        // attach register a fresh one.
        if (mPowerStateReceiver != null) {
            mContext.unregisterReceiver(mPowerStateReceiver);
            mPowerStateReceiver = null;
        }
        mIsAttatch = false;
    }

    private void registerBroadcast() {
        mPowerStateReceiver = new PowerStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(mPowerStateReceiver, filter);
    }

    /**
     * Built with the constructing thread's Looper, so UI updates sent here run on the thread that
     * created the view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_MEMORY:
                    loadMemory();
                    break;
                case MSG_UPDATE_MEMORY_SHOW:
                    // obj carries the Long boxed by obtainMessage in loadMemory's worker thread.
                    long memory = (long) msg.obj;
                    setStorage(SdcardMemoryCheckManager.getAvailMemoryStr(memory));
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Runs on a new thread each call, so overlapping calls can each run a check if the flag was
     * set again meanwhile.
     */
    private void loadMemory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long memory = SdcardMemoryCheckManager.getAvailMemory();
                // The display is posted before any deletion, so it shows the space as it was
                // before the delete; the next refresh shows the freed space.
                mHandler.obtainMessage(MSG_UPDATE_MEMORY_SHOW, memory).sendToTarget();

                if (!mIsAudioRecord && mNeedDeleteFirstVideo) {
                    mNeedDeleteFirstVideo = false;

                    // Integer division to MiB, e.g. 524,288,000 bytes gives 500, which is compared
                    // with the threshold as a whole number.
                    long memory_M = memory / (1024 * 1024);
                    long atLeastMemory = SdcardMemoryCheckManager.getAtLeastMemory();
                    Tracer.i(TAG, "loadMemory memory_M-->" + memory_M + " atLeastMemory-->" + atLeastMemory);
                    // Only one file is deleted per check, even if free space stays below the
                    // threshold.
                    if (memory_M < atLeastMemory) {
                        boolean isLoopSave = ZhifayiSettingUtils.loadLoopSaveVideo();
                        if (isLoopSave) {
                            //删除第一个视频文件
                            File firstFile = loadFirstFile();
                            if (firstFile != null && firstFile.exists()) {
                                Tracer.i(TAG, "内存过小，删除第一个视频。path: " + firstFile.getPath());
                                firstFile.delete();
                            }
                        } else {
                            //提示存储不足，请腾出空间
                            if (GlobalDefine.mWarnMemoryLowTime == 0
                                    || System.currentTimeMillis() - GlobalDefine.mWarnMemoryLowTime > (60 * 60 * 1000)) {
                                ToastUtils.getInstance(BaseApplication.getContext()).showToast(R.string.str_warn_low_memory);
                                GlobalDefine.mWarnMemoryLowTime = System.currentTimeMillis();
                            }
                        }
                    } else {//内存充足，将mWarnMemoryLowTime清零
                        // Resetting to 0 lets the next shortage show its toast immediately instead
                        // of waiting out the hour.
                        GlobalDefine.mWarnMemoryLowTime = 0;
                    }
                }
            }
        }).start();
    }

    /**
     * Picks external storage when present, otherwise internal, and returns the least recently
     * modified .mp4 in DCIM/video, or null.
     */
    private File loadFirstFile() {
        List<File> fileList = new ArrayList<>();

        String rootPath;
        boolean externalStorageFlag = SdcardMemoryCheckManager.externalStorageExists();
        if (externalStorageFlag) {
            rootPath = SdcardMemoryCheckManager.getExternalSdcardPath();
        } else {
            rootPath = SdcardMemoryCheckManager.getInternalStoragePath();
        }

        File root = new File(rootPath, "DCIM/video");
        Tracer.i(TAG, "开始加载视频数据。path: " + root.getPath());

        if (root != null && root.exists()) {
            File[] files = root.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Only regular files whose names end in lowercase ".mp4" directly in the
                    // folder count; subfolders are not scanned.
                    if (file.isFile() && file.getName().endsWith(".mp4")) {
                        fileList.add(file);
                    }
                }
            }
            try {
                //按修改时间从新到旧排序
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        if (o1 == null && o2 == null) {
                            return 0;
                        }
                        if (o1 == null) {
                            return -1;
                        }
                        if (o2 == null) {
                            return 1;
                        }
                        // Newest first: if o1 was modified at 2000 and o2 at 1000, ret is 1000 > 0
                        // and the method returns -1, so o1 sorts earlier. Returning only the sign
                        // avoids narrowing the long difference to int.
                        long ret = o1.lastModified() - o2.lastModified();
                        if (ret < 0) {//o1的时间早于o2
                            return 1;
                        } else if (ret > 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            //最后一个即最早的视频
            if (fileList.size() > 0) {
                // After the newest-first sort, the last element has the earliest modification
                // time.
                return fileList.get(fileList.size() - 1);
            }
        } else {
            Tracer.w(TAG, "访问的路径不存在。");
        }
        return null;
    }


    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this runs once with the current state right
     * after registration and again on each change.
     */
    private class PowerStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Tracer.d(TAG, "action = " + action);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // For example, level 45 and scale 100 give 0.45, which selects powerImgs[2]. If both
            // extras are missing, -1/-1 gives 1.0 and the full icon is shown.
            float batteryPct = level / (float) scale;
            Tracer.d(TAG, "batteryPct  = " + batteryPct);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mIvPwerStatus == null) return;
                    // The comparisons are strict, so exactly 0.9 falls into the powerImgs[4] band
                    // and exactly 0.15 into the animated low band.
                    if (batteryPct > 0.9) {//高电量
                        mIvPwerStatus.setBackgroundResource(powerImgs[5]);
                    } else if (batteryPct > 0.7) {
                        mIvPwerStatus.setBackgroundResource(powerImgs[4]);
                    } else if (batteryPct > 0.5) {
                        mIvPwerStatus.setBackgroundResource(powerImgs[3]);
                    } else if (batteryPct > 0.4) {
                        mIvPwerStatus.setBackgroundResource(powerImgs[2]);
                    } else if (batteryPct > 0.15) {
                        mIvPwerStatus.setBackgroundResource(powerImgs[1]);
                    } else {//低电量
                        // The animation drawable depends on the model, and it becomes the view's
                        // background, which is why getBackground can be cast to AnimationDrawable.
                        mIvPwerStatus.setBackgroundResource(ModelManager.isHoriFullScreen() ? R.drawable.power_low_anim_em30 : R.drawable.power_low_anim);
                        mAnimationDrawable = (AnimationDrawable) mIvPwerStatus.getBackground();
                        mAnimationDrawable.start();
                    }

                    // The charging and full states override the level icon chosen above, stopping
                    // any animation first so it does not keep redrawing.
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {//充电中
                        Tracer.d(TAG, "status = " + status);
                        if (mAnimationDrawable != null) {
                            mAnimationDrawable.stop();
                        }
                        mIvPwerStatus.setBackgroundResource(powerImgs[6]);
                    } else if (status == BatteryManager.BATTERY_STATUS_FULL) {//充电完成
                        if (mAnimationDrawable != null) {
                            mAnimationDrawable.stop();
                        }
                        mIvPwerStatus.setBackgroundResource(powerImgs[5]);
                    } else if (batteryPct <= 0.02 && mIsRecording) {//停止录像
                        Tracer.i(TAG, "电量过低，停止录像。" + (batteryPct * 100));
                        ToastUtils.getInstance(BaseApplication.getContext())
                                .showToast(getContext().getString(R.string.voice_battery_low_percentage, (int) (batteryPct * 100)));
                        if (!mIsAudioRecord) {
                            LocalVideoRecordActivity2.requestVideoRecordAction(getContext(), LocalVideoRecordActivity2.VIDEO_ACTION.ACTION_RECORD_END);
                        }
                    }
                }
            });
        }
    }


}
