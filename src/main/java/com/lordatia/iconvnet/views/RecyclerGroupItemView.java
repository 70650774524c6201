/*
 * A FrameLayout item that keeps parallel lists of the groups and group ids of conferences
 * ConferencesHolder reports as entered. It subscribes to ConferencesOpMsg on EventBus while
 * attached to a window and rebuilds the lists after a successful operation with action 2 or 3. The
 * rebuild is posted to mHandler. updateView has an empty body, so refreshes only rebuild the
 * lists.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecyclerGroupItemView extends FrameLayout implements View.OnClickListener {
    public static final int NORMAL_MODE = 0;
    public static final int ACTION_MODE = 1;

    private static final String TAG = "GroupsItenView";
    private Context mContext;

    /**
     * Created in init, so it posts to the looper of the thread that constructs the view.
     */
    private Handler mHandler;
    private ChatGroup mChatGroup;

    /**
     * Entry i of both lists comes from the same Conference; both are rebuilt together under the
     * mEnteredGroups lock.
     */
    public List<ChatGroup> mEnteredGroups = new ArrayList<ChatGroup>();
    public List<Long> mEnteredGroupIds = new ArrayList<Long>();

    private int distance = 100;

    public RecyclerGroupItemView(Context context) {
        this(context, null);
    }

    public RecyclerGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerGroupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mHandler = new Handler();

        updateEnterGroups();

        Tracer.i(TAG, "init.");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Tracer.i(TAG, "onFinishInflate.");
        updateView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregisters first so that attaching again starts from a single subscription.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);

        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
    }

    /**
     * The group argument is not used; this only calls updateView.
     */
    public void changeMode(ChatGroup group) {
        updateView();
    }

    private void updateEnterGroups() {
        synchronized (mEnteredGroups) {
            mEnteredGroups.clear();
            mEnteredGroupIds.clear();

            // A null or empty list leaves both lists cleared.
            List<Conference> conferences = ConferencesHolder.getEnteredConferenceList();
            if (conferences != null
                    && conferences.size() > 0) {
                for (Conference conference : conferences) {
                    mEnteredGroups.add(conference.group);
                    mEnteredGroupIds.add(conference.groupId);
                }
            }
        }
    }

    /**
     * EventBus finds this handler by its onEvent name and can call it on the posting thread, hence
     * the post to mHandler.
     */
    public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
        Tracer.e(TAG, "enter group success.");

        // Only results of 0 for actions 2 and 3 trigger a refresh; every other message is logged
        // and dropped.
        if ((msg.action == 3 || msg.action == 2)
                && msg.result == 0) {
            // 会议操作成功后刷新
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    updateEnterGroups();

                    updateView();
                }
            });

        }

    }

    private void updateView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
