/*
 * Shows member GPS positions on an AMap map and opens a detail dialog for a tapped member. Each
 * DmrGpsBean becomes a marker whose snippet holds the call id, plus a separate text label with the
 * contact name or the call id. A HANDLER_UPDATE_GPS_DATA message clears the map and redraws it
 * from getGpsBeanList. Tapping a marker looks the bean up again by its snippet and opens the
 * dialog, which shows coordinates at once and then the address from an asynchronous reverse
 * geocode, passed back through the handler. The MapView is driven from the fragment's
 * onCreateView, onResume, onPause and onDestroy, and the fragment registers for AMapLocation
 * events while resumed.
 */
package com.lordatia.iconvnet.pd01.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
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

import java.util.List;

public class PD01GaoDeFragment extends PD01BaseLocationFragment {

    private static final String TAG = "PD01GaoDeFragment";

    private MapView mMapView;
    private AMap mAMap;

    private Dialog mMemberDetailInfoDialog;

    /**
     * Marker icon built from an inflated view on the first addOverlay call, then reused for every
     * later marker.
     */
    private BitmapDescriptor mBlueBitmap;

    private ImageView mIvLocateBtn;

    // 放大或者缩小地图
    private ImageView mIvZoomUp;
    private ImageView mIvZoomDown;
    /**
     * Address TextView of the open member dialog. It is null once the dialog is dismissed, and
     * handleMessage uses that to drop late geocode results.
     */
    private TextView local_address = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracer.i(TAG,"onCreate============");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tracer.i(TAG,"onCreateView.");
        View view = inflater.inflate(R.layout.pd01_fragment_locate_content, container,false);
        mPD01BottomContentView = (PD01BottomContentView) view.findViewById(R.id.bottomContent);

        mIvLocateBtn = (ImageView) view.findViewById(R.id.btnLocation);
        mIvZoomUp = (ImageView) view.findViewById(R.id.ivZoomUp);
        mIvZoomDown = (ImageView) view.findViewById(R.id.ivZoomDown);
        mIvLocateBtn.setOnClickListener(this);
        mIvZoomDown.setOnClickListener(this);
        mIvZoomUp.setOnClickListener(this);
        mMapView = (MapView) view.findViewById(R.id.mapView);
        // The saved state is passed to the MapView before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        initMap();
        // When mShowMapBean carries content, it is cast to Long and given to the bottom view as a
        // call id. Its locate button is then clicked programmatically 500 ms later through the
        // handler.
        if(null != mShowMapBean && null != mShowMapBean.content){
            mPD01BottomContentView.inputCallId((Long)(mShowMapBean.content));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPD01BottomContentView.clickLocateBtn();
                }
            },500);

        }
        return view;
    }

    private void initMap() {
        mAMap = mMapView.getMap();
        locateMySelf();
        // The snippet read here is the call id string written in addOverlay. Every branch returns
        // false, whether the snippet is empty, the id is unknown or the dialog was shown.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                String key = marker.getSnippet();
                Tracer.i(TAG,"key: " + key);
                if(TextUtils.isEmpty(key)){
                    return false;
                }
                // The snippet is turned back into the call id and matched against the current GPS
                // data.
                DmrGpsBean bean = getGpsBean(Utils.string2Long(key));
                if(bean == null){
                    Tracer.i(TAG,"can not find the callid-->" + key);
                    return false;
                }

                showMemberDialog(bean);

                return false;
            }
        });
    }

    @Override
    public void onPause() {
        Tracer.i(TAG,"onPause.");
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        Tracer.i(TAG,"onDestroy.");
        super.onDestroy();
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this,AMapLocation.class);
    }

    @Override
    public void onResume() {
        Tracer.i(TAG,"onResume.");
        super.onResume();
        mMapView.onResume();
        // Unregistering first means a second onResume does not register the same subscriber twice
        // for AMapLocation.
        EventBus.getDefault().unregister(this,AMapLocation.class);
        EventBus.getDefault().register(this,AMapLocation.class);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivZoomDown:{
                // Zoom buttons change the level one step without animation. The locate button
                // below animates instead.
                mAMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            }
            case R.id.ivZoomUp:{
                mAMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            }
            case R.id.btnLocation:{
                // This is the last known own position. It is null before any fix, and then the
                // button does nothing.
                LatLng location = MyLocationManager.getInstance(getContext()).getLastLatLng();
                if(location != null){
                    mAMap.animateCamera(CameraUpdateFactory.newLatLng(location));
                }
                break;
            }
            default:break;
        }
    }

    private void locateMySelf(){
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        // The own-location marker is hidden when mShowMapBean carries a String, and shown
        // otherwise. The style is set, but the layer stays disabled on the next lines.
        if(null!= mShowMapBean && mShowMapBean.content instanceof  String){
            myLocationStyle.showMyLocation(false);
        } else{
            myLocationStyle.showMyLocation(true);
        }
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(false);
        LatLng location = MyLocationManager.getInstance(getContext()).getLastLatLng();
        if(location != null){
            // The start view centres on the last own position at zoom 16. Member overlays use zoom
            // 12.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location,16));
        }
        // The built-in zoom controls are off because ivZoomUp and ivZoomDown provide zooming in
        // onClick.
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }





    /**
     * 添加多组成员点的覆盖物
     * @param locs 成员位置信息
     */
    private void showLocOverlay(List<DmrGpsBean> locs,boolean showCamera) {
        if (mMapView == null || mAMap == null) {
            Tracer.i(TAG,"mMapView is null.");
            return;
        }
        // clear() removes all markers and text labels, so each call replaces the whole overlay
        // set. An empty list leaves a blank map.
        mAMap.clear();
        if (null != locs && locs.size() > 0) {
            DmrGpsBean firstgps = locs.get(0);
            // Only the first bean is centred, at zoom 12. The other members may lie outside the
            // view.
            if(showCamera){
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(firstgps.getLatitude(), firstgps
                        .getLongtitude()),12));
            }
            for (DmrGpsBean gps: locs) {
                Tracer.i(TAG,"添加覆盖物，callId: " + gps.getCallId() + " lat: " + gps.getLatitude() + " lon: " + gps.getLongtitude());
                addOverlay(gps);
            }
        }
    }

    private void addOverlay(DmrGpsBean gps) {
        if (mAMap == null) {
            return;
        }
        // Icon size comes from dimension resources in pixels, truncated to int.
        int res = (int) getResources().getDimension(R.dimen.map_marker_icon_width);
        int height = (int) getResources().getDimension(R.dimen.map_marker_icon_height);
        ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_map_point_marker, null);
        if (mBlueBitmap == null) {
            imageView.setImageResource(R.drawable.map_mark_bg_nomal);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(res, height));
            mBlueBitmap = BitmapDescriptorFactory.fromView(imageView);
        }
        BitmapDescriptor bitmap = mBlueBitmap;
        LatLng des = new LatLng(gps.getLatitude(),
                gps.getLongtitude());

        // The snippet is the call id as a decimal string, e.g. 1234 becomes "1234", which the
        // marker click listener parses back.
        MarkerOptions options = new MarkerOptions().position(des).icon(bitmap).snippet(gps.getCallId() + "");
        options.visible(true);

        // 获取成员姓名
        long contactKey = PD01Application.generalContactKey(Conversation.CALL_TYPE_SINGLE, gps.getCallId() + "");
        Pd01ContactDetail pd01ContactDetail = PD01DBOperate.getInstance(BaseApplication.getContext()).getPd01ContactDetailByKey(contactKey);
        String userName = null;
        if(pd01ContactDetail == null){
            userName = gps.getCallId() + "";
        }else{
            userName = pd01ContactDetail.getUserName();
        }

        // The label is a separate text overlay at the same position as the marker, so it is not
        // tied to the marker object.
        TextOptions textOptions = new TextOptions().position(des)
                .text(userName)
                .fontSize((int) getResources().getDimension(R.dimen.map_option_text_size))
                .fontColor(getResources().getColor(R.color.map_option_text_color))
                .backgroundColor(android.R.color.transparent);
        // The info window is disabled, so a tap only goes to the click listener and its dialog.
        options.infoWindowEnable(false);

        mAMap.addMarker(options);
        mAMap.addText(textOptions);

    }


    /**
     * 展示成员信息的对话框
     * @param bean
     */
    protected void showMemberDialog(DmrGpsBean bean) {
        // Without a context, for example when the fragment is detached, no dialog is built.
        if (getContext() == null) {
            return;
        }
        // A new dialog is created on each tap, and the field keeps only the latest one.
        mMemberDetailInfoDialog = new Dialog(getContext(), R.style.CustomBaseDialog);
        mMemberDetailInfoDialog.setContentView(R.layout.dialog_member_loc_info);
        WindowManager.LayoutParams p = mMemberDetailInfoDialog.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the centred, wrap-content window attributes set just above.
        mMemberDetailInfoDialog.onWindowAttributesChanged(p);
        mMemberDetailInfoDialog.setCanceledOnTouchOutside(true);
        mMemberDetailInfoDialog.openOptionsMenu();
        mMemberDetailInfoDialog.onBackPressed();
        // keydown key
        mMemberDetailInfoDialog.takeKeyEvents(true);
        mMemberDetailInfoDialog.show();

        final TextView name = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_member_name);
        final TextView time = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_time);
        final TextView type = (TextView) mMemberDetailInfoDialog.findViewById(R.id.loc_type);
        local_address = (TextView)mMemberDetailInfoDialog.findViewById(R.id.loc_address);
        long contactKey = PD01Application.generalContactKey(Conversation.CALL_TYPE_SINGLE, bean.getCallId() + "");
        Pd01ContactDetail pd01ContactDetail = PD01DBOperate.getInstance(BaseApplication.getContext()).getPd01ContactDetailByKey(contactKey);
        // Uses the same name fallback as addOverlay: the contact's user name, or else the call id.
        name.setText(pd01ContactDetail == null ? bean.getCallId() +"" : pd01ContactDetail.getUserName());
        time.setText(StringUtil.formatGivenDate(bean.getUpdateTimeMs()));
        type.setText(getResources().getString(R.string.xml_map_locate_type_gps));

        mMemberDetailInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the field on dismiss means a reverse-geocode result that arrives after
                // the dialog closes finds null and is dropped in handleMessage, instead of
                // writing into a dismissed dialog's view.
                local_address = null;
            }
        });

        // Any exception while creating the search or sending the query is printed and ignored. The
        // dialog then keeps showing the coordinates.
        try {
            GeocodeSearch search = new GeocodeSearch(getContext());
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // Only result code 1000 is handled. Other codes leave the coordinate text in
                    // place.
                    if(i == 1000){
                        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                        String formatAddress = address.getFormatAddress();
                        Message msg = new Message();
                        msg.what = HANDLER_SHOW_LOCATE_ADDRESS;
                        msg.obj = formatAddress;
                        // The geocode callback does not touch the view itself. It sends the
                        // address as HANDLER_SHOW_LOCATE_ADDRESS, and handleMessage applies it only while
                        // local_address is still set.
                        mHandler.sendMessageDelayed(msg,100);
                        Tracer.i(TAG,"地址为：" + address.getProvince() + address.getCountry());
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            // Coordinates are shown at once as "lat,lon", e.g. "31.2,121.5", until an address
            // replaces them.
            if(null != local_address){
                local_address.setText(bean.getLatitude() + "," + bean.getLongtitude());
            }
            LatLonPoint point = new LatLonPoint(bean.getLatitude(),bean.getLongtitude());
            Tracer.i(TAG,bean.getLatitude() + "::" + bean.getLongtitude());
            // The reverse-geocode query uses a 200 radius around the point and the AMAP coordinate
            // type.
            RegeocodeQuery query = new RegeocodeQuery(point,200,
                    GeocodeSearch.AMAP);
            search.getFromLocationAsyn(query);
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    protected void handleMessage(Message msg) {
        // The base class handles the message first. Message codes other than the two below are
        // ignored here.
        super.handleMessage(msg);
        switch (msg.what){
            case HANDLER_UPDATE_GPS_DATA:{
                // HANDLER_UPDATE_GPS_DATA redraws all member positions and moves the camera to the first one. A
                // null list leaves the map unchanged.
                List<DmrGpsBean> locs = getGpsBeanList();
                if(null != locs){
                    showLocOverlay(locs,true);
                }
                Tracer.i(TAG,"update dmr gps map.");
                break;
            }
            case HANDLER_SHOW_LOCATE_ADDRESS:{
                String lAddress = (String)msg.obj;
                // An empty address keeps the coordinates. A null field means the dialog is gone,
                // and the message is dropped.
                if(null != local_address && !TextUtils.isEmpty(lAddress)){
                    local_address.setText(lAddress);
                }
                break;
            }
        }
    }


}
