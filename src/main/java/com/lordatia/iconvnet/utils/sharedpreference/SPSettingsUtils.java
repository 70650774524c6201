/*
 * Stores the app's user and device settings as key/value entries in one named shared-preference
 * store, reached through SharedPreferenceUtils. Each setting has a private key constant, a save
 * method that hands the typed value to putSpValue, and a load method that reads the text back
 * through getSpValue and turns it back into a boolean, number, enum or string. Null or empty text
 * means the setting was never saved, and the loader then returns a default. That default is either
 * a fixed value, one the caller passes in, or one worked out from device checks in ModelManager,
 * Build and the receiver-manager classes. The class holds no state of its own besides the
 * constants.
 */
package com.lordatia.iconvnet.utils.sharedpreference;

import android.os.Build;
import android.text.TextUtils;

import com.lordatia.iconvnet.duplex.globe.Globe;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.utils.Utils;

public class SPSettingsUtils {
    /**
     * Name of the single preference store that every key in this class writes to. Because all
     * settings share it, each key string must be unique, or two settings would read and overwrite
     * the same entry.
     */
    private final static String SP_NAME = "settings_sp_name";

    public final static String KEY_DORMANT = "dormant";

    public static void saveDormant(boolean open) {
        putSpValue(KEY_DORMANT,open);
    }

    /**
     * Reads the text that putSpValue stored. Null or "" means never saved and gives false.
     * Otherwise Boolean.valueOf returns true only for "true" in any letter case, so any other
     * stored text, such as "1" or "yes", also reads as false.
     */
    public static boolean loadDormant() {
        String isOpen = getSpValue(KEY_DORMANT);
        if (TextUtils.isEmpty(isOpen))
        {
            return false;
        }
        return Boolean.valueOf(isOpen);
    }

    private final static String KEY_GROUP_SCAN = "groupScan";//是否接收组呼消息

    public static void saveGroupScan(boolean open) {
        putSpValue(KEY_GROUP_SCAN,open);
    }

    /**
     * Same parsing as loadDormant: unsaved gives false, and only stored "true" (any case) gives
     * true.
     */
    public static boolean loadGroupScan() {
        String isOpen = getSpValue(KEY_GROUP_SCAN);
        if (TextUtils.isEmpty(isOpen))
        {
            return false;
        }
        return Boolean.valueOf(isOpen);
    }

    private final static String KEY_FRONTDESKOPERATION = "frontDeskOperation";//是否前台拦截操作

    public static void saveFront(boolean open) {
        putSpValue(KEY_FRONTDESKOPERATION,open);
    }

    /**
     * Defaults to false until a value has been saved.
     */
    public static boolean loadFront() {
        String isOpen = getSpValue(KEY_FRONTDESKOPERATION);
        if (TextUtils.isEmpty(isOpen))
        {
            return false;
        }
        return Boolean.valueOf(isOpen);
    }

    private final static String KEY_SCREENWAKEUP = "screenWakeUp";//是否锁屏状态下开启事物是横屏打开
    public static void saveWakeUp(boolean open)
    {
        putSpValue(KEY_SCREENWAKEUP,open);
    }

    /**
     * Unlike the loaders above, an unsaved value defaults to true, so this setting stays on until
     * false is explicitly saved.
     */
    public static boolean loadWakeUp() {
        String isOpen = getSpValue(KEY_SCREENWAKEUP);
        if (TextUtils.isEmpty(isOpen))
        {
            return true;
        }
        return Boolean.valueOf(isOpen);
    }

    private final static String KEY_VOICESPEECH = "voicespeech";//是否启用外放

    public static void saveSpeech(boolean open) {
        putSpValue(KEY_VOICESPEECH,open);
    }
    /**
     * A saved value always wins. The device checks below only decide the value before the first
     * save.
     */
    public static boolean loadSpeech() {
        String isOpen = getSpValue(KEY_VOICESPEECH);
        if (TextUtils.isEmpty(isOpen))
        {
            // The default is true when the device is no-screen or a P177 phone, and the isE360
            // check is false. For example, a no-screen device where isE360 returns true still
            // defaults to false.
            return (ModelManager.isNoscreen() || ModelManager.isP177Phone()) && !ZTEe320ReceiverManager.isE360();
        }
        return Boolean.valueOf(isOpen);
    }

    private final static String KEY_PROMPTTONE = "prompttone";//是否启用提示音

    public static void savePromptTone(boolean open) {
        putSpValue(KEY_PROMPTTONE,open);
    }

    /**
     * Defaults to true when unsaved, so the prompt tone is on until turned off.
     */
    public static boolean loadPromptTone() {
        String isOpen = getSpValue(KEY_PROMPTTONE);
        if (TextUtils.isEmpty(isOpen))
        {
            return true;
        }
        return Boolean.valueOf(isOpen);
    }

    private final static String KEY_VIBRATOR = "vibrator";//是否启用振动

    public static void saveVibrator(boolean open) {
        putSpValue(KEY_VIBRATOR,open);
    }

    /**
     * Defaults to false when unsaved.
     */
    public static boolean loadVibrator() {
        String isOpen = getSpValue(KEY_VIBRATOR);
        if (TextUtils.isEmpty(isOpen))
        {
            return false;
        }
        return Boolean.valueOf(isOpen);
    }
    private final static String KEY_LISTEN_VIBRATOR = "listen_vibrator";//是否启用监听振动
    public static void saveListenVibrator(boolean open)
    {
        putSpValue(KEY_LISTEN_VIBRATOR,open);
    }
    /**
     * Unsaved defaults to false. This value is kept under its own key, separate from loadVibrator,
     * so the two switches are independent.
     */
    public static boolean loadListenVibrator() {
        String isOpen = getSpValue(KEY_LISTEN_VIBRATOR);
        if (TextUtils.isEmpty(isOpen))
        {
            return false;
        }
        return Boolean.valueOf(isOpen);
    }
    private final static String KEY_GPS_REPORT = "gps_report";//是否启用sos自动上报GPS

    public static void saveGpsReport(boolean open) {
        putSpValue(KEY_GPS_REPORT,open);
    }

    /**
     * Defaults to true when unsaved, so the automatic GPS report stays on until false is saved.
     */
    public static boolean loadGpsReport() {
        String status = getSpValue(KEY_GPS_REPORT);
        if (TextUtils.isEmpty(status))
        {
            return true;
        }
        return Boolean.valueOf(status);
    }

    private final static String KEY_DISPLAYSPEED = "displayspeed";//是否显示速度

    public static void saveDisplaySpeed(boolean open) {
        putSpValue(KEY_DISPLAYSPEED,open);
    }

    /**
     * Defaults to false when unsaved.
     */
    public static boolean loadDisplaySpeed() {
        String isOpen = getSpValue(KEY_DISPLAYSPEED);
        if (TextUtils.isEmpty(isOpen))
        {
            return false;
        }
        return Boolean.valueOf(isOpen);
    }
    private final static String KEY_FLOATINGBALL = "floatingBall";//是否显示悬浮球
    public static void saveFloatBall(boolean open)
    {
        putSpValue(KEY_FLOATINGBALL,open);
    }
    /**
     * Defaults to true when unsaved, while loadSosFloatBall below defaults to false, so the two
     * floating balls start in opposite states.
     */
    public static boolean loadFloatBall()
    {
        String isOpen = getSpValue(KEY_FLOATINGBALL);
        if (TextUtils.isEmpty(isOpen))
        {
            return true;
        }
        return Boolean.valueOf(isOpen);
    }
    private final static String KEY_SOS_FLOATINGBALL = "sosFloatingBall";//是否显示sos浮球

    public static void saveSosFloatBall(boolean open) {
        putSpValue(KEY_SOS_FLOATINGBALL, open);
    }

    public static boolean loadSosFloatBall() {
        String isOpen = getSpValue(KEY_SOS_FLOATINGBALL);
        if (TextUtils.isEmpty(isOpen)) {
            return false;
        }
        return Boolean.valueOf(isOpen);
    }
    private final static String KEY_CUSTOMPTT = "customPtt";//PTT自定义键位
    private final static String KEYCODE_CUSTOMPTT = "keyValue";//PTT自定义键位keycode

    /**
     * A value of -1 marks an argument as "leave unchanged", so callers can update the position and
     * the keycode together or one at a time. For example, saveCustomPttPos(3, -1) writes only the
     * position 3 and keeps the earlier keycode. Any other value, including 0 or other negatives,
     * is written.
     */
    public static void saveCustomPttPos(int position,int keycode)
    {
        if (position != -1) {
            putSpValue(KEY_CUSTOMPTT,position);
        }
        if (keycode != -1)
        {
            putSpValue(KEYCODE_CUSTOMPTT,keycode);
        }
    }
    /**
     * Returns 0 when nothing has been saved. Otherwise the stored text is converted with
     * Utils.string2Int.
     */
    public static int loadCustomPttPos()
    {
        String position = getSpValue(KEY_CUSTOMPTT);
        if (TextUtils.isEmpty(position))
        {
            return 0;
        }
        return Utils.string2Int(position);//选中自定义PTT键位
    }

    /**
     * Read independently of loadCustomPttPos, because saveCustomPttPos can write either key alone.
     * Gives 0 when unsaved.
     */
    public static int loadCustomPttKeyCode()
    {
        String keycode = getSpValue(KEYCODE_CUSTOMPTT);
        if (TextUtils.isEmpty(keycode))
        {
            return 0;
        }
        return Utils.string2Int(keycode);//选中自定义PTTkeycode
    }

    //SOS自定义键位
    private final static String KEY_CUSTOMSOS = "customSos";
    private final static String KEYCODE_CUSTOMSOS = "keyValueSos";

    /**
     * Uses the same -1 "leave unchanged" rule as saveCustomPttPos, but for the separate SOS keys.
     */
    public static void saveCustomSosPos(int position,int keycode)
    {
        if (position != -1) {
            putSpValue(KEY_CUSTOMSOS,position);
        }
        if (keycode != -1){
            putSpValue(KEYCODE_CUSTOMSOS,keycode);
        }
    }
    /**
     * Returns 0 when unsaved, otherwise the stored text converted with Utils.string2Int.
     */
    public static int loadCustomSosPos()
    {
        String position = getSpValue(KEY_CUSTOMSOS);
        if (TextUtils.isEmpty(position))
        {
            return 0;
        }
        return Utils.string2Int(position);//选中自定义SOS键位
    }

    /**
     * Returns 0 when unsaved. This keycode is kept apart from the PTT keycode, so the two buttons
     * can be mapped separately.
     */
    public static int loadCustomSosKeyCode()
    {
        String keycode = getSpValue(KEYCODE_CUSTOMSOS);
        if (TextUtils.isEmpty(keycode))
        {
            return 0;
        }
        return Utils.string2Int(keycode);//选中自定义keycode
    }


    private final static String KEY_HEARTBEAT_INTERVAL = "heartbeat_interval";
    /**
     * Picks the fallback first and lets a saved value override it. The default is
     * GlobalDefine.DEFAULT_HEARTBEAT, or 30 * 1000 = 30000 when ModelManager.isDefOpenSavaPower()
     * returns true.
     */
    public static int loadHeartBeatInterval() {
        String loadData = getSpValue(KEY_HEARTBEAT_INTERVAL);
        int DEF_HEARTBEAT = GlobalDefine.DEFAULT_HEARTBEAT;
        if (ModelManager.isDefOpenSavaPower())
        {
            DEF_HEARTBEAT = 30 * 1000;
        }
        // A stored value always wins. For example, stored "60000" returns 60000 on any device, and
        // the power-saving default only applies before the first save.
        return !TextUtils.isEmpty(loadData) ? Utils.string2Int(loadData) : DEF_HEARTBEAT;
    }

    public static void saveHeartBeatInterval(int value) {
        putSpValue(KEY_HEARTBEAT_INTERVAL, value);
    }

    private final static String KEY_VIDEO_RESOLUTION = "videoResolution";//选中视频分辨率

    public static void saveVideoResolution(int quality) {
        putSpValue(KEY_VIDEO_RESOLUTION, quality);
    }

    /**
     * Returns 0 when unsaved. This is a stored selection value, not a pixel size.
     */
    public static int loadVideoResolution() {
        String loadData = getSpValue(KEY_VIDEO_RESOLUTION);
        return TextUtils.isEmpty(loadData) ? 0 : Utils.string2Int(loadData);
    }

    private final static String KEY_VIDEO_BITRATE = "videoBitRate";//选中视频码率

    public static void saveVideoBitRate(int quality) {
        putSpValue(KEY_VIDEO_BITRATE, quality);
    }

    /**
     * Returns 1 when unsaved, so the bitrate selection starts one step above the resolution's
     * default of 0.
     */
    public static int loadVideoBitRate() {
        String loadData = getSpValue(KEY_VIDEO_BITRATE);
        return TextUtils.isEmpty(loadData) ? 1 : Utils.string2Int(loadData);
    }


    private final static String KEY_PTT_START_TONE = "ptt_start_tone";
    public static void savePttStartTone(boolean pttStartTone) {
        putSpValue(KEY_PTT_START_TONE,pttStartTone);
    }
    /**
     * The caller supplies the fallback. A saved value always wins, so def only matters before this
     * key is first written.
     */
    public static boolean loadPttStartTone(boolean def) {
        String spValue = getSpValue(KEY_PTT_START_TONE);
        if (!TextUtils.isEmpty(spValue)) {
            return Boolean.valueOf(spValue);
        }
        return def;
    }

    private final static String KEY_PTT_END_TONE = "ptt_end_tone";
    public static void savePttEndTone(boolean pttEndTone) {
        putSpValue(KEY_PTT_END_TONE,pttEndTone);
    }
    /**
     * Same pattern as loadPttStartTone: a stored value wins, otherwise the caller's def is
     * returned.
     */
    public static boolean loadPttEndTone(boolean def) {
        String spValue = getSpValue(KEY_PTT_END_TONE);
        if (!TextUtils.isEmpty(spValue)) {
            return Boolean.valueOf(spValue);
        }
        return def;
    }

    private final static String KEY_LISTEN_START_TONE = "listen_start_tone";
    /**
     * Written under KEY_LISTEN_START_TONE, and read back by loadListenStartTone.
     */
    public static void saveListenStartTone(boolean listenEndTone) {
        putSpValue(KEY_LISTEN_START_TONE,listenEndTone);
    }
    /**
     * Returns the caller's def until this key has been saved.
     */
    public static boolean loadListenStartTone(boolean def) {
        String spValue = getSpValue(KEY_LISTEN_START_TONE);
        if (!TextUtils.isEmpty(spValue)) {
            return Boolean.valueOf(spValue);
        }
        return def;
    }

    private final static String KEY_LISTEN_END_TONE = "listen_end_tone";
    public static void saveListenEndTone(boolean listenEndTone) {
        putSpValue(KEY_LISTEN_END_TONE,listenEndTone);
    }
    public static boolean loadListenEndTone(boolean def) {
        String spValue = getSpValue(KEY_LISTEN_END_TONE);
        if (!TextUtils.isEmpty(spValue)) {
            return Boolean.valueOf(spValue);
        }
        return def;
    }

    private final static String KEY_SEND_SOS_TONE = "send_sos_tone";
    public static void saveSendSosTone(boolean sendSosTone) {
        putSpValue(KEY_SEND_SOS_TONE,sendSosTone);
    }
    /**
     * A stored "true" or "false" wins. Any other non-empty text reads as false rather than falling
     * back to def.
     */
    public static boolean loadSendSosTone(boolean def) {
        String spValue = getSpValue(KEY_SEND_SOS_TONE);
        if (!TextUtils.isEmpty(spValue)) {
            return Boolean.valueOf(spValue);
        }
        return def;
    }

    private final static String KEY_REC_SOS_TONE = "rec_sos_tone";
    public static void saveRecSosTone(boolean recSosTone) {
        putSpValue(KEY_REC_SOS_TONE,recSosTone);
    }
    public static boolean loadRecSosTone(boolean def) {
        String spValue = getSpValue(KEY_REC_SOS_TONE);
        if (!TextUtils.isEmpty(spValue)) {
            return Boolean.valueOf(spValue);
        }
        return def;
    }

    private final static String KEY_ALL_OFF_TONE = "all_off_tone";
    public static void saveAllOffTone(boolean allOffTone) {
        putSpValue(KEY_ALL_OFF_TONE,allOffTone);
    }
    /**
     * Kept under its own key; this loader reads no other tone key. Falls back to the caller's def
     * when unsaved.
     */
    public static boolean loadAllOffTone(boolean def) {
        String spValue = getSpValue(KEY_ALL_OFF_TONE);
        if (!TextUtils.isEmpty(spValue)) {
            return Boolean.valueOf(spValue);
        }
        return def;
    }

    private final static String KEY_PTT_ERR_TONE = "ptt_err_tone";
    public static void savePttErrTone(boolean pttErrTone) {
        putSpValue(KEY_PTT_ERR_TONE,pttErrTone);
    }
    public static boolean loadPttErrTone(boolean def) {
        String spValue = getSpValue(KEY_PTT_ERR_TONE);
        if (!TextUtils.isEmpty(spValue)) {
            return Boolean.valueOf(spValue);
        }
        return def;
    }

    //来电提示音
    private final static String KEY_INCOMING_TONE = "incoming_tone";
    public static void saveIncomingTone(boolean incoming)
    {
        putSpValue(KEY_INCOMING_TONE,incoming);
    }

    /**
     * Returns the caller's def until saveIncomingTone has been called.
     */
    public static boolean loadIncomingTone(boolean def) {
        String spValue = getSpValue(KEY_INCOMING_TONE);
        if (!TextUtils.isEmpty(spValue)) {
            return Boolean.valueOf(spValue);
        }
        return def;
    }

    //保存private
    private final static String KEY_PRIVATE_PASSWORD = "private_password";
    public static void savePrivatePassword(String password)
    {
        putSpValue(KEY_PRIVATE_PASSWORD,password);
    }

    /**
     * Returns the stored text as it is, with no default. When nothing was saved, callers get
     * whatever SharedPreferenceUtils.loadData returns for a missing key.
     */
    public static String loadPrivatePassword()
    {
        return getSpValue(KEY_PRIVATE_PASSWORD);
    }

    //记住密码
    private final static String KEY_REMEMBER_PASSWORD ="remember_password";
    public static void saveRememberPassword(boolean check)
    {
        putSpValue(KEY_REMEMBER_PASSWORD,check);
    }
    /**
     * Short-circuit OR: an unsaved value returns true, so "remember password" starts checked. Only
     * a stored "true" in any case keeps it checked after a save.
     */
    public static boolean loadRememberPswIsChecked() {
        String spValue = getSpValue(KEY_REMEMBER_PASSWORD);
        return TextUtils.isEmpty(spValue) || Boolean.valueOf(spValue);
    }

    //是否使用网关转发
    private final static String KEY_GATEWAY_TRANSMIT = "gateway_transmit";
    public static void saveGatewayTransmit(boolean check)
    {
        // Stores the text "ON" or "OFF" rather than a boolean, so this key must be read with the
        // matching "ON" comparison in loadGatewayTransmit, not with Boolean.valueOf.
        putSpValue(KEY_GATEWAY_TRANSMIT,check?"ON":"OFF");
    }

    public static boolean loadGatewayTransmit()
    {
        String spValue = getSpValue(KEY_GATEWAY_TRANSMIT);
        // True when unsaved or when the stored text is exactly "ON". The check is case-sensitive,
        // so "on" or "true" read as false.
        return TextUtils.isEmpty(spValue) || "ON".equals(spValue);
    }

    //是否使用网关麦克风
    private final static String KEY_GATEWAY_MIC = "gateway_mic";
    public static void saveGatewayMic(boolean check)
    {
        // Same "ON"/"OFF" text encoding as the gateway-transmit setting, and it must stay paired
        // with the "ON" check in loadGatewayMic.
        putSpValue(KEY_GATEWAY_MIC,check?"ON":"OFF");
    }
    public static boolean loadGatewayMic()
    {
        String spValue = getSpValue(KEY_GATEWAY_MIC);
        // Defaults to true when unsaved. Any stored text other than exactly "ON" gives false.
        return TextUtils.isEmpty(spValue) || "ON".equals(spValue);
    }

    //标记是否为一直通话
    private final static String KEY_FOCUS_SPEAKER = "focus_speaker";
    public static void saveFocusSpeaker(boolean check)
    {
        putSpValue(KEY_FOCUS_SPEAKER,check);
    }

    public static boolean loadFocusSpeaker() {
        String spValue = getSpValue(KEY_FOCUS_SPEAKER);
        // Short-circuit AND: empty text returns false without parsing, and a non-empty value is
        // true only if it is "true" in any case.
        return !TextUtils.isEmpty(spValue) && Boolean.valueOf(spValue);
    }

    private static final String KEY_AUTO_ANSWER_CALL ="auto_answer_call";//自动接听电话
    public static void saveAutoAnswer(boolean auto)
    {
        putSpValue(KEY_AUTO_ANSWER_CALL,auto);
    }
    public static boolean loadAutoAnswer() {
        String spValue = getSpValue(KEY_AUTO_ANSWER_CALL);
        // Defaults to false, so calls are not answered automatically until true is saved.
        return !TextUtils.isEmpty(spValue) && Boolean.valueOf(spValue);
    }

    private final static String KEY_SHOW_PTT_LOCK_SCREEN = "show_ptt_lock_screen";
    public static void saveShowLockScreen(boolean check)
    {
        putSpValue(KEY_SHOW_PTT_LOCK_SCREEN,check);
    }
    public static boolean loadShowLockScreen() {
        // The default is true only when every device check below is false and the platform is
        // Android O (API 26) or later. For example, a car platform, or any device below API 26,
        // defaults to false.
        boolean desaultValue = !ModelManager.isNoscreen() &&
                !ModelManager.isP177Phone() &&
                !CarReceiverManager.isCarPlatform() &&
                !ModelManager.isZhiFaYiDevice() &&
                !GatewayReceiverManager.isGatewayPhone() &&
                !PD01ReceiverManager.isPD01Phone() &&
                !P23ReceiverManager.isP23Phone() &&
                !ModelManager.isPrevenLossPhone() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;//是否显示锁屏提示界面

        String spValue = getSpValue(KEY_SHOW_PTT_LOCK_SCREEN);
        // A saved value overrides the device-derived default in either direction, including
        // turning the screen on for devices the checks would exclude.
        return  !TextUtils.isEmpty(spValue) ? Boolean.valueOf(spValue) : desaultValue;
    }

    private final static String KEY_SHOW_LOCK_SCREEN_PTT_BTN = "show_lock_screen_ptt_btn";//是否显示锁屏PTT
    public static void saveShowLockScreenPttBtn(boolean check)
    {
        putSpValue(KEY_SHOW_LOCK_SCREEN_PTT_BTN,check);
    }

    public static boolean loadShowLockScreenPttBtn() {
        String spValue = getSpValue(KEY_SHOW_LOCK_SCREEN_PTT_BTN);
        // Defaults to false, so the lock-screen PTT button is hidden until true is saved.
        return !TextUtils.isEmpty(spValue) && Boolean.valueOf(spValue);
    }

    private final static String KEY_SHOW_MAIN_INTERFACE_PTT_VIEW = "show_main_interface_ptt_view";//主界面是否显示对讲按钮
    public static void saveShowMainInterfacePttView(boolean check)
    {
        putSpValue(KEY_SHOW_MAIN_INTERFACE_PTT_VIEW,check);
    }
    public static boolean loadShowMainInterfacePttView() {
        String spValue = getSpValue(KEY_SHOW_MAIN_INTERFACE_PTT_VIEW);
        // Defaults to true when unsaved.
        return TextUtils.isEmpty(spValue) ? true : Boolean.valueOf(spValue);
    }

    private final static String KEY_SHOW_ANTI_MISTOUCH_LOCK = "show_anti_mistouch_lock_view";//是否显示防误触界面
    public static void saveShowAntiMistouchLockView(boolean check)
    {
        putSpValue(KEY_SHOW_ANTI_MISTOUCH_LOCK,check);
    }

    public static boolean loadShowAntiMistouchLockView() {
        String spValue = getSpValue(KEY_SHOW_ANTI_MISTOUCH_LOCK);
        return TextUtils.isEmpty(spValue) ? true : Boolean.valueOf(spValue);//是否显示防误触界面
    }

    private final static String KEY_SHOW_MEDIA_MODE = "show_media_mode_view";//是否显示多媒体收-发件箱
    public static void saveShowMediaModeView(boolean check)
    {
        putSpValue(KEY_SHOW_MEDIA_MODE,check);
    }
    public static boolean loadShowMediaModeView() {
        String spValue = getSpValue(KEY_SHOW_MEDIA_MODE);
        // When unsaved, ModelManager.showMediaStatusDef() supplies a default that depends on the
        // device.
        return TextUtils.isEmpty(spValue) ? ModelManager.showMediaStatusDef() : Boolean.valueOf(spValue);
    }

    private final static String KEY_GPS_LOCATE_SUCCESS = "gps_locate_success";
    public static void saveGpsLocateSuccess(boolean check)
    {
        putSpValue(KEY_GPS_LOCATE_SUCCESS, check);
    }

    public static boolean loadGpsLocateSuccess() {
        String spValue = getSpValue(KEY_GPS_LOCATE_SUCCESS);
        // Defaults to false until a successful GPS fix has been recorded through
        // saveGpsLocateSuccess.
        return TextUtils.isEmpty(spValue) ? false : Boolean.valueOf(spValue);
    }

    private final static String KEY_DEBUG_LOG = "debug_log_mode";//是否有声调试模式
    public static void saveDebugLogMode(boolean audio)
    {
        SPSettingsUtils.putSpValue(KEY_DEBUG_LOG, audio);
    }

    public static boolean loadDebugLogMode() {
        String spValue = getSpValue(KEY_DEBUG_LOG);
        // Defaults to false when unsaved.
        return TextUtils.isEmpty(spValue) ? false : Boolean.valueOf(spValue);
    }

    private static final String KEY_SET_ADUIO = "set_aduio";//音频模式
    public static void saveSetAudio(boolean auto)
    {
        SPSettingsUtils.putSpValue(KEY_SET_ADUIO, auto);
    }
    public static boolean loadSetAudio()
    {
        String spValue = getSpValue(KEY_SET_ADUIO);
        // Defaults to false when unsaved.
        return TextUtils.isEmpty(spValue) ? false : Boolean.valueOf(spValue);
    }
    private static final String KEY_PATROL_SUC_WARN = "patrol_suc_warn";
    public static void savePatrolSucWarn(boolean warn)
    {
        SPSettingsUtils.putSpValue(KEY_PATROL_SUC_WARN, warn);
    }

    public static boolean loadPatrolSucWarn()
    {
        String spValue = getSpValue(KEY_PATROL_SUC_WARN);
        // Defaults to true when unsaved.
        return TextUtils.isEmpty(spValue) ? true : Boolean.valueOf(spValue);
    }

    private static final String KEY_PATROL_AUTO_GPS = "patrol_auto_gps";
    public static void savePatrolAutoGPS(boolean autoGPS) {
        SPSettingsUtils.putSpValue(KEY_PATROL_AUTO_GPS, autoGPS);
    }

    public static boolean loadPatrolAutoGPS() {
        String spValue = getSpValue(KEY_PATROL_AUTO_GPS);
        // Defaults to true when unsaved.
        return TextUtils.isEmpty(spValue) ? true : Boolean.valueOf(spValue);
    }

    private static final String KEY_PATROL_LOOP_VOICE_PROMPT = "patrol_loop_voice_prompt";
    public static void saveLoopVoicePrompt(boolean is)
    {
        putSpValue(KEY_PATROL_LOOP_VOICE_PROMPT, is);
    }
    public static boolean loadLoopVoicePrompt()
    {
        String spValue = getSpValue(KEY_PATROL_LOOP_VOICE_PROMPT);
        // Boolean.parseBoolean follows the same rule as Boolean.valueOf: only "true" in any case
        // gives true. Unsaved gives false.
        return !TextUtils.isEmpty(spValue) &&  Boolean.parseBoolean(spValue);
    }

    private static final String KEY_PATROL_START_WARN_IN_ADVANCE = "patrol_start_warn_in_advance";
    //巡更开始前预警时间
    public static void savePatrolStartWarnInAdvanceTime(int min) { SPSettingsUtils.putSpValue(KEY_PATROL_START_WARN_IN_ADVANCE, min); }
    /**
     * Defaults to 1 when unsaved. Unlike the loaders that use Utils.string2Int, Integer.valueOf
     * throws NumberFormatException if the stored text is not a valid integer.
     */
    public static int loadPatrolStartWarnInAdvanceTime()
    {
        String spValue = getSpValue(KEY_PATROL_START_WARN_IN_ADVANCE);
        return TextUtils.isEmpty(spValue) ? 1 : Integer.valueOf(spValue);
    }
    private static final String KEY_PATROL_END_WARN_IN_ADVANCE = "patrol_end_warn_in_advance";
    //巡更结束前预警时间
    public static void savePatrolEndWarnInAdvanceTime(int min) { SPSettingsUtils.putSpValue(KEY_PATROL_END_WARN_IN_ADVANCE, min); }
    /**
     * Defaults to 2 when unsaved. The text is parsed with Integer.valueOf, like the start-warning
     * time.
     */
    public static int loadPatrolEndWarnInAdvanceTime()
    {
        String spValue = getSpValue(KEY_PATROL_END_WARN_IN_ADVANCE);
        return TextUtils.isEmpty(spValue) ? 2 : Integer.valueOf(spValue);
    }
    private static final String KEY_PATROL_INFOS_UPDATE_TIME = "patrol_infos_update_time";
    //巡更信息更新间隔
    public static void savePatrolInfosUpdateTime(int min) { SPSettingsUtils.putSpValue(KEY_PATROL_INFOS_UPDATE_TIME, min); }
    /**
     * Defaults to 0 when unsaved, and is parsed with Integer.valueOf.
     */
    public static int loadPatrolInfosUpdateTime()
    {
        String spValue = getSpValue(KEY_PATROL_INFOS_UPDATE_TIME);
        return TextUtils.isEmpty(spValue) ? 0 : Integer.valueOf(spValue);
    }
    
    //外设列表
    private final static String KEY_PERIPHERAL_INFO = "peripheral_info";
    public static void savePeripheralInfo(String peripheralInfo) {
        putSpValue(KEY_PERIPHERAL_INFO, peripheralInfo);
    }
    /**
     * Returns the stored text unchanged. This class does not read or check its format.
     */
    public static String loadPeripheralInfo()
    {
        return getSpValue(KEY_PERIPHERAL_INFO);
    }

    //外设列表_蓝牙
    private final static String KEY_BLUETOOTH_CONNECT_LIST = "bluetooth_list";
    public static void saveBluetoothConnectList(String bluetoothInfo) {
        putSpValue(KEY_BLUETOOTH_CONNECT_LIST, bluetoothInfo);
    }
    /**
     * Returns the stored text unchanged, kept under a key separate from the general peripheral
     * info.
     */
    public static String loadBluetoothConnectList()
    {
        return getSpValue(KEY_BLUETOOTH_CONNECT_LIST);
    }

    //动感触发 敏感度
    private final static String KEY_SENSOR_SENSITIVITY = "sensor_sensitivity";

    /**
     * Defaults to 125 when unsaved. Otherwise the stored text is converted with Utils.string2Int.
     */
    public static int loadSensorSensitivity() {
        String loadData = getSpValue(KEY_SENSOR_SENSITIVITY);
        int DEFAULT_TYPE_SHAKE = 125;
        return !TextUtils.isEmpty(loadData) ? Utils.string2Int(loadData) : DEFAULT_TYPE_SHAKE;
    }

    public static void saveSensorSensitivity(int value)
    {
        putSpValue(KEY_SENSOR_SENSITIVITY, value);
    }

    //选择使用的摄像头
    private final static String KEY_CAMERA_TYPE = "camera_type";
    public static Globe.CAMERA_TYPE loadCameraType() {
        String cameraType  = getSpValue(KEY_CAMERA_TYPE);
        // This device check comes before the stored value is looked at, so on these phones the
        // front camera is returned even if a different camera was saved.
        if (ModelManager.isPrevenLossPhone())
        {
            return Globe.CAMERA_TYPE.CAMERA_FRONT;
        }
        //都是空的，使用不同项目的默认
        if (TextUtils.isEmpty(cameraType))
        {
            Globe.CAMERA_TYPE camera = Globe.CAMERA_TYPE.CAMERA_BACK;
            if (CarReceiverManager.isCarPlatform())
            {
                camera = Globe.CAMERA_TYPE.CAMERA_USB;
            }
            return camera;
        }
        // Enum valueOf needs the stored text to match a constant name exactly. Any other non-empty
        // text throws IllegalArgumentException.
        return Globe.CAMERA_TYPE.valueOf(cameraType);
    }
    /**
     * Passes the enum object itself to putSpValue. loadCameraType reads it back with valueOf, so
     * the stored text must be the constant's name.
     */
    public static void saveCameraType(Globe.CAMERA_TYPE cameraType) {
        putSpValue(KEY_CAMERA_TYPE,cameraType);
    }

    //默认视频上传推送成员
    private final static String KEY_VIDEO_UPLOAD_DEFAULT_MEMBER = "video_upload_default_member";
    public static long loadVideoUpdloadDefaultMember() {
        String loadData = getSpValue(KEY_VIDEO_UPLOAD_DEFAULT_MEMBER);
        // Returns 0 when unsaved. Otherwise the text is converted with Utils.string2Long, because
        // the value is a long.
        return !TextUtils.isEmpty(loadData) ? Utils.string2Long(loadData) : 0;
    }
    public static void saveVideoUpdloadDefaultMember(long member) {
        putSpValue(KEY_VIDEO_UPLOAD_DEFAULT_MEMBER,member);
    }

    private final static String KEY_AUTO_RECORD_VIDEO = "auto_record_video";//是否电话键控制摄像头调用系统录像
    //true:使用系统录像,false:使用上传融合服务器的录像
    public static boolean loadAutoRecordVideo() {
        // Defaults to false when unsaved, which the comment above links to the upload-to-server
        // recording.
        String isAuto = getSpValue(KEY_AUTO_RECORD_VIDEO);
        if (TextUtils.isEmpty(isAuto))
        {
            return false;
        }
        return Boolean.valueOf(isAuto);
    }
    public static void saveAutoRecordVideo(boolean auto)
    {
        putSpValue(KEY_AUTO_RECORD_VIDEO, auto);
    }


    private final static String KEY_ENTER_WRITE_CODE = "enter_write_code";//是否进入书写测试
    public static void saveEnterWriteCode(boolean auto)
    {
        putSpValue(KEY_ENTER_WRITE_CODE, auto);
    }
    public static boolean loadEnterWriteCode() {
        // Defaults to false when unsaved.
        String isAuto = getSpValue(KEY_ENTER_WRITE_CODE);
        if (TextUtils.isEmpty(isAuto))
        {
            return false;
        }
        return Boolean.valueOf(isAuto);
    }

    //图片方案
    private final static String KEY_MEDIA_SOLUION_PIC = "media_solution_pic";
    public static void saveMediaPicSolution(String data) {
        putSpValue(KEY_MEDIA_SOLUION_PIC, data);
    }
    public static String loadMediaPicSolution() {
        // Reads the stored text first, then works out the device default. The stored text is
        // returned whenever it is non-empty.
        String data = getSpValue(KEY_MEDIA_SOLUION_PIC);
        // The default size is "480x640", with the order flipped to "640x480" on a car platform.
        String solution = "480x640";
        if (CarReceiverManager.isCarPlatform())
        {
            solution = "640x480";
        }
        return TextUtils.isEmpty(data) ? solution : data;
    }

    //视频方案
    private final static String KEY_MEDIA_SOLUION_VID = "media_solution_vid";
    public static void saveMediaVidSolution(String data) {
        putSpValue(KEY_MEDIA_SOLUION_VID, data);
    }
    public static String loadMediaVidSolution() {
        // Uses the same default rule as loadMediaPicSolution, but reads a separate key, so picture
        // and video sizes can differ once saved.
        String data = getSpValue(KEY_MEDIA_SOLUION_VID);
        String solution = "480x640";
        if (CarReceiverManager.isCarPlatform())
        {
            solution = "640x480";
        }
        return TextUtils.isEmpty(data) ? solution : data;
    }
    private final static String KEY_LOCATION_TOAST_SWITCH = "location_toast_switch";
    public static void saveLocateToastSwitch(boolean open) {
        putSpValue(KEY_LOCATION_TOAST_SWITCH,open);
    }

    public static boolean loadLocateToastSwitch() {
        String status = getSpValue(KEY_LOCATION_TOAST_SWITCH);
        // Defaults to false when unsaved.
        return TextUtils.isEmpty(status) ? false : Boolean.valueOf(status);
    }
    private final static String KEY_GPS_ENABLE = "sys_gps_enable";
    public static void saveGpsEnable(boolean open) {
        putSpValue(KEY_GPS_ENABLE,open);
    }

    public static boolean loadGpsEnable() {
        String status = getSpValue(KEY_GPS_ENABLE);
        // Defaults to true when unsaved, as do the four system switches that follow: Wi-Fi, WLAN
        // hotspot, third-party installs and unknown-source installs.
        return TextUtils.isEmpty(status) ? true : Boolean.valueOf(status);
    }
    
    private final static String KEY_WIFI_ENABLE = "sys_wifi_enable";
    public static void saveWifiEnable(boolean open) {
        putSpValue(KEY_WIFI_ENABLE,open);
    }

    public static boolean loadWifiEnable() {
        String status = getSpValue(KEY_WIFI_ENABLE);
        return TextUtils.isEmpty(status) ? true : Boolean.valueOf(status);
    }

    private final static String KEY_WLAN_HOTSPOT_ENABLE = "sys_wlan_hotspot_enable";
    public static void saveWlanHotspotEnable(boolean open) {
        putSpValue(KEY_WLAN_HOTSPOT_ENABLE,open);
    }

    public static boolean loadWlanHotspotEnable() {
        String status = getSpValue(KEY_WLAN_HOTSPOT_ENABLE);
        return TextUtils.isEmpty(status) ? true : Boolean.valueOf(status);
    }

    private final static String KEY_INSTALL_ENABLE = "sys_install_enable";
    public static void saveAllowInstallThirdAPP(boolean open) {
        putSpValue(KEY_INSTALL_ENABLE,open);
    }

    public static boolean loadAllowInstallThirdAPP() {
        // Defaults to true, so installing third-party apps is allowed until false is saved.
        String status = getSpValue(KEY_INSTALL_ENABLE);
        return TextUtils.isEmpty(status) ? true : Boolean.valueOf(status);
    }

    private final static String KEY_INSTALL_UNKNOW_ENABLE = "sys_install_unknow_enable";
    public static void saveAllowInstallUnknow(boolean open) {
        putSpValue(KEY_INSTALL_UNKNOW_ENABLE,open);
    }

    public static boolean loadAllowInstallUnknow() {
        String status = getSpValue(KEY_INSTALL_UNKNOW_ENABLE);
        return TextUtils.isEmpty(status) ? true : Boolean.valueOf(status);
    }
    
    private final static String KEY_AUTO_TEST_ENABLE = "auto_test_enable";
    public static void saveAutoTest(boolean open){
        putSpValue(KEY_AUTO_TEST_ENABLE,open);
    }
    public static boolean loadAutoTest(){
        String status=getSpValue(KEY_AUTO_TEST_ENABLE);
        // Defaults to false, so the automatic test is off until it is enabled.
        return TextUtils.isEmpty(status) ? false : Boolean.valueOf(status);
    }

    private final static String KEY_MAN_DOWN_SWITCH = "man_down_switch";
    public static void saveManDownSwitchStatus(boolean open) {
        putSpValue(KEY_MAN_DOWN_SWITCH,open);
    }
    public static boolean loadManDownSwitchStatus() {
        String status = getSpValue(KEY_MAN_DOWN_SWITCH);
        // Defaults to false when unsaved.
        return !TextUtils.isEmpty(status) && Boolean.valueOf(status);
    }
    private final static String KEY_MAN_DOWN_WARN_SWITCH = "man_down_warn_switch";
    public static void saveManDownWarnSwitchStatus(boolean open) {
        putSpValue(KEY_MAN_DOWN_WARN_SWITCH,open);
    }

    public static boolean loadManDownWarnSwitchStatus() {
        String status = getSpValue(KEY_MAN_DOWN_WARN_SWITCH);
        // Read separately from the main man-down switch. Both default to false.
        return !TextUtils.isEmpty(status) && Boolean.valueOf(status);
    }
    private final static String KEY_MAN_DOWN_STAY_TIME = "man_down_stay_time";
    public static void saveManDownStayTime(int data) {
        putSpValue(KEY_MAN_DOWN_STAY_TIME,data);
    }

    public static int loadManDownStayTime() {
        String data = getSpValue(KEY_MAN_DOWN_STAY_TIME);
        // Defaults to 1 when unsaved. Integer.valueOf throws NumberFormatException on non-numeric
        // text.
        return TextUtils.isEmpty(data) ? 1 : Integer.valueOf(data);
    }
    private final static String KEY_STATIC_ALARM_SWITCH = "static_alarm_switch";
    public static void saveStaticAlarmSwitchStatus(boolean open) {
        putSpValue(KEY_STATIC_ALARM_SWITCH,open);
    }

    public static boolean loadStaticAlarmSwitchStatus() {
        String status = getSpValue(KEY_STATIC_ALARM_SWITCH);
        // Defaults to false when unsaved.
        return !TextUtils.isEmpty(status) && Boolean.valueOf(status);
    }
    private final static String KEY_STATIC_ALARM_STAY_TIME = "static_alarm_stay_time";
    public static void saveStaticAlarmStayTime(int data) {
        putSpValue(KEY_STATIC_ALARM_STAY_TIME,data);
    }

    public static int loadStaticAlarmStayTime() {
        String data = getSpValue(KEY_STATIC_ALARM_STAY_TIME);
        // Defaults to 0 when unsaved, and is parsed with Integer.valueOf.
        return TextUtils.isEmpty(data) ? 0 : Integer.valueOf(data);
    }

    private final static String KEY_NEW_MSG_WARN_WAY = "new_msg_warn_way";
    public static void saveNewMsgWarnWay(int data) {
        putSpValue(KEY_NEW_MSG_WARN_WAY,data);
    }

    public static int loadNewMsgWarnWay() {
        String status = getSpValue(KEY_NEW_MSG_WARN_WAY);

        // The starting 0 is always replaced: the default becomes 2 when isE360 returns true, and 1
        // otherwise.
        int def=0;
        if (ZTEe320ReceiverManager.isE360())
        {
            def = 2;
        }
        else
        {
            def = 1;
        }
        // A stored number overrides the device default. For example, stored "0" returns 0 even
        // where the default would be 1 or 2.
        return !TextUtils.isEmpty(status) ? Integer.valueOf(status) : def;//默认铃声提示
    }

    private final static String KEY_MOTO_STREAM_TYPE = "moto_stream_type";
    public static void saveMotoStreamType(int streamType) {
        putSpValue(KEY_MOTO_STREAM_TYPE,streamType);
    }

    public static int loadMotoStreamType() {
        String data = getSpValue(KEY_MOTO_STREAM_TYPE);
        // Defaults to 0 when unsaved, and is parsed with Integer.valueOf.
        return TextUtils.isEmpty(data) ? 0 : Integer.valueOf(data);
    }

    private static final String INFO_PATROL_TASK = "info_patrol_task";
    public static void savePatrolTaskInfo(String info)
    {
        putSpValue(INFO_PATROL_TASK, info);
    }
    public static String loadPatrolTaskInfo()
    {
        String data = getSpValue(INFO_PATROL_TASK);
        // Turns both null and "" into "", so this loader never returns null.
        return TextUtils.isEmpty(data) ? "" : data;
    }

   private static final String KEY_POLICY = "policy";
    public static void savePolicyAllow(boolean result) {
        putSpValue(KEY_POLICY,result);
    }
    public static boolean loadPolicyAllow() {
        String status = getSpValue(KEY_POLICY);
        // Returns true if a saved value is "true", or if either device check holds. On those
        // devices, saving false cannot make this return false.
        return (!TextUtils.isEmpty(status) && Boolean.parseBoolean(status)) || ModelManager.isOnlyNoscreenLogin() || T292HT10ReceiverManager.isHFPhone();
    }

    private static final String KEY_PD01_RECORD_SWITCH = "pd01_record_switch";
    public static void savePD01RecordSwitch(boolean result) {
        putSpValue(KEY_PD01_RECORD_SWITCH,result);
    }
    public static boolean loadPD01RecordSwitch() {
        String status = getSpValue(KEY_PD01_RECORD_SWITCH);
        // Defaults to true when unsaved, and uses the same parsing as Boolean.valueOf.
        return TextUtils.isEmpty(status) ? true : Boolean.parseBoolean(status);
    }

    private static final String KEY_DO_NOT_DISTURB = "do_not_disturb";
    //是否开启勿扰模式,不接受组呼消息
    public static void saveDoNotDisturb(boolean is)
    {
        putSpValue(KEY_DO_NOT_DISTURB, is);
    }
    public static boolean loadDoNotDisturb()
    {
        String isOpen = getSpValue(KEY_DO_NOT_DISTURB);
        // Defaults to false, so group-call messages are received until do-not-disturb is saved as
        // true.
        return TextUtils.isEmpty(isOpen) ? false : Boolean.valueOf(isOpen);
    }

    /**
     * Takes an Object, so booleans, ints, longs, strings and the camera enum all pass through this
     * one call. How each is turned into stored data is decided by
     * SharedPreferenceUtils.persistentData.
     */
    private static void putSpValue(String key, Object value)
    {
        SharedPreferenceUtils.persistentData(SP_NAME,key,value);
    }

    /**
     * Returns the stored value as a String. Every typed loader above first checks
     * TextUtils.isEmpty, which treats null and "" alike as "never saved".
     */
    private static String getSpValue(String key)
    {
        return SharedPreferenceUtils.loadData(SP_NAME,key);
    }
}
