/*
 * Builds a full-width bottom popup menu whose picture, video and record buttons all report to one
 * listener supplied by the caller, while the cancel button and touches above the menu panel
 * dismiss it. The type argument decides which buttons stay visible, and the constructor sets the
 * content view, size, focus, animation and dimmed background, so a caller only constructs it and
 * shows it.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lordatia.iconvnet.R;

public class SelectPopupwindow extends PopupWindow {
    private static final String TAG = "SelectPopupwindow";

    /**
     * Only TYPE_VIDEO and TYPE_IMAGE hide buttons in the constructor; TYPE_AUDIO or any other
     * value leaves all three choice buttons visible.
     */
    public static final int TYPE_VIDEO = 0;//视频
    public static final int TYPE_AUDIO = 1;//音频消息
    public static final int TYPE_IMAGE = 2;//图片消息

    private Button btnVideo,btnRecord,btnPic,btnCancel;
    private final View menuView;

    public SelectPopupwindow(Context context, View.OnClickListener itemsOnClick,int type) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.dialog_select, null);
        btnPic = (Button) menuView.findViewById(R.id.btn_select_pic);
        btnVideo = (Button) menuView.findViewById(R.id.btn_select_video);
        btnRecord = (Button) menuView.findViewById(R.id.btn_select_record);
        btnCancel = (Button) menuView.findViewById(R.id.btn_select_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The three choice buttons share one listener, so the caller tells them apart by the
        // clicked view's id; only cancel is handled here.
        btnPic.setOnClickListener(itemsOnClick);
        btnVideo.setOnClickListener(itemsOnClick);
        btnRecord.setOnClickListener(itemsOnClick);

        if(type == TYPE_VIDEO) {
            btnRecord.setVisibility(View.GONE);
        } else if(type == TYPE_IMAGE){
            btnRecord.setVisibility(View.GONE);
            btnVideo.setVisibility(View.GONE);
        }
        // 设置弹出窗体的View
        this.setContentView(menuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // menuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        menuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of ll_pop marks the panel edge: with a top of 400, a release at y = 350
                // dismisses and one at y = 450 does not.
                int height = menuView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view, including
                // touches that do not dismiss.
                return true;
            }
        });
    }
}
