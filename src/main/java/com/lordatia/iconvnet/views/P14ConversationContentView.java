/*
 * Shows the header of the current call: the other party's name, an incoming or outgoing icon, a
 * status line that push-to-talk and work-mode events overwrite, and a volume bar that appears
 * briefly. EventBus callbacks run on whatever thread posts the event, so they only queue messages
 * on an internal Handler, and the UI changes run on the thread that built the view. EventBus
 * subscriptions and the volume receiver are set up in onAttachedToWindow and removed in
 * onDetachedFromWindow, which also drops queued messages and clears the text. updateStatus fills
 * the cached conversation and member lazily.
 */
package com.lordatia.iconvnet.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.Conversation;
import com.lordatia.iconvnet.controller.conference.ConversationStatus;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.PttIntercomStatus;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.lordatia.iconvnet.tetra.sj.SJTetraHolder;
import com.lordatia.iconvnet.tetra.sj.SJWorkModeManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.List;

public class P14ConversationContentView extends LinearLayout  {
	private static final String TAG = "P14ConversationTitle";
	/**
	 * Message codes that EventHandler dispatches on; onDetachedFromWindow removes every one of
	 * them.
	 */
	private static final int HANDLER_UPDATE_CONVERSATION_STATUS = 1;
	private static final int HANDLER_UPDATE_PTT_STATUS = 2;
	private static final int HANDLER_VOLUME_CHANGE = 3;
	private static final int HANDLER_UPDATE_ACTIVE_MODE=4;
	
	private EventHandler mHandler;
	
	/**
	 * Assigned only in updateStatus, from the current call, and never reset, so later refreshes
	 * keep showing the first conversation found.
	 */
	private Conversation mConversation;
	private CompanyMember mCompanyMember;
	private ImageView mIconCallStatus;
	private TextView mCallUser;
	private TextView mStatusView;
	private ImageView mIconPttStatus;
	private SeekBar mSeekBar;
	private RelativeLayout mRlVolume;
	/**
	 * Last music-stream volume seen, so the receiver can ignore broadcasts that carry no actual
	 * change.
	 */
	private int mLastestVolume;
	
	private AudioManager mAudioManager;
	private VolumeReceiver mVolumeReceiver;

	/**
	 * Read on attach; the seek bar's max is one less, so volumes 1..max map to progress 0..max-1.
	 */
	private int mStreamMaxVolume;
	
	public P14ConversationContentView(Context context) {
		this(context, null);
	}

	public P14ConversationContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public P14ConversationContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		mHandler = new EventHandler();
		int layoutId;
		// Picks the layout: the full-screen variant or the normal one, and on T60 phones a T60 or
		// W60 layout replaces either choice.
		if (ModelManager.isHoriFullScreen()) {
			layoutId = R.layout.view_p14_horizental_fullscreen_conversation_title_layout;
		} else {
			layoutId = R.layout.view_p14_conversation_title_layout;
		}

		if(T60ReceiverManager.isT60Phone()){
			if(T60ReceiverManager.isW60Phone()){
				layoutId = R.layout.view_krisum_w60_conversation_title_layout;
			}else{
				layoutId = R.layout.view_krisum_conversation_title_layout;
			}
		}

		// Inflated without attaching, so the child views can be looked up and filled before
		// addView puts the tree into this layout.
		View view = LayoutInflater.from(context).inflate(layoutId, this, false);

		mSeekBar = (SeekBar)view.findViewById(R.id.seekbar);
		mRlVolume = (RelativeLayout) view.findViewById(R.id.rl_volume);
		
		mIconCallStatus = (ImageView) view.findViewById(R.id.iconCallStatus);
		mCallUser = (TextView) view.findViewById(R.id.callUser);
		mIconPttStatus = (ImageView) view.findViewById(R.id.iconPttStatus);
		mStatusView = (TextView) view.findViewById(R.id.viewStatus);
		
		// If there is no current call yet, this returns early and the layout keeps its default
		// text.
		updateStatus();
		addView(view);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Unregistering before each register stops a second attach from subscribing twice to the
		// same event type.
		EventBus.getDefault().unregister(this, ConversationStatus.class);
		EventBus.getDefault().register(this, ConversationStatus.class);
		EventBus.getDefault().unregister(this,PttIntercomStatus.class);
		EventBus.getDefault().register(this,PttIntercomStatus.class);
		EventBus.getDefault().unregister(this,SJWorkModeManager.ACTIVE_MODE.class);
		EventBus.getDefault().register(this,SJWorkModeManager.ACTIVE_MODE.class);
		
		registerBrocastReceiver(getContext());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this, ConversationStatus.class);
		EventBus.getDefault().unregister(this, PttIntercomStatus.class);
		EventBus.getDefault().unregister(this, SJWorkModeManager.ACTIVE_MODE.class);

		// Queued updates are dropped so they don't touch a view that has left the window.
		if(mHandler != null){
			mHandler.removeMessages(HANDLER_UPDATE_CONVERSATION_STATUS);
			mHandler.removeMessages(HANDLER_UPDATE_PTT_STATUS);
			mHandler.removeMessages(HANDLER_VOLUME_CHANGE);
			mHandler.removeMessages(HANDLER_UPDATE_ACTIVE_MODE);
		}

		if(mStatusView != null){
			mStatusView.setText("");
		}
		if(mCallUser != null){
			mCallUser.setText("");
		}

		// Null-guarded inside, so a detach without a matching attach does nothing.
		unregisterReceiver(getContext());
	}

	/**
	 * 注册广播
	 */
	private void registerBrocastReceiver(Context context) {

		mVolumeReceiver = new VolumeReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
		//上下需要这两个广播
		mFilter.addAction("com.android.volume.max");
		mFilter.addAction("com.android.volume.mix");
		context.registerReceiver(mVolumeReceiver, mFilter);

		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mStreamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The receiver later sets progress to volume minus one; for example, a max of 15 gives
		// progress range 0..14, and volume 15 shows as 14, the full bar.
		mSeekBar.setMax(mStreamMaxVolume-1);

		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mSeekBar.setProgress(streamVolume);
		// Seeds the last volume so a broadcast that changes nothing does not pop up the bar.
		mLastestVolume = streamVolume;
	}


	private void unregisterReceiver(Context context) {
		if(mVolumeReceiver != null){
			context.unregisterReceiver(mVolumeReceiver);
			mVolumeReceiver = null;
		}
	}
	
	/**
	 * Resolves the member once: a group call looks up the other participant, otherwise the member
	 * is found by the conversation's uin. A null lookup is retried on the next call. This also
	 * hides the PTT icon and resets the status text, so it overrides any PTT display.
	 */
	private void updateStatus() {
		if(mConversation == null){
			mConversation = ConversationsHolder.getCurCall();
		}
		if(mConversation==null){
			return;
		}
		long uin = mConversation.getUin();

		if (mCompanyMember == null) {
			if(mConversation.isInGroupCall()) {
				mCompanyMember = getOtherMember();
			}
			else {
				mCompanyMember = GroupsHodler.getCompanyMember(uin);
			}
		}

		//设置通话状态icon
		if(ModelManager.isHoriFullScreen()){
			mIconCallStatus.setImageResource(mConversation.isIncome
					? R.drawable.conversation_icon_incall_em30
					: R.drawable.conversation_icon_outcall_em30);
		}else{
			mIconCallStatus.setImageResource(mConversation.isIncome
					? R.drawable.conversation_icon_incall
					: R.drawable.conversation_icon_outcall);
		}
		
		String userName = "";
		
		// A missing member or a null name both show as an empty name.
		if (mCompanyMember != null && mCompanyMember.getUserName() != null) {
			userName = mCompanyMember.getUserName();
		}
		Tracer.i(TAG, "userName: " + userName + " mCompanyMember: " + mCompanyMember);

		String callOngoingText = getResources().getString(R.string.str_call_ongoing);

		mCallUser.setText(userName);
		mIconPttStatus.setVisibility(View.GONE);
		mStatusView.setText(callOngoingText);
	}

	/**
	 * poc收到语音对讲时的状态显示
	 * @param status
	 */
	private void updatePttStatus(PttIntercomStatus status) {
		// Status 1 or 2 shows the current speaker, 0 restores the in-call text, and any other
		// value changes nothing. The volume bar is hidden so it does not share the area with the
		// PTT icon.
		if (status.status == 1 || status.status == 2) {
			mRlVolume.setVisibility(View.GONE);
			mIconPttStatus.setVisibility(View.VISIBLE);
			// talkType 1 means listening; every other value is shown as talking.
			boolean isListen = status.talkType == 1;

			if(ModelManager.isHoriFullScreen()){
				// Integer division into steps of 20: volumeLevel 0–19 gives 0, 45 gives 2, and 100
				// gives 5.
				int level = status.volumeLevel / 20;
				Tracer.d(TAG,"level volume = "+level);
				setImageIconForVolume(isListen,level);
			}else{
				mIconPttStatus.setImageResource(isListen?R.drawable.main_view_ptt_status_listen:R.drawable.main_view_ptt_status_talk);
			}

			CompanyMember companyMember = GroupsHodler.getCompanyMember(status.sendId);
			// Falls back to the numeric sender id when the sender is not a known company member.
			String userName = "" + status.sendId;
			if(companyMember != null){
				userName = companyMember.getUserName();
			}
			mStatusView.setText(userName);
		} else if (status.status == 0) {
			mIconPttStatus.setVisibility(View.GONE);
			mStatusView.setText(R.string.str_call_ongoing);
		}
	}

	/**
	 * Higher levels pick lower-numbered drawables: 0 maps to _4, 1 to _3, 2 to _2, and 3 to 5 to
	 * _1. Any other level leaves the previous image.
	 */
	private void setImageIconForVolume(boolean isListen, int level) {
		switch (level) {
			case 0:
				if(isListen){
					mIconPttStatus.setImageResource(R.drawable.main_view_ptt_status_listen_em30_4);
				}else{
					mIconPttStatus.setImageResource(R.drawable.main_view_ptt_status_talk_em30_4);
				}
				break;
			case 1:
				if(isListen){
					mIconPttStatus.setImageResource(R.drawable.main_view_ptt_status_listen_em30_3);
				}else{
					mIconPttStatus.setImageResource(R.drawable.main_view_ptt_status_talk_em30_3);
				}
				break;
			case 2:
				if(isListen){
					mIconPttStatus.setImageResource(R.drawable.main_view_ptt_status_listen_em30_2);
				}else{
					mIconPttStatus.setImageResource(R.drawable.main_view_ptt_status_talk_em30_2);
				}
				break;
			case 3:
			case 4:
			case 5:
				if(isListen){
					mIconPttStatus.setImageResource(R.drawable.main_view_ptt_status_listen_em30_1);
				}else{
					mIconPttStatus.setImageResource(R.drawable.main_view_ptt_status_talk_em30_1);
				}
				default:
					break;
		}
	}


	/**
	 * Registered without a scheduler Handler, so onReceive runs on the main thread.
	 */
	private class VolumeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.media.VOLUME_CHANGED_ACTION")
					|| action.equals("com.android.volume.mix")
					|| action.equals("com.android.volume.max")) {
				Tracer.e(TAG,"receiver a broadcast :"+action);
				int currentVolume= mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				Tracer.e(TAG,"currentVolume = "+currentVolume);
				// Several broadcasts can arrive for one change; only a new value updates the bar.
				if(mLastestVolume == currentVolume){
					return;
				}
				mRlVolume.setVisibility(View.VISIBLE);


				// On these devices the thumb shape changes at the ends of the range: the maximum
				// volume gets the left semicircle and volume 1 gets the right one.
				if(P14ReceiverManager.isP14EM30Phone() || GlobalReceiverManager.isSJ1Phone()){
					if(currentVolume == mStreamMaxVolume){
						mSeekBar.setThumb(getResources().getDrawable(R.drawable.seek_bar_voice_left_semicircle));
					}else if(currentVolume == 1){
						mSeekBar.setThumb(getResources().getDrawable(R.drawable.seek_bar_voice_right_semicircle));
					}else{
						mSeekBar.setThumb(getResources().getDrawable(R.drawable.seek_bar_voice_circle_em30));
					}
				}

				mSeekBar.setProgress(currentVolume-1);

				mLastestVolume = currentVolume;

				// Each change restarts the 2-second timer, so the bar stays visible while the
				// volume keeps changing and hides 2 s after the last change.
				mHandler.removeMessages(HANDLER_VOLUME_CHANGE);
				mHandler.sendEmptyMessageDelayed(HANDLER_VOLUME_CHANGE,2000);
			}
		}
	}

	/**
	 * Created with no looper argument, so it handles messages on the looper of the thread that
	 * constructed the view.
	 */
	class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_UPDATE_CONVERSATION_STATUS:
				updateStatus();
				break;
				
			case HANDLER_UPDATE_PTT_STATUS:
				updatePttStatus((PttIntercomStatus) msg.obj);
				break;
			case HANDLER_VOLUME_CHANGE:
				mRlVolume.setVisibility(View.GONE);
				break;

			case HANDLER_UPDATE_ACTIVE_MODE:
				updateActiveMode();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Finds the other party among the temporary group's members, keyed by the call's called id.
	 * With exactly two members it returns the one that isn't the logged-in account. With more than
	 * two it returns the member whose uid equals the caller. Otherwise, or when nothing matches,
	 * it returns null.
	 */
	private CompanyMember getOtherMember() {
		Conversation tempCall = ConversationsHolder.getCurCall();
		if (tempCall == null) {
			return null;
		}
		
		long otherUin = tempCall.caller;
				
		List<CompanyMember> mlist = GroupsHodler.getTempGroupCallMemberList(tempCall.called);// 对方
		if (mlist != null) {
			for (CompanyMember memder : mlist) {
				if (mlist.size() == 2) // 个人间
				{
					if (memder.getUid() != SipLoginAccountInfo.getUinNum()) {
						return memder;
					}
				} else if (mlist.size() > 2) // 群组间通话 则对方的UIN号 是当前通话记录caller的号码
				{
					if (otherUin == memder.getUid()) {
						return memder;
					}
				}
			}
		}
		return null;
	}

	////////////////////////////////////////////////////EventBus////////////////////////////////////////////////////////////////
	public void onEvent(SJWorkModeManager.ACTIVE_MODE msg){
		// Removing a pending message first folds a burst of mode events into one refresh.
		if(mHandler != null) {
			mHandler.removeMessages(HANDLER_UPDATE_ACTIVE_MODE);
			mHandler.sendEmptyMessage(HANDLER_UPDATE_ACTIVE_MODE);
		}
	}

	/**
	 * 当前模式
	 */
	public void updateActiveMode(){
		SJWorkModeManager.WORK_MODE mode = SJWorkModeManager.getInstance().getCurWorkMode();
		boolean isTetraConnected = SJTetraHolder.getInstance(BaseApplication.getContext()).getTetraStatus().isConnected();
		if(SJWorkModeManager.getInstance().isZhongjiMode()){
			Tracer.i(TAG,"tetra work mode is zhongji === isTetraConnected: "+isTetraConnected);
		}
		else if(mode == SJWorkModeManager.WORK_MODE.POC_MODE){
			Tracer.i(TAG,"tetra work mode is poc");
			Conversation conv = ConversationsHolder.getCurCall();
			if(conv != null) {
				Conference conference = ConferencesHolder.getConferenceByGid(conv.called);
				if(conference != null){
					if(conference.isOnTalk() || conference.isOnListen()){

					}else{
						mStatusView.setText(R.string.str_call_ongoing);
					}
				}
			}
		}else{
			Tracer.i(TAG,"tetra work mode is tetra === isTetraConnected: "+isTetraConnected);
			if(isTetraConnected){
				mStatusView.setText("Tetra mode");
			}
		}
	}

	public void onEvent(ConversationStatus state) {
		if (state == null) {
			return;
		}
		Tracer.d(TAG, "onEvent status: " + state.callStatus + " callType: " + state.callType);

		// Only single, video single and temporary group calls refresh the header. The event object
		// is sent along but updateStatus does not read it.
		if (state.callType == Conversation.CALL_TYPE_SINGLE_CALL
				|| state.callType == Conversation.CALL_TYPE_VIDEO_SINGLE_CALL
				|| state.callType == Conversation.CALL_TYPE_TEMP_GROUP_CALL)
			mHandler.obtainMessage(HANDLER_UPDATE_CONVERSATION_STATUS, state).sendToTarget();
			
		// Runs for every call type, directly on the posting thread, without going through the
		// handler.
		if (state.callStatus == ConversationStatus.CALL_STATUS_REFUSE_ANSWER || state.callStatus == ConversationStatus.CALL_STATUS_HANGUP) {		
			MediaOp.hangup();
		}
		
	}
	
	public void onEvent(PttIntercomStatus state) {
		if (state == null) {
			return;
		}
		Tracer.d(TAG, "onEvent status: " + state.status);
		
		// PTT events are shown only while a conversation is in progress.
		if (ConversationsHolder.isOnConversation())
			mHandler.obtainMessage(HANDLER_UPDATE_PTT_STATUS, state).sendToTarget();
	}
	
}
