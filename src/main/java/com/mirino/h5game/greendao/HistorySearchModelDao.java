/*
 * Maps HistorySearchModel records to the three-column HISTORY_SEARCH_MODEL table (id, keyword,
 * insert time). It follows the same greenDAO pattern as the played-games DAO: casting bridges,
 * static create and drop, parameter binding, cursor reading and key handling. The keyword column
 * is UNIQUE, so inserting a second row with an equal keyword fails with a constraint error unless
 * a replace-style insert is used, while SQLite still allows several rows whose keyword is NULL.
 */
package com.mirino.h5game.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirino.h5game.bean.HistorySearchModel;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class HistorySearchModelDao extends AbstractDao {

    public static final String TABLENAME = "HISTORY_SEARCH_MODEL";

    public HistorySearchModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points of the base DAO, forwarding to the typed methods below.
    @Override
    public Object getKey(Object entity) {
        // Each untyped override casts to HistorySearchModel, so passing any other type throws
        // ClassCastException.
        return extractKey((HistorySearchModel) entity);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((HistorySearchModel) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (HistorySearchModel) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (HistorySearchModel) entity);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (HistorySearchModel) entity, offset);
    }

    @Override
    protected boolean hasKey(Object entity) {
        return hasKey((HistorySearchModel) entity);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id aliases SQLite's rowid, so a row inserted with a null id is given a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_MODEL\" (" + "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEYWORD\" TEXT UNIQUE ," + // 1: keyword
                "\"INSERT_TIME\" INTEGER" + // 2: insertTime
                ");");
    }

    /**
     * With ifExists set, dropping a missing table does not raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_MODEL\"";
        db.execSQL(sql);
    }

    protected final void bindValues(DatabaseStatement stmt, HistorySearchModel entity) {
        // Clearing first ensures that a null keyword or time is stored as NULL rather than left
        // over from the previous bind.
        stmt.clearBindings();

        // Parameter indexes 1 to 3 correspond to cursor columns offset+0 to offset+2.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }

        Long insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindLong(3, insertTime.longValue());
        }
    }

    protected final void bindValues(SQLiteStatement stmt, HistorySearchModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }

        Long insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindLong(3, insertTime);
        }
    }

    /**
     * Checking isNull first keeps a NULL key as null rather than a number.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The argument order id, keyword, insertTime must match the column order declared in
     * createTable.
     */
    public HistorySearchModel readEntity(Cursor cursor, int offset) {
        HistorySearchModel entity = new HistorySearchModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // insertTime
        );
        return entity;
    }

    /**
     * Fills an existing instance in place, using the same offsets as the constructor path above.
     */
    public void readEntity(Cursor cursor, HistorySearchModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInsertTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /**
     * Copies the row id assigned on insert into the entity and returns it as the key.
     */
    protected final Long updateKey(HistorySearchModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long extractKey(HistorySearchModel entity) {
        // Accepts a null entity, whereas hasKey below needs a non-null one.
        return entity != null ? entity.getId() : null;
    }

    public boolean hasKey(HistorySearchModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * The ordinals 0 to 2 must equal the cursor offsets that readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");

        public final static Property InsertTime = new Property(2, Long.class, "insertTime", false, "INSERT_TIME");
    }
}
