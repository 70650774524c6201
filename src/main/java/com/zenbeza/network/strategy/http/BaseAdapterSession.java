/*
 * Base class for one HTTP request: subclasses supply the URL, the parameters and the reply class.
 * SimpleHttpSchedualer runs the request and calls onSuccess or onFailure. onSuccess parses the
 * body with Gson, lets onSuccessDoMore adjust or reject the result, and posts it on the chosen
 * EventBus. Any failure posts a fresh reply instance whose error field is set by reflection, so
 * subscribers always get an object of mRespClazz.
 */
package com.zenbeza.network.strategy.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.zenbeza.tracer.Tracer;

import java.io.Serializable;
import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * 一次HTTP请求：子类给出地址和参数，应答由Gson解析成mRespClazz后通过EventBus发出。
 * 网络失败或解析失败时发出一个error为NET_ERROR的mRespClazz实例。
 */
public abstract class BaseAdapterSession implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String TAG = "BaseAdapterSession";

	/** 请求失败的错误码 */
	public static final int NET_ERROR = -1000;

	/**
	 * Also the class used for error replies, so it needs a public no-argument constructor and a
	 * public field named error.
	 */
	protected Class<?> mRespClazz;
	/**
	 * Transient, so a session restored from serialization posts to the default bus.
	 */
	private transient EventBus mEventBus;

	public BaseAdapterSession(Class<?> respClazz) {
		mRespClazz = respClazz;
	}

	public abstract String getUrl();

	public abstract RequestParams getRequestParams();

	public void onSuccess(String content) {
		try {
			// Gson returns null for an empty body, which then takes the error branch below.
			Object obj = new Gson().fromJson(content, mRespClazz);
			// Subclasses can replace or check the parsed object here; returning null turns the
			// reply into a net error.
			obj = onSuccessDoMore(content, obj);
			if (obj != null) {
				postEvent(obj);
			} else {
				postNetErrorResult(mRespClazz);
				Tracer.d(TAG, "on success but parse json failed " + content);
			}
		} catch (Exception ex) {
			// Parse errors and exceptions thrown by onSuccessDoMore both end here, and subscribers
			// see the same net error as for a network failure.
			postNetErrorResult(mRespClazz);
			Tracer.debugException(ex, TAG + ":" + getUrl() + "|" + getRequestParams() + "|" + content);
		}
	}

	public void onFailure(Throwable error) {
		Tracer.w(TAG, getUrl() + " failed: " + error);
		postNetErrorResult(mRespClazz);
	}

	/** 解析后的处理，返回null表示解析失败 */
	public Object onSuccessDoMore(String content, Object jsonData) {
		return jsonData;
	}

	protected void putParamIfNotEmpty(RequestParams params, String key, String value) {
		// Both null and "" values are left out of the request rather than sent as empty
		// parameters.
		if (!TextUtils.isEmpty(value)) {
			params.put(key, value);
		}
	}

	/** Replies go to this bus instead of the default one. */
	public void setSpecifiedEventBus(EventBus eventBus) {
		mEventBus = eventBus;
	}

	/**
	 * Falls back to the default bus whenever no bus was set.
	 */
	protected void postEvent(Object obj) {
		(mEventBus != null ? mEventBus : EventBus.getDefault()).post(obj);
	}

	/** 发出error字段为NET_ERROR的应答实例 */
	protected void postNetErrorResult(Class<?> clazz) {
		try {
			// Only public members count here: getField finds public fields, including inherited
			// ones, and newInstance needs an accessible no-argument constructor.
			Object obj = clazz.newInstance();
			Field field = clazz.getField("error");
			// A String error field gets the text "-1000"; any other type is set through setInt
			// with -1000.
			if (field.getType() == String.class) {
				field.set(obj, String.valueOf(NET_ERROR));
			} else {
				field.setInt(obj, NET_ERROR);
			}
			postEvent(obj);
		} catch (Exception e) {
			// If reflection fails, nothing is posted, so subscribers waiting for this reply get no
			// event.
			Tracer.debugException(e, TAG + ":postNetErrorResult " + clazz);
		}
	}
}
