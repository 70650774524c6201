package com.lordatia.iconvnet.pd01.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.pd01.activity.PD01BaseActivity;
import com.lordatia.iconvnet.pd01.chat.IPD01NewMessageHandler;
import com.lordatia.iconvnet.pd01.chat.PD01CachedMsgDirector;
import com.lordatia.iconvnet.pd01.chat.PD01ChatHolder;
import com.lordatia.iconvnet.pd01.chat.PD01ChatItem;
import com.lordatia.iconvnet.pd01.chat.PD01ChatItemEntity;
import com.lordatia.iconvnet.pd01.chat.PD01ChatSession;
import com.lordatia.iconvnet.pd01.chat.database.op.PD01ChatDBOperate;
import com.lordatia.iconvnet.pd01.chat.view.PD01ChatView;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.pd01dmrlib.data.MotoInfomationBean;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat screen for one contact or group. While it is open it fills PD01ChatSession so incoming
 * messages can be matched and unread counts cleared.
 */
public class PD01ChatActivity extends PD01BaseActivity implements View.OnClickListener, IPD01NewMessageHandler {

    private static final String TAG = "TAG_PD01ChatActivity";
    private static final int HANDLER_REFRESH_NEAREST_MESSAGE = 1;
    private static final int HANDLER_REFRESH_NEW_MESSAGE = 2;
    private static final int HANDLER_DELETE_HISTORY_FINISH = 3;
    public static final String KEY_CONTACT_DETAIL = "CONTACT_DETAIL";
    public static final int TYPE_PERSON = 0;
    public static final int TYPE_GROUP = 1;

    private ImageView mIvEdit;
    private GlobalActionbarView mGlobalActionbarView;
    private PD01ChatView mChatView;
    private Pd01ContactDetail mPd01ContactDetail;
    private ChatHandler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_layout_pd01);
        // Unregisters first so a second onCreate for the same instance does not register twice.
        EventBus.getDefault().unregister(this, NewMessageEvent.class);//防止重复注册
        EventBus.getDefault().register(this, NewMessageEvent.class);
        mHandler = new ChatHandler(this);
        mPd01ContactDetail = (Pd01ContactDetail) getIntent().getSerializableExtra(KEY_CONTACT_DETAIL);
        // Choose mode and the selection are static in PD01ChatView, so they are reset here;
        // otherwise a selection from an earlier screen would remain.
        PD01ChatView.mIsChooseMode = false;
        PD01ChatView.mChooseChatItemList.clear();
        initView();
        PD01CachedMsgDirector.regNewMsgHandler(this);
        // The first history load is delayed by 30 ms and runs on the handler rather than during
        // onCreate.
        mHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_NEAREST_MESSAGE, 30);

    }

    private void initView() {

        findViewById(R.id.ivBack).setOnClickListener(this);

        mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

        mIvEdit = (ImageView) findViewById(R.id.ivEdit);//图片在下面根据模式不同进行切换
        mIvEdit.setOnClickListener(this);
        mIvEdit.setVisibility(View.VISIBLE);

        // Falls back to the numeric call id when the contact has no name.
        String contactName = mPd01ContactDetail.getUserName();
        if (TextUtils.isEmpty(contactName)) {
            contactName = mPd01ContactDetail.getCallId() + "";
        }
        tvTitle.setText(contactName);
        mChatView = (PD01ChatView) findViewById(R.id.chatview_widget);
        updateIvAction();

        PD01ChatSession.setChatActivity(this);
        PD01ChatSession.setIsChating(true);
        // Call type 4 means a person chat; any other value is treated as a group.
        PD01ChatSession.setChat_type(mPd01ContactDetail.getCallType() == Conversation.CALL_TYPE_SINGLE ? TYPE_PERSON : TYPE_GROUP);
        PD01ChatSession.setTargetId(mPd01ContactDetail.getCallId());
        PD01ChatSession.setMsgType(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entering or returning to the screen clears unread counts for this conversation.
        clearMatchedUnreaded();

        mChatView.pullChatFooter();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        super.onDestroy();
        // The session is cleared after super.onDestroy; until then matchCurrentSession can still
        // return true for this conversation.
        PD01ChatSession.setIsChating(false);
        PD01ChatSession.setIsChating(false);
        PD01ChatSession.setChatActivity(null);
        PD01CachedMsgDirector.unregNewMsgHandler(this);
    }

    @Override
    public void onAttachedToWindow() {
        Log.i(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    private void updateIvAction() {
        if (PD01ChatView.mIsChooseMode) {
            mIvEdit.setImageResource(R.drawable.ic_toolbar_delete_selector);
        } else {
            mIvEdit.setImageResource(R.drawable.ic_edit_selector);
            mIvEdit.setEnabled(true);
        }
    }

    /**
     * Copies the selection first, because the worker thread must not iterate the static list,
     * which the UI clears.
     */
    private void delChatMessage() {

        final List<PD01ChatItemEntity> entities = new ArrayList<>();
        entities.addAll(PD01ChatView.mChooseChatItemList);

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (PD01ChatItemEntity entity : entities) {

                    entity.getContent();
                    String chatItemName = null;
                    // Session type is read on the worker thread; if another chat screen has
                    // changed it meanwhile, the wrong table name is used.
                    if (PD01ChatSession.getChat_type() == TYPE_GROUP) {
                        chatItemName = "G_" + mPd01ContactDetail.getCallId();
                    } else if (PD01ChatSession.getChat_type() == TYPE_PERSON) {

                        MotoInfomationBean bean = PD01DmrManager.getMotoInfomationBean();
                        if (bean != null) {
                            long mItemId = bean.motoId;
                            long id = mPd01ContactDetail.getCallId();
                            // Person table names put the smaller id first, e.g. local 30 and
                            // contact 12 give "P_12_30", so both sides share one name. Without
                            // local device info the entity is skipped.
                            chatItemName = "P_" + (id > mItemId ? (mItemId + "_" + id) : (id + "_" + mItemId));
                        }
                    }

                    if (chatItemName != null) {

                        PD01ChatDBOperate.getInstance(PD01ChatActivity.this).delChatItem(entity.getMsgId(), chatItemName);
                    }

                }

                // Completion is reported back to the main thread, where choose mode is reset and
                // the list reloaded.
                mHandler.sendEmptyMessage(HANDLER_DELETE_HISTORY_FINISH);

            }
        }).start();

    }

    /**
     * Any new-message event, including the one this screen posts after deleting, clears unread
     * counts while the session is valid.
     */
    public void onEvent(NewMessageEvent event) {
        clearMatchedUnreaded();
    }

    private void clearMatchedUnreaded() {
        Tracer.i(TAG, "clearMatchedUnreaded validChat: " + PD01ChatSession.validChatSession() + " chatType: " + PD01ChatSession.getChat_type() + " id: " + PD01ChatSession.getTargetId());
        if (PD01ChatSession.validChatSession()) {
            if (PD01ChatSession.getChat_type() == ChatType.SINGLE.toInt()) { //私信
                PD01ChatHolder.getInstance().delFriendUnreadMessage(PD01ChatSession.getTargetId());
            } else { //群聊
                PD01ChatHolder.getInstance().delGroupUnreadMessage(PD01ChatSession.getTargetId());
            }
        }
    }

    /**
     * 查询8条最近的聊天记录
     */
    private synchronized ArrayList<PD01ChatItem> getChatItemFromDB() {
        ArrayList<PD01ChatItem> dbItems = new ArrayList<PD01ChatItem>();
        Tracer.d(TAG, " targetId: " + PD01ChatSession.getTargetId() + " chatType: " + PD01ChatSession.getChat_type());
        if (PD01ChatSession.getChat_type() == ChatType.SINGLE.toInt()) {
            dbItems = PD01ChatDBOperate.getInstance(BaseApplication.getContext()).getFriendChatItemByMsgId(PD01ChatSession.getTargetId(), 0, 8);
        } else if (PD01ChatSession.getChat_type() == ChatType.MULTI.toInt()) {
            dbItems = PD01ChatDBOperate.getInstance(BaseApplication.getContext()).getGroupChatItemByMsgId(PD01ChatSession.getTargetId(), 0, 8);
        }
        return dbItems;

    }

    private void refreshNearestMessage() {
        ArrayList<PD01ChatItem> chatItemFromDB = getChatItemFromDB();
        mChatView.refreshNearestMessage(chatItemFromDB);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        //左上角返回按钮
        if (i == R.id.ivBack) {
            this.onBackPressed();
        }
        //右上角编辑按钮
        else if (i == R.id.ivEdit) {
            // In choose mode the edit button deletes the selection, or leaves choose mode if
            // nothing is selected; the list is reloaded so rows redraw for the new mode.
            if (PD01ChatView.mIsChooseMode) {
                //如果被选中的列表元素>0;执行删除
                if (PD01ChatView.mChooseChatItemList.size() > 0) {
                    delChatMessage();
                } else {
                    PD01ChatView.mIsChooseMode = false;
                    updateIvAction();
                    refreshNearestMessage();
                }
            } else {
                PD01ChatView.mIsChooseMode = true;
                updateIvAction();
                refreshNearestMessage();
            }
        }
    }

    /**
     * NEW_TASK lets this start from a non-Activity context.
     */
    public static void launchActivity(Context context, Pd01ContactDetail contactDetail) {

        Intent intent = new Intent(context, PD01ChatActivity.class);
        intent.putExtra(KEY_CONTACT_DETAIL, contactDetail);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Tracer.i(TAG, "launchActivity 打开聊天界面。" + "contactDetail: " + contactDetail);
        context.startActivity(intent);
    }

    @Override
    public void handleNewMessage(PD01ChatItem chatItem) {
        Tracer.i(TAG, "收到新消息。" + chatItem);
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(HANDLER_REFRESH_NEW_MESSAGE, chatItem);
            message.sendToTarget();
        }
    }


    /**
     * Static handler holding a weak reference so queued messages do not keep a destroyed activity
     * alive. get() is not null-checked, so a message handled after the activity is collected would
     * throw.
     */
    private static class ChatHandler extends Handler {

        WeakReference<PD01ChatActivity> mChatActivityWR;

        public ChatHandler(PD01ChatActivity chatActivity) {
            mChatActivityWR = new WeakReference<PD01ChatActivity>(chatActivity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            PD01ChatActivity activity = mChatActivityWR.get();
            switch (msg.what) {
                case HANDLER_REFRESH_NEAREST_MESSAGE:
                    activity.refreshNearestMessage();
                    break;
                case HANDLER_REFRESH_NEW_MESSAGE:
                    PD01ChatItem chatItem = (PD01ChatItem) msg.obj;
                    activity.mChatView.handleNewMessage(chatItem);
                    break;
                case HANDLER_DELETE_HISTORY_FINISH:
                    PD01ChatView.mIsChooseMode = false;
                    PD01ChatView.mChooseChatItemList.clear();
                    activity.updateIvAction();
                    activity.refreshNearestMessage();
                    // Tells other screens that the message set changed after deletion.
                    EventBus.getDefault().post(new NewMessageEvent());
                    break;
            }
        }
    }
}
