/*
 * Requests update-host information from a server and posts the reply as an UpdateHostGson event.
 * getUrl chooses the endpoint in order: a non-empty URL given to the constructor, then a saved
 * host that is an IP address (https and GetIPV03 when network encryption is on, http and GetIPV02
 * otherwise), then element 0 of a configured host array. The count field links onFailure and
 * getUrl: the first failure sets it to 1 and reschedules this same session, so the retry reads the
 * reserve list instead of the candidate list, and a second failure goes to the base handler.
 * Replies are decrypted when possible, parsed with Gson, then posted.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.UpdateHostGson;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.lordatia.iconvnet.utils.Utils;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class UpdateHostSession extends BaseAdapterSession {

    private static final long serialVersionUID = 2954747830011617754L;

    /**
     * getUrl logs element 0 of both arrays on every call, even when mUrl is set, so each must be
     * non-null with at least one entry or getUrl throws.
     */
    private String[] candidateArray = HostProperties.getHostArray("UpdateHost");
    private String[] reserveArray = HostProperties.getHostArray("ReserveUpdateHost");
    private Context mContext;
    private String mUrl = null;
    /**
     * 0 before any failure, 1 once the single retry is scheduled; nothing in this class sets it
     * back to 0, so a reused instance keeps choosing the reserve host.
     */
    private int count = 0;
    /**
     * The second constructor fills at most one of phone and third; getRequestParams sends them as
     * separate parameters.
     */
    private String phone = null;
    private String third = null;

    public static final String IMEI = "imei";
    public static final String IMSI = "imsi";
    public static final String PHONE = "phone";
    public static final String THIRD = "third";
    public static final String UIN = "uin";
    public static final String CHANNEL = "channel";
    public static final String LANGUAGE = "language";
    public static final String LOCALE = "locale";
    public static final String VERSION = "version";
    public static final String DEVICE = "device";
    public static final String VERSION_NAME = "versionName";
    public static final String FILE_TIME = "filetime";
    public static final String LOGIN_FOR_AMZ = "logforamz";

    /**
     * A non-empty mUrl makes getUrl return it on every attempt, including the retry, so the host
     * arrays and the saved host are then ignored.
     */
    public UpdateHostSession(Context mContext, String phone, String mUrl) {
        super(UpdateHostGson.class);
        this.mContext = mContext;
        this.phone = phone;
        this.mUrl = mUrl;
    }

    /**
     * The int decides where the identifier goes: 0 stores it as phone, any other value as third.
     * mUrl stays null, so getUrl chooses the host.
     */
    public UpdateHostSession(Context context, String phone, int i) {
        super(UpdateHostGson.class);
        this.mContext = context;
        if (i == 0) {
            this.phone = phone;
        } else {
            this.third = phone;
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Only the first failure is retried: this same instance goes back to the scheduler, whose
        // next getUrl call now yields the reserve host unless mUrl or a saved IP takes precedence.
        if (count == 0) {
            Tracer.i("cyTest", "UpdateHostSession:onFailure" + count);
            count = 1;
            SimpleHttpSchedualer.ansycSchedual(mContext, this);
        } else {
            super.onFailure(e);
        }
    }

    /**
     * Reads one string from the named preference file, using the package-named file when the name
     * is null or empty; a missing key gives an empty string.
     */
    private String loadPreference(String storageName, String property) {
        String strPrefName = storageName;
        if (strPrefName == null || strPrefName.equals("")) {
            strPrefName = mContext.getPackageName();
        }
        SharedPreferences sp = mContext.getSharedPreferences(strPrefName,
                Context.MODE_PRIVATE);

        if (sp != null) {
            return sp.getString(property, "");
        }
        return null;
    }


    @Override
    public String getUrl() {
        String value = loadPreference("HostProperties", "UpdateHost");
        String savehost = HostProperties.getInstance(mContext).loadHost(true);

        Tracer.e("UrlTest", "mUrl: " + mUrl + " reserveArray[0]: " + reserveArray[0] + " candidateArray[0]: " + candidateArray[0]
                + " value: " + value + " savehost: " + savehost + " ");
        if (mUrl != null && !"".equals(mUrl)) {
            return mUrl;
        }
        if (savehost != null && !"".equals(savehost) && Utils.isIP(savehost)) {
            if (GlobalDefine.isNetworkEncrypt())
                return "https://" + savehost + "/phpapi/GetIPV03.php";
            else
                return "http://" + savehost + "/phpapi/GetIPV02.php";
        } else {
            if (count == 1) {
                return reserveArray[0];
            } else
                return candidateArray[0];
        }

    }

    @Override
    public void onSuccess(String response) {
        Tracer.i("UpdateHostSession", "responce:" + response);
        String strJson = response;
        try {
            // If decryption throws, the raw response is parsed as plain JSON, so both encrypted
            // and unencrypted replies are accepted.
            strJson = AesEncryptionUtil.decrypt(response, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
        } catch (Exception e1) {
            strJson = response;
        }
        try {
            Tracer.i("UpdateHostSession", "result:" + strJson);
            Gson gson = new Gson();
            // Gson returns null for an empty body; a null from it or from onSuccessDoMore is
            // reported as a network error rather than posted.
            Object obj = gson.fromJson(strJson, this.mRespClazz);
            obj = this.onSuccessDoMore(response, obj);
            if (obj != null) {
                this.postEvent(obj);
                return;
            }
            this.postNetErrorResult(this.mRespClazz);
            Tracer.d("UpdateHostSession", "on success but parse json failed " + strJson);
        } catch (Exception exception) {
            this.postNetErrorResult(this.mRespClazz);
            // The catch also covers Gson syntax errors and anything the hooks throw; the log
            // rebuilds the URL and parameters by calling getUrl and getRequestParams again.
            Tracer.debugException(exception, "UpdateHostSession:" + this.getUrl() + "|" + this.getRequestParams() + "|" + strJson);
        }
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        String imei = phone;
        // A missing phone or the value "-1" sends the device IMEI as imei and no phone parameter;
        // otherwise the phone value is sent both as phone and as imei.
        if (TextUtils.isEmpty(phone) || phone.equals("-1")) {
            imei = StringUtil.getIMEI(mContext);
        } else {
            this.putParamIfNotEmpty(params, PHONE, phone);
            imei = phone;
        }
        // third is sent alongside the imei and phone values, not in place of them.
        if (third != null) {
            this.putParamIfNotEmpty(params, THIRD, third);
        }
        this.putParamIfNotEmpty(params, IMEI, imei);
        this.putParamIfNotEmpty(params, CHANNEL, GlobalDefine.getChannel());
        this.putParamIfNotEmpty(params, LANGUAGE, GlobalDefine.getLanguage());
        this.putParamIfNotEmpty(params, LOCALE, GlobalDefine.getCountry());
        this.putParamIfNotEmpty(params, VERSION, GlobalDefine.getApkVersion() + "");
        this.putParamIfNotEmpty(params, DEVICE, GlobalDefine.getDeviceInfo());
        this.putParamIfNotEmpty(params, VERSION_NAME, GlobalDefine.getClientVersionNameNew());

        return params;
    }

}
