/*
 * Saves and queries member location routes in the database of the logged-in account. getInstance
 * takes the current login uin and reuses the singleton unless a different account other than "-1"
 * is given; a new instance opens the database writable, falling back to readable.
 * addRouteAndPointToDB gives each point an id, widens the route row's time range, then upserts
 * that row and all points. getMemberRouteByUid reads one member's points inside a time window,
 * sorted by time. mDBOwner and mSQLiteDatabase are static, so every instance shares them.
 */
package com.lordatia.iconvnet.controller.mapdata.database.op;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.controller.mapdata.MemberRoute;
import com.lordatia.iconvnet.controller.mapdata.database.dao.DaoSession;
import com.lordatia.iconvnet.controller.mapdata.database.dao.LocatePointDao;
import com.lordatia.iconvnet.controller.mapdata.database.dao.RoutesTableDao;
import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;
import com.lordatia.iconvnet.controller.mapdata.database.entity.RoutesTable;
import com.lordatia.iconvnet.global.BaseApplication;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class MemberRouteDBOperate {

    private static final String TAG = "MemberRouteDBOperate";

    private Context mContext = null;

    protected DaoSession mDaoSession = null;

    private static String mDBOwner = null;

    private static SQLiteDatabase mSQLiteDatabase = null;

    private static MemberRouteDBOperate sInstance = null;

    /**
     * A null application context only prints a stack trace; init still runs with the null context.
     * The uin is joined with "" to get a string account key.
     */
    public static MemberRouteDBOperate getInstance() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            try {
                throw new NullPointerException();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return init(context, SipLoginAccountInfo.getUin() + "");
    }

    /**
     * The first call always creates an instance, even for "-1". Later calls replace it only for a
     * non-null account other than "-1" that differs from mDBOwner: with owner "100", account "200"
     * builds a new instance, while "-1" keeps "100".
     */
    private static MemberRouteDBOperate init(Context context, String account) {
        if (sInstance == null) {
            sInstance = new MemberRouteDBOperate(context, account);
        } else {
            if (account != null && !"-1".equals(account)) {
                if (!account.equals(mDBOwner)) {
                    sInstance = new MemberRouteDBOperate(context, account);
                }
            }
        }
        return sInstance;
    }

    private MemberRouteDBOperate(Context context, String account) {
        this.mContext = context;
        setDBOwner(account);
    }

    /**
     * Tries a writable session first; the readable one is used only when the writable attempt
     * returned null.
     */
    private void setDBOwner(final String dbowner) {
        if (!dbowner.equals(mDBOwner)) {
            unLoad();
        }
        mDBOwner = dbowner;
        if (mDaoSession == null)
            setUp(MemberRouteDBManager.getDBDaoWritable(mContext, dbowner, null));
        if (mDaoSession == null)
            setUp(MemberRouteDBManager.getDBDaoReadable(mContext, dbowner, null));
    }

    /**
     * A null session is ignored, leaving the current state as it is. Otherwise the database handle
     * last opened by MemberRouteDBManager is paired with this session.
     */
    protected void setUp(DaoSession session) {
        if (null == session) {
            return;
        }
        mDaoSession = session;
        mSQLiteDatabase = MemberRouteDBManager.mSQLiteDatabase;
    }

    /**
     * On any exception both fields are still reset, so the next setDBOwner opens the database
     * again.
     */
    private void unLoad() {
        try {
            if (mDaoSession != null) {
                mDaoSession.clear();
                mDaoSession.getDatabase().close();
                mDaoSession = null;
            }
            mDBOwner = null;
        } catch (Exception e) {
            mDaoSession = null;
            mDBOwner = null;
        }
    }

    /**
     * A route needs at least two points; otherwise it is only logged. The first and last points
     * give the start and end, so the list is expected in time order.
     */
    public void addRouteAndPointToDB(MemberRoute route) {
        if (null != route && route.points != null && route.points.size() > 1) {
            List<LocatePoint> locatePoints = route.points;
            LocatePoint firstLocatePoint = locatePoints.get(0);
            LocatePoint lastLocatePoint = locatePoints.get(locatePoints.size() - 1);
            for (LocatePoint locatePoint : route.points) {
                // Id is uid plus "_" plus time, e.g. uid 7 at time 1500 gives "7_1500", so saving
                // the same sample again replaces it.
                locatePoint.setId(locatePoint.uid + "_" + locatePoint.time);
            }
            RoutesTable routesTable = getRoutesTableByUid(route.uid);
            if (null != routesTable) {
                // The stored range only grows outward: stored 1000–2000 with new points 900–1800
                // gives 900–2000.
                if (routesTable.getStartTime() > firstLocatePoint.time) {
                    routesTable.setStartTime(firstLocatePoint.time);
                    routesTable.setStartTimeStr(firstLocatePoint.time_str);
                }
                if (lastLocatePoint.time > routesTable.getEndTime()) {
                    routesTable.setEndTime(lastLocatePoint.time);
                    routesTable.setEndTimeStr(lastLocatePoint.time_str);
                }
            } else {
                routesTable = new RoutesTable(route.uid, firstLocatePoint.time,
                        lastLocatePoint.time, firstLocatePoint.time_str, lastLocatePoint.time_str);
            }
            addOrUpdateRoute(routesTable);
            addOrUpdatePoints(locatePoints);
        } else {
            Tracer.e(TAG, "invalid route.");
        }
    }

    /**
     * insertOrReplace overwrites any row with the same key, so the row for a member is kept at
     * one.
     */
    public void addOrUpdateRoute(RoutesTable routesTable) {
        if (null != routesTable) {
            mDaoSession.getRoutesTableDao().insertOrReplace(routesTable);
        }
    }

    /**
     * Matches the Id column against the member uid. Returns null for a uid of 0 or below (logged)
     * or when no row exists.
     */
    public RoutesTable getRoutesTableByUid(long uid) {
        RoutesTable resultRoutesTable = null;
        if (uid > 0) {
            QueryBuilder<RoutesTable> qb = mDaoSession.getRoutesTableDao().queryBuilder();
            qb.where(RoutesTableDao.Properties.Id.eq(uid));
            List<RoutesTable> routesTables = qb.list();
            if (null != routesTables && routesTables.size() > 0) {
                resultRoutesTable = routesTables.get(0);
            }
        } else {
            Tracer.e(TAG, "invaild uid.");
        }
        return resultRoutesTable;
    }

    /**
     * Writes the whole list in one transaction; a null or empty list is logged and nothing is
     * written.
     */
    public void addOrUpdatePoints(List<LocatePoint> locatePoints) {
        if (null != locatePoints && locatePoints.size() > 0) {
            mDaoSession.getLocatePointDao().insertOrReplaceInTx(locatePoints);
        } else {
            Tracer.e(TAG, "invaild points.");
        }
    }

    /**
     * Both bounds are exclusive, so points at exactly startTime or endTime are left out. A
     * MemberRoute is always returned, with no points when uid is 0 or below or nothing matches.
     */
    public MemberRoute getMemberRouteByUid(long uid, long startTime, long endTime) {
        List<LocatePoint> locatePoints = new ArrayList<LocatePoint>();
        if (uid > 0) {
            QueryBuilder<LocatePoint> qb = mDaoSession.getLocatePointDao().queryBuilder();
            qb.where(LocatePointDao.Properties.Uid.eq(uid),
                    LocatePointDao.Properties.Time.gt(startTime),
                    LocatePointDao.Properties.Time.lt(endTime));
            List<LocatePoint> locatePoints2 = qb.orderAsc(LocatePointDao.Properties.Time).list();
            if (null != locatePoints2) {
                locatePoints.addAll(locatePoints2);
            }
        } else {
            Tracer.e(TAG, "invaild uid.");
        }
        MemberRoute mMemberRoute = new MemberRoute(uid, locatePoints);
        Tracer.i(TAG, "查询轨迹点坐标，uid:" + uid + " startTime: " + startTime + " endTime: "
                + endTime + " 点数：" + locatePoints.size());
        return mMemberRoute;
    }
}
