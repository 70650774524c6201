/*
 * Keeps the latest GPS bean for each callId for location screens. onCreate subscribes to
 * DmrGpsBean events on the EventBus. Each event overwrites that callId's map entry, empties the
 * list cache and posts HANDLER_UPDATE_GPS_DATA to mHandler. getGpsBeanList rebuilds the list from
 * the map only when the list is empty, and it returns a copy. handleMessage and
 * loadContactLocateInfo do nothing at this level.
 */
package com.lordatia.iconvnet.pd01.fragment;

import android.os.Bundle;
import android.os.Message;

import com.lordatia.iconvnet.fragment.LocationFragment;
import com.lordatia.iconvnet.pd01.views.PD01BottomContentView;
import com.lordatia.pd01dmrlib.data.DmrGpsBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PD01BaseLocationFragment extends LocationFragment {

    public PD01BaseLocationFragment() {
    }

    public PD01BaseLocationFragment(LOAD_GPS_STATE state) {
        gps_state = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistering before registering means a repeated onCreate leaves one subscription
        // instead of two.
        EventBus.getDefault().unregister(this, DmrGpsBean.class);
        EventBus.getDefault().register(this, DmrGpsBean.class);
    }

    //缓存所有成员的位置，key 为 callId
    protected HashMap<Long, DmrGpsBean> mGpsBeanMap = new HashMap();
    //cache list
    protected List<DmrGpsBean> mGpsBeanListCache = new ArrayList<>();


    protected DmrGpsBean getGpsBean(long callId) {
        // Returns null when no bean has arrived for that callId yet.
        return mGpsBeanMap.get(callId);
    }

    //缓存为空时从 mGpsBeanMap 重新填充
    protected List<DmrGpsBean> getGpsBeanList() {
        if (null == mGpsBeanListCache) {
            mGpsBeanListCache = new ArrayList<>();
        }
        synchronized (mGpsBeanListCache) {
            // The list is refilled only on first use or after onEvent cleared it, so repeated
            // reads reuse one snapshot until the next GPS event. The list lock is taken before the
            // map lock, and onEvent never holds both at once.
            if (mGpsBeanListCache.size() <= 0) {
                synchronized (mGpsBeanMap) {
                    mGpsBeanListCache.addAll(mGpsBeanMap.values());
                }
            }
            // Returns a copy, so callers can iterate it after the lock is released.
            return new ArrayList<>(mGpsBeanListCache);
        }
    }


    public void onEvent(DmrGpsBean gpsBean) {
        //cache
        if (null != mGpsBeanMap) {
            synchronized (mGpsBeanMap) {
                mGpsBeanMap.put(gpsBean.getCallId(), gpsBean);
            }
        }
        if (null != mGpsBeanListCache) {
            synchronized (mGpsBeanListCache) {
                // Clearing makes the next getGpsBeanList rebuild from the map, so the new position
                // is picked up.
                mGpsBeanListCache.clear();
            }
        }
        mHandler.sendEmptyMessage(HANDLER_UPDATE_GPS_DATA);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this, DmrGpsBean.class);
        super.onDestroy();
    }


    @Override
    protected void handleMessage(Message msg) {
    }

    protected void loadContactLocateInfo() {
    }

    public enum LOAD_GPS_STATE {
        LOADING,
        IDLE
    }

    protected PD01BottomContentView mPD01BottomContentView;//底部

    /**
     * Set only by the one-argument constructor and null with the no-argument one.
     */
    public LOAD_GPS_STATE gps_state;

    protected static final int HANDLER_INIT_DATA = 0x100;
    protected static final int HANDLER_UPDATE_GPS_DATA = 0x01;

}
