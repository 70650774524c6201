/*
 * A dialog pinned to the bottom of the screen that lists tappable text rows above an OK and a
 * Cancel button. The constructor inflates the layout and sizes the window to its content.
 * setContentDatas fills the row container. setPositiveButton and setNegativeButton each reveal
 * their button once a listener has been given. Each setter keeps its values in fields, and
 * initView passes those fields back through the same setters after inflating.
 */
package com.lordatia.iconvnet.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.utils.BottomDialogContentItem;

import java.util.ArrayList;
import java.util.List;

public class BottomSectionDialog extends Dialog {
    private static final String TAG = "BottomSectionDialog";
    private Button mBtnCancel;
    private Button mBtnOk;
    private LinearLayout mLlContent;
    private List<BottomDialogContentItem> mContentItems = new ArrayList<BottomDialogContentItem>();
    private android.view.View.OnClickListener mContentListener;
    private android.view.View.OnClickListener mPositiveListener;
    private android.view.View.OnClickListener mNegativeListener;
    private android.content.DialogInterface.OnDismissListener mDimissListener;
    private String mPositiveStr;
    private String mNegativeStr;
    private LayoutInflater mInflater;
    private View mViewLine;
    private Context mContext;

    public BottomSectionDialog(Context context, int themeResId) {
        super(context, R.style.BottomDialog);
        mContext = context;
        // The inflater is stored before initView runs, because setContentDatas builds no rows
        // while mInflater is null.
        mInflater = LayoutInflater.from(context);

        initView(context);

    }

    public BottomSectionDialog(Context context) {
        this(context, 0);

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_section_dialog, null);

        mBtnCancel = view.findViewById(R.id.dialogCancel);
        mBtnOk = view.findViewById(R.id.dialogOk);
        mViewLine = view.findViewById(R.id.view_line);
        mLlContent = view.findViewById(R.id.llContent);

        setContentView(view);


        setContentDatas(mContentItems, mContentListener);

        setPositiveButton(mPositiveStr, mPositiveListener);
        setNegativeButton(mNegativeStr, mNegativeListener);
        setDismissListener(mDimissListener);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // WRAP_CONTENT in both directions with BOTTOM gravity makes the window only as large as
        // the layout and keeps it against the bottom edge of the screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public void showDialog() {
        this.show();

    }

    /**
     * The items are copied into temp before mContentItems is cleared, so the call still works when
     * datas is mContentItems itself, as in initView; clearing first would empty the source. A null
     * or empty list leaves the current rows and items unchanged. The new listener is still stored,
     * but it only reaches rows built later.
     */
    public void setContentDatas(List<BottomDialogContentItem> datas, android.view.View.OnClickListener listener) {
        List<BottomDialogContentItem> temp = new ArrayList<BottomDialogContentItem>();
        mContentListener = listener;
        if (datas != null && datas.size() > 0) {
            temp.addAll(datas);
            mContentItems.clear();
            mContentItems.addAll(temp);
            // Rows can be built only once the inflater and container exist; until then the items
            // are just stored.
            if (mInflater == null) {
                return;
            }
            if (mLlContent == null) {
                return;
            }
            mLlContent.removeAllViews();
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLlContent.setLayoutParams(param);
            for (BottomDialogContentItem item : mContentItems) {
                View view = mInflater.inflate(R.layout.bottom_content_item, null);
                TextView tv = view.findViewById(R.id.content);
                tv.setText(item.title);
                // The row's tag carries its item, so the shared click listener can tell which item
                // was tapped through view.getTag().
                view.setTag(item);
                view.setOnClickListener(mContentListener);
                mLlContent.addView(view);
            }
        }
    }

    /**
     * A null listener leaves any listener already set on the dialog in place, while
     * mDimissListener becomes null.
     */
    public void setDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        if (listener != null) {
            setOnDismissListener(listener);
        }


        mDimissListener = listener;

    }

    /**
     * A null listener keeps the previously stored one, but the text is always stored. The button
     * is shown and relabelled only when a listener has been stored and the layout is inflated.
     * Returns this so calls can be chained.
     */
    public BottomSectionDialog setPositiveButton(String text, android.view.View.OnClickListener listener) {

        if (listener != null) {
            mPositiveListener = listener;
        }
        mPositiveStr = text;
        if (mPositiveListener != null && mBtnOk != null) {
            mBtnOk.setOnClickListener(listener);
            mBtnOk.setVisibility(View.VISIBLE);
            mBtnOk.setText(mPositiveStr);
            // The divider takes the other button's visibility, so it appears only when both
            // buttons are showing.
            mViewLine.setVisibility(mBtnCancel.getVisibility());
        }
        return this;
    }

    public BottomSectionDialog setNegativeButton(String text, android.view.View.OnClickListener listener) {

        if (listener != null) {
            mNegativeListener = listener;
        }
        mNegativeStr = text;
        if (mNegativeListener != null && mBtnCancel != null) {
            mBtnCancel.setOnClickListener(listener);
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnCancel.setText(mNegativeStr);
            mViewLine.setVisibility(mBtnOk.getVisibility());
        }
        return this;
    }


}
