/*
 * Shows a map fragment for the target passed in the launching intent, with an action bar for
 * switching groups and a search bar that can be shown over it. The ShowMapBean extra sets the
 * title and decides whether the group switcher is wired up and whether the search and locate
 * buttons stay visible. The same extra is handed to the LocationFragment as its arguments before
 * the fragment is added. A tap on the locate button, a group change and the delayed auto-click all
 * end in goLocateGpsInfo on that fragment. Conference and fence events arrive through EventBus and
 * go through MapHandler, which reloads the group list in the action bar.
 */
package com.lordatia.iconvnet.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.FenceGroupBean;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.fragment.LocationFragment;
import com.lordatia.iconvnet.fragment.MapFactory;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.MainSearchView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * 地图activity，负责显示当前群的位置信息
 */

public class MapActivity extends BaseCompatActivity implements View.OnClickListener, GlobalActionbarView.IGroupChangeListener {


    /**
     * Message code that MapHandler answers by reloading the action bar's group list.
     */
    private static final int HANDLER_MAP_ENTER_GROUP_CALLBACK = 1;
    private GlobalActionbarView mGlobalActionbarView;
    /**
     * Created in onCreate before initView, because initView posts the delayed locate click to it.
     */
    private MapHandler mHandler;
    private MainSearchView mMainSearchView;
    /**
     * Obtained from MapFactory in initView. It receives the search view, the target arguments and
     * every locate and group-change request.
     */
    private LocationFragment mLocateFragment;
    /**
     * Kept so the locate action can be triggered in code with performClick, which reuses the
     * ivLocate branch of onClick.
     */
    private ImageView mLocateBtn;

    private static final String TAG = "MapActivity";

    /**
     * 当前activity加载的生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_content);
        mHandler = new MapHandler();
        initView();
        // Unregistering before registering keeps this subscriber from being registered twice for
        // the event type. The same pair is repeated for FenceGroupBean.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);

        EventBus.getDefault().unregister(this, FenceGroupBean.class);
        EventBus.getDefault().register(this, FenceGroupBean.class);

    }

    /**
     * 初始化view控件的内容
     */
    private void initView() {
        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mMainSearchView = (MainSearchView) findViewById(R.id.viewSearch);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivExitSearcMode).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        mLocateFragment = MapFactory.createMapFragment();
        mLocateFragment.registerSearchListener(mMainSearchView);

        //获取targetID
        ShowMapBean selectTarget = (ShowMapBean) getIntent().getSerializableExtra("key_target_id");
        // The type of the extra's content picks the mode. A ChatGroup puts the group name in the
        // title and turns on group switching over the full groups list. A String shows the
        // patrol-location title. A missing extra, or any other content, gets the generic location
        // title.
        if (selectTarget != null && selectTarget.content instanceof ChatGroup) {
            ChatGroup selectGroup = (ChatGroup) selectTarget.content;
            tvTitle.setText(selectGroup.getGroupName());
            // The action bar's own title is blanked, because the group name is shown in tvTitle
            // instead.
            mGlobalActionbarView.setTitle("");
            mGlobalActionbarView.setIGroupChangeListener(this, GroupsHodler.getGroupsList());
            mGlobalActionbarView.setGroupObject(selectGroup);
        } else if (selectTarget != null && selectTarget.content instanceof String) {//巡更群组
            tvTitle.setText(R.string.str_show_gps_patrol_location);
        } else {
            tvTitle.setText(R.string.str_show_location);
        }

        // Both buttons are made visible and routed to onClick; the String case hides them again
        // further down.
        initActionbarBtn(R.id.ivSearch);
        mLocateBtn = (ImageView) initActionbarBtn(R.id.ivLocate);
        // The ShowMapBean is passed to the fragment under the same key it arrived with. The
        // arguments have to be set before the transaction adds the fragment.
        if (selectTarget != null) {
            Bundle arg = new Bundle();
            arg.putSerializable("key_target_id", selectTarget);
            mLocateFragment.setArguments(arg);
        }
        // commit() is asynchronous, so the fragment is not yet attached when this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.flFragment, mLocateFragment).commit();
        if (selectTarget != null) {
            if (!(selectTarget.content instanceof String)) {
                // The locate button is clicked through performClick 500 ms later rather than at
                // once, so goLocateGpsInfo runs after the commit has been queued.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLocateBtn.performClick();
                    }
                }, 500);
            } else {
                // With String content the search and locate buttons are hidden, so this mode
                // offers neither search nor manual locate.
                findViewById(R.id.ivSearch).setVisibility(View.GONE);
                mLocateBtn.setVisibility(View.GONE);

            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both subscriptions made in onCreate, so EventBus stops delivering to the
        // destroyed activity.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, FenceGroupBean.class);
    }

    /**
     * Shows the action-bar button with this id and sends its clicks to onClick. The caller casts
     * the returned view when it needs to keep it.
     */
    private View initActionbarBtn(int id) {
        ImageView iv = (ImageView) findViewById(id);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(this);
        return iv;
    }

    /**
     * 设置为搜索模式
     */
    protected void enterSearchMode() {
        // Runs only when the search view is not already in search mode, so repeated taps do not
        // replay the animation.
        if (!mMainSearchView.isSearchMode()) {
            int globalActionbarViewHeight = mGlobalActionbarView.getHeight();
            int searchViewHeight = mMainSearchView.getHeight();
            AnimatorSet set = new AnimatorSet();
            // For 200 ms the action bar slides up by its own height while the search view grows
            // from scale 0 to 1 on both axes. For example, a 56 px bar moves from translationY 0
            // to -56.
            set.playTogether(ObjectAnimator.ofFloat(mGlobalActionbarView, "translationY",
                    0, -globalActionbarViewHeight).setDuration(200),
                    ObjectAnimator.ofFloat(mMainSearchView, "scaleX", 0, 1.f).setDuration(200),
                    ObjectAnimator.ofFloat(mMainSearchView, "scaleY", 0, 1.f).setDuration(200));
            set.start();
            mMainSearchView.enterSearchMode();
        }
    }

    /**
     * 设置为非搜索模式
     */
    protected void exitSearchMode() {
        // Reverse of enterSearchMode. The search view leaves search mode first. Then the action
        // bar slides from minus its height back to 0 while the search view shrinks to scale 0.
        if (mMainSearchView.isSearchMode()) {
            mMainSearchView.exitSearchMode();
            int globalActionbarViewHeight = mGlobalActionbarView.getHeight();
            int searchViewHeight = mMainSearchView.getHeight();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mGlobalActionbarView, "translationY",
                    -globalActionbarViewHeight, 0).setDuration(200),
                    ObjectAnimator.ofFloat(mMainSearchView, "scaleX", 1f, 0).setDuration(200),
                    ObjectAnimator.ofFloat(mMainSearchView, "scaleY", 1f, 0).setDuration(200));
            set.start();
            // When the shrink animation ends, the search view is set to INVISIBLE.
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mMainSearchView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes search mode. Only when search is not open does it fall through to the
        // default back handling.
        if (mMainSearchView != null && mMainSearchView.isSearchMode()) {
            exitSearchMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 对当前界面控件进行监听事件一级相关的业务逻辑
     */
    @Override
    public void onClick(View v) {
        // The back arrow and the exit-search button both go through onBackPressed. Either one
        // closes search if it is open, and otherwise leaves the screen.
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.ivExitSearcMode:
                onBackPressed();
                break;
            case R.id.ivLocate:
                mLocateFragment.goLocateGpsInfo();
                break;
            case R.id.ivSearch:
                enterSearchMode();
                break;
        }
    }

    public void onEvent(ConferencesHolder.ConferencesOpMsg event) {
        Tracer.e(TAG, "enter group success.");
        // Only action 2 or 3 with a result of 0 causes a refresh. The refresh itself is sent as a
        // message to mHandler and runs in handleMessage.
        if ((event.action == 3 || event.action == 2) && event.result == 0) {
            if (mHandler != null) {
                mHandler.obtainMessage(HANDLER_MAP_ENTER_GROUP_CALLBACK).sendToTarget();
            }
        }

    }

    public void onEvent(FenceGroupBean event) {
        if (mHandler != null) {
            // Every FenceGroupBean event, whatever it contains, triggers the same group-list
            // refresh.
            mHandler.obtainMessage(HANDLER_MAP_ENTER_GROUP_CALLBACK).sendToTarget();
        }
    }

    public static void launchActivity(Context context, ShowMapBean selectTarget) {
        Intent intent = new Intent(context, MapActivity.class);
        // With CLEAR_TOP, any activities above an existing MapActivity in the task are cleared.
        // The target travels under the key that initView reads.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_target_id", selectTarget);
        context.startActivity(intent);
    }

    @Override
    public void changeGroup(Object object) {
        if (mLocateFragment != null) {
            mLocateFragment.changeGroup(object);
        }
        if (mLocateBtn != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLocateBtn.performClick();
                }
            }, 100);
        }
    }

    /**
     * An inner, non-static handler, so it can reach the activity's action bar. The no-argument
     * Handler constructor binds it to the looper of the thread that runs onCreate.
     */
    public class MapHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MAP_ENTER_GROUP_CALLBACK:
                    // Reads GroupsHodler.getGroupsList() again, so the group switcher uses the
                    // current list after the event.
                    mGlobalActionbarView.setIGroupChangeListener(MapActivity.this, GroupsHodler.getGroupsList());
                    break;
            }
        }
    }
}
