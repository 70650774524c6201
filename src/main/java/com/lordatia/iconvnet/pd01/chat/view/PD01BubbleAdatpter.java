/*
 * The abstract base for chat bubble adapters. A subclass builds the view in getView and calls
 * fillPortaitAndUserName, which binds the shared widgets and shows the selection checkbox, the
 * delivery status, the user name and the time. The compose and delivery observer callbacks then
 * post widget changes to the main looper. Selection state lives in PD01ChatView's static choose
 * mode flag and chosen list. fillPortaitAndUserName must run before any callback or isChecked
 * touches the bound widgets.
 */
package com.lordatia.iconvnet.pd01.chat.view;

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
import com.lordatia.iconvnet.controller.chat.ChatItemStatus;
import com.lordatia.iconvnet.controller.chat.content.persistent.IComposeObserver;
import com.lordatia.iconvnet.controller.chat.content.persistent.IDeliveryObserver;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.pd01.chat.PD01ChatItemEntity;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Date;

public abstract class PD01BubbleAdatpter implements IComposeObserver, IDeliveryObserver {

	private static final String TAG = "BubbleAdatpter";
	
	protected ImageView mIvPorTrait;
	protected TextView mTvUserName;
	protected PD01ChatItemEntity mEntity;
	protected Context mContext;
	protected ProgressBar mPbDelivery;
	protected ImageView mIvFailed;
	protected ImageView mIvChecked;
	protected TextView mTvTime;
	/**
	 * These are plain mutable statics, not constants; subclasses compare mDirection against
	 * BUBBLE_LEFT.
	 */
	public static int BUBBLE_LEFT = 0;
	public static int BUBBLE_RIGHT = 1;
	protected int mDirection = BUBBLE_LEFT;


	public PD01BubbleAdatpter(Context context, PD01ChatItemEntity entity,
							  int direction) {
		this.mContext = context;
		this.mEntity = entity;
		this.mDirection = direction;
	}

	public abstract View getView();

	/**
	 * fill with my portrait and user name
	 */
	protected void fillPortaitAndUserName(View convertView) {
		// The portrait is always hidden here, even though a picture is still loaded into it
		// further down.
		mIvPorTrait = (ImageView) convertView.findViewById(R.id.iv_chat_item_portrait);
		mIvPorTrait.setVisibility(View.GONE);
		mTvUserName = (TextView) convertView.findViewById(R.id.tv_chat_item_user_name);
		mPbDelivery = (ProgressBar) convertView.findViewById(R.id.pb_chat_item_delivery);
		mIvFailed = (ImageView) convertView.findViewById(R.id.iv_chat_item_delivery_failed);
		mTvTime = (TextView) convertView.findViewById(R.id.tv_chat_time);
		mIvChecked = (ImageView) convertView.findViewById(R.id.ivCheckbox);
		
		// In choose mode the checkbox shows whether this entry is in the shared list. A click on
		// the whole bubble then toggles the entry's membership and flips the checkbox to match.
		if (PD01ChatView.mIsChooseMode){
			mIvChecked.setVisibility(View.VISIBLE);
			mIvChecked.setActivated(PD01ChatView.mChooseChatItemList.contains(mEntity));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(PD01ChatView.mChooseChatItemList.contains(mEntity)){
						PD01ChatView.mChooseChatItemList.remove(mEntity);
					}else{
						PD01ChatView.mChooseChatItemList.add(mEntity);
					}
					mIvChecked.setActivated(!mIvChecked.isActivated());
				}
			});
		}else{
			// Outside choose mode any earlier click listener is removed, so a tap on the bubble
			// does nothing.
			convertView.setOnClickListener(null);
			mIvChecked.setVisibility(View.GONE);
		}

		Tools.glideMemberBackground(mIvPorTrait,mEntity.getPortrait());
		
		// deal with delivery status
		ChatItemStatus status = mEntity.getChatItemStatus();
		// FAILED shows only the failed icon and DELIVERING shows only the progress bar. Neither
		// branch hides the other widget. Only the remaining states hide both.
		if (status == ChatItemStatus.FAILED) {
			if (null != mIvFailed) {
				mIvFailed.setVisibility(View.VISIBLE);
			}
		} else if(status == ChatItemStatus.DELIVERING){
			if (null != mPbDelivery) {
				mPbDelivery.setVisibility(View.VISIBLE);
			}
		} else {
			if (null != mIvFailed) {
				mIvFailed.setVisibility(View.GONE);
			}
			if (null != mPbDelivery) {
				mPbDelivery.setVisibility(View.GONE);
			}
		}

		mTvUserName.setText(mEntity.getUserName());
		mTvTime.setText(getSmartDateTime(mEntity.getTime()));
	}
	
	/**
	 * Makes the portrait a square of size dp, converted to pixels with StringUtil.dip2Px. It
	 * requires mIvPorTrait to be bound already.
	 */
	private void setIconSize(int size) {
		int dp2pxSize = StringUtil.dip2Px(mContext, size);
		ViewGroup.LayoutParams params = this.mIvPorTrait.getLayoutParams();
		params.width = dp2pxSize;
		params.height = dp2pxSize;
		this.mIvPorTrait.setLayoutParams(params);
	}
	
	/**
	 * Reads the checkbox's activated state, so fillPortaitAndUserName must have run first.
	 */
	protected boolean isChecked(){
		return mIvChecked.isActivated();
	}

	/**
	 * Outside the "CN" country the format is always "%H:%M". Inside it, the day, month and year
	 * prefixes are each added separately when that part differs from now. For example, a message
	 * from day 2 of the current month gets "%d日%H:%M", which gives something like "02日14:05".
	 * nDatePast must not be null.
	 */
	private String getSmartDateTime(Date nDatePast){
		String strDate = "";

		Time mTimePast = new Time();
		mTimePast.set(nDatePast.getTime());
		String strRes = "%H:%M";
		if("CN".equals(GlobalDefine.getCountry())){
			Time mTimeNow = new Time();
			mTimeNow.set(System.currentTimeMillis());

			if (mTimePast.monthDay != mTimeNow.monthDay){
				strRes = "%d日" + strRes;
			}
			if (mTimePast.month != mTimeNow.month){
				strRes = "%m月" + strRes;
			}
			if (mTimePast.year != mTimeNow.year){
				strRes = "%Y年" + strRes;
			}
		}
		strDate = mTimePast.format(strRes);

		return strDate;
	}

	@Override
	public void onComposeStart() {

	}

	@Override
	public void onComposeProgress(int progress) {

	}

	/**
	 * Any non-zero status counts as a failure.
	 */
	@Override
	public void onComposeDone(int compose_done_stats) {
		if (compose_done_stats != 0) {
			showFailedNotics();
		}
	}

	@Override
	public void onStartDelivery() {
		showDeliveryProgress(true);
	}

	/**
	 * Posts to the main looper, so it can be called from any thread. The 200 ms delay makes it run
	 * after the 100 ms progress-hide posted in onDeliveryDone.
	 */
	private void showFailedNotics() {
		Tracer.i(TAG,
				"MinaChatClientController - show delivery notice");
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Tracer.i(TAG,
						"MinaChatClientController -  - - - show delivery notice");
				mIvFailed.setVisibility(View.VISIBLE);
			}
		}, 200);
	}

	/**
	 * Showing the progress bar is posted immediately, while hiding it is delayed by 100 ms. Both
	 * run on the main thread.
	 */
	private void showDeliveryProgress(final boolean enable) {
		Tracer.i(
						TAG,
						"MinaChatClientController - --- show progress : "
								+ enable);
		Handler mainHandler = new Handler(Looper.getMainLooper());
		if (enable) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Tracer.i(
									TAG,
									"MinaChatClientController - show progress : "
											+ enable);
					mPbDelivery.setVisibility(View.VISIBLE);
				}
			});
		} else {
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Tracer.i(
									TAG,
									"MinaChatClientController - show progress : "
											+ enable);
					mPbDelivery.setVisibility(View.GONE);
				}
			}, 100);
		}
	}

	/**
	 * Hides the progress bar first, then shows the failed icon for any non-zero status. Because of
	 * the posting delays, the icon appears about 100 ms after the bar is hidden.
	 */
	@Override
	public void onDeliveryDone(int delivery_stats) {
		showDeliveryProgress(false);
		
		if (delivery_stats != 0) {
			showFailedNotics();
		}
	}

	@Override
	public void onMsgConfirm(int chatId) {
		
	}
}
