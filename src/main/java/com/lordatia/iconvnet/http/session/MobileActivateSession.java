/*
 * Logs in by sending the phone number and password to the SOFTPHONE_REGISTER host. The base
 * session parses the answer as MobileActivateGson. A first failure schedules the same session
 * again, and only a second failure reaches the base class.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;

import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.MobileActivateGson;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.tracer.Tracer;

/**
 * Account login on the server: phone (account) and MD5 password, answered by MobileActivateGson.
 */
public class MobileActivateSession extends BaseAdapterSession {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "MobileActivateSession";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "pwd";

    private Context mContext;
    private String phone;
    private String password;
    /**
     * Number of retries already made. It lives in this session, so a new session starts again from
     * 0.
     */
    private int urlIndex = 0;

    public MobileActivateSession(Context context, String phone, String password) {
        super(MobileActivateGson.class);
        mContext = context;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onFailure(Throwable error) {
        Tracer.w(TAG, "login error urlIndex = " + urlIndex);
        // The retry goes to the same URL, because getUrl does not read urlIndex; mContext is used
        // only for this rescheduling.
        if (urlIndex == 0) {
            // retry once before reporting the failure
            urlIndex++;
            SimpleHttpSchedualer.ansycSchedual(mContext, this);
        } else {
            super.onFailure(error);
        }
    }

    @Override
    public String getUrl() {
        return HostProperties.getHost(HostProperties.SOFTPHONE_REGISTER);
    }

    @Override
    public RequestParams getRequestParams() {
        // The values go out under the keys "phone" and "pwd" through putParamIfNotEmpty.
        RequestParams params = new RequestParams();
        putParamIfNotEmpty(params, PHONE, phone);
        putParamIfNotEmpty(params, PASSWORD, password);
        return params;
    }
}
