/*
 * Asks the "GetLatest" host whether a newer version exists. It sends the app name, package version
 * code, OS release, manufacturer, model, optional custom value, language, channel, IMEI and uid.
 * All values are captured once in the constructor and only read by getRequestParams. This class
 * does not override onSuccess, so parsing into GetNewVersionGson is left to the base class. A
 * first failure reschedules the same session once.
 */
package com.lordatia.iconvnet.http.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.http.HostProperties;
import com.lordatia.iconvnet.http.pojo.GetNewVersionGson;
import com.loopj.android.http.RequestParams;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;

public class GetNewVersionSession extends BaseAdapterSession {

	private static final long serialVersionUID = 585423940678801112L;
	public static final String UID = "uid";
	public static final String IMEI = "imei";

	public static final String APPNAME = "app_name";
	public static final String APPVER = "appver";
	public static final String OSVER = "osver";
	public static final String MANUFACTURER = "manufacturer";
	public static final String PRODUCT_TYPE = "producttype";
	public static final String MODEL = "model";
	public static final String CUSTOM = "custom";
	public static final String LANGUAGE = "language";
	public static final String CHANNEL = "channel";

	/**
	 * One element, resolved when the class is loaded; getUrl returns the same host whichever
	 * branch it takes.
	 */
	private static final String[] candidateUrls = {
			HostProperties.getHost("GetLatest"),
	};

	private String language = null;
	private String app_name = null;
	private String app_version = null;
	private String os_version = null;
	private String manufacturer = null;
	private String model = null;
	private String custom = null;
	private String channel = null;

	private Context mContext = null;
	private int urlIndex = 0;

	private String imei = null;
	private String uid = null;

	public GetNewVersionSession(Context context, String app_name) {
		super(GetNewVersionGson.class);
		// Only the language code is kept, e.g. "en" for en_US, with no country.
		Locale locale = context.getResources().getConfiguration().locale;
		String languageStr = locale.getLanguage();
		language = languageStr;
		this.app_name = app_name;
		// The package version code is sent as a string; if the lookup throws, app_version stays
		// null and the check below sets it to "0".
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			app_version = "" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Guarantees appver is never empty, since it is added with params.put rather than
		// putParamIfNotEmpty.
		if (StringUtil.emptyString(app_version))
			app_version = "0";

		os_version = Build.VERSION.RELEASE;
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		mContext = context;
		urlIndex = 0;
		channel = GlobalDefine.getChannel();
		// The IMEI is read through BaseApplication's context, not the context passed in.
		imei = StringUtil.getIMEI(BaseApplication.getContext());
		uid = SipLoginAccountInfo.getUin();
	}

	/**
	 * Adds the optional custom value, sent as the custom parameter; the other constructor leaves
	 * it null.
	 */
	public GetNewVersionSession(Context context, String app_name, String custom) {
		this(context, app_name);
		this.custom = custom;
	}

	@Override
	public void onFailure(Throwable error) {
		// urlIndex is never reset, so only the first failure is retried.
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
		// Trace: urlIndex 0 returns the host from the second test; after the retry urlIndex 1
		// equals candidateUrls.length, so the first test returns the same host.
		if (urlIndex < 0 || urlIndex >= candidateUrls.length)
			return HostProperties.getHost("GetLatest");
		if (urlIndex == 0)
			return HostProperties.getHost("GetLatest");
		return candidateUrls[0];
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		// app_name and appver are always added directly; every other field goes through
		// putParamIfNotEmpty.
		params.put(APPNAME, app_name);
		params.put(APPVER, app_version);

		putParamIfNotEmpty(params, OSVER, os_version);
		putParamIfNotEmpty(params, MANUFACTURER, manufacturer);
		putParamIfNotEmpty(params, MODEL, model);
		putParamIfNotEmpty(params, CUSTOM, custom);
		// The product type is always sent as the fixed value "0".
		putParamIfNotEmpty(params, PRODUCT_TYPE, "0");
		putParamIfNotEmpty(params, LANGUAGE, language);
		putParamIfNotEmpty(params, CHANNEL, channel);
		putParamIfNotEmpty(params, IMEI, imei);
		putParamIfNotEmpty(params, UID, uid);

		Tracer.i("cyTest", "拉取更新url：" + HostProperties.getHost("GetLatest") + "?"
				+ APPNAME + "=" + app_name + "&" + APPVER + "=" + app_version
				+ "&" + OSVER + "=" + os_version + "&" + MANUFACTURER + "="
				+ manufacturer + "&" + MODEL + "=" + model + "&" + CUSTOM + "="
				+ custom + "&" + PRODUCT_TYPE + "=0" + "&" + LANGUAGE + "="
				+ language + "&" + CHANNEL + "=" + channel + "&" + IMEI + "="
				+ imei + "&" + UID + "=" + uid);

		return params;
	}
}
