/*
 * Records DMR voice traffic to .slk files and logs each recording as a database row.
 * updateConversation drives the state. When idle and a BUSY conversation arrives with the record
 * setting on, it starts an EncodePcmQueueManager session, names the file from the speakers and the
 * time, and inserts a PD01RecordDetail. When not idle, a non-BUSY report ends the recording at
 * once, after 500 ms on the background EventHandler, or not at all, depending on link and channel
 * type. onEncodeResult moves STARTING to BUSY or IDLE, putPcmData forwards audio only in BUSY, and
 * stopEncode saves and broadcasts the row.
 */
package com.lordatia.iconvnet.pd01.services;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.services.BaseEncodePcmManager;
import com.lordatia.iconvnet.controller.services.EncodePcmQueueManager;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.database.entity.PD01RecordDetail;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.service.PD01DmrManager;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.controller.media.MediaSession;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PD01EncodePcmManager extends BaseEncodePcmManager implements EncodePcmQueueManager.IEncodePcmListener {

    private static final String TAG = "PD01EncodePcmManager";

    private PD01RecordDetail mPD01RecordDetail = null;

    /**
     * Background thread whose looper backs mHandler, so the delayed analog stop runs off the
     * caller's thread.
     */
    private HandlerThread mHandlerThread = new HandlerThread("PD01_Encode_Thread", Process.THREAD_PRIORITY_BACKGROUND);
    private EventHandler mHandler;

    /**
     * Lazily creates the singleton in the inherited sInstance field under a class lock.
     */
    public static BaseEncodePcmManager getInstance() {
        if (sInstance == null) {
            synchronized (PD01EncodePcmManager.class) {
                if (sInstance == null) {
                    sInstance = new PD01EncodePcmManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The thread is started before getLooper, which returns null for a thread that has not been
     * started.
     */
    private PD01EncodePcmManager() {
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
    }

    /**
     * 告诉编码器开始或结束(信道空闲状态)
     *
     * @param conv 当前通话状态
     */
    @Override
    public void updateConversation(Conversation conv) {
        if (conv == null) {
            Tracer.i(TAG, "updateConversation conversion is null.");
            return;
        }
        // STARTING or BUSY means a recording is open, so this branch only handles its end; a
        // repeated BUSY report is ignored instead of opening a second file.
        if (mEncodeState != ENCODE_STATE.IDLE) {
            if (conv.channelState == Conversation.CHANNEL_STATE.BUSY) {
                Tracer.i(TAG, "pcm编码任务正在进行，无法重复添加。");
                return;
            }

            Channel curChannel = PD01DmrManager.getCurrentChannel();

            // The length is filled in only if nothing set it yet, which holds for a new row
            // because it is created with 0L. It is the time elapsed since the record's talk time:
            // for example, a talk time of 10000 and a clock of 13500 give 3500.
            if (mPD01RecordDetail != null && mPD01RecordDetail.getLength() <= 0) {
                long talkTime = System.currentTimeMillis() - mPD01RecordDetail.getTalkTime();
                mPD01RecordDetail.setLength(talkTime);
            }

            // KEEP_LINK stops at once; an analog channel (chType 0) stops 500 ms later on the
            // EventHandler thread; any other end only logs and leaves the encode state unchanged.
            if (conv.channelState == Conversation.CHANNEL_STATE.KEEP_LINK) {
                Tracer.i(TAG, "对讲结束，信道保持中-->");
                stopEncode();
            } else if (curChannel != null && curChannel.chType == 0) {
                Tracer.i(TAG, "对讲结束，模拟信道延迟停止编码。");
                mHandler.sendEmptyMessageDelayed(HANDLER_STOP_ENCODE_DELAY, 500);
            } else {
                Tracer.i(TAG, "数字对讲结束，pcm编码完成-->" + mSep);
            }
            return;
        }

        // Checked only when idle, so turning the setting off does not cut a recording already in
        // progress.
        if (!SPSettingsUtils.loadPD01RecordSwitch()) {
            Tracer.i(TAG, "do not save dmr record voice.");
            return;
        }

        if (conv.channelState == Conversation.CHANNEL_STATE.BUSY) {
            if (mEncodeState == ENCODE_STATE.BUSY && EncodePcmQueueManager.getInstance().isEncoding()) {
                Tracer.i(TAG, "对讲开始，当前属于信道保持中，先停止上一次的语音编码-->" + mSep);
                mHandler.removeMessages(HANDLER_STOP_ENCODE_DELAY);
                stopEncode();
            }

            // Set before the queue starts so that a repeated BUSY report during setup takes the
            // early return above; only onEncodeResult makes it BUSY.
            mEncodeState = ENCODE_STATE.STARTING;

            String path = MediaSession.getRecordFilePath(BaseApplication.getContext(), 1226454646L);
            long srcId = conv.srcId;
            long tarId = conv.tarId;
            long timeMillis = System.currentTimeMillis();
            int listenState = 0;
            int sendType = 0;
            String srcName = "" + srcId;
            String tarName = "" + tarId;

            String fileName = "";
            if (conv.callState == Conversation.CALL_STATE.TALKING) {
                // Keeps only the characters after the tenth digit of the millisecond clock; for
                // example, 1234567890987 gives 987, so the file is self_987.slk.
                fileName = "self_" + ("" + timeMillis).substring(10);
                // Own speech gets sendType 1 and the localized self label as source name; the
                // target name comes from contacts only for single calls and otherwise stays the
                // numeric id.
                sendType = 1;
                srcName = BaseApplication.getContext().getString(R.string.str_self);
                if (conv.callType == Conversation.CALL_TYPE_SINGLE) {
                    long key = PD01Application.generalContactKey(conv.callType, "" + tarId);
                    Pd01ContactDetail pd01ContactDetail = PD01DBOperate.getInstance(BaseApplication.getContext()).getPd01ContactDetailByKey(key);
                    tarName = pd01ContactDetail != null ? pd01ContactDetail.getUserName() : tarName;
                }
            } else if (conv.callState == Conversation.CALL_STATE.LISTENING) {
                // Incoming speech is named source_target_suffix, for example 1001_2002_987.slk,
                // with listenState 1 and the source name taken from contacts when found. Any other
                // call state leaves the name empty, so the file is just .slk.
                fileName = srcId + "_" + tarId + "_" + ("" + timeMillis).substring(10);
                listenState = 1;
                long key = PD01Application.generalContactKey(conv.callType, "" + srcId);
                Pd01ContactDetail pd01ContactDetail = PD01DBOperate.getInstance(BaseApplication.getContext()).getPd01ContactDetailByKey(key);
                srcName = pd01ContactDetail != null ? pd01ContactDetail.getUserName() : srcName;
            }
            fileName += ".slk";
            // The returned mSep identifies this session in later putPcmData calls, and this object
            // is passed in as the listener for onEncodeResult.
            mSep = EncodePcmQueueManager.getInstance().startEncodePcm(true, this, path, fileName);
            Tracer.i(TAG, "对讲开始，pcm编码启动-->" + mSep + " ===path: " + path + File.separator + fileName + " srcId-->" + srcId + " tarId-->" + tarId);
            MediaOp.setEcdStrm2F(mSep, path, fileName);

            //保存到数据库
            String recordFilePath = path + File.separator + fileName;
            Channel channel = PD01DmrManager.getCurrentChannel();
            int channelNum = channel != null ? channel.chNumber : 0;
            int chType = channel != null ? channel.chType : 0;
            String channelName = channel != null ? channel.getChName() : "";
            String contactName = "";
            long contactId = 0L;

            // For calls that are not single, the record is filed under the target id with its
            // contact name; single calls keep an empty contactName and a contactId of 0.
            if (conv.callType != Conversation.CALL_TYPE_SINGLE) {
                long key = PD01Application.generalContactKey(conv.callType, "" + tarId);
                Pd01ContactDetail pd01ContactDetail = PD01DBOperate.getInstance(BaseApplication.getContext()).getPd01ContactDetailByKey(key);
                contactName = pd01ContactDetail != null ? pd01ContactDetail.getUserName() : "";
                contactId = tarId;
            }
            // Inserted with a null id and a length of 0L; the id returned by addRecordDetail is
            // stored so that stopEncode's update targets this row.
            mPD01RecordDetail = new PD01RecordDetail(null, recordFilePath, channelNum, channelName, chType, timeMillis, 0L,
                    conv.callType, contactName, contactId, listenState, srcName, srcId, tarName, tarId, sendType);
            long newId = PD01DBOperate.getInstance(BaseApplication.getContext()).addRecordDetail(mPD01RecordDetail);
            mPD01RecordDetail.setId(newId);
        } else {
            Tracer.i(TAG, "not encoding,no speak.");
        }
    }

    /**
     * Sets IDLE before stopping the queue, so putPcmData stops forwarding and the next BUSY report
     * can open a new recording. It is also reached on the EventHandler thread. The row is saved
     * and posted once and then dropped, so a second call only stops the queue.
     */
    private void stopEncode() {
        mEncodeState = ENCODE_STATE.IDLE;
        EncodePcmQueueManager.getInstance().stopEncodePcm();
        if (mPD01RecordDetail != null) {
            PD01DBOperate.getInstance(BaseApplication.getContext()).updateRecordDetail(mPD01RecordDetail);
            EventBus.getDefault().post(mPD01RecordDetail);
            Tracer.i(TAG, "save pd01's record to db.--" + mPD01RecordDetail);
            mPD01RecordDetail = null;
        }
    }

    @Override
    public void putPcmData(Object pcmObject) {
        // Audio is forwarded only after onEncodeResult has confirmed the start; PCM that arrives
        // while STARTING or IDLE is dropped.
        if (mEncodeState == ENCODE_STATE.BUSY) {
            EncodePcmQueueManager.getInstance().putPcmData(mSep, pcmObject);
        }
    }

    @Override
    public void onEncodeResult(int ret, int seq, String filePath) {
        Tracer.i(TAG, "dealStartEncodeResult ret-->" + ret + " seq-->" + seq + " path-->" + filePath + " -->" + mEncodeState);
        // Acts only while STARTING. ret 0 promotes to BUSY only if the DMR conversation is still
        // BUSY, and otherwise the state stays STARTING. ret 1 resets to IDLE. Any other ret, or a
        // result in another state, is only logged.
        if (mEncodeState == ENCODE_STATE.STARTING) {
            if (ret == 0) {
                Conversation conv = PD01DmrManager.getConversation();
                if (conv != null && conv.channelState == Conversation.CHANNEL_STATE.BUSY) {
                    mEncodeState = ENCODE_STATE.BUSY;
                }
                return;
            } else if (ret == 1) {
                mEncodeState = ENCODE_STATE.IDLE;
                return;
            }
        }
    }

    DataOutputStream mPcmDataOutputStream;

    private void startSavePcm(String filePath) {
        File file = new File(filePath);
        try {
            mPcmDataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void savePcm(byte[] data, int len) {
        if (mPcmDataOutputStream != null) {
            try {
                mPcmDataOutputStream.write(data, 0, len);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closePcm() {
        if (mPcmDataOutputStream != null) {
            try {
                mPcmDataOutputStream.flush();
                mPcmDataOutputStream.close();
                mPcmDataOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Delayed stop for analog channels; it runs stopEncode on the background thread.
     */
    private static final int HANDLER_STOP_ENCODE_DELAY = 1;

    class EventHandler extends Handler {
        EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_STOP_ENCODE_DELAY: {
                    Tracer.i(TAG, "HANDLER_STOP_ENCODE_DELAY对讲结束，pcm编码完成-->" + mSep);
                    stopEncode();
                }
                break;
            }
        }
    }

}
