// Stand-in for the SIP server behind the SIP stack (org.fenvavia.ngn): the real server and the
// native SIP core that talks to it can't be had or run here, so the server lives in the process and
// answers the user agent on the main looper with short delays, as a server would over the network.
//
// Accounts: those of the PTT server stand-in's data file (stubs/data/server.json, read through
// standin.ptt.ServerData). An account's SIP number is its uid, as the HTTP stand-in hands it out
// (getSIPServer.php); its phone number routes to it too, as the app dials members by phone.
//
// - REGISTER succeeds when the number is an account's uid and the password is its (200), else 403.
// - An outgoing INVITE to an online account rings (180) and is answered; to an offline one
//   ("online": false) it fails with 480, to anything else with 404.
// - raiseIncomingCall(fromNumber, mediaType, eventType) sends an INVITE to the registered user agent,
//   as when another account calls it: a plain call (eventType null), or one marked with why it is
//   made, such as a dispatcher's monitoring call (CALLTYPE_VIDEOMONITOR_AUTOANSWER);
//   raiseRemoteHangUp(sessionId) sends the far end's BYE.
package org.fenvavia.ngn.sip;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.fenvavia.ngn.events.NgnInviteEventTypes;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.utils.NgnUriUtils;

import standin.ptt.ServerData;

public final class StandInSipServer {

    private static final String TAG = "StandInSipServer";
    /** Time for a response to travel back (REGISTER, INVITE, BYE). */
    public static final long RESPONSE_DELAY_MS = 300;
    /** Time the called party takes to pick up after it starts ringing. */
    public static final long ANSWER_DELAY_MS = 1500;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static ServerData sData;
    private static String sRegisteredNumber;
    private static String sRealm;

    private StandInSipServer() {
    }

    static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    private static synchronized ServerData data() {
        if (sData == null) {
            sData = ServerData.load();
        }
        return sData;
    }

    /** The account a SIP number (uid) or phone number reaches, or null. */
    private static ServerData.Account account(String number) {
        for (ServerData.Account account : data().accounts) {
            if (number.equals(String.valueOf(account.uid)) || number.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /** REGISTER of number in realm; true when number is an account's uid and the password is its. */
    public static synchronized boolean register(String number, String password, String realm) {
        ServerData.Account account = account(number);
        boolean ok = account != null && number.equals(String.valueOf(account.uid)) && account.passwordMatches(password);
        if (ok) {
            sRegisteredNumber = number;
            sRealm = realm;
        }
        Log.d(TAG, "REGISTER " + number + "@" + realm + (ok ? " 200 OK" : " 403 Forbidden"));
        return ok;
    }

    public static synchronized void unregister(String number) {
        if (number.equals(sRegisteredNumber)) {
            sRegisteredNumber = null;
        }
    }

    /** An INVITE from the registered user agent: the callee rings and answers, or the call fails. */
    static void invite(final NgnAVSession session) {
        final ServerData.Account callee = account(NgnUriUtils.getUserName(session.getRemotePartyUri()));
        Log.d(TAG, "INVITE " + session.getRemotePartyUri() + " " + session.getHeaders());
        final boolean registered;
        synchronized (StandInSipServer.class) {
            registered = sRegisteredNumber != null;
        }
        if (!registered) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    session.onTerminated(401, "Unauthorized");
                }
            }, RESPONSE_DELAY_MS);
        } else if (callee == null || !callee.online) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callee == null) {
                        session.onTerminated(404, "Not Found");
                    } else {
                        session.onTerminated(480, "Temporarily Unavailable");
                    }
                }
            }, RESPONSE_DELAY_MS);
        } else {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    session.onRinging();
                }
            }, RESPONSE_DELAY_MS);
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    session.onConnected();
                }
            }, RESPONSE_DELAY_MS + ANSWER_DELAY_MS);
        }
    }

    /** 200 OK to an incoming call, acknowledged by the caller. */
    static void answer(final NgnAVSession session) {
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                session.onConnected();
            }
        }, RESPONSE_DELAY_MS);
    }

    /** BYE (or CANCEL / decline) from the user agent, confirmed by the far end. */
    static void bye(final NgnAVSession session) {
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                session.onTerminated(0, session.isActiveCancel() ? "Call Cancelled" : "Call Terminated");
            }
        }, RESPONSE_DELAY_MS);
    }

    /**
     * Another account calls the registered user agent: an incoming NgnAVSession is created and
     * INCOMING is broadcast. Returns it, or null when no user agent is registered or fromNumber is
     * not an account.
     */
    public static NgnAVSession raiseIncomingCall(String fromNumber, NgnMediaType mediaType, NgnInviteEventTypes eventType) {
        String realm;
        synchronized (StandInSipServer.class) {
            if (sRegisteredNumber == null || account(fromNumber) == null) {
                return null;
            }
            realm = sRealm;
        }
        return NgnAVSession.createIncomingSession("sip:" + fromNumber + "@" + realm, mediaType, eventType);
    }

    /** The far end of session sessionId hangs up; false when there is no such live session. */
    public static boolean raiseRemoteHangUp(long sessionId) {
        final NgnAVSession session = NgnAVSession.getSession(sessionId);
        if (session == null || session.getState() == NgnInviteSession.InviteState.TERMINATED) {
            return false;
        }
        session.onTerminated(0, "Call Terminated");
        return true;
    }
}
