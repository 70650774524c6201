/*
 * Base settings activity that makes the window full screen and title-less on P177 phones unless
 * isAbellDigiX is true. On E320 devices, while an active conference is neither talking nor
 * listening, it turns volume keys and key 266 into up, down and enter navigation presses.
 */
package com.lordatia.iconvnet.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.T292HT10ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class P177BaseSettingActivity extends FullScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are set before super.onCreate, because
        // requestWindowFeature must run before any content is added.
        if (ModelManager.isP177Phone() && !T292HT10ReceiverManager.isAbellDigiX()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);

    }


    @Override
    public boolean onKeyDown(int keydowncode, KeyEvent event) {
        if (ZTEe320ReceiverManager.isE320()) {
            Tracer.i("P177BaseSettingActivity","onKeyDown keycode = "+event.getKeyCode());
            Conference conference = ConferencesHolder.getActivedConference();
            // Remapping applies only while an active conference is idle; with no conference, or
            // during talk or listen, keys reach super unchanged.
            if (conference != null && !conference.isOnTalk()&& !conference.isOnListen()) {


                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        // The injected key takes the place of the original press, and returning
                        // true consumes the original.
                        StringUtil.sendKeyInstrumentaion(KeyEvent.KEYCODE_DPAD_UP);
                        return true;

                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        StringUtil.sendKeyInstrumentaion(KeyEvent.KEYCODE_DPAD_DOWN);
                        return true;

                    case 266:
                        StringUtil.sendKeyInstrumentaion(KeyEvent.KEYCODE_ENTER);
                        return true;

                    default:
                        break;
                }
            }
        }
        return super.onKeyDown(keydowncode, event);
    }
}
