/*
 * Hosts one person or group conversation. onCreate reads the target from the saved bundle or the
 * launch Intent, publishes it through ChatSession, and hooks the event bus. The view's attach step
 * then registers with CachedMsgDirector and loads the latest messages. Background work and
 * incoming messages reach ChatView through ChatHandler on the main thread. The session triple of
 * type, owner and target is saved to the activity's private preferences on pause. It is restored
 * on resume when ChatSession no longer holds a valid session.
 */
package com.lordatia.iconvnet.controller.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.bean.DisposeImageBean;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.chat.CachedMsgDirector;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.ChatSession;
import com.lordatia.iconvnet.controller.chat.INewMessageHandler;
import com.lordatia.iconvnet.controller.chat.bean.ChatType;
import com.lordatia.iconvnet.controller.chat.bean.NewMessageEvent;
import com.lordatia.iconvnet.controller.chat.bean.ReLoadMsgEvent;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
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
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.friends.FriendsInfoBean;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.global.SoundManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends FullScreenActivity implements
		INewMessageHandler, IChatActivityEnv, View.OnClickListener {
	private static final String TAG = "ChatActivity";
	public static final String KEY_FRIEND_INFO = "friend_info";
	private static final String SESSION_TYPE = "type";
	private static final String SESSION_OWNER = "owner";
	private static final String SESSION_TARGET = "target";
	private FriendsInfoBean mFriendsInfoBean;
	private ChatGroup mChatGroup;
	public static final String KEY_CHAT_GROUP = "chat_group";
	public static final String KEY_CHAT_TYPE = "chat_type";

	public static final int TYPE_PERSON = 0;
	public static final int TYPE_GROUP = 1;
	/**
	 * -1 means no known type. Session setup and state saving act only for TYPE_PERSON or
	 * TYPE_GROUP.
	 */
	private int mChatType = -1;

	private Long mTargetId = -1L;
	private String mTargetName = "";

	private GlobalActionbarView mGlobalActionbarView;
	private ChatView mChatView;
	/**
	 * Created in onCreate on the main thread, so its messages run there. onDestroy nulls it, which
	 * is why callers copy it to a local and null-check before posting.
	 */
	private ChatHandler mHandler;
	private static final int HANDLER_REFRESH_NEAREST_MESSAGE = 0x01;
	private static final int HANDLER_REFRESH_NEW_MESSAGE = 0x02;
	private static final int HANDLER_DELETE_HISTORY_FINISH = 0x03;

	private CHAT_MODE mChatMode;
	/**
	 * Receives every onActivityResult callback, in the order the handlers registered.
	 */
	private ArrayList<SysIntentResultHandler> mIntentResultHandlers = new ArrayList<SysIntentResultHandler>();
	private ImageView mIvEdit;

	private enum CHAT_MODE {
		CHAT_MODE_TEXT, CHAT_MODE_VOICE
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts as not chatting. The flag is set to true in initSavedInstanceState only when a
		// chat type was found, so an Intent without one leaves the session inactive.
		ChatSession.setIsChating(false);
		ChatSession.setChatActivity(this);
		initSavedInstanceState(savedInstanceState);

		setContentView(R.layout.chat_activity_layout);

		// Each unregister before its register keeps this instance subscribed once per event type,
		// even if it was already registered.
		EventBus.getDefault().unregister(this, NewMessageEvent.class);
		EventBus.getDefault().register(this, NewMessageEvent.class);

		EventBus.getDefault().unregister(this, DisposeImageBean.class);
		EventBus.getDefault().register(this, DisposeImageBean.class);

		EventBus.getDefault().unregister(this, ReLoadMsgEvent.class);
		EventBus.getDefault().register(this, ReLoadMsgEvent.class);

		mHandler = new ChatHandler(this);
		ChatView.mIsChooseMode = false;
		initView();
	}

	private void initView() {
		mChatView = (ChatView) findViewById(R.id.chatview_widget);
		final View ivBack = findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		mGlobalActionbarView = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
		mIvEdit = (ImageView) findViewById(R.id.ivEdit);
		mIvEdit.setOnClickListener(this);
		
		if (!ZTEe320ReceiverManager.isE360()) {
			mIvEdit.setVisibility(View.VISIBLE);
		}
		
		mChatView.initChatView(this);
		if (GlobalReceiverManager.isM21PM1Phone()) {
			ivBack.setNextFocusDownId(R.id.ivEdit);
			mIvEdit.setNextFocusUpId(R.id.ivBack);
		}
		mGlobalActionbarView.setTitle(mTargetName);
		setChatMode(CHAT_MODE.CHAT_MODE_TEXT);
		mChatView.setChatFooterFocus();
		updateIvAction();
		boolean canSendMessage = FunctionSetManager.canSendMessage();
		// The all-call group needs both send permission and all-call permission. Any other target
		// needs only send permission.
		if (mChatGroup != null && mChatGroup.getGid() == GroupsHodler.ALL_CALL_GID) {
			canSendMessage = FunctionSetManager.canSendMessage()
					&& FunctionSetManager.canAllCall();
		}
		mChatView.setFooterVisible(canSendMessage);

		// 如果是E360，则把文字输入框隐藏
		if (ZTEe320ReceiverManager.isE360()) {
			mChatView.setFooterVisible(false);
		}
	}

	private void initSavedInstanceState(Bundle savedInstanceState) {
		// A restored bundle wins over the Intent. A process restart therefore reopens the same
		// target even if the Intent no longer carries it.
		if (savedInstanceState != null) {
			mChatType = savedInstanceState.getInt(KEY_CHAT_TYPE, -1);
			if (mChatType == TYPE_GROUP) {
				mChatGroup = (ChatGroup) savedInstanceState
						.getSerializable(KEY_CHAT_GROUP);
				if (mChatGroup != null) {
					mTargetId = mChatGroup.getGid();
					mTargetName = mChatGroup.getGroupName();
				}
			} else if (mChatType == TYPE_PERSON) {
				mFriendsInfoBean = (FriendsInfoBean) savedInstanceState
						.getSerializable(KEY_FRIEND_INFO);
				if (mFriendsInfoBean != null) {
					mTargetId = mFriendsInfoBean.getUin();
					mTargetName = mFriendsInfoBean.userName;
				}
			}
		} else {
			final Intent intent = getIntent();
			if (intent != null) {
				mChatType = intent.getIntExtra(KEY_CHAT_TYPE, -1);
				if (mChatType == TYPE_GROUP) {
					mChatGroup = (ChatGroup) intent
							.getSerializableExtra(KEY_CHAT_GROUP);
					if (mChatGroup != null) {
						mTargetId = mChatGroup.getGid();
						mTargetName = mChatGroup.getGroupName();
					} else {
						Tracer.i(TAG, "mChatGroup is null.");
					}
				} else if (mChatType == TYPE_PERSON) {
					mFriendsInfoBean = (FriendsInfoBean) intent
							.getSerializableExtra(KEY_FRIEND_INFO);
					if (mFriendsInfoBean != null) {
						mTargetId = mFriendsInfoBean.getUin();
						mTargetName = mFriendsInfoBean.userName;
					} else {
						Tracer.i(TAG, "mFriendsInfoBean is null.");
					}

				}
			}
		}

		// Publishes the target to ChatSession and writes it to preferences at once, so
		// loadChatSession can restore it later.
		if (mChatType != -1 && mTargetId != null) {
			ChatSession.setIsChating(true);
			ChatSession.setChat_type(mChatType);
			ChatSession.setUserId(SipLoginAccountInfo.getUinNum());
			ChatSession.setTargetId(mTargetId);
			persistentChatSession();
		}
		Tracer.i(TAG, "mChatType: " + mChatType + " mTargetId: " + mTargetId);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 停止消息提示音
		if (HelperHolder.sDisSoundId != -1) {
			Tracer.e(TAG, "vDisSoundId = " + HelperHolder.sDisSoundId);
			SoundManager.getInstance(ChatActivity.this).stop(
					HelperHolder.sDisSoundId, 1);
			HelperHolder.sDisSoundId = -1;

		}
		// 取消结束通知图标
		HelperHolder.getInstance().hideNotification();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Tracer.d(TAG, "onResume");

		// This must run before clearMatchedUnreaded, which does nothing unless ChatSession holds a
		// valid session.
		loadChatSession();
		clearMatchedUnreaded();
		mChatView.pullChatFooter();

		// Stays true only between onResume and onPause, marking the chat screen as in front.
		HelperHolder.sChatDisPlay = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Tracer.d(TAG, "onPause");

		persistentChatSession();

		HelperHolder.sChatDisPlay = false;

	}

	@Override
	public void onAttachedToWindow() {
		CachedMsgDirector.regNewMsgHandler(this);
		// The 30 ms delay posts the first load behind the pending main-thread work instead of
		// loading inline.
		mHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_NEAREST_MESSAGE, 30);
		super.onAttachedToWindow();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only known types are saved. Without a type, a restore leaves mChatType at -1.
		if (mChatType == TYPE_GROUP) {
			outState.putInt(KEY_CHAT_TYPE, mChatType);
			outState.putSerializable(KEY_CHAT_GROUP, mChatGroup);
		} else if (mChatType == TYPE_PERSON) {
			outState.putInt(KEY_CHAT_TYPE, mChatType);
			outState.putSerializable(KEY_FRIEND_INFO, mFriendsInfoBean);
		}

		Tracer.i(TAG, "ChatActivity.onSaveInstanceState");
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this, NewMessageEvent.class);

		EventBus.getDefault().unregister(this, DisposeImageBean.class);

		EventBus.getDefault().unregister(this, ReLoadMsgEvent.class);
		ChatSession.setIsChating(false);
		ChatSession.setChatActivity(null);
		// Paired with the registration in onAttachedToWindow. Without it, new messages would still
		// be sent to this destroyed activity.
		CachedMsgDirector.unregNewMsgHandler(this);
		if (mHandler != null) {
			mHandler = null;
		}
	}

	private void delChatMessage() {
		// Copies the shared selection list. The worker thread then iterates a snapshot while the
		// UI thread may clear ChatView.mChooseChatItemList.
		final List<ChatItemEntity> entities = new ArrayList<ChatItemEntity>();
		entities.addAll(ChatView.mChooseChatItemList);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				for (ChatItemEntity entity : entities) {
					/**
					 * 如果是图片类型，则先删除文件
					 */
					final RTContentMessage content = entity.getContent();
					if (content instanceof ContentImage) {
						ContentImage contentImage = (ContentImage) content;
						final String localPath = contentImage.getLocalPath();
						final String localPathResized = contentImage
								.getLocalPathResized();
						final String url = contentImage.getUrl();
						// Only the file at getLocalPath is removed. The resized path and url are
						// only logged.
						File file = new File(localPath);
						boolean delResult = false;
						if (file.exists()) {
							try {
								delResult = file.delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						Tracer.i(TAG, "localPath: " + localPath + " localPathResized: " + localPathResized + " url: " + url + " delResult: " + delResult);
					}
					String tableName = null;
					if (mChatType == TYPE_GROUP) {
						// A group table is "G_" plus the gid. For example, target 42 gives "G_42".
						tableName = "G_" + String.valueOf(mTargetId);
					} else if (mChatType == TYPE_PERSON) {
						long uinNum = SipLoginAccountInfo.getUinNum();
						long uin = mFriendsInfoBean.uin;
						// The smaller uin comes first, so both sides name the same table. With own
						// uin 200 and friend uin 150, the check 150 > 200 is false, giving
						// "P_150_200". A friend uin of 300 gives "P_200_300".
						tableName = "P_"
								+ (uin > uinNum ? uinNum + "_" + uin : uin
										+ "_" + uinNum);
					}
					if (tableName != null) {
						ChatDBOperate.getInstance().delChatItem(entity.getMsgId(), tableName);
					}
				}

				// 界面可能已销毁
				ChatHandler handler = mHandler;
				if (handler != null) {
					handler.sendEmptyMessage(HANDLER_DELETE_HISTORY_FINISH);
				}
			}
		});
		thread.start();

	}

	/**
	 * Selection mode shows the delete icon. Normal mode shows the edit icon and re-enables the
	 * button.
	 */
	private void updateIvAction() {
		if (ChatView.mIsChooseMode) {
			mIvEdit.setImageResource(R.drawable.ic_toolbar_delete_selector);
		} else {
			mIvEdit.setImageResource(R.drawable.ic_edit_selector);
			mIvEdit.setEnabled(true);
		}
	}

	public void setChatMode(CHAT_MODE mode) {
		mChatMode = mode;
		// Voice mode hides the whole ChatView and sets footer mode 1. Text mode sets footer mode
		// 0, shows the view and clears unread counts for the current target.
		if (mChatMode == CHAT_MODE.CHAT_MODE_VOICE) {
			mChatView.setFooterMode(1);
			mChatView.setVisibility(View.GONE);
		} else {
			clearMatchedUnreaded();
			mChatView.setFooterMode(0);
			mChatView.setVisibility(View.VISIBLE);
			mChatView.pullChatFooter();
		}
	}

	private void loadChatSession() {
		// An existing valid session takes precedence. Otherwise the stored values are used, with
		// defaults of type 0, target -1 and owner -1.
		if (ChatSession.validChatSession()) {
			return;
		}

		SharedPreferences sc = getPreferences(MODE_PRIVATE);
		if (sc != null) {
			ChatSession.setChat_type(sc.getInt(SESSION_TYPE, 0));
			ChatSession.setTargetId(sc.getLong(SESSION_TARGET, -1));
			ChatSession.setUserId(sc.getLong(SESSION_OWNER, -1));
		}
	}

	private void persistentChatSession() {
		// apply() writes asynchronously, so onPause does not block on disk.
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putInt(SESSION_TYPE, ChatSession.getChat_type());
		editor.putLong(SESSION_OWNER, ChatSession.getUserId());
		editor.putLong(SESSION_TARGET, ChatSession.getTargetId());
		editor.apply();
	}

	private void clearMatchedUnreaded() {
		Tracer.i(TAG, "clearMatchedUnreaded validChat: " + ChatSession.validChatSession() + " chatType: " + ChatSession.getChat_type() + " id: " + ChatSession.getTargetId());
		if (ChatSession.validChatSession()) {
			// ChatType.SINGLE clears friend unread counts. Every other type is treated as a group.
			if (ChatSession.getChat_type() == ChatType.SINGLE.toInt()) {
				ChatHolder.getInstance().delFriendUnreadMessage(
						ChatSession.getTargetId());
			} else {
				ChatHolder.getInstance().delGroupUnreadMessage(
						ChatSession.getTargetId());
			}
		}
	}

	private static class ChatHandler extends Handler {
		WeakReference<ChatActivity> mChatActivityWR;

		public ChatHandler(ChatActivity activity) {
			mChatActivityWR = new WeakReference<ChatActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Resolves the activity through a weak reference, so queued messages do not keep a
			// finished activity alive.
			final ChatActivity activity = mChatActivityWR.get();
			switch (msg.what) {
			case HANDLER_REFRESH_NEAREST_MESSAGE:
				activity.refreshNearestMessage();
				break;
			case HANDLER_REFRESH_NEW_MESSAGE:
				final ChatItem chatItem = (ChatItem) msg.obj;
				activity.mChatView.handleNewMessage(chatItem);
				break;
			// Runs after the background delete. It leaves selection mode, reloads the latest
			// messages and posts NewMessageEvent. This activity also receives that event, which
			// clears its unread counts.
			case HANDLER_DELETE_HISTORY_FINISH:
				ChatView.mIsChooseMode = false;
				ChatView.mChooseChatItemList.clear();
				activity.updateIvAction();
				activity.refreshNearestMessage();
				EventBus.getDefault().post(new NewMessageEvent());
				break;
			default:
				break;
			}
		}
	}

	private void refreshNearestMessage() {
		ArrayList<ChatItem> chatItems = getChatItemFromDB();
		mChatView.refreshNearestMessage(chatItems);
	}

	/**
	 * Synchronized on the activity, so concurrent loads run one at a time. It queries with message
	 * id 0 and count 8 for the session's target type. Any other type returns an empty list.
	 */
	private synchronized ArrayList<ChatItem> getChatItemFromDB() {
		ArrayList<ChatItem> chatItems = new ArrayList<ChatItem>();
		final long msgID = 0;
		final int count = 8;
		Tracer.d(TAG, " targetId: " + ChatSession.getTargetId() + " chatType: " + ChatSession.getChat_type());
		if (ChatSession.getChat_type() == ChatType.SINGLE.toInt()) {
			chatItems = ChatDBOperate.getInstance().getFriendChatItemByMsgId(ChatSession.getTargetId(), msgID, count);
		} else if (ChatSession.getChat_type() == ChatType.MULTI.toInt()) {
			chatItems = ChatDBOperate.getInstance().getGroupChatItemByMsgId(ChatSession.getTargetId(), msgID, count);
		}
		return chatItems;
	}

	/**
	 * Fires for every NewMessageEvent, including the one this activity posts after deleting, and
	 * clears unread counts for the open chat.
	 */
	public void onEvent(NewMessageEvent newMsg) {
		/**
		 * 聊天界面可见时，清除对应未读消息
		 */
		clearMatchedUnreaded();
	}

	public void onEvent(DisposeImageBean disposeImageBean) {
		// The event may arrive off the main thread, so the dialog is touched on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getProgressDialogIsShowing()) {
					dimissProgressDialog();
				}
			}
		});
	}

	public void onEvent(ReLoadMsgEvent reLoadMsgEvent) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshNearestMessage();
			}
		});
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tracer.d(TAG, "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode);
		// The progress dialog opens only for request code 3 with RESULT_OK. The result is still
		// forwarded to all registered handlers afterward, whatever the codes.
		if (requestCode == 3
				&& resultCode == RESULT_OK) {
			/**
			 * 显示进度框，收到DisposeImageBean事件后关闭
			 */
			getProgressDialog().showDialog();
		}
		for (SysIntentResultHandler intentResultHandler : mIntentResultHandlers) {
			intentResultHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void handleNewMessage(ChatItem chatItem) {
		ChatHandler handler = mHandler;
		if (handler != null) {
			Message msg = handler.obtainMessage(HANDLER_REFRESH_NEW_MESSAGE);
			msg.obj = chatItem;
			msg.sendToTarget();
		}
	}

	@Override
	public void registerIntentResultHandler(SysIntentResultHandler handler) {
		mIntentResultHandlers.add(handler);
	}

	/**
	 * Key and touch handlers are accepted but not stored, so none of them is ever called.
	 */
	@Override
	public void registerUncatchedKeyEventHandler(IUncatchedKeyHandler handler) {
	}

	@Override
	public void registerUncatchedTouchEventHandler(
			IUncatchedTouchHandler handler) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			onBackPressed();
			break;
		case R.id.ivEdit:
			// Edit acts as a three-way toggle. Outside selection mode it enters selection mode. In
			// selection mode with items chosen it deletes them in the background. With nothing
			// chosen it just leaves selection mode, and both mode changes reload the list.
			if (ChatView.mIsChooseMode) {
					if (ChatView.mChooseChatItemList.size() > 0) {
						delChatMessage();
					} else {
						ChatView.mIsChooseMode = false;
						updateIvAction();
						refreshNearestMessage();
					}
			} else {
				ChatView.mIsChooseMode = true;
				updateIvAction();
				refreshNearestMessage();
			}
			break;
		default:
			break;
		}
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		/*
		 * 软键盘弹出时，返回键先收起软键盘
		 */
		Tracer.d(TAG, "keycode = " + event.getKeyCode());
		// Back first closes the soft keyboard flag and consumes the key. The bottom panel is
		// hidden except on M21PM1 phones. Next, back is consumed if deleteByteIfNeed reports it
		// acted. Only otherwise does the default back handling run.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK)
        {
			if(ChatFooter.mSoftShowing)
			{
				ChatFooter.mSoftShowing = false;
				if (!GlobalReceiverManager.isM21PM1Phone()) {
					mChatView.hideBottomPannel();
				}
				return true;
			}
			if(mChatView.deleteByteIfNeed())
			{
				return true;
			}
        }
        return super.onKeyDown(keyCode, event);
    }

	public static void launchActivityForGroup(Context context, ChatGroup chatGroup, Integer chat_type) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra(KEY_CHAT_GROUP, chatGroup);
		intent.putExtra(KEY_CHAT_TYPE, chat_type);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context, such as a service, start this
		// screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Tracer.i(TAG, "launchActivityForGroup 打开群组聊天界面。gid: " + chatGroup.getGid());
		context.startActivity(intent);
	}

	public static void launchActivityForSingle(Context context, FriendsInfoBean contract, Integer chat_type) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra(KEY_FRIEND_INFO, contract);
		intent.putExtra(KEY_CHAT_TYPE, chat_type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
