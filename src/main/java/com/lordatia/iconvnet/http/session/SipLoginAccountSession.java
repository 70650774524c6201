/*
 * Looks up the SIP server address for an account, sending the account as the imei field and
 * parsing the reply into SipLoginAccountGson.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.text.TextUtils;

import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.SipLoginAccountGson;
import com.lordatia.iconvnet.utils.Utils;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.tracer.Tracer;

public class SipLoginAccountSession extends BaseAdapterSession {

    private static final String TAG = "SipLoginAccountSession";

    private String mAccount;

    private Context mContext;

    public SipLoginAccountSession(Context context, String account) {
        super(SipLoginAccountGson.class);
        mContext = context;
        mAccount = account;
    }


    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        Tracer.e(TAG, "onFailure===========");
    }

    @Override
    public String getUrl() {
        // A configured GetSipServer host wins. Only when it is empty is a URL built from the saved
        // host, and only if that host is an IP address, so a hostname leaves the URL as returned
        // by getHost.
        String url = HostProperties.getHost("GetSipServer");
        if (TextUtils.isEmpty(url)) {
            String host = HostProperties.getInstance(mContext).loadHost(true);
            if (host != null && !"".equals(host) && Utils.isIP(host))
                url = "http://" + host + "/phpapi/getSIPServer.php";
        }
        return url;
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // The account, not the handset IMEI, fills the imei field here.
        putParamIfNotEmpty(params, "imei", mAccount);
        return params;
    }
}
