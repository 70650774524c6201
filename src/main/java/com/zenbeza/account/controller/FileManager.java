/*
 * Builds local paths for chat images, chat voice clips and portraits. Each public method fixes a
 * kind folder name and calls getFilePath. That method asks DirectoryManager for the kind directory
 * under the data root, appends a folder named after the OBJTYPE and creates it. Callers get a full
 * path for fileName, or null when the folder cannot be made; the file itself is never created
 * here.
 */
package com.zenbeza.account.controller;

import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.filemgr.DirectoryManager;

import java.io.File;
import java.util.Locale;

/**
 * 聊天图片、语音及头像的本地路径：&lt;数据目录&gt;/&lt;种类&gt;/&lt;对象类型&gt;/文件名，目录不存在时创建
 */
public class FileManager {

	public static String getChatImage(OBJTYPE type, String fileName) {
		return getFilePath("chat_image", type, fileName);
	}

	public static String getChatVoice(OBJTYPE type, String fileName) {
		return getFilePath("chat_voice", type, fileName);
	}

	public static String getPortrait(OBJTYPE type, String fileName) {
		return getFilePath("portrait", type, fileName);
	}

	/** 目录无法创建时返回null */
	private static String getFilePath(String kind, OBJTYPE type, String fileName) {
		// Locale.US keeps the folder name the same whatever the device language, so USER always
		// becomes user; the context comes from BaseApplication, so no caller context is needed.
		String dir = DirectoryManager.getBaseDir(BaseApplication.getContext(), kind)
				+ File.separator + type.name().toLowerCase(Locale.US);
		if (!DirectoryManager.MakeDir(dir)) {
			return null;
		}
		return dir + File.separator + fileName;
	}
}
