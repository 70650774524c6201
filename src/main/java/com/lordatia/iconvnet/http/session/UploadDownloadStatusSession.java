/*
 * Reports a download status for a user: it sends imei, uin, time, type and the APK version to the
 * UploadDownloadStatusUrl host and lets the base session turn the reply into
 * UploadDownloadStatusGson. There is no retry; failures go straight to the base handler.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;

import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.UploadDownloadStatusGson;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.tracer.Tracer;

public class UploadDownloadStatusSession extends BaseAdapterSession {

    private static final long serialVersionUID = 1L;
    private static final String[] candidateUrls = {HostProperties.getHost("UploadDownloadStatusUrl")};
    private int urlIndex = 0;
    private Context mContext;
    private long time;
    private String uin;
    private int type;
    private String imei;
    private static final String TAG = "UploadDownloadStatusSession";

    public UploadDownloadStatusSession(Context mContext, String uin, int type, long time, String imei) {
        super(UploadDownloadStatusGson.class);
        this.mContext = mContext;
        this.time = time;
        this.uin = uin;
        this.type = type;
        this.imei = imei;
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
    }

    @Override
    public String getUrl() {
        return HostProperties.getHost("UploadDownloadStatusUrl");
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();

        this.putParamIfNotEmpty(params, "imei", imei);
        this.putParamIfNotEmpty(params, "uin", uin);
        // Numbers become strings by concatenation; for example, time 42 is sent as "42" and type 0
        // as "0".
        this.putParamIfNotEmpty(params, "time", time + "");
        this.putParamIfNotEmpty(params, "type", type + "");
        this.putParamIfNotEmpty(params, "version", GlobalDefine.getApkVersion() + "");

        // The logged query string is built separately from params, so it shows every value even
        // where putParamIfNotEmpty left one out.
        Tracer.i(TAG, this.getUrl() + "?imei=" + imei + "&uin=" + uin + "&time=" + time
                + "&type=" + type + "&version=" + GlobalDefine.getApkVersion());
        return params;
    }

}
