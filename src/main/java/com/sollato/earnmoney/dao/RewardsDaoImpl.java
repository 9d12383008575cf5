/*
 * Implements RewardsDao with raw SQL over the RewardsVo table of id, type, name and points,
 * reading and writing the entity's public fields directly rather than through accessors. The
 * constructor prepares a reusable insert adapter and a shared delete statement. findByType borrows
 * a pooled query and returns at most one row. Writes are wrapped in transactions that commit only
 * when the statement completes.
 */
package com.sollato.earnmoney.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.sollato.earnmoney.vo.RewardsVo;

import java.util.List;

public class RewardsDaoImpl implements RewardsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapter;
    private final SharedSQLiteStatement __deletionAdapter;

    public RewardsDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new EntityInsertionAdapter<RewardsVo>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends a bound id of 0 as NULL instead of 0, while any other id is
                // stored as given. For example, id 0 binds NULL and id 7 binds 7.
                return "INSERT OR ABORT INTO `RewardsVo`(`id`,`type`,`name`,`points`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RewardsVo entity) {
                statement.bindLong(1, (long) entity.id);
                statement.bindLong(2, (long) entity.type);
                // name is the only nullable binding. bindString rejects null, so a missing name is
                // bound as NULL explicitly.
                if (entity.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.name);
                }

                statement.bindLong(4, (long) entity.points);
            }
        };
        this.__deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM RewardsVo";
            }
        };
    }

    @Override
    public int deleteAll() {
        SupportSQLiteStatement statement = this.__deletionAdapter.acquire();
        this.__db.beginTransaction();

        int _total;
        try {
            // Returns the count of removed rows. The shared statement goes back to its owner in
            // finally even if the delete throws.
            _total = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deletionAdapter.release(statement);
        }

        return _total;
    }

    @Override
    public RewardsVo findByType(int type) {
        // If several rows share a type, only the first row the cursor returns is used. With no
        // ORDER BY, SQLite decides which row that is. No match returns null.
        String _sql = "SELECT * FROM RewardsVo WHERE type = ?";
        int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        _statement.bindLong(1, (long) type);

        Cursor _Cursor = __db.query(_statement);
        RewardsVo _result_ = null;
        try {
            int _cursoridx_id = _Cursor.getColumnIndexOrThrow("id");
            int _cursoridx_type = _Cursor.getColumnIndexOrThrow("type");
            int _cursoridx_name = _Cursor.getColumnIndexOrThrow("name");
            int _cursoridx_points = _Cursor.getColumnIndexOrThrow("points");

            if (_Cursor.moveToFirst()) {
                _result_ = new RewardsVo();

                _result_.id = _Cursor.getInt(_cursoridx_id);
                _result_.type = _Cursor.getInt(_cursoridx_type);
                _result_.name = _Cursor.getString(_cursoridx_name);
                _result_.points = _Cursor.getInt(_cursoridx_points);

            }
            return _result_;
        } finally {
            _Cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insertAll(List<RewardsVo> user) {
        this.__db.beginTransaction();

        List _total;
        try {
            // Returns one rowid per entity, in input order. The entities themselves are not
            // updated with these ids, so callers must read them from the list.
            _total = this.__insertionAdapter.insertAndReturnIdsList(user);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _total;
    }
}
