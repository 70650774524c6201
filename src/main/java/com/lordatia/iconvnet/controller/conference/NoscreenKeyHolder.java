/*
 * Turns hardware key and knob presses on a screenless device into group switching, spoken prompts
 * and playback of recorded group history. Callers share one instance through getInstance, which
 * starts a background HandlerThread. Its EventHandler runs the delayed steps: the 5-second timeout
 * that commits a group picked with the channel keys, the 120 ms debounce of change-group
 * broadcasts, and the reset of the history playback index. The chosen group is the static 1-based
 * position mFrequencyNum in the sorted group list. It is seeded from the active conference and
 * wrapped before enterSelectGroup enters the group. EventBus events clear the cached history or
 * arm the playback reset.
 */
package com.lordatia.iconvnet.controller.conference;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.RecordPlayStatus;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.ChatGroup;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.op.ChatHistoryOp;
import com.lordatia.iconvnet.database.op.GroupDBOperate;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.utils.LEDUtil;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NoscreenKeyHolder {
	private static final String TAG = "NoscreenKeyHolder";

	/**
	 * Message codes dispatched by EventHandler.handleMessage on the background thread.
	 */
	private static final int HANDLER_PLAY_HISTORY = 1;
	private static final int HANDLER_UPDATE_HISTORY = 2;
	private static final int HANDLER_ENTER_CHANGE_GROUP_MODE = 3;
	private static final int HANDLER_CHANGE_ACTIVE_GROUP = 4;
	/**
	 * True while the channel keys are browsing groups without entering them. selectGroupByChannel
	 * only acts while it is set, and the 5-second timer or enterSelectGroup clears it.
	 */
	public static boolean mChangeGroupMode = false;
	/**
	 * 1-based position of the chosen group in the list sorted by
	 * GroupsHodler.mChatGroupComparator. -1 means unset, and checkGroupList then seeds it from the
	 * active conference.
	 */
	public static int mFrequencyNum = -1;

	private static NoscreenKeyHolder sInstance = null;

	private Context mContext = null;
	private EventHandler mHandler;
	private HandlerThread mHandlerThread = null;
	private static String HANDLERTHREAD_NAME = "noscreenkeyholder_handlethread";

	/**
	 * Index in mHistoryDetail of the next record playHistory will play. It resets to 0 on
	 * wraparound, on stop, on a history update or when the playback timeout fires.
	 */
	private static int mCurPlayHistoryIndex = 0;// 当前正在播放的是第几个历史记录

	/**
	 * Cached history of the active conference. playHistory loads it lazily, and a history-update
	 * event sets it back to null so the next play reloads it.
	 */
	private List<ConfHistoryDetail> mHistoryDetail = null;

	/****************** 对外接口列表 ******************/
	public static NoscreenKeyHolder getInstance(Context context) {
		// The unsynchronized null test is only a shortcut. initial repeats it under the class
		// lock, so concurrent first calls still create a single instance.
		if (sInstance == null)
			initial(context);
		return sInstance;
	}

	public synchronized static void initial(Context context) {
		if (sInstance == null) {
			sInstance = new NoscreenKeyHolder();
		}
		// start runs on every call to initial, but it builds the context and handler thread only
		// the first time. Later calls just renew the EventBus subscriptions.
		sInstance.start(context);
	}

	public synchronized static void release(Context context) {
		if (sInstance != null) {
			// stop quits the handler thread before the reference is cleared, so a later
			// getInstance builds a fresh instance and thread.
			sInstance.stop();
			sInstance = null;
		}
	}

	/****************************切换群组****************************/

	/**
	 * 通过通道键选择群组并播报组名
	 * 
	 * @param context
	 * @param isUpOrDown
	 *            true为向上切换组
	 */
	public void selectGroupByChannel(Context context, boolean isUpOrDown) {
		// During SOS no group key has any effect; the same guard opens each group-changing method.
		if (JNIMediaManager.mIsSosStatus) {
			Tracer.d(TAG,
					"selectGroupByChannel current is sos status.can't change group.");
			return;
		}

		// Group selection applies only in the CROWD chat type.
		if (NoscreenKeyManager.chatType != NoscreenKeyManager.CHAT_TYPE.CROWD) {
			return;
		}
		// 如果在切换组模式中，先停止之前的计时，切换组之后再重新计时。
		if (mChangeGroupMode) {
			// Each turn restarts the 5-second timeout. The group is entered only 5 s after the
			// last turn, when EventHandler calls enterSelectGroup.
			getHandler().removeMessages(HANDLER_ENTER_CHANGE_GROUP_MODE);
			getHandler().sendEmptyMessageDelayed(
					HANDLER_ENTER_CHANGE_GROUP_MODE, 5 * 1000);
			List<ChatGroup> groupsList = GroupsHodler.getGroupsList();
			// Sorted in place with the same comparator enterSelectGroup uses, so position
			// mFrequencyNum names the same group in both.
			Collections.sort(groupsList, GroupsHodler.mChatGroupComparator);
			// Besides rejecting an empty list, checkGroupList seeds mFrequencyNum from the active
			// group when it is -1.
			if (!checkGroupList(context, groupsList)) {
				return;
			}
			if (isUpOrDown) {
				mFrequencyNum++;
			} else {
				mFrequencyNum--;
			}
			// Wraps at both ends. With 4 groups, 4 stepped up becomes 5 and wraps to 1, and 1
			// stepped down becomes 0 and wraps to 4. An unset -1 stepped up gives 0 and lands on
			// the last group.
			if (mFrequencyNum > groupsList.size()) {
				mFrequencyNum = 1;
			}
			if (mFrequencyNum <= 0) {
				mFrequencyNum = groupsList.size();
			}
			Tracer.e(TAG, "mFrequencyNum: " + mFrequencyNum + " isIncrease: "
					+ isUpOrDown + " size: " + groupsList.size());
			// Only the name is spoken here; the group is entered later, when the timer fires.
			ChatGroup chatGroup = groupsList.get(mFrequencyNum - 1);
			if (chatGroup != null && chatGroup.getGroupName() != null) {
				SpeechMgr instance = SpeechMgr.getInstance(context);
				// 先停止当前播报，再播报选择的组名
				instance.stopTts();
				instance.speakText(chatGroup.getGroupName());
			} else {
				Tracer.w(TAG, "无法播报群组，chatGroup is null.");
			}
		}
	}

	/**
	 * Unlike selectGroupByChannel, steps the position and enters the group at once, with no browse
	 * mode or timer.
	 */
	public void changeGroupByNoPolarity(Context context, boolean isUpOrDown) {
		if (JNIMediaManager.mIsSosStatus) {
			Tracer.d(TAG,
					"selectGroupByChannel current is sos status.can't change group.");
			return;
		}

		if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
			// This list is sorted before mFrequencyNum is seeded and stepped, as in
			// selectGroupByChannel. enterSelectGroup sorts it again before it reads the position.
			List<ChatGroup> groupsList = GroupsHodler.getGroupsList();
			// The null check lets checkGroupList speak the no-group prompt instead of
			// Collections.sort throwing on a null list.
			if (groupsList != null) {
				Collections.sort(groupsList, GroupsHodler.mChatGroupComparator);
			}
			if (!checkGroupList(context, groupsList)) {
				return;
			}
			if (isUpOrDown) {
				mFrequencyNum++;
			} else {
				mFrequencyNum--;
			}
			if (mFrequencyNum > groupsList.size()) {
				mFrequencyNum = 1;
			}
			if (mFrequencyNum <= 0) {
				mFrequencyNum = groupsList.size();
			}
			Tracer.e(TAG, "mFrequencyNum: " + mFrequencyNum + " isIncrease: "
					+ isUpOrDown + " size: " + groupsList.size());
			// enterSelectGroup reads mFrequencyNum, so it must run after the wrap above.
			enterSelectGroup();
		}
	}

	/**
	 * 切换到指定组
	 * 
	 * @param context
	 * @param isFirst
	 *            切换到第一组
	 * @param isLast
	 *            切换到最后一组
	 */
	public void changeToGroup(Context context, boolean isFirst, boolean isLast) {
		if (JNIMediaManager.mIsSosStatus) {
			Tracer.d(TAG,
					"selectGroupByChannel current is sos status.can't change group.");
			return;
		}

		if (NoscreenKeyManager.chatType == NoscreenKeyManager.CHAT_TYPE.CROWD) {
			List<ChatGroup> groupsList = GroupsHodler.getGroupsList();
			Collections.sort(groupsList, GroupsHodler.mChatGroupComparator);
			if (!checkGroupList(context, groupsList)) {
				return;
			}
			// If neither flag is set, mFrequencyNum keeps its current or seeded value. If both are
			// set, isLast wins because it is applied second.
			if (isFirst) {
				mFrequencyNum = 1;
			}
			if (isLast) {
				mFrequencyNum = groupsList.size();
			}
			Tracer.e(TAG, "mFrequencyNum: " + mFrequencyNum + " size: "
					+ groupsList.size());
			enterSelectGroup();
		}
	}

	/**
	 * Enters the group at position mFrequencyNum and leaves browse mode. The change methods call
	 * it directly, and the 5-second timeout calls it through EventHandler.
	 */
	public void enterSelectGroup() {
		// Clearing the mode first also schedules the LED refresh. It speaks the exit prompt only
		// while mFrequencyNum is still -1.
		setChangeGroupMode(false);
		getHandler().removeMessages(HANDLER_ENTER_CHANGE_GROUP_MODE);
		if (JNIMediaManager.mIsSosStatus) {
			Tracer.d(TAG,
					"enterSelectGroup current is sos status.can't change group.");
			return;
		}
		List<ChatGroup> groupList = GroupsHodler.getGroupsList();
		// A position outside 1..size, including the unset -1, leaves the groups unchanged.
		if (groupList != null && mFrequencyNum <= groupList.size()
				&& mFrequencyNum > 0) {
			Collections.sort(groupList, GroupsHodler.mChatGroupComparator);
			ChatGroup chatGroup = groupList.get(mFrequencyNum - 1);
			long curActiveGid = ConferencesHolder.getActivedConferenceID();
			// A group with gid 0 is never entered.
			if (chatGroup == null || chatGroup.getGid() == 0) {
				return;
			}
			Tracer.d(
					TAG,
					"使用旋钮切换群组。userName: " + chatGroup.getGroupName()
							+ " newGid: " + chatGroup.getGid() + " oldGid: "
							+ curActiveGid);
			// When group monitoring is unavailable or group scan is off in the settings, only this
			// group is entered. Otherwise the device keeps listening to every entered conference
			// and makes this one active.
			if (!FunctionSetManager.canGroupMonitor()
					|| !SPSettingsUtils.loadGroupScan()) {// 单监听方式，则直接进入某组
				ConferencesHolder.enterSingleGroup(chatGroup.getGid());
			} else {
				// Collects the group ids of every entered conference and passes them with the
				// target gid to enterManyGroups. If the target is already one of them,
				// MediaOp.enterActiveGroup is also called for it.
				List<Long> mListenedGids = new ArrayList<Long>();
				ArrayList<Conference> mEnteredList = ConferencesHolder
						.getEnteredConferenceList();
				if (mEnteredList != null) {
					for (Conference conference : mEnteredList) {
						mListenedGids.add(conference.groupId);
					}
				}
				ConferencesHolder.getInstance(mContext).enterManyGroups(
						mListenedGids, chatGroup.getGid(), false);
				if (mListenedGids.contains(chatGroup.getGid())) {
					MediaOp.enterActiveGroup(chatGroup.getGid());
				}
			}

		}
	}

	/**
	 * Switching on speaks the enter prompt and arms the 5-second commit timer. Switching off
	 * schedules an LED refresh that matches the active conference's state.
	 */
	public void setChangeGroupMode(boolean change) {
		mChangeGroupMode = change;
		// Any pending timeout is cancelled in both directions, so turning the mode on again
		// restarts the full 5 seconds.
		getHandler().removeMessages(HANDLER_ENTER_CHANGE_GROUP_MODE);
		if (mChangeGroupMode) {
			SpeechMgr.getInstance(mContext).speakText(
					mContext.getResources().getString(
							R.string.voice_enter_switch_group_mode));
			getHandler().sendEmptyMessageDelayed(
					HANDLER_ENTER_CHANGE_GROUP_MODE, 5 * 1000);
		} else {
			// The exit prompt is spoken only when no group was chosen, that is, when the position
			// is -1.
			if (mFrequencyNum == -1) {
				SpeechMgr.getInstance(mContext).speakText(
						mContext.getResources().getString(
								R.string.voice_exit_switch_group_mode));
			}

			final Conference conference = ConferencesHolder
					.getActivedConference();
			if (conference != null) {
				// The LED refresh runs 200 ms later on the handler thread, using the conference
				// captured now. A conference that is neither listening nor talking leaves the LED
				// unchanged.
				getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 更新灯的状态
						if (conference.isOnListen()) {
							// 离开后回到监听状态
							LEDUtil.notififyLed(BaseApplication.getContext(),
									1);
						} else if (conference.isOnTalk()) {
							// 离开后回到讲话状态
							LEDUtil.notififyLed(BaseApplication.getContext(),
									0);
						}
					}
				}, 200);
			}
		}
	}

	public void changeKnobGroup(int changeFrequencyNum) {
		// The position is stored before the SOS and chat-type checks, so it stays set even when
		// the switch is refused.
		mFrequencyNum = changeFrequencyNum;

		if (JNIMediaManager.mIsSosStatus) {
			Tracer.d(TAG,
					"selectGroupByChannel current is sos status.can't change group.");
			return;
		}

		if (NoscreenKeyManager.chatType != NoscreenKeyManager.CHAT_TYPE.CROWD) {
			return;
		}
		List<ChatGroup> groupsList = GroupsHodler.getGroupsList();
		Collections.sort(groupsList, GroupsHodler.mChatGroupComparator);
		// checkKnobGroupList takes the knob value as given, with no wrap. For -1 or a value above
		// the list size, it speaks the no-group prompt and the method stops.
		if (!checkKnobGroupList(mContext, groupsList, mFrequencyNum)) {
			return;
		}
		Tracer.e(TAG, "frequencyNum: " + mFrequencyNum + ", size: "
				+ groupsList.size());
		ChatGroup chatGroup = groupsList.get(mFrequencyNum - 1);
		if (chatGroup != null && chatGroup.getGroupName() != null) {
			// Here ModelManager.isSupportGroupScan picks multi-group or single-group entry, not
			// the monitor and settings test used by enterSelectGroup.
			if (ModelManager.isSupportGroupScan()) {
				List<Long> mListenedGids = new ArrayList<Long>();
				ArrayList<Conference> mEnteredList = ConferencesHolder
						.getEnteredConferenceList();
				if (mEnteredList != null) {
					for (Conference conference : mEnteredList) {
						mListenedGids.add(conference.groupId);
					}
				}
				ConferencesHolder.getInstance(mContext).enterManyGroups(
						mListenedGids, chatGroup.getGid(), false);
				if (mListenedGids.contains(chatGroup.getGid())) {
					MediaOp.enterActiveGroup(chatGroup.getGid());
				}
			} else {// 单监听方式，则直接进入某组
				ConferencesHolder.enterSingleGroup(chatGroup.getGid());
			}
		} else {
			Tracer.w(TAG, "无法播报群组，chatGroup is null.");
		}
	}

	/**
	 * Each call plays the next record of the active conference's history and wraps to the first
	 * after the last. With 3 records, successive calls play index 0, 1, 2, then 0 again.
	 */
	public void playHistory() {
		// Cancels a pending index reset, so a press within the timeout after playback ends
		// continues from the next record.
		mHandler.removeMessages(HANDLER_PLAY_HISTORY);

		// The list is loaded once for the conference active at that moment and then reused until a
		// history-update event nulls it.
		if (mHistoryDetail == null) {
			mHistoryDetail = GroupDBOperate.getInstance(mContext)
					.getChatHistoryDetail(
							ConferencesHolder.getActivedConferenceID());
		}
		if (mHistoryDetail != null && mHistoryDetail.size() > 0) {
			if (mCurPlayHistoryIndex >= mHistoryDetail.size()) {
				Tracer.i(TAG, "mCurPlayHistoryIndex = " + mCurPlayHistoryIndex
						+ ", mHistoryDetail.size() = " + mHistoryDetail.size());
				mCurPlayHistoryIndex = 0;
			}
			ConfHistoryDetail confHistoryDetail = mHistoryDetail
					.get(mCurPlayHistoryIndex);
			Tracer.d(TAG, "playHistory,当前播放第" + mCurPlayHistoryIndex
					+ "条历史记录 path: " + confHistoryDetail.getKey() + " time: "
					+ confHistoryDetail.getLength());
			MediaOp.startPlayRecordFile(confHistoryDetail.getKey());

			// Advanced after playback starts, so the next call plays the following record.
			mCurPlayHistoryIndex++;
		} else {
			Tracer.w(TAG, "playHistory 抱歉，当前没有历史记录。");
		}
	}

	/**
	 * Resetting the index makes the next playHistory start from the first record.
	 */
	public void stopPlayHistory() {
		Tracer.d(TAG, "stopPlayHistory 停止播放历史记录。");
		mCurPlayHistoryIndex = 0;
		MediaOp.startPlayRecordFile("");
	}

	/**
	 * Percentage thresholds: above 60 is high, at or below the low threshold is low, and anything
	 * in between gets the middle message.
	 */
	public static final float SCALE_BATTERY_HIGH = 60;// 高电量条件
	public static final float SCALE_BATTERY_LOW = 15;// 低电量条件
	public static final float SCALE_BATTERY_LOW_COM = 20;// 低电量条件,用于指定渠道

	/**
	 * Speaks the battery level only when the active conference is neither talking nor listening. A
	 * percentage of 0 or less, which getBatteryPct returns on one model, speaks nothing.
	 */
	public void playPowerLevel() {
		Tracer.w("NoscreenKeyHolder", "--- 收到提示电量的消息 ----");

		Conference activedConference = ConferencesHolder
				.getActivedConference();
		if (activedConference != null
				&& (activedConference.isOnTalk() || activedConference
						.isOnListen())) {
			Tracer.w(TAG, "播报电量失败，isOnTalk: "
					+ activedConference.isOnTalk() + " isOnListen: "
					+ activedConference.isOnListen());
			return;
		}
		int batteryPct = getBatteryPct();
		Tracer.w(TAG, batteryPct + "");
		if (batteryPct <= 0) {
			return;
		}
		String speakString = "";
		try {
			// 指定渠道低电量检测使用20
			float lowBatteryPct = SCALE_BATTERY_LOW;
			// For this channel the low band widens: 18% is middle with the default 15 but low with
			// 20.
			if ("170.onecomm".equals(GlobalDefine.getChannel())) {
				lowBatteryPct = SCALE_BATTERY_LOW_COM;
			}

			// For example, 75% gives the high message, 40% the middle one and 10% the low one. The
			// percentage is formatted into the string with Locale.US.
			if (batteryPct > SCALE_BATTERY_HIGH) {
				speakString = mContext.getResources().getString(
						R.string.voice_battery_high)
						+ ","
						+ String.format(
								Locale.US,
								mContext.getResources().getString(
										R.string.voice_battery_high_percentage),
								batteryPct);
			} else if (batteryPct <= lowBatteryPct) {
				speakString = mContext.getResources().getString(
						R.string.voice_battery_low)
						+ ","
						+ String.format(
								Locale.US,
								mContext.getResources().getString(
										R.string.voice_battery_low_percentage),
								batteryPct);
			} else {
				speakString = mContext.getResources().getString(
						R.string.voice_battery_middle)
						+ ","
						+ String.format(
								Locale.US,
								mContext.getResources().getString(
										R.string.voice_battery_high_percentage),
								batteryPct);
			}
			// Any exception while building or speaking the text is logged and swallowed, and
			// nothing is spoken.
			SpeechMgr.getInstance(mContext).speakPowerLevelText(speakString);
		} catch (Exception e) {
			Tracer.w(TAG, e.toString());
		}
	}

	/**
	 * 电量和其它信息一起播报
	 */
	public void playPowerLevelAnd(String fromInfo) {
		Tracer.w("NoscreenKeyHolder", "--- 收到提示电量的消息 ----");

		Conference activedConference = ConferencesHolder
				.getActivedConference();
		if (activedConference != null
				&& (activedConference.isOnTalk() || activedConference
						.isOnListen())) {
			Tracer.w(TAG, "播报电量失败，isOnTalk: "
					+ activedConference.isOnTalk() + " isOnListen: "
					+ activedConference.isOnListen());
			return;
		}
		int batteryPct = getBatteryPct();
		Tracer.w(TAG, batteryPct + "");
		if (batteryPct <= 0) {
			return;
		}

		String speakString = "";
		try {
			if (batteryPct > SCALE_BATTERY_HIGH) {
				speakString = mContext.getResources().getString(
						R.string.voice_battery_high)
						+ ","
						+ String.format(
								Locale.US,
								mContext.getResources().getString(
										R.string.voice_battery_high_percentage),
								batteryPct);
			} else if (batteryPct < SCALE_BATTERY_LOW) {
				speakString = mContext.getResources().getString(
						R.string.voice_battery_low)
						+ ","
						+ String.format(
								Locale.US,
								mContext.getResources().getString(
										R.string.voice_battery_low_percentage),
								batteryPct);
			} else {
				speakString = mContext.getResources().getString(
						R.string.voice_battery_middle)
						+ ","
						+ String.format(
								Locale.US,
								mContext.getResources().getString(
										R.string.voice_battery_high_percentage),
								batteryPct);
			}

			// The level text and fromInfo are joined by three comma separators.
			speakString = speakString + ", " + ", " + ", " + fromInfo;
			SpeechMgr.getInstance(mContext)
					.speakPowerLevelText(speakString);
		} catch (Exception e) {
			Tracer.w(TAG, e.toString());
		}
	}

	/**
	 * Speaks the account's user name only when an active conference exists and is idle, the login
	 * is valid and no conversation is in progress. An empty name speaks nothing.
	 */
	public void playUserName() {
		Conference activedConference = ConferencesHolder
				.getActivedConference();
		if (activedConference == null || activedConference.isOnTalk()
				|| activedConference.isOnListen()) {
			return;
		}

		if (!SipLoginAccountInfo.isValid()) {
			return;
		}

		if (ConversationsHolder.isOnConversation()) {
			return;
		}
		String userName = SipLoginAccountInfo.getUserName();
		if (!TextUtils.isEmpty(userName)) {
			SpeechMgr.getInstance(mContext).speakText(userName);
		}
	}

	/**
	 * 播报组名
	 */
	public void playGroup() {
		Conference activedConference = ConferencesHolder
				.getActivedConference();
		if (activedConference == null || activedConference.isOnTalk()
				|| activedConference.isOnListen()) {
			return;
		}

		if (!SipLoginAccountInfo.isValid()) {
			return;
		}

		if (ConversationsHolder.isOnConversation()) {
			Tracer.w(TAG, "正在通话。");
			return;
		}
		String userGroupName = "";

		if (activedConference != null && activedConference.group != null) {
			userGroupName = activedConference.group.getGroupName();
		} else {
			SpeechMgr.getInstance(mContext).speakText(
					mContext.getString(R.string.voice_ptt_data_initing));
			return;
		}

		if (!StringUtil.emptyString(userGroupName)) {
			SpeechMgr.getInstance(mContext).speakText(
					userGroupName);
		}
	}

	/**
	 * Speaks the version label followed by StringUtil.getVersionCode when the active conference is
	 * idle and no conversation is running; no login check is made here.
	 */
	public void playAppVersion() {
		Conference activedConference = ConferencesHolder
				.getActivedConference();
		if (activedConference == null || activedConference.isOnListen()
				|| activedConference.isOnTalk()) {
			return;
		}
		if (ConversationsHolder.isOnConversation()) {
			Tracer.i(TAG, "正在通话。。");
			return;
		}
		String appVersion = StringUtil.getVersionCode(mContext);
		if (!TextUtils.isEmpty(appVersion)) {
			Tracer.i(TAG, "-播报版本号-");
			SpeechMgr.getInstance(mContext).speakText(
					",,," + mContext.getString(R.string.str_version_code)
							+ appVersion);
		}
	}

	/**
	 * Debounces change-group broadcasts. Each call replaces any pending request and posts a new
	 * one 120 ms later, so a burst within 120 ms switches once, in the direction of the last call.
	 * The switch itself runs on the handler thread.
	 */
	public synchronized void dealChangeGroupBroadcast(boolean isUpOrDown) {
		mHandler.removeMessages(HANDLER_CHANGE_ACTIVE_GROUP);
		Message msg = mHandler.obtainMessage();
		msg.what = HANDLER_CHANGE_ACTIVE_GROUP;
		msg.obj = isUpOrDown;
		mHandler.sendMessageDelayed(msg, 120);
	}

	/****************** 对外接口列表--完****************** */

	/****************** private function *********************/
	private void start(Context context) {
		// EventBus subscriptions are renewed on each start, while the context and handler thread
		// are created only while mContext is null, which is once per instance.
		registerEventbus();
		synchronized (this) {
			if (mContext == null) {
				// Keeps the application context, which lives as long as the process, so the static
				// instance holds no shorter-lived context.
				mContext = context.getApplicationContext();
				mHandlerThread = new HandlerThread(HANDLERTHREAD_NAME);
				mHandlerThread.start();
				mHandler = new EventHandler(mHandlerThread.getLooper());
			}
		}
	}

	private void stop() {
		unregisterEventbus();
		synchronized (this) {
			if (mContext != null) {
				if (mHandlerThread != null) {
					// Stops the looper thread and drops the handler; once the looper quits, its
					// pending delayed messages are not delivered.
					mHandlerThread.interrupt();
					mHandlerThread.quit();
					mHandlerThread = null;
				}
				mHandler = null;
				mContext = null;
			}
		}
	}

	private void registerEventbus() {
		// Each event type is unregistered before it is registered, so a repeated start does not
		// register the same subscriber twice.
		EventBus.getDefault().unregister(this,
				ChatHistoryOp.ChatHistoryUpdatedMsg.class);
		EventBus.getDefault().register(this,
				ChatHistoryOp.ChatHistoryUpdatedMsg.class);
		EventBus.getDefault().unregister(this, RecordPlayStatus.class);
		EventBus.getDefault().register(this, RecordPlayStatus.class);
	}

	private void unregisterEventbus() {
		EventBus.getDefault().unregister(this,
				ChatHistoryOp.ChatHistoryUpdatedMsg.class);
		EventBus.getDefault().unregister(this, RecordPlayStatus.class);
	}

	/**
	 * Reads the sticky battery broadcast: registerReceiver with a null receiver returns the last
	 * ACTION_BATTERY_CHANGED intent without subscribing.
	 */
	public int getBatteryPct() {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent intent = mContext.registerReceiver(null, ifilter);

		int status = intent
				.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;

		int level = intent
				.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent
				.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Level over scale gives the percentage, truncated. For example, level 45 with scale 50
		// gives 90.
		int batteryPct = (int) ((level / (float) scale) * 100);

		// On models whose name contains this text the method returns -1, so both battery
		// announcements stay silent.
		if (Build.MODEL.contains("Q726")) {
			return -1;
		}
		if (Build.MODEL.contains("Q726")) {
			int voltage = intent.getIntExtra(
					BatteryManager.EXTRA_VOLTAGE, 3500);
			Tracer.w(TAG, "电压是：" + voltage);
			int percent = (int) (((voltage - 3500) / 700f) * 100);
			Tracer.w(TAG, "算出的电量百分比是：" + percent);
			batteryPct = percent > 100 ? 100 : percent;
			batteryPct = batteryPct <= 0 ? 1 : batteryPct;
		}

		return batteryPct;
	}

	/**
	 * Returns false, after speaking the no-group prompt, for a null or empty list, the unset -1 or
	 * a position past the end.
	 */
	private boolean checkKnobGroupList(Context context,
			List<ChatGroup> groupsList, int knobFrequencyNum) {
		if (groupsList == null || groupsList.size() == 0
				|| knobFrequencyNum == -1 || knobFrequencyNum > groupsList.size()) {
			SpeechMgr.getInstance(context).speakText(
					context.getString(R.string.voice_ptt_no_group));
			return false;
		}
		return true;
	}

	private boolean checkGroupList(Context context,
			List<ChatGroup> groupsList) {
		// A null or empty list speaks the no-group prompt and stops the caller.
		if (groupsList == null || groupsList.size() == 0) {
			SpeechMgr.getInstance(context).speakText(
					context.getString(R.string.voice_ptt_no_group));
			return false;
		}
		
		// Seeds an unset position from the active conference: if its id sits at index 2,
		// mFrequencyNum becomes 3. When no group matches it stays -1, and the stepping callers
		// then land on the last group going either up or down.
		if (mFrequencyNum == -1) {
			for (int i = 0; i < groupsList.size(); i++) {
				if (groupsList.get(i).getGid() == ConferencesHolder
						.getActivedConferenceID()) {
					mFrequencyNum = i + 1;
				}
			}
		}
		return true;
	}
	
	/**
	 * 切换群组接口。供外部其它按键调用。
	 * 
	 * @param isNext
	 *            true-下一组 false-上一组
	 */
	private void changeGroupByKey(boolean isNext) {
		// 快捷键切换群组，判断当前是否有正在讲话、监听、呼叫中等会话，如果正在会话则不允许切换活跃组
		Conference curConference = ConferencesHolder.getActivedConference();
		if (curConference != null
				&& (curConference.isListening()
						|| curConference.isTalking() || ConversationsHolder
							.isOnConversation())) {
			Tracer.i(TAG, "正在ptt讲话或呼叫中，不允许快捷键切换活跃群curConference: "
					+ curConference);
			return;
		}

		// Sorted in place with the shared comparator, so the neighbour chosen here matches the
		// positions used by the knob and channel methods.
		List<ChatGroup> groupList_src = GroupsHodler.getGroupsList();

		if (groupList_src != null && groupList_src.size() > 0) {
			List<ChatGroup> groupList = groupList_src;
			Collections.sort(groupList, GroupsHodler.mChatGroupComparator);
			ChatGroup curActiveGroup = GroupsHodler
					.getGroup(ConferencesHolder.getActivedConferenceID());

			ChatGroup chatGroup = null;
			if (curActiveGroup != null) {
				// 当前活跃组在集合中的索引
				int actIndex = -1;
				// The active group is found by reference identity, so it must be the same object
				// the list holds. Otherwise actIndex stays -1 and nothing changes.
				for (ChatGroup chatGroup_temp : groupList) {
					if (chatGroup_temp == curActiveGroup) {
						actIndex = groupList.indexOf(chatGroup_temp);
						break;
					}
				}

				if (actIndex == -1) {
					// 活跃群组不在群组列表中
					Tracer.i(TAG, "快捷键切换群组，actIndex == -1");
					return;
				}

				// Wraps around: with 5 groups, next from index 4 goes to index 0, and previous
				// from index 0 goes to index 4.
				if (isNext) {
					// actIndex下标超出范围，则默认设为第一组
					if (++actIndex >= groupList.size()) {
						chatGroup = groupList.get(0);
					} else {
						chatGroup = groupList.get(actIndex);
					}
				} else {
					if (--actIndex < 0) {
						chatGroup = groupList.get(groupList.size() - 1);
					} else {
						chatGroup = groupList.get(actIndex);
					}
				}
			} else {// 当前没有活跃群组，则切换到第一个/最后一个
				chatGroup = isNext ? groupList.get(0) : groupList.get(groupList
						.size() - 1);
			}

			if (chatGroup != null) {
				Tracer.i(TAG,
						"快捷键切换群组，有监听群，直接切换活跃群。groupName: "
								+ chatGroup.getGroupName() + " gid: "
								+ chatGroup.getGid());
				// Uses the same multi-group entry as enterSelectGroup, chosen here by
				// ModelManager.isSupportGroupScan.
				if (ModelManager.isSupportGroupScan()) {// 多监听切换方式
					List<Long> mListenedGids = new ArrayList<Long>();
					ArrayList<Conference> mEnteredList = ConferencesHolder
							.getEnteredConferenceList();
					if (mEnteredList != null) {
						for (Conference conference : mEnteredList) {
							mListenedGids.add(conference.groupId);
						}
					}
					ConferencesHolder.getInstance(mContext).enterManyGroups(
							mListenedGids, chatGroup.getGid(), false);
					if (mListenedGids.contains(chatGroup.getGid())) {
						MediaOp.enterActiveGroup(chatGroup.getGid());
					}
				} else { // 单监听方式，则直接进入某组
					ConferencesHolder.enterSingleGroup(chatGroup.getGid());
				}
			} else {
				Tracer.i(TAG, "快捷键切换群组，无可用群组。");
			}
		}
	}

	/**
	 * Recreates the thread and handler if stop or a dead thread left none, so timers can still be
	 * scheduled. The new handler replaces mHandler.
	 */
	private EventHandler getHandler() {
		if (mHandlerThread == null || !mHandlerThread.isAlive()) {
			mHandlerThread = new HandlerThread(HANDLERTHREAD_NAME);
			mHandlerThread.start();

			mHandler = new EventHandler(mHandlerThread.getLooper());
		}
		return mHandler;
	}

	/**
	 * Runs on the HandlerThread's looper, so every case here, including enterSelectGroup and
	 * changeGroupByKey, runs off the caller's thread.
	 */
	class EventHandler extends Handler {
		public EventHandler(Looper looper) {// 指定了looper后就是在子线程中执行，如果不指定就是在主线程中执行
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Fires some seconds after a record finishes with no new play, so the next playHistory
			// starts from the first record again.
			case HANDLER_PLAY_HISTORY:
				Tracer.d(
						TAG,
						"HANDLER_PLAY_HISTORY 规定时间没有按下播放，则不再播放下一条，清零，下次播放则从第一条开始.mCurPlayHistoryIndex: "
								+ mCurPlayHistoryIndex);
				mCurPlayHistoryIndex = 0;
				break;

			// A new history arrived: dropping the cached list makes playHistory reload it,
			// starting from the first record.
			case HANDLER_UPDATE_HISTORY:
				Tracer.d(TAG,
						"HANDLER_UPDATE_HISTORY 有新的语音历史记录.mCurPlayHistoryIndex: "
								+ mCurPlayHistoryIndex);
				mCurPlayHistoryIndex = 0;
				mHistoryDetail = null;
				break;
			// Browse timeout: enters the chosen group first, because enterSelectGroup reads the
			// position. It then unsets the position, so the next browse seeds it from the new
			// active group.
			case HANDLER_ENTER_CHANGE_GROUP_MODE:
				enterSelectGroup();
				mChangeGroupMode = false;
				mFrequencyNum = -1;
				break;
			
			case HANDLER_CHANGE_ACTIVE_GROUP:
				// msg.obj carries the boxed direction set by dealChangeGroupBroadcast.
				changeGroupByKey(((Boolean)msg.obj).booleanValue());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * eventbus
	 */

	public void onEvent(ChatHistoryOp.ChatHistoryUpdatedMsg event) {
		// Hands the reset to the handler thread, where the index and the cached list are cleared
		// together.
		getHandler().sendEmptyMessage(HANDLER_UPDATE_HISTORY);
	}

	/**
	 * 播放状态改变
	 */
	public void onEvent(RecordPlayStatus playStatus) {
		if (playStatus != null) {
			// Status 3 is handled as the end of playback, as the log says; other statuses are
			// ignored.
			if (playStatus.status == 3) {
				Tracer.d(TAG, "onEvent 历史语音记录播放结束。");
				// 播放结束，移除延迟的消息，超时后重置播放索引
				mHandler.removeMessages(HANDLER_PLAY_HISTORY);
				// The reset delay is 3 s, or 5 s on the two listed models. A playHistory call
				// before it expires cancels the reset and continues with the next record.
				int timeout = 3000;
				if ("S100".equals(Build.MODEL)
						|| "PU1Z".equals(Build.MODEL)) {
					timeout = 5 * 1000;
				}
				mHandler.sendEmptyMessageDelayed(HANDLER_PLAY_HISTORY, timeout);
			}
		} else {
			Tracer.w(TAG, "playStatus is null.");
			return;
		}
	}
}
