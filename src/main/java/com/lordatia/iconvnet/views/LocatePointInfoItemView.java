/*
 * Settings-style row, configured from SettingsItemView attributes. The constructor copies header,
 * title, summary, value and action type into fields. init then inflates
 * locate_point_info_item_layout and binds its views, and initView turns the fields into
 * visibility. The action type string chooses the right-hand widget: an arrow, a checkbox, or
 * nothing. Public setters later override single parts, and most of them force that part visible.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;

public class LocatePointInfoItemView extends LinearLayout {
    private static final String TAG = "LocatePointInfoItemView";

    /**
     * These values are compared against the string read from the attributes; any other value hides
     * the right-hand widget.
     */
    private static final String ACTION_TYPE_NONE = "none";
    private static final String ACTION_TYPE_NEXT = "next";//右侧显示箭头
    private static final String ACTION_TYPE_CHECKBOX = "checkbox"; //右侧显示checkbox

    private ImageView mIconHeader;
    private TextView mTitleView;
    private TextView mSummaryView;
    private TextView mValueView;

    private RelativeLayout mWidgetLayout;
    private ImageView mArrowView; //右侧箭头
    private CheckBox mCheckbox; //右侧checkbox


    private boolean mHasHeader;
    private String mTitleText;
    private String mSummaryText;
    private String mValueText;
    private String mActionType; //右侧的样式类型

    public LocatePointInfoItemView(Context context) {
        this(context, null);
    }

    public LocatePointInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocatePointInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index into SettingsItemView, so the indices must match its
        // declared order. The header defaults to hidden, and absent strings come back null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView, defStyleAttr, 0);
        mHasHeader = a.getBoolean(1, false);

        mTitleText = a.getString(4);
        mSummaryText = a.getString(3);
        mValueText = a.getString(5);
        mActionType = a.getString(0);

        a.recycle();

        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View root = mInflater.inflate(R.layout.locate_point_info_item_layout, this, false);

        mIconHeader = root.findViewById(R.id.headerIcon);
        mTitleView = root.findViewById(R.id.viewTitle);
        mSummaryView = root.findViewById(R.id.viewSummary);
        mValueView = root.findViewById(R.id.viewValue);
        mWidgetLayout = root.findViewById(R.id.layoutWidget);
        mArrowView = root.findViewById(R.id.viewArrow);
        mCheckbox = root.findViewById(R.id.viewCheckbox);

        // This runs after every lookup and before addView, because it dereferences each bound
        // view.
        initView();

        addView(root);
    }

    private void initView() {
        if (mHasHeader) {//有头标
            mIconHeader.setVisibility(VISIBLE);
        } else {
            mIconHeader.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(mTitleText)) {//无标题
            mTitleView.setVisibility(GONE);
        } else {
            mTitleView.setVisibility(VISIBLE);
        }
        mTitleView.setText(mTitleText);

        if (TextUtils.isEmpty(mSummaryText)) {//无摘要
            mSummaryView.setVisibility(GONE);
        } else {
            mSummaryView.setVisibility(VISIBLE);
        }
        mSummaryView.setText(mSummaryText);

        if (TextUtils.isEmpty(mValueText)) {//无具体值
            mValueView.setVisibility(GONE);
        } else {
            mValueView.setVisibility(VISIBLE);
        }
        mValueView.setText(mValueText);

        // An empty value or none hides the whole widget area. For example, next shows the arrow
        // and hides the checkbox, checkbox does the reverse, and an unknown value such as "switch"
        // also hides the area.
        if (TextUtils.isEmpty(mActionType) || mActionType.equals(ACTION_TYPE_NONE)) {//未设置右侧样式类型或右侧样式类型为不显示
            mWidgetLayout.setVisibility(GONE);
        } else {
            mWidgetLayout.setVisibility(VISIBLE);
            if (mActionType.equals(ACTION_TYPE_NEXT)) {//右侧显示箭头
                mArrowView.setVisibility(VISIBLE);
                mCheckbox.setVisibility(GONE);
            } else if (mActionType.equals(ACTION_TYPE_CHECKBOX)) {//右侧显示checkbox
                mArrowView.setVisibility(GONE);
                mCheckbox.setVisibility(VISIBLE);
            } else {
                mWidgetLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the header even when the attributes hid it.
     */
    public void setHeaderIcon(Drawable drawable){
        mIconHeader.setVisibility(VISIBLE);
        mIconHeader.setImageDrawable(drawable);
    }

    public ImageView getHeaderView(){
        return mIconHeader;
    }

    /**
     * The title is always shown, even for an empty string, unlike setSummary, which hides on
     * empty.
     */
    public void setTitle(String title){
        mTitleView.setVisibility(VISIBLE);
        mTitleView.setText(title);
    }

    public void setSummary(String summary){
        mSummaryView.setVisibility(TextUtils.isEmpty(summary) ? GONE : VISIBLE);
        mSummaryView.setText(summary);
    }

    public void setValue(String value){
        mValueView.setVisibility(VISIBLE);
        mValueView.setText(value);
    }

    /**
     * Switches the right side to the checkbox. mWidgetLayout is left as the action type set it, so
     * the checkbox is only seen when that layout is visible.
     */
    public void setChecked(boolean checked){
        mCheckbox.setVisibility(VISIBLE);
        mArrowView.setVisibility(GONE);
        mCheckbox.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // mCheckbox is assigned only in init, so this check covers any call made before init has
        // run.
        if(mCheckbox != null){
            mCheckbox.setEnabled(enabled);
        }
    }

    /**
     * Reports the checkbox state whether or not it is currently shown.
     */
    public boolean isChecked(){
        return mCheckbox.isChecked();
    }

}
