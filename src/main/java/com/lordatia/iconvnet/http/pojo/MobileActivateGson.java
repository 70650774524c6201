/*
 * Login response. Only getError and getUin are offered as accessors; the other public fields are
 * read directly, with the manager flag, pull type and encryption algorithm held as ints.
 */
package com.lordatia.iconvnet.http.pojo;

/**
 * 登录接口响应包定义: error ("0" success), the account's uin, name, avatar and default group,
 * isManager (1 or 2 for a manager), the member pull type and the voice encryption algorithm.
 */
public class MobileActivateGson {
    public String error;
    public String uin;
    public String user_name;
    public String head_pic;
    public String default_group;
    public int isManager;
    public int pulltype;
    public int v_enc_alg;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUin() {
        return uin;
    }
}
