/*
 * Holds a host update reply: error text and a ServiceURL that groups service address lists.
 */
package com.lordatia.iconvnet.http.pojo;

public class UpdateHostGson {
    public String error;
    public ServiceURL server;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
