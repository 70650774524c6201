/*
 * Base for chat message contents, giving each message two string forms: one to transmit and one to
 * persist. Both fill a MessageContentGson from the subclass's abstract getters, serialize it with
 * Gson and Base64-encode the JSON. decodeFromTransmittable reverses the Base64 step.
 */
package com.lordatia.iconvnet.controller.chat.content.bean;

import android.util.Base64;

import com.google.gson.Gson;
import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.zenbeza.tracer.Tracer;

public abstract class RTContent {

	public static final String ATTR_TYPE = "type";

	public static String encodeToTransmittable(String content) {
		if(content == null){
			content = "";
		}
		Tracer.i("RTContent", content);
		// Uses the platform default charset with no line breaks and no '=' padding, so "ab"
		// encodes to "YWI" rather than "YWI="; decodeFromTransmittable must use the same flags.
		return Base64.encodeToString(content.getBytes(), Base64.NO_WRAP | Base64.NO_PADDING);
	}
	
	public static String decodeFromTransmittable(String transmitted) {
		if(transmitted == null){
			// A null input decodes to the empty string, matching the way encoding treats null.
			return "";
		}
		return new String(Base64.decode(transmitted, Base64.NO_WRAP | Base64.NO_PADDING));
	}
	
	public abstract String getTypeName();

	public abstract void buildContent(MessageContentGson messageContentGson);

	public abstract String getContent();

	public abstract void setDescription(String description);

	public abstract String getDescription();

	public abstract long getSize();

	public abstract String getSimpleContent();

	public String getTransmittable() {
		MessageContentGson tempMessageContentGson = new MessageContentGson();
		tempMessageContentGson.type = this.getTypeName();
		tempMessageContentGson.simpleContent = this.getSimpleContent();
		// The encryption setting is read on every call, so the same content can go out plain or
		// AES-encrypted depending on the conference setting at that moment. The flag is written
		// into the JSON alongside the content.
		tempMessageContentGson.encrypt = ConferencesHolder.isVolEncryptOn(BaseApplication.getContext());
		tempMessageContentGson.content =  tempMessageContentGson.encrypt ?  AesEncryptionUtil.encrypt(this.getContent()) : this.getContent();
		if (this instanceof ContentVoice) {
			tempMessageContentGson.recTime = ((ContentVoice) this).getRecTime();
			tempMessageContentGson.recStartTime = ((ContentVoice) this).getRecStartTime();
		}

		Gson tempGson = new Gson();

		Tracer.i("REContent" , "要传输的内容="+this.getClass().getName() + ","+this.toString());

		return encodeToTransmittable(tempGson.toJson(tempMessageContentGson));
	}

	/**
	 * Stores only type and content, never encrypted, and without simpleContent or the voice timing
	 * fields.
	 */
	public String getPersistentable() {
		MessageContentGson tempMessageContentGson = new MessageContentGson();
		tempMessageContentGson.type = this.getTypeName();
		tempMessageContentGson.content = this.getContent();

		Gson tempGson = new Gson();

		return encodeToTransmittable(tempGson.toJson(tempMessageContentGson));
	}

}
