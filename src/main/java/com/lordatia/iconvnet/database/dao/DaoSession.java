/*
 * Builds one greenDAO session over a SQLite database: it holds ten DAOs and their configurations,
 * and lets callers reach each DAO through a getter. The constructor takes a shared map of
 * configurations keyed by DAO class. It clones each one and gives each clone an identity scope of
 * the requested type. It then builds each DAO from its clone and registers it under its entity
 * class, so the base session's generic calls can find it. clear() empties every scope this session
 * owns, so later reads come from the database again rather than from cached objects.
 */
package com.lordatia.iconvnet.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.database.entity.BroadcastHistory;
import com.lordatia.iconvnet.database.entity.CallDetail;
import com.lordatia.iconvnet.database.entity.ChatHistory;
import com.lordatia.iconvnet.database.entity.ConfHistoryDetail;
import com.lordatia.iconvnet.database.entity.ConvHistoryDetail;
import com.lordatia.iconvnet.database.entity.DmrChannel;
import com.lordatia.iconvnet.database.entity.NfcPatrolDetail;
import com.lordatia.iconvnet.database.entity.OfflineGpsPoint;
import com.lordatia.iconvnet.database.entity.ReportEventMsg;
import com.lordatia.iconvnet.database.entity.UserFences;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own clone of the shared template, so the identity scope it
     * carries is private to this session and is the one clear() empties.
     */
    private final DaoConfig chatHistoryDaoConfig;
    private final DaoConfig callDetailDaoConfig;
    private final DaoConfig confHistoryDetailDaoConfig;
    private final DaoConfig convHistoryDetailDaoConfig;
    private final DaoConfig dmrChannelDaoConfig;
    private final DaoConfig userFencesDaoConfig;
    private final DaoConfig broadcastHistoryDaoConfig;
    private final DaoConfig offlineGpsPointDaoConfig;
    private final DaoConfig nfcPatrolDetailDaoConfig;
    private final DaoConfig eventReportHistoryDaoConfig;

    /**
     * Each DAO is created once in the constructor and bound to this session; the getters below
     * return these same instances on every call.
     */
    private final ChatHistoryDao chatHistoryDao;
    private final CallDetailDao callDetailDao;
    private final ConfHistoryDetailDao confHistoryDetailDao;
    private final ConvHistoryDetailDao convHistoryDetailDao;
    private final DmrChannelDao dmrChannelDao;
    private final UserFencesDao userFencesDao;
    private final BroadcastHistoryDao broadcastHistoryDao;
    private final OfflineGpsPointDao offlineGpsPointDao;
    private final NfcPatrolDetailDao nfcPatrolDetailDao;
    private final EventReportHistoryDao eventReportHistoryDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the ten DAO classes used below. A
     * missing entry makes get return null, and the following clone() call then throws
     * NullPointerException before the session exists.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope puts the scope on this session's copy only, so the map
        // entry stays an unchanged template that other sessions can clone again.
        chatHistoryDaoConfig = daoConfigMap.get(ChatHistoryDao.class).clone();
        chatHistoryDaoConfig.initIdentityScope(type);

        callDetailDaoConfig = daoConfigMap.get(CallDetailDao.class).clone();
        callDetailDaoConfig.initIdentityScope(type);

        confHistoryDetailDaoConfig = daoConfigMap.get(ConfHistoryDetailDao.class).clone();
        confHistoryDetailDaoConfig.initIdentityScope(type);

        convHistoryDetailDaoConfig = daoConfigMap.get(ConvHistoryDetailDao.class).clone();
        convHistoryDetailDaoConfig.initIdentityScope(type);

        dmrChannelDaoConfig = daoConfigMap.get(DmrChannelDao.class).clone();
        dmrChannelDaoConfig.initIdentityScope(type);

        userFencesDaoConfig = daoConfigMap.get(UserFencesDao.class).clone();
        userFencesDaoConfig.initIdentityScope(type);

        broadcastHistoryDaoConfig = daoConfigMap.get(BroadcastHistoryDao.class).clone();
        broadcastHistoryDaoConfig.initIdentityScope(type);

        offlineGpsPointDaoConfig = daoConfigMap.get(OfflineGpsPointDao.class).clone();
        offlineGpsPointDaoConfig.initIdentityScope(type);

        nfcPatrolDetailDaoConfig = daoConfigMap.get(NfcPatrolDetailDao.class).clone();
        nfcPatrolDetailDaoConfig.initIdentityScope(type);

        eventReportHistoryDaoConfig = daoConfigMap.get(EventReportHistoryDao.class).clone();
        eventReportHistoryDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, so each DAO gets a config that
        // is already fully set up, and passing this ties the DAO to this session.
        chatHistoryDao = new ChatHistoryDao(chatHistoryDaoConfig, this);
        callDetailDao = new CallDetailDao(callDetailDaoConfig, this);
        confHistoryDetailDao = new ConfHistoryDetailDao(confHistoryDetailDaoConfig, this);
        convHistoryDetailDao = new ConvHistoryDetailDao(convHistoryDetailDaoConfig, this);
        dmrChannelDao = new DmrChannelDao(dmrChannelDaoConfig, this);
        userFencesDao = new UserFencesDao(userFencesDaoConfig, this);
        broadcastHistoryDao = new BroadcastHistoryDao(broadcastHistoryDaoConfig, this);
        offlineGpsPointDao = new OfflineGpsPointDao(offlineGpsPointDaoConfig, this);
        nfcPatrolDetailDao = new NfcPatrolDetailDao(nfcPatrolDetailDaoConfig, this);
        eventReportHistoryDao = new EventReportHistoryDao(eventReportHistoryDaoConfig, this);

        // registerDao keys each DAO by its entity class, so session-level calls such as
        // insert(entity) pick the DAO from the object's runtime class.
        registerDao(ChatHistory.class, chatHistoryDao);
        registerDao(CallDetail.class, callDetailDao);
        registerDao(ConfHistoryDetail.class, confHistoryDetailDao);
        registerDao(ConvHistoryDetail.class, convHistoryDetailDao);
        registerDao(DmrChannel.class, dmrChannelDao);
        registerDao(UserFences.class, userFencesDao);
        registerDao(BroadcastHistory.class, broadcastHistoryDao);
        registerDao(OfflineGpsPoint.class, offlineGpsPointDao);
        registerDao(NfcPatrolDetail.class, nfcPatrolDetailDao);
        // The entity class here is ReportEventMsg, not a class named after the DAO, so session
        // calls with a ReportEventMsg are routed to EventReportHistoryDao.
        registerDao(ReportEventMsg.class, eventReportHistoryDao);
    }
    
    /**
     * Clears only the in-memory identity scopes and leaves the rows untouched. After this call,
     * loading a row creates a fresh object instead of returning the instance cached earlier.
     */
    public void clear() {
        chatHistoryDaoConfig.getIdentityScope().clear();
        callDetailDaoConfig.getIdentityScope().clear();
        confHistoryDetailDaoConfig.getIdentityScope().clear();
        convHistoryDetailDaoConfig.getIdentityScope().clear();
        dmrChannelDaoConfig.getIdentityScope().clear();
        userFencesDaoConfig.getIdentityScope().clear();
        broadcastHistoryDaoConfig.getIdentityScope().clear();
        offlineGpsPointDaoConfig.getIdentityScope().clear();
        nfcPatrolDetailDaoConfig.getIdentityScope().clear();
        eventReportHistoryDaoConfig.getIdentityScope().clear();
    }

    /**
     * Plain accessors; the session owns the DAO, and callers should not build a second DAO on the
     * same config.
     */
    public ChatHistoryDao getChatHistoryDao() {
        return chatHistoryDao;
    }

    public CallDetailDao getCallDetailDao() {
        return callDetailDao;
    }

    public ConfHistoryDetailDao getConfHistoryDetailDao() {
        return confHistoryDetailDao;
    }

    public ConvHistoryDetailDao getConvHistoryDetailDao() {
        return convHistoryDetailDao;
    }

    public DmrChannelDao getDmrChannelDao() {
        return dmrChannelDao;
    }

    public UserFencesDao getUserFencesDao() {
        return userFencesDao;
    }

    public BroadcastHistoryDao getBroadcastHistoryDao() {
        return broadcastHistoryDao;
    }

    public OfflineGpsPointDao getOfflineGpsPointDao() {
        return offlineGpsPointDao;
    }

    public NfcPatrolDetailDao getNfcPatrolDetailDao() {
        return nfcPatrolDetailDao;
    }

    public EventReportHistoryDao getEventReportHistoryDao() {
        return eventReportHistoryDao;
    }

}
