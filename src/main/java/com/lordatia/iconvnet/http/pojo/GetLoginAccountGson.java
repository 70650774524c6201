/*
 * Holds a login-account reply with error text and credentials; unlike the overdue check reply, day
 * arrives here as a string.
 */
package com.lordatia.iconvnet.http.pojo;

public class GetLoginAccountGson {
     public String error;
     public String usrname;
     public String pwd;
     public String day;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
