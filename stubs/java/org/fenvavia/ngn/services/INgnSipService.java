// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The SIP user agent: registration with the configured account.
package org.fenvavia.ngn.services;

import android.content.Context;

import org.fenvavia.ngn.sip.NgnSipSession.ConnectionState;
import org.fenvavia.tinyWRAP.SipStack;

public interface INgnSipService {

    boolean register(Context context);

    boolean unRegister();

    boolean isRegistered();

    ConnectionState getRegistrationState();

    SipStack getSipStack();
}
