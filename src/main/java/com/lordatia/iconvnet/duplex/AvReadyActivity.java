/*
 * Holding screen shown before an outgoing SIP call is placed. It displays the callee's name and a
 * ringing status. If AvActivity.sHideVideoAudioUi is set, it first hangs up existing sessions.
 * Three seconds later it builds a RemoteSipMemberBean from the intent extras, passes it to
 * SipCallUtil.call and closes. launchActivity packs the number, name and media type ordinal into
 * extras, and onCreate unpacks them with fallbacks. The hang-up button cancels the pending call
 * message before closing.
 */
package com.lordatia.iconvnet.duplex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.activity.FullScreenActivity;
import com.lordatia.iconvnet.bean.RemoteSipMemberBean;
import com.lordatia.iconvnet.duplex.util.SipCallUtil;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.views.BluetoothConnAnimView;

import java.util.Collection;
import java.util.Iterator;

import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.utils.NgnObservableHashMap;

/**
 * 监听到有电话（设备）视通，显示的页面
 */
public class AvReadyActivity extends FullScreenActivity implements View.OnClickListener {
	private static final String TAG = AvReadyActivity.class.getSimpleName();

	private TextView mTvRemoteName;
	// 状态文字
	private TextView mTvStatus;
	// 挂断按钮
	private Button mBtnHangup;
	private LinearLayout mLlMemberInfoLeft;
	private BluetoothConnAnimView mConnAnimView;
	private ImageView mIvAvatar;

	private static final String CALL_PHONE = "CALL_PHONE";
	private static final String CALL_TYPE = "CALL_TYPE";
	private static final String CALL_NAME = "CALL_NAME";
	private String mCallPhone;
	private String mCallName;

	// 呼叫媒体类型（NgnMediaType序号）
	private int mCallType = -1;
	private EventHandler mHandler;
	private final static int HANDLER_START_CALL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_av_ready);

		mCallPhone = getIntent().getStringExtra(CALL_PHONE);
		// With no number extra, "0000" is dialled, and the displayed name falls back to the number
		// when no name extra is given.
		if (mCallPhone == null) {
			mCallPhone = "0000";
		}
		// Holds the NgnMediaType ordinal. -1 matches no constant, so the call then goes out as
		// NgnMediaType.None.
		mCallType = getIntent().getIntExtra(CALL_TYPE, -1);

		mCallName = getIntent().getStringExtra(CALL_NAME);
		if (mCallName == null) {
			mCallName = mCallPhone;
		}
		
		mHandler = new EventHandler();
		initView();
	}

	private void initView() {
		mLlMemberInfoLeft = (LinearLayout) findViewById(R.id.llMemberInfoLeft);
		mConnAnimView = (BluetoothConnAnimView) findViewById(R.id.conn_anim_view);
		// The wave animation is hidden on the listed device models, but it is started in every
		// case.
		boolean visible = !ModelManager.isZhiFaYiDevice() && !ModelManager.isNoscreen() && !ModelManager.isP177Phone();
		mConnAnimView.setVisibility(visible ? View.VISIBLE : View.GONE);
		mConnAnimView.startWaveAnimation();

		mTvRemoteName = (TextView) findViewById(R.id.tryingRemoteName);
		mTvRemoteName.setText(mCallName);

		mTvStatus = (TextView) findViewById(R.id.tryingPhoneAttribution);

		mTvStatus.setText(getString(R.string.string_call_remote_ring));

		mBtnHangup = (Button) findViewById(R.id.tryHangup);
		mBtnHangup.setOnClickListener(this);

		// Existing sessions are cleared before the delayed call is scheduled, so they end before
		// the new call begins.
		hangupAllSession();

		if (mHandler != null) {
			// 延迟3秒发起呼叫
			mHandler.sendEmptyMessageDelayed(HANDLER_START_CALL, 3000);
		}
	}

	/**
	 * 界面被隐藏时挂断所有通话会话
	 */
	private void hangupAllSession() {
		// Acts only when AvActivity's hide flag is set. Null or empty session collections are
		// skipped.
		if (AvActivity.sHideVideoAudioUi) {
			NgnObservableHashMap<Long, NgnAVSession> sessions = NgnAVSession.getSessions();
			if (sessions != null) {
				Collection<NgnAVSession> col = sessions.values();
				if (col != null && col.size() > 0) {
					for (Iterator<NgnAVSession> it = col.iterator(); it
							.hasNext();) {
						NgnAVSession session = it.next();

						session.hangUpCall();
					}
				}
			}
			
			// The flag is reset even when no session was found, so the hang-up runs once per
			// setting.
			AvActivity.sHideVideoAudioUi=false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tryHangup:
			// Drops the pending delayed call, then closes the screen.
			if (mHandler != null) {
				mHandler.removeMessages(HANDLER_START_CALL);
			}
			finish();
			break;
		}
	}

	class EventHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_START_CALL:
				NgnMediaType mediaType = NgnMediaType.None;
				// Linear search over the enum by ordinal. For example, CALL_TYPE 1 selects
				// NgnMediaType.values()[1], and any unmatched number leaves None.
				for (NgnMediaType type : NgnMediaType.values()) {
					if (type.ordinal() == mCallType) {
						mediaType = type;
					}
				}
				
				RemoteSipMemberBean bean = new RemoteSipMemberBean(mCallPhone, mCallName, mediaType);
				SipCallUtil.call(bean);
				// The screen closes right after handing off the call.
				finish();
				break;

			}
		}
	}

	public static void launchActivity(Context context, RemoteSipMemberBean bean) {
		Intent intent = new Intent(context, AvReadyActivity.class);
		intent.putExtra(CALL_PHONE, bean.getSipNum());
		// The media type travels as its ordinal, so both ends rely on the same NgnMediaType
		// constant order. FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-Activity
		// context.
		intent.putExtra(CALL_TYPE, bean.getType().ordinal());
		intent.putExtra(CALL_NAME, bean.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

		
	}
}
