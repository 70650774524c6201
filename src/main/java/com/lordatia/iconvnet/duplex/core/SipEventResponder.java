package com.lordatia.iconvnet.duplex.core;

import android.content.Context;
import android.content.Intent;

import com.lordatia.iconvnet.duplex.AvActivity;
import com.lordatia.iconvnet.duplex.eventbus.IncomingEvent;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.prevenloss.activity.PrevenLossHomeActivity;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * Answers the SIP stack's incoming calls by opening the call screen of the session, as
 * SipCallUtil does for outgoing ones. Bound from construction until unBind.
 */
public class SipEventResponder {

    private static final String TAG = "SipEventResponder";

    public SipEventResponder() {
        EventBus.getDefault().register(this, IncomingEvent.class);
    }

    public void unBind() {
        EventBus.getDefault().unregister(this, IncomingEvent.class);
    }

    public void onEvent(IncomingEvent event) {
        Tracer.i(TAG, "incoming call, session: " + event.sessionId);
        Context context = BaseApplication.getContext();
        Intent intent;
        if (ModelManager.isPrevenLossPhone()) {
            intent = new Intent(context, PrevenLossHomeActivity.class);
            intent.putExtra("extra_session_id", Long.toString(event.sessionId));
        } else {
            intent = new Intent(context, AvActivity.class);
            intent.putExtra("session_id", Long.toString(event.sessionId));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
