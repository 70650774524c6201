/*
 * Tracks one intercom participant's talk state, the MediaSession it works through and when the
 * current talk or listen began. The constructor creates the session; getMediaDir then fetches the
 * media directory name from it and caches it until release clears it. Callers move the state with
 * setTalkStatus, while onTalkingEnd, onListenStop and reset return it to IDLE only from the states
 * each one checks.
 */
package com.lordatia.iconvnet.controller.conference;

import android.content.Context;

import com.zenbeza.controller.media.MediaCallback;
import com.zenbeza.controller.media.MediaSession;
import com.zenbeza.tracer.Tracer;

import java.io.Serializable;

public class Intercom implements MediaCallback, Serializable
{

	private static final long serialVersionUID = -4635375017818414464L;

	private static final String THIS_FILE = "Intercom";

	private MediaSession session = null;
	private EN_STATUS_TALK talkStatus = EN_STATUS_TALK.IDLE;
	private boolean isAudipPlaying = false;

	/**
	 * Lock for creating the session, clearing mediaDir and some status reads and changes.
	 */
	private Object mObj = new Object();
	private String mediaDir = null;
	private int ownSsrc = 0;
	private long mStartTalkTime = 0;

	public enum EN_STATUS_TALK
	{
		IDLE, START_TALK, TALKING, STOP_TALK, LISTENING
	}

	protected Intercom(int network, long id)
	{
		initial(network, id);
	}

	protected void initial(int network, long id)
	{
		synchronized (mObj)
		{
			// The session is built once, so a repeat call keeps the first network and id.
			if (null == session)
			{
				session = new MediaSession(network, id);
			}
		}
	}

	protected void release()
	{
		synchronized (mObj)
		{
			this.mediaDir = null;
		}
	}

	protected void reset()
	{
		if (EN_STATUS_TALK.LISTENING == this.talkStatus)
		{
			onListenStop();
		}
		Tracer.i(THIS_FILE, "reset. talkStatus:" + talkStatus);
	}

	public EN_STATUS_TALK getTalkStatus()
	{
		return talkStatus;

	}

	public String getMediaDir(Context context, long network)
	{
		if (null == mediaDir)
		{
			// Fetched on first use and after release has set it to null.
			mediaDir = session.getMediaDirName(context);
		}
		Tracer.d(THIS_FILE, "getMediaDir:" + mediaDir);
		return mediaDir;
	}

	public boolean isTalkIdle()
	{
		return EN_STATUS_TALK.IDLE == talkStatus;
	}

	public boolean isTalking()
	{
		return EN_STATUS_TALK.TALKING == talkStatus;
	}

	public boolean isTryToTalk()
	{
		return EN_STATUS_TALK.START_TALK == talkStatus;
	}

	public boolean isOnTalk()
	{
		synchronized (mObj)
		{
			return EN_STATUS_TALK.START_TALK == talkStatus || EN_STATUS_TALK.TALKING == talkStatus;
		}
	}

	public boolean isPlaying()
	{
		return isAudipPlaying;
	}

	public boolean isListening()
	{
		return EN_STATUS_TALK.LISTENING == talkStatus;
	}

	public boolean isOnListen()
	{
		return this.isListening();
	}

	public void setTalkStatus(EN_STATUS_TALK status)
	{
		this.talkStatus = status;
		// START_TALK then TALKING stamps the time at TALKING; START_TALK and STOP_TALK keep the
		// earlier stamp, and IDLE resets it to 0.
		if ((status == EN_STATUS_TALK.TALKING) || (status == EN_STATUS_TALK.LISTENING))
		{
			mStartTalkTime = System.currentTimeMillis();
		}
		else if (status == EN_STATUS_TALK.IDLE)
		{
			mStartTalkTime = 0;
		}
	}

	public long getStartTime()
	{
		return mStartTalkTime;
	}

	public boolean onTalkingEnd(boolean isOwnSsrc, int ssrc)
	{
		Tracer.i(THIS_FILE, "onTalkingEnd -- success:" + isOwnSsrc + ", ownSsrc:" + ownSsrc + ", ssrc:" + ssrc);

		synchronized (mObj)
		{
			// START_TALK is left as it is; the method returns true either way.
			if (EN_STATUS_TALK.STOP_TALK == talkStatus || EN_STATUS_TALK.TALKING == talkStatus)
			{
				talkStatus = EN_STATUS_TALK.IDLE;
			}
		}

		return true;
	}

	public boolean onListenStop()
	{
		if (EN_STATUS_TALK.LISTENING == talkStatus)
		{
			// Sets the field directly, so mStartTalkTime keeps its value.
			this.talkStatus = EN_STATUS_TALK.IDLE;
		}
		return true;
	}

	@Override
	public void onEvent(int state, int what, Object obj)
	{

	}

	@Override
	public Serializable getSerializable()
	{
		// Returns this same live instance.
		return this;
	}

}
