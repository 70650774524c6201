/*
 * Builds one row of a settings screen from XML attributes: an optional header icon, title, summary
 * and value text, plus at most one trailing widget (arrow, scan icon or checkbox). The constructor
 * reads the attributes into fields, init picks a device-specific layout and caches its child
 * views, and initView turns the fields into visibilities. The public setters then change single
 * parts afterwards and rely on init having run. Checkbox state is written and read through
 * setChecked and isChecked.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.keyreceiver.CL310ReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.GlobalReceiverManager;
import com.lordatia.iconvnet.global.keyreceiver.I9ReceiverManager;

public class SettingsItemView extends LinearLayout {
	private static final String TAG = "SettingsItemView";
	private static final String ACTION_TYPE_NONE = "none";
	private static final String ACTION_TYPE_NEXT = "next";
	private static final String ACTION_TYPE_SCAN = "scan";
	private static final String ACTION_TYPE_CHECKBOX = "checkbox";

	private boolean mHasHeader;
	private int mIconRes;
	private String mTitleText;
	private String mSummaryText;
	private String mValueText;

	private String mActionType;

	private RelativeLayout mWidgetLayout;
	private ImageView mIconHeader;
	private TextView mTitleView;
	private TextView mSummaryView;
	private TextView mValueView;

	private ImageView mArrowView;
	private ImageView mScanView;
	private CheckBox mCheckbox;

	public SettingsItemView(Context context) {
		this(context, null);
	}

	public SettingsItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// defStyle is passed as the default style attribute and 0 as the default style resource;
		// attributes left out give false, 0 or null.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SettingsItemView, defStyle, 0);
		mHasHeader = a.getBoolean(R.styleable.SettingsItemView_hasHeader, false);
		mIconRes = a.getResourceId(R.styleable.SettingsItemView_headerIcon, 0);
		mTitleText = a.getString(R.styleable.SettingsItemView_itemTitle);
		mSummaryText = a.getString(R.styleable.SettingsItemView_itemSummary);
		mValueText = a.getString(R.styleable.SettingsItemView_itemValue);
		mActionType = a.getString(R.styleable.SettingsItemView_action);
		// The values are already copied into fields, so the array can be recycled before init uses
		// them.
		a.recycle();

		init(context);
	}

	private void init(Context context) {
		View v;
		// The checks run in order, so a device matching more than one test gets the first matching
		// layout; each layout is expected to contain the ids looked up below, since initView uses
		// them without null checks.
		if (I9ReceiverManager.isI9Phone()) { // I9专用布局
			v = LayoutInflater.from(context).inflate(
					R.layout.settings_item_layout_for_i9, this, false);
		} else if (CL310ReceiverManager.isCL310APhone()) { // CL310专用布局
			v = LayoutInflater.from(context).inflate(
					R.layout.settings_item_layout_for_cl310, this, false);
		} else if (GlobalReceiverManager.isPM1Phone()) { // PM1专用布局
			v = LayoutInflater.from(context).inflate(
					R.layout.settings_item_layout_for_pm1, this, false);
		} else {
			v = LayoutInflater.from(context).inflate(
					R.layout.settings_item_layout, this, false);
		}

		mIconHeader = (ImageView) v.findViewById(R.id.headerIcon);
		mTitleView = (TextView) v.findViewById(R.id.viewTitle);
		mSummaryView = (TextView) v.findViewById(R.id.viewSummary);
		mValueView = (TextView) v.findViewById(R.id.viewValue);

		mWidgetLayout = (RelativeLayout) v.findViewById(R.id.layoutWidget);

		mArrowView = (ImageView) v.findViewById(R.id.viewArrow);
		mScanView = (ImageView) v.findViewById(R.id.viewScan);
		mCheckbox = (CheckBox) v.findViewById(R.id.viewCheckbox);

		initView();

		// Inflating with this as parent but attachToRoot false gives v layout params from this
		// view, and addView then attaches it.
		addView(v);
	}

	private void initView() {

		// With an icon resource the icon keeps the layout's own visibility; hasHeader only decides
		// visibility when no resource is given.
		if (mIconRes != 0) {
			mIconHeader.setImageResource(mIconRes);
		} else {
			mIconHeader.setVisibility(mHasHeader ? View.VISIBLE : View.GONE);
		}

		mTitleView.setVisibility(TextUtils.isEmpty(mTitleText) ? View.GONE
				: View.VISIBLE);
		mTitleView.setText(mTitleText);
		mSummaryView.setVisibility(TextUtils.isEmpty(mSummaryText) ? View.GONE
				: View.VISIBLE);
		mSummaryView.setText(mSummaryText);
		mValueView.setVisibility(TextUtils.isEmpty(mValueText) ? View.GONE
				: View.VISIBLE);
		mValueView.setText(mValueText);

		// PM1修改字体大小
		if (GlobalReceiverManager.isPM1Phone()) {
			mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
			mSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
			mValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
		}

		// A missing or "none" action hides the whole widget area, and an unknown value such as
		// "switch" hides it too, so one of arrow, scan or checkbox shows only for the three known
		// values.
		if (TextUtils.isEmpty(mActionType) || mActionType.equals(ACTION_TYPE_NONE)) {
			mWidgetLayout.setVisibility(View.GONE);
		} else {
			mWidgetLayout.setVisibility(View.VISIBLE);
			if (mActionType.equals(ACTION_TYPE_NEXT)) {
				mArrowView.setVisibility(View.VISIBLE);
				mScanView.setVisibility(View.GONE);
				mCheckbox.setVisibility(View.GONE);
			} else if (mActionType.equals(ACTION_TYPE_SCAN)) {
				mArrowView.setVisibility(View.GONE);
				mScanView.setVisibility(View.VISIBLE);
				mCheckbox.setVisibility(View.GONE);
			}  else if (mActionType.equals(ACTION_TYPE_CHECKBOX)) {
				mArrowView.setVisibility(View.GONE);
				mScanView.setVisibility(View.GONE);
				mCheckbox.setVisibility(View.VISIBLE);
			} else {
				mWidgetLayout.setVisibility(View.GONE);
			}
		}

	}

	public void setHeaderIcon(Drawable drawable) {
		mIconHeader.setVisibility(View.VISIBLE);
		mIconHeader.setImageDrawable(drawable);
	}

	public void setScanIcon(Drawable drawable) {
		mScanView.setBackground(drawable);
	}

	public ImageView getHeaderView() {
		return mIconHeader;
	}

	/**
	 * Unlike setSummary, the title and value setters always show their view, even for an empty
	 * string.
	 */
	public void setTitle(String title) {
		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText(title);
	}

	public void setSummary(String summary) {
		mSummaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE
				: View.VISIBLE);
		mSummaryView.setText(summary);
	}

	public void setSummarySize(float textSize) {
		// The one-argument setTextSize takes scaled pixels (sp).
		mSummaryView.setTextSize(textSize);
	}

	public void setValue(String value) {
		mValueView.setVisibility(View.VISIBLE);
		mValueView.setText(value);
	}

	/**
	 * Leaves mWidgetLayout and the scan view unchanged, so the checkbox appears only when the
	 * row's action already made the widget area visible.
	 */
	public void setChecked(boolean checked) {
		mCheckbox.setVisibility(VISIBLE);
		mArrowView.setVisibility(GONE);
		mCheckbox.setChecked(checked);
		mCheckbox.isChecked();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// mCheckbox is only assigned in init, so the null check covers calls made before init has
		// run.
		if (mCheckbox != null)
			mCheckbox.setEnabled(enabled);
	}

	public boolean isChecked() {
		return mCheckbox.isChecked();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {

		// A null previous rect means focus did not come from a known on-screen area; only then
		// does the down-navigation sound play, before normal focus handling.
		if (gainFocus && previouslyFocusedRect == null) {
			playSoundEffect(SoundEffectConstants
					.getContantForFocusDirection(View.FOCUS_DOWN));
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

}
