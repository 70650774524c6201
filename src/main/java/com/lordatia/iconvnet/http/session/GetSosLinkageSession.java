/*
 * Requests the SOS linkage settings for a device id from the first "GetSosLinkage" host,
 * AES-decrypts the reply when it can, parses it into SOSLinkageGson and posts it as an event.
 * onSuccessDoMore reads the error code only to log the outcome. A first network failure
 * reschedules the same session once, with count recording that the retry is used.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.SOSLinkageGson;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class GetSosLinkageSession extends BaseAdapterSession{

	private static final String TAG = "GetSosLinkageSession";
	private static final long serialVersionUID = 2954747830011617754L;
	private Context mContext;
	/**
	 * Read once per instance at construction; getUrl only uses element 0.
	 */
	private String[] candidateArray = HostProperties.getHostArray("GetSosLinkage");
	private int count = 0;
	private String phone = null;
	public static final String IMEI = "imei";
	public GetSosLinkageSession( Context context, String imei) {
		super(SOSLinkageGson.class);
		mContext = context;
		phone = imei;
	}
	@Override
	public void onFailure(Throwable error) {
		// count goes from 0 to 1 on the first failure and is never reset, so exactly one retry is
		// made.
		if (count == 0) {
			Tracer.i("cyTest", "GetSosLinkageSession:onFailure" + count);
			count = 1;
			SimpleHttpSchedualer.ansycSchedual(mContext, this);
		} else {
			super.onFailure(error);
		}

	};
	
	@Override
	public String getUrl()
	{
		Tracer.e(TAG, " candidateArray[0]: " + candidateArray[0]);
		return candidateArray[0];
	}
	
	
	@Override
	public void onSuccess(String data) {
		Tracer.i(TAG, "responce:" + data);
		// If decryption throws, the raw reply is parsed as-is, so plain-JSON replies are also
		// accepted.
		String result = data;
		try {
			result = AesEncryptionUtil.decrypt(data, "AES_KEY_PLACEHOLDER",
					"AES_IV_PLACEHOLDER");
		} catch (Exception ex1) {
			// not encrypted, use the raw response
			result = data;
		}
		
		try {
			Tracer.i(TAG, "result:" + result);
			Gson gson = new Gson();
			Object obj = gson.fromJson(result, mRespClazz);
			// The hook receives the raw data, not the decrypted result.
			obj = onSuccessDoMore(data, obj);
			if (obj != null) {
				postEvent(obj);
			} else {
				postNetErrorResult(mRespClazz);
				Tracer.d(TAG, "on success but parse json failed " + result);
			}
		} catch (Exception ex) {
			postNetErrorResult(mRespClazz);
			String s = TAG + ":" + getUrl() + "|" + getRequestParams() + "|"
					+ result;
			Tracer.debugException(ex, s);
		}
	}
	
	@Override
	public Object onSuccessDoMore(String responseString, Object obj) {
		// The error value is compared as a string with SUCCESS; anything else is parsed as an int,
		// so a non-numeric code throws and onSuccess posts a net error. Positive codes are only
		// logged, and the object is returned either way.
		String result = String.valueOf(((SOSLinkageGson) obj).error);
		if (SOSLinkageGson.SUCCESS.equals(result)) {
			
			Tracer.d(TAG, "get sos linkage successful");
		} else {
			int res = Integer.parseInt(result);
			if (res > 0) {
				Tracer.d(TAG, "get sos linage fialed !!!");
			}
		}
		return super.onSuccessDoMore(responseString, obj);
	}
	
	@Override
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		Tracer.e(TAG, "phone = " + phone);
		// An empty id or "-1" counts as no id, so the device's own IMEI from StringUtil is sent
		// instead.
		if( TextUtils.isEmpty(phone) || phone.equals("-1") )
		{  
			
			putParamIfNotEmpty(params, IMEI, StringUtil.getIMEI(mContext));
		}
		else
		{
			putParamIfNotEmpty(params, IMEI, phone);
		}
		
		
		
		return params;
	}
}
