/*
 * Gives one unit of work its own DAO instances for the three tables. The constructor clones each
 * configuration from the master so that identity scopes, the per-session entity caches, are not
 * shared with other sessions. It then builds each DAO on its config and registers it by entity
 * class, so the base session's generic entity calls find the right DAO. clear empties those
 * caches.
 */
package com.lordatia.iconvnet.pd01.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.pd01.database.entity.PD01CallDetail;
import com.lordatia.iconvnet.pd01.database.entity.PD01RecordDetail;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pd01ContactDetailDaoConfig;
    private final DaoConfig pd01CallDetailDaoConfig;
    private final DaoConfig pd01RecordDetailDaoConfig;

    private final Pd01ContactDetailDao pd01ContactDetailDao;
    private final PD01CallDetailDao pd01CallDetailDao;
    private final PD01RecordDetailDao pd01RecordDetailDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone must come before initIdentityScope, or the scope would be set on the master's
        // shared config. If the master did not register a DAO class, get returns null and clone
        // throws.
        pd01ContactDetailDaoConfig = daoConfigMap.get(Pd01ContactDetailDao.class).clone();
        pd01ContactDetailDaoConfig.initIdentityScope(type);

        pd01CallDetailDaoConfig = daoConfigMap.get(PD01CallDetailDao.class).clone();
        pd01CallDetailDaoConfig.initIdentityScope(type);

        pd01RecordDetailDaoConfig = daoConfigMap.get(PD01RecordDetailDao.class).clone();
        pd01RecordDetailDaoConfig.initIdentityScope(type);

        pd01ContactDetailDao = new Pd01ContactDetailDao(pd01ContactDetailDaoConfig, this);
        pd01CallDetailDao = new PD01CallDetailDao(pd01CallDetailDaoConfig, this);
        pd01RecordDetailDao = new PD01RecordDetailDao(pd01RecordDetailDaoConfig, this);

        registerDao(Pd01ContactDetail.class, pd01ContactDetailDao);
        registerDao(PD01CallDetail.class, pd01CallDetailDao);
        registerDao(PD01RecordDetail.class, pd01RecordDetailDao);
    }
    
    /**
     * Entities loaded after this are read fresh from the database instead of returned from the
     * cache; rows on disk are untouched.
     */
    public void clear() {
        pd01ContactDetailDaoConfig.getIdentityScope().clear();
        pd01CallDetailDaoConfig.getIdentityScope().clear();
        pd01RecordDetailDaoConfig.getIdentityScope().clear();
    }

    public Pd01ContactDetailDao getPd01ContactDetailDao() {
        return pd01ContactDetailDao;
    }

    public PD01CallDetailDao getPd01CallDetailDao() {
        return pd01CallDetailDao;
    }

    public PD01RecordDetailDao getPD01RecordDetailDao() {
        return pd01RecordDetailDao;
    }

}
