/*
 * Full-screen, title-less message list screen that sets its action bar title, hides the edit icon
 * and links focus between the back icon and its neighbours by model. On E320 devices, while an
 * active conference is neither talking nor listening, volume up and down and key 266 are sent
 * again as up, down and enter, the same remap P177BaseSettingActivity performs. launchActivity
 * starts it in a new task or brings an existing instance forward.
 */
package com.lordatia.iconvnet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.conference.Conference;
import com.lordatia.iconvnet.controller.conference.ConferencesHolder;
import com.lordatia.iconvnet.global.keyreceiver.ZTEe320ReceiverManager;
import com.lordatia.iconvnet.views.GlobalActionbarView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

public class P177MessageListActivity extends AppCompatActivity {

    private static final String TAG = "P177MessageListActivity";
    private GlobalActionbarView mActionbar;
    private ImageView mIvEdit;
    private ImageView mIvBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The flags and the no-title feature are requested before super.onCreate and
        // setContentView, since requestWindowFeature must come before any content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p177_message_list);
        mActionbar = (GlobalActionbarView) findViewById(R.id.viewGlobalActionbar);
        mActionbar.setTitle(getString(R.string.navigation_message_item));

        // Both icons are looked up inside the action bar, which exists only after setContentView
        // above.
        mIvEdit = mActionbar.getIconById(R.id.ivEdit);
        mIvBack = mActionbar.getIconById(R.id.ivBack);
        mIvEdit.setVisibility(View.GONE);
        //配置按键
        if (!ZTEe320ReceiverManager.isE360()) {
            // Outside E360, focus moves down from back to the edit icon and up from edit to back;
            // on E360, down from back goes into the message list and up from the list returns to
            // back.
            mIvBack.setNextFocusDownId(R.id.ivEdit);
            mIvEdit.setNextFocusUpId(R.id.ivBack);
        } else {
            mIvBack.setNextFocusDownId(R.id.view_message_list);
            findViewById(R.id.view_message_list).setNextFocusUpId(R.id.ivBack);
        }
    }

    @Override
    public boolean onKeyDown(int keydowncode, KeyEvent event) {
        if (ZTEe320ReceiverManager.isE320()) {
            Tracer.i("P177MessageListActivity","onKeyDown keycode = "+event.getKeyCode());
            Conference conference = ConferencesHolder.getActivedConference();
            // Keys are remapped only for an idle active conference; otherwise they fall through to
            // super.
            if (conference != null && !conference.isOnTalk()&& !conference.isOnListen()) {


                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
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

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, P177MessageListActivity.class);
        // setPackage limits the intent to this app's own package.
        intent.setPackage(context.getPackageName());
        // setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // NEW_TASK lets a non-activity context start this screen, and REORDER_TO_FRONT brings an
        // existing instance forward instead of stacking a new one.
        context.startActivity(intent);
    }
}
