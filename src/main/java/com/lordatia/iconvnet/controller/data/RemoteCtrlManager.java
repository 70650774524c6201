/*
 * Holds the server-issued remote-control switches and applies them on the device.
 * getResultRemoteAnalysis splits one packed long into fields, logs them and passes them to
 * setRemoteCtrlFunc. setRemoteCtrlFunc stores the fields, updates the debug-log and tone settings,
 * posts a VolEncryptBean event, pushes tones through MediaOp, and may open the pause screen.
 * Callers then query the fields through the boolean getters. The tone getters follow the server
 * bits only while the dynaFuncPriority bit is set; otherwise they read the user's stored
 * preferences. Most code reaches the fields through the lazily created singleton from getInstance.
 */
package com.lordatia.iconvnet.controller.data;

import com.lordatia.iconvnet.activity.PauseAccountActivity;
import com.lordatia.iconvnet.activity.WarningToneSettings;
import com.lordatia.iconvnet.bean.VolEncryptBean;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.OnMaxLogFrame;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class RemoteCtrlManager {

  /**
   * Each flag is 0 or 1 when filled by getResultRemoteAnalysis, groupMonitorWaitTime is 0–7 and
   * sosTxMode and sosRxMode are 0–3. All start at 0, so before any server word arrives every flag
   * check returns false and the tone checks fall back to stored preferences.
   */
  public int remoteDead = 0;
  public int remoteStop = 0;
  public int dynaFuncPriority = 0;
  public int prohibitSpeak = 0;
  public int prohibitListen = 0;
  public int fenceByMedia = 0;
  public int sosVibrator = 0;
  public int speakStartTone = 0;
  public int speakStopTone = 0;
  public int listenStartTone = 0;
  public int listenStopTone = 0;
  public int groupMonitorWaitTime = 0;
  public int sosTxMode = 0;
  public int sosRxMode = 0;
  public int volEncrypt = 0;
  public int isDebugMode = 0;
  public int broMaxVolume = 0;
  public int disableSet = 0;

  /**
   * Only the one-argument constructor sets uid, and getInstance uses the no-argument one, so the
   * singleton's uid stays 0.
   */
  public long uid;

  private static final String TAG = "RemoteCtrlManager";

  public RemoteCtrlManager() {
  }

  public RemoteCtrlManager(long _uid) {
    uid = _uid;
  }

  /**
   * Creation happens inside a class lock, so concurrent first calls share one instance; the read
   * for the return happens after the lock is released.
   */
  public static RemoteCtrlManager getInstance() {
    synchronized (RemoteCtrlManager.class) {
      if (sInstance == null) {
        sInstance = new RemoteCtrlManager();
      }
    }
    return sInstance;
  }

  /**
   * After this call the next getInstance builds a fresh object with every switch back at 0,
   * dropping any server settings received earlier.
   */
  public static void deInit() {
    if (sInstance != null) {

      sInstance = null;
    }
  }

  /**
   * Tests bit 8 of the uid, for example 0x100 gives true and 0xFF gives false.
   */
  public static boolean supportVideo(long uid) {
    return ((uid >> 8) & 0x1) > 0;
  }

  public void setRemoteCtrlFunc(int _remoteDead, int _remoteStop,
      int _dynaFuncPriority,
      int _prohibitSpeak, int _prohibitListen,
      int _fenceByMedia, int _sosRecMode,
      int _speakStartTone, int _speakStopTone,
      int _listenStartTone, int _listenStopTone,
      int groupMonitorWaitTime, int _sosTxMode, int _sosRxMode, int _isEncrypt,
      int _isDebugMode, int _broMaxVolume, int _disableSet) {

    // The fields are assigned first so that the settings updates, tone push and lock-screen check
    // below see the new values.
    remoteDead = _remoteDead;
    remoteStop = _remoteStop;
    dynaFuncPriority = _dynaFuncPriority;
    prohibitSpeak = _prohibitSpeak;
    prohibitListen = _prohibitListen;
    fenceByMedia = _fenceByMedia;
    // Bit 6 is passed in as _sosRecMode and kept as sosVibrator, which canSosVibrator reads.
    sosVibrator = _sosRecMode;
    speakStartTone = _speakStartTone;
    speakStopTone = _speakStopTone;
    listenStartTone = _listenStartTone;
    listenStopTone = _listenStopTone;
    this.groupMonitorWaitTime = groupMonitorWaitTime;
    sosTxMode = _sosTxMode;
    sosRxMode = _sosRxMode;
    volEncrypt = _isEncrypt;
    isDebugMode = _isDebugMode;
    broMaxVolume = _broMaxVolume;
    disableSet = _disableSet;

    // The saved debug mode is read before it is overwritten, so checkUploadLog runs only on an
    // on-to-off change. Saving first would make this test see the new value and skip it.
    if (SPSettingsUtils.loadDebugLogMode() && isDebugMode == 0) {
      OnMaxLogFrame.checkUploadLog(BaseApplication.getContext());
    }

    SPSettingsUtils.saveDebugLogMode(isDebugMode > 0);


    // When server settings take priority, the stored all-tones-off preference is cleared.
    if (dynaFuncPriority()) {
      SPSettingsUtils.saveAllOffTone(false);
    }
    // Subscribers receive an empty VolEncryptBean and must read isVolEncryptOn to learn the new
    // state.
    EventBus.getDefault().post(new VolEncryptBean());

    MediaOp.setAllToneToJni();
    // This static call checks the remoteDead and remoteStop values of the singleton returned by
    // getInstance, not necessarily of this object.
    startLockscreenActivityIfNeed();
    // 判断当前用户是不是停用
    ConferencesHolder.warnAccountStop(BaseApplication.getContext(), true);

  }

  /**
   * Bits 0–10 are single flags, bits 11–13 hold groupMonitorWaitTime, bits 14–15 sosTxMode, bits
   * 16–17 sosRxMode and bits 18–21 further single flags. Higher bits are ignored. Example: 0x4805
   * sets remoteDead=1, dynaFuncPriority=1, groupMonitorWaitTime=(0x4805>>11)&7=1 and sosTxMode=1,
   * with everything else 0.
   */
  public void getResultRemoteAnalysis(long remoteCtrlFunc) {
    int _remoteDead = (int) (remoteCtrlFunc & 0x1);
    int _remoteStop = (int) ((remoteCtrlFunc >> 1) & 0x1);
    int _dynaFuncPriority = (int) ((remoteCtrlFunc >> 2) & 0x1);
    int _prohibitSpeak = (int) ((remoteCtrlFunc >> 3) & 0x1);
    int _prohibitListen = (int) ((remoteCtrlFunc >> 4) & 0x1);
    int _fenceByMedia = (int) ((remoteCtrlFunc >> 5) & 0x1);
    int _sosRecMode = (int) ((remoteCtrlFunc >> 6) & 0x1);
    int _speakStartTone = (int) ((remoteCtrlFunc >> 7) & 0x1);
    int _speakStopTone = (int) ((remoteCtrlFunc >> 8) & 0x1);
    int _listenStartTone = (int) ((remoteCtrlFunc >> 9) & 0x1);
    int _listenStopTone = (int) ((remoteCtrlFunc >> 10) & 0x1);
    int _groupMonitorWaitTime = (int) ((remoteCtrlFunc >> 11) & 0x7);
    int _sosTxMode = (int) ((remoteCtrlFunc >> 14) & 0x3);
    int _sosRxMode = (int) ((remoteCtrlFunc >> 16) & 0x3);
    int _isEncrypt = (int) ((remoteCtrlFunc >> 18) & 0x1);
    int _isDebugMode = (int) ((remoteCtrlFunc >> 19) & 0x1);
    int _broMaxVolume = (int) ((remoteCtrlFunc >> 20) & 0x1);
    int _disableSet = (int) ((remoteCtrlFunc >> 21) & 0x1);


    Tracer.i(TAG, "remoteDead = " + _remoteDead + ", remoteStop = "
        + _remoteStop + ", dynaFuncPriority = " + _dynaFuncPriority
        + ", prohibitSpeak = " + _prohibitSpeak + ", prohibitListen = "
        + _prohibitListen + ", fenceByMedia = " + _fenceByMedia
        + ", sosRecMode = " + _sosRecMode + ", speakStartTone = "
        + _speakStartTone + ", speakStopTone = " + _speakStopTone
        + ", listenStartTone = " + _listenStartTone
        + ", listenStopTone = " + _listenStopTone
        + ", groupMonitorWaitTime = " + _groupMonitorWaitTime
        + ", sosTxMode = " + _sosTxMode + ", sosRxMode = " + _sosRxMode
        + ", isEncrypt = " + _isEncrypt
        + ", isDebugMode = " + _isDebugMode
        + ", broMaxVolume = " + _broMaxVolume
        + ", disableSet = " + _disableSet);

    setRemoteCtrlFunc(_remoteDead, _remoteStop, _dynaFuncPriority,
        _prohibitSpeak, _prohibitListen, _fenceByMedia, _sosRecMode,
        _speakStartTone, _speakStopTone, _listenStartTone,
        _listenStopTone, _groupMonitorWaitTime, _sosTxMode, _sosRxMode, _isEncrypt,
        _isDebugMode,
        _broMaxVolume,
        _disableSet);
  }

  public boolean hadRemoteDead() {
    return remoteDead > 0;
  }

  public boolean hadRemoteStop() {
    // Reads the singleton's remoteStop rather than this object's field.
    return getInstance().remoteStop > 0;
  }

  /**
   * 使用“动态功能”优先，优先读取服务器的设置
   *
   * @return
   */
  public boolean dynaFuncPriority() {
    return dynaFuncPriority > 0;
  }

  /**
   * 是否不允许发言
   *
   * @return
   */
  public boolean canProhibitSpeak() {
    return prohibitSpeak > 0;
  }

  /**
   * 是否不允许收听
   *
   * @return
   */
  public boolean canProhibitListen() {
    return prohibitListen > 0;
  }

  /**
   * 是否允许用不是对讲声音向服务器发请求
   *
   * @return
   */
  public boolean canFenceByMedia() {
    return fenceByMedia > 0;
  }

  /**
   * 是否接收SOS时震动
   *
   * @return
   */
  public boolean canSosVibrator() {
    return sosVibrator > 0;
  }

  /**
   * 接收广播音量是否最大化
   *
   * @return
   */
  public boolean setBroadcastMsgMaxVolume() {
    return broMaxVolume > 0;
  }

  /**
   * 是否关闭终端界面设置权限
   *
   * @return
   */
  public boolean disableTerminalSettings() {
    return disableSet > 0;
  }

  /**
   * 使用服务器设置发言开始提示音
   *
   * @return
   */
  public boolean canSpeakStartTone() {
    // The headset check comes first, so on models that need prompt tones closed, a plugged wired
    // headset mutes this tone even when the server enables it.
    if (ModelManager.isNeedClosePromptTone()
        && ConferencesHolder.isWireHeadsetOpen()) {
      return false;
    }
    if (dynaFuncPriority()) {
      return speakStartTone > 0;
    } else {
      // The WarningToneSettings default applies when the user has never saved this preference.
      return SPSettingsUtils.loadPttStartTone(WarningToneSettings.DEF_PTTSTART_TONE);
    }
  }

  /**
   * 使用服务器设置发言结束提示音
   *
   * @return
   */
  public boolean canSpeakStopTone() {
    if (dynaFuncPriority()) {
      // Reads the singleton's field while dynaFuncPriority() is evaluated on this object.
      return getInstance().speakStopTone > 0;
    } else {
      return SPSettingsUtils.loadPttEndTone(WarningToneSettings.DEF_PTTEND_TONE);
    }
  }

  /**
   * 使用服务器设置收听开始提示音
   *
   * @return
   */
  public boolean canListenStartTone() {
    if (dynaFuncPriority()) {
      return getInstance().listenStartTone > 0;
    } else {
      return SPSettingsUtils.loadListenStartTone(WarningToneSettings.DEF_LISTENSTART_TONE);
    }
  }

  /**
   * 使用服务器设置收听结束提示音
   *
   * @return
   */
  public boolean canListenStopTone() {
    if (dynaFuncPriority()) {
      return listenStopTone > 0;
    } else {
      return SPSettingsUtils.loadListenEndTone(WarningToneSettings.DEF_LISTENEND_TONE);
    }
  }

  public int getGroupMonitorWaitTime() {
    return groupMonitorWaitTime;
  }

  public int getSosTxMode() {
    return sosTxMode;
  }

  public boolean isVolEncryptOn() {
    return volEncrypt > 0;
  }

  /**
   * Both remoteDead and remoteStop lead to the same pause-account screen, which is started as a
   * new task from the application context.
   */
  public static void startLockscreenActivityIfNeed() {
    if (getInstance().hadRemoteDead() || getInstance().hadRemoteStop()) {
      PauseAccountActivity.launchActivityNewTask(BaseApplication.getContext());
    }
  }


  /**
   * Set lazily by getInstance and cleared by deInit.
   */
  private static RemoteCtrlManager sInstance;
}
