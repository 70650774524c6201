// Stand-in for com.hikvision.hatomplayer.PlayCallback of the Hikvision HatomPlayer SDK, a closed
// native video player that is not served from a public registry and cannot run here. The app reads
// the play states of this type; a player reports them through PlayStatusCallback.
package com.hikvision.hatomplayer;

public interface PlayCallback {

    enum Status {
        SUCCESS, FAILED, EXCEPTION, FINISH
    }

    interface PlayStatusCallback {
        void onPlayerStatus(Status status, String errorCode);
    }
}
