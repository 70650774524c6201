// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Arguments of a media plugin event (the media of a call started),
// broadcast with ACTION_MEDIA_PLUGIN_EVENT.
package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

import org.fenvavia.ngn.media.NgnMediaType;

public class NgnMediaPluginEventArgs extends NgnEventArgs {

    public static final String ACTION_MEDIA_PLUGIN_EVENT = NgnMediaPluginEventArgs.class.getCanonicalName() + ".ACTION_MEDIA_PLUGIN_EVENT";

    private long mSessionId;
    private NgnMediaType mMediaType;
    private NgnMediaPluginEventTypes mEventType;

    public NgnMediaPluginEventArgs(long sessionId, NgnMediaType mediaType, NgnMediaPluginEventTypes eventType) {
        mSessionId = sessionId;
        mMediaType = mediaType;
        mEventType = eventType;
    }

    public NgnMediaPluginEventArgs(Parcel in) {
        super(in);
    }

    public NgnMediaPluginEventTypes getEventType() {
        return mEventType;
    }

    public NgnMediaType getMediaType() {
        return mMediaType;
    }

    @Override
    protected void readFromParcel(Parcel in) {
        mSessionId = in.readLong();
        mMediaType = NgnMediaType.valueOf(in.readString());
        mEventType = NgnMediaPluginEventTypes.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mSessionId);
        out.writeString(mMediaType.name());
        out.writeString(mEventType.name());
    }

    public static final Parcelable.Creator<NgnMediaPluginEventArgs> CREATOR = new Parcelable.Creator<NgnMediaPluginEventArgs>() {
        public NgnMediaPluginEventArgs createFromParcel(Parcel in) {
            return new NgnMediaPluginEventArgs(in);
        }

        public NgnMediaPluginEventArgs[] newArray(int size) {
            return new NgnMediaPluginEventArgs[size];
        }
    };
}
