/*
 * Records the chosen chat mode in NoscreenKeyManager.chatType. On the listed device models, or
 * when ModelManager reports a screenless build, it also speaks a prompt for the new mode through
 * SpeechMgr. It has a single static method and keeps no state of its own.
 */
package com.lordatia.iconvnet.controller.data;

import android.content.Context;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.conference.NoscreenKeyManager;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.SpeechMgr;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.M50ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P18ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.QxReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T192ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T196ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T199CReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;

public class PlayVoiceManager {

    public static void playChangeChatMode(Context context, NoscreenKeyManager.CHAT_TYPE chatMode) {
        boolean playSpeck = false;
        // Any one of these model checks enables the spoken prompt; on other devices the mode is
        // still stored, but nothing is played.
        if (P14ReceiverManager.isP14Phone()
                || GlobalReceiverManager.isSJ1Phone()
                || GlobalReceiverManager.isT310()
                || T196ReceiverManager.isT199Phone()
                || T192ReceiverManager.isT192Phone()
                || T192ReceiverManager.isP19Phone()
                || T292HT10ReceiverManager.isAbellDigiX()
                || P18ReceiverManager.isP18Phone()
                || QxReceiverManager.isQxPhone()
                || GlobalReceiverManager.isM20EM30()
                || T199CReceiverManager.isAboutT199Phone()
                || M50ReceiverManager.isM50Phone()
                || ModelManager.isNoscreen()) {
            playSpeck = true;
        }
        // The mode is stored before the prompt and whether or not a prompt plays, so code reading
        // chatType sees the new mode even when no speech is played.
        NoscreenKeyManager.chatType = chatMode;
        // 播报提示语音.
        if (playSpeck) {
            // CROWD plays the crowd-mode string; every other mode plays the person-mode string.
            if (chatMode == NoscreenKeyManager.CHAT_TYPE.CROWD) {
                SpeechMgr.getInstance(context).speakPowerLevelText(context.getString(R.string.change_crowd_type));
            } else {
                SpeechMgr.getInstance(context).speakPowerLevelText(context.getString(R.string.change_person_type));
            }
        }
    }

}
