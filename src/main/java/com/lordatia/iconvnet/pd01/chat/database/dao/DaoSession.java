/*
 * Builds one DAO per chat table for a session. Each DAO gets a copy of the registered config with
 * its own identity scope of the requested type. Both DAOs are registered against their entity
 * classes. clear empties both scopes, so later loads read rows from the database again instead of
 * returning cached objects.
 */
package com.lordatia.iconvnet.pd01.chat.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.lordatia.iconvnet.pd01.chat.database.entity.PD01ChatGroupTable;
import com.lordatia.iconvnet.pd01.chat.database.entity.PD01ChatTable;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
	private final DaoConfig chatTableDaoConfig;

	private final DaoConfig chatGroupTableDaoConfig;
	private final PD01ChatTableDao chatTableDao;

	private final PD01ChatGroupTableDao chatGroupTableDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// Cloning keeps identity scopes apart between sessions. If the DAO class was never
		// registered in DaoMaster, get returns null and this line throws NullPointerException.
		chatTableDaoConfig = daoConfigMap.get(PD01ChatTableDao.class).clone();
		chatTableDaoConfig.initIdentityScope(type);

		chatGroupTableDaoConfig = daoConfigMap
				.get(PD01ChatGroupTableDao.class).clone();
		chatGroupTableDaoConfig.initIdentityScope(type);

		chatTableDao = new PD01ChatTableDao(chatTableDaoConfig, this);

		chatGroupTableDao = new PD01ChatGroupTableDao(chatGroupTableDaoConfig,
				this);
		// Linking each entity class to its DAO lets session-level calls such as insert(entity)
		// find the right DAO.
		registerDao(PD01ChatTable.class, chatTableDao);

		registerDao(PD01ChatGroupTable.class, chatGroupTableDao);
	}

	public void clear() {
		chatTableDaoConfig.getIdentityScope().clear();

		chatGroupTableDaoConfig.getIdentityScope().clear();
	}

	public PD01ChatTableDao getChatTableDao() {
		return chatTableDao;
	}

	public PD01ChatGroupTableDao getChatGroupTableDao() {
		return chatGroupTableDao;
	}

}
