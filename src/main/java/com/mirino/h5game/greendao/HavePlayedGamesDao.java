/*
 * Maps HavePlayedGames records to the nine-column HAVE_PLAYED_GAMES SQLite table for greenDAO.
 * Static methods create and drop the table. bindValues writes an entity's fields to statement
 * parameters 1 to 9, and readEntity reads cursor columns offset to offset+8 in the same order, so
 * the column order in createTable, bindValues, readEntity and Properties must stay aligned. ID is
 * the row key, and after an insert updateKeyAfterInsert copies the new row id into the entity.
 */
package com.mirino.h5game.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirino.h5game.bean.HavePlayedGames;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class HavePlayedGamesDao extends AbstractDao {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HAVE_PLAYED_GAMES";

    public HavePlayedGamesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Untyped entry points of the base DAO, forwarding to the typed methods below.
    @Override
    public Object getKey(Object entity) {
        // Each untyped override casts to HavePlayedGames, so passing any other type throws
        // ClassCastException.
        return extractKey((HavePlayedGames) entity);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKey((HavePlayedGames) entity, rowId);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (HavePlayedGames) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (HavePlayedGames) entity);
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (HavePlayedGames) entity, offset);
    }

    @Override
    protected boolean hasKey(Object entity) {
        return hasKey((HavePlayedGames) entity);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating an existing table is a no-op; without it, SQLite raises
        // an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so a row
        // inserted with a null ID receives a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"HAVE_PLAYED_GAMES\" (" + "\"_id\" INTEGER PRIMARY KEY ,"
                + // 0: ID
                "\"TYPE\" TEXT," + // 1: Type
                "\"NAME\" TEXT," + // 2: Name
                "\"URL\" TEXT," + // 3: url
                "\"TIME\" TEXT," + // 4: Time
                "\"ICON\" TEXT," + // 5: icon
                "\"INTRO\" TEXT," + // 6: intro
                "\"BANNER\" TEXT," + // 7: banner
                "\"INSERT_TIME\" INTEGER" + // 8: insertTime
                ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HAVE_PLAYED_GAMES\"";
        db.execSQL(sql);
    }

    protected final void bindValues(DatabaseStatement stmt, HavePlayedGames entity) {
        // Statements are reused and a null field is simply not bound, so clearing first leaves
        // that parameter as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        // Statement parameters are 1-based while property ordinals are 0-based, so property k
        // binds at index k+1; for example, Name with ordinal 2 binds at 3.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID.longValue());
        }

        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(2, Type);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String Time = entity.getTime();
        if (Time != null) {
            stmt.bindString(5, Time);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(8, banner);
        }

        Long insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindLong(9, insertTime.longValue());
        }
    }

    /**
     * Writes the same bindings for Android's SQLiteStatement, with the Long values auto-unboxed
     * after the null checks.
     */
    protected final void bindValues(SQLiteStatement stmt, HavePlayedGames entity) {
        stmt.clearBindings();

        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }

        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(2, Type);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String Time = entity.getTime();
        if (Time != null) {
            stmt.bindString(5, Time);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(8, banner);
        }

        Long insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindLong(9, insertTime);
        }
    }

    /**
     * Reads only the key column; checking isNull first keeps a NULL key as null instead of a
     * number.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset lets the entity's columns start partway through a wider row; with offset 3, Name is
     * read from index 5. The isNull checks keep NULL columns as null fields.
     */
    public HavePlayedGames readEntity(Cursor cursor, int offset) {
        HavePlayedGames entity = new HavePlayedGames(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Time
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // intro
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // banner
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // insertTime
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, using the same column order as the constructor
     * path, so a change to one must also be made to the other.
     */
    public void readEntity(Cursor cursor, HavePlayedGames entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntro(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBanner(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInsertTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    /**
     * rowId is the id SQLite assigned on insert, and because _id aliases rowid it is also the key;
     * rowId 7 sets ID to 7 and returns 7.
     */
    protected final Long updateKey(HavePlayedGames entity, long rowId) {
        entity.setID(rowId);
        return rowId;
    }

    public Long extractKey(HavePlayedGames entity) {
        // Accepts a null entity and returns null, unlike hasKey, which dereferences its argument.
        return entity != null ? entity.getID() : null;
    }

    public boolean hasKey(HavePlayedGames entity) {
        // A null ID marks a record that has no stored key yet.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update and refresh existing instances of this entity.
        return true;
    }

    /**
     * Column metadata used in queries: ordinal, Java type, field name, primary-key flag and column
     * name. Each ordinal must equal the cursor offset used above.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "ID", true, "_id");

        public final static Property Type = new Property(1, String.class, "Type", false, "TYPE");

        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");

        public final static Property Url = new Property(3, String.class, "url", false, "URL");

        public final static Property Time = new Property(4, String.class, "Time", false, "TIME");

        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");

        public final static Property Intro = new Property(6, String.class, "intro", false, "INTRO");

        public final static Property Banner = new Property(7, String.class, "banner", false, "BANNER");

        /**
         * Only Id and InsertTime are Long; the other properties map to TEXT columns.
         */
        public final static Property InsertTime = new Property(8, Long.class, "insertTime", false, "INSERT_TIME");
    }
}
