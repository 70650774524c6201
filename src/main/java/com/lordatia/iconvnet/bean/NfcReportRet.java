/*
 * Carries the error code from an NFC report submission.
 */
package com.lordatia.iconvnet.bean;

public class NfcReportRet {

    public NfcReportRet(int error) {
        this.error = error;
    }

    public int error;

}
