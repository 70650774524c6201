/*
 * Collects voice packets from the serial port into one hex text buffer and cuts complete
 * 660-character frames out of it for dispatch through PD01Holder. A single process-wide instance
 * holds the packet lists and the buffer. putVoiceDataQueue either handles a packet at once or
 * queues it in mTask. dealVoiceData handles one packet and then recursively takes the next queued
 * one, so queued packets are processed in arrival order.
 */
package com.zenbeza.pd01.seriaport;

import android.text.TextUtils;
import android.util.Log;

import com.lordatia.pd01dmrlib.Controller.PD01Holder;
import com.lordatia.pd01dmrlib.PD01BaseApplication;
import com.lordatia.pd01dmrlib.utils.Utils;

import java.util.ArrayList;

public class VoiceDataQueue {

	private static final String TAG = "VoiceDataQueue";
	private ArrayList<VoiceBean> mDoingTask = new ArrayList<>();
	private ArrayList<VoiceBean> mTask = new ArrayList<>();
	private byte[] mVoiceBytes = new byte[2];

	private static volatile VoiceDataQueue sInstance;

	/**
	 * Double-checked locking; the volatile field makes the created instance visible to other
	 * threads.
	 */
	public static VoiceDataQueue getInstance() {
		if (sInstance == null) {
			synchronized (VoiceDataQueue.class) {
				if (sInstance == null) {
					sInstance = new VoiceDataQueue();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 将接收到的语音数据放进队列，按照顺序接收处理；
	 * 
	 * @param voiceBean
	 */
	public void putVoiceDataQueue(VoiceBean voiceBean) {

		// A packet goes straight to processing only when mDoingTask is empty; otherwise it waits
		// in mTask until a running dealVoiceData reaches it.
		if (mDoingTask.size() == 0 && mDoingTask.size() == 0) {
			mDoingTask.add(voiceBean);
			dealVoiceData(voiceBean.data, voiceBean.size);
			return;
		}

		mTask.add(voiceBean);
	}

	/**
	 * Hex text carried over between packets until a frame can be cut from it; created on first
	 * use.
	 */
	private StringBuilder mVoiceBuilder;

	/**
	 * Accumulates received voice data as hex and dispatches complete 660-character frames,
	 * then processes the next queued packet.
	 * 
	 * @param buffer
	 * @param size
	 */
	private void dealVoiceData(byte[] buffer, int size) {

		// The copy array matches the packet size, so only the first size bytes of buffer are
		// hex-encoded, not the whole array.
		if (size != mVoiceBytes.length) {
			mVoiceBytes = new byte[size];
		}
		System.arraycopy(buffer, 0, mVoiceBytes, 0, size);

		String voiceHexString = Utils.toHexString(mVoiceBytes);
		// 如果语音数据不为空，则执行语音播放处理。mVoiceBuilder语音数据累积器，用于存放分段的语音数据。
		if (mVoiceBuilder == null) {
			mVoiceBuilder = new StringBuilder();
		}
		mVoiceBuilder.append(voiceHexString);
		String totalHex = mVoiceBuilder.toString();
		String leftHex = ""; // 剩余的语音数据。
		Log.d(TAG, "receiver voice hexString= " + voiceHexString + " len-->" + voiceHexString.length() + " totalLen-->" + totalHex.length());

		// Nothing is cut until the text contains the "0D0A" marker; until then the text just keeps
		// growing.
		if (!TextUtils.isEmpty(totalHex) && (totalHex.endsWith("0D0A") || totalHex.contains("0D0A"))) {
			if (totalHex.contains("ABCD")) {
				// Text before the first "ABCD" is dropped so the buffer starts at that marker; for
				// example, "11ABCD22" loses its first 2 characters.
				if (!totalHex.startsWith("ABCD")) {
					int totalAbcdIndex = totalHex.indexOf("ABCD") + 4;
					leftHex = totalHex.substring(totalAbcdIndex);
					mVoiceBuilder.delete(0, totalAbcdIndex - 4);
					totalHex = mVoiceBuilder.toString();
				}
				// Text of 12 to 659 characters waits for more packets; text shorter than 12 also
				// enters this branch, but then max is 0, so no frame is dispatched and the text is
				// only removed.
				if (totalHex.length() < 12 || totalHex.length() >= 660) {
					// Cuts the text just after the first "0D0A", so anything after it stays in
					// mVoiceBuilder for the next packet.
					if (!totalHex.endsWith("0D0A") && totalHex.contains("0D0A")) {
						int index = totalHex.indexOf("0D0A");
						String head = totalHex.substring(0, index);
						totalHex = (head + "0D0A");
					}
					if (totalHex.contains("0D0A")) {
						String[] streams = totalHex.split("0D0A");
						// Counts whole 660-character frames; for example, 1400 characters give
						// frames 0–659 and 660–1319, and the last 80 characters are removed by the
						// delete below without being dispatched.
						int max = totalHex.length() / 660;
						String stream = "";
						for (int i = 0; i < max; i++) {
							stream = totalHex.substring(i * 660, i * 660 + 660);
							// Each frame loses its first 12 and last 8 characters, leaving 640,
							// which pass through Utils.changeBytes before dispatch.
							stream = stream.substring(12, stream.length() - 8);
							stream = Utils.changeBytes(stream);
							PD01Holder.getInstance(PD01BaseApplication.getContext()).dispatchVoiceData(stream);
						}
						mVoiceBuilder.delete(0, totalHex.length());
					}
				} else {
					Log.i(TAG, "voice 语音数据长度未满足。" + "========" + totalHex.length());
				}
			} else {
				Log.i(TAG, "voice 此帧语音数据格式错误，丢弃。");
				// Text with a "0D0A" marker but no "ABCD" is discarded entirely.
				mVoiceBuilder.delete(0, totalHex.length());
			}
		}

		// The recursive call below does not add an entry back, so mDoingTask stays empty while the
		// queue drains.
		if (mDoingTask.size() > 0) {
			mDoingTask.remove(mDoingTask.iterator().next());
		}

		// Recursion depth grows by one for each queued packet, because each call handles the next
		// packet before it returns.
		if (mTask.size() > 0) {
			Log.i(TAG, "voice 剩余语音包数量-->" + mTask.size());
			VoiceBean bean = mTask.iterator().next();
			mTask.remove(bean);
			dealVoiceData(bean.data, bean.size);
		} else {
			Log.i(TAG, "voice 语音数据已处理完成。");
		}
	}

	/**
	 * Holds a packet and its valid length; the array is kept by reference, not copied, so a queued
	 * packet's array must not be reused by the caller.
	 */
	public static class VoiceBean {
		byte[] data;
		int size;

		public VoiceBean(byte[] data, int size) {
			this.data = data;
			this.size = size;
		}
	}

}
