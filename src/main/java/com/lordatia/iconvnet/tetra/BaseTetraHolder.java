/*
 * Holds TETRA call state for the app. The static factory returns the SJ holder only when the
 * device is an SJ1 phone, and null otherwise. Caller id, both call types and the PTT flags are
 * static, so every holder instance shares them. Only the call status is per instance, and it
 * starts at IDLE.
 */
package com.lordatia.iconvnet.tetra;

import android.content.Context;

import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.tetra.sj.SJTetraHolder;

/**
 * tetra抽象层：保存tetra的通话状态信息
 */
public class BaseTetraHolder {

	/**
	 * Returns null unless GlobalReceiverManager.isSJ1Phone() is true.
	 */
	public static BaseTetraHolder getInstance(Context context) {
		BaseTetraHolder holder = null;

		if (GlobalReceiverManager.isSJ1Phone()) {
			holder = SJTetraHolder.getInstance(context);
		}
		return holder;
	}

	public static String mTetraCaller = "";

	/**
	 * tetra呼叫类型
	 */
	public static int mCallType = 1;
	/**
	 * 保存tetra呼叫类型
	 */
	public static int mKeepCallType = 1;
	public static boolean mIsStartTetraPtt = false ;
	public static boolean mWantStartTetraPtt = false;

	protected TETRA_CALL_STATUS mTetraCallStatus = TETRA_CALL_STATUS.IDLE;

	/**
	 * tetra手台呼叫状态
	 */
	public static enum TETRA_CALL_STATUS {
		IDLE, TALKING, LISTENING, TALK_WAITING, LISTEN_WAITING
	}

	public TETRA_CALL_STATUS getTetraCallStatus() {
		return mTetraCallStatus;
	}

	/*
	 * 设置tetra呼叫人信息
	 */
	public void setTetraCaller (String tetraCaller) {
		// This writes a static field, so the new caller is seen through every holder instance.
		mTetraCaller = tetraCaller;
	}
	
	public String getTetraCaller() {
		return mTetraCaller;
	}
}
