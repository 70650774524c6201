/*
 * Tracks UDP file uploads sent through MediaOp. putUploadTask takes the next persisted upload id,
 * registers the listener under it, advances the stored counter and sends the request with the
 * file's MD5. dispatchUploadResult forwards each UploadCallback to its listener and unregisters it
 * on error or success. Unlike the download manager, the same file can be queued more than once,
 * each time under a new id.
 */
package com.lordatia.iconvnet.udp;

import com.lordatia.iconvnet.utils.Md5Util;
import com.lordatia.iconvnet.utils.sharedpreference.SPDownloadReqId;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.HashMap;

public class UploadManagerUdp {
    private static final String TAG = "UploadManagerUdp";

    private static volatile UploadManagerUdp sInstance = null;

    private HashMap<Long, IUploadListener> mListenerMap; // key: req_id, value: IUploadListener

    // 类型 0:文本 1:图片 2:视频 3:录音
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VOICE = 3;

    public interface IUploadListener {
        void onUploadChanged(UploadCallback downloadCallback);
    }

    public static UploadManagerUdp getInstance() {
        if (sInstance == null) {
            synchronized (UploadManagerUdp.class) {
                if (sInstance == null) {
                    sInstance = new UploadManagerUdp();
                }
            }
        }

        return sInstance;
    }

    public UploadManagerUdp() {
        mListenerMap = new HashMap<>();
    }

    public synchronized long putUploadTask(String type, String localPath, IUploadListener loadListener) {
        // Takes the id from the persisted upload counter and stores id + 1 before sending; e.g.
        // stored 12 makes this upload 12 and the next one 13.
        long reqId = SPDownloadReqId.loadLastUlReqId();

        Tracer.i(TAG, "putUploadTask type: " + type + " localPath: " + localPath + " reqId: " + reqId);
        synchronized (mListenerMap) {
            mListenerMap.put(reqId, loadListener);
            SPDownloadReqId.saveUlReqId(reqId + 1);
            // The whole file is hashed here, on the calling thread and inside both locks, before
            // the request is sent.
            MediaOp.udpFileUploadReq(type, localPath, reqId, Md5Util.getFileMD5(new File(localPath)));
            return reqId;
        }
    }

    public void dispatchUploadResult(UploadCallback uploadCallback) {
        long reqId = uploadCallback.reqId;
        // Results for ids with no listener, such as finished uploads, are logged and dropped.
        IUploadListener uploadChangeListener = mListenerMap.get(reqId);
        if (uploadChangeListener != null) {
            uploadChangeListener.onUploadChanged(uploadCallback);

            int state = uploadCallback.state;
            if (state == UploadCallback.UPLOAD_ERR || state == UploadCallback.UPLOAD_SUC) {
                synchronized (mListenerMap) {
                    mListenerMap.remove(reqId);
                }
            }
        } else {
            Tracer.i(TAG, "can not find the listener");
        }
    }

    /**
     * Returns the next upload id without reserving it.
     */
    public static long generalReqId() {
        return SPDownloadReqId.loadLastUlReqId();
    }
}
