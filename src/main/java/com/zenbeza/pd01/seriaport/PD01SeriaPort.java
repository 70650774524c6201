/*
 * Wraps a serial device node opened through native code. The constructor stores the path, baud
 * rate and callback, and runs chmod on the node when it is not both readable and writable.
 * openPort gets a descriptor from the native open, wraps it in input and output streams and starts
 * a reader thread that hands each chunk it reads to the callback. sendData writes raw or
 * hex-encoded bytes. closePort stops the loop, closes the streams and then the native handle, and
 * openPort must run before sendData or writes are dropped.
 */
package com.zenbeza.pd01.seriaport;

import android.util.Log;

import com.lordatia.pd01dmrlib.utils.Utils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PD01SeriaPort {
	private static final String TAG = "PD01SeriaPort";
	private File mPortFile;
	private int mBaudRate = 9600;
	private String mPortPath = "";
	private FileDescriptor mFd;

	private PortReadThread mPortReadThread;
	private volatile FileInputStream mInputStream;
	private FileOutputStream mOutputStream;
	private IDataCallback mCallback;
	private boolean mIsPortEnable = false;
	/**
	 * Loop flag shared with the reader thread; volatile so that the reset in closePort is seen by
	 * the loop.
	 */
	private volatile boolean isRunning = false;

	/**
	 * Size of the read buffer; openPort replaces it only with a positive value, and the reader
	 * thread copies it once at start, so later changes do not affect a running thread.
	 */
	private int mReadNum = 64;

	public PD01SeriaPort(String path, int baudRate, IDataCallback listenner) {
		this.mBaudRate = baudRate;
		this.mPortPath = path;
		this.mCallback = listenner;
		mPortFile = new File(path);
		// 如果没有读和写的权限，则chmod一下；
		if (!mPortFile.canRead() || !mPortFile.canWrite()) {
			Log.i(TAG, mPortPath + "--No permission to read/write the seriaport.");
			try {
				String command = "chmod 600 " + mPortFile.getAbsolutePath();
				Log.i(TAG, mPortPath + "--command = " + command + "\n mPortFile.getAbsolutePath = " + mPortFile.getAbsolutePath());
				Runtime.getRuntime().exec(new String[]{"chmod", "600", mPortFile.getAbsolutePath()});
			} catch (IOException e) {
				Log.i(TAG, mPortPath + "--chmod fail!! " + " !!");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 默认是64；语音电报的话，是320.
	 * 
	 * @param readNum
	 * @return
	 */
	public boolean openPort(int readNum) {
		if (readNum > 0) {
			mReadNum = readNum;
		}
		Log.i(TAG, mPortPath + "--Prepare to openPort.");
		// A second call while the descriptor is open changes nothing else and returns true, so
		// only one reader thread runs.
		if (mFd == null) {
			mFd = open(mPortPath, mBaudRate);
			if (mFd == null) {
				Log.w(TAG, mPortPath + "--open seriaport fail.");
				mIsPortEnable = false;
				return false;
			}
			mInputStream = new FileInputStream(mFd);
			mOutputStream = new FileOutputStream(mFd);

			mPortReadThread = new PortReadThread();
			mPortReadThread.start();
			mIsPortEnable = true;
		}
		return true;
	}

	public void closePort() {
		Log.i(TAG, mPortPath + "--prepare to closePort.");
		// Cleared before the streams close so the loop condition fails on its next pass; setting
		// mInputStream to null also ends the loop.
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

		// The native close runs only after the streams are closed and the thread is interrupted.
		if (mFd != null) {
			close();
			mFd = null;
		}

		mIsPortEnable = false;
	}

	public boolean isPortEnable() {
		return mIsPortEnable;
	}

	public void sendData(String hexData) {
		Log.i(TAG, mPortPath + "--发送数据 : " + hexData);
		sendData(Utils.hexToByte(hexData));
	}

	public void sendData(byte[] bytes) {
		// Before openPort or after closePort the stream is null and the data is dropped without an
		// error; write failures are only logged.
		if (mOutputStream != null) {
			try {
				mOutputStream.write(bytes);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on the reader thread, which reuses one buffer array for every read, so a callback that
	 * keeps the data must copy the first length bytes before returning.
	 */
	private synchronized void receiveData(byte[] buffer, int length) {
		// 通过回调接口将数据发送给协议解析层；
		if (mCallback != null) {
			mCallback.onDataReceive(buffer, length);
		}
	}

	private class PortReadThread extends Thread {

		/**
		 * Sets isRunning in the constructor, so the flag is already true when the thread starts.
		 */
		public PortReadThread() {
			isRunning = true;
		}

		@Override
		public void run() {
			super.run();
			Log.e(TAG, mPortPath + "--isInterrupted = " + isInterrupted() + ", isRunning = " + isRunning + " , mInputStream = " + mInputStream);
			int readNum = mReadNum; // 默认读取一帧的数据长度，是64个字节。
			byte[] buffer = new byte[readNum];
			int size = 0;
			FileInputStream in;
			// mInputStream is read into a local on each pass, so a closePort that nulls it ends
			// the loop at the check rather than at the read call.
			while (!isInterrupted() && isRunning && (in = mInputStream) != null) {
				try {
					size = in.read(buffer);
					if (size > 0) {
						Log.d(TAG, mPortPath + "--接收到数据:" + readNum+", size = "+size);
						receiveData(buffer, size);
					}
					// With a 320-byte buffer the loop reads again at once; any other size waits 5
					// ms between reads.
					if(readNum==320){
						continue; // 如果是语音数据，则这里不需要部分延时停顿。
					}
					sleep(5);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * JNI
	 */
	public static native FileDescriptor open(String path, int baudrate);

	public native void close();

	/**
	 * Receives each chunk read from the port; size is the count of valid bytes at the start of
	 * buffer.
	 */
	public interface IDataCallback {
		public void onDataReceive(byte[] buffer, int size);
	}
}
