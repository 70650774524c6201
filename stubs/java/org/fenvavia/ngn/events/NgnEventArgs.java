// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Base of the event arguments the stack broadcasts: each event intent
// carries its arguments as a Parcelable under EXTRA_EMBEDDED.
package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class NgnEventArgs implements Parcelable {

    public static final String EXTRA_EMBEDDED = NgnEventArgs.class.getCanonicalName() + ".EXTRA_EMBEDDED";

    public NgnEventArgs() {
    }

    protected NgnEventArgs(Parcel in) {
        readFromParcel(in);
    }

    protected abstract void readFromParcel(Parcel in);

    @Override
    public int describeContents() {
        return 0;
    }
}
