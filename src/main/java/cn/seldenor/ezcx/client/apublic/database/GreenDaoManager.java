/*
 * Keeps per-order trip data on the device through a single greenDAO session, every row keyed by a
 * string unique key. Three tables are used: path distance and order timing hold one row per key,
 * while location points hold many rows per key, read back by time range. Setters upsert: they
 * query the row by key, then either insert a new one with zeros in the columns they don't set or
 * update it in place. Getters return 0 when no row exists, so 0 also means unset. Every call
 * queries the database synchronously on the caller's thread.
 */
package cn.seldenor.ezcx.client.apublic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.seldenor.ezcx.client.apublic.greendao.entity.GDLocationLatLng;
import cn.seldenor.ezcx.client.apublic.greendao.entity.GDLocationPath;
import cn.seldenor.ezcx.client.apublic.greendao.entity.OrderInfo;
import cn.seldenor.ezcx.client.apublic.greendao.gen.DaoMaster;
import cn.seldenor.ezcx.client.apublic.greendao.gen.DaoSession;
import cn.seldenor.ezcx.client.apublic.greendao.gen.GDLocationLatLngDao;
import cn.seldenor.ezcx.client.apublic.greendao.gen.GDLocationPathDao;
import cn.seldenor.ezcx.client.apublic.greendao.gen.OrderInfoDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * GreenDaoManager管理类
 */
public class GreenDaoManager {

    /**
     * volatile makes the instance written inside the lock visible, fully built, to threads that
     * read it without locking.
     */
    private static volatile GreenDaoManager instance;
    private DaoSession                       daoSession;

    private GreenDaoManager(Context context) {
        // greenDAO's generated DevOpenHelper drops and recreates all tables when the schema
        // version rises, so stored trips are lost on upgrade; the database opens writable at once.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "xixian_master", null);
        SQLiteDatabase          db     = helper.getWritableDatabase();
        DaoMaster               master = new DaoMaster(db);
        daoSession = master.newSession();
    }

    /**
     * 单例模式
     */
    public static GreenDaoManager getInstance(Context context) {
        // Only the first call's Context opens the database; later calls return the existing
        // manager and ignore their argument.
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager(context);
                }
            }
        }
        return instance;
    }

    /****************************************************************************
     * 保存距离
     ***************************************************************************/
    public float savePathDistance(float distance, String UniqueKey) {
        //路程表
        AbstractDao<GDLocationPath, Long> daoPath = daoSession.getGDLocationPathDao();
        // unique() returns null for no match and throws if several rows share the key, so this
        // upsert is what keeps one row per key.
        GDLocationPath gdLocationPath = daoPath.queryBuilder().where(GDLocationPathDao.Properties.UniqueKey.eq(UniqueKey)).build().unique();
        if (gdLocationPath == null) {
            // A null id lets greenDAO assign the primary key; the row is stamped with the current
            // time in milliseconds.
            daoPath.insert(new GDLocationPath(null, UniqueKey, distance, System.currentTimeMillis()));
        } else {
            gdLocationPath.setDistance(distance);
            gdLocationPath.setTime(System.currentTimeMillis());
            daoPath.update(gdLocationPath);
        }
        // Returns the argument unchanged; nothing is read back from the database.
        return distance;
    }


    /****************************************************************************
     * 获取距离
     ***************************************************************************/
    public float getPathDistance(String UniqueKey) {
        // Stays 0 for an unknown key, the same as a stored distance of zero.
        float distance = 0f;

        //路程表
        AbstractDao<GDLocationPath, Long> daoPath = daoSession.getGDLocationPathDao();
        //获取这个订单的行驶路程
        GDLocationPath gdLocationPath = daoPath.queryBuilder().where(GDLocationPathDao.Properties.UniqueKey.eq(UniqueKey)).build().unique();
        if (gdLocationPath != null) {
            distance = gdLocationPath.getDistance();
        }
        return distance;
    }

    /****************************************************************************
     * 插入经纬度
     ***************************************************************************/
    public void insertLocationLatLng(GDLocationLatLng gdLatLng) {
        AbstractDao<GDLocationLatLng, Long> daoLatLng = daoSession.getGDLocationLatLngDao();
        // Plain insert with no key check, so the same point inserted twice gives two rows.
        daoLatLng.insert(gdLatLng);
    }

    /****************************************************************************
     * 查询订单的经纬度集合
     ***************************************************************************/
    public List<GDLocationLatLng> getLocationLatLngs(String orderId, long timeStart, long timeEnd) {
        // 查询 GDLocationLatLng 表中 符合条件的行;
        List<GDLocationLatLng> gpsLatLngs = daoSession.getGDLocationLatLngDao().queryBuilder()
                .where(GDLocationLatLngDao.Properties.UniqueKey.eq(orderId),
                        GDLocationLatLngDao.Properties.LocationTime.ge(timeStart),
                        GDLocationLatLngDao.Properties.LocationTime.le(timeEnd))
                .list();
        // Both bounds are inclusive: with points at 1000, 2000 and 3000 and a range of 1000 to
        // 2000, the first two are returned; no match gives an empty list.
        return gpsLatLngs;
    }

    /****************************************************************************
     * 清空订单的经纬度
     ***************************************************************************/
    public void clearLocationLatLngs() {
        AbstractDao<GDLocationLatLng, Long> daoLatLng = daoSession.getGDLocationLatLngDao();
        // deleteAll ignores keys, so this removes the points of every order at once.
        daoLatLng.deleteAll();
    }

    /****************************************************************************
     * 保存上车接到乘客的时间
     ***************************************************************************/
    public void setPassengerUpTime(String uniqueKey, long passengerUpTime) {
        AbstractDao<OrderInfo, Long> daoPath = daoSession.getOrderInfoDao();
        OrderInfo info = daoPath.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(uniqueKey)).build().unique();
        if (info == null) {
            // The first write for a key creates the row; the two other long columns start at 0
            // until their own setters run.
            daoPath.insert(new OrderInfo(null, uniqueKey, 0L, passengerUpTime, 0L));
        } else {
            info.setPassengerUpTime(passengerUpTime);
            daoPath.update(info);
        }
    }

    /****************************************************************************
     * 获取上车接到乘客的时间
     ***************************************************************************/
    public long getPassengerUpTime(String uniqueKey) {
        long time = 0L;

        AbstractDao<OrderInfo, Long> daoPath = daoSession.getOrderInfoDao();
        OrderInfo info = daoPath.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(uniqueKey)).build().unique();
        // 0 is returned both when no row exists and when only the arrival time was saved, since
        // that insert fills this column with 0.
        if (info != null) {
            time = info.getPassengerUpTime();
        }
        return time;
    }

    /****************************************************************************
     * 保存到达目的地时间
     ***************************************************************************/
    public void setArriveDestinationTime(String uniqueKey, long arriveDestinationTime) {
        AbstractDao<OrderInfo, Long> daoPath = daoSession.getOrderInfoDao();
        OrderInfo info = daoPath.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(uniqueKey)).build().unique();
        if (info == null) {
            // Mirrors setPassengerUpTime for the last column; a pickup time already stored for the
            // key is left as is by the update.
            daoPath.insert(new OrderInfo(null, uniqueKey, 0L, 0L, arriveDestinationTime));
        } else {
            info.setArriveDestinationTime(arriveDestinationTime);
            daoPath.update(info);
        }
    }

    /****************************************************************************
     * 获取到达目的地时间
     ***************************************************************************/
    public long getArriveDestinationTime(String uniqueKey) {
        long time = 0L;
        AbstractDao<OrderInfo, Long> daoPath = daoSession.getOrderInfoDao();
        OrderInfo info = daoPath.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(uniqueKey)).build().unique();
        if (info != null) {
            time = info.getArriveDestinationTime();
        }
        return time;
    }
}
