/*
 * Plays a single audio file whose path arrives in the FILE_PATH extra, with a play/pause button, a
 * seek bar and elapsed/total time labels. onCreate makes the window full screen, wires the views
 * and prepares a MediaPlayer without starting it. The first press of the control button starts
 * playback, sets the seek bar maximum to the duration in milliseconds and starts a Timer that
 * copies the play position into the seek bar every 50 ms. Each later press toggles between pause
 * and resume. onDestroy stops the timer before releasing the player.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "TAG_AudioPlayer";
    /**
     * Intent extra key written by launchActivity and read by initDatas.
     */
    private static final String FILE_PATH = "file_path";

    private MediaPlayer mMediaPlayer;
    private SeekBar mSeekbar;
    private TextView mStart;
    private TextView mEnd;
    private Timer timer;
    /**
     * True while the user's finger is on the seek bar, so the timer task does not overwrite the
     * dragged position.
     */
    private boolean isSeekBarChanging;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    private int currentPosition; //当前的位置
    private ImageView mIvControl;
    /**
     * 是否为第一次初始化
     */
    private boolean isFitstInit = true;
    private String mAudioPath;
    private GlobalActionbarView mGlobalActionbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, so it comes first here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //设置跟随系统，沉浸状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lets the layout extend behind the status bar while keeping stable insets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_audio_player);
        initViews();
        initDatas();
    }

    private void initViews() {
        mGlobalActionbarView = (GlobalActionbarView)findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.findViewById(R.id.ivBack).setOnClickListener(this);
        mStart = (TextView) findViewById(R.id.tv_start);
        mEnd = (TextView) findViewById(R.id.tv_end);
        mSeekbar = (SeekBar) findViewById(R.id.seekbar);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress can change before initMediaPlayer has created a player, for example
                // when the file does not exist.
                if (mMediaPlayer == null) {
                    return;
                }
                // The player reports milliseconds and the labels use whole seconds. For example,
                // 125000 ms becomes 125, which formats as "02:05".
                int total = mMediaPlayer.getDuration() / 1000; //音乐文件总时间
                int current = mMediaPlayer.getCurrentPosition();//音乐文件当前时间
                //设置文本view
                mStart.setText(calculateTime(current / 1000));
                mEnd.setText(calculateTime(total));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = false;
                if (mMediaPlayer == null) {
                    return;
                }
                //音乐跳转到指定位置
                mMediaPlayer.seekTo(seekBar.getProgress());
                mStart.setText(calculateTime(mMediaPlayer.getCurrentPosition() / 1000));
            }
        });

        mIvControl = (ImageView) findViewById(R.id.ivControl);
        mIvControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPlayOrPause();
            }
        });
    }

    private void initDatas() {
        mAudioPath = getIntent().getStringExtra(FILE_PATH);
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        // Needs the FILE_PATH extra. If the file is missing, mMediaPlayer stays null and the title
        // is left unchanged.
        File file = new File(mAudioPath);
        if (file.exists()) {
            if (mMediaPlayer == null) {
                Tracer.i(TAG, "mediaPlayer 为空");
                //设置资源
                mMediaPlayer = new MediaPlayer();
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(file.getAbsolutePath());
                    // prepare() is synchronous, so the duration and position read below come from
                    // the prepared stream.
                    mMediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //更新TextView上的时间
                int total = (mMediaPlayer.getDuration()) / 1000; //音乐文件总时间
                int current = mMediaPlayer.getCurrentPosition();//音乐文件当前时间
                //设置文本view
                mStart.setText(calculateTime(current / 1000));
                mEnd.setText(calculateTime(total));
            }
            mGlobalActionbarView.setTitle(file.getName());
        }
    }

    public void isPlayOrPause() {
        Tracer.i(TAG, "mAudioPath-->" + mAudioPath);
        File file = new File(mAudioPath);
        if (file.exists()) {
            // First press only: it starts playback, configures the seek bar and starts the update
            // timer, which then lives until onDestroy.
            if (mMediaPlayer != null && isFitstInit) {
                isFitstInit = false;
                Tracer.i(TAG, "mediaPlayer!=null&&isFitstInit==true");
                mMediaPlayer.start();
                //SeekBar显示
                int total = mMediaPlayer.getDuration();
                mSeekbar.setMax(total);
                //使用定时器更新SeekBar显示
                timer = new Timer();
                // The task runs on the Timer's own background thread, starting immediately and
                // then every 50 ms.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isSeekBarChanging) {
                            //更新进度
                            mSeekbar.setProgress(mMediaPlayer.getCurrentPosition());
                        }
                    }
                }, 0, 50);
            } else {
                //如果正在播放，则暂停播放
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    Tracer.i(TAG, "音乐文件正在播放，则暂停并改变按钮样式");
                    mMediaPlayer.pause();
                } else if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    //如果为暂停状态则继续播放
                    Tracer.i(TAG, "如果为暂停状态则继续播放，同时改变按钮样式");
                    // A stored position greater than 0 is sought to once and then cleared, so it
                    // applies to a single resume.
                    if (currentPosition > 0) { //如果“暂停”之前的播放位置大于 0
                        mMediaPlayer.seekTo(currentPosition);
                        currentPosition = 0;
                    }
                    mMediaPlayer.start();
                }
            }
            //播放完成后的回调
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.seekTo(0);
                    mp.pause();
                }
            });
        }
    }

    /**
     * 计算播放时间
     */
    public String calculateTime(int time) {
        String myTime = null;
        if (time >= 60) {
            int min = time / 60;
            int sec = time % 60;
            if (min >= 0 && min < 10) {
                if (sec >= 0 && sec < 10) {
                    myTime = "0" + min + ":0" + sec;
                } else {
                    myTime = "0" + min + ":" + sec;
                }
            } else {
                if (sec >= 0 && sec < 10) {
                    myTime = min + ":0" + sec;
                } else {
                    myTime = min + ":" + sec;
                }
            }
        } else if (time < 60) {
            if (time >= 0 && time < 10) {
                myTime = "00" + ":0" + time;
            } else {
                myTime = "00" + ":" + time;
            }
        }
        return myTime;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so that its task no longer reads the player once the player
        // is released below.
        if (timer != null) {
            timer.cancel();  //停止定时器
            timer.purge();   //清除队列里面的任务项。
            timer = null;  //设为空
        }
        if (mMediaPlayer != null) { //清空音频播放器
            mMediaPlayer.release();  //释放资源
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener; the control button has its own listener.
        onBackPressed();
    }

    /**
     * Passes the file path under FILE_PATH, and uses NEW_TASK so a context that is not an activity
     * can start this screen.
     */
    public static void launchActivity(Context context,String path) {
        Intent intent = new Intent(context, AudioPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FILE_PATH,path);
        context.startActivity(intent);
    }
}
