/*
 * Fetches the login account for a device from the "deviceLogin" host. The request sends the device
 * model, IMEI, version, IMSI, channel and locale. The reply is DES-decoded with a key cut from the
 * IMEI, falls back to the raw text when decoding yields nothing, and is parsed into
 * GetLoginAccountGson, passed through onSuccessDoMore and posted. A first failure reschedules the
 * same session once, with urlIndex going from 0 to 1, and getUrl resolves to the same host on both
 * attempts.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;

import com.google.gson.Gson;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.GetLoginAccountGson;
import com.lordatia.iconvnet.utils.Des2;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

public class GetLoginAccountSession extends BaseAdapterSession {

	private static final long serialVersionUID = 1L;
	private static final String TAG = "GetLoginAccountSession";
	private static final String LOCALE = "locale";
	private static final String LANGUAGE = "language";
	private static final String DEVICE_MODEL = "dev";
	private static final String VERSION_CODE = "ver";
	private static final String VERSION_NAME = "ver_name";
	private static final String IMEI = "imei";
	private static final String IMSI = "imsi";
	private static final String CHANNEL = "channel";

	/**
	 * Holds the host as resolved when the class is loaded, while getUrl otherwise asks
	 * HostProperties on each call.
	 */
	private static final String[] candidateUrls = { HostProperties.getHost("deviceLogin") };

	/**
	 * 0 for the first attempt and 1 after the single retry has been scheduled; getUrl reads it.
	 */
	private int urlIndex = 0;
	private Context mContext;
	private String deviceModel;
	private String imei;
	private String versionCode;

	public GetLoginAccountSession(Context context, String deviceModel,
			String imei, String versionCode) {
		super(GetLoginAccountGson.class);
		mContext = context;
		this.deviceModel = deviceModel;
		this.imei = imei;
		this.versionCode = versionCode;
	}

	@Override
	public void onFailure(Throwable error) {
		Tracer.w(TAG, "login error urlIndex = " + urlIndex);
		// urlIndex is never reset, so a second failure of this instance goes straight to
		// super.onFailure.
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
		try {
			Tracer.i(TAG, "responce = " + data);
			String result = null;
			// the response is DES encrypted with the last 8 characters of the IMEI
			if (imei != null) {
				// Key example: a 15-digit IMEI "123456789012345" gives substring(7, 15) =
				// "89012345"; IMEIs of 8 characters or fewer are used whole.
				if (imei.length() <= 8)
					result = Des2.decodeValue(imei, data);
				else
					result = Des2.decodeValue(
							imei.substring(imei.length() - 8, imei.length()),
							data);
			} else {
				result = data;
			}
			
			Tracer.i(TAG, "result1 = " + result);
			// Unlike a hard failure, an empty decode falls back to the raw reply when it is
			// non-empty; if the reply is empty too, result stays empty and goes to Gson unchanged.
			if (result == null || result.equals("")) {
				Tracer.d(TAG, "on success but parse BASE64 failed " + data);
				// decoding failed, fall back to the raw response
				if (!StringUtil.emptyString(data)) {
					result = data;
				}
			}

			Gson gson = new Gson();
			Object obj = gson.fromJson(result, mRespClazz);
			// The decoded (or fallback) text is passed to the hook, not the original data.
			obj = onSuccessDoMore(result, obj);
			if (obj != null) {
				postEvent(obj);
			} else {
				postNetErrorResult(mRespClazz);
				Tracer.d(TAG, "on success but parse json failed " + result);
			}
		} catch (Exception ex) {
			postNetErrorResult(mRespClazz);
			ex.printStackTrace();
		}
	}

	@Override
	public String getUrl() {
		// Trace: on the first attempt urlIndex is 0, so the second test returns the host; on the
		// retry it is 1, which equals candidateUrls.length, so the first test logs and returns the
		// same host.
		if (urlIndex < 0 || urlIndex >= candidateUrls.length) {
			Tracer.e("UpStatisticsSession", "Shuold not run here, url index is invaldi");
			return HostProperties.getHost("deviceLogin");
		}
		if (urlIndex == 0){
			return HostProperties.getHost("deviceLogin");
		}
		return candidateUrls[0];
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		putParamIfNotEmpty(params, DEVICE_MODEL, deviceModel);
		putParamIfNotEmpty(params, IMEI, imei);
		putParamIfNotEmpty(params, VERSION_CODE, versionCode);
		putParamIfNotEmpty(params, VERSION_NAME,
				GlobalDefine.getClientVersionNameNew());
		// The IMSI is read from the device here and read again for the trace line below.
		putParamIfNotEmpty(params, IMSI, StringUtil.getIMSI(mContext));
		putParamIfNotEmpty(params, CHANNEL, GlobalDefine.getChannel());

		Locale locale = mContext.getResources().getConfiguration().locale;
		String country = locale.getCountry();
		String languageStr = locale.getLanguage();
		putParamIfNotEmpty(params, LOCALE, country);
		putParamIfNotEmpty(params, LANGUAGE, languageStr);
		Tracer.i(TAG, "获取登录帐号url："
				+ HostProperties.getHost("deviceLogin") + "?" + DEVICE_MODEL
				+ "=" + deviceModel + "&" + VERSION_CODE + "=" + versionCode
				+ "&" + IMEI + "=" + imei + "&" + IMSI + "="
				+ StringUtil.getIMSI(mContext) + "&" + CHANNEL + "="
				+ GlobalDefine.getChannel() + "&" + LOCALE + "=" + country
				+ "&" + VERSION_NAME + "="
				+ GlobalDefine.getClientVersionNameNew() + "&" + LANGUAGE + "="
				+ languageStr);
		return params;
	}
}
