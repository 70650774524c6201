/*
 * Turns a JSON chat payload into a typed content object. The static block maps each type string to
 * a content class name, using ArrayMap on API 19 and later and HashMap before. parseContent reads
 * the JSON with Gson and decrypts the content field when required. It then creates the mapped
 * class by reflection and lets it fill itself through buildContent.
 */
package com.lordatia.iconvnet.controller.chat.network;

import android.os.Build;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.lordatia.iconvnet.controller.chat.bean.MessageContentGson;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentImage;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocale;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentLocaleSOS;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentRichText;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentUrl;
import com.lordatia.iconvnet.controller.chat.content.bean.ContentVoice;
import com.lordatia.iconvnet.controller.chat.content.bean.RTContentMessage;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.utils.AesEncryptionUtil;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.HashMap;
import java.util.Map;

public class RTContentFactory {

	private static Map<String, String> mMessageMap;
	
	static {
		
		if (Build.VERSION.SDK_INT >= 19) {
			mMessageMap = new ArrayMap<String, String>();
		} else {
			mMessageMap = new HashMap<String, String>();
		}
		
		mMessageMap.put("locale", ContentLocale.class.getName());
		mMessageMap.put("image", ContentImage.class.getName());
		mMessageMap.put("text", ContentRichText.class.getName());
		mMessageMap.put("voice", ContentVoice.class.getName());	
		mMessageMap.put("localeSOS", ContentLocaleSOS.class.getName());
		mMessageMap.put("url", ContentUrl.class.getName());
	}
	
	public static RTContentMessage parseContent(String content) {
		
		RTContentMessage ret = null;
		
		// Null or empty input returns null before Gson runs; malformed JSON makes fromJson throw,
		// and that exception is not caught here.
		if (content == null || content.length() == 0) return null;
		
		MessageContentGson msgContent = new Gson().fromJson(content, MessageContentGson.class);
		
		Tracer.d("cyTest", "消息内容：" + content + " type: " + msgContent.type);
		
		// A missing or unmapped type yields null; for example, type "video" has no entry.
		if (!StringUtil.emptyString(msgContent.type) && mMessageMap.containsKey(msgContent.type)) {
			
			try {
				// 解密消息
				if (msgContent.encrypt) {
					Tracer
							.i("RTContent", "收到的信息已被加密，aesContent: " + msgContent.content);
					
					// Encrypted content is decrypted only when the conference encryption setting
					// is on; otherwise the ciphertext reaches buildContent unchanged.
					if (ConferencesHolder.isVolEncryptOn(BaseApplication.getContext())) {
						/** 进行AES解密，否则直接使用密文 */
						String mDecrptContent = AesEncryptionUtil.decrypt(msgContent.content);
						msgContent.content = mDecrptContent;
					}
				}

				Tracer.i("RTContent","信息内容，content: " + msgContent.content);
				// The mapped class needs an accessible no-argument constructor; reflection
				// failures are printed and null is returned.
				ret = (RTContentMessage) Class.forName(mMessageMap.get(msgContent.type)).newInstance();
				ret.buildContent(msgContent);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
		}
		
		return ret;
	}
	
}
