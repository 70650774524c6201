/*
 * Base for chat message bodies: subclasses give the type name, content and summary, and
 * getTransmittable or getPersistentable put them into a MessageContentGson, turn it into JSON with
 * Gson and Base64-encode the result. Only the transmit path may AES-encrypt the content, and only
 * when the conference encryption setting read from the application context is on; the persisted
 * form always keeps plain content.
 */
package com.lordatia.iconvnet.pd01.chat.content;

import android.util.Base64;

import com.google.gson.Gson;
import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.zenbeza.tracer.Tracer;

public abstract class PD01RTContent {
	/**json键值*/
	public static final String ATTR_TYPE = "type";

	/**Base64编码*/
	public static String encodeToTransmittable(String transmittable) {
		// Null is treated as empty, so the method returns the encoding of "" instead of failing.
		if (transmittable == null) {
			transmittable = "";
		}
		Tracer.i("RTContent", transmittable);
		// NO_PADDING and NO_WRAP give one unpadded line, so decodeFromTransmittable must use the
		// same flags. getBytes and the decoder's new String both use the platform default charset.
		return Base64.encodeToString(transmittable.getBytes(),
				Base64.NO_PADDING | Base64.NO_WRAP);
	}

	/**Base64解码*/
	public static String decodeFromTransmittable(String json) {
		if (json == null)
			return "";
		return new String(Base64.decode(json, Base64.NO_PADDING | Base64.NO_WRAP));
	}

	public String getTransmittable() {
		MessageContentGson content = new MessageContentGson();
		content.type = getTypeName();
		content.simpleContent = getSimpleContent();
		// The flag is sent along so the receiver can tell whether content holds ciphertext or
		// plain text.
		content.encrypt = ConferencesHolder.isVolEncryptOn(BaseApplication
				.getContext());
		content.content = content.encrypt ? AesEncryptionUtil
				.encrypt(getContent()) : getContent();
		Tracer.i("REContent","要传输的内容="+getClass().getName()+","+toString());
		return encodeToTransmittable(new Gson().toJson(content));
	}

	public String getPersistentable() {
		MessageContentGson content = new MessageContentGson();
		content.type = getTypeName();
		content.content = getContent();
		return encodeToTransmittable(new Gson().toJson(content));
	}

	public abstract void buildContent(String content);

	public abstract String getContent();

	public abstract String getSimpleContent();

	public abstract long getSize();

	public abstract String getTypeName();

}
