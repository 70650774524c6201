/*
 * Holds an account check reply: error text, credentials, an int day count and two long numeric
 * values.
 */
package com.lordatia.iconvnet.http.pojo;

public class CheckOverdueGson {

    public String error;
    public String usrname;
    public String pwd;
    public int day;
    public long priority;
    public long RemoteCtrlAction;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
