/*
 * Sends an SOS report to the first host listed under SOSReport. The report holds a type code,
 * latitude, longitude and address, tagged with the device phone number or the handset IMEI.
 * Parameters are rebuilt on each send, and a transport failure is retried once through the
 * scheduler. The reply is decrypted with the explicit key and IV, or used as is, then parsed into
 * ReportSosRepGson and checked in onSuccessDoMore. Finally it is posted as an event, or replaced
 * by a network-error post.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.ReportSosRepGson;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class ReportSosSession extends BaseAdapterSession {


    private static final long serialVersionUID = 2954747830011617754L;
    public static final String IMEI = "imei";
    public static final String TYPE = "type";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String ADDRESS = "address";


    private static final String TAG = "ReportSosSession";
    private String phone = "";
    private int type = 0;
    private double latitude = 0;
    private double longitude = 0;
    private String address = "";
    /**
     * Read once at construction; getUrl always returns entry 0.
     */
    private String[] candidateArray = HostProperties.getHostArray("SOSReport");

    private Context mContext;


    /**
     * Set to 1 on the first failure and never cleared, so only one retry happens per instance.
     */
    private int count = 0;

    public ReportSosSession(Context context, String phone, int type, double latitude, double longitude, String address) {
        super(ReportSosRepGson.class);
        this.mContext = context;
        this.phone = phone;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public void onFailure(Throwable error) {

        // retry once before reporting the failure
        if (count == 0) {
            Tracer.i("cyTest", TAG + ":onFailure" + count);
            count = 1;
            // The same instance is rescheduled, so the retry sends identical parameters.
            SimpleHttpSchedualer.ansycSchedual(mContext, this);
        } else {
            super.onFailure(error);
        }
    }

    @Override
    public String getUrl() {

        Tracer.e(TAG, " candidateArray[0]: " + candidateArray[0]);

        return candidateArray[0];
    }

    @Override
    public void onSuccess(String content) {
        Tracer.i(TAG, "responce:" + content);

        String result = "";
        try {
            result = AesEncryptionUtil.decrypt(content, "YOUR_AES_KEY", "YOUR_AES_IV");
        } catch (Exception e) {
            result = content;
        }
        try {
            Tracer.i(TAG, "result:" + result);
            Gson gson = new Gson();
            Object jsonData = onSuccessDoMore(content, gson.fromJson(result, mRespClazz));
            if (null != jsonData) {
                postEvent(jsonData);
            } else {
                postNetErrorResult(mRespClazz);
                Tracer.d(TAG, "on success but parse json failed " + result);
            }
        } catch (Exception e) {
            postNetErrorResult(mRespClazz);
            Tracer.debugException(e, TAG + ":" + getUrl() + "|" + getRequestParams() + "|" + result);
        }
    }

    @Override
    public Object onSuccessDoMore(String content, Object jsonData) {

        ReportSosRepGson pushRepGson = (ReportSosRepGson) jsonData;
        // Used directly as a string; a null error fails the equals check and then parseInt, and
        // that exception is caught in onSuccess, which posts a network error.
        String error = pushRepGson.error;


        if (ReportSosRepGson.SUCCESS.equals(error)) {
            Tracer.d(TAG, "report sos successful");

        } else {
            // Only positive codes are logged as failures; zero or negative codes other than
            // success pass silently, and all codes continue to the base handling.
            int r = Integer.parseInt(error);
            if (r > 0) {
                Tracer.d(TAG, "report sos fialed !!!");
            }
        }

        return super.onSuccessDoMore(content, jsonData);
    }

    @Override
    public RequestParams getRequestParams() {

        RequestParams params = new RequestParams();
        Tracer.e(TAG, "phone = " + phone);
        // An empty phone or the value -1 falls back to the handset IMEI.
        String device = (TextUtils.isEmpty(phone) || phone.equals("-1")) ? StringUtil.getIMEI(mContext) : phone;

        putParamIfNotEmpty(params, IMEI, device);
        putParamIfNotEmpty(params, TYPE, String.valueOf(type));
        // String.valueOf of a double always yields text: 31.5 is sent as 31.5, and the default 0
        // as 0.0, so the coordinates are present even when unset.
        putParamIfNotEmpty(params, LAT, String.valueOf(latitude));
        putParamIfNotEmpty(params, LON, String.valueOf(longitude));
        putParamIfNotEmpty(params, ADDRESS, address);


        return params;
    }


}
