// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Arguments of a call event, broadcast with ACTION_INVITE_EVENT; the
// intent may also carry the SIP response code as the int extra "sipCode".
package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

import org.fenvavia.ngn.media.NgnMediaType;

public class NgnInviteEventArgs extends NgnEventArgs {

    public static final String ACTION_INVITE_EVENT = "lordatia.events.NgnInviteEventArgs.ACTION_INVITE_EVENT";
    public static final String EXTRA_SIPCODE = "sipCode";

    private long mSessionId;
    private NgnInviteEventTypes mEventType;
    private NgnMediaType mMediaType;
    private String mPhrase;

    public NgnInviteEventArgs(long sessionId, NgnInviteEventTypes eventType, NgnMediaType mediaType, String phrase) {
        mSessionId = sessionId;
        mEventType = eventType;
        mMediaType = mediaType;
        mPhrase = phrase;
    }

    public NgnInviteEventArgs(Parcel in) {
        super(in);
    }

    public long getSessionId() {
        return mSessionId;
    }

    public NgnInviteEventTypes getEventType() {
        return mEventType;
    }

    public NgnMediaType getMediaType() {
        return mMediaType;
    }

    public String getPhrase() {
        return mPhrase;
    }

    @Override
    protected void readFromParcel(Parcel in) {
        mSessionId = in.readLong();
        mEventType = NgnInviteEventTypes.valueOf(in.readString());
        mMediaType = NgnMediaType.valueOf(in.readString());
        mPhrase = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mSessionId);
        out.writeString(mEventType.name());
        out.writeString(mMediaType.name());
        out.writeString(mPhrase);
    }

    public static final Parcelable.Creator<NgnInviteEventArgs> CREATOR = new Parcelable.Creator<NgnInviteEventArgs>() {
        public NgnInviteEventArgs createFromParcel(Parcel in) {
            return new NgnInviteEventArgs(in);
        }

        public NgnInviteEventArgs[] newArray(int size) {
            return new NgnInviteEventArgs[size];
        }
    };
}
