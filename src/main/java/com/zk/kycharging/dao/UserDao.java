/*
 * Maps User objects to the keyless USER table of six TEXT columns. bindValues puts the six fields
 * into a prepared statement in column order, and readEntity reads them back from a cursor starting
 * at an offset. createTable and dropTable are called from DaoMaster.DevOpenHelper. The key methods
 * return null or false, so rows are handled as a whole list, as GreenDaoManager does with loadAll
 * and deleteAll.
 */
package com.zk.kycharging.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER" (written by hand in the form greenDAO's generator gives). The table has no
 * primary key, so the key type is Void.
 */
public class UserDao extends AbstractDao<User, Void> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match createTable's column order and the bind and read positions below;
         * false marks that no property is a primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Signature = new Property(1, String.class, "signature", false, "SIGNATURE");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property User_rank_name = new Property(3, String.class, "user_rank_name", false, "USER_RANK_NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Student = new Property(5, String.class, "student", false, "STUDENT");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating an existing table does nothing; DevOpenHelper passes false because
        // onCreate runs only on a fresh database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (\"ID\" TEXT,\"SIGNATURE\" TEXT,\"MOBILE\" TEXT,"
                + "\"USER_RANK_NAME\" TEXT,\"AVATAR\" TEXT,\"STUDENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused, and a null field is skipped rather than bound. Without this
        // clear, a null field would keep the previous row's value; after it, the field goes in as
        // SQL NULL.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // SQL parameters start at 1, so array index i binds parameter i + 1; for example,
                // signature at index 1 binds the second column.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    private static String[] values(User entity) {
        // The order must match createTable's column list and the Properties ordinals.
        return new String[]{entity.getId(), entity.getSignature(), entity.getMobile(),
                entity.getUser_rank_name(), entity.getAvatar(), entity.getStudent()};
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 0 the
        // avatar comes from column 4; isNull keeps SQL NULL as a null field.
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setSignature(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_rank_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStudent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Void updateKeyAfterInsert(User entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(User entity) {
        return null;
    }

    @Override
    public boolean hasKey(User entity) {
        // false tells greenDAO that the entity carries no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
