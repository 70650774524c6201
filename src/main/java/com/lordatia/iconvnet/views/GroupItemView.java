/*
 * Builds a list row for a group from XML attributes. The three-argument constructor copies header,
 * title, summary, icon and divider settings into fields, inflates item_groups_layout, then applies
 * those fields once the child views are bound. The other constructors delegate to it, so all setup
 * happens there. After construction only the header image can change, through setHeaderIcon.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.zenbeza.tracer.Tracer;

public class GroupItemView extends RelativeLayout {
    private static final String TAG = "GroupItemView";

    private View mDividerView;
    private ImageView mHeaderView;
    private ImageView mIvSummary;
    private ImageView mIvAction;
    private TextView mTitleView;
    private TextView mSummaryview;

    private int mHeaderRes;
    private boolean mShowHeader;
    private String mTitleText;
    private String mSummary;
    private boolean mShowIvSummary;
    private boolean mShowIvAction;
    private boolean mShowDivider;

    public GroupItemView(Context context) {
        this(context, null);
        // Runs after the delegated constructors return, so on this path the traces appear in the
        // order GroupItemView3, GroupItemView2, GroupItemView1.
        Tracer.i(TAG, "GroupItemView1;");
    }

    public GroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Tracer.i(TAG, "GroupItemView2;");
    }

    public GroupItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Tracer.i(TAG, "GroupItemView3;");

        // Attributes are read by raw index into the styleable array, so each index must stay in
        // step with the declared attribute order. Header and divider default to shown, both icons
        // default to hidden, and a missing header resource defaults to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupItemViewStyle, defStyle, 0);
        mHeaderRes = a.getResourceId(2, 0);
        mShowHeader = a.getBoolean(4, true);

        mTitleText = a.getString(1);
        mSummary = a.getString(0);

        mShowIvSummary = a.getBoolean(6, false);
        mShowIvAction = a.getBoolean(5, false);

        mShowDivider = a.getBoolean(3, true);

        Tracer.i(TAG, "mHeaderRes: " + mHeaderRes + " mShowHeader: " + mShowHeader + " mTitleText: " + mTitleText);
        // This runs only after every value has been copied into fields, because the array must not
        // be read once recycled.
        a.recycle();

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout is inflated without attaching so its views can be bound first; addView then
        // nests its root inside this RelativeLayout.
        View root = mInflater.inflate(R.layout.item_groups_layout, this, false);
        this.mHeaderView = root.findViewById(R.id.viewHeader);
        this.mTitleView = root.findViewById(R.id.viewGroupName);
        this.mSummaryview = root.findViewById(R.id.viewSummary);
        this.mIvSummary = root.findViewById(R.id.ivSummary);
        this.mIvAction = root.findViewById(R.id.ivAction);
        this.mDividerView = root.findViewById(R.id.viewDivider);
        // This must follow the lookups above, because it dereferences every child view field.
        initVisibility();

        addView(root);
    }

    private void initVisibility() {
        this.mHeaderView.setVisibility(mShowHeader ? VISIBLE : GONE);
        // A value of 0 means no header resource was given, so the layout's own image is kept.
        if (mHeaderRes != 0) {
            this.mHeaderView.setImageResource(mHeaderRes);
        }
        this.mTitleView.setVisibility(TextUtils.isEmpty(mTitleText) ? GONE : VISIBLE);
        this.mTitleView.setText(mTitleText == null ? "" : mTitleText);
        this.mSummaryview.setVisibility(TextUtils.isEmpty(mSummary) ? GONE : VISIBLE);
        this.mSummaryview.setText(mSummary == null ? "" : mSummary);
        this.mIvSummary.setVisibility(mShowIvSummary ? VISIBLE : GONE);
        this.mIvAction.setVisibility(mShowIvAction ? VISIBLE : GONE);
        this.mDividerView.setVisibility(mShowDivider ? VISIBLE : GONE);
    }

    /**
     * Only the image changes; visibility stays as the attributes set it, so a hidden header keeps
     * the new icon out of sight.
     */
    public void setHeaderIcon(int resId){
        if(mHeaderView != null){
            mHeaderView.setImageResource(resId);
        }
    }
}
