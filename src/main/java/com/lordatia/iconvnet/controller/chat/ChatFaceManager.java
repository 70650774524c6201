/*
 * Maps emoji tokens such as [0005] to drawable resources and back. The face table holds every
 * resource id from chat_face_0001 through chat_right_voice_anim, which relies on those ids being
 * consecutive. A token's number is its 1-based position in that range. convertIdToString writes a
 * token for a face, stringFilter replaces tokens in text with image spans, and matchLastSpan
 * measures a trailing token.
 */
package com.lordatia.iconvnet.controller.chat;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatFaceManager {

	private static final String FACE_END_REGEX = "\\]";
	private static final String FACE_END_MAGIC = "]";
	private static final String FACE_START_REGEX = "\\[";
	private static final String FACE_START_MAGIC = "[";
	private static final int mStartId = R.drawable.chat_face_0001;
	private static final int mEndId = R.drawable.chat_right_voice_anim;
	private static int[] mFaceIds = new int[mEndId - mStartId + 1];
	private static int mDelId = R.drawable.chat_selector_iv_footer_face_del;

	static {
		for (int i = 0; i < mFaceIds.length; i++)
			mFaceIds[i] = mStartId + i;
	}

	/**
	 * 从字符串末尾正则匹配出"[xxx]"形式的表情串，
	 * return：匹配到的表情串长度，没有匹配到则返回1
	 * */
	public static int matchLastSpan(String str) {

		// Only lowercase letters and digits between the brackets count, and the token must end the
		// string. For example, "hi[0005]" returns 6, while "hi[0005] " returns 1.
		String regex = "\\[[a-z0-9]*?\\]$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		
		if (matcher.find()) {
			String face = matcher.group();
			return face.length();
		}
		
		return 1;
	}

	/**
	 * Returns the internal array itself, so a caller that writes to it changes the table for
	 * everyone.
	 */
	public static int[] getDefaultFaceResId() {

		return mFaceIds;
	}

	public static int getDeleteId() {

		return mDelId;
	}

	public static String convertIdToString(int id) {

		
		// The token is the offset into the range plus one, zero-padded to four digits, so mStartId
		// + 4 gives "[0005]".
		if (id >= mStartId && id <= mEndId) {
			int count = id - mStartId;
			if (count > 9999) {
				Tracer.d("ChatFaceManager", "convertIdToString:Face count is too large!!!!!!!!!!!!!");
				count = count % 10000;
			}
			return "[" + String.format(Locale.US, "%04d", count + 1) + "]";
		}
		
		return "";
	}
	
	private static int convertIndexToResourceId(String index){
		
		int mId;
		int id = -1;
		try{
			mId = Integer.parseInt(index);
		}catch(NumberFormatException e){
			Tracer.d("ChatFaceManager", "convertIndexToResourceId: not a valid numeric string!!!!");
			mId = -1;
		}
		
		// Accepts indexes from 1 to the table length, and one is subtracted below, so "0005" maps
		// to mStartId + 4. A rejected index leaves id at -1, which then becomes -2 and stays
		// negative for the caller's check.
		if (mId > 0 && mId < mFaceIds.length + 1) {
			id = mId + mStartId;
		}
		
		//表情编号从1开始，所以能查到的id要减1
		id -= 1;
		
		return id;
	}
	
	public static SpannableString stringFilter(Context ctx, String input, Rect bounds){
		
		
		int bef = 0;
		int afte= 0;
		int inputLen = input.length();
		SpannableString ss= new SpannableString(input);
		
		// afte is the scan position, and it becomes -1 when a '[' has no later ']', which ends the
		// loop. For "a[0002]b", bef is 1 and afte is 6. The span covers both brackets, and
		// scanning resumes at 7.
		for(; afte >= 0 && afte < inputLen;){
			//找到开始的魔术符号
			bef = input.indexOf(FACE_START_MAGIC, afte);
			//向后查找结束符号的下标
			if (bef >= 0) {
				afte = input.indexOf(FACE_END_MAGIC, bef+1);
			}else{
				//若开始字符都不存在了，则代表已经查找结束了
				break;
			}			
			
			//分别判断开始和结束符号的下标是否存在
			if (bef >= 0 && afte >= 0) {
				String index = input.substring(bef+1, afte);
				Tracer.i("ChatFaceManager", "stringFilter "+index);
				//利用索引映射出res中对应的资源文件id
				int resourceId = convertIndexToResourceId(index);
				//res id 不是负数
				if(resourceId >=0){
					Drawable drawable = ctx.getResources().getDrawable(resourceId);
					if (bounds != null) {
						drawable.setBounds(bounds);
					}else {
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					}
					ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
					//设置图片
					ss.setSpan(imgSpan, bef, afte + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				//这里索引加1的原因是包含魔法符号的括号也占一个下标
				//如果afte结尾部分是符号，则需要向后移动一格，下标+1
				afte +=1;
			}
			
		}
		
		return ss;
	}

}
