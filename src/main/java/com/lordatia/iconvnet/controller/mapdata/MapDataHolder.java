/*
 * Keeps in memory each member's latest position fix and route, plus every route point under its
 * key, so map code can look them up by uid or key or read them as lists. Each map has a list
 * snapshot beside it: an add drops the snapshot, and the next list getter rebuilds it from the map
 * values, so callers share one list object until the next add. The static getters hold the class
 * lock and reach the single instance through getInstance. deInit clears everything and drops the
 * instance, so the next call builds fresh, empty maps.
 */
package com.lordatia.iconvnet.controller.mapdata;

import android.os.Build;
import android.util.ArrayMap;

import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDataHolder {

    private static final String TAG = "MapDataHolder";

    /**
     * Keyed by uid; a null route can be stored here, and then it counts as an entry.
     */
    private Map<Long, MemberRoute> mMemberRouteMap;
    /**
     * The three list fields are snapshots of their map's values; null means stale, and the
     * matching getter rebuilds the list on the next read.
     */
    private List<MemberRoute> mMemberRouteListCache = new ArrayList<>();
    /**
     * Keyed by LocatePoint.generalKey() and holds points from every route added so far, because a
     * newer route for a uid adds its points without removing the old ones.
     */
    private Map<String, LocatePoint> mRoutePointMap;
    private List<LocatePoint> mRoutePointListCache = new ArrayList<>();
    private Map<Long, LocMemberInfo> mLocMemberInfoMap;
    private List<LocMemberInfo> mLocMemberInfoListCache = new ArrayList<>();

    private static MapDataHolder sInstance;

    /**
     * Lazily creates the holder and its maps on first use. It takes no lock of its own; the static
     * getters below call it while holding the class lock.
     */
    public static MapDataHolder getInstance() {
        if (sInstance == null) {
            sInstance = new MapDataHolder();
            sInstance.initial();
        }
        return sInstance;
    }

    /**
     * After release the instance is dropped, so the next getInstance builds new empty maps and
     * lists.
     */
    public static synchronized void deInit() {
        Tracer.d(TAG, "deInit............ ");
        if(sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    private void initial() {
        // ArrayMap needs API 19 (KITKAT), so older devices fall back to HashMap; the same choice
        // is repeated wherever a map is lazily recreated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mMemberRouteMap = new ArrayMap<>();
            mRoutePointMap = new ArrayMap<>();
            mLocMemberInfoMap = new ArrayMap<>();
        } else {
            mMemberRouteMap = new HashMap<>();
            mRoutePointMap = new HashMap<>();
            mLocMemberInfoMap = new HashMap<>();
        }

        synchronized (this) {

        }
    }

    private void release() {
        synchronized (this) {
        }
        clearAll();
    }

    //清空所有数据。
    private void clearAll() {
        // Maps and list snapshots are emptied before they are nulled, so a caller still holding a
        // list returned earlier sees it empty.
        if (mMemberRouteMap != null) {
            mMemberRouteMap.clear();
            mMemberRouteMap = null;
        }
        if (mMemberRouteListCache != null) {
            mMemberRouteListCache.clear();
            mMemberRouteListCache = null;
        }

        if (mLocMemberInfoMap != null) {
            mLocMemberInfoMap.clear();
            mLocMemberInfoMap = null;
        }
        if (mLocMemberInfoListCache != null) {
            mLocMemberInfoListCache.clear();
            mLocMemberInfoListCache = null;
        }
        if (mRoutePointMap != null) {
            mRoutePointMap.clear();
            mRoutePointMap = null;
        }
        if (mRoutePointListCache != null) {
            mRoutePointListCache.clear();
            mRoutePointListCache = null;
        }
    }

    //添加轨迹查询后的数据。
    public void addMemberRoute(long uid, MemberRoute routeBean) {
        // The maps are recreated here if they were nulled, so an add on a released holder still
        // works.
        if (mMemberRouteMap == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mMemberRouteMap = new ArrayMap<>();
            } else {
                mMemberRouteMap = new HashMap<>();
            }
        }

        if (mRoutePointMap == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mRoutePointMap = new ArrayMap<>();
            } else {
                mRoutePointMap = new HashMap<>();
            }
        }

        // A null route, or one without points, adds no points but is still stored under uid below;
        // getMemberRoute then returns null for that uid and the route list holds a null entry.
        if (routeBean != null && routeBean.points != null) {
            for(LocatePoint p : routeBean.points) {
                String key = p.generalKey();
                // Points with equal keys overwrite each other, so a point present in two routes is
                // kept once, as the later object.
                mRoutePointMap.put(key, p);
            }
        }
        updateRoutePointListCache();

        mMemberRouteMap.put(uid, routeBean);
        updateRouteListCache();
    }

    private void updateRoutePointListCache() {
        // Nulling the field only marks the snapshot stale; the list object is left as it is, so a
        // caller holding it keeps the old contents.
        if (mRoutePointListCache != null) {
            synchronized (mRoutePointListCache) {
                mRoutePointListCache = null;
            }
        }
    }

    private void updateRouteListCache() {
        if (mMemberRouteListCache != null) {
            synchronized (mMemberRouteListCache) {
                mMemberRouteListCache = null;
            }
        }
    }

    //添加或更新成员的定位信息
    public void addMemberGpsInfo(long uid, LocMemberInfo locMemberInfo) {
        if (mLocMemberInfoMap == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mLocMemberInfoMap = new ArrayMap<>();
            } else {
                mLocMemberInfoMap = new HashMap<>();
            }
        }

        // Replaces any earlier fix for the uid, so the map holds only the latest fix per member.
        mLocMemberInfoMap.put(uid, locMemberInfo);
        updateGpsInfoListCache();
    }

    private void updateGpsInfoListCache() {
        if (mLocMemberInfoListCache != null) {
            synchronized (mLocMemberInfoListCache) {
                mLocMemberInfoListCache = null;
            }
        }
    }

    private List<LocatePoint> getRoutePointListCache() {
        // The list is rebuilt only when it is null. Two adds with no read between them need one
        // rebuild, and repeated reads return the same list object.
        if (mRoutePointListCache == null) {
            mRoutePointListCache = new ArrayList<>(mRoutePointMap.values());
        }
        return mRoutePointListCache;
    }

    private List<MemberRoute> getMemberRouteListCache() {
        if (mMemberRouteListCache == null) {
            mMemberRouteListCache = new ArrayList<>(mMemberRouteMap.values());
        }
        return mMemberRouteListCache;
    }

    //查询某个用户的轨迹
    public static synchronized MemberRoute getMemberRoute(long uid) {
        // Returns null both for an unknown uid and for a uid stored with a null route.
        return getInstance().mMemberRouteMap.get(uid);
    }

    //获取所有用户轨迹Bean对象列表
    public static synchronized List<MemberRoute> getMemberRouteList() {
        return getInstance().getMemberRouteListCache();
    }

    //根据key获取单个轨迹点
    public static synchronized LocatePoint getRouteLocatePoint(String key) {
        return getInstance().mRoutePointMap.get(key);
    }

    //获取所有用户轨迹点列表
    public static synchronized List<LocatePoint> getRoutePointList() {
        return getInstance().getRoutePointListCache();
    }


    private List<LocMemberInfo> getLocMemberInfoListCache() {
        if (mLocMemberInfoListCache == null) {
            mLocMemberInfoListCache = new ArrayList<>(mLocMemberInfoMap.values());
        }
        return mLocMemberInfoListCache;
    }

    //获取某个用户的最新定位信息
    public static synchronized LocMemberInfo getGpsInfoBean(long uid) {
        // Returns null when no fix has been added for the uid since the holder was created;
        // getNoGpsUserStr relies on this to list members without a position.
        return getInstance().mLocMemberInfoMap.get(uid);
    }

    //获取最新定位信息列表
    public static synchronized List<LocMemberInfo> getLocMemberInfoList() {
        return getInstance().getLocMemberInfoListCache();
    }
}
