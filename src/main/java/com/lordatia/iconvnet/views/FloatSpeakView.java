/*
 * Keeps one lazily created popup that stacks title rows vertically and shows them centred over an
 * activity's decor view. init must run before showInfo, which uses the activity, container and
 * popup that init creates. An empty title dismisses the popup instead of adding a row. Each
 * non-empty title appends a new inflated row, so rows build up until removed, for example with
 * removeFirstChild.
 */
package com.lordatia.iconvnet.views;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

public class FloatSpeakView {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static FloatSpeakView mInstance;
    private AppCompatActivity mActivity;
    private PopupWindow mPopWindowInfo; // 显示信息的悬浮窗
    private LinearLayout mPopViewInfo; // 小窗口视图

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public static FloatSpeakView getInstance() {
        if (mInstance == null) {
            mInstance = new FloatSpeakView();
        }
        return mInstance;
    }

    public void init(AppCompatActivity activity) {
        mActivity = activity;
        mPopViewInfo = new LinearLayout(activity);
        mPopViewInfo.setOrientation(LinearLayout.VERTICAL);
        // Not focusable, so showing it does not take input focus from the activity.
        mPopWindowInfo = new PopupWindow(mPopViewInfo, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public void showInfo(String title) {
        if (TextUtils.isEmpty(title)) {
            if (mPopWindowInfo.isShowing()) {
                mPopWindowInfo.dismiss();
                Tracer.i("FloatSpeakView", "隐藏对讲弹框。");
            }
            return;
        }
        // With a null root, the layout_* attributes on the row's root are not applied.
        View titleView = LayoutInflater.from(mActivity).inflate(R.layout.view_float_speak_layout, null);
        TextView tv = (TextView) titleView.findViewById(R.id.tv_title);
        tv.setText(title);
        mPopViewInfo.addView(titleView);

        Tracer.i("FloatSpeakView", "显示对讲弹框。info： " + title);

        mPopWindowInfo.setContentView(mPopViewInfo);
        // A fixed 300×300 pixel size replaces the WRAP_CONTENT given in init.
        mPopWindowInfo.setWidth(300);
        mPopWindowInfo.setHeight(300);

        // Any exception while showing is logged by its message and not passed to the caller.
        try {
            mPopWindowInfo.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);
        } catch (Exception e) {
            Tracer.e("showInfo", e.getMessage());
        }
    }

    /**
     * Removes the oldest row at index 0, and does nothing when the group is empty.
     */
    public static void removeFirstChild(ViewGroup viewGroup) {
        if (viewGroup.getChildCount() > 0)
            viewGroup.removeViewAt(0);
    }

}
