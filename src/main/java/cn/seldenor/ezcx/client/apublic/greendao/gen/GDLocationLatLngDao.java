/*
 * Maps GDLocationLatLng objects to rows of the GDLOCATION_LAT_LNG SQLite table for greenDAO's
 * AbstractDao, which calls the overrides here on every insert, update and load. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets all
 * describe the same eleven columns, so adding or moving a column means changing all four together.
 * Writes go from entity to statement through bindValues, reads go from cursor to entity through
 * readEntity, and after an insert the new row id is written back into the entity as its key.
 */
package cn.seldenor.ezcx.client.apublic.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.seldenor.ezcx.client.apublic.greendao.entity.GDLocationLatLng;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GDLOCATION_LAT_LNG".
 */
public class GDLocationLatLngDao extends AbstractDao<GDLocationLatLng, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GDLOCATION_LAT_LNG";

    /**
     * Properties of entity GDLocationLatLng.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is cursor offset +0 and bind index 1;
         * true marks the primary key, and the boxed Long lets an unsaved entity carry a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueKey = new Property(1, String.class, "uniqueKey", false, "UNIQUE_KEY");
        /**
         * Primitive types such as this double go to NOT NULL columns and are always bound, so an
         * unset latitude is stored as 0.0 rather than NULL.
         */
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property CityCode = new Property(4, String.class, "cityCode", false, "CITY_CODE");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property Distance = new Property(6, String.class, "distance", false, "DISTANCE");
        public final static Property Duration = new Property(7, String.class, "duration", false, "DURATION");
        public final static Property Bearing = new Property(8, float.class, "bearing", false, "BEARING");
        public final static Property Speed = new Property(9, float.class, "speed", false, "SPEED");
        public final static Property LocationTime = new Property(10, long.class, "locationTime", false, "LOCATION_TIME");
    }

    public GDLocationLatLngDao(DaoConfig config) {
        super(config);
    }

    public GDLocationLatLngDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty constraint the CREATE fails if the table already exists; with "IF NOT
        // EXISTS " it does nothing in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nullable TEXT columns pair with the String fields that bindValues binds only when
        // non-null; NOT NULL columns pair with the primitive fields it always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"GDLOCATION_LAT_LNG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UNIQUE_KEY\" TEXT," + // 1: uniqueKey
                "\"LATITUDE\" REAL NOT NULL," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 3: longitude
                "\"CITY_CODE\" TEXT," + // 4: cityCode
                "\"ADDRESS\" TEXT," + // 5: address
                "\"DISTANCE\" TEXT," + // 6: distance
                "\"DURATION\" TEXT," + // 7: duration
                "\"BEARING\" REAL NOT NULL," + // 8: bearing
                "\"SPEED\" REAL NOT NULL," + // 9: speed
                "\"LOCATION_TIME\" INTEGER NOT NULL);"); // 10: locationTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDLOCATION_LAT_LNG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDLocationLatLng entity) {
        // The statement is reused from one entity to the next, and a null field skips its bind, so
        // without this clear the previous entity's value would be written instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), so on insert SQLite assigns the next row id
        // itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uniqueKey = entity.getUniqueKey();
        if (uniqueKey != null) {
            stmt.bindString(2, uniqueKey);
        }
        // Bind index is ordinal plus one: latitude has ordinal 2 and binds at 3, longitude has
        // ordinal 3 and binds at 4.
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(5, cityCode);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(7, distance);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
        // The float bearing and speed are widened to double for their REAL columns; readEntity
        // narrows them back with getFloat.
        stmt.bindDouble(9, entity.getBearing());
        stmt.bindDouble(10, entity.getSpeed());
        stmt.bindLong(11, entity.getLocationTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDLocationLatLng entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uniqueKey = entity.getUniqueKey();
        if (uniqueKey != null) {
            stmt.bindString(2, uniqueKey);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(5, cityCode);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(7, distance);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(8, duration);
        }
        stmt.bindDouble(9, entity.getBearing());
        stmt.bindDouble(10, entity.getSpeed());
        stmt.bindLong(11, entity.getLocationTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, nonzero when the row holds
        // other columns before it; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GDLocationLatLng readEntity(Cursor cursor, int offset) {
        // The isNull checks matter because getLong and getString do not yield null for NULL; the
        // primitive columns are read directly since they are NOT NULL.
        GDLocationLatLng entity = new GDLocationLatLng( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueKey
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cityCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // distance
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // duration
            cursor.getFloat(offset + 8), // bearing
            cursor.getFloat(offset + 9), // speed
            cursor.getLong(offset + 10) // locationTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GDLocationLatLng entity, int offset) {
        // Refills an existing entity in place, with the same offsets as the constructor path
        // above, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setCityCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDistance(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDuration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBearing(cursor.getFloat(offset + 8));
        entity.setSpeed(cursor.getFloat(offset + 9));
        entity.setLocationTime(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(GDLocationLatLng entity, long rowId) {
        // rowId is the id SQLite assigned; storing it makes later update and delete calls find
        // this row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GDLocationLatLng entity) {
        // A null entity yields a null key instead of a failure.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDLocationLatLng entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that the entity's fields can be written through its setters, which
        // updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }

}
