/*
 * Hosts the PD01 home screen. onCreate sets up an edge-to-edge window, inflates the layout, and
 * passes the activity to the embedded PD01BaseHomeContentView through initContext. That step must
 * follow setContentView, because the view is found by id. The two static launchers start this
 * activity, one in a new task and one with clear-top plus page_index and show_map_bean extras.
 */
package com.lordatia.iconvnet.pd01.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.ShowMapBean;
import com.lordatia.iconvnet.fragment.BaseFragment;
import com.lordatia.iconvnet.pd01.home.PD01BaseHomeContentView;

/**
 * PD01首页
 */
public class PD01MainActivity extends AppCompatActivity {

	private static final String TAG = "TAG_PD01MainActivity";
	private PD01BaseHomeContentView mHomeContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes first in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Layout-stable plus layout-fullscreen let content draw under the status bar, and the
		// system-bar-backgrounds flag lets the window paint that bar itself.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		setContentView(R.layout.activity_pd01_main_layout);
		initView();
	}

	private void initView() {
		mHomeContentView = (PD01BaseHomeContentView) findViewById(R.id.viewContent);
		mHomeContentView.initContext(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static void launchActivity(Context context, BaseFragment titleFragment) {
		Intent intent = new Intent(context, PD01MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void launchActivityClearTop(Context context, int page_index, ShowMapBean mapParam) {
		Intent intent = new Intent(context, PD01MainActivity.class);
		// CLEAR_TOP brings an existing instance forward and finishes the activities above it
		// rather than stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("page_index", page_index);
		intent.putExtra("show_map_bean", mapParam);

		context.startActivity(intent);
	}
}
