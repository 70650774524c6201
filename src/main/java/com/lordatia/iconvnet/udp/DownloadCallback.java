/*
 * Carries one download progress report (a state code, the request id it belongs to, the total and
 * downloaded byte counts, and the local save path) to DownloadManagerUdp.dispatchDownloadResult.
 * That method routes it to the listener registered under reqId.
 */
package com.lordatia.iconvnet.udp;

public class DownloadCallback {

    /**
     * The manager drops a task's listener only on 0 (error) or 2 (success).
     */
    public static final int DOWNLONAD_ERR = 0;
    public static final int DOWNLONAD_ING = 1;
    public static final int DOWNLONAD_SUC = 2;
    public static final int DOWNLONAD_BUSY = 3;

    public int state;
    public long reqId;
    public long fileSize;
    public long dlSize;
    public String savePath;

    public DownloadCallback(int state, long reqId, long fileSize, long dlSize, String savePath) {
        this.state = state;
        this.reqId = reqId;
        this.fileSize = fileSize;
        this.dlSize = dlSize;
        this.savePath = savePath;
    }

    @Override
    public String toString() {
        return "DownloadCallback{" +
                "state=" + state +
                ", reqId=" + reqId +
                ", fileSize=" + fileSize +
                ", dlSize=" + dlSize +
                ", savePath='" + savePath + '\'' +
                '}';
    }
}
