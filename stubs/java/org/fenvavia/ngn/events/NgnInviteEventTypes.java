// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. Kinds of invite (call) events; the CALLTYPE_ values mark why a call is
// made (NgnAVSession.emEventType).
package org.fenvavia.ngn.events;

public enum NgnInviteEventTypes {
    INCOMING,
    INPROGRESS,
    RINGING,
    EARLY_MEDIA,
    CONNECTED,
    TERMWAIT,
    TERMINATED,
    MEDIA_UPDATING,
    MEDIA_UPDATED,
    CALL_NOTIFY,
    REMOTE_DEVICE_INFO_CHANGED,
    CALLTYPE_SOS_VIDEO_UPLOAD,
    CALLTYPE_VIDEORETURN,
    CALLTYPE_VIDEOMONITOR_AUTOANSWER
}
