/*
 * Shows a map screen. It builds the location fragment from DmrMapFactory, connects it to the
 * search view, passes an optional ShowMapBean on under "key_target_id", and adds the fragment to
 * the flFragment container. While the activity is alive it listens on EventBus for
 * PD01BaseLocationFragment events and keeps the progress dialog up until an event reports the IDLE
 * GPS state. Callers start it through launchActivity, and onDestroy drops the subscription.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.BaseCompatActivity;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.fragment.LocationFragment;
import com.lordatia.iconvnet.pd01.bean.DmrMapFactory;
import com.lordatia.iconvnet.pd01.fragment.PD01BaseLocationFragment;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.lordatia.iconvnet.views.MainSearchView;

import de.greenrobot.event.EventBus;

public class DmrMapActivity extends BaseCompatActivity implements View.OnClickListener{
	private GlobalActionbarView mGlobalActionbarView;
	private LocationFragment mLocateFragment;
	private MainSearchView mMainSearchView;
	private ImageView mLocateBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_content);
		// Dropping any existing subscription for this event type first means the register call
		// below does not add the activity a second time.
		EventBus.getDefault().unregister(this,PD01BaseLocationFragment.class);
		EventBus.getDefault().register(this,PD01BaseLocationFragment.class);
		initView();
	}

	private void initView() {
		mGlobalActionbarView = findViewById(R.id.viewGlobalActionbar);
		mMainSearchView = findViewById(R.id.viewSearch);
		findViewById(R.id.ivBack).setOnClickListener(this);
		findViewById(R.id.ivExitSearcMode).setOnClickListener(this);
		mGlobalActionbarView.setBackgroundColor(getResources().getColor(R.color.global_actionbar_green_color));

		TextView mTvTitle = findViewById(R.id.tvTitle);

		mLocateFragment = DmrMapFactory.createMapFragment();
		mLocateFragment.registerSearchListener(mMainSearchView);

		mTvTitle.setText(R.string.str_show_location);
		//internal intent param.
		ShowMapBean mapBean = (ShowMapBean) getIntent().getSerializableExtra("key_target_id");
		if(mapBean!=null){
			Bundle args = new Bundle();
			args.putSerializable("key_target_id",mapBean);
			mLocateFragment.setArguments(args);
		}

		getSupportFragmentManager().beginTransaction().add(R.id.flFragment, mLocateFragment)
				.commit();
	}

	private View initActionbarBtn(int resId) {
		ImageView iv = findViewById(resId);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(this);
		return iv;
	}

	/**
	 * EventBus delivers onEvent on the thread that posted the event, so the dialog is changed
	 * inside runOnUiThread. Every state other than IDLE shows the dialog.
	 */
	public void onEvent(final PD01BaseLocationFragment update){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (update.gps_state == PD01BaseLocationFragment.LOAD_GPS_STATE.IDLE) {
					dimissProgressDialog();
				} else {
					getProgressDialog().showDialog();
				}

			}
		});

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this,PD01BaseLocationFragment.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ivBack:
				onBackPressed();
				break;
		}
	}
	public static void launchActivity(Context context,ShowMapBean bean){
		Intent intent = new Intent(context,DmrMapActivity.class);
		// With CLEAR_TOP, if a DmrMapActivity is already in the task, the activities above it are
		// cleared instead of another copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("key_target_id",bean);
		context.startActivity(intent);
	}
}
