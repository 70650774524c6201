/*
 * Carries one string value as an event payload that can be written to and rebuilt from an Android
 * Parcel.
 */
package org.fenvavia.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

public class NgnOtherEventArgs extends NgnEventArgs {

	/**
	 * The prefix is the canonical name of NgnStackEventArgs, so the action strings below begin
	 * with that name.
	 */
	private static final String TAG = NgnStackEventArgs.class.getCanonicalName();
	public static final String ACTION_NETWORK_DICCONN_EVENT = TAG+".ACTION_NETWORK_DICCONN_EVENT";

    public static final String ACTION_NET_BREAK = TAG+".action_net_break";
    public static final String ACTION_NET_CONNECT = TAG+".action_net_connect";

    private String mValue;
	
	public NgnOtherEventArgs(String v) {
		mValue=v;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		 mValue = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes only mValue; readFromParcel reads it back as a single string.
		out.writeString(mValue);
	}
	
	public static final Parcelable.Creator<NgnOtherEventArgs> CREATOR = new Parcelable.Creator<NgnOtherEventArgs>()
    {
        public NgnOtherEventArgs createFromParcel(Parcel in)
        {
            // Builds through the Parcel constructor, which passes the parcel to the superclass.
            return new NgnOtherEventArgs(in);
        }

        public NgnOtherEventArgs[] newArray(int size)
        {
            return new NgnOtherEventArgs[size];
        }
    };
    
    public NgnOtherEventArgs(Parcel in) {
    	super(in);
    }

}
