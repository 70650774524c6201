/*
 * Builds the personal settings page as a LinearLayout that inflates a list of SettingsItemView
 * rows, shows the signed-in account and app version, and hides rows by device model and
 * configuration. EventBus events delivered while the view is attached are turned into messages for
 * the inner EventHandler, which refreshes the account row, the version row or row visibility on
 * the thread that built the view. Clicks do one of four things: open another settings activity,
 * flip a stored setting (group scan, do-not-disturb, master mode), start a manual update check, or
 * end the session and kill the app.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.BluetoothConnectActivity;
import com.lordatia.iconvnet.activity.DisplayActivity;
import com.lordatia.iconvnet.activity.NavigationbarSortActivity;
import com.lordatia.iconvnet.activity.OtherSettingsActivity;
import com.lordatia.iconvnet.activity.UserInfomationActivity;
import com.lordatia.iconvnet.activity.VersionSettingsActivity;
import com.lordatia.iconvnet.activity.WarningToneSettings;
import com.lordatia.iconvnet.bean.BaseMsg;
import com.lordatia.iconvnet.bean.StopSessionBean;
import com.lordatia.iconvnet.bean.UpdateUserNameMsg;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.duplex.UnionVideoSettingsActivity;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.Tools;
import com.lordatia.iconvnet.global.VolumeChangeObserver;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M50ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.YMReceiverManager;
import com.lordatia.iconvnet.update.BaseUpdateChecker;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.bluetooth.BluetoothLeUtils;
import com.lordatia.iconvnet.utils.sharedpreference.SPGroup;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;
import java.util.List;

public class SettingsPersionalView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener{
	private static final String TAG = "FragmentPersionalView";
	/**
	 * Message codes handled by EventHandler.handleMessage; they only need to be distinct from each
	 * other.
	 */
	private static final int HANDLER_CHECK_UPDATE_VERSION = 1;
	private static final int HANDLER_UPDATE_ACCOUNT = 2;
	private static final int HANDLER_UPDATE_CONFIG_PERMISSION = 4;
	private static final int HANDLER_CHANGE_MASTER = 5;
	private static final int HANDLER_UPDATE_USER_AVATAR = 6;

	// 校园安保App包名
	public static final String CAMPUS_SECURITY_PACKAGENAME = "com.gwecom.siterecorder";

	private SettingsItemView mAccountItemView;
	private SettingsItemView mCheckVersionItemView;
	private SettingsItemView mVideoSettingItemView;
	private SettingsItemView mNavigateSortItemView;
	private SettingsItemView mSoundItemView, mDisplayItemView, mBtDeviceItemView,
	mOtherItemView,mVersionItemView;
	/**
	 * mEnterThirdApp is looked up only when ModelManager.isMotoAppChannel() is false and stays
	 * null otherwise, so each later use checks that flag again before touching it.
	 */
	private SettingsItemView mGroupScanView, mMasterModeView, mEnterThirdApp;
	/**
	 * Clickable and visible only when ModelManager.isChaveirimVersion() is true; otherwise it
	 * keeps the layout's own visibility and gets no listener.
	 */
	private SettingsItemView mNotDisturbView;
	private TextView mTvKill;
	private EventHandler mHandler;
	private AudioManager mAudioManager;
	/**
	 * Maximum STREAM_MUSIC volume, read once in init; turning do-not-disturb off restores half of
	 * it, e.g. a maximum of 15 gives 15 / 2 = 7.
	 */
	private int mMaxVolume;

	public SettingsPersionalView(Context context) {
		this(context, null);
	}

	public SettingsPersionalView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingsPersionalView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each type is unregistered before it is registered, so attaching the view again does not
		// subscribe it twice; only the onEvent overloads for these six event types are subscribed.
		EventBus.getDefault().unregister(this, BaseUpdateChecker.UpdateCompletdMsg.class);
		EventBus.getDefault().register(this, BaseUpdateChecker.UpdateCompletdMsg.class);
		EventBus.getDefault().unregister(this, UpdateUserNameMsg.class);
		EventBus.getDefault().register(this,  UpdateUserNameMsg.class);
		
		EventBus.getDefault().unregister(this, FunctionSetManager.class);
		EventBus.getDefault().register(this, FunctionSetManager.class);
		EventBus.getDefault().unregister(this, BaseMsg.class);
		EventBus.getDefault().register(this, BaseMsg.class);
		EventBus.getDefault().unregister(this, CompanyMember.class);
		EventBus.getDefault().register(this, CompanyMember.class);
		EventBus.getDefault().unregister(this, VolumeChangeObserver.class);
		EventBus.getDefault().register(this, VolumeChangeObserver.class);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this,  UpdateUserNameMsg.class);
		EventBus.getDefault().unregister(this, BaseUpdateChecker.UpdateCompletdMsg.class);
		EventBus.getDefault().unregister(this, FunctionSetManager.class);
		EventBus.getDefault().unregister(this, BaseMsg.class);
		EventBus.getDefault().unregister(this, CompanyMember.class);
		EventBus.getDefault().unregister(this, VolumeChangeObserver.class);
		super.onDetachedFromWindow();
	}

	private void init(Context context) {
		// The AudioManager comes from the application context rather than the view's context; it
		// is used by setStreamMute.
		mAudioManager = (AudioManager) BaseApplication.getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mHandler = new EventHandler();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with attachToRoot false, so every row can be found and set up first; the root
		// is added to this layout only near the end of init.
		View rootView = inflater.inflate(
				R.layout.view_fragment_persional_layout, this, false);
		mAccountItemView = (SettingsItemView) rootView
				.findViewById(R.id.viewAccountItem);
		mCheckVersionItemView = (SettingsItemView) rootView
				.findViewById(R.id.viewCheckVersionItem);
		mVideoSettingItemView = (SettingsItemView) rootView
				.findViewById(R.id.viewVideoSettingItem);
		mNavigateSortItemView  = (SettingsItemView) rootView
		.findViewById(R.id.viewNavigateBarSort);
		mSoundItemView = (SettingsItemView) rootView
				.findViewById(R.id.viewSoundItem);
		mDisplayItemView = (SettingsItemView) rootView
				.findViewById(R.id.viewDisplayItem);
		mBtDeviceItemView = (SettingsItemView) rootView
				.findViewById(R.id.viewBtDeviceItem);
		mOtherItemView = (SettingsItemView) rootView
				.findViewById(R.id.viewOtherItem);
		mVersionItemView = (SettingsItemView) rootView
		.findViewById(R.id.viewVersionItem);
		mGroupScanView = (SettingsItemView) rootView
		.findViewById(R.id.viewGroupScan);
		
		mNotDisturbView = (SettingsItemView) rootView.findViewById(R.id.viewNotDisturb);
		if (ModelManager.isChaveirimVersion()) {
			mNotDisturbView.setOnClickListener(this);
			mNotDisturbView.setVisibility(View.VISIBLE);
			mNotDisturbView.setChecked(SPSettingsUtils.loadDoNotDisturb());
		}

		mMasterModeView = (SettingsItemView) rootView
		.findViewById(R.id.viewMasterMode);
		if (!ModelManager.isMotoAppChannel()) {
			mEnterThirdApp = (SettingsItemView) rootView.findViewById(R.id.viewEnterThirdApp);
			mEnterThirdApp.setOnClickListener(this);
		}

		// On YM258 phones the account summary, which shows the phone number, uses text size 16.
		if (YMReceiverManager.isYM258Phone()) {
			mAccountItemView.setSummarySize(16);
		}
		
		mVideoSettingItemView.setOnClickListener(this);
		
		mCheckVersionItemView.setOnClickListener(this);
		mCheckVersionItemView.setOnLongClickListener(this);
		mAccountItemView.setOnClickListener(this);
		mSoundItemView.setOnClickListener(this);
		mDisplayItemView.setOnClickListener(this);
		mBtDeviceItemView.setOnClickListener(this);
		mOtherItemView.setOnClickListener(this);
		mVersionItemView.setOnClickListener(this);
		mGroupScanView.setOnClickListener(this);
		mMasterModeView.setOnClickListener(this);
		mNavigateSortItemView.setOnClickListener(this);

		mTvKill = (TextView) rootView.findViewById(R.id.tvKillApp);
		mTvKill.setOnClickListener(this);
		
		// On PM1 phones the kill button's height becomes 45 dp; the existing LayoutParams object
		// is changed in place before addView, so the new height is used in the first layout.
		if (GlobalReceiverManager.isPM1Phone()) {
			ViewGroup.LayoutParams params = mTvKill.getLayoutParams();
			params.height = (int)StringUtil.dip2Px(BaseApplication.getContext(), 45);
		}
		
		this.addView(rootView);
		// Runs after addView, so every row field is already assigned when initData and
		// updateVisibility read them.
		initData();
	}

	private void initData() {
		String versionName = GlobalDefine.getApkVersionName();
		mCheckVersionItemView.setValue(versionName);

		// The account row is filled by a handler message, on the same path the account events use,
		// so it is drawn on the handler's next pass rather than inside the constructor.
		mHandler.sendEmptyMessage(HANDLER_UPDATE_ACCOUNT);
		
		mGroupScanView.setChecked(SPSettingsUtils.loadGroupScan());
		updateVisibility();
	}

	/**
	 * Computes which rows are shown; called once from initData and again each time a
	 * FunctionSetManager event arrives.
	 */
	private void updateVisibility(){
		// A force-listen group hides group scan even on models that support multiple groups.
		if(GroupsHodler.existForceListenGroup()){
			mGroupScanView.setVisibility(View.GONE);
		}else {
			mGroupScanView.setVisibility(ModelManager.isSupportMutiGroups() ? View.VISIBLE : View.GONE);
		}
		mMasterModeView.setVisibility(PocBridgeManager.isDmrDevice(BaseApplication.getContext()) ? View.VISIBLE : View.GONE);
		mMasterModeView.setChecked(PocBridgeManager.isPocMaster());

		// The Bluetooth row is shown only when the phone is neither an M50 nor a YM258 and BLE is
		// supported.
		mBtDeviceItemView.setVisibility((!M50ReceiverManager.isM50Phone() 
				&& !YMReceiverManager.isYM258Phone() && BluetoothLeUtils.isSupportBle(BaseApplication.getContext() )) ? View.VISIBLE : View.GONE);

		// 多媒体 隐藏
		mVideoSettingItemView.setVisibility(ModelManager.isSupportVideoCall() ? View.VISIBLE : View.GONE);
		// This block overrides the video visibility set just above. If config may be changed,
		// sound is hidden only on P177, and video is shown only on non-P177 models that support
		// video calls. If config may not be changed, both rows are hidden.
		if (FunctionSetManager.canModConfig()) {
			mSoundItemView.setVisibility(ModelManager.isP177Phone() ? View.GONE : View.VISIBLE);
			mVideoSettingItemView.setVisibility(ModelManager.isP177Phone() ? View.GONE : (ModelManager.isSupportVideoCall() ? View.VISIBLE : View.GONE));
		}else {
			mSoundItemView.setVisibility(View.GONE);
			mVideoSettingItemView.setVisibility(View.GONE);
		}
		
		if (!ModelManager.isMotoAppChannel()) {
			mEnterThirdApp.setVisibility(Utils.existApplication(BaseApplication.getContext(),CAMPUS_SECURITY_PACKAGENAME) ? View.VISIBLE : View.GONE);
		}

		// The kill button is hidden when ModelManager.isOnlyNoscreenLogin() is true.
		mTvKill.setVisibility(ModelManager.isOnlyNoscreenLogin() ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * An update check finished: refresh the account row and put the version name back on the
	 * version row, re-enabling it after onClick disabled it; the handler does not read the
	 * attached msg object.
	 */
	public void onEvent(BaseUpdateChecker.UpdateCompletdMsg msg){
		mHandler.obtainMessage(HANDLER_UPDATE_ACCOUNT, msg).sendToTarget();
		mHandler.obtainMessage(HANDLER_CHECK_UPDATE_VERSION, msg).sendToTarget();
	}
	
	/**
	 * The posted FunctionSetManager only acts as a signal that permissions changed; visibility is
	 * recomputed on the handler.
	 */
	public void onEvent(FunctionSetManager fsm){
		mHandler.sendEmptyMessage(HANDLER_UPDATE_CONFIG_PERMISSION);
	}
	
	/**
	 * HANDLER_UPDATE_ACCOUNT reloads the avatar, the name and the phone.
	 */
	public void onEvent(UpdateUserNameMsg updateUserName) {
		mHandler.sendEmptyMessage(HANDLER_UPDATE_ACCOUNT);
	}

	public void onEvent(CompanyMember member) {
		mHandler.sendEmptyMessage(HANDLER_UPDATE_ACCOUNT);
	}

	/**
	 * Only action 0 is handled, and it reloads just the avatar, not the name or phone.
	 */
	public void onEvent(BaseMsg baseMsg) {
		if (baseMsg.action == 0) {
			mHandler.obtainMessage(HANDLER_UPDATE_USER_AVATAR).sendToTarget();
		}
	}

	/**
	 * Any volume change unticks the do-not-disturb row on the handler's thread; only the shown
	 * state changes, and the saved preference is written only in onClick.
	 */
	public void onEvent(VolumeChangeObserver volumeChangeObserver) {
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mNotDisturbView != null) {
						mNotDisturbView.setChecked(false);
					}
				}
			});
		}
	}

	/**
	 * Created in init with the no-argument Handler constructor, so it runs on the looper of the
	 * thread that built the view; every UI update from events passes through here.
	 */
	class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_CHECK_UPDATE_VERSION:
				mCheckVersionItemView.setValue(GlobalDefine.getApkVersionName());
				mCheckVersionItemView.setEnabled(true);
				break;
			case HANDLER_UPDATE_ACCOUNT:
				Tools.glideMemberBackground(mAccountItemView.getHeaderView(),
						SipLoginAccountInfo.getUserAvatar());
				mAccountItemView.setTitle(SipLoginAccountInfo.getUserName());

				mAccountItemView.setSummary(SipLoginAccountInfo.getPhone());
				break;
			case HANDLER_UPDATE_CONFIG_PERMISSION:
				updateVisibility();
				break;
			case HANDLER_CHANGE_MASTER:
				// Reads the check state after onClick has already flipped it, so the bridge gets
				// the new value.
				PocBridgeManager.setMasterMode(mMasterModeView.isChecked());
				break;

			case HANDLER_UPDATE_USER_AVATAR:
				Tools.glideMemberBackground(mAccountItemView.getHeaderView(), SipLoginAccountInfo.getUserAvatar());
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewCheckVersionItem:
			// When checkForDialog returns true, the row is disabled and shows the "checking" text
			// until an UpdateCompletdMsg arrives and HANDLER_CHECK_UPDATE_VERSION restores it.
			if (BaseUpdateChecker.checkForDialog(BaseApplication.getContext(),
					BaseUpdateChecker.EN_UPDTETYPE.Manual)){
				mCheckVersionItemView.setEnabled(false);
				mCheckVersionItemView.setValue(getContext().getString(R.string.upgrade_check_new_version_now));
			} 

			break;
		case R.id.viewAccountItem:
			UserInfomationActivity.launchActivity(getContext());
			break;
		case R.id.viewBtDeviceItem:
			// The Bluetooth screen opens only on KitKat (API 19) or later; on older releases the
			// click does nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				BluetoothConnectActivity.launchActivity(getContext());
			}
			break;
		case R.id.viewVideoSettingItem:
			UnionVideoSettingsActivity.launchActivity(getContext());
			break;
		case R.id.viewNavigateBarSort:
			NavigationbarSortActivity.launchActivity(getContext());
			break;
		case R.id.viewNotDisturb:
			// The state is flipped first and then saved, and the new state decides the volume: on
			// mutes music to 0, off sets it to half the maximum.
			mNotDisturbView.setChecked(!mNotDisturbView.isChecked());
			SPSettingsUtils.saveDoNotDisturb(mNotDisturbView.isChecked());
			if (mNotDisturbView.isChecked()) {
				setStreamMute(true);
			} else {
				setStreamMute(false);
			}
			break;
		case R.id.viewSoundItem:
			WarningToneSettings.launchActivity(getContext());
			break;
		case R.id.viewDisplayItem:
			DisplayActivity.launchActivity(getContext());
			break;
		case R.id.viewOtherItem:
			OtherSettingsActivity.launchActivity(getContext());
			break;
		case R.id.viewVersionItem:
			VersionSettingsActivity.launchActivity(getContext());
			break;
		case R.id.viewGroupScan:
			mGroupScanView.setChecked(!mGroupScanView.isChecked());
			SPSettingsUtils.saveGroupScan(mGroupScanView.isChecked());
			
			ConferencesHolder conferencesHolder = ConferencesHolder.getInstance(getContext());
			// Turning scan on copies the last listened groups into the clicked-groups list;
			// turning it off clears that list and leaves scan mode. If there is no
			// ConferencesHolder, only the scan flag is saved.
			if(conferencesHolder != null){
				if(mGroupScanView.isChecked()){
					List<Long> loadLastListenGroups = SPGroup.loadLastListenGroups();
					SPGroup.saveClickListenGroups(loadLastListenGroups);
				}else {
					SPGroup.saveClickListenGroups(null);
					conferencesHolder.exitScanMode();
				}
			}
			break;
		case R.id.viewMasterMode:
			// The toggle shows at once; the bridge call runs later from the handler under
			// HANDLER_CHANGE_MASTER.
			mMasterModeView.setChecked(!mMasterModeView.isChecked());
			mHandler.sendEmptyMessage(HANDLER_CHANGE_MASTER);
			break;
			// 跳转到校园安保App
		case R.id.viewEnterThirdApp:
			Intent launchIntentForPackage = BaseApplication.getContext().getPackageManager()
					.getLaunchIntentForPackage(CAMPUS_SECURITY_PACKAGENAME);
			if (launchIntentForPackage != null) {
				// NEW_TASK is set because the activity is started from the application context,
				// not from an activity.
				launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BaseApplication.getContext().startActivity(launchIntentForPackage);
			}
			break;
		// Order matters: StopSessionBean is posted first so its subscribers can close sessions,
		// then the user status is set to 0 and the media layer logs out, and only after that is
		// the process killed.
		case R.id.tvKillApp:
			//级联关闭会议
			EventBus.getDefault().post(new StopSessionBean());

			MediaOp.setSetUserStatus(0);
			MediaOp.logout();
			BaseApplication.getInstance().killOwnApp();
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Only the version row has this listener, and it shows version, "+", channel in a toast.
		// Returning true for every view consumes the long press, so no click follows it.
		if (v.getId() == R.id.viewCheckVersionItem) {
			String tstTag = GlobalDefine.getApkVersion()+"+"+GlobalDefine.getChannel();
			ToastUtils.getInstance(getContext()).showToast(tstTag);
		}
		return true;
	}

	/**
	 * Music volume is set to 0 for mute or to mMaxVolume / 2 for unmute, and the system volume UI
	 * is shown. The previous volume and the mute state (read only on API 23+) are logged and not
	 * otherwise used.
	 */
	private void setStreamMute(boolean muteFlag) {
		boolean isMute = false;
		if (Build.VERSION.SDK_INT >= 23) {
			isMute = mAudioManager.isStreamMute(AudioManager.STREAM_MUSIC);
		}

		int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (!muteFlag) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mMaxVolume / 2, AudioManager.FLAG_SHOW_UI);
		}else {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
		}

		Tracer.i(TAG, "设置静音：" + "curVolume: " + curVolume + " muteFlag: " + isMute);
	}

}
