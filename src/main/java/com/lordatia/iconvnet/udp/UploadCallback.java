/*
 * Carries one upload progress report (state code, request id, total and uploaded byte counts, and
 * server path) to UploadManagerUdp.dispatchUploadResult. That method forwards it to the listener
 * under reqId.
 */
package com.lordatia.iconvnet.udp;

public class UploadCallback {

    /**
     * Only 0 (error) and 2 (success) make the manager drop the listener; MD5 error, busy and wait
     * keep it registered.
     */
    public static final int UPLOAD_ERR = 0;
    public static final int UPLOAD_ING = 1;
    public static final int UPLOAD_SUC = 2;
    public static final int UPLOAD_BUSY = 3;
    public static final int UPLOAD_MD5_ERR = 4;
    public static final int UPLOAD_WAIT = 5;

    public int state;
    public long reqId;
    public long fileSize;
    public long ulSize;
    public String serverPath;

    public UploadCallback(int state, long reqId, long fileSize, long ulSize, String serverPath) {
        this.state = state;
        this.reqId = reqId;
        this.fileSize = fileSize;
        this.ulSize = ulSize;
        this.serverPath = serverPath;
    }

    @Override
    public String toString() {
        return "UploadCallback{" +
                "state=" + state +
                ", reqId=" + reqId +
                ", fileSize=" + fileSize +
                ", ulSize=" + ulSize +
                ", serverPath='" + serverPath + '\'' +
                '}';
    }
}
