/*
 * Maps Users to the USERS table for GreenDao: Properties gives the column order, createTable the
 * schema, bindValues writes an entity into an insert or update statement, and readKey and
 * readEntity read a cursor row back. The order id then vip must agree across all of them.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.bean.Users;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * GreenDao DAO of the USERS table (id, vip), in the shape the GreenDao generator writes.
 */
public class UsersDao extends AbstractDao<Users, Long> {

    public static final String TABLENAME = "USERS";

    /**
     * Ordinals 0 and 1 are the cursor offsets the read methods use; id is the primary key, stored
     * in column _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vip = new Property(1, String.class, "vip", false, "VIP");
    }

    public UsersDao(DaoConfig config) {
        super(config);
    }

    /**
     * With ifNotExists true the statement does nothing when USERS already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USERS\" (\"_id\" INTEGER PRIMARY KEY ,\"VIP\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Users entity) {
        // Bindings are cleared because the statement is reused; a null id or vip then stays NULL,
        // and a NULL _id on insert lets SQLite pick the row id.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getVip() != null) {
            stmt.bindString(2, entity.getVip());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the SQLiteStatement path; the two must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Users entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getVip() != null) {
            stmt.bindString(2, entity.getVip());
        }
    }

    /**
     * The key is the first column of the row starting at offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Reads id at offset and vip at offset + 1, keeping SQL NULL as Java null.
     */
    @Override
    public Users readEntity(Cursor cursor, int offset) {
        return new Users(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, Users entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setVip(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * Writes the row id SQLite assigned back into the entity, so a Users inserted with a null id
     * has its key afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(Users entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Users entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Users entity) {
        return entity.getId() != null;
    }

    /**
     * true lets update() rewrite a stored row.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
