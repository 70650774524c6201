/*
 * Sends a device-login request to the "deviceLogin" host with the device model, phone id, SIM
 * list, version, channel and locale fields, and turns the reply into a CheckOverdueGson event. The
 * reply is Base64-checked and DES-decoded with a key cut from the phone id, then parsed with Gson
 * and passed through onSuccessDoMore before being posted. If decoding gives nothing, a locally
 * built result with error "-1000" is posted instead. A first network failure reschedules this same
 * session once through SimpleHttpSchedualer; only a second failure reaches the base class.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.CheckOverdueGson;
import com.lordatia.iconvnet.utils.Des2;
import com.lordatia.iconvnet.utils.Utils;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.Locale;

public class CheckOverdueSession extends BaseAdapterSession{

	private static final long serialVersionUID = 1L;
    private static final String TAG = "CheckOverdueSession";
    private static final String LOCALE = "locale";
	private static final String LANGUAGE = "language";
    private static final String DEVICE_MODEL = "dev";
    private static final String VERSION_CODE = "ver";
    private static final String VERSION_NAME = "ver_name";
    private static final String IMEI = "imei";
    private static final String IMSI = "imsi";
    private static final String SIM = "sim";
    private static final String CHANNEL = "channel";

    /**
     * Counts the retry: 0 before any failure, 1 once the single retry has been scheduled; getUrl
     * here does not read it.
     */
    private int urlIndex = 0;
    private Context mContext;
    private String deviceModel;
    private String phone;
    private String versionCode;

	/**
	 * phone is used twice, as the imei request parameter and as the source of the DES key in
	 * onSuccess, so both always come from the same value.
	 */
	public CheckOverdueSession(Context context, String deviceModel, String phone, String versionCode) {
		super(CheckOverdueGson.class);
		mContext = context;
        this.deviceModel = deviceModel;
        this.phone = phone;
        this.versionCode = versionCode;
	}

	@Override
    public void onFailure(Throwable error) {
        Tracer.w(TAG, "login error urlIndex = " + urlIndex);
        // urlIndex is never reset, so only the first failure of this instance is retried and every
        // later one goes to super.onFailure.
        if (urlIndex == 0) {
            // retry once before reporting the failure
            urlIndex++;
            SimpleHttpSchedualer.ansycSchedual(mContext, this);
        } else {
            super.onFailure(error);
        }
    }

    @Override
    public void onSuccess(String data) {
        String result = null;
        try {
            Tracer.i(TAG, "responce = " + data);
            // Android's Base64.decode throws IllegalArgumentException on malformed input, which
            // lands in the catch below and posts a net error, so a non-Base64 reply never reaches
            // DES decoding.
            Tracer.i(TAG, "base64 responce = " + Utils.toHexString(Base64.decode(data, Base64.NO_WRAP)));
            // the response is DES encrypted with the last 8 characters of the phone id
            if (phone != null) {
            	// Key example: a 15-character id "123456789012345" gives substring(7, 15) =
            	// "89012345"; ids of 8 characters or fewer are used whole.
            	if (phone.length() <= 8)
            		result = Des2.decodeValue(phone, data);
            	else
            		result = Des2.decodeValue(phone.substring(phone.length()-8, phone.length()), data);
			} else {
				// With no phone id there is no key, so the reply is parsed as plain JSON.
				result = data;
			}

            Tracer.i(TAG, "result1 = " + result);
            // A null or empty decode result skips Gson and takes the synthetic-result branch
            // below.
            if (result != null && !result.equals("")) {
                Tracer.d(TAG, "result1: " + result + " mRespClazz: " + mRespClazz);
                Gson gson = new Gson();
                Object obj = gson.fromJson(result, mRespClazz);

                // The hook may replace the parsed object or return null; null turns into a
                // net-error post rather than an event.
                obj = onSuccessDoMore(result, obj);
                if (obj != null) {
                    postEvent(obj);
                } else {
                    postNetErrorResult(mRespClazz);
                    Tracer.d(TAG, "on success but parse json failed " + result);
                }
            } else {
                Tracer.d(TAG, "on success but parse BASE64 failed " + data);
                // Listeners get a CheckOverdueGson with error "-1000" and zeroed fields rather
                // than a generic net error, so they can tell a failed decode apart from a failed
                // request.
                CheckOverdueGson checkOverdueGson = new CheckOverdueGson();
                checkOverdueGson.error = "-1000";
                checkOverdueGson.usrname = "";
                checkOverdueGson.pwd = "";
                checkOverdueGson.day = 0;
                checkOverdueGson.RemoteCtrlAction = 0;
                checkOverdueGson.priority = 0;
                postEvent(checkOverdueGson);
            }
        } catch (Exception ex) {
            // Any exception from decoding, parsing or the hook ends here; building the log text
            // calls getRequestParams again, which re-reads SIM info and locale.
            postNetErrorResult(mRespClazz);
            String s = "BaseAdapterSession:" + getUrl() + "|" + getRequestParams() + "|"
                    + result;
            Tracer.debugException(ex, s);
        }
    }

	@Override
	public String getUrl() {
		return HostProperties.getHost("deviceLogin");
	}

	@Override
	public RequestParams getRequestParams() {
        // SIM entries are joined with commas, e.g. ["A", "B"] becomes "A,B"; a null or empty list
        // leaves the buffer as "".
        ArrayList<String> simInfoList = StringUtil.getSimInfo(mContext);
        StringBuffer simInfoBuffer = new StringBuffer();
        if (simInfoList != null && simInfoList.size() > 0) {
            for (int i = 0; i < simInfoList.size(); i++) {
                if (i == 0) {
                    simInfoBuffer.append(simInfoList.get(0));
                } else {
                    simInfoBuffer.append(",");
                    simInfoBuffer.append(simInfoList.get(i));
                }
            }
        } else {
            simInfoBuffer.append("");
        }
        
		RequestParams params = new RequestParams();
        putParamIfNotEmpty(params, DEVICE_MODEL, deviceModel);
        putParamIfNotEmpty(params, IMEI, phone);
        putParamIfNotEmpty(params, SIM, simInfoBuffer.toString());
        putParamIfNotEmpty(params, VERSION_CODE, versionCode);
        putParamIfNotEmpty(params, VERSION_NAME, GlobalDefine.getClientVersionNameNew());
        putParamIfNotEmpty(params, CHANNEL, GlobalDefine.getChannel());

        // Country and language come from the current resource configuration, e.g. en_US gives
        // locale "US" and language "en".
        Locale locale = mContext.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        String languageStr = locale.getLanguage();
        putParamIfNotEmpty(params, LOCALE, country);
        putParamIfNotEmpty(params, LANGUAGE, languageStr);
        // Only traces the same fields as a query string; it does not change the request.
        Tracer.i(TAG, "获取登录帐号url：" + HostProperties.getHost("deviceLogin") + "?"
                + DEVICE_MODEL + "=" + deviceModel + "&" + VERSION_CODE + "=" + versionCode + "&" + IMEI + "=" + phone
                + "&" + SIM + "=" + simInfoBuffer.toString() + "&" + CHANNEL + "=" + GlobalDefine.getChannel() + "&" + LOCALE + "=" + country
                + "&" + VERSION_NAME + "=" + GlobalDefine.getClientVersionNameNew() + "&" + LANGUAGE + "=" + languageStr);
		return params;
	}

}
