/*
 * Gets a single GPS fix through the platform LocationManager. startLocate checks for a GPS
 * provider, both location permissions and no pending request. It then asks for updates every
 * second and schedules a timeout on mHandler. The first onLocationChanged records success in
 * preferences and converts the point to AMap coordinates. It appends the point to a file and
 * passes the Location to the listener. It then cancels the timeout and calls stopLocate, which
 * removes updates and drops the singleton. The timeout message also calls stopLocate.
 */
package com.lordatia.iconvnet.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.lordatia.iconvnet.global.BaseApplication;
import com.lordatia.iconvnet.utils.Utils;
import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.tracer.Tracer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SysLocationManager {

    private static final String TAG = "SysLocationManager";

    private static SysLocationManager sInstance;

    private Context mContext;

    private LocationManager mLocationManager;

    private ISysLocateListener mListener;

    private boolean mIsLocating = false;

    /**
     * Chosen per request in startLocate.
     */
    private int mTimeOut = 20 * 1000;

    private final static int LOCATE_TIME_OUT = 20 * 1000;
    private final static int HANDLER_LOCATE_TIMEOUT = 1;

    public interface ISysLocateListener {

        void onSysLocateChange(Location location);
    }


    public static SysLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SysLocationManager(context);
        }
        return sInstance;
    }

    private SysLocationManager(Context context) {
        this.mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(mContext.LOCATION_SERVICE);
    }

    public static void stopLocate() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    private void release() {
        mContext = null;
        mIsLocating = false;

        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
            mLocationManager = null;
        }
    }

    public void startLocate(ISysLocateListener listener) {
        boolean flag = SPSettingsUtils.loadGpsLocateSuccess();
        // After an earlier successful fix the wait is 20000 ms; otherwise it is 6 * 20000 = 120000
        // ms.
        mTimeOut = flag ? LOCATE_TIME_OUT : 6 * LOCATE_TIME_OUT;

        List<String> locationList = mLocationManager.getAllProviders();
        // Without a GPS provider the request ends here and the listener is never called.
        if (locationList == null || !locationList.contains(mLocationManager.GPS_PROVIDER)) {
            Tracer.i(TAG, "系统定位不支持GPS定位。");
            return;
        }

        // release clears mContext, so the application context is used once it is gone.
        if (mContext == null)
            mContext = BaseApplication.getContext();

        // Both fine and coarse permission must be granted; otherwise the request returns silently.
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Ignores a second call while a request is pending; only release clears the flag.
        if (mIsLocating)
            return;

        mIsLocating = true;
        mListener = listener;

        Tracer.i(TAG, "开始使用系统定位。" + sInstance + " mTimeOut: " + mTimeOut);

        // Updates come at most every 1000 ms with no minimum distance, and the first one ends the
        // request.
        mLocationManager.requestLocationUpdates(mLocationManager.GPS_PROVIDER, 1000, 0,
                locationListener);

        mHandler.sendEmptyMessageDelayed(HANDLER_LOCATE_TIMEOUT, mTimeOut);
    }

    final private LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

        }

        @Override
        public void onProviderEnabled(String arg0) {

        }

        @Override
        public void onProviderDisabled(String arg0) {

        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {

                // Makes the next startLocate use the shorter timeout.
                SPSettingsUtils.saveGpsLocateSuccess(true);

                LatLng latlng = sysGpsToGaodeGps(mContext, new LatLng(location.getLatitude(), location.getLongitude()));
                // A null conversion returns before the timeout is cancelled, so the timeout
                // message later ends the request.
                if (latlng == null) {
                    Tracer.d(TAG, "系统定位失败 ！");
                    return;
                } else {
                    Tracer.i(TAG, "系统定位成功。lat: " + latlng.latitude + " lon: " + latlng.longitude + " altitude: "
                            + location.getAltitude() + " bearing: " + location.getBearing() + " mListener: " + mListener);


                    // 记录卫星定位点
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = sdf.format(new Date(System.currentTimeMillis())) + "-- ";
                    String content = time + latlng.latitude + "," + latlng.longitude + "\n";
                    Utils.writeStrToFile(content, "gpsPoint.txt");

                    if (mListener != null) {
                        // The listener gets the raw platform Location; the converted point is only
                        // logged and written to gpsPoint.txt.
                        mListener.onSysLocateChange(location);
                    }
                }
            } else {
                Tracer.i(TAG, "系统定位失败。");
            }

            mHandler.removeMessages(HANDLER_LOCATE_TIMEOUT);
            // stopLocate drops the singleton, so a new fix needs getInstance again.
            stopLocate();
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread creating this object, so
     * getInstance must first run on a thread that has a Looper.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            if (msg.what == HANDLER_LOCATE_TIMEOUT) {
                Tracer.i(TAG, "系统定位超时，结束定位。" + sInstance);
                stopLocate();
            }
        }
    };

    /**
     * 系统gps定位数据转高德gps定位数据
     */
    public static LatLng sysGpsToGaodeGps(Context context, LatLng sysGps) {

        // Declaring the source as GPS makes convert() map raw satellite coordinates into the AMap
        // coordinate system, and callers treat a null result as failure.
        CoordinateConverter converter = new CoordinateConverter(context);

        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sysGps);

        LatLng desLatLng = converter.convert();
        return desLatLng;
    }
}
