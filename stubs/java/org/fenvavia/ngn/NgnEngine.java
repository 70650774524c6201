// Stand-in for the SIP stack (org.fenvavia.ngn): the real user agent runs on a native SIP core that
// can't be had or run here. The engine: one per process (the app subclasses it), holding the SIP
// and configuration services and the notification / vibration handles its subclass uses.
package org.fenvavia.ngn;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import org.fenvavia.ngn.services.INgnConfigurationService;
import org.fenvavia.ngn.services.INgnSipService;
import org.fenvavia.ngn.services.impl.NgnConfigurationService;
import org.fenvavia.ngn.services.impl.NgnSipService;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.fenvavia.ngn.utils.NgnTimer;
import org.fenvavia.tinyWRAP.SipStack;
import org.fenvavia.tinyWRAP.tdav_codec_id_t;

public class NgnEngine {

    protected static NgnEngine sInstance;

    protected final NotificationManager mNotifManager;
    protected Vibrator mVibrator;
    protected NgnTimer mTimerRingtone;
    protected NgnTimer mTimerStopVibrator;

    private INgnSipService mSipService;

    /** The real engine loads its native SIP/media libraries here; there are none to load. */
    public static void initialize() {
    }

    public static NgnEngine getInstance() {
        if (sInstance == null) {
            sInstance = new NgnEngine();
        }
        return sInstance;
    }

    protected NgnEngine() {
        mNotifManager = (NotificationManager) NgnApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Nothing native to bring up: the services are made on first use. */
    public boolean start() {
        return true;
    }

    /** Ends every call and takes the registration down. */
    public boolean stop() {
        NgnAVSession.hangupAllCall();
        getSipService().unRegister();
        return true;
    }

    public synchronized INgnSipService getSipService() {
        if (mSipService == null) {
            mSipService = new NgnSipService();
        }
        return mSipService;
    }

    public INgnConfigurationService getConfigurationService() {
        return NgnConfigurationService.getInstance();
    }

    public Class<? extends NgnNativeService> getNativeServiceClass() {
        return NgnNativeService.class;
    }

    /** Audio by Opus for the next calls (video stays H.264). */
    public void setCodecOpus() {
        SipStack.setCodecs_2(tdav_codec_id_t.tdav_codec_id_opus.swigValue() | tdav_codec_id_t.tdav_codec_id_h264_bp.swigValue());
    }

    /** Audio by G.722.1 for the next calls (video stays H.264). */
    public void setCodecG7221() {
        SipStack.setCodecs_2(tdav_codec_id_t.tdav_codec_id_g7221.swigValue() | tdav_codec_id_t.tdav_codec_id_h264_bp.swigValue());
    }
}
