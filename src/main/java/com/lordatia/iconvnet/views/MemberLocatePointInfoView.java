/*
 * A LinearLayout panel that shows the location details of one member and tells a listener when its
 * close icon is tapped. init inflates the row layout once, keeps the rows, and adds the inflated
 * root as this view's child. updateInfoView fills the rows from a LocMemberInfo and can be called
 * again for a new point.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.mapdata.LocMemberInfo;
import com.zenbeza.string.StringUtil;

public class MemberLocatePointInfoView extends LinearLayout implements View.OnClickListener {

	private static final String TAG = MemberLocatePointInfoView.class.getSimpleName();
	/**
	 * One row per field, each filled through setValue in updateInfoView.
	 */
	private LocatePointInfoItemView mUserNameItem, mTimeItem, mLocateTypeItem, mAddressItem,
			mLocateSpeedItem, mLocateBearItem, mAltitudeItem, mScatleItem, mBatteryItem;
	private ImageView mIvCloseLocInfo;
	private ILocatePointInfoListener mListener;

	public interface ILocatePointInfoListener {
		void closeLocatePointInfoView();
	}

	public MemberLocatePointInfoView(Context context) {
		this(context, null);
	}

	public MemberLocatePointInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MemberLocatePointInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		// Inflated with attachToRoot false and added below with addView, so the layout's root
		// becomes this view's only child.
		View rootView = mLayoutInflater.inflate(R.layout.view_member_locate_point_info, this, false);
		mIvCloseLocInfo = (ImageView) rootView.findViewById(R.id.ivCloseLocInfo);
		mUserNameItem = (LocatePointInfoItemView) rootView.findViewById(R.id.userName);
		mTimeItem = (LocatePointInfoItemView) rootView.findViewById(R.id.locateTime);
		mLocateTypeItem = (LocatePointInfoItemView) rootView.findViewById(R.id.locateType);
		mAddressItem = (LocatePointInfoItemView) rootView.findViewById(R.id.locateAddress);
		mLocateSpeedItem = (LocatePointInfoItemView) rootView.findViewById(R.id.locateSpeed);
		mLocateBearItem = (LocatePointInfoItemView) rootView.findViewById(R.id.locatebear);
		mAltitudeItem = (LocatePointInfoItemView) rootView.findViewById(R.id.locateAltitude);
		mScatleItem = (LocatePointInfoItemView) rootView.findViewById(R.id.locateScattle);
		mBatteryItem = (LocatePointInfoItemView) rootView.findViewById(R.id.locateBattery);

		mIvCloseLocInfo.setOnClickListener(this);

		addView(rootView);
	}

	public void setLocatePointInfoListener(ILocatePointInfoListener listener) {
		this.mListener = listener;
	}

	public void updateInfoView(LocMemberInfo locMemberInfo) {
		mUserNameItem.setValue(locMemberInfo.name);
		// upTime is multiplied by 1000L, which converts seconds to milliseconds using long math so
		// large values cannot overflow int; e.g. 1500 becomes 1,500,000 ms.
		mTimeItem.setValue(StringUtil.formatGivenDate(locMemberInfo.upTime * 1000L));
		// locateType 0 selects the GPS label; any other value selects the non-GPS label.
		mLocateTypeItem.setValue(getContext().getString(
				locMemberInfo.locateType == 0 ? R.string.xml_map_locate_type_gps
						: R.string.xml_map_locate_type_not_gps));
		mAddressItem.setValue(locMemberInfo.upAdrress);
		// Speed, bearing and battery are shown as raw numbers with a unit appended.
		mLocateSpeedItem.setValue(locMemberInfo.locateSpeed + "km/h");
		mLocateBearItem.setValue(locMemberInfo.bearing + "°");
		mAltitudeItem.setValue(locMemberInfo.altitude
				+ getContext().getString(R.string.locate_altitude_unit));
		mScatleItem.setValue("" + locMemberInfo.scattle);
		mBatteryItem.setValue(locMemberInfo.battery + "%");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivCloseLocInfo:
				// With no listener set, the tap on the close icon does nothing.
				if (mListener != null) {
					mListener.closeLocatePointInfoView();
				}
				break;
			default:
				break;
		}
	}

}
