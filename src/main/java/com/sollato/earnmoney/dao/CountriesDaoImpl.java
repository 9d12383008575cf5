/*
 * Implements CountriesDao with raw SQL against the CountriesVo table, whose columns are id and
 * country. The constructor builds a reusable insert adapter and a shared delete statement once.
 * Each read borrows a pooled RoomSQLiteQuery, maps cursor rows into CountriesVo objects, and
 * closes the cursor and releases the query in finally. Each write runs inside a transaction that
 * commits only if the statement finishes without throwing.
 */
package com.sollato.earnmoney.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.sollato.earnmoney.vo.CountriesVo;

import java.util.ArrayList;
import java.util.List;

public class CountriesDaoImpl implements CountriesDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapter;
    private final SharedSQLiteStatement __deletionAdapter;

    public CountriesDaoImpl(RoomDatabase database) {
        this.__db = database;
        // INSERT OR ABORT makes a constraint clash on any row throw. insertAll then skips
        // setTransactionSuccessful, so no row of that batch is kept.
        this.__insertionAdapter = new EntityInsertionAdapter<CountriesVo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `CountriesVo`(`id`,`country`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CountriesVo entity) {
                statement.bindLong(1, (long) entity.getId());
                // bindString rejects null, so a missing country is bound as SQL NULL explicitly.
                if (entity.getCountry() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCountry());
                }

            }
        };
        this.__deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM CountriesVo";
            }
        };
    }

    @Override
    public CountriesVo findByCountry(String country) {
        String _sql = "SELECT * FROM CountriesVo WHERE country = ?";
        int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // With a null argument the WHERE clause becomes country = NULL, which SQL never treats as
        // true, so the method returns null.
        if (country == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, country);
        }
        Cursor _Cursor = __db.query(_statement);
        CountriesVo _result_ = null;
        try {
            // Throws IllegalArgumentException if either column is absent from the result, before
            // any row is read.
            int _cursoridx_id = _Cursor.getColumnIndexOrThrow("id");
            int _cursoridx_country = _Cursor.getColumnIndexOrThrow("country");

            // Only the first matching row is used, and no match leaves the result null. There is
            // no ORDER BY, so among duplicate countries SQLite decides which row comes first.
            if (_Cursor.moveToFirst()) {
                _result_ = new CountriesVo();

                _result_.setId(_Cursor.getInt(_cursoridx_id));
                _result_.setCountry(_Cursor.getString(_cursoridx_country));

            }
            return _result_;
        } finally {
            _Cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CountriesVo> getAll() {
        String _sql = "SELECT * FROM CountriesVo";
        int _argCount = 0;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        Cursor _Cursor = __db.query(_statement);
        try {
            int _cursoridx_id = _Cursor.getColumnIndexOrThrow("id");
            int _cursoridx_country = _Cursor.getColumnIndexOrThrow("country");
            // Sized to the row count so the list does not grow while filling. An empty table
            // yields an empty list, never null.
            List<CountriesVo> __results = new ArrayList<CountriesVo>(_Cursor.getCount());
            while (_Cursor.moveToNext()) {
                CountriesVo _result_;
                _result_ = new CountriesVo();

                _result_.setId(_Cursor.getInt(_cursoridx_id));
                _result_.setCountry(_Cursor.getString(_cursoridx_country));

                __results.add(_result_);
            }
            return __results;
        } finally {
            _Cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insertAll(List<CountriesVo> country) {
        this.__db.beginTransaction();

        List _total;
        try {
            // Returns one rowid per input entity, in the same order as the list.
            _total = this.__insertionAdapter.insertAndReturnIdsList(country);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _total;
    }

    @Override
    public int deleteAll() {
        // The shared statement is reused across calls. Releasing it in finally hands it back so
        // the next deleteAll can acquire it again.
        SupportSQLiteStatement statement = this.__deletionAdapter.acquire();
        this.__db.beginTransaction();

        int _total;
        try {
            // Returns the number of rows removed, for example 0 when the table is already empty.
            _total = statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deletionAdapter.release(statement);
        }

        return _total;
    }
}
