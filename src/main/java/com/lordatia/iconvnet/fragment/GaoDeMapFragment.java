/*
 * Shows company members' positions and recorded tracks on an AMap map, grouping member markers
 * through ClusterOverlay while this class supplies the cluster icons, text colours and click
 * handling. Data arrives as EventBus events that are forwarded to the inherited mHandler, and
 * handleMessage does the map and view work. Member location results are clustered, route data goes
 * to showMemberRoute, and own-location fixes go to the bottom sheet. Markers carry "MODE:key"
 * snippets that the marker click listener parses back into either a live member position or a
 * stored route point, then shows details and starts a reverse geocode whose address comes back
 * through mHandler. The fields mPlayBackMemInfo and local_address are shared between the click
 * code and those asynchronous callbacks, and the MapView lifecycle is driven from the fragment's
 * own callbacks.
 */
package com.lordatia.iconvnet.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.bean.QueryStatus;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.data.GroupsHodler;
import com.lordatia.iconvnet.controller.mapdata.LocMemberInfo;
import com.lordatia.iconvnet.controller.mapdata.MapDataHolder;
import com.lordatia.iconvnet.controller.mapdata.MapMsgBean;
import com.lordatia.iconvnet.controller.mapdata.MemberRoute;
import com.lordatia.iconvnet.controller.mapdata.QueryMemberGpsTask;
import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;
import com.lordatia.iconvnet.database.entity.CompanyMember;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.location.cluster.ClusterClickListener;
import com.lordatia.iconvnet.location.cluster.ClusterItem;
import com.lordatia.iconvnet.location.cluster.ClusterOverlay;
import com.lordatia.iconvnet.location.cluster.ClusterRender;
import com.lordatia.iconvnet.location.cluster.RegionItem;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.ChooseMembersView;
import com.lordatia.iconvnet.views.map.BottomContentView;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Map fragment that also acts as the ClusterOverlay's renderer and cluster click listener, so
 * getDrawAble, getTextColor and onClick(Marker, List) are called back by the overlay.
 */
public class GaoDeMapFragment extends LocationFragment implements ClusterRender,ClusterClickListener {
	private static final String TAG = "GaoDeMapFragment";

	private MapView mMapView;
	private AMap mAMap;
	private BitmapDescriptor mRedBitmap;
	private BitmapDescriptor mBlueBitmap;
	private BitmapDescriptor mGrayBitmap;
	private ImageView mMarkerImageView;
	private ImageView mIvLocateBtn;
	private ImageView mIvZoomUp;
	private ImageView mIvZoomDown;
	/**
	 * Filled only when mShowMapBean.content is a String, with the two fixed points parsed in
	 * initMap.
	 */
	private List<LocMemberInfo> mShowLocList = new ArrayList<>();
	private Dialog mMemberDetailInfoDialog;
	/**
	 * Address view of the open member dialog; null while no dialog is shown, which the
	 * HANDLER_SHOW_LOCATE_ADDRESS case checks before writing.
	 */
	private TextView local_address = null;
	/**
	 * Playback point last tapped on a track; kept in a field so the reverse geocode callback in
	 * startGeocodeSearch can add its address afterwards.
	 */
	private LocMemberInfo mPlayBackMemInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tracer.i(TAG, "onCreate.mShowMapBean: " + mShowMapBean);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Tracer.i(TAG, "onCreateView.");
		View layout = inflater.inflate(R.layout.fragment_locate_content, container, false);
		mSheetContentView = (BottomContentView) layout.findViewById(R.id.bottomContent);
		mSheetContentView.setShowMapBean(mShowMapBean);
		mSheetContentView.setFocusMemberListener(this);

		mIvLocateBtn = (ImageView) layout.findViewById(R.id.btnLocation);
		mIvZoomUp = (ImageView) layout.findViewById(R.id.ivZoomUp);
		mIvZoomDown = (ImageView) layout.findViewById(R.id.ivZoomDown);
		// All three buttons go to onClick(View), which switches on the view id.
		mIvLocateBtn.setOnClickListener(this);
		mIvZoomDown.setOnClickListener(this);
		mIvZoomUp.setOnClickListener(this);

		mMapView = (MapView) layout.findViewById(R.id.mapView);
		// MapView.onCreate has to run before initMap, because initMap asks the view for its AMap.
		mMapView.onCreate(savedInstanceState);
		initMap();

		return layout;
	}

	/**
	 * Takes the AMap from the view, sets the start camera, installs the marker click parser and,
	 * for String content, draws the two given points instead of waiting for member data.
	 */
	private void initMap() {
		mAMap = mMapView.getMap();
		locateMySelf();
		mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Snippets are built as "MODE:key": addOverlay writes CUR_LOCATION plus the member
				// uin, and drawMemberRoute writes PLCAYBACK_TRACK plus the point's generalKey.
				// Markers without a colon are ignored here.
				String snippet = marker.getOptions().getSnippet();
				if (!TextUtils.isEmpty(snippet) && snippet.contains(":")) {
					String[] split = snippet.split(":");
					for (String s : split) {
						Tracer.w(TAG, s);
					}
					BottomContentView.SHOW_LOCATE_MODE locate_mode = BottomContentView.SHOW_LOCATE_MODE
							.valueOf(split[0]);
					if (BottomContentView.SHOW_LOCATE_MODE.CUR_LOCATION == locate_mode) {
						// Live position: the key is the uin, so the member's latest fix is looked
						// up, shown in the dialog, and the member is selected in the chooser only
						// if it is in that chooser's list.
						LocMemberInfo gpsInfoBean = MapDataHolder.getGpsInfoBean(Utils.string2Long(split[1]));
						showMemberDialog(gpsInfoBean);
						ChooseMembersView chooseMembersView = mSheetContentView.getChooseMembersView();
						CompanyMember companyMember = GroupsHodler.getCompanyMember(gpsInfoBean.uin);
						if (chooseMembersView != null && companyMember != null
								&& chooseMembersView.getAllMemberList().contains(companyMember)) {
							chooseMembersView.forceChooseMember(companyMember);
						}
						mSheetContentView.show();
					} else {
						// Track point: the key is the generalKey written by drawMemberRoute, so
						// the stored LocatePoint is fetched back by it.
						LocatePoint locatePoint = MapDataHolder.getRouteLocatePoint(split[1]);
						CompanyMember companyMember1 = GroupsHodler.getCompanyMember(locatePoint.uid);
						String memberName = null;
						if (companyMember1 == null) {
							// Members missing from the group holder are shown by their numeric
							// uid.
							memberName = locatePoint.uid + "";
						} else {
							memberName = companyMember1.getUserName();
						}
						int scattle = 0;
						float altitude = locatePoint.range;
						String locationStr = Integer.toBinaryString(locatePoint.location);
						String binaryScattle = "0";
						String binaryBattery = "0";
						int battery = 0;
						if (!TextUtils.isEmpty(locationStr)) {
							// Example: location 330 gives "101001010" (9 digits). The part before
							// the last 7 digits, "10", gives scattle 2. The last 7 digits,
							// "1001010", give battery 74. The lowest seven bits hold the
							// battery.
							if (locationStr.length() > 7) {
								binaryScattle = locationStr.substring(0, locationStr.length() - 7);
								binaryBattery = locationStr.substring(locationStr.length() - 7);
								scattle = Integer.valueOf(binaryScattle, 2);// 二进制转十进制
								battery = Integer.valueOf(binaryBattery, 2);
								Tracer.i(TAG, "binaryScattle: " + binaryScattle + " binaryBattery: " + binaryBattery);
							} else {
								// Seven binary digits or fewer hold only the battery, so scattle
								// stays 0; for example location 74 gives "1001010" and battery 74.
								battery = Integer.valueOf(locationStr, 2);
							}
							// Seven bits can reach 127, so readings above 100 are treated as
							// unknown and shown as 0.
							if (battery > 100) {
								battery = 0;
							}
						}

						// Stored coordinates are integers scaled by one million, so 116397128
						// becomes 116.397128 degrees.
						mPlayBackMemInfo = new LocMemberInfo((long) locatePoint.uid, memberName, (long) locatePoint.time, locatePoint.type, "",
								locatePoint.bd_longitude / (double) 1000000, locatePoint.bd_latitude / (double) 1000000);
						mPlayBackMemInfo.scattle = scattle;
						mPlayBackMemInfo.battery = battery;
						mPlayBackMemInfo.altitude = altitude;
						// The sheet is shown at once without an address; the geocode callback
						// fills upAdrress and refreshes the sheet when the reply arrives.
						startGeocodeSearch(locate_mode,mPlayBackMemInfo.uin,mPlayBackMemInfo.latitude,mPlayBackMemInfo.longitude);
						mSheetContentView.showMemberGpsInfoView(mPlayBackMemInfo);
					}
					Tracer.i(TAG, "snippet ； " + snippet);
				}
				// Returning false does not consume the click, so the map still applies its own
				// marker click handling.
				return false;
			}
		});

		// A String content means a fixed pair of points is to be shown instead of group members.
		if (mShowMapBean != null) {
			Object content = mShowMapBean.content;
			if (content instanceof String) {
				String loc = (String) content;
				Tracer.d(TAG, "content = " + loc);
				// Expected form is "a,b;c,d"; without a semicolon nothing is drawn, but the sheet
				// is still hidden below.
				if (loc.contains(";")) {
					String[] split = loc.split(";");
					String first = split[0];
					String second = split[1];
					String[] splitFirst = first.split(",");
					String[] splitSecond = second.split(",");

					LocMemberInfo gpsInfoBean = new LocMemberInfo(0L, "gps", 0L, 0, "",
							Double.parseDouble(splitFirst[1]), Double.parseDouble(splitFirst[0]));
					mShowLocList.add(gpsInfoBean);

					// The second pair is labelled with the logged-in account, whose uin string
					// must parse as a long.
					gpsInfoBean = new LocMemberInfo(Long.parseLong(SipLoginAccountInfo.getUin()),
							SipLoginAccountInfo.getUserName(), 0L, 0, "", Double.parseDouble(splitSecond[1]),
							Double.parseDouble(splitSecond[0]));
					mShowLocList.add(gpsInfoBean);

					// true moves the camera to the first point after dealClusterLocation reverses
					// the list, which is the account's own point.
					dealClusterLocation(mShowLocList,true);
				}
				mSheetContentView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Sets the camera to the last known position and configures, but keeps disabled, the map's own
	 * location layer; also run by the locate button.
	 */
	private void locateMySelf() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
		myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);

		// With fixed String content the own-location dot is turned off so only the given points
		// are marked.
		if (mShowMapBean != null && mShowMapBean.content instanceof String) {
			myLocationStyle.showMyLocation(false);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
		} else {
			myLocationStyle.showMyLocation(true);
		}
		mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
		mAMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
		// With no last known position the camera is left where it is.
		LatLng latLng = MyLocationManager.getInstance(getContext()).getLastLatLng();
		if (latLng != null) {
			CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, 16);
			mAMap.moveCamera(camera);
		}
		// Zooming goes through the custom ivZoomUp and ivZoomDown buttons instead of the built-in
		// controls.
		mAMap.getUiSettings().setZoomControlsEnabled(false);
	}

	@Override
	public void onResume() {
		Tracer.i(TAG, "onResume.");
		super.onResume();
		mMapView.onResume();
		// Unregistering first keeps repeated resumes from registering the fragment twice for
		// AMapLocation events.
		EventBus.getDefault().unregister(this, AMapLocation.class);
		EventBus.getDefault().register(this, AMapLocation.class);
	}

	@Override
	public void onPause() {
		Tracer.i(TAG, "onPause.");
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onDestroy() {
		Tracer.i(TAG, "onDestroy.");
		super.onDestroy();
		mMapView.onDestroy();
		EventBus.getDefault().unregister(this, AMapLocation.class);
	}

	/**
	 * Reverse-geocodes one point and stores the address on the matching LocMemberInfo, which is
	 * picked by mode because live and playback points live in different places.
	 */
	private void startGeocodeSearch(final BottomContentView.SHOW_LOCATE_MODE type,final long uid,final double latitude, final double longitude) {
		try {
			GeocodeSearch search = new GeocodeSearch(getContext());
			search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

				}

				@Override
				public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
					// Only a success code updates anything; on failure the sheet keeps showing no
					// address.
					if (i == AMapException.CODE_AMAP_SUCCESS) {
						RegeocodeAddress result = regeocodeResult.getRegeocodeAddress();
						String address = result.getFormatAddress();
						LocMemberInfo bean ;
						// Live points are looked up again by uid when the reply arrives, and
						// playback points use whatever mPlayBackMemInfo holds at that moment.
						if(type == BottomContentView.SHOW_LOCATE_MODE.CUR_LOCATION){
							bean = MapDataHolder.getGpsInfoBean(uid);
						}else {
							bean = mPlayBackMemInfo;
						}
						bean.upAdrress = address;
						final LocMemberInfo locMemberInfo = bean;
						// The callback is not assumed to be on the main thread, so the sheet
						// update is posted through mHandler.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mSheetContentView.updateMemberGpsInfo(locMemberInfo);
							}
						});
						String result_address = "地址为：" + result.getProvince() + result.getCountry() + "-- address: " + address;
						Tracer.i(TAG, result_address);
					}
				}
			});
			LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
			Tracer.i(TAG, latitude + "::" + longitude);
			// Searches within 200 metres of the point, with the coordinates taken as AMap
			// coordinates.
			RegeocodeQuery re_Coder = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
			search.getFromLocationAsyn(re_Coder);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * This builds a centred dialog sized to its content, showing name, time and fix type. It then
	 * starts a geocode whose address arrives through HANDLER_SHOW_LOCATE_ADDRESS. If the fragment is detached (no
	 * Context), nothing is shown.
	 */
	protected void showMemberDialog(LocMemberInfo locMemberInfo) {
		if(getContext()==null){return;}

		mMemberDetailInfoDialog = new Dialog(getContext(), R.style.CustomBaseDialog);
		mMemberDetailInfoDialog.setContentView(R.layout.dialog_member_loc_info);
		WindowManager.LayoutParams wAttr = mMemberDetailInfoDialog.getWindow().getAttributes();
		wAttr.gravity = Gravity.CENTER;
		wAttr.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		wAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mMemberDetailInfoDialog.onWindowAttributesChanged(wAttr);
		mMemberDetailInfoDialog.setCanceledOnTouchOutside(true);

		mMemberDetailInfoDialog.openOptionsMenu();
		mMemberDetailInfoDialog.onBackPressed();
		mMemberDetailInfoDialog.takeKeyEvents(true);
		mMemberDetailInfoDialog.show();

		TextView loc_member_name = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_member_name);
		TextView loc_time = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_time);
		TextView loc_type = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_type);
		local_address = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_address);
		loc_member_name.setText(locMemberInfo.name);
		// upTime is in seconds and formatGivenDate gets milliseconds, so 60 becomes 60000.
		loc_time.setText(StringUtil.formatGivenDate(locMemberInfo.upTime * 1000));
		// upType 0 is shown as a GPS fix; every other value uses the non-GPS text.
		if (0 == locMemberInfo.upType) {
			loc_type.setText(getResources().getString(R.string.xml_map_locate_type_gps));
		} else {
			loc_type.setText(getResources().getString(R.string.xml_map_locate_type_not_gps));
		}
		// Clearing local_address on dismiss makes a late HANDLER_SHOW_LOCATE_ADDRESS do nothing, instead of writing
		// into a closed dialog.
		mMemberDetailInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				local_address = null;
			}
		});

		try {
			GeocodeSearch search = new GeocodeSearch(getContext());
			search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

				}

				@Override
				public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
					if (i == AMapException.CODE_AMAP_SUCCESS) {
						RegeocodeAddress result = regeocodeResult.getRegeocodeAddress();
						String address = result.getFormatAddress();
						Message message = new Message();
						message.what = HANDLER_SHOW_LOCATE_ADDRESS;
						message.obj = address;
						// The address is sent as HANDLER_SHOW_LOCATE_ADDRESS with a 100 ms delay, not written to the
						// view here, because views may only be touched on the main thread.
						mHandler.sendMessageDelayed(message, 100);
						String result_address = "地址为：" + result.getProvince() + result.getCountry();
						Tracer.i(TAG, result_address);
					}
				}
			});
			LatLonPoint latLonPoint = new LatLonPoint(locMemberInfo.latitude, locMemberInfo.longitude);
			Tracer.i(TAG, locMemberInfo.latitude + "::" + locMemberInfo.longitude);
			RegeocodeQuery re_Coder = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
			search.getFromLocationAsyn(re_Coder);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears everything on the map and draws one marker and name label per member, red when its
	 * uin is in mChooseMemberGidList; optionally animates to the first member at zoom 16.
	 */
	private void showLocOverlay(List<LocMemberInfo> locMemberInfos,boolean isMoveToFirst) {
		if (mMapView == null || mAMap == null) {
			Tracer.i(TAG, "mMapView is null.");
			return;
		}
		mAMap.clear();
		if (locMemberInfos != null && locMemberInfos.size() > 0) {
			LocMemberInfo firstBean = locMemberInfos.get(0);
			if(isMoveToFirst){
				mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(firstBean.latitude, firstBean.longitude), 16));
			}
			for (LocMemberInfo memberInfo : locMemberInfos) {
				Tracer.i(TAG, "添加覆盖物，uid: " + memberInfo.uin + " lat: " + memberInfo.latitude + " lon: " + memberInfo.longitude);
				addOverlay(memberInfo, mChooseMemberGidList.contains(memberInfo.uin));
			}
		}
	}


	/**
	 * Builds the three marker icons lazily on first need and caches them in the Bitmap fields;
	 * later calls reuse them, so a changed dimension or drawable needs those fields reset.
	 */
	private void addOverlay(LocMemberInfo memberInfo, boolean isSelect) {
		if (mAMap == null) return;
		int iconWidth = (int) getResources().getDimension(R.dimen.map_marker_icon_width);
		int iconhight = (int) getResources().getDimension(R.dimen.map_marker_icon_height);
		// The selected icon is created on the first call whether or not this member is selected.
		if (mRedBitmap == null) {
			ImageView selectedView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_map_point_marker, null);
			selectedView.setImageResource(R.drawable.map_mark_bg_selected);
			selectedView.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconhight));
			mRedBitmap = BitmapDescriptorFactory.fromView(selectedView);
		}

		boolean onlineByUid = GroupsHodler.getInstance().isOnlineByUid(memberInfo.uin);
		// A view is inflated on every call even when the needed icon is already cached.
		ImageView markerView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_map_point_marker, null);
		if (onlineByUid) {
			if (mBlueBitmap == null) {
				markerView.setImageResource(R.drawable.map_mark_bg_nomal);
				markerView.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconhight));
				mBlueBitmap = BitmapDescriptorFactory.fromView(markerView);
			}
		} else {
			if (mGrayBitmap == null) {
				markerView.setImageResource(R.drawable.map_marker_bg_offline);
				markerView.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconhight));
				mGrayBitmap = BitmapDescriptorFactory.fromView(markerView);
			}
		}
		BitmapDescriptor bitmapDescriptor = null;
		// Selection outranks online state: a selected offline member still gets the red icon.
		if (isSelect) {
			bitmapDescriptor = mRedBitmap;
		} else {
			if (onlineByUid) {
				bitmapDescriptor = mBlueBitmap;
			} else {
				bitmapDescriptor = mGrayBitmap;
			}
		}
		LatLng loc = new LatLng(memberInfo.latitude, memberInfo.longitude);
		BottomContentView.SHOW_LOCATE_MODE locate_mode = BottomContentView.SHOW_LOCATE_MODE.CUR_LOCATION;
		// This snippet is what the marker click listener splits back into mode and uin.
		MarkerOptions markerOptions = new MarkerOptions().position(loc).icon(bitmapDescriptor).snippet(locate_mode.toString() + ":" + memberInfo.uin);
		markerOptions.visible(true);

		// The name is a separate text overlay at the same position, and its colour also follows
		// selection.
		TextOptions textOptions = new TextOptions()
				.position(loc)
				.text(memberInfo.name)
				.fontSize((int) getResources().getDimension(R.dimen.map_option_text_size))
				.fontColor(getResources().getColor(isSelect ? R.color.map_option_text_selected_color : R.color.map_option_text_color))
				.backgroundColor(android.R.color.transparent);
		markerOptions.infoWindowEnable(false);
		mAMap.addMarker(markerOptions);
		mAMap.addText(textOptions);
	}

	/**
	 * Adds one marker with the given drawable and snippet; unlike addOverlay it creates a new icon
	 * each time.
	 */
	private void addMaker(int res, LatLng loc, String doc) {
		if (mAMap == null) return;
		mMarkerImageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_map_point_marker, null);
		mMarkerImageView.setImageResource(res);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(mMarkerImageView);
		MarkerOptions markerOptions = new MarkerOptions().position(loc).icon(bitmapDescriptor).snippet(doc);
		markerOptions.visible(true);
		markerOptions.infoWindowEnable(false);
		mAMap.addMarker(markerOptions);
	}


	/**
	 * Draws a red polyline through the points and one marker per point whose snippet lets a tap
	 * find the stored LocatePoint; locatePoints is read by the same index as lines, so it needs at
	 * least as many entries.
	 */
	@Override
	protected void drawMemberRoute(List<LatLng> lines, List<LocatePoint> locatePoints) {
		// A track needs two or more points; shorter ones leave the map unchanged.
		if (lines == null ||lines.size()<=1) {
			Tracer.i(TAG,"此轨迹点数过少，不绘制。");
			return;
		}
		// Clearing first removes member markers and any earlier track before drawing.
		mAMap.clear();
		Tracer.i(TAG, "开始绘制轨迹，轨迹点数为：" + lines.size());
		mAMap.addPolyline(new PolylineOptions().addAll(lines)
				.width(5)
				.color(Color.RED));
		// With three points the icons are start, route point, end; the camera animates to the
		// first point at zoom 16.
		for (int i = 0; i < lines.size(); i++) {
			LocatePoint locatePoint = locatePoints.get(i);
			int iconId = R.drawable.ic_map_route_point;

			if (i == 0) {
				mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lines.get(0), 16));
				iconId = R.drawable.ic_map_route_start;
			} else if (i == lines.size() - 1) {
				iconId = R.drawable.ic_map_route_end;
			}
			String doc = BottomContentView.SHOW_LOCATE_MODE.PLCAYBACK_TRACK.toString() + ":" + locatePoint.generalKey();
			addMaker(iconId, lines.get(i), doc);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnLocation:
				locateMySelf();
				break;
			case R.id.ivZoomUp:
				mAMap.moveCamera(CameraUpdateFactory.zoomIn());
				break;
			case R.id.ivZoomDown:
				mAMap.moveCamera(CameraUpdateFactory.zoomOut());
				break;
		}
	}


	/**
	 * EventBus may deliver on another thread, so the bean is handed to mHandler and drawn in
	 * handleMessage.
	 */
	@Override
	public void onEvent(MapMsgBean mapMsgBean) {
		if (mapMsgBean != null) {
			mHandler.obtainMessage(HANDLER_SHOW_MEMBER_LOCATION, mapMsgBean).sendToTarget();
		}
	}

	public void onEvent(AMapLocation aMapLocation) {
		Tracer.d(TAG, "获取到自己的位置信息：" + aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
		// mHandler is checked because a fix can arrive while the fragment is being torn down.
		if(mHandler!=null) {
			mHandler.obtainMessage(HANDLER_GET_OWN_LOCATION, aMapLocation).sendToTarget();
		}
	}

	/**
	 * Runs the work for messages queued by the onEvent methods and the geocode callbacks, one case
	 * per HANDLER_ constant.
	 */
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			case HANDLER_SHOW_MEMBER_LOCATION:
				MapMsgBean mapMsgBean = (MapMsgBean) msg.obj;
				List gpsInfoRepBeans = mapMsgBean.gpsInfoRepBeans;
				if (gpsInfoRepBeans != null) {
					Tracer.i(TAG, "查询成员位置结束，开始添加覆盖物，noGpsDataUserStr： " + QueryMemberGpsTask.getNoGpsUserStr(gpsInfoRepBeans));

					// The latest fix per member is kept as mShowLocMemberInfoList, which the
					// HANDLER_ANIMATE_CAMERA_MEMBER case redraws later.
					mShowLocMemberInfoList = QueryMemberGpsTask.getLatestGpsInfos(gpsInfoRepBeans);
					dealClusterLocation(mShowLocMemberInfoList,true);
					mSheetContentView.hide();
				}
				break;
			case HANDLER_PREPARE_DRAW_ROUTE_DATA:
				MemberRoute memberRoute = (MemberRoute) msg.obj;
				showMemberRoute(memberRoute);
				mSheetContentView.hide();
				break;
			case HANDLER_SHOW_LOADING_PROGRESS:
				QueryStatus message = (QueryStatus) msg.obj;
				Tracer.i(TAG, "HANDLER_SHOW_LOADING_PROGRESS status: " + message.queryStatus);
				// Status 0 shows the progress dialog; any other status hides it, and only status 1
				// also shows the failure toast.
				if (message.queryStatus == 0) {
					getProgressDialog().show();
				} else {
					getProgressDialog().dismiss();
					if (message.queryStatus == 1) {
						ToastUtils.getInstance(getContext()).showToast(this.getString(R.string.toast_get_data_fail));

					}
				}
				break;
			case HANDLER_SHOW_LOCATE_ADDRESS:
				String address = (String) msg.obj;
				// Skipped when the dialog was dismissed (local_address cleared) or the address is
				// empty.
				if (local_address != null && !TextUtils.isEmpty(address)) {
					local_address.setText(address);
				}
				break;
			case HANDLER_GET_OWN_LOCATION:
				AMapLocation aMapLocation = (AMapLocation) msg.obj;
				mSheetContentView.setMyOwnLocation(aMapLocation);
				break;
			case HANDLER_ANIMATE_CAMERA_MEMBER:
				FocusMemberBean focusMemberBean = (FocusMemberBean) msg.obj;
				CompanyMember focusMember = focusMemberBean.focusMember;
				List<CompanyMember> chooseList = focusMemberBean.chooseList;
				// The selected id list is rebuilt from scratch, so members left out of chooseList
				// lose their selection.
				mChooseMemberGidList.clear();
				if (chooseList != null) {
					for (CompanyMember member : chooseList) {
						mChooseMemberGidList.add(member.getUid());
					}
				}
				// Redraws the clusters without moving the camera, then pans to the focused member
				// only if a fix is known for it.
				dealClusterLocation(mShowLocMemberInfoList,false);
				if (focusMember != null) {
					LocMemberInfo locMemberInfo = MapDataHolder.getGpsInfoBean(focusMember.getUid());
					if (locMemberInfo != null) {
						mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(locMemberInfo.latitude, locMemberInfo.longitude)));
					}
				}
				break;
		}
	}

	/**
	 * Replaces the shown content and clears the sheet's choices; the map itself is not redrawn
	 * here.
	 */
	@Override
	public void changeGroup(Object object) {
		Log.i(TAG, "changeGroup group: " + object);
		mShowMapBean.content = object;
		mSheetContentView.setShowMapBean(mShowMapBean);
		mSheetContentView.clearChoosItems();
	}

	/**
	 * Turns member fixes into RegionItems carrying online state and address, clears the map and
	 * builds a fresh ClusterOverlay that groups markers within 100 dp.
	 */
	private void dealClusterLocation(List<LocMemberInfo> clusterItems, boolean isMoveToFrist) {
		List<ClusterItem> items = new ArrayList<>();
		if (clusterItems != null &&  clusterItems.size() > 0) {
			// Collections.reverse changes the caller's list itself, so the camera goes to what was
			// its last element, and a later call on the same list sees the original order again.
			Collections.reverse(clusterItems);
			LocMemberInfo info = clusterItems.get(0);
			if(isMoveToFrist){
				mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(info.latitude, info.longitude), 16));
			}
			 for(LocMemberInfo locMemberInfo :clusterItems){
				if(locMemberInfo !=null){
					LatLng latLng = new LatLng(locMemberInfo.latitude, locMemberInfo.longitude,false);
					boolean onlineByUid = GroupsHodler.getInstance().isOnlineByUid(locMemberInfo.uin);
					items.add(new RegionItem(latLng,locMemberInfo.name,onlineByUid,locMemberInfo.upTime,locMemberInfo.upType,locMemberInfo.upAdrress));
				}
			 }
		}
		// Runs even for an empty or null list, so such input leaves an empty map with an empty
		// overlay.
		mAMap.clear();
		Log.i(TAG,"items.size = "+items.size());
		mClusterOverlay = new ClusterOverlay(mAMap, items,
				dp2px(BaseApplication.getContext(), 100),
				BaseApplication.getContext());
		mClusterOverlay.setClusterRenderer(this);
		mClusterOverlay.setOnClusterClickListener(this);
	}


	/**
	 * Zooms to fit every item in the tapped cluster with no padding; a single-item cluster also
	 * opens the detail dialog.
	 */
	@Override
	public void onClick(Marker marker, List<ClusterItem> clusterItems) {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (ClusterItem clusterItem: clusterItems){
			builder.include(clusterItem.getPosition());
		}
		LatLngBounds latLngBounds = builder.build();
		mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
		if(clusterItems.size() == 1){
			RegionItem regionItem = (RegionItem) clusterItems.get(0);
			// The uin is 0 because RegionItem keeps no member id, and longitude and latitude are
			// passed in the same slot order used elsewhere for LocMemberInfo.
			LocMemberInfo locMemberInfo = new LocMemberInfo(0L,regionItem.getTitle(),regionItem.getUpTime(),regionItem.getUpType(),regionItem.getUpAddress(),regionItem.getLatLng().longitude,regionItem.getLatLng().latitude);
			showMemberDialog(locMemberInfo);
		}
	}

	/**
	 * Caches drawables in mBackDrawAbles under key 1 for an online single marker, 2 for an offline
	 * one and 3 for any cluster, so each image is built only once.
	 */
	@Override
	public Drawable getDrawAble(int clusterNum ,boolean isOnline) {
		int radius = dp2px(BaseApplication.getContext(), 100);
		Drawable drawable ;
		// Only single markers depend on isOnline; all clusters share one image whatever their
		// members' state.
		if (clusterNum == 1){
			if(isOnline){
				drawable = mBackDrawAbles.get(1);
				if(drawable == null){
					drawable = BaseApplication.getContext().getResources().getDrawable(R.drawable.map_mark_bg_nomal);
					mBackDrawAbles.put(1,drawable);
				}
			}else {
				drawable = mBackDrawAbles.get(2);
				if(drawable == null){
					drawable = BaseApplication.getContext().getResources().getDrawable(R.drawable.map_marker_bg_offline);
					mBackDrawAbles.put(2,drawable);
				}
			}
		}else{
			// The cluster image is scaled to twice the 100 dp radius; at density 2.0 that is 200
			// px, so a 400 by 400 bitmap.
			drawable = mBackDrawAbles.get(3);
			if(drawable == null){
				Bitmap bitmap = drawDefaultBitmap(radius);
				BitmapDrawable mBackDrawAbleNew = new BitmapDrawable(BaseApplication.getContext().getResources(),bitmap);
				drawable = mBackDrawAbleNew;
				mBackDrawAbles.put(3,drawable);
			}
		}
		return drawable;
	}
	/**
	 * Fills a full circle of the given colour on a transparent square of side twice the radius.
	 */
	private Bitmap drawCircle(int radius, int color){
		Bitmap bitmap = Bitmap.createBitmap(radius*2, radius*2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		RectF rectF = new RectF(0, 0, radius*2,radius*2);
		paint.setColor(color);
		canvas.drawArc(rectF, 0, 360, true, paint);
		return bitmap;
	}
	/**
	 * Scales the default cluster icon to a square of twice the radius, ignoring its aspect ratio.
	 */
	private Bitmap drawDefaultBitmap(int radius){
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cluster_default);
		return Bitmap.createScaledBitmap(bitmap, radius*2, radius*2, true);
	}
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 100 dp at density 1.5 gives
	 * 150.5, so 150.
	 */
	public int dp2px(Context context, float dpVal) {
		return (int)(dpVal * context.getResources().getDisplayMetrics().density+0.5f);
	}



	/**
	 * Returns a colour resource id, not a colour value: 1 gives the normal text colour, 2 to 4
	 * green, 5 to 9 orange and 10 or more red, so 7 is orange; 0 or less also falls in the green
	 * branch.
	 */
	@Override
	public int getTextColor(int clusterNum) {
		int color = 0;
		if(clusterNum == 1){
			color = R.color.map_option_text_color;
		}else if(clusterNum <5){
			color = R.color.green_dark;
		}else if(clusterNum <10){
			color = R.color.orange;
		}else{
			color = R.color.red;
		}
		return color;
	}
}
