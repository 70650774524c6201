// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a closed native engine that is not
// served from a public registry and cannot run here. No audio is produced: a speak request reports
// its start and completion to the listener on the main looper, so the speech queue moves on.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
