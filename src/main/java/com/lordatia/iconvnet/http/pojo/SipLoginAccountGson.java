/*
 * Wraps a SIP login reply: error text plus the sip_server account object, which getSipAccountInfo
 * returns as is.
 */
package com.lordatia.iconvnet.http.pojo;

public class SipLoginAccountGson {
    public String error;

    public SipAccountInfo sip_server;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public SipAccountInfo getSipAccountInfo() {

        return sip_server;
    }

    /**
     * Returns a fresh, empty SipAccountInfo; it neither reads nor sets the sip_server field.
     */
    public SipAccountInfo createSipAccountInfo() {
        return new SipAccountInfo();

    }
}
