/*
 * Opens a serial device through a native library, reads it on a background thread and turns the
 * byte stream into commands. Each chunk read goes to receiveData, which gathers it in a shared
 * StringBuilder and picks a framing rule by device model: hex frames for B04 models,
 * keyword-checked CRLF lines for Tetra or SJ1 devices, newline-ended blocks for common gateways,
 * and CRLF lines otherwise. B04 frames are handled at once; other complete commands are posted to
 * a HandlerThread whose EventHandler routes them by message type. Only one instance is kept, so
 * init must set the path and baud rate before the first getInstance.
 */
package com.zenbeza.dmr.seriaport;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.lordatia.iconvnet.bean.PluginCmdBean;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.seriaport.B04Holder;
import com.lordatia.iconvnet.dmr.common.CommonGatewayHolders;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.tetra.sj.SJATResultManager;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.controller.media.JNIMediaManager;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 串口操作
 */
public class SeriaPort {

	private final static String TAG = "SeriaPort";
	private static final int HANDLER_DISPATCH_AT = 1;
	private static final int HANDLER_DISPATCH_TETRA_AT = 2;
	private static final int HANDLER_DISPATCH_COMMON_AT = 3;
	/**
	 * Holds received data across reads until a full command is seen; it is created lazily and
	 * changed only from the synchronized receiveData and the helpers it calls.
	 */
	private StringBuilder mBuilder;
	/**
	 * Set by the PortReadThread constructor and cleared by closePort; volatile so the read loop
	 * sees the stop request made on another thread.
	 */
	private volatile boolean isRunning = false;
	/**
	 * Scratch copy of one read in the B04 path, reallocated whenever the read size changes so
	 * byte2hex sees exactly the bytes that were read.
	 */
	private byte[] newBytes = new byte[4];
	/**
	 * Last gathered B04 hex text; the other branches use a local variable of the same name
	 * instead.
	 */
	private String content = "";
	private byte[] mOrderBytes = new byte[2];
	/**
	 * 默认串口
	 */
	private static String sPortPath = "/dev/ttyMT1";
	private static int sBaudRate = 9600;
	/**
	 * True only after the native open returned a descriptor; deInit does nothing while it is
	 * false.
	 */
	private static boolean mIsPortEnable;

	private PortReadThread mPortReadThread;

	private static SeriaPort sInstance;

	/**
	 * Built from sPortPath when the instance is created, so a later init does not change the file
	 * checked here.
	 */
	private File mPortFile = new File(sPortPath);
	private FileDescriptor mFd;
	/**
	 * The read loop exits when this is null, which is how closePort stops it between reads.
	 */
	private volatile FileInputStream mInputStream;
	private FileOutputStream mOutputStream;
	private HandlerThread mHandlerThread;
	private EventHandler mHandler;

	static {
		// Loads the native library that backs the open and close methods below.
		Tracer.e(TAG, "SerialPort ---> loadLibrary");
		try {
			System.loadLibrary("serial_port");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void init(String portPath, int baudRate) {
		sPortPath = portPath;
		sBaudRate = baudRate;
		getInstance();
	}

	/**
	 * The first call creates the instance, which also opens the port; later calls return it
	 * unchanged.
	 */
	public static SeriaPort getInstance() {
		if (sInstance == null) {
			Tracer.i(TAG, "init SeriaPort");
			sInstance = new SeriaPort();
		}
		return sInstance;
	}

	/**
	 * Teardown is posted so it runs on the handler thread after the messages already queued;
	 * release then quits that thread's looper.
	 */
	public static void deInit() {
		if (sInstance != null && mIsPortEnable) {
			sInstance.mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (sInstance != null) {
						sInstance.closePort();
						sInstance.release();
						sInstance = null;
					}
				}
			});
		}
	}

	class EventHandler extends Handler {

		EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			String content;
			switch (msg.what) {
				case HANDLER_DISPATCH_AT:
					content = (String) msg.obj;
					// Text before the last '+' is dropped, e.g. 'xx+A+B' becomes '+B'; a line with
					// no '+' at all becomes null and is not dispatched.
					if (!content.startsWith("+")) {
						int length = content.lastIndexOf("+");
						if (length > 0) {
							content = content.substring(length);
						} else {
							content = null;
						}
						Tracer.w(TAG, "收到的指令有乱码，经处理content: " + content);
					}

					if (null != content) {
						JNIMediaManager.getInstance().JniToUiByAt(content);
					}
					break;

				case HANDLER_DISPATCH_TETRA_AT:
					// SJ1 devices send Tetra results to SJATResultManager; other devices use
					// dispatchTetraAT.
					if (GlobalReceiverManager.isSJ1Phone()) {
						SJATResultManager.getInstance().dealTetraCommand((String) msg.obj);
					} else {
						dispatchTetraAT((String) msg.obj);
					}
					break;

				case HANDLER_DISPATCH_COMMON_AT:
					dealCommonAT((String) msg.obj);
					break;
			}
		}

	}

	private void release() {
		if (mHandler != null) {
			mHandler.removeMessages(HANDLER_DISPATCH_AT);
			mHandler.removeMessages(HANDLER_DISPATCH_TETRA_AT);
			mHandler.removeMessages(HANDLER_DISPATCH_COMMON_AT);
			if (mHandlerThread != null && mHandlerThread.isAlive()) {
				mHandlerThread.quit();
				mHandlerThread = null;
			}
			mHandler = null;
		}
	}

	/**
	 * The handler thread starts before the port opens so receiveData can post to mHandler as soon
	 * as the read thread runs.
	 */
	public SeriaPort() {
		mHandlerThread = new HandlerThread("SeriaPort_Thread", Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		mHandler = new EventHandler(mHandlerThread.getLooper());

		// If the device file is not readable and writable, chmod 600 is run in a child process;
		// the result is not waited for and a failure is only logged.
		if (!mPortFile.canRead() || !mPortFile.canWrite()) {
			Tracer.i(TAG, "No permission to read/write the seriaport.");
			try {
				String command = "chmod 600 " + mPortFile.getAbsolutePath();
				Tracer.i(TAG, "command = " + command + "\n" + " mPortFile.getAbsolutePath = " + mPortFile.getAbsolutePath());
				Runtime runtime = Runtime.getRuntime();
				runtime.exec(new String[]{"chmod", "600", mPortFile.getAbsolutePath()});
			} catch (IOException e) {
				Tracer.i(TAG, "chmod fail!!  !!");
				e.printStackTrace();
			}
		}

		openPort();
	}

	public void openPort() {
		Tracer.i(TAG, "Prepare to openPort.");
		// Does nothing while a descriptor is held. Both streams wrap the same descriptor, and the
		// read thread starts only after they exist because its loop stops on a null input stream.
		if (mFd == null) {
			mFd = open(sPortPath, sBaudRate);
			if (mFd == null) {
				Tracer.w(TAG, "open seriaport fail.");
				mIsPortEnable = false;
				return;
			}
			mInputStream = new FileInputStream(mFd);
			mOutputStream = new FileOutputStream(mFd);
			mPortReadThread = new PortReadThread();
			mPortReadThread.start();
			mIsPortEnable = true;
		}
	}

	public void closePort() {
		Tracer.i(TAG, "prepare to closePort.start.");
		// Clearing the flag and the input stream stops the read loop, which checks them only
		// between reads.
		isRunning = false;

		try {
			if (mInputStream != null) {
				mInputStream.close();
				mInputStream = null;
			}

			if (mOutputStream != null) {
				mOutputStream.close();
				mOutputStream = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (mPortReadThread != null) {
			try {
				mPortReadThread.interrupt();
			} finally {
				mPortReadThread = null;
			}
		}

		if (mFd != null) {
			// On gateway and PD01 models the native close is skipped and only the reference is
			// dropped.
			if (!GatewayReceiverManager.isGatewayPhone() && !PD01ReceiverManager.isPD01Phone()) {
				close();
			}

			mFd = null;
		}
		mIsPortEnable = false;
		Tracer.i(TAG, "prepare to closePort.end.");
	}

	public static boolean isPortEnable() {
		return mIsPortEnable;
	}

	public void sendAt(String at) {
		if (mOutputStream != null) {
			try {
				Tracer.i(TAG, "发送命令，at : " + at);
				// Uses the platform default charset; nothing is sent while the port is closed, and
				// write errors are only printed.
				mOutputStream.write(at.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * JNI 函数
	 */
	public static native FileDescriptor open(String path, int baudrate);

	public native void close();

	/**
	 * Called from the read thread with each chunk; the lock keeps the builder and the scratch
	 * arrays consistent.
	 */
	private synchronized void receiveData(byte[] buffer, int readNumBytes) {
		if (mBuilder == null) {
			mBuilder = new StringBuilder();
		}
		if (ModelManager.supportB04()) {
			// B04 指令以十六进制字符串拼接，形如 7E02xxEF
			if (readNumBytes != newBytes.length) {
				newBytes = new byte[readNumBytes];
			}
			System.arraycopy(buffer, 0, newBytes, 0, readNumBytes);
			String hex = Utils.byte2hex(newBytes);
			mBuilder.append(hex);
			content = mBuilder.toString();
			// A frame counts as complete when the hex text starts with 7E02 and ends with EF, e.g.
			// 8 characters for one frame or 16 for two joined frames.
			if (!TextUtils.isEmpty(content) && content.endsWith("EF") && content.startsWith("7E02")) {
				Tracer.d(TAG, "接收完一条指令，content = " + content);
				// Above 16 characters the builder is cleared before the checks, so every path
				// below leaves it empty.
				if (content.length() > 16) {
					mBuilder.delete(0, content.length());
				}
				// A lone listed 8-character frame stays in the builder so the next frame can join
				// it into a 16-character pair.
				if (content.length() == 8 && B04Holder.cmdList.contains(content)) {
					Tracer.d(TAG, "按键按下，等待长按或者结束指令，再执行对应命令");
					return;
				}
				// Longer text must be one of the four listed pairs or begin with a listed frame;
				// otherwise it is all dropped, and a listed frame followed by other data keeps
				// only its first 8 characters.
				if (content.length() > 8 && !content.equals("7E0205EF7E0215EF") && !content.equals("7E0205EF7E0285EF")
						&& !content.equals("7E0204EF7E0214EF") && !content.equals("7E0204EF7E0284EF")) {
					if (!B04Holder.cmdList.contains(content.substring(0, 8))) {
						Tracer.d(TAG, "整个数据异常，全部删除");
						mBuilder.delete(0, content.length());
						return;
					}
					if (mBuilder.length() > 8) {
						Tracer.d(TAG, "后面夹杂的异常数据，删除");
						mBuilder.delete(8, content.length());
						return;
					}
				}
				Tracer.d(TAG, "开始执行功能");
				// Runs on the read thread, not the handler thread, and is also published on
				// EventBus before the builder is cleared.
				B04Holder.getInstance(BaseApplication.getContext()).dealSerialB04(content, false);
				if (ModelManager.supportB04()) {
					EventBus.getDefault().post(new PluginCmdBean(content));
				}
				mBuilder.delete(0, content.length());
			} else {
				// An incomplete buffer over 8 characters keeps only its first 8 if it starts with
				// 7E02, else it is cleared.
				if (content.length() > 8) {
					Tracer.d(TAG, "content.length = " + content.length() + "," + content);
					if (content.startsWith("7E02")) {
						mBuilder.delete(8, content.length());
					} else {
						mBuilder.delete(0, content.length());
					}
					return;
				}
				if (!content.startsWith("7E02") || !content.endsWith("EF")) {
					mBuilder.delete(0, content.length());
				}
			}
		} else {
			Tracer.i(TAG, "receiveData buffer :" + buffer + " size: " + readNumBytes);
			// Tetra gateway and SJ1 devices take the keyword framing, common gateways the newline
			// framing, all others the CRLF line framing below.
			if ((GatewayReceiverManager.isTetraGatewayPhone()) || GlobalReceiverManager.isSJ1Phone()) {
				dealTetraCommand(buffer, readNumBytes);
			} else if (GatewayReceiverManager.isCommonGateway()) {
				dealCommonDmrCmd(buffer, readNumBytes);
			} else {
				mBuilder.append(new String(buffer, 0, readNumBytes));
				String content = mBuilder.toString();
				if (!TextUtils.isEmpty(content)) {
					// When the buffer ends with CRLF it is split into lines, e.g. '+A\r\n+B\r\n'
					// posts '+A' and '+B' and clears the builder; otherwise only the text before
					// the first CRLF is taken and removed.
					if (content.endsWith("\r\n") || content.contains("\r\n")) {
						if (!content.endsWith("\r\n")) {
							content = content.substring(0, content.indexOf("\r\n"));
						}
						int len = 1;
						String[] strArray = new String[len];
						strArray[len - 1] = content;
						if (content.contains("\r\n")) {
							strArray = content.split("\r\n");
							len = strArray.length;
						} else if (content.contains("\n")) {
							strArray = content.split("\n");
							len = strArray.length;
						}
						Tracer.i(TAG, "此条命令接收完成，content：" + content + " len: " + len);

						for (int pos = 0; pos < len; pos++) {
							String at = strArray[pos];
							if (mHandler != null) {
								mHandler.obtainMessage(HANDLER_DISPATCH_AT, at).sendToTarget();
							}
						}
						mBuilder.delete(0, content.length());
					}
				}
			}
		}

	}

	/**
	 * Waits until the buffer ends in CRLF and holds one of the listed result keywords, then posts
	 * the whole buffer, which may be several lines, as one message; a CRLF-ended buffer without a
	 * keyword keeps growing.
	 */
	private void dealTetraCommand(byte[] buffer, int readNumBytes) {
		mBuilder.append(new String(buffer, 0, readNumBytes));
		String content = mBuilder.toString();
		if (!TextUtils.isEmpty(content)) {
			if (content.endsWith("\r\n") && (content.contains("CTCR") || content.contains("CTXG")
					|| content.contains("CDTXC") || content.contains("OK") || content.contains("ERROR")
					|| content.contains("CTOM")|| content.contains("CTDGR") || content.contains("CTGL"))) {
				Tracer.i(TAG, "dealTetraCommand 此条命令接收完成，content：" + content);

				if (mHandler != null) {
					mHandler.obtainMessage(HANDLER_DISPATCH_TETRA_AT, content).sendToTarget();
				}
				mBuilder.delete(0, content.length());
			}
		}
	}

	/**
	 * Once the buffer holds a newline, all of it is posted as one message and deleted; the split
	 * result only feeds the logged count, so dealCommonAT gets every line together.
	 */
	private void dealCommonDmrCmd(byte[] buffer, int readNumBytes) {
		if (readNumBytes != mOrderBytes.length) {
			mOrderBytes = new byte[readNumBytes];
		}
		System.arraycopy(buffer, 0, mOrderBytes, 0, readNumBytes);
		String convertString = new String(buffer, 0, readNumBytes);
		Tracer.i(TAG, "dealCommonDmrCmd---" + convertString);
		mBuilder.append(convertString);
		String content = mBuilder.toString();
		if (!TextUtils.isEmpty(content)) {
			if (content.endsWith("\n") || content.contains("\n")) {
				int len = 1;
				String[] strArray = new String[len];
				strArray[len - 1] = content;
				if (content.contains("\n")) {
					strArray = content.split("\n");
					len = strArray.length;
				}
				Tracer.i(TAG, "此条命令接收完成，content：" + content + " len: " + len);

				if (mHandler != null) {
					mHandler.obtainMessage(HANDLER_DISPATCH_COMMON_AT, content).sendToTarget();
				}
				mBuilder.delete(0, content.length());
			}
		}

	}

	/**
	 * Takes the first CRLF line, strips a leading '+', then splits name and argument at '=' if
	 * present, else at ':'. Example: '+GPIO=1,0\r\n' gives strContent '1,0', so txStatus '0'
	 * starts PTT and any other value stops it. The keyword checks run on the raw content.
	 */
	private void dealCommonAT(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		String mContent = content;
		if (content.endsWith("\r\n")) {
			Tracer.d(TAG, "含有回车换行符");
			String[] temps = content.split("\r\n");
			if (temps.length > 0) {
				mContent = temps[0];
			}
		}
		if (mContent.startsWith("+")) {
			mContent = mContent.substring(mContent.indexOf("+", 0) + 1);
		}
		Tracer.i(TAG, "mediaCache: " + mContent);
		String[] mediaTemp = mContent.split(mContent.contains("=") ? "=" : ":");
		String chineseCmd = mediaTemp[0];
		String strContent = "";
		if (mediaTemp.length > 1) {
			if (!TextUtils.isEmpty(mContent)) {
				strContent = mContent.substring(mContent.indexOf(mContent.contains("=") ? "=" : ":") + 1);
			}
		}
		if (content.contains("+time")) {
			CommonGatewayHolders.rxDmrHeartbeat();
		} else if (content.contains("+Ver")) {
			Tracer.i(TAG, "收到版本号--》" + content);
		} else if (content.contains("+PTTON")) {
			Tracer.i(TAG, "DMR PTT 发起成功。");
		} else if (content.contains("+PTTOFF")) {
			Tracer.i(TAG, "DMR PTT 释放成功。");
		} else if (content.contains("+GPIO")) {//DMR语音
			Tracer.i(TAG, "收到DMR语音状态。--》" + content + " strContent-->" + strContent);
			if (strContent != null) {
				String[] regArgs = strContent.split(",");
				if (regArgs != null && regArgs.length >= 2) {
					String gpioName = regArgs[0];
					String txStatus = regArgs[1];
					Tracer.i(TAG, "gpioName-->" + gpioName + " txStatus-->" + txStatus);
					if ("0".equals(txStatus)) {
						ConferencesHolder.startPtt(BaseApplication.getContext(), 0, "0");
					} else {
						ConferencesHolder.stopPtt(BaseApplication.getContext());
					}
				}
			}
		}
	}

	private class PortReadThread extends Thread {

		/**
		 * Setting the flag here makes it true before start, so the loop's first check passes.
		 */
		PortReadThread() {
			isRunning = true;
		}

		@Override
		public void run() {
			super.run();
			Tracer.e(TAG, "isInterrupted = " + isInterrupted() + ", isRunning = " + isRunning + " , mInputStream = " + mInputStream);

			byte[] buffer;
			// T320 models read at most 8 bytes per call, others 64; receiveData gets only the
			// count actually read.
			if (Build.MODEL.contains("T320")) {
				buffer = new byte[8];
			} else {
				buffer = new byte[64];
			}
			int size = -1;
			FileInputStream in;
			// The stream is copied to a local so a concurrent close cannot null it between the
			// check and the read; an IOException is printed and the loop tries again.
			while (!isInterrupted() && isRunning && (in = mInputStream) != null) {
				try {
					size = in.read(buffer);
					if (size > 0) {
						Tracer.d(TAG, "接收到数据:" + buffer.length + ", size = " + size);
						receiveData(buffer, size);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	private void dispatchTetraAT(String at) {
	}
}
