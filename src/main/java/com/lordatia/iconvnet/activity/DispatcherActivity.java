/*
 * Shows the dispatcher conversation as a full-screen chat screen. It points the shared static
 * ChatSession at a group chat with HelperHolder.HELPER_ID, then loads the latest 8 messages from
 * ChatDBOperate into the ChatView. New messages come in through the INewMessageHandler callback
 * and are posted to EventHandler so the view is updated on the main thread, while EventBus events
 * trigger reloads, voice-state resets, dialog dismissal and sound stops. The edit button switches
 * into a selection mode; selected messages are deleted on a worker thread, and EventHandler then
 * resets the screen. The launch extra can also trigger a photo or video capture shortly after
 * start.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.DispatchNewMsgSoundIdBean;
import com.lordatia.iconvnet.bean.DisposeImageBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.CachedMsgDirector;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.ChatSession;
import com.lordatia.iconvnet.controller.chat.INewMessageHandler;
import com.lordatia.iconvnet.controller.chat.activity.ChatActivity;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.controller.chat.bean.ReLoadMsgEvent;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.lordatia.iconvnet.controller.chat.control.ChatHolder;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.chat.view.ChatFooter;
import com.lordatia.iconvnet.controller.chat.view.ChatView;
import com.lordatia.iconvnet.controller.chat.view.IChatActivityEnv;
import com.lordatia.iconvnet.controller.chat.view.IUncatchedKeyHandler;
import com.lordatia.iconvnet.controller.chat.view.IUncatchedTouchHandler;
import com.lordatia.iconvnet.controller.chat.view.SysIntentResultHandler;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.global.SoundManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.utils.FileUtils;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.SysIntentPerformer;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DispatcherActivity extends FullScreenActivity implements View.OnClickListener, INewMessageHandler, IChatActivityEnv {

    /**
     * Static playback state that other classes can read; this class only resets it, to the same
     * false and -1L it starts with, when a ContentVoice event arrives.
     */
    public static boolean sPlaying;
    public static long sPlayingMsgId = -1L;

    private final static String TAG = "DispatcherActivity";
    /**
     * Extra key for the quick action: 0 or absent means none, 1 asks for a photo, and any other
     * value asks for a video recording (see dealAction).
     */
    private static final String ACTION_TYPE = "atcion_type";

    private EventHandler mHandler;
    private ChatView mChatView;
    private GlobalActionbarView mGlobalActionbarView;
    private ImageView mIvEdit;

    /**
     * Filled by chat components through registerIntentResultHandler; onActivityResult forwards
     * every result to each of them, whatever the request code.
     */
    private ArrayList<SysIntentResultHandler> mIntentResultHandlers = new ArrayList<>();
    private int mActionType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChatSession();
        setContentView(R.layout.activity_dispatcher_content);
        mHandler = new EventHandler();
        // Unregistering first leaves this instance with a single registration per event type
        // before it subscribes again.
        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        EventBus.getDefault().register(this, NewMessageEvent.class);
        EventBus.getDefault().unregister(this, DisposeImageBean.class);
        EventBus.getDefault().register(this, DisposeImageBean.class);
        EventBus.getDefault().unregister(this, DispatchNewMsgSoundIdBean.class);
        EventBus.getDefault().register(this, DispatchNewMsgSoundIdBean.class);
        EventBus.getDefault().unregister(this, ReLoadMsgEvent.class);
        EventBus.getDefault().register(this, ReLoadMsgEvent.class);
        EventBus.getDefault().unregister(this, ContentVoice.class);
        EventBus.getDefault().register(this, ContentVoice.class);
        Tracer.i(TAG, "onCreate");
        // The chat flag is cleared right after initChatSession set it; onResume calls
        // initChatSession again, which sets it back to true.
        ChatSession.setIsChating(false);
        ChatSession.setChatActivity(this);

        // Choose mode is a static shared with ChatView, so it is reset here to make a new screen
        // start in normal (non-selection) mode.
        ChatView.mIsChooseMode = false;
        mActionType = getIntent().getIntExtra(ACTION_TYPE, 0);
        dealAction();
        initView();

        //按功能配置决定是否显示输入栏
        mChatView.setFooterVisible(FunctionSetManager.canSendMsgToDispatcher());
        // Runs after the function-config line so that on E360 devices the footer is always hidden,
        // whatever the config says.
        if (ZTEe320ReceiverManager.isE360()) mChatView.setFooterVisible(false);
    }

    /**
     * Maps mActionType to a delayed handler message, for example 1 gives HANDLER_REPORT_PIC_QUICK
     * and 2 gives HANDLER_REPORT_VID_QUICK; 0 does nothing.
     */
    private void dealAction() {
        if (mActionType != 0) {
            final int what;
            if (mActionType == 1) {
                what = HANDLER_REPORT_PIC_QUICK;
            } else {
                what = HANDLER_REPORT_VID_QUICK;
            }
            Tracer.d(TAG,"action_type = "+mActionType);
            // Queued on the main-thread handler rather than run inline, so the capture request is
            // handled only after onCreate, including initView, has returned.
            mHandler.sendEmptyMessageDelayed(what, 100);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stops the pending dispatcher notification sound once and sets the id back to -1, so a
        // later onStart does not stop it again.
        if(HelperHolder.sDisSoundId != -1) {
            Tracer.e(TAG,"vDisSoundId = " + HelperHolder.sDisSoundId);
            SoundManager.getInstance(DispatcherActivity.this).stop(HelperHolder.sDisSoundId, 1);
            HelperHolder.sDisSoundId = -1;
        }
        HelperHolder.getInstance().hideNotification();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mActionType = intent.getIntExtra(ACTION_TYPE, 0);
		// Drops any quick action still pending from the earlier intent, so only the newest
		// intent's action fires.
		mHandler.removeMessages(HANDLER_REPORT_PIC_QUICK);
        mHandler.removeMessages(HANDLER_REPORT_VID_QUICK);
        dealAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ChatSession is static state, so it is pointed back at the dispatcher conversation on
        // every resume before the unread count is cleared for it.
        initChatSession();
        clearMatchedUnreaded();
        mChatView.pullChatFooter();

        // True only between onResume and onPause, which tells other code whether this chat is in
        // the foreground.
        HelperHolder.sChatDisPlay = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        HelperHolder.sChatDisPlay = false;
    }

    @Override
    public void onDestroy() {
        Tracer.i(TAG, "onDestory.");
        super.onDestroy();
        EventBus.getDefault().unregister(this, NewMessageEvent.class);
        EventBus.getDefault().unregister(this, DisposeImageBean.class);
        EventBus.getDefault().unregister(this, DispatchNewMsgSoundIdBean.class);
        EventBus.getDefault().unregister(this, ReLoadMsgEvent.class);
        EventBus.getDefault().unregister(this, ContentVoice.class);
        ChatSession.setIsChating(false);
        ChatSession.setChatActivity(null);
        CachedMsgDirector.unregNewMsgHandler(this);
        ChatSession.setIsChating(false);
        ChatSession.setChatActivity(null);
        // Once mHandler is null, handleNewMessage stops posting to it; delChatMessage keeps its
        // own reference captured earlier.
        if (mHandler != null) {
            mHandler = null;
        }
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        mGlobalActionbarView = (GlobalActionbarView)findViewById(R.id.viewGlobalActionbar);//标头
        mGlobalActionbarView.setTitle(getString(R.string.register_dispatch_center));//标头名称
        mIvEdit = (ImageView)findViewById(R.id.ivEdit);
        mIvEdit.setOnClickListener(this);
        // On E360 the edit button keeps the visibility set in the layout and is not shown from
        // here.
        if (!ZTEe320ReceiverManager.isE360()) {
            mIvEdit.setVisibility(View.VISIBLE);
        }

        // On M21PM1 phones the back and edit buttons are linked for up/down focus moves by key
        // navigation.
        if (GlobalReceiverManager.isM21PM1Phone()) {
            findViewById(R.id.ivBack).setNextFocusDownId(R.id.ivEdit);
            mIvEdit.setNextFocusUpId(R.id.ivBack);
        }
        mChatView = (ChatView) findViewById(R.id.chatView);
        mChatView.initChatView(this);//初始化
        mChatView.setFooterMode(0);
        mChatView.setVisibility(View.VISIBLE);
        mChatView.pullChatFooter();//显示底部输入栏
        // Registers for new-message callbacks and schedules the first load of the latest messages
        // after 60 ms; onAttachedToWindow does the same with a 30 ms delay.
        CachedMsgDirector.regNewMsgHandler(this);//接收新的消息
        mHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_NEAREST_MESSAGE, 60);//刷新最新消息
    }

    @Override
    public void onAttachedToWindow() {
        CachedMsgDirector.regNewMsgHandler(this);
        mHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_NEAREST_MESSAGE, 30);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //如果软键盘开启,关闭.
            if (ChatFooter.mSoftShowing) {
                ChatFooter.mSoftShowing = false;
                if (!GlobalReceiverManager.isM21PM1Phone()) mChatView.hideBottomPannel();//关闭底部
                return true;
            }
            if(mChatView.deleteByteIfNeed()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the delete icon in choose mode and the edit icon otherwise; the enabled state is set
     * to true only when leaving choose mode.
     */
    private void updateIvAction() {
        if (ChatView.mIsChooseMode) {
            mIvEdit.setImageResource(R.drawable.ic_toolbar_delete_selector);
        } else {
            mIvEdit.setImageResource(R.drawable.ic_edit_selector);
            mIvEdit.setEnabled(true);
        }
    }

    private void initChatSession() {
        ChatSession.setIsChating(true);
        ChatSession.setChatActivity(this);
        // A group chat with HELPER_ID as the target selects the dispatcher conversation for every
        // session-based query below.
        ChatSession.setChat_type(ChatActivity.TYPE_GROUP);
        ChatSession.setUserId(SipLoginAccountInfo.getUinNum());
        ChatSession.setTargetId(HelperHolder.HELPER_ID);
    }

    /**
     * Picks the friend or group unread counter from the session chat type and clears it for the
     * current target, but only if the session is valid.
     */
    private void clearMatchedUnreaded() {
        Tracer.i(TAG, "clearMatchedUnreaded validChat: " + ChatSession.validChatSession()
                + " chatType: " + ChatSession.getChat_type() + " id: " + ChatSession.getTargetId());
        if (ChatSession.validChatSession()) {
            if (ChatSession.getChat_type() == ChatType.SINGLE.toInt()) {
                ChatHolder.getInstance().delFriendUnreadMessage(ChatSession.getTargetId());
            } else {
                ChatHolder.getInstance().delGroupUnreadMessage(ChatSession.getTargetId());
            }
        }
    }

    /**
     * Reads from the database on the calling thread; it is called only from the main thread here
     * (handler, click and runOnUiThread).
     */
    private void refreshNearestMessage() {
        ArrayList<ChatItem> chatItems = getChatItemFromDB();//获取聊天记录中的 ChatItem
        mChatView.refreshNearestMessage(chatItems);//显示聊天记录中的 消息
    }

    //获取最近8条消息
    private synchronized ArrayList<ChatItem> getChatItemFromDB() {
        ArrayList<ChatItem> chatItems = new ArrayList<>();
        Tracer.d(TAG," targetId: " + ChatSession.getTargetId() + " chatType: " + ChatSession.getChat_type());
        if(ChatSession.getChat_type() == ChatType.SINGLE.toInt()) {
            chatItems = ChatDBOperate.getInstance().getFriendChatItemByMsgId(ChatSession.getTargetId(), 0, 8);
        } else if(ChatSession.getChat_type() == ChatType.MULTI.toInt()) {
            chatItems = ChatDBOperate.getInstance().getGroupChatItemByMsgId(ChatSession.getTargetId(), 0, 8);
        }
        Tracer.d(TAG," chatItems.size = " + chatItems.size());
        return chatItems;
    }

    private void delChatMessage() {
        // Copies the selection first, so the worker thread walks a fixed snapshot while the shared
        // static list may change on the UI thread.
        final List<ChatItemEntity> entities = new ArrayList<>();
        entities.addAll(ChatView.mChooseChatItemList);
        final EventHandler handler = mHandler;
        new Thread(new Runnable() {//多线程 执行 删除聊天记录的 消息的 本地多媒体资源
            @Override
            public void run() {
                // Only the original image file is deleted from disk; the resized path and URL are
                // just logged. The database row is deleted for every entity, whether or not the
                // file step succeeded.
                for (ChatItemEntity entity : entities) {
                    boolean delResult = false;
                    RTContentMessage msgContent = entity.getContent();//图片消息,获取图片的 本地资源路径
                    if(msgContent instanceof ContentImage) {
                        ContentImage contentImage = (ContentImage)msgContent;
                        String localPath = contentImage.getLocalPath();//图片路径
                        String localPathResized = contentImage.getLocalPathResized();//调整尺寸后的图片路径
                        String url = contentImage.getUrl();

                        //删除本地 图片资源
                        File localPathFile = new File(localPath);
                        if(localPathFile.exists()) {
                            try {
                                delResult = localPathFile.delete();
                                FileUtils.syncMediaFile(DispatcherActivity.this, localPathFile.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Tracer.i(TAG, "localPath: " + localPath + " localPathResized: " + localPathResized
                                + " url: " + url + " delResult: " + delResult);
                    }
                    ChatDBOperate.getInstance().delChatItem(entity.getMsgId(), "DISPACHTER");
                }
                // The finish message is handled on the main thread, where choose mode is reset and
                // the list is refreshed. The handler is captured before the thread starts, so
                // onDestroy clearing mHandler does not affect this call.
                handler.sendEmptyMessage(HANDLER_DELETE_HISTORY_FINISH);
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tracer.d(TAG, "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode);

        // A successful result for request code 3 shows the progress dialog, which the
        // DisposeImageBean event later dismisses.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            getProgressDialog().showDialog();
        }
        for (SysIntentResultHandler intentResultHandler : mIntentResultHandlers) {
            intentResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Any new message, including the one posted after a deletion, clears unread counts, since the
     * conversation is open.
     */
    public void onEvent(NewMessageEvent newMessageEvent) {
        clearMatchedUnreaded();
    }

    public void onEvent(DispatchNewMsgSoundIdBean dipatchNewMsgSoundBean) {
        Tracer.e(TAG, (dipatchNewMsgSoundBean.getSoundId()) + "===>");
        SoundManager.getInstance(DispatcherActivity.this).stop(dipatchNewMsgSoundBean.getSoundId(), 0);
    }

    /**
     * EventBus may deliver on the posting thread, so dialog access is moved to the UI thread; this
     * applies to the following handlers too.
     */
    public void onEvent( final DisposeImageBean disBean){
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(getProgressDialogIsShowing()){
                    dimissProgressDialog();
                }
            }
        });
    }

    public void onEvent(final ReLoadMsgEvent reLoad) {
        runOnUiThread(new Runnable() {//UI 线程中更新控件
            @Override
            public void run() {
                refreshNearestMessage();//恢复消息
            }
        });
    }

    public void onEvent(final ContentVoice contentVoice) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When a voice message finishes, the view is redrawn and the shared playback state
                // is reset.
                mChatView.updateContentView();//更新语音消息
                sPlaying = false;
                sPlayingMsgId = -1L;
            }
        });
    }

    /**
     * Message codes handled by EventHandler; 4 and 5 are chosen in dealAction from the launch
     * action type.
     */
    private final static int HANDLER_REFRESH_NEAREST_MESSAGE = 1;
    private final static int HANDLER_REFRESH_NEW_MESSAGE = 2;
    private final static int HANDLER_DELETE_HISTORY_FINISH = 3;
    private final static int HANDLER_REPORT_PIC_QUICK = 4;
    private final static int HANDLER_REPORT_VID_QUICK = 5;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivEdit:
                // The edit button works as a small state machine: in normal mode it enters choose
                // mode; in choose mode it deletes the selection, or just leaves choose mode if
                // nothing is selected.
                if (ChatView.mIsChooseMode) {//删除聊天历史记录
                    if (ChatView.mChooseChatItemList.size() > 0) {
                        delChatMessage();
                    } else {
                        ChatView.mIsChooseMode = false;
                        updateIvAction();
                        refreshNearestMessage();
                    }
                } else {//进入选择按钮模式
                    ChatView.mIsChooseMode = true;
                    updateIvAction();
                    refreshNearestMessage();
                }
                break;
        }
    }

    @Override
    public void handleNewMessage(final ChatItem chatItem) {
        Tracer.i(TAG, "handleNewMessage 收到新消息 chatItem: " + chatItem);
        if (mHandler != null) {
            mHandler.obtainMessage(HANDLER_REFRESH_NEW_MESSAGE, chatItem).sendToTarget();
        }
    }

    @Override
    public void registerIntentResultHandler(SysIntentResultHandler intentResultHandler) {
        mIntentResultHandlers.add(intentResultHandler);
    }

    @Override
    public void registerUncatchedKeyEventHandler(IUncatchedKeyHandler uncatchedKeyHandler) {

    }

    @Override
    public void registerUncatchedTouchEventHandler(IUncatchedTouchHandler uncatchedTouchHandler) {

    }

    //启动Activity

    public static void launchActivity(Context context, int actionType) {
        Intent intent = new Intent(context, DispatcherActivity.class);
		intent.putExtra(ACTION_TYPE, actionType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Carries no action type, so the activity reads 0 and starts no capture.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, DispatcherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


//    以下是 handler 消息处理中心

    class EventHandler extends Handler {//消息处理中心
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESH_NEAREST_MESSAGE://最新消息
                    refreshNearestMessage();
                    break;
                case HANDLER_REFRESH_NEW_MESSAGE://新消息
                    ChatItem chatItem = (ChatItem)msg.obj;
                    mChatView.handleNewMessage(chatItem);
                    break;
                case HANDLER_DELETE_HISTORY_FINISH://删除旧消息
                    // Runs after the worker thread's deletions finish: it clears the selection,
                    // restores the edit icon and reloads the list. It then posts NewMessageEvent,
                    // which this activity also receives, to clear unread counts.
                    ChatView.mIsChooseMode = false;
                    ChatView.mChooseChatItemList.clear();
                    updateIvAction();
                    refreshNearestMessage();
                    EventBus.getDefault().post(new NewMessageEvent());
                    break;
				case HANDLER_REPORT_PIC_QUICK:
					Tracer.d(TAG,"action_type = "+mActionType);
                    // Launched after the delay set by dealAction; results come back through
                    // onActivityResult and the registered handlers.
                    SysIntentPerformer.askCapturePhoto(DispatcherActivity.this, false);
					break;
                case HANDLER_REPORT_VID_QUICK:
                    SysIntentPerformer.askVideoRecord(DispatcherActivity.this);
                    break;
            }
        }
    }
}
