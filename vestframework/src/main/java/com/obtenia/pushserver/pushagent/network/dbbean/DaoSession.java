/*
 * greenDAO session over one database that owns the single DAO for rescue packets. The constructor
 * copies that DAO's config from the map, gives the copy an identity scope of the requested type,
 * and registers the DAO, so the session's generic insert and query calls can find the DAO by its
 * entity class.
 */
package com.obtenia.pushserver.pushagent.network.dbbean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** The rescue store's greenDAO session: the DAO of the kept behaviour packets. */
public class DaoSession extends AbstractDaoSession {
    private final RescuePackageBaseDao rescuePackageBaseDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that this session's identity scope is its own; a map without the
        // DAO's class fails here with a null pointer.
        DaoConfig config = daoConfigMap.get(RescuePackageBaseDao.class).clone();
        config.initIdentityScope(type);
        rescuePackageBaseDao = new RescuePackageBaseDao(config, this);
        // Without this registration, the session's generic operations would not find the DAO for
        // this entity.
        registerDao(RescuePackageBaseEntity.class, rescuePackageBaseDao);
    }

    public RescuePackageBaseDao getRescuePackageBaseDao() {
        return rescuePackageBaseDao;
    }
}
