package com.lordatia.iconvnet.pd01.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.iconvnet.activity.home.BaseLinearLayout;
import com.lordatia.iconvnet.activity.home.CarHomeContentView;
import com.lordatia.iconvnet.activity.home.CommonHomeContentView;
import com.lordatia.iconvnet.activity.home.MotoHomeContentView;
import com.lordatia.iconvnet.activity.home.P177HomeContentView;
import com.lordatia.iconvnet.global.GlobalDefine;
import com.lordatia.iconvnet.global.ModelManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.P14ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.PD01ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;
import com.lordatia.iconvnet.views.P14ContentView;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;

public class PD01BaseHomeContentView extends BaseLinearLayout {
    public static final String EXTRA_PAGE_INDEX = "page_index";
    public static final String EXTRA_SHOW_MAP_BEAN = "show_map_bean";

    public PD01BaseHomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PD01BaseHomeContentView(Context context) {
        this(context, null);
    }

    public PD01BaseHomeContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Tracer.d(TAG, "onKeyDown keyCode: " + keyCode);
        for (BaseLinearLayout view : mViews) {
            if (view.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Tracer.d(TAG, "onKeyUp keyCode: " + keyCode);
        for (BaseLinearLayout view : mViews) {
            if (view.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (BaseLinearLayout view : mViews) {
            view.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        for (BaseLinearLayout view : mViews) {
            view.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BaseLinearLayout view : mViews) {
            view.onPause();
        }
    }

    private static final String TAG = "BaseHomeContentView";
    List<BaseLinearLayout> mViews = new ArrayList<>();

    private void init(Context context) {

        if (PD01ReceiverManager.isPD01Phone()) {
            PD01HomeContentView contentView = new PD01HomeContentView(context);
            mViews.add(contentView);
        }else if (ModelManager.isMotoAppChannel()) {
            MotoHomeContentView motoHomeContentView = new MotoHomeContentView(context);
            mViews.add(motoHomeContentView);
        } else if (ModelManager.isP177Phone() && !"170.021".equals(GlobalDefine.getChannel())) {
            P177HomeContentView p177HomeContentView = new P177HomeContentView(context);
            mViews.add(p177HomeContentView);
        } else if ((P14ReceiverManager.isP14Phone() || T60ReceiverManager.isT60Phone()
                || GlobalReceiverManager.isSJ1Phone() || GlobalReceiverManager.isP29Phone())) {
            P14ContentView contentView = new P14ContentView(context);
            mViews.add(contentView);
        }else {
            if (ModelManager.isCarPlatform()) {
                CarHomeContentView carHomeContentView = new CarHomeContentView(context);
                mViews.add(carHomeContentView);
            }else {
                CommonHomeContentView commonHomeContentView = new CommonHomeContentView(context);
                mViews.add(commonHomeContentView);
            }
        }

        if (mViews.size() <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            for (View view : mViews) {
                addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void initContext(AppCompatActivity homeActivity) {
        for (BaseLinearLayout view : mViews) {
            view.initContext(homeActivity);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean result = false;
        for (BaseLinearLayout view : mViews) {
            if (view.onBackPressed()) {
               result = true;
            }
        }
        return result;
    }
}
