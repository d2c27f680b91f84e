/*
 * Holds one DAO per table for a single session, each working from its own copy of the master's
 * config. The constructor follows the same steps for each entity: clone the config, set its
 * identity scope, build the DAO and register it under the entity class. clear empties the entity
 * caches without changing the database.
 */
package cn.seldenor.ezcx.client.apublic.greendao.gen;

import cn.seldenor.ezcx.client.apublic.greendao.entity.GDLocationLatLng;
import cn.seldenor.ezcx.client.apublic.greendao.entity.GDLocationPath;
import cn.seldenor.ezcx.client.apublic.greendao.entity.OrderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gDLocationLatLngDaoConfig;
    private final DaoConfig gDLocationPathDaoConfig;
    private final DaoConfig orderInfoDaoConfig;

    private final GDLocationLatLngDao gDLocationLatLngDao;
    private final GDLocationPathDao gDLocationPathDao;
    private final OrderInfoDao orderInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity cache separate from that of any other session
        // built from the same map.
        gDLocationLatLngDaoConfig = daoConfigMap.get(GDLocationLatLngDao.class).clone();
        // The scope type decides whether loaded entities are cached for this session; the None
        // type gives no cache.
        gDLocationLatLngDaoConfig.initIdentityScope(type);

        gDLocationPathDaoConfig = daoConfigMap.get(GDLocationPathDao.class).clone();
        gDLocationPathDaoConfig.initIdentityScope(type);

        orderInfoDaoConfig = daoConfigMap.get(OrderInfoDao.class).clone();
        orderInfoDaoConfig.initIdentityScope(type);

        gDLocationLatLngDao = new GDLocationLatLngDao(gDLocationLatLngDaoConfig, this);
        gDLocationPathDao = new GDLocationPathDao(gDLocationPathDaoConfig, this);
        orderInfoDao = new OrderInfoDao(orderInfoDaoConfig, this);

        // Registering lets the session's generic insert and load methods find the DAO from an
        // entity's class.
        registerDao(GDLocationLatLng.class, gDLocationLatLngDao);
        registerDao(GDLocationPath.class, gDLocationPathDao);
        registerDao(OrderInfo.class, orderInfoDao);
    }

    /**
     * Only the caches are emptied, so later loads read rows from the database again and no rows
     * are deleted.
     */
    public void clear() {
        gDLocationLatLngDaoConfig.clearIdentityScope();
        gDLocationPathDaoConfig.clearIdentityScope();
        orderInfoDaoConfig.clearIdentityScope();
    }

    public GDLocationLatLngDao getGDLocationLatLngDao() {
        return gDLocationLatLngDao;
    }

    public GDLocationPathDao getGDLocationPathDao() {
        return gDLocationPathDao;
    }

    public OrderInfoDao getOrderInfoDao() {
        return orderInfoDao;
    }

}
