/*
 * Runs two serial links: raw voice bytes on one port and hex-text command frames on the other.
 * Outgoing commands are framed by sendOrderData as AAAA, command code, byte count, data, CRC16 and
 * 0D0A, while voice bytes go out unchanged through sendVoiceData. Incoming order bytes are turned
 * into hex text, buffered across reads in mOrderBuilder, cut into whole frames by their length
 * field, and posted to a background HandlerThread. On that thread dealOrderResult checks the CRC
 * and routes each command code to PD01Holder, while incoming voice bytes go straight to
 * VoiceDataQueue. getInstance creates the single instance, whose constructor opens both ports;
 * initial loads the native library first.
 */
package com.zenbeza.pd01.seriaport;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.lordatia.pd01dmrlib.Controller.DmrATUtils;
import com.lordatia.pd01dmrlib.Controller.PD01Holder;
import com.lordatia.pd01dmrlib.PD01BaseApplication;
import com.lordatia.pd01dmrlib.data.Channel;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.lordatia.pd01dmrlib.data.DmrGpsBean;
import com.lordatia.pd01dmrlib.data.DmrMessage;
import com.lordatia.pd01dmrlib.data.MotoInfomationBean;
import com.lordatia.pd01dmrlib.data.SPChannelsUtil;
import com.lordatia.pd01dmrlib.utils.CRC16CheckUtil;
import com.lordatia.pd01dmrlib.utils.Utils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerialManager {

    private HandlerThread mHandlerThread;
    private PD01SeriaPort mOrderPort;
    private PD01SeriaPort mVoicePort;
    /**
     * Both ports are opened at this rate.
     */
    private static final int BAUD_RATE = 230400;
    private static final String TAG = "SerialManager";

    /**
     * Call state kept between B004 reports; it is set only by states 01, 04 and 03 and read by the
     * 02 branch when source and target ids match. It is only touched inside dealOrderResult, which
     * runs on the handler thread.
     */
    private Conversation.CALL_STATE mLastCallState = Conversation.CALL_STATE.IDLE;

    //读取串口数据缓存
    private byte[] mOrderBytes = new byte[2];
    private byte[] mVoiceBytes = new byte[2];
    /**
     * Hex text of order-port bytes not yet consumed as whole frames; it is created on the first
     * read and trimmed from the front as frames are taken or junk is dropped.
     */
    private StringBuilder mOrderBuilder;
    private StringBuilder mVoiceBuilder;

    /**
     * These lengths count hex characters, not bytes, because every byte is two characters: the
     * header AAAA is two bytes, and the length field and the CRC are two bytes each.
     */
    public static final int HEAD_LEN = 4;
    public static final int PARAM_LEN = 4;
    public static final int CRC_LEN = 4;
    public static final String VOICE_HEADER = "ABCD";//语音命令头
    public static final String ORDER_HEADER = "AAAA";//非语音命令头

    /**
     * Voice and order traffic use separate device nodes, each with its own PD01SeriaPort and
     * callback.
     */
    private static final String VOICE_PORT_PATH = "/dev/ttyS1";
    private static final String ORDER_PORT_PATH = "/dev/ttyS0";

    private static final String THREAD_NAME = "SerialManager_Thread";


    private Object mLock = new Object();

    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile SerialManager sInstance;

    /**
     * The only message code EventHandler handles; its obj is one frame's hex text without the
     * trailing 0D0A.
     */
    private static final int HANDLE_DEAL_CMD_RESULT = 1;


    private EventHandler mHandler;


    /**
     * Loads the native pd01_serial_port library by name; the context argument is not read.
     */
    private static void loadLibrary(Context context) {
        Log.e(TAG, "SerialPort ---> loadLibrary1");
        Log.e(TAG, "SerialPort ---> loadLibrary2");
        try {
            System.loadLibrary("pd01_serial_port");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the library before creating the singleton, because the constructor opens both ports;
     * calling getInstance first would open them before the library is loaded.
     */
    public static void initial(Context context) {
        loadLibrary(context);
        getInstance();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each building one.
     */
    public static SerialManager getInstance() {
        if (sInstance == null) {
            synchronized (SerialManager.class) {
                if (sInstance == null) {
                    sInstance = new SerialManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds one command frame. Example: cmd "0003" and data "0a01" become data "0A01", length
     * "0002", CRC over "000300020A01", then "AAAA000300020A01" + CRC + "0D0A". If the port is null
     * or not enabled the command is dropped without notice. An odd trailing hex digit is not
     * counted by the length field because of the integer division.
     */
    public void sendOrderData(String cmd, String data) {
        if (mOrderPort != null && mOrderPort.isPortEnable()) {
            //protocolhead   cmdCode dataLen (dataLen data) crc cmdTail
            data = data.toUpperCase(Locale.ROOT);
            // The length field is the byte count of data, two hex characters per byte, written
            // PARAM_LEN characters wide.
            String imeiLen = Utils.intToHexStr(PARAM_LEN, data.length() / 2);
            // The CRC covers command, length and data but not the header or the 0D0A tail,
            // matching the check in dealOrderResult.
            String crc = CRC16CheckUtil.generalCRCStr(cmd + imeiLen + data);
            String cmdStr = ORDER_HEADER + cmd + imeiLen + data + crc + "0D0A";
            mOrderPort.sendData(cmdStr.toUpperCase(Locale.ROOT));
        }
    }

    /**
     * Voice bytes are written as given with no framing; they are dropped if the voice port is null
     * or not enabled.
     */
    public void sendVoiceData(byte[] data) {
        if (mVoicePort != null && mVoicePort.isPortEnable()) {
            mVoicePort.sendData(data);
        }
    }

    /**
     * The thread is started before the handler is bound to its looper, and the handler exists
     * before the ports open, so frames from the very first read already have a target.
     */
    private SerialManager() {
        mHandlerThread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new EventHandler(mHandlerThread.getLooper());
        initSerialPort();
    }


    /**
     * Runs on mHandlerThread, so every received command, and every change of mLastCallState, is
     * handled one at a time in arrival order.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_DEAL_CMD_RESULT:
                    // The frame still starts with AAAA, which dealOrderResult counts as the
                    // header.
                    dealOrderResult((String) msg.obj);
                    break;
            }
        }
    }

    private void initSerialPort() {
        Log.i(TAG, "-------prepare to open the voice serial port.--------");
        // Each voice read is wrapped with its byte count and queued; no parsing happens here.
        mVoicePort = new PD01SeriaPort(VOICE_PORT_PATH, BAUD_RATE, new PD01SeriaPort.IDataCallback() {
            @Override
            public void onDataReceive(byte[] bytes, int bytesSize) {

                VoiceDataQueue.VoiceBean voiceBean = new VoiceDataQueue.VoiceBean(bytes, bytesSize);
                VoiceDataQueue.getInstance().putVoiceDataQueue(voiceBean);
            }
        });
        mVoicePort.openPort(320);
        Log.i(TAG, "---------prepare to open the order serial port.--------");
        mOrderPort = new PD01SeriaPort(ORDER_PORT_PATH, BAUD_RATE, new PD01SeriaPort.IDataCallback() {
            @Override
            public void onDataReceive(byte[] bytes, int bytesSize) {

                // The copy buffer is resized to the read size so byte2hex converts exactly the
                // bytes received; a 5-byte read gives 10 hex characters.
                if (bytesSize != mOrderBytes.length) {
                    mOrderBytes = new byte[bytesSize];
                }
                    System.arraycopy(bytes, 0, mOrderBytes, 0, bytesSize);

                    String hexString = Utils.byte2hex(mOrderBytes);

                    Log.d(TAG, "receiver hexString= " + hexString);

                    // Created on the first read and kept afterwards, so a frame split across reads
                    // is joined here.
                    if (mOrderBuilder == null) {
                        mOrderBuilder = new StringBuilder();
                    }

                    mOrderBuilder.append(hexString);
                    // The buffer is parsed only once it contains 0D0A somewhere; until then
                    // partial frames stay in the builder for later reads.
                    String orderString = mOrderBuilder.toString();

                    //1，收尾有完整指令包，则清空所有存储。
                    if (!TextUtils.isEmpty(orderString) && (orderString.endsWith("0D0A") || orderString.contains("0D0A"))) {

                        // Buffered text that has a tail but no header anywhere is thrown away
                        // whole.
                        if (!orderString.contains("AAAA")) {
                            Log.i(TAG, "此条命令格式错误，丢弃。");
                            mOrderBuilder.delete(0, orderString.length());
                            return;
                        }

                        // Bytes before the first header are dropped from the buffer and from
                        // orderString before the split below.
                        if (!orderString.startsWith("AAAA")) {
                            mOrderBuilder.delete(0, orderString.indexOf("AAAA"));
                            orderString = mOrderBuilder.toString();
                        }

                        // Each frame ends where its length field says (header, command, length,
                        // data, CRC, then 0D0A), so 0D0A bytes inside the data or CRC do not end
                        // it. Each frame goes on with its 0D0A removed; it still starts with
                        // AAAA, which dealOrderResult expects as the header.
                        int frameEnd;
                        // A frame is 20 + 2 × length field characters long. For AAAA 8001 0002
                        // 0A32 CRC 0D0A the field 0002 gives 24 characters. The loop needs 12
                        // characters to read the length field and then the whole frame, so it
                        // stops on a short tail, and two frames from one read are posted one after
                        // the other.
                        while (orderString.startsWith("AAAA") && orderString.length() >= HEAD_LEN + 4 + PARAM_LEN
                                && orderString.length() >= (frameEnd = HEAD_LEN + 4 + PARAM_LEN + CRC_LEN + 4
                                + Utils.string2Int(orderString.substring(HEAD_LEN + 4, HEAD_LEN + 4 + PARAM_LEN), 16) * 2)) {
                            // Drops only the 4-character 0D0A, so the CRC is the last four
                            // characters of what is posted.
                            String cmdtest = orderString.substring(0, frameEnd - 4);
                            Log.i(TAG, "此条命令接收完成，cmdtest：" + cmdtest);
                            // Posting moves parsing and dispatch off the read callback onto the
                            // handler thread.
                            mHandler.obtainMessage(HANDLE_DEAL_CMD_RESULT, cmdtest).sendToTarget();
                            // Only the consumed frame is deleted, so the bytes after it stay
                            // buffered for the next read.
                            mOrderBuilder.delete(0, frameEnd);
                            orderString = mOrderBuilder.toString();
                        }
                    }
                    Log.d(TAG, "receiver hexString2= " + hexString);


            }
        });
        mOrderPort.openPort(0);
    }


    /**
     * Takes one frame without its tail: header (4), command (4), length field (4), data (2 ×
     * length), CRC (4). It drops the frame when it is too short or the CRC does not match, and
     * otherwise acts on the command code.
     */
    private void dealOrderResult(String str) {
        int lenHeader = HEAD_LEN;
        int lenCmd = 4;
        int lenNum;
        // At least header, command and length field (12 characters) are needed to read the length.
        if (str.length() < lenHeader + lenCmd + PARAM_LEN) {
            Log.i(TAG, "接收的指令，数据长度错误。");
            return;
        }
        String header = str.substring(0, lenHeader);
        String commd = str.substring(header.length(), header.length() + lenCmd);
        String dataLen = str.substring(lenHeader + lenCmd, lenHeader + lenCmd + PARAM_LEN);
        String data = "";
        lenNum = Utils.string2Int(dataLen, 16);
        // With a zero length data stays empty and only the CRC check runs; the payload must be
        // long enough for the declared length plus CRC.
        if (lenNum > 0) {
            if (str.length() < lenHeader + lenCmd + PARAM_LEN + lenNum * 2 + CRC_LEN) {
                Log.i(TAG, "接收的指令，数据错误。");
                return;
            }
            data = str.substring(lenHeader + lenCmd + PARAM_LEN, lenHeader + lenCmd + PARAM_LEN + lenNum * 2);
        }
        // Because the receive loop cut the frame to exactly its declared length, the last four
        // characters are the CRC.
        String crc = str.substring(str.length() - CRC_LEN);

        // The same fields and the same order as sendOrderData, so a frame built there passes here.
        String crc2 = CRC16CheckUtil.generalCRCStr(commd + dataLen + data);
        if (!crc.equalsIgnoreCase(crc2)) {
            Log.i(TAG, "数据crc校验失败。");
            return;
        }

        // Command codes not listed here are ignored without a log.
        switch (commd) {
            // Link reply: two data bytes mark success and tell PD01Holder the link is up; any
            // other length is only logged.
            case "8000": {
                if (!TextUtils.isEmpty(data) && data.length() == 4) {
                    String versionNumber = data.substring(0, 2);
                    String sn = data.substring(2, 4);
                    PD01Holder.getInstance(PD01BaseApplication.getContext()).linkObSuc();
                } else {
                    Log.i(TAG, "建联失败。");
                }
            }
            break;
            // Heartbeat: battery and volume are logged when both bytes are present, but the
            // heartbeat is reported to PD01Holder either way.
            case "8001":
                if (!TextUtils.isEmpty(data) && data.length() == 4) {
                    String elect = data.substring(0, 2);
                    String volum = data.substring(2, 4);
                    int elec = Utils.string2Int(elect, 16);
                    int vol = Utils.string2Int(volum, 16);
                    Log.i(TAG, "ob电量：" + elec + " ob音量：" + vol);
                }
                PD01Holder.getInstance(PD01BaseApplication.getContext()).rcvHeartbeatOB();
                break;
            // The first two data bytes are passed as type code and state.
            case "8009":
                if (!TextUtils.isEmpty(data) && data.length() == lenNum * 2) {
                    int typeCode = Utils.string2Int(data.substring(0, 2), 16);
                    int typestate = Utils.string2Int(data.substring(2, 4), 16);
                    PD01Holder.getInstance(PD01BaseApplication.getContext()).onMcuUpdateChange(typeCode, typestate);
                }
                break;
            // Channel list: byte 0 total count, byte 1 current channel number, byte 2 error type
            // (0 means OK), then one 33-byte record per channel.
            case "8003": {
                if (!TextUtils.isEmpty(data) && data.length() == lenNum * 2) {


                    String chTotalCountS = data.substring(0, 2);

                    String curChNumS = data.substring(2, 4);
                    String errorTypeS = data.substring(4, 6);
                    int chTotalCount = Utils.string2Int(chTotalCountS, 16);
                    int curChNum = Utils.string2Int(curChNumS, 16);
                    int errorType = Utils.string2Int(errorTypeS, 16);

                    if (errorType == 0) {
                        String chInfoS = data.substring(6);
                        // Each record is 66 hex characters, a 2-character number and a
                        // 64-character title; a trailing partial record is not counted.
                        int chCount = chInfoS.length() / 66;
                        List<com.lordatia.pd01dmrlib.data.Channel> channelList = new ArrayList<>();
                        for (int i = 0; i < chCount; i++) {
                            int lenFrame = 2;
                            int lenTitle = 64;
                            // Record i starts at i × 66; for i = 1 the number is characters 66–68
                            // and the title 68–132.
                            int chNumStart = i * lenFrame * 33;
                            int chNumEnd = (i * lenFrame * 33) + lenFrame;
                            int chTitleStart = (i * lenFrame * 33) + lenFrame;
                            int chTitleEnd = (i * lenFrame * 33) + lenFrame + lenTitle;

                            String chNumS = chInfoS.substring(chNumStart, chNumEnd);
                            String chTitleS = chInfoS.substring(chTitleStart, chTitleEnd);

                            int chNum = Utils.string2Int(chNumS, 16);
                            // The 32-byte title is decoded from hex as Unicode text.
                            String chTitle = Utils.unicodeToString(Utils.hexToUnicode(chTitleS, true));
                            com.lordatia.pd01dmrlib.data.Channel curChannel = new com.lordatia.pd01dmrlib.data.Channel(chNum, chTitle, false);
                            Log.i(TAG, curChannel + "");
                            channelList.add(curChannel);
                        }
                        // The list is stored before the current number is looked up; if no
                        // physical channel comes back the active channel is kept, but
                        // setLogicChannelIfNeed and queryChannelInfo still run.
                        PD01Holder.getInstance(PD01BaseApplication.getContext()).updateChannelList(channelList);
                        Channel curChannel = PD01Holder.getInstance(PD01BaseApplication.getContext()).getPhysicalChannel(curChNum);
                        if (curChannel != null) {
                            PD01Holder.getInstance(PD01BaseApplication.getContext()).updateActChannel(curChannel);
                        }
                        PD01Holder.getInstance(PD01BaseApplication.getContext()).setLogicChannelIfNeed(curChNum);
                        PD01Holder.getInstance(PD01BaseApplication.getContext()).queryChannelInfo();
                    } else {
                        Log.i(TAG, "信道错误,可能cps未配置信道信息。");
                    }
                }
            }
            break;
            // Request from the other side: it is answered with the current PTT active state, and
            // any data is ignored.
            case "0111": {
                DmrATUtils.responseDmrPttState(PD01Holder.getInstance(PD01BaseApplication.getContext()).getActiveState());
            }
            break;
            // Only logs the reported error value.
            case "8011": {
                if (!TextUtils.isEmpty(data) && data.length() == lenNum * 2) {
                    int rcvData = Utils.string2Int(data, 16);
                    Log.i(TAG, "request ptt active state error: " + rcvData);
                }
            }
            break;
            // Channel switch report with the same first three bytes as 8003; the active and logic
            // channels change only when the number resolves to a physical channel.
            case "B003": {
                if (!TextUtils.isEmpty(data) && data.length() == lenNum * 2) {
                    int chTotalCount = Utils.string2Int(data.substring(0, 2), 16);
                    int curChNum = Utils.string2Int(data.substring(2, 4), 16);
                    int errorType = Utils.string2Int(data.substring(4, 6), 16);
                    if (errorType == 0) {
                        Log.i(TAG, "信道切换，chTotalCount： "+chTotalCount+" curChNum: "+curChNum);
                        Channel physicalChannel = PD01Holder.getInstance(PD01BaseApplication.getContext()).getPhysicalChannel(curChNum);
                        if (physicalChannel != null) {
                            PD01Holder.getInstance(PD01BaseApplication.getContext()).updateActChannel(physicalChannel);
                            PD01Holder.getInstance(PD01BaseApplication.getContext()).setLogicChannelIfNeed(curChNum);
                        }
                    } else {
                        Log.i(TAG, "信道切换，信道错误,可能cps未配置信道信息。");
                    }
                }
            }
            break;
            // Call state: byte 0 is the state; with at least 8 bytes it is followed by a type
            // byte, a 3-byte source id and the target id.
            case "B004": {
                Log.i(TAG, "通话状态: " + data);
                if (!TextUtils.isEmpty(data) && data.length() == 2 * lenNum) {
                    int callState = Utils.string2Int(data.substring(0, 2), 16);
                    Channel curChannel = PD01Holder.getInstance(PD01BaseApplication.getContext()).getCurChannel();

                    Conversation.CALL_STATE currentState = null;
                    Conversation.CHANNEL_STATE channelState = null;
                    int type = 6;
                    long tarId = 0;
                    long srcId = 0;

                    // Shorter payloads keep type 6 and ids 0, so in state 02 source and target
                    // compare equal.
                    if (data.length() >= 16) {
                        type = Utils.string2Int(data.substring(2, 4), 16);
                        srcId = Utils.string2Long(data.substring(4, 10), 16);
                        tarId = Utils.string2Long(data.substring(10), 16);
                    }
                    Conversation conversation = PD01Holder.getInstance(PD01BaseApplication.getContext()).getConversation();



                    // 01 listening, 04 talking and 03 idle set both conversation states and are
                    // remembered in mLastCallState.
                    if(callState == 0x01){
                        currentState = Conversation.CALL_STATE.LISTENING;
                        channelState = Conversation.CHANNEL_STATE.BUSY;
                        mLastCallState = currentState;
                    }else if(callState == 0x04){
                        currentState = Conversation.CALL_STATE.TALKING;
                        channelState = Conversation.CHANNEL_STATE.BUSY;
                        mLastCallState = currentState;
                    }else if(callState == 0x03){
                        currentState = Conversation.CALL_STATE.IDLE;
                        channelState = Conversation.CHANNEL_STATE.IDLE;
                        mLastCallState = currentState;
                    }else if(callState == 0x07){
                        currentState = Conversation.CALL_STATE.IDLE;
                        channelState = Conversation.CHANNEL_STATE.KEEP_LINK;
                    }else if(callState == 0x02){
                        if(conversation != null && conversation.channelState == Conversation.CHANNEL_STATE.KEEP_LINK){
                            channelState = Conversation.CHANNEL_STATE.BUSY;

                            //process if the src equals tarid
                            if(srcId == tarId){
                                Log.i(TAG,"通话状态 the srcID equals to tarId,so the callState is talking.");
                                MotoInfomationBean motoInfomationBean = PD01Holder.getInstance(PD01BaseApplication.getContext()).getMotoInfomationBean();
                                int srcType = type;
                                if(srcType == 0x06){
                                    if(motoInfomationBean != null){
                                        if(srcId == motoInfomationBean.motoId){
                                            currentState = Conversation.CALL_STATE.TALKING;
                                        }else{
                                            currentState = Conversation.CALL_STATE.LISTENING;
                                        }
                                    }
                                }else{
                                    if(mLastCallState == Conversation.CALL_STATE.IDLE){
                                        currentState = Conversation.CALL_STATE.TALKING;
                                    }else{
                                        if(motoInfomationBean != null && srcId == motoInfomationBean.motoId){
                                            currentState = Conversation.CALL_STATE.TALKING;
                                        }else{
                                            // Neither idle before nor sent by this radio: the
                                            // previous talking or listening state is kept.
                                            currentState = mLastCallState;
                                        }
                                    }
                                }
                            }else{
                                MotoInfomationBean motoInfomationBean = PD01Holder.getInstance(PD01BaseApplication.getContext()).getMotoInfomationBean();
                                if(motoInfomationBean != null){
                                    if(srcId == motoInfomationBean.motoId){
                                        currentState = Conversation.CALL_STATE.TALKING;
                                    }else{
                                        currentState = Conversation.CALL_STATE.LISTENING;
                                    }
                                }
                            }
                        }
                    }


                    // No update is sent when currentState stays null: an unknown state, 02 outside
                    // KEEP_LINK, or no radio info where it is needed.
                    if (currentState != null) {
                        Conversation conversation2 = new Conversation(channelState, currentState, type, srcId, tarId);
                        Log.i(TAG, "通话状态，" + conversation2);
                        PD01Holder.getInstance(PD01BaseApplication.getContext()).updateConversation(conversation2);
                    }

                }
            }
            break;
            // Radio info: 45 bytes. ccid 6, imei 6, name 14 and serial 10 are decoded as text,
            // terminal id is 3 bytes, then six one-byte settings.
            case "8002": {
                if (!TextUtils.isEmpty(data) && data.length() == lenNum * 2) {

                    String ccid = Utils.hexStr2Str(data.substring(0, 12));
                    String imei = Utils.hexStr2Str(data.substring(12, 24));
                    String name = Utils.hexStr2Str(data.substring(24, 52));
                    String serieid = Utils.hexStr2Str(data.substring(52, 72));
                    long terminalID = Utils.string2Long(data.substring(72, 78), 16);
                    int cpuCapacity = Utils.string2Int(data.substring(78, 80), 16);
                    int darkScreenTime = Utils.string2Int(data.substring(80, 82), 16);
                    int gpsMode = Utils.string2Int(data.substring(82, 84), 16);
                    int advanceVoltage = Utils.string2Int(data.substring(84, 86), 16);
                    int reportMode = Utils.string2Int(data.substring(86, 88), 16);
                    int gpsLowFrequency = Utils.string2Int(data.substring(88, 90), 16);
                    MotoInfomationBean motoInfomationBean = new MotoInfomationBean(ccid, imei, name, serieid, terminalID, cpuCapacity, darkScreenTime, gpsMode, advanceVoltage, reportMode, gpsLowFrequency);
                    PD01Holder.getInstance(PD01BaseApplication.getContext()).rcvMotoInfomation(motoInfomationBean);
                    Log.i(TAG, "电台信息，" + motoInfomationBean);
                }
            }
            break;
            // Call result: "00" means success, and any other value of the declared length means
            // failure.
            case "8004": {
                Log.i(TAG, "通话状态,呼叫联系人结果，" + data);
                if (!TextUtils.isEmpty(data) && data.length() == lenNum * 2) {
                    boolean callSuccess = "00".equals(data);
                    PD01Holder.getInstance(PD01BaseApplication.getContext()).rcvCallUserResult(callSuccess);
                }
            }
            break;

            // Logic channel reply: a one-byte payload answers a set request, and longer payloads
            // are taken as a delete.
            case "8103": {
                if (!TextUtils.isEmpty(data)) {
                    //add or delete
                    if (lenNum == 1) {
                        if ("00".equals(data)) {
                            Channel curChannel = PD01Holder.getInstance(PD01BaseApplication.getContext()).getCurChannel();
                            if (curChannel != null) {
                                Channel logicChannel = PD01Holder.getInstance(PD01BaseApplication.getContext()).getLogicChannel(curChannel.chNumber);
                                if (logicChannel != null) {
                                    SPChannelsUtil.saveLogicChannel(PD01BaseApplication.getContext(), logicChannel.chNumber + "", logicChannel);
                                    PD01Holder.getInstance(PD01BaseApplication.getContext()).updateActChannel(logicChannel);
                                    Log.i(TAG, "逻辑信道设置成功。"+logicChannel);
                                }
                            }
                        } else {
                            Log.i(TAG, "逻辑信道设置失败。");
                        }

                    } else {
                        // Delete: null is saved for the current channel number and the physical
                        // channel becomes active again.
                        Channel curChannel = PD01Holder.getInstance(PD01BaseApplication.getContext()).getCurChannel();
                        if (curChannel != null) {
                            Channel physicalChannel = PD01Holder.getInstance(PD01BaseApplication.getContext()).getPhysicalChannel(curChannel.chNumber);
                            if (physicalChannel != null) {
                                SPChannelsUtil.saveLogicChannel(PD01BaseApplication.getContext(), physicalChannel.chNumber + "", null);
                                PD01Holder.getInstance(PD01BaseApplication.getContext()).updateActChannel(physicalChannel);
                                Log.i(TAG, "删除逻辑信道成功。"+physicalChannel);
                            }
                        }
                    }
                }
            }
            break;
            // Channel detail: byte 0 status ("00" OK), byte 1 channel number, then mode, tx power,
            // 4-byte rx and tx frequencies and power; the rest depends on the mode byte.
            case "8203": {
                if (!TextUtils.isEmpty(data) && data.length() >= 4) {
                    String busyType = data.substring(0, 2);
                    String chNum = data.substring(2, 4);
                    int chNumInt = Integer.valueOf(chNum, 16);
                    if ("00".equals(busyType)) {
                        int analog = Utils.string2Int(data.substring(4, 6), 16);
                        int txPower = Utils.string2Int(data.substring(6, 8), 16);
                        int rxFreq = Utils.string2Int(data.substring(8, 16), 16);
                        int txFreq = Utils.string2Int(data.substring(16, 24), 16);
                        int power = Utils.string2Int(data.substring(24, 26), 16);
                        int rxColorCode = 0;
                        int txColorCode = 0;
                        int cpsTalkgroupID = 0;
                        long id = 0L;
                        int bandwidth = 0;
                        int subAudioType = 0;
                        String subAudio = "0";

                        // Mode 1 reads rx and tx color code, talkgroup id and an id from the
                        // remaining characters; other modes keep these at 0.
                        if (1 == analog) {
                            rxColorCode = Utils.string2Int(data.substring(26, 28), 16);
                            txColorCode = Utils.string2Int(data.substring(28, 30), 16);
                            cpsTalkgroupID = Utils.string2Int(data.substring(30, 32), 16);
                            id = Utils.string2Long(data.substring(32), 16);
                        } else if (analog == 0) {
                            // The raw value is in steps of 250; 0x32 = 50 gives 12500.
                            bandwidth = Utils.string2Int(data.substring(26, 28), 16) * 250;
                            subAudioType = Utils.string2Int(data.substring(28, 30), 16);

                            // type 1: tone value in tenths, type 2: octal code
                            if (subAudioType == 1) {
                                // 0x0377 = 887 gives "88.7".
                                subAudio = Utils.string2Int(data.substring(30), 16) * 1.0f / 10f + "";
                            } else if (subAudioType == 2) {
                                // The hex value is rewritten in octal digits: 0x53 = 83 gives
                                // "123".
                                subAudio = new BigInteger(data.substring(30), 16)
                                        .toString(8);
                            }
                        }

                        com.lordatia.pd01dmrlib.data.Channel curChannel2 = new Channel(chNumInt, "", analog, txPower,
                                rxFreq, txFreq, power, rxColorCode, txColorCode, cpsTalkgroupID, id, bandwidth, subAudioType, subAudio, false);

                        PD01Holder.getInstance(PD01BaseApplication.getContext()).updateChannelInfo(curChannel2);
                    } else {
                        Log.i(TAG, "信道信息查询失败，cps未配置此信道。");
                    }
                    // Runs whether the lookup failed or not, so a missing channel does not stop
                    // further queries.
                    PD01Holder.getInstance(PD01BaseApplication.getContext()).queryChannelInfo();
                }
            }
            break;
            // The whole payload is read as one number and passed on as the send result.
            case "8109":{

                if (!TextUtils.isEmpty(data) && data.length() == lenNum * 2) {
                    int result = Utils.string2Int(data,16);
                    PD01Holder.getInstance(PD01BaseApplication.getContext()).onSendDataPacketResult(result);
                }
            }
            break;
            // Message: byte 0 type, 3-byte source id, then text decoded from hex as Unicode.
            case "B005":{
                if (!TextUtils.isEmpty(data) && data.length() == lenNum * 2) {
                    int msgType = Utils.string2Int(data.substring(0, 2), 16);
                    long srcId = Utils.string2Long(data.substring(2, 8), 16);
                    String rcvContent = Utils.unicodeToString(Utils.hexToUnicode(data.substring(8), true));
                    Log.i(TAG,"msgType: "+msgType+" srcId: "+srcId+" rcvContent: "+rcvContent);
                    DmrMessage dmrMessage = new DmrMessage(msgType,srcId,rcvContent);
                    PD01Holder.getInstance(PD01BaseApplication.getContext()).dispatchDmrMessage(dmrMessage);
                }
            }
            break;
            // GPS: 3-byte target id, then longitude and latitude as 4-byte floats; DmrGpsBean
            // takes latitude before longitude, and the time stamp is local receive time.
            case "800B":{
                if (!TextUtils.isEmpty(data) && data.length() == lenNum * 2) {
                    long tarId = Utils.string2Long(data.substring(0, 6), 16);
                    float lng = Utils.stringHexToFloat(data.substring(6, 14));
                    float lat = Utils.stringHexToFloat(data.substring(14, 22));
                    Log.i(TAG,"rcv gps data,tarId: "+tarId+" lng: "+lng+" lat: "+lat);
                    PD01Holder.getInstance(PD01BaseApplication.getContext()).dispatchDmrGps(new DmrGpsBean(tarId,lat,lng,System.currentTimeMillis()));
                }
            }
            break;
        }
    }

}
