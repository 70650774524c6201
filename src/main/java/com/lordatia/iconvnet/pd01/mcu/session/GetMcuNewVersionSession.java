/*
 * Builds the HTTP request that asks the update server for the latest MCU firmware. The constructor
 * captures device data once: locale language, OS release, manufacturer, model, IMEI, login uid and
 * the fixed channel pd01.mcu, with the version pinned to 0. getRequestParams turns these values
 * into query parameters, and GetMcuNewVersionGson.class is handed to the base session as the
 * response type. On the first failure onFailure reschedules the same session through
 * SimpleHttpSchedualer; a second failure goes to the base class.
 */
package com.lordatia.iconvnet.pd01.mcu.session;

import android.content.Context;
import android.os.Build;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.http.HostProperties;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

public class GetMcuNewVersionSession extends BaseAdapterSession {

    public static final String APPVER = "appver";
    public static final String PRODUCT_TYPE = "producttype";
    public static final String OSVER = "osver";
    public static final String APPNAME = "app_name";
    private static final long serialVersionUID = 585423940678801112L;
    public static final String CUSTOM = "custom";
    public static final String CHANNEL = "channel";
    public static final String MANUFACTURER = "manufacturer";
    public static final String MODEL = "model";
    private static final String[] candidateUrls = new String[]{HostProperties
            .getHost("GetLatest")};
    public static final String LANGUAGE = "language";
    public static final String IMEI = "imei";
    public static final String UID = "uid";
    private String language = null;
    private String app_name = null;
    private String app_version = null;
    private String os_version = null;
    private String manufacturer = null;
    private String model = null;
    private String custom = null;
    private String channel = null;
    private Context mContext = null;
    /**
     * Counts failed attempts: it is 0 before any failure and 1 once the single retry has been
     * scheduled.
     */
    private int urlIndex = 0;
    private String imei = null;
    private String uid = null;

    public GetMcuNewVersionSession(Context context) {
        super(GetMcuNewVersionGson.class);
        Locale locale = context.getResources().getConfiguration().locale;
        language = locale.getLanguage();
        this.app_name = app_name;

        // app_version is 0 on every path, whatever is installed.
        this.app_version = "0";
        if (StringUtil.emptyString(app_version))
            app_version = "0";
        this.os_version = Build.VERSION.RELEASE;
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;

        mContext = context;

        urlIndex = 0;
        channel = "pd01.mcu";
        // The IMEI is read through the application context rather than the one passed in. The uid
        // is whatever SipLoginAccountInfo returns at construction, so a session built earlier
        // keeps that earlier value.
        imei = StringUtil.getIMEI(BaseApplication.getContext());
        uid = SipLoginAccountInfo.getUin();
    }

    /**
     * Same as the one-argument form, plus a custom value that otherwise stays null.
     */
    public GetMcuNewVersionSession(Context context, String custom) {
        this(context);
        this.custom = custom;
    }

    public void onFailure(Throwable error) {
        // Only the first failure is retried: urlIndex moves to 1 and the session is resubmitted,
        // so the next failure reaches super.onFailure. getUrl returns the same fixed address on
        // both attempts.
        if (urlIndex == 0) {
            urlIndex++;
            SimpleHttpSchedualer.ansycSchedual(mContext, this);
        } else {
            super.onFailure(error);
        }
    }

    @Override
    public String getUrl() {
        return "http://devinfo.vendor.example:80/phpapi/getLastApp.php";
    }

    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // app_name and appver are put unconditionally, and app_name is a fixed literal rather than
        // the field. The other values go through putParamIfNotEmpty, and producttype is always the
        // literal 0.
        params.put("app_name", "com.pd01.mcu");
        params.put(APPVER, app_version);
        putParamIfNotEmpty(params, OSVER, os_version);
        putParamIfNotEmpty(params, MANUFACTURER, manufacturer);
        putParamIfNotEmpty(params, MODEL, model);
        putParamIfNotEmpty(params, CUSTOM, custom);
        putParamIfNotEmpty(params, PRODUCT_TYPE, "0");
        putParamIfNotEmpty(params, LANGUAGE, language);
        putParamIfNotEmpty(params, CHANNEL, channel);
        putParamIfNotEmpty(params, IMEI, imei);
        putParamIfNotEmpty(params, UID, uid);

        // This line only writes to the log. It is assembled separately from the params above, from
        // the GetLatest host and the fields, so changing one does not change the other.
        Tracer.i("cyTest", "拉取更新url：" + HostProperties.getHost("GetLatest") + "?app_name=" + app_name + "&appver=" + app_version + "&osver=" + os_version + "&manufacturer=" + manufacturer + "&model=" + model + "&custom=" + custom + "&producttype=" + "0" + "&language=" + language + "&channel=" + channel + "&imei=" + imei + "&uid=" + uid);

        return params;
    }
}
