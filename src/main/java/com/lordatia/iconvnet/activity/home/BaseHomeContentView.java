/*
 * Hosts one device-specific home layout, chosen when the view is built, and passes activity-level
 * events down to it. Each constructor chains to the three-argument form, which calls init to pick
 * a child view by model or channel and attach it. Key, back, intent, resume and pause callbacks,
 * plus initContext, are then relayed to each entry in mViews, so the owning activity only talks to
 * this container. Key events stop at the first child that consumes them, while back presses reach
 * every child.
 */
package com.lordatia.iconvnet.activity.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.GatewayReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.lordatia.iconvnet.views.P14ContentView;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class BaseHomeContentView extends BaseLinearLayout {

    /**
     * Children that receive every relayed callback. init fills this list once, and its order is
     * the order in which key events are offered.
     */
    List<BaseLinearLayout> mViews = new ArrayList<>();

    public static final String EXTRA_PAGE_INDEX = "page_index";
    public static final String EXTRA_SHOW_MAP_BEAN = "show_map_bean";

    public BaseHomeContentView(Context context) {
        this(context, null);
    }

    public BaseHomeContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Tracer.d("BaseHomeContentView", "onKeyDown keyCode: " + keyCode);
        // The first child that returns true consumes the key, and later children never see it. The
        // framework default runs only if no child handles it.
        for (BaseLinearLayout baseLinearLayout : mViews) {
            if (baseLinearLayout.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Tracer.d("BaseHomeContentView", "onKeyUp keyCode: " + keyCode);
        // Works like onKeyDown: the first child that consumes the key ends the loop.
        for (BaseLinearLayout baseLinearLayout : mViews) {
            if (baseLinearLayout.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents, resume and pause are sent to every child, and there is no result to check.
        for (BaseLinearLayout baseLinearLayout : mViews) {
            baseLinearLayout.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        for (BaseLinearLayout baseLinearLayout : mViews) {
            baseLinearLayout.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BaseLinearLayout baseLinearLayout : mViews) {
            baseLinearLayout.onPause();
        }
    }

    // Picks the home content view matching the device model / channel.
    private void init(Context context) {
        // The branches are tested from top to bottom and the first match wins. A device on the
        // Moto channel that is also a P14 phone gets only the Moto view.
        if (ModelManager.isMotoAppChannel()){
            MotoHomeContentView motoHomeContentView = new MotoHomeContentView(context);
            mViews.add(motoHomeContentView);
        }else if(ModelManager.isP177Phone() &&!"170.021".equals(GlobalDefine.getChannel())) {
            P177HomeContentView p177HomeContentView = new P177HomeContentView(context);
            mViews.add(p177HomeContentView);
        }else if (P14ReceiverManager.isP14Phone()||T60ReceiverManager.isT60Phone()||GlobalReceiverManager.isSJ1Phone()||GlobalReceiverManager.isP29Phone()) {
            P14ContentView p14ContentView = new P14ContentView(context);
            mViews.add(p14ContentView);
        }else if (GatewayReceiverManager.isGatewayPhone()||GatewayReceiverManager.isDD02Phone()||GatewayReceiverManager.isTetraGatewayPhone()||GatewayReceiverManager.isCommonGateway()){
            GatewayHomeContentView gatewayHomeContentView = new GatewayHomeContentView(context);
            mViews.add(gatewayHomeContentView);
        } else {
            // The last fallback still splits on platform: car platforms get the car layout and
            // every other device gets the common one.
            if (ModelManager.isCarPlatform()) {
                CarHomeContentView carHomeContentView = new CarHomeContentView(context);
                mViews.add(carHomeContentView);
            } else {
                CommonHomeContentView commonHomeContentView = new CommonHomeContentView(context);
                mViews.add(commonHomeContentView);
            }
        }
        if (mViews.size() <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            for (View view : mViews) {
                // Each child gets MATCH_PARENT width and height, so it fills this layout.
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void initContext(AppCompatActivity context) {
        // This must run before any child relies on mHomeActivity, which stays null in
        // BaseLinearLayout until initContext is called.
        for (BaseLinearLayout baseLinearLayout : mViews) {
            baseLinearLayout.initContext(context);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean bool = false;
        // Unlike key events, this loop does not stop early, so every child sees the back press. It
        // returns true if at least one child handled it, and false when mViews is empty.
        for (BaseLinearLayout baseLinearLayout : mViews) {
            if (baseLinearLayout.onBackPressed()) {
                bool = true;
            }
        }
        return bool;
    }
}
