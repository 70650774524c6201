/*
 * Constant names, lower-cased, become storage folder names, so renaming one moves where files go.
 */
package com.zenbeza.account.controller;

/**
 * 文件所属对象的类型，决定FileManager中的子目录
 */
public enum OBJTYPE {
	USER
}
