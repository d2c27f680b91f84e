/*
 * Process-wide greenDAO access point over the xixian_master SQLite database, covering three kinds
 * of rows keyed by order number: location points, accumulated distance and per-order milestone
 * timestamps. getInstance lazily builds one DaoSession that every method shares. The distance and
 * timestamp writers are upserts: they fetch the single row for the order with unique(), update it
 * if found, and otherwise insert a new one. Readers return 0 when no row exists. The delete
 * methods clear whole tables, not one order.
 */
package cn.seldenor.ezcx.client.apublic.greendao;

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

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DBManager {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed manager to
     * other threads.
     */
    private static volatile DBManager mManager;
    /**
     * Created once in the constructor and never replaced; every DAO used below is taken from it.
     */
    private DaoSession mDaoSession;

    private DBManager(Context context) {
        // Opening a writable database here means construction does disk work on whatever thread
        // first calls getInstance. greenDAO's DevOpenHelper drops and recreates all tables when
        // the schema version changes.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "xixian_master", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    /**
     * The unsynchronized first check skips the lock once the manager exists. Only the first call's
     * context opens the database; later context arguments are ignored.
     */
    public static DBManager getInstance(Context context) {
        if (mManager == null) {
            synchronized (DBManager.class) {
                if (mManager == null) {
                    mManager = new DBManager(context);
                }
            }
        }
        return mManager;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    /*---------------------------------------------------- 经纬度相关 --------------------------------------------------*/

    /**
     * 查询指定订单的时间段的里程坐标集合
     *
     * @param orderNo         订单号
     * @param startTimeCursor 起始时间戳
     * @param endTimeCursor   结束时间戳
     */
    public List<GDLocationLatLng> getLatlngPoint(String orderNo, long startTimeCursor, long endTimeCursor) {
        GDLocationLatLngDao latLngDao = mDaoSession.getGDLocationLatLngDao();
        QueryBuilder<GDLocationLatLng> queryBuilder = latLngDao.queryBuilder();
        // The three conditions are ANDed and both bounds are inclusive, so a point stamped exactly
        // at startTimeCursor or endTimeCursor is included. No ordering is requested.
        List<GDLocationLatLng> list = queryBuilder.where(
                GDLocationLatLngDao.Properties.UniqueKey.eq(orderNo)
                //限制起始时间
                , GDLocationLatLngDao.Properties.LocationTime.ge(startTimeCursor)
                //限制结束时间
                , GDLocationLatLngDao.Properties.LocationTime.le(endTimeCursor)
        ).list();
        return list;
    }

    /**
     * 添加订单【一个】位置坐标坐标对象
     */
    public void addLatlngPoint(GDLocationLatLng point) {
        GDLocationLatLngDao latLngDao = mDaoSession.getGDLocationLatLngDao();
        // Appends one row per call, with no check for an existing point at the same time.
        latLngDao.insert(point);
    }

    /**
     * 删除全部里程坐标点集合
     */
    public void deleteLatlngPoint() {
        GDLocationLatLngDao latLngDao = mDaoSession.getGDLocationLatLngDao();
        // Removes the points of every order, not just one.
        latLngDao.deleteAll();
    }

    /*---------------------------------------------------- 里程相关 --------------------------------------------------*/

    /**
     * 删除全部里程数据集合
     */
    public void deleteMileageData() {
        GDLocationPathDao latLngDao = mDaoSession.getGDLocationPathDao();
        latLngDao.deleteAll();
    }

    /**
     * 更新路程
     */
    public float updateTotalDistance(float totalDistance, String orderNo) {
        GDLocationPathDao pathDao = mDaoSession.getGDLocationPathDao();
        // unique() throws if more than one row matches, so at most one path row may exist per
        // order.
        Query<GDLocationPath> query = pathDao.queryBuilder().where(GDLocationPathDao.Properties.UniqueKey.eq(orderNo)).build();
        GDLocationPath path = query.unique();
        // A found row gets the new distance and a fresh wall-clock time. Otherwise a row is
        // inserted with a null id so greenDAO assigns the key.
        if (path != null) {
            path.setDistance(totalDistance);
            path.setTime(System.currentTimeMillis());
            pathDao.update(path);
        } else {
            pathDao.insert(new GDLocationPath(null, orderNo, totalDistance, System.currentTimeMillis()));
        }
        // Returns the argument unchanged; passing 12.5f returns 12.5f whether a row was updated or
        // inserted.
        return totalDistance;
    }

    /**
     * 查询指定订单的总路程
     */
    public float getTotalDistance(String orderNo) {
        GDLocationPathDao pathDao = mDaoSession.getGDLocationPathDao();
        Query<GDLocationPath> query = pathDao.queryBuilder().where(GDLocationPathDao.Properties.UniqueKey.eq(orderNo)).build();
        GDLocationPath path = query.unique();
        if (path != null) {
            return path.getDistance();
        }
        // A missing order yields 0, the same as a stored distance of 0.
        return 0;
    }

    /*---------------------------------------------------- 抵达出发地 接乘 送达时间 --------------------------------------------------*/

    /**
     * 保存订单抵达出发地时间
     *
     * @param orderNo 订单号
     * @param time    记录时间戳
     */
    public void saveArriveOriginTime(String orderNo, long time) {
        OrderInfoDao pathDao = mDaoSession.getOrderInfoDao();
        Query<OrderInfo> query = pathDao.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(orderNo)).build();
        OrderInfo info = query.unique();
        if (info != null) {
            info.setArriveOriginTime(time);
            pathDao.update(info);
        } else {
            // Here the time goes in the third constructor slot, the fourth in savePassengerUpTime
            // and the fifth in saveArriveDestinationTime; the other slots get 0.
            pathDao.insert(new OrderInfo(null, orderNo, time, 0, 0));
        }
    }

    /**
     * 保存订单抵达目的地时间
     *
     * @param orderNo 订单号
     * @param time    记录时间戳
     */
    public void saveArriveDestinationTime(String orderNo, long time) {
        OrderInfoDao pathDao = mDaoSession.getOrderInfoDao();
        Query<OrderInfo> query = pathDao.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(orderNo)).build();
        OrderInfo info = query.unique();
        if (info != null) {
            info.setArriveDestinationTime(time);
            pathDao.update(info);
        } else {
            pathDao.insert(new OrderInfo(null, orderNo, 0, 0, time));
        }
    }

    /**
     * 保存订单接到乘客时间
     *
     * @param orderNo 订单号
     * @param time    记录时间戳
     */
    public void savePassengerUpTime(String orderNo, long time) {
        OrderInfoDao pathDao = mDaoSession.getOrderInfoDao();
        Query<OrderInfo> query = pathDao.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(orderNo)).build();
        // For a new order, saving the passenger time and then the origin time inserts one row and
        // then updates only its origin field, keeping the passenger time.
        OrderInfo info = query.unique();
        if (info != null) {
            info.setPassengerUpTime(time);
            pathDao.update(info);
        } else {
            pathDao.insert(new OrderInfo(null, orderNo, 0, time, 0));
        }
    }

    /**
     * 获取订单抵达出发地时间
     *
     * @param orderNo 订单号
     * @return time   记录时间戳
     */
    public long getArriveOriginTime(String orderNo) {
        OrderInfoDao pathDao = mDaoSession.getOrderInfoDao();
        Query<OrderInfo> query = pathDao.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(orderNo)).build();
        OrderInfo info = query.unique();
        // Also yields 0 when the row exists but this milestone was never saved, because inserts
        // fill unset times with 0.
        long time = 0;
        if (info != null) {
            time = info.getArriveOriginTime();
        }
        return time;
    }

    /**
     * 获取订单抵达目的地时间
     *
     * @param orderNo 订单号
     * @return time   记录时间戳
     */
    public long getArriveDestinationTime(String orderNo) {
        OrderInfoDao pathDao = mDaoSession.getOrderInfoDao();
        Query<OrderInfo> query = pathDao.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(orderNo)).build();
        OrderInfo info = query.unique();
        long time = 0;
        if (info != null) {
            time = info.getArriveDestinationTime();
        }
        return time;
    }


    /**
     * 获取订单接到乘客时间
     *
     * @param orderNo 订单号
     * @return time   记录时间戳
     */
    public long getPassengerUpTime(String orderNo) {
        OrderInfoDao pathDao = mDaoSession.getOrderInfoDao();
        // Like the other lookups here, unique() throws if duplicate rows exist for the order.
        Query<OrderInfo> query = pathDao.queryBuilder().where(OrderInfoDao.Properties.UniqueKey.eq(orderNo)).build();
        OrderInfo info = query.unique();
        long time = 0;
        if (info != null) {
            time = info.getPassengerUpTime();
        }
        return time;
    }
}
