/*
 * Shows member positions and movement tracks on a Google map inside a fragment, grouping nearby
 * member markers with the maps-utils ClusterManager. Data arrives through EventBus events and
 * messages for the LocationFragment base handler. handleMessage turns these into cluster items
 * (dealClusterLocation) or a marker-and-polyline route (drawMemberRoute). mGoogleMap and
 * mClusterManager stay null until the Play Services check passes and onMapReady runs, and drawing
 * methods return early while they are null. Marker taps decode the marker snippet to open a member
 * dialog or fill the bottom sheet, with reverse geocoding done off the main thread and written
 * back into the shared mLocMemInfo.
 */
package com.lordatia.iconvnet.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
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
import com.lordatia.iconvnet.location.cluster.GoogleClusterItem;
import com.lordatia.iconvnet.location.cluster.GoogleClusterRenderer;
import com.lordatia.iconvnet.utils.ToastUtils;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.views.ChooseMembersView;
import com.lordatia.iconvnet.views.map.BottomContentView;
import com.lordatia.iconvnet.views.map.GPSInfoRepBean;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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

/**
 * The fragment is its own map-ready callback and the listener for all four ClusterManager click
 * events, so map setup and marker handling stay in one object that shares the same fields.
 */
public class GoogleMapFragment extends LocationFragment implements OnMapReadyCallback, ClusterManager.OnClusterClickListener<GoogleClusterItem>, ClusterManager.OnClusterInfoWindowClickListener<GoogleClusterItem>, ClusterManager.OnClusterItemClickListener<GoogleClusterItem>, ClusterManager.OnClusterItemInfoWindowClickListener<GoogleClusterItem> {

    private static final String TAG = "GoogleMapFragment";

    private TextView mTvMapError;
    private ImageView mIvLocateBtn;
    private ImageView mIvZoomUp;
    private ImageView mIvZoomDown;
    private FrameLayout mFlMapsContent;

    /**
     * initView fills this with a start and end point taken from mShowMapBean, before the map
     * exists, and onMapReady draws it.
     */
    private List<LocMemberInfo> mShowLocList = new ArrayList<>();

    private GoogleMap mGoogleMap;
    private ClusterManager<GoogleClusterItem> mClusterManager;
    private Context mContext;

    /**
     * Stays -1 until initMap stores the Play Services result. The zoom buttons and the
     * member-focus message act only when it equals ConnectionResult.SUCCESS.
     */
    private int mGoogleStatus = -1;
    private MapView mMapView;
    /**
     * An AsyncTask instance can be executed only once, so the marker click handler builds a fresh
     * one for each route-point tap.
     */
    private SearchLocateThread mSearchLocateThread;
    private Dialog mMemberDetailInfoDialog;
    /**
     * Refers to the address TextView of the open member dialog. Dismissing the dialog nulls it, so
     * a geocoder result that arrives later is dropped instead of being written to a closed dialog.
     */
    private TextView local_address = null;
    /**
     * Holds the member or route point last tapped on the map. SearchLocateThread.onPostExecute
     * writes the looked-up address into this object.
     */
    private LocMemberInfo mLocMemInfo;

    public GoogleMapFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the field an instance from the start; each route-point tap replaces it with a new
        // task.
        mSearchLocateThread = new SearchLocateThread();
        Tracer.i(TAG, "onCreate.mShowMapBean: " + mShowMapBean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_google_maps_layout, container, false);
        initView(view);
        // mSheetContentView is only bound inside initView, so initView must run before these two
        // calls.
        mSheetContentView.setShowMapBean(mShowMapBean);
        mSheetContentView.setFocusMemberListener(this);

        // Assigned before initMap so that onMapReady, which runs later through getMapAsync, can
        // use it for the location manager and the cluster renderer.
        mContext = getContext();
        initMap(savedInstanceState);

        return view;
    }


    /**
     * Binds the view fields and click listeners. If mShowMapBean.content is a String of the form
     * "lng,lat;lng,lat", it builds a start entry (uin 0, name "gps") and an end entry for the
     * logged-in account. For example, "113.9,22.5;114.0,22.6" puts the start at longitude 113.9,
     * latitude 22.5, because the sixth LocMemberInfo argument is the longitude and the seventh the
     * latitude.
     */
    private void initView(View view) {
        mTvMapError = view.findViewById(R.id.tvMapsError);
        mFlMapsContent = view.findViewById(R.id.flMapsContent);
        mMapView = view.findViewById(R.id.mapView);
        mSheetContentView = view.findViewById(R.id.bottomContent);
        mIvLocateBtn = view.findViewById(R.id.btnLocation);
        mIvZoomUp = view.findViewById(R.id.ivZoomUp);
        mIvZoomDown = view.findViewById(R.id.ivZoomDown);

        mIvLocateBtn.setOnClickListener(this);
        mIvZoomDown.setOnClickListener(this);
        mIvZoomUp.setOnClickListener(this);

        if (mShowMapBean != null) {
            if (mShowMapBean.content instanceof String) {
                String content = (String) mShowMapBean.content;
                if (!TextUtils.isEmpty(content) && content.contains(";")) {
                    Tracer.d(TAG, "content = " + content);
                    String[] contents = content.split(";");//起点和终点经纬度
                    String startLocateLatLon = contents[0];
                    String endLocateLatLon = contents[1];

                    String[] startLongLats = startLocateLatLon.split(",");
                    String[] endLongLats = endLocateLatLon.split(",");
                    if (startLongLats.length > 0 && endLongLats.length > 0) {
                        LocMemberInfo startLocate = new LocMemberInfo(0, "gps", 0, 0, "", Double.parseDouble(startLongLats[0]), Double.parseDouble(startLongLats[1]));
                        mShowLocList.add(startLocate);

                        // The end point is labelled with the logged-in account, and its uin string
                        // is parsed as a long.
                        LocMemberInfo endLocate = new LocMemberInfo(Long.parseLong(SipLoginAccountInfo.getUin()), SipLoginAccountInfo.getUserName(), 0, 0, "", Double.parseDouble(endLongLats[0]), Double.parseDouble(endLongLats[1]));
                        mShowLocList.add(endLocate);
                        // initMap has not run yet on first creation, so mGoogleMap is still null
                        // and this call returns without drawing. The list is drawn again at the
                        // end of onMapReady.
                        dealClusterLocation(mShowLocList, false);
                    }
                }
                // Any String content hides the bottom sheet, even one without a ';' separator.
                mSheetContentView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Checks for Google Play Services first. On failure it shows the library's error dialog
     * (request code 10) and the error text, and returns with mGoogleMap still null. On success it
     * forwards the MapView lifecycle and asks for the map asynchronously, which leads to
     * onMapReady.
     */
    private void initMap(Bundle m) {
        //初始化google地图服务，需要google play services支持
        mGoogleStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable((BaseApplication.getContext()));
        if (mGoogleStatus != ConnectionResult.SUCCESS) {
            Tracer.i(TAG, "Google Play Services are not available");
            // The error dialog is shown against the host activity.
            GoogleApiAvailability.getInstance().getErrorDialog(getLifecycleActivity(), mGoogleStatus, 10).show();
            mTvMapError.setVisibility(View.VISIBLE);
            return;
        }
        // A MapView needs its host to forward lifecycle calls. onCreate with the saved state must
        // come before getMapAsync.
        mMapView.onCreate(m);
        mMapView.onResume();
        try {
            // Initializer failures are only printed, and setup carries on to getMapAsync.
            MapsInitializer.initialize(getLifecycleActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvMapError.setVisibility(View.GONE);
        mMapView.getMapAsync(this);
    }

    /**
     * Sets up the map controls and centres on the last location known to the AMap-based location
     * manager. If location permission is held, it builds the cluster manager, routes camera,
     * marker and info-window events through it, and finally draws the points prepared in initView.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        UiSettings mapUis = mGoogleMap.getUiSettings();
        mapUis.setZoomControlsEnabled(false);
        mapUis.setCompassEnabled(true);
        mapUis.setMyLocationButtonEnabled(false);

        // Starts a zoom-to-16 animation. If an own location is known, the moveCamera below jumps
        // straight to it at the same zoom.
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0f));
        LatLng myLatLng = MyLocationManager.getInstance(mContext).getLastLatLng();

        if (myLatLng != null) {
            // The AMap LatLng is turned into a Google LatLng by copying its latitude and longitude
            // numbers, with no coordinate conversion.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(myLatLng.latitude, myLatLng.longitude), 16));
        }
        // Without either location permission the method returns before the cluster manager is
        // built. mClusterManager then stays null, and dealClusterLocation returns without drawing.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Tracer.w(TAG, "Don't have the permission of the location");
            return;
        }
        // The custom renderer decides how single members and groups are drawn.
        mClusterManager = new ClusterManager<>(getContext(), mGoogleMap);
        mClusterManager.setRenderer(new GoogleClusterRenderer(mContext, mGoogleMap, mClusterManager));

        // The cluster manager re-clusters when the camera stops moving, so grouping follows the
        // zoom level.
        mGoogleMap.setOnCameraIdleListener(mClusterManager);
        mGoogleMap.setOnMarkerClickListener(mClusterManager);
        mGoogleMap.setOnInfoWindowClickListener(mClusterManager);


        // All four cluster callbacks come back to this fragment: onClusterClick,
        // onClusterInfoWindowClick, onClusterItemClick and onClusterItemInfoWindowClick.
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        mGoogleMap.setOnCameraIdleListener(mClusterManager);
        // Info-window taps on markers in the cluster manager's own marker collection only show a
        // short toast.
        mClusterManager.getMarkerCollection().setOnInfoWindowClickListener(marker -> Toast.makeText(getContext(), "Info window clicked.", Toast.LENGTH_SHORT).show());

        // This needs location permission, which the check above has confirmed.
        mGoogleMap.setMyLocationEnabled(true);
        // This replaces the cluster manager as the marker-click listener set above. Marker taps go
        // here and are passed to the cluster manager first.
        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The cluster manager gets the first chance at the tap. Cluster and cluster-item
                // markers are consumed there and do not reach the snippet logic below.
                if (mClusterManager.onMarkerClick(marker)) {
                    return true;
                }
                // Snippets have the form "MODE:value", written by addOverlay as "CUR_LOCATION:uin"
                // and by drawMemberRoute as "PLCAYBACK_TRACK:generalKey". A snippet that is empty
                // or has no ':' falls back to the map's default handling.
                String key = marker.getSnippet();
                Tracer.i(TAG, "key: " + key);
                if (TextUtils.isEmpty(key) || !key.contains(":")) {
                    return false;
                }
                String[] keys = key.split(":");
                // keys[0] must be the exact name of a SHOW_LOCATE_MODE constant, because valueOf
                // throws on any other text.
                BottomContentView.SHOW_LOCATE_MODE showLocateMode = BottomContentView.SHOW_LOCATE_MODE.valueOf(keys[0]);
                if (BottomContentView.SHOW_LOCATE_MODE.CUR_LOCATION == showLocateMode) {
                    // For a live member marker, the uin is looked up in MapDataHolder and shown in
                    // a dialog. The bottom sheet opens with that member selected only if the
                    // chooser lists the member.
                    long uin = Utils.string2Long(keys[1]);
                    mLocMemInfo = MapDataHolder.getGpsInfoBean(uin);
                    showMemberDialog(mLocMemInfo);
                    ChooseMembersView chooseMembersView = mSheetContentView.getChooseMembersView();
                    CompanyMember chooseMember = GroupsHodler.getCompanyMember(mLocMemInfo.uin);
                    if (chooseMembersView != null && chooseMember != null && chooseMembersView.getAllMemberList().contains(chooseMember)) {
                        chooseMembersView.forceChooseMember(chooseMember);
                        mSheetContentView.show();
                    }

                } else {
                    // Any other mode is treated as a route point, looked up by its generalKey.
                    // When the uid has no CompanyMember, the uid digits are used as the name.
                    LocatePoint locatNode = MapDataHolder.getRouteLocatePoint(keys[1]);
                    String name;
                    CompanyMember chooseMember = GroupsHodler.getCompanyMember(locatNode.uid);
                    if (chooseMember == null) {
                        name = "" + locatNode.uid;
                    } else {
                        name = chooseMember.getUserName();
                    }
                    float altitude = (float) locatNode.range;
                    int battery = 0;
                    int scattle = 0;
                    // 高位为卫星数，低位为电量
                    String batteritouts = Integer.toBinaryString(locatNode.location);
                    if (!TextUtils.isEmpty(batteritouts)) {
                        if (batteritouts.length() > 7) {
                            String binaryScattle = batteritouts.substring(0, batteritouts.length() - 7);
                            String binaryBattery = batteritouts.substring(batteritouts.length() - 7);
                            Tracer.i(TAG, "binaryScattle: " + binaryScattle + " binaryBattery: " + binaryBattery);
                            scattle = Integer.valueOf(binaryScattle, 2);
                            battery = Integer.valueOf(binaryBattery, 2);
                        } else {
                            battery = Integer.valueOf(batteritouts, 2);
                        }
                        // Seven bits allow values up to 127, so readings over 100 are treated as
                        // no battery data.
                        if (battery > 100) {
                            battery = 0;
                        }
                    }
                    // Route coordinates are stored as millionths of a degree. For example,
                    // 22543210 becomes 22.54321.
                    mLocMemInfo = new LocMemberInfo(locatNode.uid, name, locatNode.time, locatNode.type, "", locatNode.bd_longitude / 1e6, locatNode.bd_latitude / 1e6);

                    mLocMemInfo.scattle = scattle;
                    mLocMemInfo.battery = battery;
                    mLocMemInfo.altitude = altitude;
                    // The address is looked up in the background. Until onPostExecute fills it,
                    // the sheet shows the point without an address.
                    mSearchLocateThread = new SearchLocateThread();
                    mSearchLocateThread.execute(new com.google.android.gms.maps.model.LatLng(mLocMemInfo.latitude, mLocMemInfo.longitude));
                    mSheetContentView.showMemberGpsInfoView(mLocMemInfo);
                }
                // Returning false lets the map run its default marker behaviour, which moves the
                // camera and shows any info window, even after the tap was handled here.
                return false;
            }
        });
        // The map and cluster manager now exist, so the start and end points prepared in initView
        // can be drawn.
        dealClusterLocation(mShowLocList, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Unregistering first means repeated resumes never register the fragment twice for
        // AMapLocation events.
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
        // The AMapLocation registration made in onResume ends here, not in onPause, so
        // own-location events keep arriving while the fragment is paused.
        EventBus.getDefault().unregister(this, AMapLocation.class);
    }

    /**
     * Animates to the member at zoom 15. It does nothing when the member is null or the map has
     * not been created yet.
     */
    private void updateCenter(LocMemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        if (mGoogleMap == null) {
            Tracer.d(TAG, "GoogleMap is not initialized or CameraUpdateFactory is not initialized");
            return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(memberInfo.latitude, memberInfo.longitude), 15f);
        mGoogleMap.animateCamera(cameraUpdate);
    }


    /**
     * Draws a member as a custom bitmap marker. The selected background takes precedence over the
     * online and offline backgrounds. The snippet "CUR_LOCATION:uin" is the key the marker click
     * handler parses back.
     */
    private void addOverlay(LocMemberInfo memberInfo, boolean isSelected) {
        View markViews = getLayoutInflater().inflate(R.layout.view_map_marker, null);
        int resId = GroupsHodler.getInstance().isOnlineByUid(memberInfo.uin) ? R.drawable.map_mark_bg_nomal : R.drawable.map_marker_bg_offline;

        ((ImageView) markViews.findViewById(R.id.ivMark)).setImageResource(isSelected ? R.drawable.map_mark_bg_selected : resId);
        TextView textView = markViews.findViewById(R.id.textv);
        textView.setText(memberInfo.name);
        textView.setSelected(isSelected);

        double[] latlon = new double[]{memberInfo.latitude, memberInfo.longitude};

        Tracer.i(TAG, "lat: " + memberInfo.latitude + " lng: " + memberInfo.longitude + " lat84: " + latlon[0] + " lng84: " + latlon[1]);
        String key = BottomContentView.SHOW_LOCATE_MODE.CUR_LOCATION.toString() + ":" + memberInfo.uin;
        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(latlon[0], latlon[1]);
        mGoogleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .snippet(key)
                .icon(BitmapDescriptorFactory.fromBitmap(Utils.convertViewToBitmap(markViews)))
        );
    }

    /**
     * Clears the map and adds one plain marker per member, drawn as selected when its uin is in
     * mChooseMemberGidList. The camera moves to the first member only when isFirstLoad is true.
     */
    private void showLocOverlay(List<LocMemberInfo> poiDatas, boolean isFirstLoad) {
        if (mMapView == null || mGoogleMap == null) {
            Tracer.i(TAG, "mMapView is null.");
            return;
        }
        mGoogleMap.clear();
        if (poiDatas != null && poiDatas.size() > 0) {
            for (LocMemberInfo memberInfo : poiDatas) {
                Tracer.i(TAG, "添加覆盖物，uid: " + memberInfo.uin + " lat: " + memberInfo.latitude + " lon: " + memberInfo.longitude);
                addOverlay(memberInfo, mChooseMemberGidList.contains(memberInfo.uin));
            }
            LocMemberInfo firstInfo = poiDatas.get(0);
            com.google.android.gms.maps.model.LatLng firstLatLn = new com.google.android.gms.maps.model.LatLng(firstInfo.latitude, firstInfo.longitude);
            if (isFirstLoad) {
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(firstLatLn, 16f));
            }
        }
    }

    /**
     * Draws a track of at least two points as icon markers plus a red polyline 5 px wide.
     * locatePoints is indexed alongside routes, so it needs at least as many entries. With 3
     * points, index 0 gets the start icon and the camera, index 1 the plain point icon, and index
     * 2 the end icon.
     */
    @Override
    protected void drawMemberRoute(List<LatLng> routes, List<LocatePoint> locatePoints) {
        if (routes == null || routes.size() <= 1) {
            Tracer.i(TAG, "此轨迹点数过少，不绘制。");
            return;
        }

        if (mGoogleMap == null) {
            return;
        }
        // Clearing removes every marker and line on the map, including cluster markers, so a track
        // is shown on its own.
        mGoogleMap.clear();
        int count = routes.size();
        com.google.android.gms.maps.model.LatLng[] mPoints = new com.google.android.gms.maps.model.LatLng[count];
        Tracer.i(TAG, "开始绘制轨迹，轨迹点数为：" + routes.size());
        com.google.android.gms.maps.model.LatLng latLng;
        for (int i = 0; i < routes.size(); i++) {
            LatLng poi = routes.get(i);
            latLng = new com.google.android.gms.maps.model.LatLng(poi.latitude, poi.longitude);
            mPoints[i] = latLng;
            LocatePoint locatePoint = locatePoints.get(i);
            int resId = R.drawable.ic_map_route_point;
            if (i == 0) {
                resId = R.drawable.ic_map_route_start;
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
            } else if (i == routes.size() - 1) {
                resId = R.drawable.ic_map_route_end;
            }
            // The snippet carries the point's generalKey so that a tap can find the LocatePoint
            // again through MapDataHolder.getRouteLocatePoint.
            addMaker(resId, latLng, BottomContentView.SHOW_LOCATE_MODE.PLCAYBACK_TRACK.toString() + ":" + locatePoint.generalKey());
        }
        mGoogleMap.addPolyline(new PolylineOptions()
                .add(mPoints)
                .width(5f)
                .color(Color.RED));
    }

    /**
     * The inflated layout's root is itself an ImageView, which is why the whole view is cast. Its
     * bitmap becomes the marker icon, and the key is stored as the snippet.
     */
    private void addMaker(int resId, com.google.android.gms.maps.model.LatLng latLng, String key) {
        BitmapDescriptor bitmap;
        View markViews = getLayoutInflater().inflate(R.layout.view_map_point_marker, null);
        ((ImageView) markViews).setImageResource(resId);
        bitmap = BitmapDescriptorFactory.fromBitmap(Utils.convertViewToBitmap(markViews));
        mGoogleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .snippet(key)
                .icon(bitmap));
    }

    /**
     * The locate button centres on the first entry of mShowLocMemberInfoList, not on the device's
     * own position. The zoom buttons change the zoom one step at once without animation, and only
     * once the map exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLocation:
                if (mShowLocMemberInfoList != null && mShowLocMemberInfoList.size() > 0) {
                    LocMemberInfo firstInfo = mShowLocMemberInfoList.get(0);
                    updateCenter(firstInfo);
                }
                break;
            case R.id.ivZoomUp:
                if (mGoogleMap != null && mGoogleStatus == ConnectionResult.SUCCESS) {
                    mGoogleMap.moveCamera(CameraUpdateFactory.zoomIn());
                }
                break;
            case R.id.ivZoomDown:
                if (mGoogleMap != null && mGoogleStatus == ConnectionResult.SUCCESS) {
                    mGoogleMap.moveCamera(CameraUpdateFactory.zoomOut());
                }
                break;
            default:
        }
    }

    //  ***************************************** EventBus 回调  **********************************************
    //   *******************************************************************************************************
    @Override
    public void onEvent(MapMsgBean event) {
        if (event != null) {
            // EventBus may deliver on another thread, so the event is passed to the handler as
            // HANDLER_SHOW_MEMBER_LOCATION.
            mHandler.obtainMessage(HANDLER_SHOW_MEMBER_LOCATION, event).sendToTarget();
        }
    }

    /**
     * The location is read for logging before anything else, so a null event would fail at that
     * point.
     */
    public void onEvent(AMapLocation location) {
        Tracer.d(TAG, "获取到自己的位置信息：" + location.getLongitude() + "," + location.getLatitude());
        if (mHandler != null) {
            // Own-location updates go through the handler as HANDLER_GET_OWN_LOCATION, which updates the bottom
            // sheet.
            mHandler.obtainMessage(HANDLER_GET_OWN_LOCATION, location).sendToTarget();
        }
    }

    /**
     * Builds a new centred, wrap-content dialog on each call with the member's name, upload time
     * and location type. upTime is in seconds and is multiplied by 1000 for the formatter, so 90
     * becomes 90000 ms. The address is filled in later by a background Geocoder lookup.
     */
    protected void showMemberDialog(LocMemberInfo memberInfo) {
        if (getContext() == null) {
            return;
        }
        mMemberDetailInfoDialog = new Dialog(getContext(), R.style.CustomBaseDialog);
        WindowManager.LayoutParams lp;

        mMemberDetailInfoDialog.setContentView(R.layout.dialog_member_loc_info);
        lp = mMemberDetailInfoDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mMemberDetailInfoDialog.onWindowAttributesChanged(lp);
        mMemberDetailInfoDialog.setCanceledOnTouchOutside(true);

        mMemberDetailInfoDialog.openOptionsMenu();
        mMemberDetailInfoDialog.onBackPressed();
        mMemberDetailInfoDialog.takeKeyEvents(true);
        mMemberDetailInfoDialog.show();

        TextView loc_member_name = mMemberDetailInfoDialog.findViewById(R.id.loc_member_name);
        TextView loc_type = mMemberDetailInfoDialog.findViewById(R.id.loc_type);
        TextView loc_time = mMemberDetailInfoDialog.findViewById(R.id.loc_time);
        local_address = mMemberDetailInfoDialog.findViewById(R.id.loc_address);

        loc_member_name.setText(memberInfo.name);
        loc_time.setText(StringUtil.formatGivenDate(memberInfo.upTime * 1000L));
        // upType 0 is labelled as a GPS fix, and every other value as a non-GPS fix.
        if (memberInfo.upType == 0) {
            loc_type.setText(getResources().getString(R.string.xml_map_locate_type_gps));
        } else {
            loc_type.setText(getResources().getString(R.string.xml_map_locate_type_not_gps));
        }
        // Nulling the field on dismiss is what lets the posted update below detect that the dialog
        // has gone.
        mMemberDetailInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                local_address = null;
            }
        });

        // Captured so that the worker thread, and the check inside post, compare against this
        // dialog's view even if a newer dialog has replaced the field.
        final TextView addressView = local_address;
        new Thread(() -> {
            try {
                Geocoder geocoder = new Geocoder(BaseApplication.getContext(), Locale.getDefault());
                // This Geocoder lookup is synchronous and runs on a worker thread. Failures are
                // logged and the address stays empty.
                List<Address> addresses = geocoder.getFromLocation(memberInfo.latitude, memberInfo.longitude, 1);
                String address = "";
                if (addresses.size() > 0) {
                    // Joins every address line of the first result, from index 0 through
                    // getMaxAddressLineIndex inclusive, each followed by a newline.
                    for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++)
                        address += addresses.get(0).getAddressLine(i) + "\n";
                }
                final String text = address;
                // post moves the update onto the view's UI thread. The identity check writes only
                // while this same dialog is still showing.
                addressView.post(() -> {
                    if (local_address == addressView) {
                        addressView.setText(text);
                    }
                });
                Log.i(TAG, "address : " + address);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Runs the messages posted from onEvent and from the base class on mHandler's thread, where
     * map and view updates are made.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_SHOW_MEMBER_LOCATION: {
                MapMsgBean mapmsg = (MapMsgBean) msg.obj;
                List<GPSInfoRepBean> gpsInfoRepBeans = mapmsg.gpsInfoRepBeans;
                if (gpsInfoRepBeans != null) {
                    Tracer.i(TAG, "查询成员位置结束，开始添加覆盖物，noGpsDataUserStr： " + QueryMemberGpsTask.getNoGpsUserStr(gpsInfoRepBeans));
                    // The latest GPS entry for each member replaces the shown list, which is then
                    // clustered with the camera moved to the first point.
                    mShowLocMemberInfoList = QueryMemberGpsTask.getLatestGpsInfos(gpsInfoRepBeans);
                    dealClusterLocation(mShowLocMemberInfoList, true);
                    mSheetContentView.hide();
                }
                break;
            }
            case HANDLER_PREPARE_DRAW_ROUTE_DATA: {
                MemberRoute route = (MemberRoute) msg.obj;
                showMemberRoute(route);
                mSheetContentView.hide();
                break;
            }
            case HANDLER_SHOW_LOADING_PROGRESS: {
                QueryStatus msgStatus = (QueryStatus) msg.obj;
                Tracer.i(TAG, "HANDLER_SHOW_LOADING_PROGRESS status: " + msgStatus.queryStatus);
                // queryStatus 0 shows the progress dialog. Any other value dismisses it, and 1
                // also shows a failure toast.
                if (msgStatus.queryStatus == 0) {
                    getProgressDialog().show();
                } else {
                    getProgressDialog().dismiss();
                    if (msgStatus.queryStatus == 1) {
                        ToastUtils.getInstance(getContext()).showToast(getString(R.string.toast_get_data_fail));
                    }
                }
                break;
            }
            case HANDLER_GET_OWN_LOCATION:
                AMapLocation location = (AMapLocation) msg.obj;
                mSheetContentView.setMyOwnLocation(location);
                break;
            case HANDLER_ANIMATE_CAMERA_MEMBER:
                FocusMemberBean focusAndChooseBean = (FocusMemberBean) msg.obj;
                CompanyMember focusMember = focusAndChooseBean.focusMember;
                List<CompanyMember> chooseMembers = focusAndChooseBean.chooseList;

                // Rebuilds the selected-uid set from the chooser's list, and redraws so that
                // selection changes take effect.
                mChooseMemberGidList.clear();
                if (chooseMembers != null) {
                    for (CompanyMember companyMember : chooseMembers) {
                        mChooseMemberGidList.add(companyMember.getUid());
                    }
                }
                if (mGoogleStatus == ConnectionResult.SUCCESS) {
                    dealClusterLocation(mShowLocMemberInfoList, false);
                    if (focusMember != null) {
                        // The camera pans to the focused member without changing zoom, and only if
                        // MapDataHolder has a position for that member.
                        LocMemberInfo memberInfo = MapDataHolder.getGpsInfoBean(focusMember.getUid());
                        if (memberInfo != null) {
                            com.google.android.gms.maps.model.LatLng showLatLng = new com.google.android.gms.maps.model.LatLng(memberInfo.latitude, memberInfo.longitude);
                            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(showLatLng));
                        }

                    }
                }
                break;
            default:
        }
    }

    /**
     * 图层聚合
     *
     * @param locMemberInfoList
     * @param isFilter 是否将镜头移动到第一个位置
     */
    private void dealClusterLocation(List<LocMemberInfo> locMemberInfoList, boolean isFilter) {
        if (locMemberInfoList == null || mGoogleMap == null || mClusterManager == null) {
            return;
        }
        if (locMemberInfoList.size() > 0) {
            Collections.reverse(locMemberInfoList);
            // Removes everything previously drawn, including route markers and polylines, before
            // the cluster items are rebuilt.
            mGoogleMap.clear();
            LocMemberInfo firstInfo = locMemberInfoList.get(0);
            com.google.android.gms.maps.model.LatLng firstLatLn = new com.google.android.gms.maps.model.LatLng(firstInfo.latitude, firstInfo.longitude);
            if (isFilter) {
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(firstLatLn, 16f));
            }
            mClusterManager.clearItems();
            List<GoogleClusterItem> clusterItems = new ArrayList<>();
            for (LocMemberInfo memberInfo : locMemberInfoList) {
                GoogleClusterItem item = new GoogleClusterItem(memberInfo.latitude, memberInfo.longitude, memberInfo.name, memberInfo.upAdrress, memberInfo);
                clusterItems.add(item);
                Tracer.d(TAG, "add cluster item :" + item.toString());
            }
            mClusterManager.addItems(clusterItems);
            // Clustering runs again now because the set of items has changed.
            mClusterManager.cluster();
            // With no own location known, it simulates a tap on the locate button, which centres
            // on the first entry of mShowLocMemberInfoList.
            if (MyLocationManager.getInstance(mContext).getLastLatLng() == null) {
                mIvLocateBtn.performClick();
            }
        }

    }

    /**
     * Zooms to fit every member in the tapped cluster, using bounds built from all item positions
     * with zero padding. newLatLngBounds can throw before the map has been laid out, which the
     * catch absorbs. Returning true suppresses the default cluster tap handling.
     */
    @Override
    public boolean onClusterClick(Cluster<GoogleClusterItem> cluster) {
        String firstName = cluster.getItems().iterator().next().getTitle();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }

        final LatLngBounds bounds = builder.build();

        try {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<GoogleClusterItem> cluster) {
        Tracer.d(TAG, "onClusterInfoWindowClick,cluster.size = " + cluster.getItems().size());
    }

    @Override
    public boolean onClusterItemClick(GoogleClusterItem item) {
        Tracer.d(TAG, "onClusterItemClick,item = " + item.toString());
        if (item != null && item.getInfo() != null) {
            showMemberDialog(item.getInfo());
        }
        return true;
    }

    @Override
    public void onClusterItemInfoWindowClick(GoogleClusterItem item) {
        Tracer.d(TAG, "onClusterItemInfoWindowClick,item = " + item.toString());
    }

    /**
     * Stores the new group as the map bean's content, passes it to the bottom sheet and clears the
     * sheet's chosen members.
     */
    @Override
    public void changeGroup(Object group) {
        Log.i(TAG, "changeGroup group: " + group);
        mShowMapBean.content = group;
        mSheetContentView.setShowMapBean(mShowMapBean);
        mSheetContentView.clearChoosItems();
    }

//   **********************************************************************************************
//   ********************************* 逆地址编码 *************************************************

    class SearchLocateThread extends AsyncTask<com.google.android.gms.maps.model.LatLng, Void, String> {

        /**
         * Reverse-geocodes one coordinate over HTTP. On status 200 it returns the
         * formatted_address of the first JSON result. It returns null for any other status, for an
         * empty results array, or when an IO or JSON error occurs.
         */
        @Override
        protected String doInBackground(com.google.android.gms.maps.model.LatLng... params) {
            String urlPrefix = "https://maps.google.cn/maps/api/geocode/json?latlng=";
            String address = null;
            try {
                com.google.android.gms.maps.model.LatLng latLnt = params[0];
                Tracer.d(TAG, "谷歌地图获取位置。lat: " + latLnt.latitude + " lng: " + latLnt.longitude);
                // %s prints each double with Double.toString, giving text such as "22.5,113.9",
                // latitude first.
                String latLongString = String.format("%s,%s", latLnt.latitude, latLnt.longitude);
                StringBuilder url = new StringBuilder(String.format(urlPrefix + latLongString + "&sensor=true&language=zh-CN&key=" + "YOUR_GOOGLE_MAPS_API_KEY"));
                Tracer.d(TAG,"url: " + urlPrefix + latLongString);
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url.toString());
                HttpResponse response;

                response = httpClient.execute(httpGet);
                Tracer.d(TAG,"code: " + response.getStatusLine().getStatusCode());
                if (response.getStatusLine().getStatusCode() == 200) {
                    String result = EntityUtils.toString(response.getEntity(), "utf-8");
                    JSONObject tmp = new JSONObject(result);
                    JSONArray hits = tmp.getJSONArray("results");
                    if (hits.length() > 0) {
                        JSONObject now = hits.getJSONObject(0);
                        address = now.getString("formatted_address");
                        Tracer.d(TAG,"address: " + address);
                    }
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return address;
        }

        /**
         * Runs on the main thread and stores the result in mLocMemInfo as its address, even when
         * the result is null, then refreshes the GPS info shown in the sheet.
         */
        @Override
        protected void onPostExecute(String result) {
            mLocMemInfo.upAdrress = result;
            mSheetContentView.updateMemberGpsInfo(mLocMemInfo);
        }
    }
}
