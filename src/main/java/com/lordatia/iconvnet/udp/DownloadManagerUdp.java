/*
 * Tracks UDP file downloads started through MediaOp. putDownloadTask takes the next persisted
 * request id, maps that id to a listener and the server path to that id, then sends the request.
 * Results arrive at dispatchDownloadResult, which finds the listener by reqId, forwards the
 * callback, and on error or success removes both map entries. forceResetListener swaps the
 * listener of a path still pending, and getReqIdByUrl reports which request owns a path. Through
 * putDownloadTask a server path can have at most one pending request at a time.
 */
package com.lordatia.iconvnet.udp;

import android.text.TextUtils;

import com.lordatia.iconvnet.utils.sharedpreference.SPDownloadReqId;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import java.util.HashMap;

public class DownloadManagerUdp {
    private static final String TAG = "DownloadManagerUdp";

    private static volatile DownloadManagerUdp sInstance = null;

    private HashMap<Long, IDownloadListener> mListenerMap; // key: req_id, value: IDownloadListener
    private HashMap<String, Long> mDlFilePaths; // key : 下载的url，value: reqId

    public interface IDownloadListener {
        void onDownloadChanged(DownloadCallback downloadCallback);
    }

    /**
     * Double-checked locking; volatile on sInstance ensures other threads see a fully constructed
     * instance.
     */
    public static DownloadManagerUdp getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManagerUdp.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManagerUdp();
                }
            }
        }

        return sInstance;
    }

    public DownloadManagerUdp() {
        mListenerMap = new HashMap<>();
        mDlFilePaths = new HashMap<>();
    }

    public synchronized long putDownloadTask(String savePath, String serverPath, IDownloadListener downloadChangeListener) {
        // Reads the persisted counter; it is advanced only when a task is accepted, so a rejected
        // duplicate leaves the next id unchanged.
        long reqId = SPDownloadReqId.loadLastDlReqId();

        // A second request for a path already pending is refused; the entry is cleared only when
        // dispatchDownloadResult sees error or success.
        if (!mDlFilePaths.containsKey(serverPath)) {
            Tracer.i(TAG, "putDownloadTask savePath: " + savePath + " url: " + serverPath + " reqId: " + reqId);
            synchronized (mListenerMap) {
                mListenerMap.put(reqId, downloadChangeListener);
                mDlFilePaths.put(serverPath, reqId);
                // Persists reqId + 1 before sending, so the next call, even after a restart, gets
                // a fresh id; e.g. stored 7 means this task is 7 and 8 is stored.
                SPDownloadReqId.saveDlReqId(reqId + 1);
                MediaOp.udpDownloadReq(savePath, serverPath, reqId);
                return reqId;
            }
        } else {
            // reqId - 1 appears only in the log text; the caller gets -1 to signal the duplicate.
            Tracer.i(TAG, reqId - 1 + " this task has download savePath: " + savePath + " url: " + serverPath);
            return -1;
        }
    }

    public void dispatchDownloadResult(DownloadCallback downloadCallback) {
        long reqId = downloadCallback.reqId;
        // Callbacks for unknown ids, such as tasks already finished, are logged and ignored.
        IDownloadListener downloadChangeListener = mListenerMap.get(reqId);
        Tracer.i(TAG, downloadCallback + " listener: " + downloadChangeListener);
        if (downloadChangeListener != null) {
            downloadChangeListener.onDownloadChanged(downloadCallback);

            // Only terminal states clear the task; progress and busy reports keep the listener
            // registered for later updates.
            int state = downloadCallback.state;
            if (state == DownloadCallback.DOWNLONAD_ERR || state == DownloadCallback.DOWNLONAD_SUC) {
                synchronized (mListenerMap) {
                    mListenerMap.remove(reqId);
                    // The reverse lookup returns an empty string when no path maps to reqId, and
                    // then nothing is removed.
                    String url = getUrlByReqId(reqId);
                    if (!TextUtils.isEmpty(url)) mDlFilePaths.remove(url);
                }
            }
        } else {
            Tracer.i(TAG, "can not find the listener");
        }
    }

    /**
     * Replaces the listener of a download still pending, for example when another screen wants its
     * progress; paths with no pending request are ignored.
     */
    public synchronized void forceResetListener(String serverPath, IDownloadListener downloadChangeListener) {
        Long reqId = mDlFilePaths.get(serverPath);
        if (reqId != null) {
            synchronized (mListenerMap) {
                Tracer.i(TAG, "update listener,url: " + serverPath +" listener: " + downloadChangeListener);
                mListenerMap.remove(reqId);
                mListenerMap.put(reqId, downloadChangeListener);
            }
        }
    }

    /**
     * Returns the id the next putDownloadTask would use, without reserving it.
     */
    public static long generalReqId() {
        return SPDownloadReqId.loadLastDlReqId();
    }

    /**
     * Returns -1 when the path has no pending request.
     */
    public long getReqIdByUrl(String serverPath) {
        if (mDlFilePaths != null && mDlFilePaths.size() > 0) {
            Long reqId = mDlFilePaths.get(serverPath);
            return reqId != null ? reqId : -1;
        }

        return -1;
    }

    /**
     * Reverse mapping is not stored, so this scans a copy of the map linearly and returns "" when
     * no path maps to reqId.
     */
    private String getUrlByReqId(long reqId) {
        HashMap<String, Long> tempMap = (HashMap<String, Long>) mDlFilePaths.clone();
        for (String url : tempMap.keySet()) {
            long temp = tempMap.get(url);
            if (reqId == temp) {
                return url;
            }
        }
        return "";
    }
}
