/*
 * A RelativeLayout cell that plays a voice clip when tapped, using a player shared through
 * MediaPlayerFactory and keyed by an id string. bindData stores the clip's path and id. If the
 * factory's current player already belongs to that id, bindData reattaches to it and restores the
 * animated or stopped icon, so a reused cell still shows the right playback state. A click toggles
 * start or stop and then passes the click on to the parent; a long click is also passed on.
 * Playback stops on onStop or when the view stops being visible. onRemove, called through the
 * factory listener, drops the player reference. onFinishInflate must run before bindData, because
 * the icon view is looked up there.
 */
package com.lordatia.iconvnet.duplex.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatVoice;
import com.lordatia.iconvnet.duplex.manager.MediaPlayerFactory;

/**
 * 语音文件
 * 
 */
public class AudioFileCellLayout extends RelativeLayout implements View.OnClickListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayerFactory.OnPlayerListener,
		View.OnLongClickListener {

	/**
	 * Looked up in onFinishInflate; bindData and the playback and callback methods use it without
	 * a null check, except stopPlay.
	 */
	private ImageView mIvVoice;


	private String mLocalSource;
	private String mHttpUrl;
	private String mId;
	/**
	 * Null while this cell does not hold the factory's player for mId; startPlay then requests one
	 * from the factory.
	 */
	private MediaPlayer mMediaPlayer;

	public AudioFileCellLayout(Context context) {
		super(context);
	}

	public AudioFileCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	public AudioFileCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mIvVoice = (ImageView) findViewById(R.id.ivVoice);
	}

	public void bindData(ChatVoice voice) {
		// The numeric id is turned into a string so it can be compared with the factory's current
		// id.
		bindData(voice.getLocalPath(), voice.getId() + "");
	}

	public void bindData(String localSource, String id) {
		this.mLocalSource = localSource;
		this.mId = id;
		// Reattach only when the factory's live player is for this same id; for example, a reused
		// cell bound to "7" while "7" is playing resumes the animation.
		if (MediaPlayerFactory.getInstance().getCurrentPlayer() != null
				&& id.equals(MediaPlayerFactory.getInstance().getCurrentId())) {
			mMediaPlayer = MediaPlayerFactory.getInstance().getCurrentPlayer();

			// The listeners are pointed back at this cell so that completion and error update this
			// cell's icon.
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			if (mMediaPlayer.isPlaying()) {
				mIvVoice.setBackgroundResource(R.drawable.ani_event_audio_file_play);
				AnimationDrawable animationDrawable = (AnimationDrawable) mIvVoice.getBackground();
				animationDrawable.start();
			} else {
				mIvVoice.setBackgroundResource(R.drawable.ic_event_voice_stop);
			}
		} else {
			// A different clip is playing, or none is, so the reference is dropped and the next
			// click asks the factory again.
			mMediaPlayer = null;
			mIvVoice.setBackgroundResource(R.drawable.ic_event_voice_stop);
		}

	}

	private void startOrStopPlay() {
		try {
			// Any exception during the toggle clears the reference, so the next click starts over
			// with a fresh request to the factory.
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				stopPlay();
			} else {
				startPlay();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mMediaPlayer = null;
		}
	}

	/**
	 * Activity Stop  停止播放
	 */
	public void onStop() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			stopPlay();
		}
	}

	private void startPlay() {
		if (mMediaPlayer == null) {
			// This cell is passed as the factory's player listener, whose onRemove is implemented
			// below; reset returns the player to the idle state that setDataSource requires.
			mMediaPlayer = MediaPlayerFactory.getInstance().getPlayer(mId, this);
			mMediaPlayer.reset();
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
		}

		try {
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// A local path is preferred over the HTTP URL; if both are empty, a toast is shown and
			// the method returns before preparing.
			if (!TextUtils.isEmpty(mLocalSource)) {
				mMediaPlayer.setDataSource(mLocalSource);
			} else if (!TextUtils.isEmpty(mHttpUrl)) {
				mMediaPlayer.setDataSource(mHttpUrl);
			} else {
				Toast.makeText(getContext(), getContext().getString(R.string.union_invalid_audio_file), Toast.LENGTH_SHORT).show();
				return;
			}

			// prepareAsync returns at once, and the prepared listener starts playback when the
			// player is ready.
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getContext().getString(R.string.union_invalid_audio_file), Toast.LENGTH_SHORT).show();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getContext().getString(R.string.union_invalid_audio_file), Toast.LENGTH_SHORT).show();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getContext(), getContext().getString(R.string.union_invalid_audio_file), Toast.LENGTH_SHORT).show();
			return;
		}

		// The playing animation is shown only when no failure occurred; the empty source case and
		// the catch blocks return before it.
		mIvVoice.setBackgroundResource(R.drawable.ani_event_audio_file_play);
		AnimationDrawable drawable = (AnimationDrawable) mIvVoice.getBackground();
		drawable.start();
	}

	private void stopPlay() {
		try {
			// reset after stop returns the player to idle, so the next startPlay can set a data
			// source again; the icon is reset even if stopping threw.
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		if (mIvVoice != null) {
			mIvVoice.setBackgroundResource(R.drawable.ic_event_voice_stop);
		}
	}

	// Handles the completion of playing.
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player is kept but reset, so a later click can reuse it without asking the factory.
		mp.reset();
		mIvVoice.setBackgroundResource(R.drawable.ic_event_voice_stop);

	}

	// Handles an error while playing.
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.reset();
		mIvVoice.setBackgroundResource(R.drawable.ic_event_voice_stop);
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}

	@Override
	public void onClick(View v) {
		startOrStopPlay();

		//让子View点击之后，父布局响应点击事件
		ViewGroup parent = (ViewGroup) getParent();
		parent.performClick();
	}

	@Override
	public boolean onLongClick(View v) {

		//让子View长按之后，父布局响应长按事件
		ViewGroup parent = (ViewGroup) getParent();
		parent.performLongClick();
		// Returning false reports the long click as not consumed by this view.
		return false;
	}

	@Override
	public void onRemove() {
		// Compares thread ids to detect the main thread, because view changes must run there;
		// calls from other threads are posted to the view.
		if (Looper.getMainLooper().getThread().getId()==Thread.currentThread().getId()){
			mMediaPlayer = null;
			mIvVoice.setBackgroundResource(R.drawable.ic_event_voice_stop);
		}else {
			this.post(new Runnable() {
				@Override
				public void run() {
					mMediaPlayer = null;
					mIvVoice.setBackgroundResource(R.drawable.ic_event_voice_stop);
				}
			});
		}

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Both INVISIBLE and GONE stop playback; the player reference is kept.
		if (visibility != VISIBLE) {
			stopPlay();
		}
	}
}
