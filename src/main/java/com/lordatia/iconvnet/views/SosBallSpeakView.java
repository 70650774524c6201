/*
 * Shows a floating SOS button in its own window and turns touches into either dragging or an SOS
 * alarm. A drag moves the window through WindowManager using the layout params shared with
 * SosBallWindowManager. On release the button snaps to the nearest side edge and its position is
 * saved. Holding still for over 2 s, or producing no move events for 2 s, sends an SOS for the
 * active conference, at most once per touch.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.FloatPttLocateUtil;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.services.SosBallWindowManager;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.zenbeza.tracer.Tracer;

public class SosBallSpeakView extends RelativeLayout implements View.OnTouchListener {
	
	private static final String TAG = "SosBallSpeakView";

	/**
	 * Scheduled 2000 ms after a down or after each move; if it fires before release, EventHandler
	 * sends the SOS.
	 */
	private static final int HANDLER_FLOAT_BALL_MOVE_TIMEOUT = 3;
	private ImageButton mIbSosBall;
	/**
	 * False at the start of each gesture; it decides whether the down offset is measured from
	 * params or from the last x, y, and ACTION_UP resets it.
	 */
	private boolean initViewPlace = false;
	/**
	 * The same object as SosBallWindowManager.mSosBallWindowParams, so changing params and passing
	 * the static field update the same layout.
	 */
	public  WindowManager.LayoutParams params;
	private WindowManager windowManager;
	public float mTouchStartX = 0f, mTouchStartY = 0f;
	private long mDownTime = 0 ;
	/**
	 * mTimeGap is the minimum time in ms between stillness samples during a move, set to 500 on
	 * each down.
	 */
	private int mLastAction, mTimeGap, timeCount;
	private EventHandler mHandler;
	public float x, y, mLastX, mLastY;
	/**
	 * Time the finger last moved more than 30 px between two samples; SOS needs over 2000 ms past
	 * this.
	 */
	private long mStayDownTime = 0;
	/**
	 * Set once the SOS is sent; it stops further dragging and a second SOS until the next down.
	 */
	private boolean mSosStart = false;

	public SosBallSpeakView(Context context) {
		this(context, null);
	}

	public SosBallSpeakView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		windowManager=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		params=SosBallWindowManager.mSosBallWindowParams;
		init();
	}

	public SosBallSpeakView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		mHandler = new EventHandler();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.view_sos_ball, this, false);
		mIbSosBall = (ImageButton) rootView.findViewById(R.id.ibSosBall);
		mIbSosBall.setOnTouchListener(SosBallSpeakView.this);
		this.addView(rootView);
	}

	/**
	 * Places the window so it keeps the same offset from the finger that it had at touch down.
	 */
	public void updateViewPosition(){
		//更新浮动窗口位置参数
		params.x=(int)( x-mTouchStartX);
		params.y=(int)( y-mTouchStartY);
		windowManager.updateViewLayout(this, SosBallWindowManager.mSosBallWindowParams);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(params== null){
			return true;
		}

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Tracer.i(TAG, "onTouch action down. ");
			// Restarts the 2 s timer on each press, so a press with no moves at all still sends
			// the SOS.
			mHandler.removeMessages(HANDLER_FLOAT_BALL_MOVE_TIMEOUT);
			mHandler.sendEmptyMessageDelayed(HANDLER_FLOAT_BALL_MOVE_TIMEOUT, 2000);
			
			mLastAction = MotionEvent.ACTION_DOWN;
			mTouchStartX = 0f;
			mTouchStartY = 0f;
			mTimeGap = 500;
			timeCount = 0;
			mStayDownTime = System.currentTimeMillis();
			mSosStart = false;
			
			mDownTime = System.currentTimeMillis() ;
			if(!initViewPlace){
				initViewPlace = true;
				// On the first down of a gesture the offset is the finger position minus the
				// window origin.
				mTouchStartX += event.getRawX() - params.x;
				mTouchStartY += event.getRawY() - params.y;
			}else{
				mTouchStartX += event.getRawX() - x;
				mTouchStartY += event.getRawY() - y;
			}
			mLastX = event.getRawX();
			mLastY = event.getRawY();

			break;
		case MotionEvent.ACTION_UP:
			x = event.getRawX();
			// Snaps to the nearer side edge, e.g. width 1080: release at x 300 goes to 0, at 700
			// goes to 1080.
			int coord = x < GlobalDefine.mDeviceWidth / 2 ? 0 : GlobalDefine.mDeviceWidth;
			
			params.x = coord;
			windowManager.updateViewLayout(this, SosBallWindowManager.mSosBallWindowParams);
			Tracer.i(TAG, "onTouch action up. ");
			mLastAction = MotionEvent.ACTION_UP;
			mHandler.removeMessages(HANDLER_FLOAT_BALL_MOVE_TIMEOUT);
			FloatPttLocateUtil.saveLastFloatSosLocate(SosBallWindowManager.mSosBallWindowParams.x, SosBallWindowManager.mSosBallWindowParams.y);
			
			mDownTime=0;
			initViewPlace = false;
			break;
		case MotionEvent.ACTION_MOVE:
			long curTime = System.currentTimeMillis();
			Tracer.i(TAG, "onTouch action move: " + "--- x: " + x +" y: " + y);
			
			// At most every 500 ms, x, y are compared with the previous sample; x, y only change
			// in the drag branch below. If dx 10 and dy 20 give a distance of about 22.4, which is
			// not above 30, the finger counts as still, and the SOS is sent once more than 2000 ms
			// have passed since the last real move.
			if(curTime - mDownTime > mTimeGap){
				// 需要判断手指是否在自己原来的初始位置滑动
				float dx = x - mLastX;
				float dy = y - mLastY;
				mLastX = x;
				mLastY =y;
				double sqrt = Math.sqrt(dx*dx + dy*dy);
				if (sqrt > 30) {
					mStayDownTime = curTime;
				}else {
					if (!mSosStart) {
						Tracer.i(TAG, "onTouch action prepare to start ptt. ");
						if ((mLastAction == MotionEvent.ACTION_DOWN) && (curTime - mStayDownTime > 2000)) {
							HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
							mSosStart = true;
						}else {
							Tracer.i(TAG, "onTouch ptt had released.");
						}
					}
				}
				mDownTime = curTime;
			}else{
				// Between samples the button follows the finger, unless an SOS has already been
				// sent.
				if(!mSosStart){
					x= event.getRawX();
					y= event.getRawY();
					updateViewPosition();
				}
			}

			// Each move restarts the 2 s timer, so stopping move events for 2 s also sends the
			// SOS.
			if (mHandler.hasMessages(HANDLER_FLOAT_BALL_MOVE_TIMEOUT)) {
				mHandler.removeMessages(HANDLER_FLOAT_BALL_MOVE_TIMEOUT);
			}
			if (!mSosStart) {
				mHandler.sendEmptyMessageDelayed(HANDLER_FLOAT_BALL_MOVE_TIMEOUT, 2000);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			mLastAction = MotionEvent.ACTION_CANCEL;
			mHandler.removeMessages(HANDLER_FLOAT_BALL_MOVE_TIMEOUT);
			break;

		default:
			break;
		}

		return true;
	}

	public void onStart(){
	}

	public void onStop(){
	}


	class EventHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_FLOAT_BALL_MOVE_TIMEOUT:
				if (!mSosStart) {
					HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
					mSosStart = true;
				}
				break;

			default:
				break;
			}
		}
	};
}
