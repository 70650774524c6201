/*
 * Static store for the logged-in account's details, filled in after login and read anywhere
 * through static getters. The uin is kept both as a string and as an int, and isValid judges only
 * the string against GlobalDefine's invalid marker. setUin, setUserName and setDefaultGid are
 * protected, so only this package or subclasses can change them, while the other setters are
 * public. setUserName, setUserAvatar and setPhone store null as "", but the other setters store
 * the value as given.
 */
package com.lordatia.iconvnet.controller.account;

import com.lordatia.iconvnet.global.GlobalDefine;
import com.zenbeza.string.StringUtil;

/**
 * 帐号信息，主要是在登陆后设置
 */
public class SipLoginAccountInfo {
    /**
     * uinNum starts at -1, but after any setUin call it comes from parseIntNotEmpty with a
     * fallback of 0, not -1.
     */
    private static final int INVALID_UIN_VAL = -1;
    private static final String INVALID_UIN_VAL_STR = GlobalDefine.INVALID_UIN_VAL_STR;
    /**
     * Before setUin runs, uin holds the invalid marker, so isValid returns false.
     */
    private static int uinNum = INVALID_UIN_VAL;//  帐号
    private static String uin = INVALID_UIN_VAL_STR;//  帐号
    private static String userName = "";
    private static String userAvatar = "";
    private static String phone = "";
    private static String defaultGid = "";
    private static boolean isManager = false;
    private static int support_sceret = 0;
    private static String email = "";
    private static String ver = "";
    private static String isVerify = "";
    private static String isQueryLoc = "";
    private static String gpsInternal = "";
    private static String isCauthed = "";
    private static String cid = "";
    private static String ctype = "";
    /**
     * Both start at 1 until login data sets them.
     */
    private static int get_buddy_type = 1;
    private static int v_enc_alg = 1;

    public static int getV_enc_alg() {
        return v_enc_alg;
    }

    public static void setV_enc_alg(int v_enc_alg) {
        SipLoginAccountInfo.v_enc_alg = v_enc_alg;
    }

    public static int getSupport_sceret() {
        return support_sceret;
    }

    public static void setSupport_sceret(int support_sceret) {
        SipLoginAccountInfo.support_sceret = support_sceret;
    }

    public static int getGet_buddy_type() {
        return get_buddy_type;
    }

    public static void setGet_buddy_type(int get_buddy_type) {
        SipLoginAccountInfo.get_buddy_type = get_buddy_type;
    }

    public static String getCtype() {
        return ctype;
    }

    public static void setCtype(String ctype) {
        SipLoginAccountInfo.ctype = ctype;
    }

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        SipLoginAccountInfo.cid = cid;
    }

    public static String getEmail() {
        return email;
    }

    public static void setEmail(String email) {
        SipLoginAccountInfo.email = email;
    }

    public static String getGpsInternal() {
        return gpsInternal;
    }

    public static void setGpsInternal(String gpsInternal) {
        SipLoginAccountInfo.gpsInternal = gpsInternal;
    }

    public static String getIsCauthed() {
        return isCauthed;
    }

    public static void setIsCauthed(String isCauthed) {
        SipLoginAccountInfo.isCauthed = isCauthed;
    }


    public static String getVer() {
        return ver;
    }

    public static void setVer(String ver) {
        SipLoginAccountInfo.ver = ver;
    }

    public static String getIsVerify() {
        return isVerify;
    }

    public static void setIsVerify(String isVerify) {
        SipLoginAccountInfo.isVerify = isVerify;
    }

    public static String getIsQueryLoc() {
        return isQueryLoc;
    }

    public static void setIsQueryLoc(String isQueryLoc) {
        SipLoginAccountInfo.isQueryLoc = isQueryLoc;
    }

    /**
     * True once setUin has stored anything other than the invalid marker. uinNum is not checked.
     */
    public static boolean isValid() {
        return uin != null && !INVALID_UIN_VAL_STR.equals(uin);
    }

    public static String getUin() {
        return uin;
    }

    public static int getUinNum() {
        return uinNum;
    }

    /**
     * A null account becomes the invalid marker, which makes isValid false again.
     */
    protected static void setUin(String account) {
        if (account == null) {
            account = INVALID_UIN_VAL_STR;
        }
        uin = account;
        uinNum = StringUtil.parseIntNotEmpty(account, 0);
    }

    public static String getUserName() {
        return userName;
    }

    protected static void setUserName(String name) {
        userName = name == null ? "" : name;
    }

    public static String getUserAvatar() {
        return userAvatar;
    }

    public static void setUserAvatar(String avatar) {
        userAvatar = avatar == null ? "" : avatar;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String value) {
        phone = value == null ? "" : value;
    }

    public static String getDefaultGid() {
        return defaultGid;
    }

    /**
     * Unlike the name, avatar and phone setters, a null value is stored as null here.
     */
    protected static void setDefaultGid(String value) {
        defaultGid = value;
    }

    public static boolean isIsManager() {
        return isManager;
    }

    public static void setIsManager(boolean value) {
        isManager = value;
    }

}
