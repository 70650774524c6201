/*
 * Builds a settings panel that holds a terminal's remote-control flags and its GPS reporting
 * interval, and converts them to and from a packed number. Taps flip each toggle row's activated
 * state and copy it into a TerminalFunctionsBean. The two pickers share one SpinerPopWindow, and
 * the chosen item comes back through onSpinnerChanged. parseFuncToLong packs the bean into a
 * binary string and parses it as a long, while updateTerminalFunction copies a RemoteCtrlManager
 * into the bean and refreshes the rows. GPS reporting is a separate switch and interval picker,
 * stored in milliseconds in the bean.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.SpinnerItem;
import com.lordatia.iconvnet.bean.TerminalFunctionsBean;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.utils.Utils;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own rows and to the popup's selection, so all user input arrives through onClick
 * or onSpinnerChanged.
 */
public class TerminalFunctionsView extends RelativeLayout implements View.OnClickListener,
        SpinerPopWindow.OnSpinnerItemListener {
    private static final String TAG = "TerminalFunctionsView";

    /**
     * Marks which of the two mode tabs is activated; only changeFuncMode sets it.
     */
    public enum TERMINAL_FUNC_MODE {
        REMOTE_CTRL_MODE,
        GPS_REPORT_MODE,
    }

    private LinearLayout mSpinnerBtn;
    private TextView mSpinnerLabel;
    private LinearLayout mRemoteDead;
    private LinearLayout mFuncPriority;
    private LinearLayout mStopCallOut;
    private LinearLayout mStopCallIn;
    private LinearLayout mVoiceFence;
    private LinearLayout mVibrateSos;

    private LinearLayout mPttVoiceStart;
    private LinearLayout mPttVoiceEnd;
    private LinearLayout mRecVoiceStart;
    private LinearLayout mRecVoiceEnd;

    private LinearLayout mLlVolEncrypt;

    private LinearLayout mGpsReportSwitch;
    private LinearLayout mGpsSpinnerBtn;
    private TextView mGpsReportFreq;

    private SpinerPopWindow mSpinerPopWindow;

    private TerminalFunctionsBean mTerminalFunctionsBean;

    private LinearLayout mLlRemoteCtrlMode;
    private LinearLayout mLlGpsReportMode;

    /**
     * Wait-time items have ids and labels "1" to "8"; GPS items have ids "0" to "9", each equal to
     * its index in gpsReportTimeArr.
     */
    private List<SpinnerItem> mWaitTimeItems = new ArrayList<>();
    private List<SpinnerItem> mGpsUpTimeItems = new ArrayList<>();

    /**
     * Current picker selections, used to preselect a row when a popup opens and to fill the
     * labels.
     */
    private SpinnerItem mChooseWaitTimeItem;
    private SpinnerItem mChooseGpsUpTimeItem;

    /**
     * Parallel arrays: the label at index i describes the interval at the same index, in
     * milliseconds.
     */
    private String[] gpsReportTimeStr = null;
    private long[] gpsReportTimeArr;

    private TERMINAL_FUNC_MODE mTerminalFuncMode = TERMINAL_FUNC_MODE.REMOTE_CTRL_MODE;

    public TerminalFunctionsView(Context context) {
        this(context, null);
    }

    public TerminalFunctionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TerminalFunctionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Initialize the manage view.
     *
     * @param context Activity context.
     */
    private void init(Context context) {

        // Must run before the GPS label is filled below, because that reads mChooseGpsUpTimeItem,
        // which is set only by this call.
        initSpinerItems(context);

        mTerminalFunctionsBean = new TerminalFunctionsBean();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so the lookups can run on the detached tree; the tree is
        // added to this layout at the end of init.
        View view = inflater.inflate(R.layout.view_terminal_functions, this, false);

        mLlRemoteCtrlMode = (LinearLayout) view.findViewById(R.id.llRemoteCtrlMode);
        mLlGpsReportMode = (LinearLayout) view.findViewById(R.id.llGpsReportMode);

        // Placed after the two mode rows are looked up, because changeFuncMode calls setActivated
        // on them.
        changeFuncMode(TERMINAL_FUNC_MODE.REMOTE_CTRL_MODE);

        mSpinnerBtn = (LinearLayout) view.findViewById(R.id.spinnerBtn);
        mSpinnerLabel = (TextView) view.findViewById(R.id.spinnerLabel);
        // Matches the default wait-time item chosen in initWaitTimes (index 3, label "4").
        mSpinnerLabel.setText("4");
        mSpinnerBtn.setOnClickListener(this);

        mRemoteDead = (LinearLayout) view.findViewById(R.id.remoteDead);
        mFuncPriority = (LinearLayout) view.findViewById(R.id.funcPriority);
        mStopCallOut = (LinearLayout) view.findViewById(R.id.stopTalking);
        mStopCallIn = (LinearLayout) view.findViewById(R.id.stopReceiving);
        mVoiceFence = (LinearLayout) view.findViewById(R.id.voiceFence);
        mVibrateSos = (LinearLayout) view.findViewById(R.id.vibrateSos);

        mPttVoiceStart = (LinearLayout) view.findViewById(R.id.pttVoiceStart);
        mPttVoiceEnd = (LinearLayout) view.findViewById(R.id.pttVoiceEnd);
        mRecVoiceStart = (LinearLayout) view.findViewById(R.id.recVoiceStart);
        mRecVoiceEnd = (LinearLayout) view.findViewById(R.id.recVoiceEnd);

        mLlVolEncrypt = (LinearLayout) view.findViewById(R.id.llVolEncrypt);

        mGpsReportSwitch = (LinearLayout) view.findViewById(R.id.gpsReport);
        mGpsSpinnerBtn = (LinearLayout) view.findViewById(R.id.gpsSpinnerBtn);
        mGpsReportFreq = (TextView) view.findViewById(R.id.gpsReportFreq);

        // The interval picker is visible only while the switch is activated, so a freshly
        // inflated, inactive switch hides it.
        mGpsSpinnerBtn.setVisibility(mGpsReportSwitch.isActivated() ? VISIBLE : GONE);
        // Shows the default item at index 1, the 5-second label.
        mGpsReportFreq.setText(mChooseGpsUpTimeItem.content);

        mLlRemoteCtrlMode.setOnClickListener(this);
        mLlGpsReportMode.setOnClickListener(this);

        mRemoteDead.setOnClickListener(this);
        mFuncPriority.setOnClickListener(this);
        mStopCallOut.setOnClickListener(this);
        mStopCallIn.setOnClickListener(this);
        mVoiceFence.setOnClickListener(this);
        mVibrateSos.setOnClickListener(this);

        mPttVoiceStart.setOnClickListener(this);
        mPttVoiceEnd.setOnClickListener(this);
        mRecVoiceStart.setOnClickListener(this);
        mRecVoiceEnd.setOnClickListener(this);
        mLlVolEncrypt.setOnClickListener(this);

        mGpsReportSwitch.setOnClickListener(this);
        mGpsSpinnerBtn.setOnClickListener(this);

        addView(view);
    }

    /**
     * 初始化所有的数据项
     */
    private void initSpinerItems(Context context) {
        // This view is passed as the popup's listener, so every selection from either picker lands
        // in onSpinnerChanged.
        mSpinerPopWindow = new SpinerPopWindow(getContext(), this);

        initGpsUpTimes(context);
        initWaitTimes(context);
    }

    /**
     * 初始化周期上报GPS，需要根据远程设置的数字，来展示成秒，分钟等单位
     * 根据选中的ID拿到时间以毫秒为单位
     */
    private void initGpsUpTimes(Context context) {
        // Ten labels whose order must match gpsReportTimeArr, since a label's index selects its
        // interval.
        gpsReportTimeStr = new String[]{
                context.getString(R.string.gps_up_second, 1),
                context.getString(R.string.gps_up_second, 5),
                context.getString(R.string.gps_up_second, 10),
                context.getString(R.string.gps_up_second, 15),
                context.getString(R.string.gps_up_second, 30),
                context.getString(R.string.gps_up_minutes, 1),
                context.getString(R.string.gps_up_minutes, 5),
                context.getString(R.string.gps_up_minutes, 15),
                context.getString(R.string.gps_up_minutes, 30),
                context.getString(R.string.gps_up_minutes, 60),
        };

        // Products stay small enough for int math; the largest, 60 * 60 * 1000, is 3600000 ms, and
        // for example index 6 gives 300000 ms.
        gpsReportTimeArr = new long[]{
                1 * 1000,
                5 * 1000,
                10 * 1000,
                15 * 1000,
                30 * 1000,
                60 * 1000,
                5 * 60 * 1000,
                15 * 60 * 1000,
                30 * 60 * 1000,
                60 * 60 * 1000,
        };

        // 远程控制功能里面填充的周期数据
        // 这里的id就用对应集合的位置
        for (int i = 0, count = gpsReportTimeStr.length; i < count; i++) {
            // The id is the index as a string and is later parsed back to index gpsReportTimeArr.
            SpinnerItem spinnerItem = new SpinnerItem(i + "", gpsReportTimeStr[i]);
            mGpsUpTimeItems.add(spinnerItem);
            // The default interval is index 1, 5000 ms.
            if (i == 1) {
                mChooseGpsUpTimeItem = spinnerItem;
            }
        }
    }

    /**
     * Linear search that returns the item at the index of the matching interval, or null when the
     * value is not in the table, including 0.
     */
    private SpinnerItem getUpTimeItemByMs(long ms) {
        for (int i = 0; i < gpsReportTimeArr.length; i++) {
            if (gpsReportTimeArr[i] == ms) {
                return mGpsUpTimeItems.get(i);
            }
        }
        return null;
    }

    /**
     * 初始化所有的数据，更新选中
     */
    private void initWaitTimes(Context context) {
        // 远程控制功能里面填充的周期数据
        // 这里的id就用对应集合的位置
        mWaitTimeItems.clear();
        // Eight items whose id and label are both 1 to 8; i == 3 makes "4" the default, in step
        // with the initial label.
        for (int i = 0; i < 8; i++) {
            SpinnerItem spinnerItem = new SpinnerItem((i + 1) + "", (i + 1) + "");
            mWaitTimeItems.add(spinnerItem);
            if (i == 3) {
                mChooseWaitTimeItem = spinnerItem;
            }
        }

    }

    /**
     * Turns each bean boolean into 1 or 0; remoteStop is always sent as 0 from here.
     */
    public RemoteCtrlManager generalRemoteCtrlManager() {
        RemoteCtrlManager func = new RemoteCtrlManager();
        func.remoteDead = mTerminalFunctionsBean.remoteDead ? 1 : 0;
        func.remoteStop = 0;
        func.dynaFuncPriority = mTerminalFunctionsBean.functionPriority ? 1 : 0;
        func.prohibitSpeak = mTerminalFunctionsBean.stopCallout ? 1 : 0;
        func.prohibitListen = mTerminalFunctionsBean.stopCallIn ? 1 : 0;
        func.fenceByMedia = mTerminalFunctionsBean.voiceFence ? 1 : 0;
        func.sosVibrator = mTerminalFunctionsBean.vibrateSos ? 1 : 0;
        func.speakStartTone = mTerminalFunctionsBean.voicePttStart ? 1 : 0;
        func.speakStopTone = mTerminalFunctionsBean.voicePttEnd ? 1 : 0;
        func.listenStartTone = mTerminalFunctionsBean.voiceRecStart ? 1 : 0;
        func.listenStopTone = mTerminalFunctionsBean.voiceRecEnd ? 1 : 0;
        func.groupMonitorWaitTime = mTerminalFunctionsBean.mutiWaitTime - 1;// (1-8 的数据变成 0-7)
        func.sosTxMode = mTerminalFunctionsBean.sosTxMode;
        func.sosRxMode = mTerminalFunctionsBean.sosRxMode;
        func.volEncrypt = mTerminalFunctionsBean.volEncrypt;

        return func;
    }

    /**
     * 计算设置下去的参数
     */
    public long parseFuncToLong() {

        RemoteCtrlManager func = generalRemoteCtrlManager();

        // Bits from most to least significant: volEncrypt, sosRxMode (2 bits), sosTxMode (2 bits),
        // wait time (3 bits), then eleven single bits ending with remoteDead at bit 0. For
        // example, a wait time of 4 becomes 3 ("011"). With only remoteDead set, the result is
        // 2048 + 4096 + 1 = 6145.
        String binaryStr = func.volEncrypt
                + fillBinaryStr(Integer.toBinaryString(func.sosRxMode), 2) //读取SOS预警接收模块
                + fillBinaryStr(Integer.toBinaryString(func.sosTxMode), 2) //SOS预警发送模块
                + fillBinaryStr(Integer.toBinaryString(func.groupMonitorWaitTime), 3) //群组监听等待时间
                + func.listenStopTone
                + func.listenStartTone
                + func.speakStopTone
                + func.speakStartTone
                + func.sosVibrator
                + func.fenceByMedia
                + func.prohibitListen
                + func.prohibitSpeak
                + func.dynaFuncPriority
                + func.remoteStop
                + func.remoteDead;

        // Reads the string as base 2.
        long result = Long.parseLong(binaryStr, 2);

        func.getResultRemoteAnalysis(result);

        Tracer.i(TAG, "func binaryStr: " + binaryStr + " result: " + result);

        return result;
    }

    /**
     * Left-pads the binary string with zeros up to the given length.
     */
    public String fillBinaryStr(String binaryStr, int limitLen) {
        // Strings already at or above limitLen are returned unchanged; for example "1" with
        // limitLen 3 becomes "001".
        if (binaryStr.length() < limitLen) {
            int add = limitLen - binaryStr.length();
            for (int i = 0; i < add; i++) {
                binaryStr = "0" + binaryStr;
            }
        }
        return binaryStr;
    }

    /**
     * 转换text对象，进行数据更新
     */
    public void updateTerminalFunction(RemoteCtrlManager func) {

        // Reverses the minus one in generalRemoteCtrlManager, turning the 0 to 7 range back into 1
        // to 8.
        mTerminalFunctionsBean.mutiWaitTime = func.getGroupMonitorWaitTime() + 1;
        mTerminalFunctionsBean.remoteDead = func.hadRemoteDead();
        mTerminalFunctionsBean.functionPriority = func.dynaFuncPriority();
        mTerminalFunctionsBean.stopCallout = func.canProhibitSpeak();
        mTerminalFunctionsBean.stopCallIn = func.canProhibitListen();
        mTerminalFunctionsBean.voiceFence = func.canFenceByMedia();
        mTerminalFunctionsBean.vibrateSos = func.canSosVibrator();
        // The tone fields are read directly, and any positive value counts as on.
        mTerminalFunctionsBean.voicePttStart = 0 < func.speakStartTone;
        mTerminalFunctionsBean.voicePttEnd = 0 < func.speakStopTone;
        mTerminalFunctionsBean.voiceRecStart = 0 < func.listenStartTone;
        mTerminalFunctionsBean.voiceRecEnd = 0 < func.listenStopTone;

        mTerminalFunctionsBean.sosTxMode = func.sosTxMode;
        mTerminalFunctionsBean.sosRxMode = func.sosRxMode;

        mTerminalFunctionsBean.volEncrypt = func.volEncrypt;

        // Refreshes only the remote-control rows; the GPS switch and interval are left alone.
        updateView();
    }

    /**
     * The index preselects a row; the GPS picker passes -1 when nothing is chosen yet.
     */
    private void showSpinnerPop(View view, List<SpinnerItem> spinnerItems, int index) {
        mSpinerPopWindow.setData(spinnerItems, index);
        mSpinerPopWindow.setWidth(view.getWidth());
        mSpinerPopWindow.showAsDropDown(view);
    }

    /**
     * Update view from the current terminal function values.
     */
    private void updateView() {

        mSpinnerLabel.setText(mTerminalFunctionsBean.mutiWaitTime + "");
        // mutiWaitTime must be 1 to 8 here, otherwise get throws IndexOutOfBoundsException.
        mChooseWaitTimeItem = mWaitTimeItems.get(mTerminalFunctionsBean.mutiWaitTime - 1);

        mRemoteDead.setActivated(mTerminalFunctionsBean.remoteDead);
        mFuncPriority.setActivated(mTerminalFunctionsBean.functionPriority);
        mStopCallOut.setActivated(mTerminalFunctionsBean.stopCallout);
        mStopCallIn.setActivated(mTerminalFunctionsBean.stopCallIn);
        mVoiceFence.setActivated(mTerminalFunctionsBean.voiceFence);
        mVibrateSos.setActivated(mTerminalFunctionsBean.vibrateSos);
        mPttVoiceStart.setActivated(mTerminalFunctionsBean.voicePttStart);
        mPttVoiceEnd.setActivated(mTerminalFunctionsBean.voicePttEnd);
        mRecVoiceStart.setActivated(mTerminalFunctionsBean.voiceRecStart);
        mRecVoiceEnd.setActivated(mTerminalFunctionsBean.voiceRecEnd);

        // Any positive volEncrypt shows the row as on, while a tap stores only 1 or 0.
        mLlVolEncrypt.setActivated(mTerminalFunctionsBean.volEncrypt > 0);
    }

    /**
     * Exactly one of the two mode rows ends up activated.
     */
    private void changeFuncMode(TERMINAL_FUNC_MODE terminal_func_mode) {
        mTerminalFuncMode = terminal_func_mode;
        if (terminal_func_mode == TERMINAL_FUNC_MODE.REMOTE_CTRL_MODE) {
            mLlRemoteCtrlMode.setActivated(true);
            mLlGpsReportMode.setActivated(false);
        } else if (terminal_func_mode == TERMINAL_FUNC_MODE.GPS_REPORT_MODE) {
            mLlRemoteCtrlMode.setActivated(false);
            mLlGpsReportMode.setActivated(true);
        }
    }

    public TERMINAL_FUNC_MODE getTerminalFuncMode() {
        return mTerminalFuncMode;
    }

    /**
     * Interval in milliseconds, or 0 when reporting is off.
     */
    public long getGpsReportTime() {
        return mTerminalFunctionsBean.gpsReportFreq;
    }

    public void updateGpsReportTime(long gpsReportTime) {

        Tracer.i(TAG, "updateGpsReportTime: " + gpsReportTime);

        // 0 is not in the table, so it yields null and reaches the second branch.
        SpinnerItem spinnerItem = getUpTimeItemByMs(gpsReportTime);

        // An unknown interval other than 0 leaves the selection, the switch and the stored
        // frequency all unchanged; 0 (reporting off) turns the switch off as a tap on it does.
        if (spinnerItem != null) {
            mChooseGpsUpTimeItem = spinnerItem;
            // A found item means a table value, and all of those are positive, so this turns the
            // switch on.
            mGpsReportSwitch.setActivated(gpsReportTime > 0);
            mGpsSpinnerBtn.setVisibility(mGpsReportSwitch.isActivated() ? VISIBLE : GONE);
            mTerminalFunctionsBean.gpsReportFreq = gpsReportTime;
            mGpsReportFreq.setText(mChooseGpsUpTimeItem.content);
        } else if (gpsReportTime == 0) {
            mGpsReportSwitch.setActivated(false);
            mGpsSpinnerBtn.setVisibility(GONE);
            mTerminalFunctionsBean.gpsReportFreq = 0;
        }
    }

    @Override
    public void onClick(View v) {

        // Each toggle case flips the row and then copies its new state into the bean, which keeps
        // the view and parseFuncToLong's input in step.
        switch (v.getId()) {
            case R.id.remoteDead:
                mRemoteDead.setActivated(!mRemoteDead.isActivated());
                mTerminalFunctionsBean.remoteDead = mRemoteDead.isActivated();
                break;
            case R.id.funcPriority:
                mFuncPriority.setActivated(!mFuncPriority.isActivated());
                mTerminalFunctionsBean.functionPriority = mFuncPriority.isActivated();
                break;
            case R.id.stopTalking:
                mStopCallOut.setActivated(!mStopCallOut.isActivated());
                mTerminalFunctionsBean.stopCallout = mStopCallOut.isActivated();
                break;
            case R.id.stopReceiving:
                mStopCallIn.setActivated(!mStopCallIn.isActivated());
                mTerminalFunctionsBean.stopCallIn = mStopCallIn.isActivated();
                break;
            case R.id.voiceFence:
                mVoiceFence.setActivated(!mVoiceFence.isActivated());
                mTerminalFunctionsBean.voiceFence = mVoiceFence.isActivated();
                break;
            case R.id.vibrateSos:
                mVibrateSos.setActivated(!mVibrateSos.isActivated());
                mTerminalFunctionsBean.vibrateSos = mVibrateSos.isActivated();
                break;
            case R.id.spinnerBtn:
                // Opens the wait-time list under its button with the current choice highlighted.
                showSpinnerPop(mSpinnerBtn, mWaitTimeItems, mWaitTimeItems.indexOf(mChooseWaitTimeItem));
                break;
            case R.id.pttVoiceStart:
                mPttVoiceStart.setActivated(!mPttVoiceStart.isActivated());
                mTerminalFunctionsBean.voicePttStart = mPttVoiceStart.isActivated();
                break;
            case R.id.pttVoiceEnd:
                mPttVoiceEnd.setActivated(!mPttVoiceEnd.isActivated());
                mTerminalFunctionsBean.voicePttEnd = mPttVoiceEnd.isActivated();
                break;
            case R.id.recVoiceStart:
                mRecVoiceStart.setActivated(!mRecVoiceStart.isActivated());
                mTerminalFunctionsBean.voiceRecStart = mRecVoiceStart.isActivated();
                break;
            case R.id.recVoiceEnd:
                mRecVoiceEnd.setActivated(!mRecVoiceEnd.isActivated());
                mTerminalFunctionsBean.voiceRecEnd = mRecVoiceEnd.isActivated();
                break;
            case R.id.llRemoteCtrlMode:
                changeFuncMode(TERMINAL_FUNC_MODE.REMOTE_CTRL_MODE);
                break;
            case R.id.llGpsReportMode:
                changeFuncMode(TERMINAL_FUNC_MODE.GPS_REPORT_MODE);
                break;
            case R.id.gpsReport:
                // The picker's visibility tracks the switch, so the interval can be changed only
                // while reporting is on.
                mGpsReportSwitch.setActivated(!mGpsReportSwitch.isActivated());
                mGpsSpinnerBtn.setVisibility(mGpsReportSwitch.isActivated() ? VISIBLE : GONE);

                if (mGpsReportSwitch.isActivated()) {
                    // Falls back to the 5-second item at index 1 when no interval has been chosen.
                    if (mChooseGpsUpTimeItem == null) {
                        mChooseGpsUpTimeItem = mGpsUpTimeItems.get(1);
                    }
                    // The item's id is its array index; for example, id "6" stores 300000 ms.
                    mTerminalFunctionsBean.gpsReportFreq = gpsReportTimeArr[Utils
                            .string2Int(mChooseGpsUpTimeItem.id)];
                    mGpsReportFreq.setText(mChooseGpsUpTimeItem.content);
                } else {
                    // Turning reporting off stores 0 but keeps the selected item, so switching it
                    // back on restores the last interval.
                    mTerminalFunctionsBean.gpsReportFreq = 0;
                }

                break;
            case R.id.gpsSpinnerBtn:

                showSpinnerPop(mGpsSpinnerBtn, mGpsUpTimeItems,
                        mChooseGpsUpTimeItem == null ? -1 : mGpsUpTimeItems.indexOf(mChooseGpsUpTimeItem));
                break;

            case R.id.llVolEncrypt:
                mLlVolEncrypt.setActivated(!mLlVolEncrypt.isActivated());
                // Stored as 1 or 0 to fill the top bit of the packed value.
                mTerminalFunctionsBean.volEncrypt = mLlVolEncrypt.isActivated() ? 1 : 0;
                break;

            default:
                break;
        }
    }

    @Override
    public void onSpinnerChanged(SpinnerItem spinnerItem) {

        // Items from the wait-time list update the wait setting; any other item is treated as a
        // GPS interval, because only these two lists are ever shown in the popup.
        if (mWaitTimeItems.contains(spinnerItem)) {
            mChooseWaitTimeItem = spinnerItem;
            mSpinnerLabel.setText(spinnerItem.content);
            // The ids "1" to "8" parse straight to the wait time in the 1 to 8 range.
            mTerminalFunctionsBean.mutiWaitTime = Utils.string2Int(spinnerItem.id);
        } else {
            mChooseGpsUpTimeItem = spinnerItem;
            mGpsReportFreq.setText(spinnerItem.content);
            // The id maps back to milliseconds; for example, id "0" gives 1000. The frequency is
            // stored even though the picker is reachable only while the switch is on.
            mTerminalFunctionsBean.gpsReportFreq = gpsReportTimeArr[Utils.string2Int(mChooseGpsUpTimeItem.id)];
        }
    }
}
