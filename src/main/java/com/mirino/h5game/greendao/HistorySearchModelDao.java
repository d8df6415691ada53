package com.mirino.h5game.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirino.h5game.bean.HistorySearchModel;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.f;

public class HistorySearchModelDao extends org.greenrobot.greendao.a_2 {

    public static final String TABLENAME = "HISTORY_SEARCH_MODEL";

    public HistorySearchModelDao(org.greenrobot.greendao.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points of the base DAO, forwarding to the typed methods below.
    @Override
    public Object a(Object entity) {
        return extractKey((HistorySearchModel) entity);
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKey((HistorySearchModel) entity, rowId);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (HistorySearchModel) entity);
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (HistorySearchModel) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    public static void createTable(org.greenrobot.greendao.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.a("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_MODEL\" (" + "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEYWORD\" TEXT UNIQUE ," + // 1: keyword
                "\"INSERT_TIME\" INTEGER" + // 2: insertTime
                ");");
    }

    public static void dropTable(org.greenrobot.greendao.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_MODEL\"";
        db.a(sql);
    }

    protected final void bindValues(c stmt, HistorySearchModel entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id.longValue());
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.a(2, keyword);
        }

        Long insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.a(3, insertTime.longValue());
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

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public HistorySearchModel readEntity(Cursor cursor, int offset) {
        HistorySearchModel entity = new HistorySearchModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // insertTime
        );
        return entity;
    }

    protected final Long updateKey(HistorySearchModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    public Long extractKey(HistorySearchModel entity) {
        return entity != null ? entity.getId() : null;
    }

    public static class Properties {
        public final static f Id = new f(0, Long.class, "id", true, "_id");

        public final static f Keyword = new f(1, String.class, "keyword", false, "KEYWORD");

        public final static f InsertTime = new f(2, Long.class, "insertTime", false, "INSERT_TIME");
    }
}
