/*
 * Maps GDLocationPath objects to the four-column GDLOCATION_PATH table for greenDAO's AbstractDao:
 * an auto-assigned id, an optional text key, a distance and a time. The Properties ordinals, the
 * createTable column order, the 1-based bind indexes and the cursor offsets must stay aligned;
 * bindValues writes an entity into a statement, readEntity builds or refills one from a cursor
 * row, and updateKeyAfterInsert puts the new row id back into the entity.
 */
package cn.seldenor.ezcx.client.apublic.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.seldenor.ezcx.client.apublic.greendao.entity.GDLocationPath;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GDLOCATION_PATH".
 */
public class GDLocationPathDao extends AbstractDao<GDLocationPath, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "GDLOCATION_PATH";

    /**
     * Properties of entity GDLocationPath.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so a new path can have a null id that SQLite fills on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UniqueKey = new Property(1, String.class, "uniqueKey", false, "UNIQUE_KEY");
        /**
         * The float distance lives in a REAL NOT NULL column, so an unset distance is stored as
         * 0.0.
         */
        public final static Property Distance = new Property(2, float.class, "distance", false, "DISTANCE");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public GDLocationPathDao(DaoConfig config) {
        super(config);
    }

    public GDLocationPathDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string makes CREATE fail on an existing table; "IF NOT EXISTS " skips it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GDLOCATION_PATH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UNIQUE_KEY\" TEXT," + // 1: uniqueKey
                "\"DISTANCE\" REAL NOT NULL," + // 2: distance
                "\"TIME\" INTEGER NOT NULL);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDLOCATION_PATH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDLocationPath entity) {
        // Needed because the statement is reused: a null uniqueKey skips its bind and would
        // otherwise keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uniqueKey = entity.getUniqueKey();
        if (uniqueKey != null) {
            stmt.bindString(2, uniqueKey);
        }
        // Bind index equals ordinal plus one: distance, ordinal 2, binds at 3; time, ordinal 3,
        // binds at 4.
        stmt.bindDouble(3, entity.getDistance());
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GDLocationPath entity) {
        // Same bindings for the SQLiteStatement path; keep in step with the overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uniqueKey = entity.getUniqueKey();
        if (uniqueKey != null) {
            stmt.bindString(2, uniqueKey);
        }
        stmt.bindDouble(3, entity.getDistance());
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GDLocationPath readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a NULL id or key as null instead of 0 or a string; distance and
        // time are NOT NULL and read directly.
        GDLocationPath entity = new GDLocationPath( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueKey
            cursor.getFloat(offset + 2), // distance
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GDLocationPath entity, int offset) {
        // Refills an existing object with the same column offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUniqueKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistance(cursor.getFloat(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GDLocationPath entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity so later updates and deletes address
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GDLocationPath entity) {
        // Null in, null out, with no exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDLocationPath entity) {
        // A null id means the path has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity writable through its setters, as the in-place readEntity and
        // updateKeyAfterInsert need.
        return true;
    }

}
