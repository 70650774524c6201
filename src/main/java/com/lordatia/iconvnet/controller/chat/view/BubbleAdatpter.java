/*
 * Base class for one chat message bubble. A subclass supplies the inflated view through getView
 * and calls fillPortaitAndUserName to bind the shared parts: portrait, sender name, time, delivery
 * state and selection checkbox. Selection is kept in ChatView's static choose-mode flag and list,
 * so all bubbles read and edit the same list. The compose and delivery observer callbacks only
 * switch the progress bar and failure icon, posting to the main looper so any thread may call
 * them. Tapping the failure icon on a right-side bubble replaces the stored item with a rebuilt
 * copy and hands that copy to CachedMsgDirector.
 */
package com.lordatia.iconvnet.controller.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.CachedMsgDirector;
import com.lordatia.iconvnet.controller.chat.ChatItem;
import com.lordatia.iconvnet.controller.chat.ChatItemEntity;
import com.lordatia.iconvnet.controller.chat.ChatItemStatus;
import com.lordatia.iconvnet.controller.chat.bean.ReLoadMsgEvent;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.lordatia.iconvnet.controller.chat.content.persistent.IComposeObserver;
import com.lordatia.iconvnet.controller.chat.content.persistent.IDeliveryObserver;
import com.lordatia.iconvnet.controller.chat.databases.op.ChatDBOperate;
import com.lordatia.iconvnet.controller.chat.network.MessageAdapter;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.Date;

public abstract class BubbleAdatpter implements IComposeObserver, IDeliveryObserver {

	private static final String TAG = "BubbleAdatpter";
	/**
	 * Direction values held in mDirection; only BUBBLE_RIGHT lets the failure icon's click handler
	 * resend the message.
	 */
	public static int BUBBLE_LEFT = 0;
	public static int BUBBLE_RIGHT = 1;
	protected Context 		mContext;
	protected ChatItemEntity  mEntity = null;
	protected int 			mDirection = BUBBLE_LEFT;
	/**
	 * These view fields are set by fillPortaitAndUserName and stay null until a subclass calls it;
	 * isChecked and the delivery callbacks dereference mIvChecked, mPbDelivery and mIvFailed.
	 */
	protected TextView 		mTvUserName;
	protected ImageView 	mIvPorTrait;
	protected ProgressBar   mPbDelivery;
	protected ImageView     mIvFailed;
	protected ImageView     mIvChecked;
	protected TextView 		mTvTime;

	public BubbleAdatpter(Context context, ChatItemEntity entity, int direction) {
		mContext = context;
		mEntity = entity;
		mDirection = direction;
	}

	public abstract View getView();

	public ChatItemEntity getChatItemEntity() {
		return mEntity;
	}

	/** 填充昵称和头像 */
	protected void fillPortaitAndUserName(View view) {

		// The checkbox, name, time and failure-icon views found here are later used without a null
		// check, so the passed layout must contain those ids.
		mIvPorTrait = view.findViewById(R.id.iv_chat_item_portrait);
		// When CL310ReceiverManager.isCL310APhone() is true, the portrait's width and height are
		// both set to 28 converted by StringUtil.dip2Px.
		if (CL310ReceiverManager.isCL310APhone()) {
			setIconSize(28);
		}
		mTvUserName = view.findViewById(R.id.tv_chat_item_user_name);
		mPbDelivery = view.findViewById(R.id.pb_chat_item_delivery);
		mIvFailed = view.findViewById(R.id.iv_chat_item_delivery_failed);
		mTvTime = view.findViewById(R.id.tv_chat_time);
		mIvChecked = view.findViewById(R.id.ivCheckbox);

		// In choose mode the whole bubble acts as a toggle: each click adds the entity to
		// ChatView.mChooseChatItemList if absent or removes it if present, and the checkbox starts
		// from the entity's current membership.
		if (ChatView.mIsChooseMode) {
			mIvChecked.setVisibility(View.VISIBLE);
			mIvChecked.setActivated(ChatView.mChooseChatItemList.contains(mEntity));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ChatView.mChooseChatItemList.contains(mEntity)) {
						ChatView.mChooseChatItemList.remove(mEntity);
					} else {
						ChatView.mChooseChatItemList.add(mEntity);
					}
					// The checkbox's activated flag is read back from ChatView.mChooseChatItemList
					// so it stays in step with the list.
					mIvChecked.setActivated(ChatView.mChooseChatItemList.contains(mEntity));
				}
			});
		} else {
			// Clearing the listener drops a toggle handler left on this view by an earlier bind in
			// choose mode.
			view.setOnClickListener(null);
			mIvChecked.setVisibility(View.GONE);
		}

		Tools.glideMemberBackground(mIvPorTrait, mEntity.getPortrait());

		// FAILED and DELIVERING each make only their own view visible and leave the other as it
		// was; every other status hides both.
		ChatItemStatus status = mEntity.getChatItemStatus();
		if (status == ChatItemStatus.FAILED) {
			if (mIvFailed != null) {
				mIvFailed.setVisibility(View.VISIBLE);
			}
		} else if (status == ChatItemStatus.DELIVERING) {
			if (mPbDelivery != null) {
				mPbDelivery.setVisibility(View.VISIBLE);
			}
		} else {
			if (mIvFailed != null) {
				mIvFailed.setVisibility(View.GONE);
			}
			if (mPbDelivery != null) {
				mPbDelivery.setVisibility(View.GONE);
			}
		}

		if (mEntity != null) {
			if (mEntity.getUserName() != null) {
				// A user name of exactly "1" is shown as the str_dispatcher_broadcast string
				// instead of the raw name.
				if (mEntity.getUserName().contentEquals("1")) {
					mTvUserName.setText(mContext.getString(R.string.str_dispatcher_broadcast));
				} else {
					mTvUserName.setText(mEntity.getUserName());
				}
			}
		}

		mTvTime.setText(getSmartDateTime(mEntity.getTime()));
		
		// The handler removes itself first, so a second tap cannot resend again. For a right-side
		// bubble with content, the stored row is deleted by id, a new outgoing item is built from
		// the same content, a ReLoadMsgEvent is posted on EventBus and the item goes to
		// CachedMsgDirector.dispatchActivedMessage.
		mIvFailed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEntity != null) {
					RTContentMessage contentMessage = mEntity.getContent();
					Tracer.i(TAG, "你点击了重新发送的按钮。" + contentMessage + ", mDirection:" + mDirection);
					mIvFailed.setOnClickListener(null);
					if (mDirection == BUBBLE_RIGHT) {
						if (contentMessage != null) {
							ChatDBOperate.getInstance().delChatItemById(mEntity.getId());
							ChatItem item = MessageAdapter.genOutChatItem(contentMessage);
							EventBus.getDefault().post(new ReLoadMsgEvent(mDirection, item));
							CachedMsgDirector.dispatchActivedMessage(mContext, item);
						}
					}
				}
			}
		});
	}

	private void setIconSize(int size) {
		int dpSize = StringUtil.dip2Px(mContext, size);
		ViewGroup.LayoutParams layoutParams = mIvPorTrait.getLayoutParams();
		layoutParams.width = dpSize;
		layoutParams.height = dpSize;
		mIvPorTrait.setLayoutParams(layoutParams);
	}

	/**
	 * Reads the activated flag, which the bind and the choose-mode toggle keep equal to the
	 * entity's membership in ChatView.mChooseChatItemList.
	 */
	protected boolean isChecked() {
		return mIvChecked.isActivated();
	}

	/**
	 * Outside the "CN" country setting only hour:minute is shown. Inside it, the day is prefixed
	 * when the date differs from now, the month when month or year differs, and the year when the
	 * year differs. A message from an earlier year gets all three,
	 * e.g. "%Y年%m月%d日%H:%M".
	 */
	private String getSmartDateTime(Date date) {
		// Time built with no zone uses the device default, so comparisons are in local time; e.g.
		// a message from another month of this year yields "%m月%d日%H:%M", one from today stays
		// "%H:%M".
		Time chatTime = new Time();
		chatTime.set(date.getTime());
		String format = "%H:%M";
		if ("CN".equals(GlobalDefine.getCountry())) {
			Time curTime = new Time();
			curTime.set(System.currentTimeMillis());
			// 日期与当前不同时显示日，月或年不同时显示月，年不同时显示年
			if (chatTime.monthDay != curTime.monthDay || chatTime.month != curTime.month
					|| chatTime.year != curTime.year) {
				format = "%d日" + format;
			}
			if (chatTime.month != curTime.month || chatTime.year != curTime.year) {
				format = "%m月" + format;
			}
			if (chatTime.year != curTime.year) {
				format = "%Y年" + format;
			}
		}
		return chatTime.format(format);
	}

	@Override
	public void onMsgConfirm(int callId) {
	}

	@Override
	public void onComposeStart() {
	}

	/**
	 * Any non-zero result code counts as failure; zero leaves the bubble unchanged.
	 */
	@Override
	public void onComposeDone(final int resultCode) {
		if (resultCode != 0) {
			showFailedNotics();
		}
	}

	@Override
	public void onComposeProgress(int seconds) {
	}

	private void showFailedNotics() {
		Tracer.i(TAG, "MinaChatClientController - show delivery notice");
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Tracer.i(TAG, "MinaChatClientController -  - - - show delivery notice");
				mIvFailed.setVisibility(View.VISIBLE);
			}
		}, 200);
	}

	/**
	 * Showing is posted at once and hiding after 100 ms; both touch the bar only on the main
	 * thread.
	 */
	private void showDeliveryProgress(boolean show) {
		Tracer.i(TAG, "MinaChatClientController - --- show progress : " + show);
		Handler handler = new Handler(Looper.getMainLooper());
		if (show) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Tracer.i(TAG, "MinaChatClientController - show progress : true");
					mPbDelivery.setVisibility(View.VISIBLE);
				}
			});
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Tracer.i(TAG, "MinaChatClientController - show progress : false");
					mPbDelivery.setVisibility(View.GONE);
				}
			}, 100);
		}
	}

	@Override
	public void onStartDelivery() {
		showDeliveryProgress(true);
	}

	/**
	 * On failure the bar hides at about 100 ms and the failure icon appears at about 200 ms, so
	 * the icon follows the bar; on success only the bar is hidden.
	 */
	@Override
	public void onDeliveryDone(final int resultCode) {
		showDeliveryProgress(false);
		if (resultCode != 0) {
			showFailedNotics();
		}
	}

	/**
	 * 停止动画，由子类实现
	 */
	public void stopAnim() {

	}
}
