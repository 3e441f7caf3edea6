/*
 * Maps RescuePackageBaseEntity objects to rows of RESCUE_PACKAGE_BASE through greenDAO's
 * AbstractDao; each row holds an auto-incremented id, a byte BLOB and an integer timestamp.
 * createTable and dropTable issue the schema SQL, the bindValues pair writes an entity into a
 * statement, readEntity and readKey rebuild entities and keys from a cursor, and
 * updateKeyAfterInsert stores the new row id. Column order must agree throughout: properties 0 to
 * 2, statement parameters 1 to 3 and cursor offsets 0 to 2.
 */
package com.obtenia.pushserver.pushagent.network.dbbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RescuePackageBaseDao extends AbstractDao<RescuePackageBaseEntity, Long> {
    /**
     * Must match the table name written literally in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "RESCUE_PACKAGE_BASE";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the column order of the CREATE TABLE statement and the cursor
         * offsets used in readEntity.
         */
        public static final Property Id = new Property(0, Long.class, "", true, "");
        public static final Property ByteContent = new Property(1, byte[].class, "byteContent", false, "BYTE_CONTENT");
        public static final Property TimeStamp = new Property(2, Long.class, "timeStamp", false, "TIME_STAMP");
    }

    public RescuePackageBaseDao(DaoConfig config) {
        super(config);
    }

    public RescuePackageBaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "RESCUE_PACKAGE_BASE"
     * (...), so calling it when the table already exists does nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (!PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 9086, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // With AUTOINCREMENT on _id, SQLite picks a new id for a row inserted without one and
            // does not reuse ids of deleted rows.
            db.execSQL(new StringBuilder().append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append("\"RESCUE_PACKAGE_BASE\" (").append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,").append("\"BYTE_CONTENT\" BLOB,").append("\"TIME_STAMP\" INTEGER);").toString());
        }
    }

    public static void dropTable(Database db, boolean ifExists) {
        if (!PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 9087, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"RESCUE_PACKAGE_BASE\"").toString());
        }
    }

    /**
     * Binds the entity's fields to parameters 1 to 3 in column order.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RescuePackageBaseEntity entity) {
        if (!PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 9088, new Class[]{DatabaseStatement.class, RescuePackageBaseEntity.class}, Void.TYPE).isSupported) {
            // Null fields are skipped below, so without clearing they would keep whatever an
            // earlier use of this statement bound to those parameters.
            stmt.clearBindings();
            Long id = entity.getId();
            if (id != null) {
                // A null id stays unbound, so on insert the AUTOINCREMENT column assigns the next
                // id.
                stmt.bindLong(1, id.longValue());
            }
            byte[] byteContent = entity.getByteContent();
            if (byteContent != null) {
                stmt.bindBlob(2, byteContent);
            }
            Long timeStamp = entity.getTimeStamp();
            if (timeStamp != null) {
                stmt.bindLong(3, timeStamp.longValue());
            }
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement version for Android's SQLiteStatement;
     * change both together or the two paths will write different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RescuePackageBaseEntity entity) {
        if (!PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 9089, new Class[]{SQLiteStatement.class, RescuePackageBaseEntity.class}, Void.TYPE).isSupported) {
            stmt.clearBindings();
            Long id = entity.getId();
            if (id != null) {
                stmt.bindLong(1, id.longValue());
            }
            byte[] byteContent = entity.getByteContent();
            if (byteContent != null) {
                stmt.bindBlob(2, byteContent);
            }
            Long timeStamp = entity.getTimeStamp();
            if (timeStamp != null) {
                stmt.bindLong(3, timeStamp.longValue());
            }
        }
    }

    /**
     * Returns null both for a null entity and for one whose id is not yet set.
     */
    @Override
    public Long getKey(RescuePackageBaseEntity entity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 9094, new Class[]{RescuePackageBaseEntity.class}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long) patchProxyResult.result;
        }
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Unlike getKey, this dereferences entity directly, so the entity must not be null; it returns
     * false only while the id is null.
     */
    @Override
    public boolean hasKey(RescuePackageBaseEntity entity) {
        boolean hasId = true;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 9095, new Class[]{RescuePackageBaseEntity.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (entity.getId() == null) {
            hasId = false;
        }
        return hasId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is the cursor column where this entity's columns begin; a column holding SQL NULL
     * becomes a null field rather than 0 or an empty array.
     */
    @Override
    public RescuePackageBaseEntity readEntity(Cursor cursor, int offset) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 9091, new Class[]{Cursor.class, Integer.TYPE}, RescuePackageBaseEntity.class);
        if (patchProxyResult.isSupported) {
            return (RescuePackageBaseEntity) patchProxyResult.result;
        }
        return new RescuePackageBaseEntity(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
    }

    /**
     * Refills an existing entity from the same three columns instead of allocating one,
     * overwriting every field, with null for NULL columns.
     */
    @Override
    public void readEntity(Cursor cursor, RescuePackageBaseEntity entity, int offset) {
        if (!PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 9092, new Class[]{Cursor.class, RescuePackageBaseEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
            entity.setByteContent(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
            entity.setTimeStamp(cursor.isNull(offset + 2) ? null : Long.valueOf(cursor.getLong(offset + 2)));
        }
    }

    /**
     * Reads only the id column at offset, giving null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 9090, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long) patchProxyResult.result;
        }
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Receives the row id SQLite returned for an insert, writes it into the entity so that later
     * getKey and update calls see it, and returns it as the key; the first insert into a new table
     * passes rowId 1.
     */
    @Override
    public final Long updateKeyAfterInsert(RescuePackageBaseEntity entity, long rowId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 9093, new Class[]{RescuePackageBaseEntity.class, Long.TYPE}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long) patchProxyResult.result;
        }
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }
}
