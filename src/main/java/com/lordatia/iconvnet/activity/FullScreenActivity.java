/*
 * Base activity that sets up the window before content is shown and gives subclasses a main-thread
 * message hook and an animated search mode. onCreate picks fullscreen, theme and screen
 * orientation from device and channel checks before super.onCreate, then sets system bar flags and
 * creates mHandler. Messages sent to mHandler are forwarded to the overridable handleMessage.
 * Subclasses that use search must assign mMainSearchView and mGlobalActionbarView. The back,
 * exit-search and search ids are routed through onClick so that back leaves search mode before it
 * leaves the screen.
 */
package com.lordatia.iconvnet.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.views.BaseSearchView;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.MainSearchView;
import com.zenbeza.tracer.Tracer;

/**
 * Activity基类
 */
public class FullScreenActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FullScreenActivity";
    protected final static int HANDLER_INIT_DATA = 1;
    protected static final int HANDLER_SEARCH = 2;
    protected static final int HANDLER_PTT_EVENT = 3;

    protected GlobalActionbarView mGlobalActionbarView;

    protected BaseSearchView mMainSearchView;

    /**
     * Created with the default constructor, so it is bound to the looper of the thread that runs
     * onCreate. It forwards each message to the activity's handleMessage.
     */
    class EventHandler extends Handler {
        public void handleMessage(Message msg) {
            FullScreenActivity.this.handleMessage(msg);
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to messages sent to mHandler.
     */
    protected void handleMessage(Message msg) {

    }

    protected EventHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Fullscreen applies only to the P177 model, and not when the AbellDigiX check also holds.
        if (ModelManager.isP177Phone() && !T292HT10ReceiverManager.isAbellDigiX())

        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏,隐藏状态栏
        }

        // The theme is set before super.onCreate so it applies before any views are created.
        if (ModelManager.isMotoAppChannel()) {
            setTheme(R.style.MotoHomeActivity_Theme);
        }

        if (!T292HT10ReceiverManager.isHFPhone()) {
            Tracer.e(TAG, "设置屏幕方向");
            // The checks are tried in order and the first match wins: forced landscape, then
            // reverse landscape, then portrait unless the device supports auto rotation or is the
            // SIRIUS model.
            if (ModelManager.needTurnScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (ModelManager.isHoriFullScreen()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (!ModelManager.isSupportAutoOrientation() && !"SIRIUS".equals(android.os.Build.MODEL)) {
                // If forcing portrait throws, the orientation falls back to unspecified so that
                // onCreate still completes.
                try {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //horizon 横屏幕 portrait 竖屏幕
                } catch (Exception e) {
                    e.printStackTrace();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }

            }
        } else {
            // On HF phones, only this channel forces landscape; all other HF channels leave the
            // orientation to the system.
            String channel = GlobalDefine.getChannel();
            if (channel.equals("170.11")) {
                Tracer.e(TAG, "设置屏幕方向");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }
        // requestWindowFeature must be called before any content is set, so it comes before
        // super.onCreate and before subclasses call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        //E320机型额外设置系统UI标志
        if(ZTEe320ReceiverManager.isE320()){
            int systemUiVisibility =getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility|
                    0x80000000);
        }
        // Clearing the translucent flag, laying out behind the status bar and drawing the bar
        // backgrounds lets the app paint its own status bar area.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // mHandler exists only after this line, so subclasses must use it only after
        // super.onCreate returns.
        mHandler = new EventHandler();

    }

    /**
     * 进入搜索模式
     */
    protected void enterSearchMode() {
        // The action bar slides up by its own height while the search view grows from zero to full
        // size over 200 ms. For example, a 120 px bar moves from translationY 0 to -120. Other
        // BaseSearchView types switch mode with no animation.
        if (!mMainSearchView.isSearchMode()) {
            if (mMainSearchView instanceof MainSearchView) {
                int globalActionbarHeight = mGlobalActionbarView.getHeight();
                int searchViewHeight = mMainSearchView.getHeight();
                AnimatorSet mAnimatorSet = new AnimatorSet();
                mAnimatorSet.playTogether(ObjectAnimator.ofFloat(mGlobalActionbarView, "translationY", 0, -globalActionbarHeight)
                                .setDuration(200),
                        ObjectAnimator.ofFloat(mMainSearchView, "scaleX", 0, 1).setDuration(200),
                        ObjectAnimator.ofFloat(mMainSearchView, "scaleY", 0, 1).setDuration(200));
                mAnimatorSet.start();
            }
            mMainSearchView.enterSearchMode();
        }
    }

    /**
     * 退出搜索模式
     */
    protected void exitSearchMode() {
        // This reverses the enter animation. The view leaves search mode first, and once the
        // animation ends it is set to INVISIBLE so the scaled-down view no longer takes input.
        if (mMainSearchView.isSearchMode()) {
            mMainSearchView.exitSearchMode();
            if (mMainSearchView instanceof MainSearchView) {
                int globalActionbarHeight = mGlobalActionbarView.getHeight();
                int searchViewHeight = mMainSearchView.getHeight();
                AnimatorSet mAnimatorSet = new AnimatorSet();
                mAnimatorSet.playTogether(ObjectAnimator.ofFloat(mGlobalActionbarView, "translationY", -globalActionbarHeight, 0)
                                .setDuration(200),
                        ObjectAnimator.ofFloat(mMainSearchView, "scaleX", 1, 0).setDuration(200),
                        ObjectAnimator.ofFloat(mMainSearchView, "scaleY", 1, 0).setDuration(200));
                mAnimatorSet.start();
                mAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mMainSearchView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }
    }

    /**
     * 捕获返回操作,如果当前处于搜索模式,返回退出搜索模式
     */
    @Override
    public void onBackPressed() {
        // The null check lets subclasses with no search view use the normal back behavior.
        if (mMainSearchView != null && mMainSearchView.isSearchMode()) {
            exitSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            // The exit-search button acts like back, so in search mode it only leaves search mode.
            case R.id.ivExitSearcMode:
                onBackPressed();
                break;
            case R.id.ivSearch:
                enterSearchMode();
                break;
        }
    }
}
