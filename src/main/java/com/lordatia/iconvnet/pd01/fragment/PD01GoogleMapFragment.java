/*
 * Shows group members' GPS positions as labelled markers on a Google map and, when a marker is
 * tapped, opens a detail dialog with a reverse-geocoded address. onCreateView builds the views and
 * calls initMap, which checks Play services and then requests the map asynchronously; onMapReady
 * sets up the map UI and installs the marker click listener. Base-class HANDLER_UPDATE_GPS_DATA
 * messages trigger a full redraw from getGpsBeanList. Each marker carries its callId as its
 * snippet, so a tap can look the bean back up. The dialog's address comes from two background
 * lookups, a Geocoder thread and the SearchLocateThread HTTP request, which both reach the dialog
 * through the shared local_address field.
 */
package com.lordatia.iconvnet.pd01.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.location.MyLocationManager;
import com.lordatia.iconvnet.pd01.PD01Application;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.iconvnet.pd01.database.op.PD01DBOperate;
import com.lordatia.iconvnet.pd01.views.PD01BottomContentView;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.pd01dmrlib.data.DmrGpsBean;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PD01GoogleMapFragment extends PD01BaseLocationFragment implements OnMapReadyCallback{

	private static final String TAG = "PD01GoogleMapFragment";

	private Context mContext;

	private FrameLayout mFlMapsContent;
	private TextView mTvMapError;
	private MapView mMapView;

	/**
	 * Null until onMapReady runs, and it stays null if Play services are unavailable, so onClick
	 * and showLocOverlay check it before use.
	 */
	private GoogleMap mGoogleMap;
	private ImageView mIvLocateBtn;    //定位
	private ImageView mIvZoomDown;
	private ImageView mIvZoomUp;
	/**
	 * Points at the address TextView of the dialog that is open now. It is reset to null on
	 * dismiss, so address lookups that finish late find no view to write to.
	 */
	private TextView local_address=null;

	//地图是否支持
	private int mGoogleStatus = -1;

	//成员详情弹窗
	private Dialog mMemberDetailInfoDialog;

	/**
	 * Each marker tap replaces this with a newly started task.
	 */
	private SearchLocateThread mSearchLocateThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tracer.i(TAG,"onCreate...");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pd01_fragment_google_maps_layout, container, false);
		initView(view);
		// Set before initMap so that onMapReady and the locate button can pass it to
		// MyLocationManager.
		mContext=getContext();
		initMap(savedInstanceState);
		// content must hold a Long callId when present, or the cast throws. The id is handed to
		// the bottom view, and a click on its locate button is simulated 500 ms later through
		// mHandler.
		if (mShowMapBean != null && mShowMapBean.content != null) {
			mPD01BottomContentView.inputCallId((Long) mShowMapBean.content);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPD01BottomContentView.clickLocateBtn();
				}
			}, 500);
		}
		return view;
	}

	private void initView(View rootView) {
		mPD01BottomContentView = (PD01BottomContentView) rootView.findViewById(R.id.bottomContent);
		mTvMapError = (TextView) rootView.findViewById(R.id.tvMapsError);
		mFlMapsContent = (FrameLayout) rootView.findViewById(R.id.flMapsContent);
		mMapView=(MapView) rootView.findViewById(R.id.mapView);

		mIvLocateBtn = (ImageView) rootView.findViewById(R.id.btnLocation);
		mIvZoomUp = (ImageView) rootView.findViewById(R.id.ivZoomUp);
		mIvZoomDown = (ImageView) rootView.findViewById(R.id.ivZoomDown);
		// All three buttons are handled by this fragment's onClick, which dispatches on the view
		// id.
		mIvLocateBtn.setOnClickListener(this);
		mIvZoomDown.setOnClickListener(this);
		mIvZoomUp.setOnClickListener(this);
	}

	private void initMap(Bundle savedInstanceState){
		// The status is stored as it is tested, so onClick can later refuse to act unless it
		// equals SUCCESS. On failure, the library error dialog (request code 10) and the error
		// text are shown, and no map is requested.
		if ((mGoogleStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(BaseApplication.getContext())) != ConnectionResult.SUCCESS) {
			Tracer.i(TAG,"Google Play Services are not available");
			GoogleApiAvailability.getInstance().getErrorDialog(getLifecycleActivity(), mGoogleStatus, 10).show();
			mTvMapError.setVisibility(View.VISIBLE);
		} else {
			// MapView needs its lifecycle forwarded by hand; it must get onCreate with the saved
			// state before getMapAsync.
			mMapView.onCreate(savedInstanceState);
			//确保能够立即显示地图
			mMapView.onResume();
			try {
				// An initialization failure is only printed, and the map request below still goes
				// ahead.
				MapsInitializer.initialize(getLifecycleActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
			mTvMapError.setVisibility(View.GONE);
			mMapView.getMapAsync(this);
		}
	}

	/*
	* 地图初始化
	* */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mGoogleMap = googleMap;

		UiSettings mUiSettings = mGoogleMap.getUiSettings();
		// 隐藏ZoomControls
		mUiSettings.setZoomControlsEnabled(false);
		// 显示指南针
		mUiSettings.setCompassEnabled(true);
		// 隐藏定位控件
		mUiSettings.setMyLocationButtonEnabled(false);

		//设置默认缩放等级
		mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(16));

		//先把视图移到个人位置，显得快点
		LatLng latLng = MyLocationManager.getInstance(mContext).getLastLatLng();
		// The last fix comes as an AMap LatLng and is copied field by field into a Google LatLng.
		// When there is no fix yet (null), only the zoom animation applies.
		if(latLng != null){
			mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(latLng.latitude,latLng.longitude),16));
		}

		// If neither fine nor coarse location is granted, the method returns before the
		// my-location layer and the marker click listener are set up, so in that case markers do
		// nothing when tapped.
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {

			Tracer.w(TAG,"Don't have the permission of the location");
			return;
		}

		//显示个人位置蓝色圆点
		mGoogleMap.setMyLocationEnabled(true);

		mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				//这里获取的key是创建时预埋的参数
				String key = marker.getSnippet();
				Tracer.i(TAG,"key: " + key);
				// Returning false here and below leaves the map's default marker handling in
				// place.
				if (TextUtils.isEmpty(key)) {
					return false;
				}
				long callId = Utils.string2Long(key);
				// The bean is found again by callId among the current GPS data; a member that has
				// since left the list gives null.
				DmrGpsBean bean = getGpsBean(callId);
				if(bean == null){
					Tracer.i(TAG, "can not find the callid-->" + key);
					return false;
				}

				//显示成员信息
				showMemberDialog(bean);

				// The async lookup runs after the dialog is shown, so its result may replace the
				// Geocoder address written by the background lookup started in showMemberDialog.
				mSearchLocateThread = new SearchLocateThread();
				mSearchLocateThread.execute(new com.google.android.gms.maps.model.LatLng[]{new com.google.android.gms.maps.model.LatLng(bean.getLatitude(),bean.getLongtitude())});

				return false;
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		// Unregistering first avoids a duplicate registration when onResume runs again. Nothing
		// unregisters in onPause, so location events keep arriving while paused, until onDestroy.
		EventBus.getDefault().unregister(this, AMapLocation.class);
		EventBus.getDefault().register(this, AMapLocation.class);
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		EventBus.getDefault().unregister(this, AMapLocation.class);
	}

	/**
	 * 显示定位覆盖物
	 * - 添加一个定位覆盖物
	 */
	private void showLocOverlay(List<DmrGpsBean> locList,boolean needMoveFirst) {
		// Updates that arrive before the map is ready are dropped rather than queued.
		if (mMapView == null || mGoogleMap == null) {
			Tracer.i(TAG,"mMapView is null.");
			return;
		}

		// Every earlier marker is removed, so each call is a full redraw of the given list.
		mGoogleMap.clear();

		if (locList != null && locList.size() > 0) {
			for (DmrGpsBean bean : locList) {
				Tracer.i(TAG,"添加覆盖物，callId: " + bean.getCallId() + " lat: " + bean.getLatitude() + " lon: " + bean.getLongtitude());
				addOverlay(bean);
			}
			// Moves to the first bean at zoom 12, overriding the zoom of 16 set in onMapReady.
			if(needMoveFirst){
				DmrGpsBean o = locList.get(0);
				com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(o.getLatitude() , o.getLongtitude());
				mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,12));
			}

		}
	}


	private void addOverlay(DmrGpsBean bean) {
		//自定义覆盖物样式
		View mMarkView = getLayoutInflater().inflate(R.layout.view_map_marker, null);
		ImageView mBackImage = (ImageView) mMarkView.findViewById(R.id.ivMark);
		mBackImage.setImageResource(R.drawable.map_mark_bg_nomal);
		TextView txt = (TextView) mMarkView.findViewById(R.id.textv);
		// The label is the contact's user name when a single-call contact record exists. Otherwise
		// it is the raw id, e.g. callId 1001 with no record shows "1001".
		long key = PD01Application.generalContactKey(Conversation.CALL_TYPE_SINGLE, "" + bean.getCallId());
		Pd01ContactDetail detail = PD01DBOperate.getInstance(BaseApplication.getContext()).getPd01ContactDetailByKey(key);
		txt.setText(detail == null ? "" + bean.getCallId() : detail.getUserName());
		txt.setSelected(true);

		double lat = bean.getLatitude();
		double lon = bean.getLongtitude();

		double[] map84 = {lat, lon};
		Tracer.i(TAG, "lat: " + lat + " lng: " + lon + " lat84: " + map84[0] + " lng84: " + map84[1]);
		com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(map84[0], map84[1]);

		// The snippet stores the callId as a decimal string, which is the only link the click
		// listener uses to find the bean again.
		mGoogleMap.addMarker(new MarkerOptions().position(latLng).snippet("" + bean.getCallId()).icon(BitmapDescriptorFactory.fromBitmap(Utils.convertViewToBitmap(mMarkView))));
	}


	/**
	 * 显示成员信息弹窗
	 * */
	protected void showMemberDialog(final DmrGpsBean bean) {
		// A detached fragment has no context, so no dialog is shown.
		if (getContext() == null) {
			return;
		}

		//创建弹窗
		mMemberDetailInfoDialog = new Dialog(getContext(), R.style.CustomBaseDialog);
		//设置弹窗布局
		mMemberDetailInfoDialog.setContentView(R.layout.dialog_member_loc_info);
		//设置弹窗位置
		WindowManager.LayoutParams attributes = mMemberDetailInfoDialog.getWindow().getAttributes();
		attributes.gravity = Gravity.CENTER;
		attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mMemberDetailInfoDialog.onWindowAttributesChanged(attributes);

		//设置弹窗可取消
		mMemberDetailInfoDialog.setCanceledOnTouchOutside(true);
		mMemberDetailInfoDialog.openOptionsMenu();
		mMemberDetailInfoDialog.onBackPressed();
		mMemberDetailInfoDialog.takeKeyEvents(true);
		mMemberDetailInfoDialog.show();

		//设置弹窗内容
		final TextView mMemberName = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_member_name);
		final TextView mLocationTime = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_time);
		final TextView mLocationType = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_type);
		// Shared with the Geocoder thread below and with SearchLocateThread; both write the
		// address through this view.
		local_address=(TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_address);
		final long callId = bean.getCallId();

		//显示ID或者昵称
		long key = PD01Application.generalContactKey(Conversation.CALL_TYPE_SINGLE, "" + callId);
		Pd01ContactDetail detail = PD01DBOperate.getInstance(BaseApplication.getContext()).getPd01ContactDetailByKey(key);
		mMemberName.setText(detail == null ? "" + bean.getCallId() : detail.getUserName());

		// The time shown is the bean's last update time in milliseconds, formatted as a date.
		mLocationTime.setText(StringUtil.formatGivenDate(bean.getUpdateTimeMs()));
		mLocationType.setText(getResources().getString(R.string.xml_map_locate_type_gps));

		//退出弹窗清楚地址
		mMemberDetailInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Clearing the field is how both lookups detect that their dialog is gone.
				local_address = null;
			}
		});

		// This dialog's view is kept in a local copy. The posted write happens only while the
		// field still points at this same view, so a result meant for an earlier dialog is never
		// written into a newer one.
		final TextView addressView = local_address;
		new Thread(new Runnable() {
			@Override
			public void run() {
		try {
			Geocoder geocoder = new Geocoder(BaseApplication.getContext(), Locale.getDefault());
			List<Address> addressList = null;
			// This is blocking I/O on a worker thread. Any failure, including a null list, is
			// caught below and leaves the address field empty.
			addressList = geocoder.getFromLocation(bean.getLatitude(), bean.getLongtitude(), 1);
			String StrAddress= "";

			// Joins every address line of the first result, each followed by a newline; lines "A"
			// and "B" give "A\nB\n".
			if(addressList.size()>0){
				for (int i = 0; i <= addressList.get(0).getMaxAddressLineIndex(); i++)
				{
					StrAddress += addressList.get(0).getAddressLine(i) + "\n";
				}
			}

			// With no address lines, the coordinates are shown instead, e.g. "22.5,114.0".
			if(TextUtils.isEmpty(StrAddress)){
				StrAddress = bean.getLatitude() + "," + bean.getLongtitude();
			}

			final String geoAddress = StrAddress;
			// Views may only be changed on the main thread, so the result is posted to mHandler.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (addressView != null && local_address == addressView) {
						addressView.setText(geoAddress);
					}
				}
			});

			Log.i(TAG, "address : " + StrAddress);

		} catch (Exception e) {
			e.printStackTrace();

		}
			}
		}).start();

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivZoomDown:
				// The status check keeps the zoom and locate buttons inactive whenever Play
				// services were unavailable at start.
				if (mGoogleMap != null && mGoogleStatus == ConnectionResult.SUCCESS) {
					mGoogleMap.moveCamera(CameraUpdateFactory.zoomOut());
				}
				break;
			case R.id.ivZoomUp:
				if (mGoogleMap != null && mGoogleStatus == ConnectionResult.SUCCESS) {
					mGoogleMap.moveCamera(CameraUpdateFactory.zoomIn());
				}
				break;
			case R.id.btnLocation:
				if (mGoogleMap != null && mGoogleStatus == ConnectionResult.SUCCESS) {
					// newLatLng moves to the own position and keeps the current zoom level.
					LatLng myLatLng = MyLocationManager.getInstance(mContext).getLastLatLng();
					if (myLatLng != null) {
						mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(new com.google.android.gms.maps.model.LatLng(myLatLng.latitude, myLatLng.longitude)));
					}
				}
				break;
		}
	}

	/**
	 * EventBus calls this for each posted AMapLocation. Passing the location through mHandler
	 * moves the work to the handler's thread.
	 */
	public void onEvent(AMapLocation location){
		Tracer.d(TAG, "获取到自己的位置信息："+location.getLongitude()+","+location.getLatitude());

		if(mHandler != null){
			// Forwards the location to the handler as HANDLER_GET_OWN_LOCATION. handleMessage here only acts on
			// HANDLER_UPDATE_GPS_DATA, so this falls to whatever the base class does with the message.
			mHandler.obtainMessage(HANDLER_GET_OWN_LOCATION,location).sendToTarget();
		}

	}


	@Override
	protected void handleMessage(Message msg) {
		// Message types not listed here are ignored by this override.
		switch (msg.what){
			case HANDLER_UPDATE_GPS_DATA:

				List<DmrGpsBean> gpsBeanList = getGpsBeanList();

				// HANDLER_UPDATE_GPS_DATA redraws all members and moves to the first one. A null list leaves the
				// existing markers as they are.
				if (gpsBeanList != null) {
					showLocOverlay(gpsBeanList,true);
				}

				break;
		}
	}

	//谷歌根据经纬度获取地址
	class SearchLocateThread extends AsyncTask<com.google.android.gms.maps.model.LatLng, Void, String>{

		public SearchLocateThread(){

		}

		@Override
		protected String doInBackground(com.google.android.gms.maps.model.LatLng... params) {
			String address = null;
			try {
				// Only the first argument is used, and at least one must be given; an empty array
				// throws an exception that is not caught here.
				com.google.android.gms.maps.model.LatLng latlng = params[0];
				Tracer.d(TAG, "谷歌地图获取位置。lat: " + latlng.latitude + " lng: " + latlng.longitude);

				// Coordinates are formatted with %s, so a Double prints as its toString value. The
				// response language is set to simplified Chinese.
				String urlString = String.format("https://maps.google.cn/maps/api/geocode/json?latlng=%s,%s&sensor=true&language=zh-CN&key=%s",
						latlng.latitude,
						latlng.longitude,
						"YOUR_GOOGLE_MAPS_API_KEY"
				);
				Tracer.d(TAG, "url: "+ urlString);
				//http请求
				HttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(urlString.toString());
				HttpResponse response = client.execute(httpGet);
				Tracer.d(TAG, "code: "+ response.getStatusLine().getStatusCode());
				// Any status other than 200 leaves address null.
				if(response.getStatusLine().getStatusCode() == 200){
					String strResult = EntityUtils.toString(response.getEntity(), "utf-8");

					JSONObject jsonObject = new JSONObject(strResult);

					// A response without "results" throws a JSONException, which is caught below;
					// an empty array leaves address null.
					JSONArray jsonArray = jsonObject.getJSONArray("results");
					if(jsonArray.length() > 0){
						address = jsonArray.getJSONObject(0).getString("formatted_address");
						Tracer.d(TAG, "address: " + address);
					}

				}

			} catch (IOException | JSONException e) {
				e.printStackTrace();
			}
			// Null on every failure path, and onPostExecute skips null or empty results.
			return address;
		}

		@Override
		protected void onPostExecute(final String address) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Unlike the Geocoder write, this one is not tied to a particular dialog. It
					// writes into whichever dialog's address view is current when the task
					// finishes, as long as that view exists and the address is non-empty.
					if(local_address != null && !TextUtils.isEmpty(address)){
						local_address.setText(address);
					}
				}
			});

		}
	}

}
