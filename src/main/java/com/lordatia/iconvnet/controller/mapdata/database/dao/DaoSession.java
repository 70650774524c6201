/*
 * Gives callers one place to reach both member-route DAOs. The constructor clones each registered
 * DaoConfig, so this session's identity cache is separate from other sessions' caches, then builds
 * the DAOs on those clones and registers them by entity class. clear() empties both caches and
 * leaves the database untouched.
 */
package com.lordatia.iconvnet.controller.mapdata.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;
import com.lordatia.iconvnet.controller.mapdata.database.entity.RoutesTable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over one member-route database: the routes and their track points.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig routesTableDaoConfig;
    private final DaoConfig locatePointDaoConfig;

    private final RoutesTableDao routesTableDao;
    private final LocatePointDao locatePointDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null if DaoMaster did not register this DAO, and the clone call then throws
        // NullPointerException, so both DAOs must be registered first.
        routesTableDaoConfig = daoConfigMap.get(RoutesTableDao.class).clone();
        routesTableDaoConfig.initIdentityScope(type);

        locatePointDaoConfig = daoConfigMap.get(LocatePointDao.class).clone();
        locatePointDaoConfig.initIdentityScope(type);

        routesTableDao = new RoutesTableDao(routesTableDaoConfig, this);
        locatePointDao = new LocatePointDao(locatePointDaoConfig, this);

        registerDao(RoutesTable.class, routesTableDao);
        registerDao(LocatePoint.class, locatePointDao);
    }

    public void clear() {
        routesTableDaoConfig.getIdentityScope().clear();
        locatePointDaoConfig.getIdentityScope().clear();
    }

    public RoutesTableDao getRoutesTableDao() {
        return routesTableDao;
    }

    public LocatePointDao getLocatePointDao() {
        return locatePointDao;
    }
}
