/*
 * Shows a call banner that slides down into view while the radio channel is active and slides back
 * up when it goes idle. The view draws its inflated child itself, shifted by mCurY: 0 shows it
 * fully and -getHeight() hides it. showFloatView and dismissFloatView start a Scroller,
 * computeScroll copies its offset into mCurY, and onDraw paints at that offset. Conversation
 * updates arrive through updateSpeakViewMainUI, which runs updateAnim and then updateView on
 * mHandler. When a slide ends, the view tells PD01NotifyFloatSpeakManager whether the banner is
 * hidden (true) or shown (false).
 */
package com.lordatia.iconvnet.pd01.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.bean.PD01CallDetailAction;
import com.lordatia.iconvnet.pd01.database.entity.PD01CallDetail;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.services.PD01NotifyFloatSpeakManager;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.data.MotoInfomationBean;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class PD01NotifyFloatSpeakView extends RelativeLayout implements android.view.View.OnClickListener {

	private static final String TAG = "PD01NotifyFloatSpeak";

	private static final int ANIM_DURATION = 200;

	/**
	 * Message codes for mHandler: a delayed dismiss after the channel goes idle, a fallback that
	 * re-syncs state 230 ms after a slide starts, and a delayed stop of the volume animation.
	 */
	private static final int HANDLER_DIMISS_VIEW_DELAY = 1;
	private static final int HANDLER_ANIM_TIME_OUT = 2;
	private static final int HANDLER_STOP_VOLUME_ANIM_DELAY = 3;

	private static final int STATUS_SHOW = 0;
	private static final int STATUS_DISMISS = 1;

	private RelativeLayout mRlRootView;
	private LinearLayout mLlSpeakAnim, mLlGroupUser;

	private Chronometer mCmSpeakTime;
	private TextView mTvNoneSpeaker, mGroupName, mSpeakerName;
	private ImageView mIvAvatar, mIvSpeakAnim, mIvSpeaker;
	private AnimationDrawable mVolumeAnimDrawable = null;
	/**
	 * -1 until initTalkStatus, showFloatView or dismissFloatView sets STATUS_SHOW or
	 * STATUS_DISMISS; holds the target of the current slide, not its progress.
	 */
	private int mCurStatus = -1;
	/**
	 * Set when a slide is requested so computeScroll posts one more redraw even if no slide was
	 * running to finish.
	 */
	private boolean preAnimStart = false;

	/**
	 * True while the Scroller is still producing offsets; computeScroll uses it to spot the frame
	 * where a slide has just ended.
	 */
	private boolean animing = false;

	private View mChildView;

	/**
	 * Vertical offset of the drawn child: from -getHeight() (hidden) to 0 (shown).
	 */
	private int mCurY;// 当前Y坐标

	private Scroller mScroller;

	private boolean mIsAttach = false;

	/**
	 * Runs on the thread that created the view, so every delayed step and posted update touches
	 * the child views on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case HANDLER_DIMISS_VIEW_DELAY:
					dimissFloatView();
					break;
				// The timeout re-reads the conversation and snaps straight to the matching end
				// position, so a slide that never finished still ends in a consistent state.
				case HANDLER_ANIM_TIME_OUT:
					Tracer.i(TAG, "动画超时结束啦.");
					initTalkStatus();
					break;
				case HANDLER_STOP_VOLUME_ANIM_DELAY:
					stopVolumeAnim();
					break;

				default:
					break;
			}
		};
	};

	private Conversation mConversation;

	/**
	 * Set on the first non-idle update and cleared when the channel goes idle or the banner is
	 * tapped; it keeps repeated updates from restarting the show or hide.
	 */
	private boolean mIsShowView = false;
	/**
	 * Names and icon from the last active update, reused while the channel is in KEEP_LINK and
	 * cleared when it goes idle.
	 */
	private String mLastShowName = "";
	private String mLastChName = "";
	private int mLastGroupIconRes = 0;

	/**
	 * Open single-call record; created on the first active update of a call and saved once the
	 * channel drops to KEEP_LINK.
	 */
	private PD01CallDetail mPD01CallDetail = null;

	public PD01NotifyFloatSpeakView(Context context) {
		this(context, null);
	}

	public PD01NotifyFloatSpeakView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PD01NotifyFloatSpeakView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	private void initView(Context context) {
		// A ViewGroup skips onDraw by default; this flag is needed because the child is painted
		// manually there.
		setWillNotDraw(false);

		mChildView = LayoutInflater.from(context).inflate(R.layout.pd01_view_notify_floatspeak, this, false);

		mRlRootView = (RelativeLayout) mChildView.findViewById(R.id.rlRootView);
		mRlRootView.setOnClickListener(this);

		mCmSpeakTime = (Chronometer) mChildView.findViewById(R.id.cmSpeakTime);
		mTvNoneSpeaker = (TextView) mChildView.findViewById(R.id.tvNoneSpeaker);
		mLlGroupUser = (LinearLayout) mChildView.findViewById(R.id.llGroupUser);

		mGroupName = (TextView) mChildView.findViewById(R.id.groupName);
		mSpeakerName = (TextView) mChildView.findViewById(R.id.speakerName);

		mIvSpeakAnim = (ImageView) mChildView.findViewById(R.id.ivSpeakAnim);
		mIvAvatar = (ImageView) mChildView.findViewById(R.id.iv_group_avatar);
		mIvSpeaker = (ImageView) mChildView.findViewById(R.id.iv_user_notification);

		addView(mChildView);

		// The view is not attached yet during construction, so this call leaves the state
		// unchanged.
		initTalkStatus();

	}

	/**
	 * 初始化对讲状态：判断是否空闲，为空闲则设置状态为dimiss，否则为showView
	 */
	private void initTalkStatus() {
		if (mIsAttach) {
			if (mConversation == null) {
				mConversation = PD01DmrManager.getConversation();
			}

			// A missing conversation counts as idle, so the banner is hidden.
			if (mConversation == null
					|| (mConversation.channelState == Conversation.CHANNEL_STATE.IDLE && mConversation.callState == Conversation.CALL_STATE.IDLE)) {
				Tracer.i(TAG, "initTalkStatus  is idle." + "mScroller: " + mScroller);
				mCurStatus = STATUS_DISMISS;
				// Snapping without a Scroller: e.g. a 120 px tall view is placed at -120, fully
				// off the top.
				mCurY = -getHeight();
				PD01NotifyFloatSpeakManager.getInstance().updateParamFlags(true);
			} else {
				Tracer.i(TAG, "initTalkStatus  is busy." + "mScroller: " + mScroller);
				mCurStatus = STATUS_SHOW;
				PD01NotifyFloatSpeakManager.getInstance().updateParamFlags(false);
				mCurY = 0;
			}
			animing = false;
			invalidate();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mIsAttach = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mIsAttach = false;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While a slide runs, each frame copies the Scroller position into mCurY and asks for
		// another frame.
		if (mScroller != null && mScroller.computeScrollOffset()) {
			animing = true;
			mCurY = mScroller.getCurrY();

			postInvalidate();
		} else {
			// Without an earlier slide, only the single redraw requested by preAnimStart is
			// posted.
			if (mScroller != null) {
				if (!animing) {
					if (preAnimStart) {
						postInvalidate();
						preAnimStart = false;
					}
				} else {
					// A slide has just ended: drop the fallback timeout, pin mCurY to the exact
					// end value and report visibility to the manager.
					mHandler.removeMessages(HANDLER_ANIM_TIME_OUT);
					animing = false;
					if (mCurStatus == STATUS_SHOW) {
						mCurY = 0;
						PD01NotifyFloatSpeakManager.getInstance().updateParamFlags(false);
					} else {
						mCurY = -getHeight();
						PD01NotifyFloatSpeakManager.getInstance().updateParamFlags(true);
					}
					postInvalidate();
				}
			}
		}
	}

	/**
	 * With a 120 px view, the slide runs from -120 to 0 over 200 ms with a linear interpolator, so
	 * at 100 ms mCurY is -60.
	 */
	public void showFloatView() {
		mHandler.removeMessages(HANDLER_ANIM_TIME_OUT);

		Tracer.i(TAG, "showFloatView height: " + getHeight() + " mCurStatus: " + mCurStatus + " animing: " + animing + " mCurY: " + mCurY);
		if (mScroller == null) {
			mScroller = new Scroller(getContext(), new LinearInterpolator());
		}
		if (mCurStatus != STATUS_SHOW) {
			preAnimStart = true;
			// Aborting and running computeScroll right away moves any unfinished slide to its end
			// values before the new slide starts.
			mScroller.abortAnimation();
			computeScroll();

			if (mCurStatus == STATUS_DISMISS) {
				if (animing) {
					if (mCurY != 0) {
						mScroller.startScroll(0, mCurY, 0, -mCurY, ANIM_DURATION);
					} else {
						mScroller.startScroll(0, -getHeight(), 0, getHeight(), ANIM_DURATION);
					}
				} else {
					mScroller.startScroll(0, -getHeight(), 0, getHeight(), ANIM_DURATION);
				}
			} else {
				mScroller.startScroll(0, -getHeight(), 0, getHeight(), ANIM_DURATION);
			}
			mCurStatus = STATUS_SHOW;
		}

		// Sent even when already shown, so the view is re-synced with the conversation 230 ms
		// later in every case.
		mHandler.sendEmptyMessageDelayed(HANDLER_ANIM_TIME_OUT, ANIM_DURATION + 30);
	}

	public void dimissFloatView() {
		Tracer.i(TAG, "dimissFloatView height: " + getHeight() + " mCurStatus: " + mCurStatus + " animing: " + animing + " mCurY: " + mCurY);
		mHandler.removeMessages(HANDLER_ANIM_TIME_OUT);

		if (mScroller == null) {
			mScroller = new Scroller(getContext(), new LinearInterpolator());
		}
		// Only a banner in STATUS_SHOW slides up, from 0 to -getHeight(); in the initial -1 state
		// only the timeout re-sync runs.
		if (mCurStatus != STATUS_DISMISS) {
			if (mCurStatus == STATUS_SHOW) {
				preAnimStart = true;
				mCurStatus = STATUS_DISMISS;
				mScroller.abortAnimation();
				computeScroll();
				if (animing && mCurY != 0) {
					mScroller.startScroll(0, mCurY + getHeight(), 0, -(getHeight() + mCurY), ANIM_DURATION);
				} else {
					mScroller.startScroll(0, 0, 0, -getHeight(), ANIM_DURATION);
				}
			}
		}

		mHandler.sendEmptyMessageDelayed(HANDLER_ANIM_TIME_OUT, ANIM_DURATION + 30);
	}

	/**
	 * Null conversations are ignored; otherwise the conversation is stored for initTalkStatus and
	 * the UI work is posted to mHandler.
	 */
	public void updateSpeakViewMainUI(final Conversation conversation) {
		if (conversation == null) {
			return;
		}

		this.mConversation = conversation;
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				updateAnim(conversation);
				updateView(conversation);

			}
		});

	}

	private void updateAnim(Conversation conversation) {
		// Cancels a pending dismiss, so a new call within 500 ms of going idle keeps the banner
		// instead of hiding it.
		mHandler.removeMessages(HANDLER_DIMISS_VIEW_DELAY);
		Conversation.CHANNEL_STATE channelState = conversation.channelState;
		Conversation.CALL_STATE callState = conversation.callState;
		if (channelState == Conversation.CHANNEL_STATE.IDLE) {
			if (mIsShowView) {
				mIsShowView = false;
				// The banner hides 500 ms after going idle, and the volume animation runs on until
				// 2000 ms.
				mHandler.sendEmptyMessageDelayed(HANDLER_DIMISS_VIEW_DELAY, 500);

				mHandler.removeMessages(HANDLER_STOP_VOLUME_ANIM_DELAY);
				mHandler.sendEmptyMessageDelayed(HANDLER_STOP_VOLUME_ANIM_DELAY, 2000);
			}
		} else {
			if (!mIsShowView) {
				mIsShowView = true;
				// The timer counts from the moment the channel leaves idle.
				mCmSpeakTime.setBase(SystemClock.elapsedRealtime());// 开始计时
				mCmSpeakTime.start();
				startVolumeAnim();
				showFloatView();
			}
		}

	}

	// 渲染UI
	private void updateView(Conversation conversation) {
		Conversation.CHANNEL_STATE channelState = conversation.channelState;
		Conversation.CALL_STATE callState = conversation.callState;

		// Idle: show the no-speaker text, stop the timer and forget cached names and any open call
		// record.
		if (channelState == Conversation.CHANNEL_STATE.IDLE) {
			// 设置空闲时显示的文字
			mTvNoneSpeaker.setVisibility(View.VISIBLE);
			// 隐藏speak计时器
			mCmSpeakTime.setVisibility(View.GONE);
			mCmSpeakTime.stop();

			mLastShowName = "";
			mLastChName = "";

			mPD01CallDetail = null;
			mLastGroupIconRes = 0;
		} else {
			String userName = "";
			String channelName = "";
			int res;

			Channel currentChannel = PD01DmrManager.getCurrentChannel();
			if (currentChannel != null) {
				channelName = currentChannel.chName;
			}

			if (channelState == Conversation.CHANNEL_STATE.KEEP_LINK) {
				mTvNoneSpeaker.setVisibility(View.VISIBLE);

				mCmSpeakTime.setVisibility(View.GONE);
				mCmSpeakTime.stop();
				// KEEP_LINK shows the last speaker and channel; with no cache, the target id is
				// shown.
				userName = TextUtils.isEmpty(mLastShowName) ? ("" + conversation.tarId) : mLastShowName;

				channelName = TextUtils.isEmpty(mLastChName) ? channelName : mLastChName;

				res = mLastGroupIconRes != 0 ? mLastGroupIconRes : R.drawable.ic_dmr_notify_channel;

				// 如果有当前通话记录,并且在保持链接状态下,则保存此条记录
				if (null != mPD01CallDetail) {
					// Duration is measured from the record's start: e.g. started at 10000 ms and
					// saved at 25000 ms gives 15000 ms.
					long currentTimeMillis = System.currentTimeMillis();
					long totalTime = currentTimeMillis - mPD01CallDetail.getStartTime();
					mPD01CallDetail.setTotalTime(totalTime);
					// 保存此记录
					PD01DBOperate.getInstance(this.getContext()).updatePD01CallDetail(mPD01CallDetail);

					// 更新列表
					EventBus.getDefault().post(new PD01CallDetailAction(0, mPD01CallDetail));
					Tracer.i(TAG, "save call log ===> " + mPD01CallDetail);

					mPD01CallDetail = null;
				}
			} else {
				mTvNoneSpeaker.setVisibility(View.GONE);

				// The base is reset only when the timer was hidden, so repeated active updates
				// keep counting from the first one.
				boolean timerShown = mCmSpeakTime.getVisibility() == View.VISIBLE;
				mCmSpeakTime.setVisibility(View.VISIBLE);
				if (!timerShown) {
					mCmSpeakTime.setBase(SystemClock.elapsedRealtime());// 开始计时
				}
				mCmSpeakTime.start();

				boolean isTalking = (callState == Conversation.CALL_STATE.TALKING);
				// While talking, the shown id is the target; while receiving, it is the source.
				// Contact lookups below may replace it.
				userName = isTalking ? (conversation.tarId + "") : (conversation.srcId + "");

				Channel mCurrentChannel = PD01DmrManager.getCurrentChannel();

				// chType 1: 数字信道, 0: 模拟信道; callType 4: 单呼, 6: 组呼
				if (mCurrentChannel != null && mCurrentChannel.chType == 1) {
					if (conversation.callType == Conversation.CALL_TYPE_SINGLE) {
						Pd01ContactDetail contactDetailByIdAndBigId = PD01DBOperate.getInstance(getContext()).getPd01ContactDetailByKey(
								PD01Application.generalContactKey(conversation.callType, userName));
						if (contactDetailByIdAndBigId != null) {
							userName = contactDetailByIdAndBigId.getUserName();
						}

						long currentTimeMillis = System.currentTimeMillis();
						// 创建通话记录
						PD01CallDetail pd01CallDetail = new PD01CallDetail(conversation.callType + "_" + currentTimeMillis,
								conversation.srcId + "", conversation.tarId + "", conversation.callType, (isTalking ? 2 : 1), userName,
								currentTimeMillis, 0L);

						// Only the first record of a call is kept, so its start time is the first
						// active update; later updates build records that are then dropped.
						if (mPD01CallDetail == null) {
							mPD01CallDetail = pd01CallDetail;
						}

						res = R.drawable.ic_dmr_notify_channel;
					} else if (conversation.callType == Conversation.CALL_TYPE_GROUP) {
						res = R.drawable.ic_dmr_notify_group;

						long target = conversation.tarId;

						Pd01ContactDetail contactDetailByIdAndBigId = PD01DBOperate.getInstance(getContext()).getPd01ContactDetailByKey(
								PD01Application.generalContactKey(conversation.callType, "" + target));
						if (contactDetailByIdAndBigId != null) {
							channelName = contactDetailByIdAndBigId.getUserName();
						} else {
							channelName = "" + target;
						}

						long src = conversation.srcId;
						MotoInfomationBean motoInfomationBean = PD01DmrManager.getMotoInfomationBean();
						// The own radio's id is shown as the self string; other sources show their
						// contact name if one exists.
						if (conversation.callState == Conversation.CALL_STATE.TALKING && motoInfomationBean != null && (src == motoInfomationBean.motoId)) {
							userName = getContext().getString(R.string.str_self);
						} else {
							Pd01ContactDetail conductDetail = PD01DBOperate.getInstance(getContext()).getPd01ContactDetailByKey(
									PD01Application.generalContactKey(Conversation.CALL_TYPE_SINGLE, "" + src));
							if (conductDetail != null) {
								userName = conductDetail.getUserName();
							}
						}

					} else {
						res = R.drawable.ic_dmr_notify_channel;
					}
				} else if (mCurrentChannel != null && mCurrentChannel.chType == 0) {
					res = R.drawable.ic_dmr_notify_channel;
					channelName = mCurrentChannel.chName;

					if (conversation.callState == Conversation.CALL_STATE.TALKING) {
						userName = getContext().getString(R.string.str_self);
					} else {
						// On an analog channel the receive frequency is shown when not talking.
						userName = "" + mCurrentChannel.rcvFreq;
					}
				} else {
					res = R.drawable.ic_dmr_notify_channel;
				}

				// Cached so a later KEEP_LINK update can show the same names and icon.
				mLastShowName = userName;
				mLastChName = channelName;
				mLastGroupIconRes = res;
			}

			mIvAvatar.setImageResource(res);
			mSpeakerName.setText(userName);
			mGroupName.setText(channelName);
		}
	}

	/**
	 * 强制关闭窗口
	 */
	private void forceDimiss() {
		dimissFloatView();
	}

	/**
	 * 开启声音动画
	 */
	private void startVolumeAnim() {
		mHandler.removeMessages(HANDLER_STOP_VOLUME_ANIM_DELAY);
		if (mVolumeAnimDrawable == null) {
			mVolumeAnimDrawable = (AnimationDrawable) mIvSpeakAnim.getBackground();
		}

		mRlRootView.setBackgroundColor(getResources().getColor(R.color.global_main_light_green_color));
		mLlGroupUser.setVisibility(View.VISIBLE);

		if (mVolumeAnimDrawable != null) {
			if (!mVolumeAnimDrawable.isRunning()) {
				mVolumeAnimDrawable.setOneShot(false);
				mVolumeAnimDrawable.start();
			}
		}
	}

	/**
	 * 停止声音动画
	 */
	private void stopVolumeAnim() {
		if (mVolumeAnimDrawable != null) {
			if (mVolumeAnimDrawable.isRunning()) {
				mVolumeAnimDrawable.stop();
				mVolumeAnimDrawable.selectDrawable(0);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Before any slide has started, the child is drawn at a fixed end position: shown only
		// when mCurY is 0 and the status is STATUS_SHOW.
		if (mScroller == null) {
			if (mCurY == 0 && mCurStatus == STATUS_SHOW) {
				drawEndStatus(canvas, View.VISIBLE);
			} else {
				drawEndStatus(canvas, View.GONE);
			}
		} else {
			drawAnim(canvas);
		}
		super.onDraw(canvas);
		canvas.restore();
	}

	/**
	 * 画动画过程
	 * 
	 * @param canvas
	 */
	private void drawAnim(Canvas canvas) {
		canvas.save();
		// Shifting the canvas moves the whole child, so a negative mCurY draws its top part above
		// the view's edge.
		canvas.translate(0, mCurY);
		mChildView.draw(canvas);
		canvas.save();

	}

	/**
	 * 画动画结束状态
	 * 
	 * @param canvas
	 * @param status
	 */
	private void drawEndStatus(Canvas canvas, int status) {
		canvas.save();
		// A hidden end state draws the child one full height above the view.
		canvas.translate(0, status == View.GONE ? -getHeight() : 0);
		mChildView.draw(canvas);
		canvas.save();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlRootView:
				Log.i(TAG, "============force dimiss notify view.");
				// A tap dismisses only a shown banner; clearing mIsShowView lets the next non-idle
				// update show it again.
				if (mCurStatus == STATUS_SHOW) {
					forceDimiss();

					mIsShowView = false;
				}
				break;

			default:
				break;
		}

	}

}
