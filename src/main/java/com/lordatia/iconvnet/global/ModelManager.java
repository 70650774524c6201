/*
 * Answers device capability and behaviour questions as static boolean predicates, so callers can
 * branch on hardware model and build channel without checking them directly. Each predicate
 * combines model checks delegated to the per-model receiver managers with direct comparisons of
 * Build.MODEL, Build.DEVICE, the SDK level, the channel string from GlobalDefine and a few runtime
 * flags from the feature, group, remote-control and login holders. The class keeps no state of its
 * own, so every call recomputes its answer from those sources. Several predicates build on others,
 * chiefly isNoscreen, isP177Phone, isBlueUiVersion and isZhiFaYiDevice, so changing one of these
 * shifts every predicate that reuses it.
 */
package com.lordatia.iconvnet.global;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.FunctionSetManager;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.data.RemoteCtrlManager;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.CarReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.HyteraReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I8ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.K39tvlReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M20ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M50ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P23ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P26ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.QxReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.RG170ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.SimwareReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T192ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T196ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T199CReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T291ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T320ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.TE300ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.Tvz580ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.TytReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.YMReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;

/**
 * 机型管理类
 */
public class ModelManager {


    /**
     * 集团设备型号,做特殊处理
     *
     * @return
     */
    public static boolean isLordatiaMachine() {
        // True when any listed model check matches; the checks short-circuit left to right, so
        // later receiver managers are consulted only when earlier ones return false. The car
        // platform is counted here too.
        return T320ReceiverManager.isT320Phone() || GlobalReceiverManager.isT310() || GlobalReceiverManager.isPM1Phone() || GlobalReceiverManager.isM20EM30()
                || GlobalReceiverManager.isSJ1Phone() || GlobalReceiverManager.isP29Phone() || P23ReceiverManager.isP23Phone()
                || P26ReceiverManager.isP26Phone() || P14ReceiverManager.isP14Phone() || T192ReceiverManager.isT192Phone() || T192ReceiverManager.isP19Phone() || CL310ReceiverManager.isCL310APhone()
                || I9ReceiverManager.isI9Phone() || I8ReceiverManager.isDSJPhone() || I8ReceiverManager.isI8Phone() || M20ReceiverManager.isM20Phone() || T196ReceiverManager.isT199Phone()
                || T199CReceiverManager.isAboutT199Phone() || T291ReceiverManager.isT291Phone() || T292HT10ReceiverManager.isHFPhone() || CarReceiverManager.isCarPlatform();
    }

    /**
     * 判断是否支持展示状态栏
     *
     * @return true支持  false 不支持
     */
    public static boolean isSupportShowStatusbar() {
        // Negated list: the status bar is shown unless the device matches one of these, which
        // includes every model isP177Phone accepts, so adding a model there also hides the status
        // bar.
        return !(P14ReceiverManager.isP14Phone() || GlobalReceiverManager.isSJ1Phone() || isP177Phone() || GlobalReceiverManager.isP29Phone() || T60ReceiverManager.isT60Phone());
    }

    /**
     * 判断带屏还是无屏  true无屏，false带屏
     *
     * @return
     */
    public static boolean isNoscreen() {
        // Besides receiver-manager checks, three models are matched by exact, case-sensitive
        // Build.MODEL strings; a device reporting a differently cased string is treated as having
        // a screen. Many other predicates reuse this result.
        return P14ReceiverManager.isP14Phone() || GlobalReceiverManager.isSJ1Phone() || GlobalReceiverManager.isP29Phone() || T60ReceiverManager.isT60Phone() || T192ReceiverManager.isT192Phone() || T196ReceiverManager.isT199Phone() || T199CReceiverManager.isAboutT199Phone()
                || QxReceiverManager.isQXDJ051() || "Q726TW".equals(Build.MODEL) || "P2000".equals(Build.MODEL) || TE300ReceiverManager.isTE300Phone() || "TELO_TE385".equals(Build.MODEL);
    }


    /**
     * 是否盈利的na2和传统对讲机的混合型.
     *
     * @return
     */
    public static boolean isP177Phone() {
        // Pure disjunction of model checks; its result feeds isSupportShowStatusbar,
        // isSupportScanAccount, isSupportAutoDownload, showSpeakViewInHome, supportLoadVideoSoLib
        // and several others, so a model added here changes all of them.
        return  T292ReceiverManager.isT292YLPhone() || T292HT10ReceiverManager.isHFPhone() || T292HT10ReceiverManager.isAbellDigiX() || T292HT10ReceiverManager.isBinQiPhone() || T291ReceiverManager.isT291Phone()|| TytReceiverManager.isTytPhone()
                || SimwareReceiverManager.isSimwarePhone() || YMReceiverManager.isYM258Phone() || QxReceiverManager.isQXDJ027() || M20ReceiverManager.isM20Phone()|| GlobalReceiverManager.isM20EM30() || GlobalReceiverManager.isPM1Phone() || GlobalReceiverManager.isM21PM1Phone() || ZTEe320ReceiverManager.isE320()
                || K39tvlReceiverManager.isK38tvlPhone()|| M50ReceiverManager.isM50Phone();
    }

    /**
     * 是否只支持无屏登入
     *
     * @return
     */
    public static boolean isOnlyNoscreenLogin() {
        // Starts from isNoscreen, so every screenless device is forced to screenless login, then
        // adds models and channels. HF phones are included only when the channel is not "170.11";
        // the T292_HT10 model and ZRK_T292 device are included only on channel "170.01". Any
        // blue-UI channel also forces it through isBlueUiVersion.
        return isNoscreen() || M20ReceiverManager.isM20Phone() || GlobalReceiverManager.isPM1Phone() || GlobalReceiverManager.isP29Phone() || GlobalReceiverManager.isM21PM1Phone()
                || T199CReceiverManager.isAboutT199Phone()  || (T292HT10ReceiverManager.isHFPhone() && !"170.11".equals(GlobalDefine.getChannel())) ||  T292HT10ReceiverManager.isAbellDigiX() || T292ReceiverManager.isT292YLPhone()
                || T291ReceiverManager.isT291Phone() || GlobalReceiverManager.isSJ1Phone() || SimwareReceiverManager.isSimwarePhone() || T192ReceiverManager.isT192Phone() || T196ReceiverManager.isT199Phone() || T60ReceiverManager.isT60Phone() || ZTEe320ReceiverManager.isE320()|| QxReceiverManager.isQXDJ027() || QxReceiverManager.isQXDJ051()
                || YMReceiverManager.isYM258Phone() || TE300ReceiverManager.isTE300Phone() || isBlueUiVersion() || "Q726TW".equals(Build.MODEL) || "P2000".equals(Build.MODEL) || "TELO_TE385".equals(Build.MODEL) || ("T292_HT10".equals(Build.MODEL) && "170.01".equals(GlobalDefine.getChannel()))
                || ("ZRK_T292".equals(Build.DEVICE) && "170.01".equals(GlobalDefine.getChannel()));
    }

    /**
     * 是否车载平台
     *
     * @return
     */
    public static boolean isCarPlatform() {
        return CarReceiverManager.isCarPlatform();
    }

    /**
     * 是否支持扫描添加账号
     *
     * @return
     */
    public static boolean isSupportScanAccount() {
        // Scanning is allowed only when none of these match; since isNoscreen and isP177Phone are
        // in the list, every screenless or P177-class device is excluded before the individual
        // model checks run.
        return !(P14ReceiverManager.isP14Phone() || GlobalReceiverManager.isSJ1Phone() || GlobalReceiverManager.isP29Phone() || isP177Phone() || isNoscreen()
                || T192ReceiverManager.isT192Phone() || T196ReceiverManager.isT199Phone() || T199CReceiverManager.isT199CPhone() || GlobalReceiverManager.isM20EM30() || GlobalReceiverManager.isM21PM1Phone() || M20ReceiverManager.isM20Phone()
                || T292HT10ReceiverManager.isHFPhone() || GatewayReceiverManager.isGatewayPhone()|| SimwareReceiverManager.isSimwarePhone() || "LORDATIA-TM7Plus".equals(Build.MODEL) || "Q726TW".equals(Build.MODEL) || "P2000".equals(Build.MODEL));
    }

    public static boolean isSupportVideoCall() {
        // Requires the function set to permit video calls and supportLoadVideoSoLib to pass before
        // any model exclusion is checked, so a build whose channel contains "nv" is refused
        // regardless of model.
        return FunctionSetManager.canVideoCall() && supportLoadVideoSoLib() && !GlobalReceiverManager.isM21PM1Phone() && !P14ReceiverManager.isP14Phone() && !GlobalReceiverManager.isSJ1Phone() && !T60ReceiverManager.isT60Phone()
                && !T192ReceiverManager.isT192Phone() && !T292HT10ReceiverManager.isHFPhone()
                && !T196ReceiverManager.isT199Phone() && !GatewayReceiverManager.isGatewayPhone() && !"Q726TW".equals(Build.MODEL);
    }

    public static boolean isSupportAutoDownload() {
        // Auto download is enabled for every screenless and P177-class device plus the listed
        // models and two exact Build.MODEL strings.
        return isP177Phone() || isNoscreen() || GlobalReceiverManager.isSJ1Phone() || P14ReceiverManager.isP14Phone() || GlobalReceiverManager.isP29Phone() || T192ReceiverManager.isT192Phone() || T196ReceiverManager.isT199Phone() || T199CReceiverManager.isT199CPhone() || "P2000".equals(Build.MODEL) || "Q726TW".equals(Build.MODEL);
    }

    public static boolean isSupportSilentInstall() {
        // T199-class devices qualify only when they are not also H200 phones; T199C phones and the
        // two listed model strings qualify unconditionally.
        return (T196ReceiverManager.isT199Phone() && !T196ReceiverManager.isH200Phone()) || T199CReceiverManager.isT199CPhone() || "P2000".equals(Build.MODEL) || "Q726TW".equals(Build.MODEL);
    }

    public static boolean isSupportMutiGroups() {
        // Group monitoring must be allowed by the function set; screenless, gateway and QXDJ027
        // devices are excluded even when it is.
        return FunctionSetManager.canGroupMonitor() && !isNoscreen() && !GatewayReceiverManager.isGatewayPhone()&& !QxReceiverManager.isQXDJ027();
    }

    public static boolean isSupportGroupScan() {
        // A forced listen group makes group scanning active even when multi-group support is off
        // or the stored group-scan setting is disabled.
        return (isSupportMutiGroups()&&SPSettingsUtils.loadGroupScan()) || GroupsHodler.existForceListenGroup();
    }

    /**
     * 展示呼吼话权view
     *
     * @return
     */
    public static boolean showSpeakViewInHome() {
        // Hides the home speak view on P177-class, M20-family and gateway devices and on both
        // TM7Plus model spellings, each compared exactly.
        return !isP177Phone() && !GlobalReceiverManager.isM20EM30() && !M20ReceiverManager.isM20Phone() && !GlobalReceiverManager.isM21PM1Phone() && !GatewayReceiverManager.isGatewayPhone() && !"LORDATIA-TM7Plus".equals(Build.MODEL) && !"TM-7Plus".equals(Build.MODEL);
    }

    /**
     * 展示默认对讲浮窗
     * @return
     */
    public static boolean showFloatSpeakView(){
        // Only gateway devices suppress the floating speak view.
        return !GatewayReceiverManager.isGatewayPhone();
    }

    /**
     * 是否需要点亮屏幕
     *
     * @return
     */
    public static boolean needTurnScreen() {
        // Mixes receiver-manager checks with isPrevenLossPhone, which in turn covers ZC-328 and
        // any model containing "V6Pro".
        return T291ReceiverManager.isT291Phone() || SimwareReceiverManager.isSimwarePhone() || T292HT10ReceiverManager.isBinQiPhone() || K39tvlReceiverManager.isK38tvlPhone() || HyteraReceiverManager.isHytera() || TytReceiverManager.isTytPhone()
                || YMReceiverManager.isYM258Phone() || CarReceiverManager.isTM9CarPlatform() || I9ReceiverManager.isI9Phone() || GlobalReceiverManager.isSJ1Phone() || isPrevenLossPhone()||M50ReceiverManager.isM50Phone();
    }

    /**
     * 是否支持震动
     *
     * @return
     */
    public static boolean isSupportVibrator() {
        // Vibration is reported as supported unless one of these models matches.
        return !(T291ReceiverManager.isT291Phone() || T292ReceiverManager.isT292YLPhone() || T292HT10ReceiverManager.isHFPhone() || T292HT10ReceiverManager.isAbellDigiX() || T292HT10ReceiverManager.isBinQiPhone() || GlobalReceiverManager.isPM1Phone() || QxReceiverManager.isQxPhone() || CarReceiverManager.isTM9CarPlatform());
    }

    /**
     * 需要使用walkUpAlways
     *
     * @return
     */
    public static boolean needWalkUpAlways() {
        // Compares the exact model string rather than a receiver-manager check; only a device
        // reporting exactly "HF" returns false.
        return !"HF".equals(Build.MODEL);
    }

    /**
     * 需要调音频设备
     *
     * @return
     */
    public static boolean needRecordeAdvance() {
        return M20ReceiverManager.isM20Phone() || T291ReceiverManager.isT291Phone();
    }

    /**
     * 关闭ptt提示音
     *
     * @return
     */
    public static boolean closePttToneDef() {
        return TytReceiverManager.isTytPhone();
    }


    /**
     * 是否需要退后锁屏
     *
     * @return
     */
    public static boolean needBackLock() {
        return M20ReceiverManager.isM20Phone();
    }


    /**
     * 需要发送标准广播安装应用
     */
    public static boolean needSendBroadcastToInstall() {
        // Shares many models with isNoscreen but is a separate list, so adding a screenless model
        // there does not add it here.
        return P14ReceiverManager.isP14Phone() || GlobalReceiverManager.isSJ1Phone() || GlobalReceiverManager.isP29Phone() || T199CReceiverManager.isAboutT199Phone() || T292HT10ReceiverManager.isHFPhone() || T196ReceiverManager.isH200Phone() || T292HT10ReceiverManager.isAbellDigiX()||
                YMReceiverManager.isYM258Phone() || QxReceiverManager.isQxPhone() || GlobalReceiverManager.isPM1Phone() || SimwareReceiverManager.isSimwarePhone() || "P2000".equals(Build.MODEL) || "TELO_TE385".equals(Build.MODEL);
    }


    /**
     * 静默安装是否需要使用新的安装路径
     *
     * @return
     */
    public static boolean needChangeInstallPath() {
        // The two HX88S device names are compared ignoring case, while the T292_HT10 model and
        // ZRK_T292 device must match exactly.
        return "HX88S_ZRK".equalsIgnoreCase(Build.DEVICE) || "HX88S".equalsIgnoreCase(Build.DEVICE) || "T292_HT10".equals(Build.MODEL) || "ZRK_T292".equals(Build.DEVICE);
    }

    /**
     * 是否展示心跳检测开关
     *
     * @return
     */
    public static boolean showHeartBeatCheck() {
        // The negation covers only the grouped condition: T320, car platform, T292_HT10 or
        // ZRK_T292 on channel "170.081" hide the switch, any other combination shows it, and
        // gateway devices show it in every case. For example, a T320 on "170.081" returns false
        // unless it is also a gateway.
        return !(("T320".equals(Build.MODEL) || CarReceiverManager.isCarPlatform() || "T292_HT10".equals(Build.MODEL) || "ZRK_T292".equals(Build.DEVICE)) && "170.081".equals(GlobalDefine.getChannel())) || GatewayReceiverManager.isGatewayPhone();
    }

    /**
     * 判断是否变蓝平台
     *
     * @return
     */
    public static boolean isBlueUiVersion() {
        // Both the plain "170.081" channel and its "_udp" variant count; the variant also makes
        // onlyUseUdpNet true. Heart-beat, power-saving and logout-password predicates compare only
        // "170.081", so the "_udp" build does not share those behaviours.
        return "170.081".equals(GlobalDefine.getChannel()) || "170.081_udp".equals(GlobalDefine.getChannel());
    }


    /**
     * 是否变为368机型
     *
     * @return
     */
    public static boolean isT368Phone() {
        // Besides two model names, asks PocBridgeManager with the application context, so
        // BaseApplication's context must be available before this is called.
        return "tvz803".equals(Build.MODEL) || "T368".equals(Build.MODEL) || PocBridgeManager.isDmrDevice(BaseApplication.getContext());
    }

    /**
     * 是否通过写节点控制LED
     *
     * @return
     */
    public static boolean isControlLedByWriteNode() {
        // T192 phones qualify only when they are not new T522A phones.
        return (T192ReceiverManager.isT192Phone() && !T192ReceiverManager.isNewT522APhone()) || T60ReceiverManager.isT60Phone() || M20ReceiverManager.isM20Phone() || GlobalReceiverManager.isSJ1Phone()||T199CReceiverManager.isT199CPhone();
    }


    /**
     * 是否需要在低电量时控制LED
     *
     * @return
     */
    public static boolean isLowPowerControllLed() {
        // Includes everything isControlLedByWriteNode accepts; P14 phones qualify only when they
        // are not the EM30 variant, and one exact Build.MODEL string is added.
        return isControlLedByWriteNode() || T199CReceiverManager.isT199CPhone() || T60ReceiverManager.isT60Phone() || P23ReceiverManager.isP23Phone() || (P14ReceiverManager.isP14Phone() && !P14ReceiverManager.isP14EM30Phone()) || GlobalReceiverManager.isSJ1Phone() || QxReceiverManager.isQxPhone() || "SOTEN_XL01A".equals(Build.MODEL);
    }

    /**
     * 无屏手机、368等机型，心跳默认使用偏中
     *
     * @return
     */
    public static boolean isDefMidHeartBeat() {
        // Java binds && tighter than ||, so each channel exclusion applies only to the model check
        // just before it: T292YL, T292_HT10 and ZRK_T292 lose the mid heart beat on "170.081",
        // while screenless, T368, P23 and HX88S_ZRK devices keep it on any channel. Unlike
        // needChangeInstallPath, HX88S_ZRK is matched case-sensitively here.
        return isNoscreen() || isT368Phone() || P23ReceiverManager.isP23Phone() || T292ReceiverManager.isT292YLPhone() &&!"170.081".equals(GlobalDefine.getChannel())
                || "T292_HT10".equals(Build.MODEL) && !"170.081".equals(GlobalDefine.getChannel())
                || "ZRK_T292".equals(Build.DEVICE)  &&!"170.081".equals(GlobalDefine.getChannel())
                || "HX88S_ZRK".equals(Build.DEVICE);
    }

    /**
     * 省电模式是否默认打开
     * @return
     */
    public static boolean isDefOpenSavaPower(){
        // Power saving defaults on only for T292YL phones outside channel "170.081".
        return T292ReceiverManager.isT292YLPhone() && !"170.081".equals(GlobalDefine.getChannel());
    }

    /**
     * 退出登录是否需要密码
     *
     * @return
     */
    public static boolean isNeedPswLogout() {
        // Requires both a matching device (T320 model or car platform) and the exact "170.081"
        // channel; the "_udp" variant does not qualify.
        return ("T320".equals(Build.MODEL) || CarReceiverManager.isCarPlatform()) && "170.081".equals(GlobalDefine.getChannel());
    }


    /**
     * 是否需要关闭提示音
     *
     * @return
     */
    public static boolean isNeedClosePromptTone() {
        return T199CReceiverManager.isT199CPhone() || GlobalReceiverManager.isM20EM30() || GlobalReceiverManager.isM21PM1Phone() || M20ReceiverManager.isM20Phone() || GlobalReceiverManager.isSJ1Phone() || P14ReceiverManager.isP14Phone();
    }

    /**
     * 是否展示自定义键盘
     *
     * @return
     */
    public static boolean isShowCustKeyboard() {
        // A width or height of 0 is treated as unknown and counts as small; otherwise the keyboard
        // needs a width below 720 or a height below 1080. For example, 720x1280 fails the size
        // test and 480x854 passes it; the screenless, P177-class, blue-UI and AbellDigiX
        // exclusions apply in both cases.
        return !isNoscreen() && ((GlobalDefine.mDeviceWidth == 0 || GlobalDefine.mDeviceHeight == 0) || (GlobalDefine.mDeviceWidth < 720 || GlobalDefine.mDeviceHeight < 1080)) && !isP177Phone() && !isBlueUiVersion() && !T292HT10ReceiverManager.isAbellDigiX();
    }

    /**
     *是否是方向键机型
     * @return
     */
    public static boolean isDirKeyMechine() {
        return P23ReceiverManager.isP23Phone();
    }

    /**
     * 是否展示第一个实时监听列表
     * @return
     */
    public static boolean isShowRunFrontItem() {
        // Hidden on screenless, P177-class and blue-UI channel builds.
        return !isNoscreen() && !isP177Phone() && !isBlueUiVersion();
    }

    /**
     * 是否不允许返回系统启动器
     * @return
     */
    public static boolean disAllowBackSysLauncher() {
        return T292HT10ReceiverManager.isHFPhone() || ZTEe320ReceiverManager.isE320() || GlobalReceiverManager.isM20EM30();
    }

    /**
     * 是否展示pttlock锁屏
     * @return
     */
    public static boolean showPttLockScreen() {
        // Reads live state: it turns false once RemoteCtrlManager reports a remote stop or remote
        // dead state or the SIP login is not valid, so callers see changes only by calling again.
        return !RemoteCtrlManager.getInstance().hadRemoteStop() && !RemoteCtrlManager.getInstance().hadRemoteDead() && SipLoginAccountInfo.isValid() && !isNoscreen() && !isP177Phone()&&!CarReceiverManager.isCarPlatform()&&!isZhiFaYiDevice() && !GatewayReceiverManager.isGatewayPhone();
    }

    /**
     * 是否支持自动旋转方向
     * @return
     */
    public static boolean isSupportAutoOrientation() {
        return P26ReceiverManager.isP26Phone() || P23ReceiverManager.isP23Phone();
    }

    /**
     * 是否不允许展示自定义sos
     * @return
     */
    public static boolean disAllowDisplayCusSos() {
        // Custom SOS is disallowed on DMR devices detected through PocBridgeManager, which needs
        // the application context, as well as on screenless, P177-class, gateway and listed
        // models.
        return CarReceiverManager.isCarPlatform() || P23ReceiverManager.isP23Phone() || PocBridgeManager.isDmrDevice(BaseApplication.getContext()) || isNoscreen() || isP177Phone() || P26ReceiverManager.isP26Phone()||GatewayReceiverManager.isGatewayPhone();
    }

    /**
     * 用于控制是否全屏
     * @return
     */
    public static boolean isHoriFullScreen() {
        return P14ReceiverManager.isP14EM30Phone()|| GlobalReceiverManager.isP29Phone()   || GlobalReceiverManager.isSJ1Phone();
    }


    /**
     * 是否不显示通知
     * @return
     */
    public static boolean doNotDisplayNotification() {
        return P14ReceiverManager.isP14EM30Phone() || GlobalReceiverManager.isSJ1Phone();
    }


    /**
     * 是否对少数机型使用标准广播接收者
     * @return
     */
    public static boolean useGlobalBroadcast() {
        // Includes isMotoLexPhone, so any model starting with "LEX" uses the standard broadcast
        // receiver.
        return GlobalReceiverManager.isM20EM30() || GlobalReceiverManager.isPM1Phone() || GlobalReceiverManager.isSJ1Phone() || GlobalReceiverManager.isT310() || GlobalReceiverManager.isHuaBaoPhone() || GlobalReceiverManager.isP29Phone()||isMotoLexPhone();
    }


    /**
     * 获取短按sos配置
     * @return
     */
    public static boolean applyShortSOS() {
        // Only the exact channel "170.32_1" applies short SOS.
        return "170.32_1".equals(GlobalDefine.getChannel());
    }

    /**
     * 若在无屏界面中是否展示呼吼权view
     * @return
     */
    public static boolean isShowPttInLockScreen() {
        return !P23ReceiverManager.isP23Phone() && !P26ReceiverManager.isP26Phone();
    }

    /**
     * 是否需要设置默认白名单
     *
     * @return
     */
    public static boolean needWhiteListPackage() {
        // Tied to isNoscreen: only devices with a screen get the default white list.
        return !isNoscreen();
    }

    /**
     * 判断是否为guardian车机
     *
     * @return
     */
    public static boolean isGuadianCar() {
        return "170.607".equals(GlobalDefine.getChannel());
    }

    /**
     * 不支持tts的机型
     *
     * @return
     */
    public static boolean isNotSuppoortTts() {
        return HyteraReceiverManager.isHyteraPNC380();
    }

    /**
     * 是否分辨率特殊处理,需要缩小一半
     *
     * @return
     */
    public static boolean needVideoScaleScreen180() {
        return I8ReceiverManager.isDSJPhone();
    }

    /**
     * 是否支持B04
     *
     * @return
     */
    public static boolean supportB04() {
        // Includes isT368Phone, so DMR devices reported by PocBridgeManager also count.
        return T320ReceiverManager.isT320Phone() || P23ReceiverManager.isP23Phone() || T192ReceiverManager.isP19Phone() || isT368Phone() || PD01ReceiverManager.isPD01Phone()||GlobalReceiverManager.isP29Phone();
    }


    /**
     * 是否不支持二维码登入
     *
     * @return
     */
    public static boolean notSupportQrLogin() {
        return CarReceiverManager.isTM9CarPlatform();
    }


    /**
     * 是否支持外置摄像头
     *
     * @return
     */
    public static boolean supportExternalCamera() {
        return CarReceiverManager.isCarPlatform();
    }


    /**
     * 是否为执法仪设备
     *
     * @return
     */
    public static boolean isZhiFaYiDevice() {
        // Combines three receiver-manager checks, one exact model string and the Tvz580 check;
        // showPttLockScreen, notSupportShowMap and notSupportMandown all reuse this result.
        return CL310ReceiverManager.isCL310APhone() || I9ReceiverManager.isI9Phone()||I8ReceiverManager.isI8Phone()||Build.MODEL.equals("DSJ-HECH6A1")||Tvz580ReceiverManager.isTvz580Phone();
    }

    /**
     * 是否使用铃声流播放提示音,而不是使用通話流
     *
     * @return
     */
    public static boolean useRingChannelPlayRing() {
        // On SDK 28 and later every device uses the ring stream; below it only the three listed
        // models do.
        return Build.VERSION.SDK_INT >= 28 || YMReceiverManager.isYM258Phone() || T196ReceiverManager.isT199Phone() || I9ReceiverManager.isI9Phone();
    }

    /**
     * 是否通过发送多频道来切换组模式
     *
     * @return
     */
    public static boolean speakSwitchGroupMode() {
        return P14ReceiverManager.isP14Phone();
    }


    public static boolean supportLoadVideoSoLib() {
        // P177-class devices are excluded unless they are M21PM1 phones; screenless devices and
        // any channel whose string contains "nv" are excluded too. For example, an M21PM1 phone
        // that isNoscreen rejects, on a channel without "nv", passes.
        return (!isP177Phone() || GlobalReceiverManager.isM21PM1Phone()) && !isNoscreen() && !GlobalDefine.getChannel().contains("nv");
    }


    /**
     * 长提示文件使用长提示音
     *
     * @return
     */
    public static boolean useLongToneFile() {
        return T196ReceiverManager.isT199Phone() || GlobalReceiverManager.isM21PM1Phone();
    }

    /**
     * 是否不允许删除组呼记录
     *
     * @return
     */
    public static boolean notAllowedDeleteGroupCallLog() {
        // Compares the running package name, so builds packaged under another application id allow
        // deletion.
        return "com.lordatia.iconvnet".equals(BaseApplication.getContext().getPackageName());
    }

    /**
     * 是否不支持查看地图
     *
     * @return
     */
    public static boolean notSupportShowMap() {
        // True, meaning the map is unavailable, whenever the function set denies location viewing,
        // even on devices not listed.
        return isP177Phone() || isNoscreen() || HyteraReceiverManager.isHytera() || !FunctionSetManager.canViewLocation()||isZhiFaYiDevice();
    }

    /**
     * 是否不支持mandown
     * @return
     */
    public static boolean notSupportMandown() {
        // T320 phones qualify only when they are not P28 phones; devices accepted by
        // isZhiFaYiDevice qualify unconditionally.
        return (T320ReceiverManager.isT320Phone()&&!T320ReceiverManager.isP28Phone())|| isZhiFaYiDevice();
    }

    public static boolean isMotoAppChannel(){
        return "170.moto_1".equals(GlobalDefine.getChannel());
    }


    public static boolean needNoiseReduce(){
        return P26ReceiverManager.isP26Phone();
    }


    public static boolean notSupportEarpiece(){
        return  CL310ReceiverManager.isCL310APhone();
    }


    /**
     * 是否使用udp线路
     * @return
     */
    public static boolean onlyUseUdpNet(){
        // Substring test, so any channel containing "udp", such as "170.081_udp", qualifies.
        return GlobalDefine.getChannel().contains("udp");
    }

    /**
     * 音乐播放时是否展示状态
     * @return
     */
    public static boolean showMediaStatusDef(){
        // Shown by default only on the "170.talkplus" channel or the Chaveirim channel.
        return "170.talkplus".equals(GlobalDefine.getChannel())||isChaveirimVersion();
    }



    /**
     * 是否不保存到多媒体目录
     * @return
     */
    public static boolean notSaveMediaFile(){
        return GlobalReceiverManager.isM21PM1Phone();
    }

    /**
     * 是否使用编码器旋钮来切换群组
     *
     * @return
     */
    public static boolean changeGroupByEncoder() {
        return T192ReceiverManager.isT192Phone() || T196ReceiverManager.isT199Phone() || T196ReceiverManager.isH200Phone() || T199CReceiverManager.isAboutT199Phone()|| T199CReceiverManager.isT199CPhone()|| T60ReceiverManager.isT60Phone()||T60ReceiverManager.isW60Phone();
    }


    /**
     * 是否展示数字键盘
     * @return
     */
    public static boolean showDialerKeyboard(){
        // The dialer keyboard is hidden on T310, T320, P28 and RG170 devices and shown on all
        // others.
        return !GlobalReceiverManager.isT310()&&!T320ReceiverManager.isT320Phone() && !T320ReceiverManager.isP28Phone()&&!RG170ReceiverManager.isRG170Phone();
    }


    public static boolean isGH820() {
        // Substring match, so model strings that merely contain "GH820" also qualify.
        return Build.MODEL.contains("GH820");
    }

    public static boolean isGH880() {
        return Build.MODEL.contains("GH880");
    }

    public static boolean useVoipCall(){
        // VoIP calling is used on every device except ZC-328.
        return !isZc328Phone();
    }


    public static boolean pocUseVoip(){
        return T320ReceiverManager.isP28Phone();
    }

    public static boolean setSpeechStreamMode(){
       return false;
    }

    public static boolean isPrevenLossPhone(){
        // "V6Pro" is matched as a substring; ZC-328 is matched through isZc328Phone ignoring case.
        return Build.MODEL.contains("V6Pro") || isZc328Phone();
    }

    public static boolean isZc328Phone(){
        return Build.MODEL.equalsIgnoreCase("ZC-328");
    }

    public static boolean isMotoLexPhone() {
        // The startsWith check already accepts both exact names, so any model beginning with "LEX"
        // qualifies.
        return Build.MODEL.equals("LEX L10ig") || Build.MODEL.equals("LEX755") || Build.MODEL.startsWith("LEX");
    }

    public static boolean canNotDrawOverlays(Context context) {
        // Below API 23 the overlay check is skipped and the method returns false; from API 23 it
        // returns true when Settings.canDrawOverlays reports no permission for the given context.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context);
    }

    public static boolean isChaveirimVersion(){
        return "170.chaveirim".equals(GlobalDefine.getChannel());
    }

    public static boolean isSaveRecord(){
        return true;
    }

    public static boolean canShowMessage(){
        // Messages are hidden on the Chaveirim channel and on YM258 phones.
        return !isChaveirimVersion()&&!YMReceiverManager.isYM258Phone();
    }

    public static boolean canShowGroupOnlineNum(){
        return !isChaveirimVersion();
    }

}
