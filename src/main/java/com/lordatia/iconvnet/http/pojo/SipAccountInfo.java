/*
 * Holds SIP account details as seven fields, every one of them, port and tls included, kept as a
 * string; toString lists all seven in declaration order.
 */
package com.lordatia.iconvnet.http.pojo;

public class SipAccountInfo {

    public String result;
    public String number;
    public String password;
    public String serverip;
    public String port;
    public String tls;
    public String realm;

    @Override
    public String toString() {
        return "SipAccountInfo{" +
                "result='" + result + '\'' +
                ", number='" + number + '\'' +
                ", password='" + password + '\'' +
                ", serverip='" + serverip + '\'' +
                ", port='" + port + '\'' +
                ", tls='" + tls + '\'' +
                ", realm='" + realm + '\'' +
                '}';
    }
}
