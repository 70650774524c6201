/*
 * Decides once, in the constructor, whether to show a title view based on the device model. On a
 * matching device it adds a P14ConversationContentView as its child and stays visible. On any
 * other device it sets itself GONE. The check is not repeated, so the choice holds for the life of
 * the view.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.T60ReceiverManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表上侧标题文本，按设备型号显示
 */

public class ConversationContentView extends LinearLayout {

    public ConversationContentView(Context context) {
        this(context, null);
    }

    public ConversationContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        chooseTitleViewByModel(context);
    }


    /**
     * 根据设备型号 来选择自适应的标题文本显示，无匹配型号时隐藏
     *
     * @param context 上下文
     */
    private void chooseTitleViewByModel(Context context) {
        List<View> views = new ArrayList<>();
        final String deviceModel = Build.MODEL;
        // Exact match against three model strings, plus the checks from T60ReceiverManager and
        // GlobalReceiverManager.
        boolean isP14Phone = "T620".equals(deviceModel) || "T520".equals(deviceModel) || "P14-EM30".equals(deviceModel) ||
                T60ReceiverManager.isT60Phone() || GlobalReceiverManager.isSJ1Phone();

        if (isP14Phone) {
            P14ConversationContentView p14ConversationContentView = new P14ConversationContentView(context);
            views.add(p14ConversationContentView);
        }
        // With no match the layout is GONE and takes no space. Each added child gets wrap-content
        // size and weight 1, so children share any spare width or height equally.
        if (views.size() <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            for (View view : views) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                addView(view, layoutParams);
            }
        }
    }

}
