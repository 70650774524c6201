// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Arguments of a registration event, broadcast with
// ACTION_REGISTRATION_EVENT.
package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

public class NgnRegistrationEventArgs extends NgnEventArgs {

    public static final String ACTION_REGISTRATION_EVENT = NgnRegistrationEventArgs.class.getCanonicalName() + ".ACTION_REGISTRATION_EVENT";

    private NgnRegistrationEventTypes mEventType;
    private short mSipCode;
    private String mPhrase;

    public NgnRegistrationEventArgs(NgnRegistrationEventTypes eventType, short sipCode, String phrase) {
        mEventType = eventType;
        mSipCode = sipCode;
        mPhrase = phrase;
    }

    public NgnRegistrationEventArgs(Parcel in) {
        super(in);
    }

    public NgnRegistrationEventTypes getEventType() {
        return mEventType;
    }

    @Override
    protected void readFromParcel(Parcel in) {
        mEventType = NgnRegistrationEventTypes.valueOf(in.readString());
        mSipCode = (short) in.readInt();
        mPhrase = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mEventType.name());
        out.writeInt(mSipCode);
        out.writeString(mPhrase);
    }

    public static final Parcelable.Creator<NgnRegistrationEventArgs> CREATOR = new Parcelable.Creator<NgnRegistrationEventArgs>() {
        public NgnRegistrationEventArgs createFromParcel(Parcel in) {
            return new NgnRegistrationEventArgs(in);
        }

        public NgnRegistrationEventArgs[] newArray(int size) {
            return new NgnRegistrationEventArgs[size];
        }
    };
}
