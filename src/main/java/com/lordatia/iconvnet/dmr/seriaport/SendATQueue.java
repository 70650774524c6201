/*
 * Sends AT command strings to the serial port one at a time, leaving an 80 ms gap after each. A
 * command goes out at once only when nothing is queued or in flight. Otherwise it is appended to
 * mTask. After each send, a delayed handler message clears the in-flight entry in mDoingTask and
 * pulls the oldest queued command. getInstance lazily creates one shared instance, though the
 * constructor is also public.
 */
package com.lordatia.iconvnet.dmr.seriaport;

import android.os.Handler;
import android.os.Message;

import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.zenbeza.dmr.seriaport.SeriaPort;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

/**
 * 功能：负责将所有的从机的at指令加入队列，每条指令发送完后等待80ms，再发送下一条
 */
public class SendATQueue {

	private final static String TAG = "SendATQueue";

	private static SendATQueue mSendATQueue = null;

	private EventHandler mHandler;

	private ArrayList<String> mTask = new ArrayList<String>();
	private ArrayList<String> mDoingTask = new ArrayList<String>();
	private static final int HANDLER_DELAY_SEND_AT = 1;

	/**
	 * 延迟发送at时间(毫秒)
	 */
	private final static int SEND_DELAY_TIME = 80;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the delayed sends
	 * run on that thread.
	 */
	public SendATQueue() {
		mHandler = new EventHandler();
	}

	public static SendATQueue getInstance() {
		if (mSendATQueue == null) {
			mSendATQueue = new SendATQueue();
		}

		return mSendATQueue;
	}

	/**
	 * The queue counts as idle only when both lists are empty. A command added during another's 80
	 * ms gap waits in mTask until that gap's message fires.
	 */
	public void putAtToQueue(String at) {
		// 如果有待发送的at指令则加入等待队列等待发送
		if (mTask.size() == 0 && mDoingTask.size() == 0) {
			mDoingTask.add(at);
			sendAt(at);

			mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_SEND_AT, SEND_DELAY_TIME);
		} else {
			mTask.add(at);
		}
	}

	private void sendAt(String at) {
		Tracer.i(TAG, "正在发送at指令： " + at + " 剩余at数：" + mTask.size());
            // The line terminator depends on the device: tetra gateway phones get a bare "\r", all
            // others "\r\n".
            if (GatewayReceiverManager.isTetraGatewayPhone()) {
                SeriaPort.getInstance().sendAt(at + "\r");
            } else {
                SeriaPort.getInstance().sendAt(at + "\r\n");
            }
	}

	private void sendNextAt() {
		if (mTask.size() > 0) {
			// Taking the first element gives FIFO order. With duplicate strings, remove drops the
			// first equal entry, which is the same one.
			String at = mTask.iterator().next();
			mTask.remove(at);
			mDoingTask.add(at);
			sendAt(at);

			mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_SEND_AT, SEND_DELAY_TIME);
		} else {
			Tracer.i(TAG, "at指令已全部发送完成。");
		}
	}

	class EventHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_DELAY_SEND_AT:
				// Each sent command sits in the in-flight slot until its gap ends; the slot is
				// cleared here before the next queued command is sent.
				if (mDoingTask.size() > 0) {
					String at = mDoingTask.iterator().next();
					mDoingTask.remove(at);
				}

				sendNextAt();
				break;
			}

		}

	}

}
