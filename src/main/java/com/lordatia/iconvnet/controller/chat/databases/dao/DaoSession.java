/*
 * Builds one greenDAO session over an SQLiteDatabase for eight chat entity types. The constructor
 * takes a config for each DAO from the shared map, clones it and gives the clone an identity scope
 * of the requested type. It then builds each DAO on its own clone and registers that DAO under its
 * entity class, so the base session can route generic calls by class. The getters hand out those
 * same DAOs, and clear empties the identity scopes that the configs hold and the DAOs read from.
 */
package com.lordatia.iconvnet.controller.chat.databases.dao;

import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.controller.chat.databases.entity.ChatGroupTable;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatImage;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatLocale;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatLocaleSOS;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatTable;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatTextConfirm;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatUrl;
import com.lordatia.iconvnet.controller.chat.databases.entity.ChatVoice;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the configs. Each holds the identity scope its DAO caches
     * entities in, and clear empties that scope, so the copies stay as fields after construction.
     */
    private final DaoConfig chatTableDaoConfig;
    private final DaoConfig chatGroupTableDaoConfig;
    private final DaoConfig chatImageDaoConfig;
    private final DaoConfig chatLocaleDaoConfig;
    private final DaoConfig chatVoiceDaoConfig;
    private final DaoConfig chatUrlDaoConfig;
    private final DaoConfig chatTextConfirmDaoConfig;
    private final DaoConfig chatLocaleSOSDaoConfig;

    /**
     * There is one DAO per entity, each bound to this session and to its own config. All are final
     * and created once in the constructor.
     */
    private final ChatTableDao chatTableDao;
    private final ChatGroupTableDao chatGroupTableDao;
    private final ChatImageDao chatImageDao;
    private final ChatLocaleDao chatLocaleDao;
    private final ChatVoiceDao chatVoiceDao;
    private final ChatUrlDao chatUrlDao;
    private final ChatTextConfirmDao chatTextConfirmDao;
    private final ChatLocaleSOSDao chatLocaleSOSDao;

    /**
     * daoConfigMap must hold an entry for every one of the eight DAO classes. A missing key makes
     * get return null, and the following clone call then throws. The database is handed to the
     * base class first, before any config or DAO is set up.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
        daoConfigMap) {
        super(db);

        // Cloning leaves the config in the shared map untouched, so two sessions built from the
        // same map do not share one identity scope. initIdentityScope then sets up this copy's
        // scope according to type.
        chatTableDaoConfig = daoConfigMap.get(ChatTableDao.class).clone();
        chatTableDaoConfig.initIdentityScope(type);

        chatGroupTableDaoConfig = daoConfigMap.get(ChatGroupTableDao.class).clone();
        chatGroupTableDaoConfig.initIdentityScope(type);

        chatImageDaoConfig = daoConfigMap.get(ChatImageDao.class).clone();
        chatImageDaoConfig.initIdentityScope(type);

        chatLocaleDaoConfig = daoConfigMap.get(ChatLocaleDao.class).clone();
        chatLocaleDaoConfig.initIdentityScope(type);

        chatVoiceDaoConfig = daoConfigMap.get(ChatVoiceDao.class).clone();
        chatVoiceDaoConfig.initIdentityScope(type);

        chatUrlDaoConfig = daoConfigMap.get(ChatUrlDao.class).clone();
        chatUrlDaoConfig.initIdentityScope(type);

        chatTextConfirmDaoConfig = daoConfigMap.get(ChatTextConfirmDao.class).clone();
        chatTextConfirmDaoConfig.initIdentityScope(type);

        chatLocaleSOSDaoConfig = daoConfigMap.get(ChatLocaleSOSDao.class).clone();
        chatLocaleSOSDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has been cloned and scoped, because each DAO
        // takes its config at construction.
        chatTableDao = new ChatTableDao(chatTableDaoConfig, this);
        chatGroupTableDao = new ChatGroupTableDao(chatGroupTableDaoConfig, this);
        chatImageDao = new ChatImageDao(chatImageDaoConfig, this);
        chatLocaleDao = new ChatLocaleDao(chatLocaleDaoConfig, this);
        chatVoiceDao = new ChatVoiceDao(chatVoiceDaoConfig, this);
        chatUrlDao = new ChatUrlDao(chatUrlDaoConfig, this);
        chatTextConfirmDao = new ChatTextConfirmDao(chatTextConfirmDaoConfig, this);
        chatLocaleSOSDao = new ChatLocaleSOSDao(chatLocaleSOSDaoConfig, this);

        // registerDao maps each entity class to its DAO. The base session uses that mapping for
        // its generic insert, load and delete calls, which are keyed by entity class.
        registerDao(ChatTable.class, chatTableDao);
        registerDao(ChatGroupTable.class, chatGroupTableDao);
        registerDao(ChatImage.class, chatImageDao);
        registerDao(ChatLocale.class, chatLocaleDao);
        registerDao(ChatVoice.class, chatVoiceDao);
        registerDao(ChatUrl.class, chatUrlDao);
        registerDao(ChatTextConfirm.class, chatTextConfirmDao);
        registerDao(ChatLocaleSOS.class, chatLocaleSOSDao);
    }
    
    /**
     * Drops the cached entities from all eight identity scopes, so later loads build fresh objects
     * from the database instead of returning cached ones. The stored rows themselves are not
     * touched.
     */
    public void clear() {
        chatTableDaoConfig.getIdentityScope().clear();
        chatGroupTableDaoConfig.getIdentityScope().clear();
        chatImageDaoConfig.getIdentityScope().clear();
        chatLocaleDaoConfig.getIdentityScope().clear();
        chatVoiceDaoConfig.getIdentityScope().clear();
        chatUrlDaoConfig.getIdentityScope().clear();
        chatTextConfirmDaoConfig.getIdentityScope().clear();
        chatLocaleSOSDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO made in the constructor, so repeated calls give the same
     * instance.
     */
    public ChatTableDao getChatTableDao() {
        return chatTableDao;
    }

    public ChatGroupTableDao getChatGroupTableDao() {
        return chatGroupTableDao;
    }

    public ChatImageDao getChatImageDao() {
        return chatImageDao;
    }

    public ChatLocaleDao getChatLocaleDao() {
        return chatLocaleDao;
    }

    public ChatVoiceDao getChatVoiceDao() {
        return chatVoiceDao;
    }

    public ChatUrlDao getChatUrlDao() {
        return chatUrlDao;
    }

    public ChatTextConfirmDao getChatTextConfirmDao() {
        return chatTextConfirmDao;
    }

    public ChatLocaleSOSDao getChatLocaleSOSDao() {
        return chatLocaleSOSDao;
    }

}
