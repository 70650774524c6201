// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose map view renders tiles natively and
// is not served as a loadable jar here. The map keeps the markers, texts, lines, camera and
// listeners that the code sets and calls its callbacks; it draws no tiles.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final View mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<TextOptions> mTexts = new ArrayList<>();
    private final List<PolylineOptions> mPolylines = new ArrayList<>();
    /** The SDK opens on Beijing at zoom 10. */
    private CameraPosition mCamera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10);
    private OnMarkerClickListener mMarkerClickListener;
    private OnCameraChangeListener mCameraChangeListener;
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;

    AMap(View view) {
        mView = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stores the flag; the SDK also shows the own-location layer and starts locating.
        mMyLocationEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.apply(mCamera, mView.getWidth(), mView.getHeight());
        mCamera = CameraPosition.fromLatLngZoom(position.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)));
        final CameraPosition moved = mCamera;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraChangeListener != null) {
                    mCameraChangeListener.onCameraChange(moved);
                    mCameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    /** Without tiles there is nothing to animate: the camera is moved at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    public void addText(TextOptions options) {
        mTexts.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        mPolylines.add(options);
    }

    /** Removes every marker, text and line. */
    public void clear() {
        mMarkers.clear();
        mTexts.clear();
        mPolylines.clear();
    }

    /**
     * Returns every marker added and not yet removed, wherever it lies, whereas the SDK lists only
     * the markers inside the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** Stand-in hook for a tap on a marker: hands it to the marker click listener. */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }
}
