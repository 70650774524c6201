/*
 * Declares the listener contract for media events: an implementer receives onEvent calls that
 * carry an integer event code, an integer handle and an untyped info object, and can hand back a
 * Serializable when asked. The nested class lists the event codes.
 */
package com.zenbeza.controller.media;

import java.io.Serializable;

public interface MediaCallback {

	void onEvent(int event, int handle, Object info);

	public Serializable getSerializable();
	
	public class EventMediaCallback {

		public final static int EV_TRANS_DONE = 0;
		public final static int EV_AUD_RECORD_ERR = 1;
		public final static int EV_AUD_RECORD_OCCUPY = 2;
		public final static int EV_AUD_RECORD_START = 3;
		public final static int EV_AUD_RECORD_STOP = 4;
		public final static int EV_RTP_OUTGOING_TIMEOUT = 5;
		public final static int EV_AUD_PLAY_ERR = 6;
		public final static int EV_AUD_PLAY_OCCUPY = 7;
		public final static int EV_AUD_PLAY_START = 8;
		public final static int EV_AUD_PLAY_STOP = 9;
		public final static int EV_RTP_RECV_READY = 10;
		public final static int EV_RTP_INCOMING_TIMEOUT = 11;
		public final static int EV_RTP_LACKOF_START_FRAME = 12;
		public final static int EV_RTP_LACKOF_END_FRAME = 13;
		public final static int EV_RTP_LOSS_SEVERE = 14;
		public final static int EV_RTP_BREAK_OFF = 15;
		public final static int EV_RTP_CLOSURE = 16;
		public final static int EV_RTP_RECV_END = 20;
		public final static int EV_RTP_RECV_RELEASE = 21;
		/**
		 * The codes fall into two ranges: 0 to 16 plus 20 and 21 form one group, and the codes
		 * from 10001 upward form a separate one. No constant here uses 17 to 19.
		 */
		public final static int EV_INTERNAL_MEDIA = 10001;
		public final static int EV_MEDIA_CONNECT_TIMEOUT = 10002;
		public final static int EV_RTP_RECV_INCOMING_CONF = 10003;
		public final static int EV_RTP_RECV_INCOMING_CONV = 10004;
	}
}
