/*
 * Records microphone audio into an AMR-NB file through one shared MediaRecorder held by a lazily
 * created singleton, and reports a loudness value while recording. startRecordAndFile builds and
 * configures a recorder when none exists, prepares and starts it, then launches an AsyncTask that
 * polls the recorder's amplitude every 100 ms and delivers a log-scaled value to the listener
 * through onProgressUpdate. stopRecordAndFile measures the elapsed time, stops and drops the
 * recorder, ends the poller and returns the output path. The poller reads mStartTime, isRecord and
 * mMediaRecorder, which the start and stop calls write, and AudioFileFunc supplies the cache-file
 * paths.
 */
package com.lordatia.iconvnet.duplex.github.media;

import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Environment;

import com.lordatia.iconvnet.duplex.util.UnionUtils;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.IOException;

public class MediaRecordFunc{
	
	/**
	 * Milliseconds after mStartTime at which the poller ends (60000 ms is one minute); this stops
	 * only the volume reports, not the recorder.
	 */
	private static final int              MAX_INTERVAL_TIME      = 60000;
	private static final String TAG = "MediaRecordFunc";

	private MediaRecorder mMediaRecorder;
	
	/**
	 * Created by getInstance under the class lock on first use.
	 */
	private static MediaRecordFunc    mInstance = null;

	private OnVolumeListener mOnVolumeListener;

	private ObtainDecibelThread mObtainDecibelThread;
	
    /**
     * True only between a successful start() and close(); it blocks a second start and gates the
     * volume sampling.
     */
    private boolean isRecord = false;
    /**
     * Set to a new AMR path each time createMediaRecord runs, and returned by stopRecordAndFile.
     */
    String mCurrentFilePath = "";
    private long mStartTime;
    private long mRecordTime;


    private MediaRecordFunc() {
    }
    
    /**
     * The outer check skips the lock once the instance exists; the inner check makes two racing
     * first callers create only one instance.
     */
    public static MediaRecordFunc getInstance() {
    	
    	if (mInstance == null) {
    		
    		synchronized (MediaRecordFunc.class) {
				
    			if (mInstance == null) {
    				
    				mInstance = new MediaRecordFunc();
    			}
    		}
    	}
    	
    	return mInstance;
    }
    
    /**
     * The listener stays set even if the start fails; stopRecordAndFile clears it.
     */
    public int startRecordAndFile(OnVolumeListener listener) {
		mOnVolumeListener = listener;
    	return startRecordAndFile();
    }
    
    /**
     * Returns ErrorCode.SUCCESS (1000), E_STATE_RECODING (1002) while already recording, or
     * E_UNKOWN (1003) when prepare or start throws.
     */
    public int startRecordAndFile() {

		Tracer.i(TAG,"startRecordAndFile 开始录音。");
    	mStartTime = System.currentTimeMillis();
    	if (isRecord) {
			return ErrorCode.E_STATE_RECODING;
		}
        // close() nulls the recorder after every stop, so each recording gets a fresh recorder and
        // a new output file.
        if (null == mMediaRecorder) {
            createMediaRecord();
        }
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecord = true;

			// Keeps a single poller; stopRecordAndFile cancels it and sets it back to null.
			if(mObtainDecibelThread == null) {
				mObtainDecibelThread = new ObtainDecibelThread();
				mObtainDecibelThread.execute();
			}

			return ErrorCode.SUCCESS;
        }  catch (IllegalStateException e) {
        	e.printStackTrace();
			// The recorder is released and dropped so the next call builds a newly configured one
			// instead of reusing one in an error state.
			mMediaRecorder.release();
			mMediaRecorder = null;
			return ErrorCode.E_UNKOWN;
		} catch (IOException e) {
			e.printStackTrace();
			mMediaRecorder.release();
			mMediaRecorder = null;
			return ErrorCode.E_UNKOWN;
		}

    }
    
    public String stopRecordAndFile() {

		Tracer.i(TAG,"startRecordAndFile 结束录音。");
    	// For example, a start at 10000 ms and a stop at 13500 ms give getRecordTime() = 3500.
    	mRecordTime = System.currentTimeMillis() - mStartTime;
    	close();

		if(mObtainDecibelThread != null){
			// exit() clears the loop flag, and cancel(true) also interrupts a sleep in progress.
			mObtainDecibelThread.exit();
			mObtainDecibelThread.cancel(true);
			mObtainDecibelThread = null;
		}
		mOnVolumeListener = null;
        return mCurrentFilePath;
    }
    
    public long getRecordTime(){
    	return mRecordTime;
    }
    
    
    /**
     * MediaRecorder needs the audio source before the output format, and the format before the
     * encoder and output file, all ahead of prepare().
     */
    private void createMediaRecord() {
    	mMediaRecorder = new MediaRecorder();
    	mMediaRecorder.reset();
    	mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    	mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
    	mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    	mCurrentFilePath = AudioFileFunc.getAMRFilePath();
    	mMediaRecorder.setOutputFile(mCurrentFilePath);
    }
    
    public void destroy() {
		stopRecordAndFile();
		mOnVolumeListener = null ;
		if(mObtainDecibelThread != null){
			mObtainDecibelThread.exit();
			mObtainDecibelThread.cancel(true);
			mObtainDecibelThread = null;
		}
	}
    
    /**
     * MediaRecorder.stop() can throw, for example when no audio was captured; the finally block
     * still leaves the field null, so the next start builds a new recorder.
     */
    private void close(){
		if (mMediaRecorder != null) {
			try {
				// Cleared first so the poller stops sampling even if stop() throws.
				isRecord = false;
				mMediaRecorder.stop();
				mMediaRecorder.release();
				mMediaRecorder = null;
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				mMediaRecorder = null;
			}
		}
    }
    
    public interface OnVolumeListener {
    	
    	public void onVolumeChanged(int value);
    }

	public class ErrorCode
	{
		/**
		 * 执行成功
		 */
		public static final int SUCCESS = 1000;
		/**
		 * SD卡不存在
		 */
		public static final int E_NOSDCARD = 1001;

		/**
		 * 状态错误，未处于空闲状态，无法开启录音
		 */
		public static final int E_STATE_RECODING = 1002;

		/**
		 * 未知错误
		 */
		public static final int E_UNKOWN = 1003;

	}

	/**
	 * doInBackground runs on a worker thread, and onProgressUpdate runs on the UI thread, so the
	 * listener is called on the UI thread.
	 */
	private class ObtainDecibelThread extends AsyncTask<Void, Integer, Void> {
		
		/**
		 * volatile because exit() is called from the stopping thread while the worker loop reads
		 * the flag.
		 */
		private volatile boolean running = true;
		 
		public void exit() {
			Tracer.i(TAG,"ObtainDecibelThread 退出录音线程。");
			running = false;
		}
 
		@Override
		protected Void doInBackground(Void... params) {
			while (running) {
				try {
					// A 100 ms sleep gives about ten volume readings per second.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if(System.currentTimeMillis() - mStartTime >= MAX_INTERVAL_TIME){
					exit();
					break;
				}

				if(running){
					if (isRecord) {
						// Sent only while the recorder is running.
						publishProgress(Integer.valueOf(getVolumn()));
					} 
				}else{
					exit();
				} 
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			if (mOnVolumeListener != null) {
				mOnVolumeListener.onVolumeChanged(values[0]);
			}
		}
	}
     
    public static class AudioFileFunc {

    	private static final String AUDIO_RAW_FILENAME = "RawAudio.raw";
    	private static final String AUDIO_WAV_FILENAME = "FinalAudio.wav";
    	
    	public static final String AUDIO_AMR_FILENAME = ".amr";

    	public static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    	public static final int AUDIO_SAMPLE_RATE = 44100;   //44.1KHz
    	 
    	public static boolean isSdcardExit() {
    		
    		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    			
    			return true;
    		} else {
    			
    			return false;
    		}
    	}
    	   
    	/**
    	 * 获取源文件的路径
    	 */
    	public static String getRawFilePath() {
    		
    		String cachePath = UnionUtils.getAudioFileCachePath();
    		
    		cachePath = UnionUtils.createCacheFileDependDate(cachePath, AUDIO_RAW_FILENAME);
    		
    		return cachePath;
    	}
    	    	
    	/**
    	 * 获取wav文件的路径
    	 */
    	public static String getWavFilePath() {
    		
    		String cachePath = UnionUtils.getAudioFileCachePath();
    		
    		cachePath = UnionUtils.createCacheFileDependDate(cachePath, AUDIO_WAV_FILENAME);
    		
    		return cachePath;
    	}
    	
    	/**
    	 * 获取amr文件的路径
    	 */
    	public static String getAMRFilePath() {
    		
    		String cachePath = UnionUtils.getAudioFileCachePath();
    		
    		cachePath = UnionUtils.createCacheFileDependDate(cachePath, AUDIO_AMR_FILENAME);
    		
    		return cachePath;
    	}
    	
    	/**
    	 * Returns the length in bytes, or -1 when the file does not exist, which keeps it apart
    	 * from an empty file (0).
    	 */
    	public static long getFileSize(String path) {
    		
    		File file = new File(path);
    		
    		if (!file.exists()) {
    			
    			return -1;
    		}
    		
    		return file.length();
    	}
    	
    }
	
	// 音量（分贝），由最大振幅换算
    private int getVolumn() {
    	// The value is 20·log10(amplitude): an amplitude of 1000 gives 60, and 32767 gives 90.3,
    	// truncated to 90.
    	int volumn = 0;
    	
    	if (mMediaRecorder != null && isRecord) {
    		
    		int value = getMaxAmplitude();

    		// Zero is skipped because log10(0) is negative infinity; the result stays 0.
    		if (value != 0) {
    			volumn = (int) (20 * Math.log10(value));
			}
    	}
    	return volumn;
    }    
     
    private int getMaxAmplitude() {
    	if (mMediaRecorder == null)
    		return 0;
    	// MediaRecorder reports the peak since the previous call, so each poll measures the
    	// preceding interval.
    	return mMediaRecorder.getMaxAmplitude();
    }  
}
