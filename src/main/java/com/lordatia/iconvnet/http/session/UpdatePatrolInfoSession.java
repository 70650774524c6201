/*
 * Fetches patrol information for a device changed since a given time and posts the parsed
 * UpdatePatrolInfoGson as an event. The request carries imei (the phone argument, or the device
 * IMEI when that is empty or "-1") and lasttime, and the URL is always the first GetPatrolInfo
 * host. A first failure sets count and reschedules this same session once, against the same URL; a
 * second failure goes to the base handler. Replies are decrypted when possible, parsed with Gson,
 * logged by error code in onSuccessDoMore, then posted or reported as a network error.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.UpdatePatrolInfoGson;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class UpdatePatrolInfoSession extends BaseAdapterSession {

    private static final long serialVersionUID = 2954747830011617754L;
    private static final String TAG = "UpdatePatrolInfoSession";
    /**
     * Only element 0 is read, so the list must hold at least one entry or getUrl throws.
     */
    private String[] candidateArray = HostProperties.getHostArray("GetPatrolInfo");
    private Context mContext;
    private int count = 0;
    private String phone = null;
    private String lasttime = null;

    public static final String IMEI = "imei";
    public static final String LASTTIME = "lasttime";

    public UpdatePatrolInfoSession(Context mContext, String phone, int lasttime) {
        super(UpdatePatrolInfoGson.class);
        this.mContext = mContext;
        this.phone = phone;
        // Stored as text because it is sent as is; for example, 1500 becomes "1500".
        this.lasttime = String.valueOf(lasttime);
    }

    @Override
    public void onFailure(Throwable e) {
        // There is no reserve list here, so the single retry goes to the same candidate URL as the
        // first attempt.
        if (count == 0) {
            Tracer.i("cyTest", "UpdatePatrolInfoSession:onFailure" + count);
            count = 1;
            SimpleHttpSchedualer.ansycSchedual(mContext, this);
        } else {
            super.onFailure(e);
        }
    }

    /**
     * Reads one string from the named preference file, or from the package-named file when the
     * name is null or empty; a missing key gives an empty string.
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
        Tracer.e(TAG, " candidateArray[0]: " + candidateArray[0]);
        return candidateArray[0];
    }

    @Override
    public void onSuccess(String response) {
        Tracer.i(TAG, "responce:" + response);
        String strJson = response;
        try {
            // A reply that fails to decrypt is treated as plain JSON.
            strJson = AesEncryptionUtil.decrypt(response, "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
        } catch (Exception e1) {
            strJson = response;
        }
        try {
            Tracer.i(TAG, "result:" + strJson);
            Gson gson = new Gson();
            Object obj = gson.fromJson(strJson, this.mRespClazz);
            obj = this.onSuccessDoMore(response, obj);
            if (obj != null) {
                this.postEvent(obj);
                return;
            }
            this.postNetErrorResult(this.mRespClazz);
            Tracer.d(TAG, "on success but parse json failed " + strJson);
        } catch (Exception exception) {
            this.postNetErrorResult(this.mRespClazz);
            Tracer.debugException(exception, TAG + ":" + this.getUrl() + "|" + this.getRequestParams() + "|" + strJson);
        }
    }

    @Override
    public Object onSuccessDoMore(String response, Object result) {
        // result is cast without a null check, so a null parse (for example an empty body) throws
        // here and lands in the catch in onSuccess, which posts a network error. The error codes
        // are only logged: the result reaches the base hook whatever the code, so whoever receives
        // the event must still check error.
        String error = ((UpdatePatrolInfoGson) result).error;
        if (UpdatePatrolInfoGson.SUCCESS.equals(error)) {
            Tracer.d(TAG, "get patrol infomation successful");
        } else if (UpdatePatrolInfoGson.FAIL_IMEI_EMPTY.equals(error)) {
            Tracer.d(TAG, "get patrol infomation failed (imei is empty)");
        } else if (UpdatePatrolInfoGson.FAIL_IMEI_NOT_EXIST.equals(error)) {
            Tracer.d(TAG, "get patrol infomation failed (imei is not exist)");
        } else if (UpdatePatrolInfoGson.FAIL_DATA_NEWEST.equals(error)) {
            Tracer.d(TAG, "get patrol infomation failed (lasttime is new)");
        } else if (UpdatePatrolInfoGson.FAIL_LINE_NOT_EXIST.equals(error)) {
            Tracer.d(TAG, "get patrol infomation failed (plan is no exist)");
        }
        return super.onSuccessDoMore(response, result);
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams();

        Tracer.e(TAG, "phone = " + phone + ", lasttime  = " + lasttime);
        String imei = phone;
        // An empty phone or "-1" falls back to the device IMEI; no separate phone parameter is
        // sent in either case.
        if (TextUtils.isEmpty(phone) || phone.equals("-1")) {
            imei = StringUtil.getIMEI(mContext);
        }
        this.putParamIfNotEmpty(params, IMEI, imei);
        this.putParamIfNotEmpty(params, LASTTIME, lasttime);

        return params;
    }

}
