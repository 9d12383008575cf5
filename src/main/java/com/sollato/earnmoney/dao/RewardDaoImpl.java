/*
 * Implements RewardDao with raw SQL on the RewardVo table. Each row pairs a country id and a
 * points value with a currency symbol, a currency name, an amount and a redeemed flag. The insert
 * and delete statements are built once in the constructor and reused. findByCountryId borrows a
 * pooled query, maps every cursor row back into a RewardVo, and frees the cursor and query in
 * finally. insertAll and deleteAll each run in their own transaction, so a thrown error rolls the
 * whole call back.
 */
package com.sollato.earnmoney.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.sollato.earnmoney.vo.RewardVo;

import java.util.ArrayList;
import java.util.List;

public class RewardDaoImpl implements RewardDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapter;
    private final SharedSQLiteStatement __deletionAdapter;

    public RewardDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new EntityInsertionAdapter<RewardVo>(database) {
            @Override
            public String createQuery() {
                // The column order here must match the bind indexes below: 1 id, 2 countryId, 3
                // points, 4 currancySymbol, 5 currancyName, 6 amount, 7 redeemed.
                return "INSERT OR ABORT INTO `RewardVo`(`id`,`countryId`,`points`,`currancySymbol`,`currancyName`,`amount`,`redeemed`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RewardVo entity) {
                statement.bindLong(1, (long) entity.getId());
                statement.bindLong(2, (long) entity.getCountryId());
                statement.bindLong(3, (long) entity.getPoints());
                // Only the two string fields can be null here. They get bindNull because
                // bindString rejects null.
                if (entity.getCurrancySymbol() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCurrancySymbol());
                }

                if (entity.getCurrancyName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCurrancyName());
                }

                statement.bindLong(6, (long) entity.getAmount());
                // The boolean is stored as 1 or 0. findByCountryId turns it back with != 0, so any
                // nonzero stored value reads as redeemed.
                statement.bindLong(7, (long) (entity.isRedeemed() ? 1 : 0));
            }
        };
        this.__deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM RewardVo";
            }
        };
    }

    @Override
    public int deleteAll() {
        SupportSQLiteStatement statement = this.__deletionAdapter.acquire();
        this.__db.beginTransaction();

        int _total;
        try {
            // The result is the count of deleted rows, for example 0 when the table is already
            // empty.
            _total = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deletionAdapter.release(statement);
        }

        return _total;
    }

    @Override
    public List<RewardVo> findByCountryId(int countryId) {
        // Sorted by points ascending, so the lowest points value comes first. Rows with equal
        // points have no defined order.
        String _sql = "SELECT * FROM RewardVo WHERE countryId = ? order by points";
        int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        _statement.bindLong(1, (long) countryId);

        Cursor _Cursor = __db.query(_statement);
        try {
            int _cursoridx_id = _Cursor.getColumnIndexOrThrow("id");
            int _cursoridx_countryId = _Cursor.getColumnIndexOrThrow("countryId");
            int _cursoridx_points = _Cursor.getColumnIndexOrThrow("points");
            int _cursoridx_currancySymbol = _Cursor.getColumnIndexOrThrow("currancySymbol");
            int _cursoridx_currancyName = _Cursor.getColumnIndexOrThrow("currancyName");
            int _cursoridx_amount = _Cursor.getColumnIndexOrThrow("amount");
            // Each lookup throws IllegalArgumentException if its column is absent from the result,
            // so a renamed column fails here before any row is built.
            int _cursoridx_redeemed = _Cursor.getColumnIndexOrThrow("redeemed");
            List<RewardVo> __results = new ArrayList<RewardVo>(_Cursor.getCount());
            // A country with no rewards yields an empty list, not null.
            while (_Cursor.moveToNext()) {
                RewardVo _result_;
                _result_ = new RewardVo();

                _result_.setId(_Cursor.getInt(_cursoridx_id));
                _result_.setCountryId(_Cursor.getInt(_cursoridx_countryId));
                _result_.setPoints(_Cursor.getInt(_cursoridx_points));
                _result_.setCurrancySymbol(_Cursor.getString(_cursoridx_currancySymbol));
                _result_.setCurrancyName(_Cursor.getString(_cursoridx_currancyName));
                _result_.setAmount(_Cursor.getInt(_cursoridx_amount));
                _result_.setRedeemed(_Cursor.getInt(_cursoridx_redeemed) != 0);

                __results.add(_result_);
            }
            return __results;
        } finally {
            _Cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insertAll(List<RewardVo> reward) {
        this.__db.beginTransaction();

        List _total;
        try {
            // Returns the rowids in input order. An INSERT OR ABORT conflict on any row throws and
            // discards every row of this call.
            _total = this.__insertionAdapter.insertAndReturnIdsList(reward);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _total;
    }
}
