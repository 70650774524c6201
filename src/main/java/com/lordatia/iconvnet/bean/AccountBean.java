/*
 * Holds an account's name, password and host in public mutable fields set by the constructor;
 * nothing here checks them for null.
 */
package com.lordatia.iconvnet.bean;

/**
 * Account written in from outside (broadcast): user name, password and the server host.
 */
public class AccountBean {
    public String name;
    public String password;
    public String host;

    public AccountBean(String name, String password, String host) {
        this.name = name;
        this.password = password;
        this.host = host;
    }
}
