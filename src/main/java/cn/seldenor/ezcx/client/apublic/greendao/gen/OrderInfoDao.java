/*
 * Maps OrderInfo objects to the ORDER_INFO table for greenDAO's AbstractDao: an auto-assigned id,
 * an optional text key and three long time values for arriving at the origin, the passenger
 * boarding and arriving at the destination. All three times are primitive longs in NOT NULL
 * columns, so one not yet reached is stored as 0 rather than NULL. The Properties ordinals,
 * createTable column order, bind indexes and cursor offsets describe the same five columns and
 * must change together; bindValues writes, readEntity reads, and updateKeyAfterInsert returns the
 * new row id to the entity.
 */
package cn.seldenor.ezcx.client.apublic.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.seldenor.ezcx.client.apublic.greendao.entity.OrderInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_INFO".
 */
public class OrderInfoDao extends AbstractDao<OrderInfo, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_INFO";

    /**
     * Properties of entity OrderInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long so an unsaved order can carry a null id for SQLite to assign.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueKey = new Property(1, String.class, "uniqueKey", false, "UNIQUE_KEY");
        /**
         * Primitive long: the column is NOT NULL and always bound, so 0 stands for a time that was
         * never set.
         */
        public final static Property ArriveOriginTime = new Property(2, long.class, "arriveOriginTime", false, "ARRIVE_ORIGIN_TIME");
        public final static Property PassengerUpTime = new Property(3, long.class, "passengerUpTime", false, "PASSENGER_UP_TIME");
        public final static Property ArriveDestinationTime = new Property(4, long.class, "arriveDestinationTime", false, "ARRIVE_DESTINATION_TIME");
    }

    public OrderInfoDao(DaoConfig config) {
        super(config);
    }

    public OrderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty means a plain CREATE that fails if the table exists; "IF NOT EXISTS " makes it a
        // no-op then.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UNIQUE_KEY\" TEXT," + // 1: uniqueKey
                "\"ARRIVE_ORIGIN_TIME\" INTEGER NOT NULL," + // 2: arriveOriginTime
                "\"PASSENGER_UP_TIME\" INTEGER NOT NULL," + // 3: passengerUpTime
                "\"ARRIVE_DESTINATION_TIME\" INTEGER NOT NULL);"); // 4: arriveDestinationTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderInfo entity) {
        // Clears leftovers from the previous entity, since a null id or uniqueKey skips its bind
        // and must end up NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uniqueKey = entity.getUniqueKey();
        if (uniqueKey != null) {
            stmt.bindString(2, uniqueKey);
        }
        // Bind indexes are ordinals plus one: arriveOriginTime 2→3, passengerUpTime 3→4,
        // arriveDestinationTime 4→5.
        stmt.bindLong(3, entity.getArriveOriginTime());
        stmt.bindLong(4, entity.getPassengerUpTime());
        stmt.bindLong(5, entity.getArriveDestinationTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderInfo entity) {
        // Same bindings for the SQLiteStatement path; both overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uniqueKey = entity.getUniqueKey();
        if (uniqueKey != null) {
            stmt.bindString(2, uniqueKey);
        }
        stmt.bindLong(3, entity.getArriveOriginTime());
        stmt.bindLong(4, entity.getPassengerUpTime());
        stmt.bindLong(5, entity.getArriveDestinationTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrderInfo readEntity(Cursor cursor, int offset) {
        // Only id and uniqueKey can be NULL, so only they are checked with isNull; the three NOT
        // NULL times are read directly.
        OrderInfo entity = new OrderInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueKey
            cursor.getLong(offset + 2), // arriveOriginTime
            cursor.getLong(offset + 3), // passengerUpTime
            cursor.getLong(offset + 4) // arriveDestinationTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderInfo entity, int offset) {
        // Refills an existing OrderInfo with the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArriveOriginTime(cursor.getLong(offset + 2));
        entity.setPassengerUpTime(cursor.getLong(offset + 3));
        entity.setArriveDestinationTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrderInfo entity, long rowId) {
        // Stores the SQLite-assigned id in the entity so it can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderInfo entity) {
        // Returns null for a null entity rather than failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderInfo entity) {
        // An order whose id is null has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares OrderInfo writable through setters, as updateKeyAfterInsert and the in-place
        // readEntity require.
        return true;
    }

}
