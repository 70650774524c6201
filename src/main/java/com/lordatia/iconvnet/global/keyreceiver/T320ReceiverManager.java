/*
 * Turns hardware key broadcasts from a few handset models into actions on the app's conference,
 * conversation and no-screen key controllers. onReceive first passes every intent to
 * BaseReceiverManager, then switches on the action. PTT down and up start and stop talk. Button 1
 * and button 2 (SOS) each arrive as down, longpress and up events, and a static flag per button
 * records whether a longpress fired since the last down, so the following up does not also run the
 * short-press path. Most key paths first ask KeyFunManager whether a custom function exists for
 * that key slot and stop if it does, otherwise running the built-in behaviour.
 */
package com.lordatia.iconvnet.global.keyreceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lordatia.bridge.PocBridgeManager;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.HelperHolder;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.controller.conference.ConversationsHolder;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyHolder;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.global.KeyFunManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.controller.media.MediaOp;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class T320ReceiverManager extends BaseReceiverManager {
    /**
     * System property key read by isP28Phone; its value is matched by prefix, not by equality.
     */
    private static final String Build_VERSION = "ro.build.display.id";
    public static final String T320_BUTTON1_DOWN = "android.intent.zrk.button1.down";
    public static final String T320_BUTTON1_UP = "android.intent.zrk.button1.up";
    public static final String T320_BUTTON1_LONGPRESS = "android.intent.zrk.button1.longpress";
    /**
     * Button 2 has two sets of action names; each pair shares a case below, so either spelling
     * triggers the same behaviour.
     */
    public static final String T320_BUTTON2_DOWN = "android.intent.action.SOS.down";
    public static final String T320_BUTTON2_UP = "android.intent.action.SOS.up";
    public static final String T320_BUTTON2_LONGPRESS = "android.intent.action.SOS.longpress";
    public static final String T320_BUTTON2_SHORTPRESS = "android.intent.action.SOS.shortpress";
    public static final String T320_BUTTON2_DOWN_2 = "android.intent.zrk.button2.down";
    public static final String T320_BUTTON2_UP_2 = "android.intent.zrk.button2.up";
    public static final String T320_BUTTON2_LONGPRESS_2 = "android.intent.zrk.button2.longpress";
    public static final String T320_BUTTON2_SHORTPRESS_2 = "android.intent.zrk.button2.shortpress";

    public static final String T320_PTT_DOWN = "android.intent.action.PTT.down";
    public static final String T320_PTT_UP = "android.intent.action.PTT.up";

    private static T320ReceiverManager sInstance;

    /**
     * Cleared on button 2 down and set on button 2 longpress, then read on up; this relies on the
     * order down, longpress, up within one press.
     */
    private static boolean isSosLongpress = false;//短按前调用了长按方法
    /**
     * Same down/longpress/up protocol as isSosLongpress, but for button 1.
     */
    private static boolean isBtn1Longpress = false;//短按前调用了长按方法

    /**
     * Lazily creates the shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static T320ReceiverManager getInstance() {
        if (sInstance == null) {
            sInstance = new T320ReceiverManager();
        }
        return sInstance;
    }

    /**
     * Exact, case-sensitive comparison of Build.MODEL against three model names.
     */
    public static boolean isT320Phone() {
        return "T320".equals(Build.MODEL) ||
                "ST-200R".equals(Build.MODEL) ||
                "ST-S200R".equals(Build.MODEL);
    }
    /**
     * True only when the model matches isT320Phone and the build display id starts with "PL20"; a
     * matching model with any other id prefix returns false.
     */
    public static boolean isP28Phone(){
        return isT320Phone() && Utils.getSystemProperty(Build_VERSION).startsWith("PL20");
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class sees every broadcast first; an intent with no action is then ignored.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case T320_BUTTON1_DOWN:
                // A fresh press clears the marker, so a longpress from an earlier press cannot
                // suppress this press's short-press handling.
                isBtn1Longpress = false;
                break;
            case T320_BUTTON1_LONGPRESS:
                // Marks this press as long, so the up event that follows skips the whole
                // short-press block.
                isBtn1Longpress = true;
                boolean f1Long = KeyFunManager.getInstance().checkKeyFunExist("f1_long");
                break;
            case T320_BUTTON1_UP:
                // The short-press path runs only when no longpress arrived between down and up.
                if (!isBtn1Longpress) {//短按
                    // Runs before any early return, so the base class sees every short press, even
                    // during a conversation.
                    checkToWriteCode();

                    if (ConversationsHolder.isOnConversation()) return;

                    Tracer.e("cyTest", "--- 收到播报历史语音记录的消息 ---");

                    if (ConversationsHolder.isOnConversation()) {
                        MediaOp.hangup();
                        return;
                    }

                    // When KeyFunManager reports an f1_short function, none of the built-in call
                    // or history actions below run.
                    boolean f1 = KeyFunManager.getInstance().checkKeyFunExist("f1_short");
                    if (f1) return;
                    //如果是Chaveirim版本,快捷键默认呼叫视频上传默认成员或调度
                    if (ModelManager.isChaveirimVersion()) {
                        // Picks the call target: the saved video-upload default member if it
                        // resolves, otherwise the first entry of the dispatcher list.
                        List<CompanyMember> temp = new ArrayList<>();
                        CompanyMember selectedUploadCompanyMember = GroupsHodler.getCompanyMember(SPSettingsUtils.loadVideoUpdloadDefaultMember());
                        if (selectedUploadCompanyMember != null) {
                            temp.add(selectedUploadCompanyMember);
                        } else {
                            List<CompanyMember> dispatchers = GroupsHodler.getDispatcherList();
                            if (dispatchers != null && dispatchers.size() > 0) {
                                CompanyMember dispatcher = dispatchers.get(0);
                                if (dispatcher != null) {
                                    temp.add(dispatcher);
                                    // If the first dispatcher is the logged-in account itself, the
                                    // method returns before placing a call, even though temp
                                    // already holds that dispatcher.
                                    if (dispatcher.getUid() == SipLoginAccountInfo.getUinNum()) {
                                        Tracer.i("cyTest", "can not call yourself.");
                                        return;
                                    }
                                }
                            }
                        }
                        // An empty temp means neither a default member nor a dispatcher was found,
                        // so it requests the dispatcher list and shows a toast instead of calling.
                        if (temp.size() > 0) {
                            ConversationsHolder.makeTempGroupCall(context, temp);
                        } else {
                            Tracer.i("cyTest", "without dispatcher.");
                            MediaOp.requestDispatcherList();
                            ToastUtils.getInstance(BaseApplication.getContext())
                                    .showToast(BaseApplication.getContext().getResources().getString(R.string.str_pls_add_dispatcher));
                        }
                        // This branch always returns, so the history playback below runs only when
                        // isChaveirimVersion is false.
                        return;
                    }

                    NoscreenKeyHolder.getInstance(context).playHistory();
                }
                break;
            case T320_PTT_DOWN:
                // Uses the same fixed 0 and "0" arguments as the PTT handling in the other key
                // receivers.
                ConferencesHolder.startPtt(context, 0, "0");
                break;
            case T320_PTT_UP:
                ConferencesHolder.stopPtt(context);
                break;
            case T320_BUTTON2_LONGPRESS:
            case T320_BUTTON2_LONGPRESS_2:
                // Set before the custom-function check, so the following up is suppressed even
                // when an f2_long function handles the press.
                isSosLongpress = true;
                boolean f2LongFun = KeyFunManager.getInstance().checkKeyFunExist("f2_long");
                if (f2LongFun) return;
                // The built-in long-press action sends SOS for the currently active conference id.
                HelperHolder.sendSOS(ConferencesHolder.getActivedConferenceID());
                break;
            // Short-press actions are accepted but ignored; short presses are acted on in the up
            // case instead.
            case T320_BUTTON2_SHORTPRESS:
            case T320_BUTTON2_SHORTPRESS_2:
                break;
            case T320_BUTTON2_DOWN:
            case T320_BUTTON2_DOWN_2:
                isSosLongpress = false;
                break;
            case T320_BUTTON2_UP:
            case T320_BUTTON2_UP_2:
                if (isSosLongpress) return;//长按触发了以后,短按不执行
                // Runs on every button 2 short press, before the f2_short lookup can return.
                checkToDebugMode(context);

                boolean f2 = KeyFunManager.getInstance().checkKeyFunExist("f2_short");
                if (f2) return;

                // On devices PocBridgeManager reports as DMR, each short press flips master mode:
                // if isPocMaster is true it sets false, and the reverse.
                if (PocBridgeManager.isDmrDevice(context)) {
                    PocBridgeManager.setMasterMode(!PocBridgeManager.isPocMaster());
                }
                break;
        }
    }
}
