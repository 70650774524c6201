/*
 * Shows a full-screen home menu of six function tiles and sends each tap to a feature screen.
 * onCreate sets up the window and builds the tiles. initData fills mItems in a fixed order, and
 * initView inflates one tile per item, putting the first three in the top row and the rest in the
 * bottom. Each tile view is tagged with its WorkItem. onClick reads that tag and switches on the
 * item's icon resource to pick the target screen. The dispatcher tile goes through
 * goRegisterLogin, which chooses between the home and register screens.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.WorkItem;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.services.NotifyFloatSpeakManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.InitialWatcher;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.zhifayi.activity.MediaPlaybackActivity;
import com.lordatia.iconvnet.zhifayi.activity.ZhifayiBaseActivity;
import com.lordatia.iconvnet.zhifayi2.activity.LocalVideoRecordActivity2;
import com.zenbeza.controller.media.JNIMediaManager;

import java.util.ArrayList;
import java.util.List;

import org.fenvavia.ngn.sip.NgnAVSession;

public class SystemMainFuncActivity extends ZhifayiBaseActivity implements
		View.OnClickListener {
	private static final String TAG = "TAG_SystemMainFunc";

	private List<WorkItem> mItems = new ArrayList<>();
	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before setContentView adds content, because a window feature cannot be
		// requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_system_main_func);
		
		// Created before initView, which uses it for every tile.
		mInflater = LayoutInflater.from(SystemMainFuncActivity.this);

		NotifyFloatSpeakManager.initial(BaseApplication.getContext());

		// Runs after setContentView, since it looks up the two row containers in that layout.
		initView();
	}

	/**
	 * Left empty, so the back key never closes this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	private void initView() {
		initData();

		LinearLayout rowOne = (LinearLayout) findViewById(R.id.llLine1);
		LinearLayout rowTwo = (LinearLayout) findViewById(R.id.llLine2);

		View v;
		for (int i = 0; i < mItems.size(); i++) {
			WorkItem item = mItems.get(i);
			
			int layout = R.layout.item_main_layout;
			// Checked for each tile; whichever layout is chosen must contain the icon and tvName
			// views looked up below.
			if(CL310ReceiverManager.isCL310APhone()){
				layout = R.layout.item_main_layout_for_cl310;
			}
			
			// Inflated without a parent, so the layout params are set explicitly before the view
			// is added to a row.
			v = mInflater.inflate(layout, null);

			// Width 0 with weight 1 gives every tile in a row an equal share; with three tiles per
			// row, each gets one third.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			v.setLayoutParams(param);
			
			ImageView iconV = (ImageView) v.findViewById(R.id.icon);
			iconV.setImageResource(item.iconRes);
			
			TextView tv = (TextView) v.findViewById(R.id.tvName);
			tv.setText(item.name);
			
			// onClick recovers the item from this tag and ignores views that have none.
			v.setTag(item);
			
			v.setOnClickListener(this);

			// first three items go to the top row, the rest to the bottom row
			if (i < 3) {
				rowOne.addView(v);
			} else {
				rowTwo.addView(v);
			}
		}
	}

	/**
	 * The order sets placement: index 0–2 (camera, media parameters, system settings) fill the top
	 * row, and 3–5 (playback, dispatcher, applications) fill the bottom.
	 */
	private void initData() {
		addItem(R.drawable.ic_main_camera_selector, getString(R.string.str_main_camera_pic));
		addItem(R.drawable.ic_main_media_param_selector, getString(R.string.str_main_media_param));
		addItem(R.drawable.ic_main_sys_settings_selector, getString(R.string.str_main_sys_settings));
		addItem(R.drawable.ic_main_playback_selector, getString(R.string.str_main_playback));
		addItem(R.drawable.ic_main_dispatcher_selector, getString(R.string.str_poc_name));
		addItem(R.drawable.ic_main_applications_selector, getString(R.string.str_main_applications));
	}

	private void addItem(int iconRes, String name) {
		WorkItem item = new WorkItem(iconRes, name);
		mItems.add(item);
	}

	private void goRegisterLogin(){
		// The account check and the socket flag must both hold to reach HomeActivity; if either
		// fails, the user goes to RegisterActivity with the app-start login type.
		if (SipLoginAccountInfo.isValid() &&  JNIMediaManager.mIsSocketConnected) {
			// Services are started only when the watcher flag shows they are not already alive.
			if(!InitialWatcher.sInitialWatcherAlive){
				InitialWatcher.initialServices(SystemMainFuncActivity.this);
			}
			Intent intent = new Intent(SystemMainFuncActivity.this,HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
		} else {
			Intent intent = new Intent(
					SystemMainFuncActivity.this,
					RegisterActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("login_type",
					RegisterActivity.LOGIN_TYPE.APP_START_LOGIN.toString());
			startActivity(intent);
		}
	}
	@Override
	public void onClick(View view) {
		
		WorkItem item = (WorkItem) view.getTag();
		if(item != null){
			
			Log.i(TAG, "点击了" + item.name);
			// The icon resource doubles as the action key, so each tile needs a distinct icon; two
			// items sharing one icon would open the same screen.
			switch (item.iconRes) {
			case R.drawable.ic_main_applications_selector:
				AppListActivity.launchActivity(SystemMainFuncActivity.this);
				break;
			case R.drawable.ic_main_camera_selector:
				// Recording opens only when no point-to-point call exists; otherwise a toast
				// reports that the camera is occupied.
				if(!NgnAVSession.hasP2pCall()) {
					LocalVideoRecordActivity2.launchActivity(SystemMainFuncActivity.this);
				}else {
					ToastUtils.getInstance(this).showToast(getString(R.string.str_camera_occupied));
				}
				break;
			case R.drawable.ic_main_dispatcher_selector:
				goRegisterLogin();
				break;
			case R.drawable.ic_main_media_param_selector:
				MediaParamSettingsActivity.launchActivity(SystemMainFuncActivity.this);
				break;
			case R.drawable.ic_main_playback_selector:
				MediaPlaybackActivity.launchActivity(SystemMainFuncActivity.this);
				break;
			case R.drawable.ic_main_sys_settings_selector:
				SysSettingsActivity.launchActivity(SystemMainFuncActivity.this);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * NEW_TASK lets a context that is not an activity, such as a service or receiver, start this
	 * screen.
	 */
	public static void launchActivity(Context context) {
		Intent intent = new Intent(context, SystemMainFuncActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Unlike launchActivity, this adds no NEW_TASK flag, so it relies on the caller's context
	 * being able to start an activity without it.
	 */
	public static void launchActivityBringhtToFront(Context context){
		Intent intent = new Intent(context, SystemMainFuncActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		context.startActivity(intent);
	}
}
