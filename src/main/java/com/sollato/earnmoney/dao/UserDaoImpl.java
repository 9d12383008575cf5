/*
 * Implements UserDao with raw SQL on the UserVo table. Each row has twelve columns: profile
 * strings, a payment type, and point, payout and referral totals. The constructor builds three
 * reusable statement holders: an insert adapter, an update adapter keyed on id, and a shared
 * delete. findById and getAll use the same column-to-setter mapping, so a schema change must be
 * mirrored in both readers and both binders. Every write runs in its own transaction that commits
 * only if the statement finishes without throwing. Reads borrow a pooled query and release it,
 * with the cursor, in finally.
 */
package com.sollato.earnmoney.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.sollato.earnmoney.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

public class UserDaoImpl implements UserDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapter;
    /**
     * Runs the UPDATE built below for a single entity. Only update uses it.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapter;
    /**
     * One compiled DELETE kept for the life of this object and shared across deleteAll calls
     * through acquire and release.
     */
    private final SharedSQLiteStatement __deletionAdapter;

    public UserDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapter = new EntityInsertionAdapter<UserVo>(database) {
            @Override
            public String createQuery() {
                // The id placeholder is wrapped in nullif(?, 0). A UserVo whose id is still 0 is
                // inserted with a NULL id, while a nonzero id, say 42, is stored as 42.
                return "INSERT OR ABORT INTO `UserVo`(`id`,`firstName`,`lastName`,`email`,`profilePicUrl`,`paymentType`,`mobileNo`,`paytmEmail`,`referralCode`,`totalPoints`,`totalPayout`,`totalReferrals`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserVo entity) {
                // Parameter positions follow the column list above. The seven string fields may be
                // null, and each null gets bindNull because bindString rejects null.
                statement.bindLong(1, entity.getId());
                if (entity.getFirstName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFirstName());
                }

                if (entity.getLastName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLastName());
                }

                if (entity.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEmail());
                }

                if (entity.getProfilePicUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getProfilePicUrl());
                }

                // The four int fields are widened to long because bindLong is the only integer
                // binder on SupportSQLiteStatement.
                statement.bindLong(6, (long) entity.getPaymentType());
                if (entity.getMobileNo() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMobileNo());
                }

                if (entity.getPaytmEmail() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPaytmEmail());
                }

                if (entity.getReferralCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getReferralCode());
                }

                statement.bindLong(10, (long) entity.getTotalPoints());
                statement.bindLong(11, (long) entity.getTotalPayout());
                statement.bindLong(12, (long) entity.getTotalReferrals());
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<UserVo>(database) {
            @Override
            public String createQuery() {
                // Every column, id included, is rewritten from the entity. The WHERE clause
                // matches on that same id, so if no row has that id, nothing is changed and no
                // error is raised.
                return "UPDATE OR ABORT `UserVo` SET `id` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`profilePicUrl` = ?,`paymentType` = ?,`mobileNo` = ?,`paytmEmail` = ?,`referralCode` = ?,`totalPoints` = ?,`totalPayout` = ?,`totalReferrals` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserVo entity) {
                // Parameter 1 rewrites id with the same value bound at parameter 13, so the SET
                // never changes a row's key.
                statement.bindLong(1, entity.getId());
                if (entity.getFirstName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFirstName());
                }

                if (entity.getLastName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLastName());
                }

                if (entity.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEmail());
                }

                if (entity.getProfilePicUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getProfilePicUrl());
                }

                statement.bindLong(6, (long) entity.getPaymentType());
                if (entity.getMobileNo() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMobileNo());
                }

                if (entity.getPaytmEmail() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPaytmEmail());
                }

                if (entity.getReferralCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getReferralCode());
                }

                statement.bindLong(10, (long) entity.getTotalPoints());
                statement.bindLong(11, (long) entity.getTotalPayout());
                statement.bindLong(12, (long) entity.getTotalReferrals());
                // Binds the WHERE key. For example, a UserVo with id 5 updates only the row whose
                // id is 5, and it matches nothing if that row was deleted.
                statement.bindLong(13, entity.getId());
            }
        };
        this.__deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM UserVo";
            }
        };
    }

    @Override
    public long insert(UserVo user) {
        this.__db.beginTransaction();

        // The transaction covers a single insert, so a failed insert leaves nothing behind and the
        // exception propagates to the caller.
        long _total;
        try {
            // Returns the new row's rowid. The passed UserVo is not updated with it, so callers
            // must take the id from this return value.
            _total = this.__insertionAdapter.insertAndReturnId(user);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

        return _total;
    }

    @Override
    public UserVo findById(long id) {
        // Returns null when no row has this id. If more than one row matched, only the first would
        // be read.
        String _sql = "SELECT * FROM UserVo WHERE id =?";
        int _argCount = 1;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // The id is bound as a long, matching the long getId that the insert and update binders
        // use.
        _statement.bindLong(1, id);

        Cursor _Cursor = __db.query(_statement);
        UserVo _result_ = null;
        try {
            // getColumnIndexOrThrow fails fast with IllegalArgumentException if any of the twelve
            // columns is missing from the result.
            int _cursoridx_id = _Cursor.getColumnIndexOrThrow("id");
            int _cursoridx_firstName = _Cursor.getColumnIndexOrThrow("firstName");
            int _cursoridx_lastName = _Cursor.getColumnIndexOrThrow("lastName");
            int _cursoridx_email = _Cursor.getColumnIndexOrThrow("email");
            int _cursoridx_profilePicUrl = _Cursor.getColumnIndexOrThrow("profilePicUrl");
            int _cursoridx_paymentType = _Cursor.getColumnIndexOrThrow("paymentType");
            int _cursoridx_mobileNo = _Cursor.getColumnIndexOrThrow("mobileNo");
            int _cursoridx_paytmEmail = _Cursor.getColumnIndexOrThrow("paytmEmail");
            int _cursoridx_referralCode = _Cursor.getColumnIndexOrThrow("referralCode");
            int _cursoridx_totalPoints = _Cursor.getColumnIndexOrThrow("totalPoints");
            int _cursoridx_totalPayout = _Cursor.getColumnIndexOrThrow("totalPayout");
            int _cursoridx_totalReferrals = _Cursor.getColumnIndexOrThrow("totalReferrals");

            if (_Cursor.moveToFirst()) {
                _result_ = new UserVo();

                // id is read with getLong to match the long id the binders write. The other
                // numeric columns are read as int.
                _result_.setId(_Cursor.getLong(_cursoridx_id));
                _result_.setFirstName(_Cursor.getString(_cursoridx_firstName));
                _result_.setLastName(_Cursor.getString(_cursoridx_lastName));
                _result_.setEmail(_Cursor.getString(_cursoridx_email));
                _result_.setProfilePicUrl(_Cursor.getString(_cursoridx_profilePicUrl));
                // paymentType is stored and returned as a plain integer, and its value is not
                // checked here, so any number round-trips unchanged.
                _result_.setPaymentType(_Cursor.getInt(_cursoridx_paymentType));
                _result_.setMobileNo(_Cursor.getString(_cursoridx_mobileNo));
                _result_.setPaytmEmail(_Cursor.getString(_cursoridx_paytmEmail));
                _result_.setReferralCode(_Cursor.getString(_cursoridx_referralCode));
                _result_.setTotalPoints(_Cursor.getInt(_cursoridx_totalPoints));
                _result_.setTotalPayout(_Cursor.getInt(_cursoridx_totalPayout));
                _result_.setTotalReferrals(_Cursor.getInt(_cursoridx_totalReferrals));

            }
            return _result_;
        } finally {
            _Cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UserVo> getAll() {
        String _sql = "SELECT * FROM UserVo";
        int _argCount = 0;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);

        Cursor _Cursor = __db.query(_statement);
        try {
            int _cursoridx_id = _Cursor.getColumnIndexOrThrow("id");
            int _cursoridx_firstName = _Cursor.getColumnIndexOrThrow("firstName");
            int _cursoridx_lastName = _Cursor.getColumnIndexOrThrow("lastName");
            int _cursoridx_email = _Cursor.getColumnIndexOrThrow("email");
            int _cursoridx_profilePicUrl = _Cursor.getColumnIndexOrThrow("profilePicUrl");
            int _cursoridx_paymentType = _Cursor.getColumnIndexOrThrow("paymentType");
            int _cursoridx_mobileNo = _Cursor.getColumnIndexOrThrow("mobileNo");
            int _cursoridx_paytmEmail = _Cursor.getColumnIndexOrThrow("paytmEmail");
            int _cursoridx_referralCode = _Cursor.getColumnIndexOrThrow("referralCode");
            int _cursoridx_totalPoints = _Cursor.getColumnIndexOrThrow("totalPoints");
            int _cursoridx_totalPayout = _Cursor.getColumnIndexOrThrow("totalPayout");
            int _cursoridx_totalReferrals = _Cursor.getColumnIndexOrThrow("totalReferrals");

            // Pre-sized from the cursor count. An empty table returns an empty list, never null.
            // Rows come back in whatever order SQLite yields, since no ORDER BY is given.
            List<UserVo> __results = new ArrayList<UserVo>(_Cursor.getCount());
            while (_Cursor.moveToNext()) {
                UserVo _result_;
                _result_ = new UserVo();

                // Same mapping as findById, so a column added to one reader has to be added to
                // this one too.
                _result_.setId(_Cursor.getLong(_cursoridx_id));
                _result_.setFirstName(_Cursor.getString(_cursoridx_firstName));
                _result_.setLastName(_Cursor.getString(_cursoridx_lastName));
                _result_.setEmail(_Cursor.getString(_cursoridx_email));
                _result_.setProfilePicUrl(_Cursor.getString(_cursoridx_profilePicUrl));
                _result_.setPaymentType(_Cursor.getInt(_cursoridx_paymentType));
                _result_.setMobileNo(_Cursor.getString(_cursoridx_mobileNo));
                _result_.setPaytmEmail(_Cursor.getString(_cursoridx_paytmEmail));
                _result_.setReferralCode(_Cursor.getString(_cursoridx_referralCode));
                _result_.setTotalPoints(_Cursor.getInt(_cursoridx_totalPoints));
                _result_.setTotalPayout(_Cursor.getInt(_cursoridx_totalPayout));
                _result_.setTotalReferrals(_Cursor.getInt(_cursoridx_totalReferrals));

                __results.add(_result_);
            }
            return __results;
        } finally {
            _Cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        // The shared delete statement is acquired before the transaction and released after it
        // ends, so it is handed back even when the delete throws. The deleted-row count is
        // discarded.
        SupportSQLiteStatement statement = this.__deletionAdapter.acquire();
        this.__db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deletionAdapter.release(statement);
        }

    }

    @Override
    public void update(UserVo user) {
        this.__db.beginTransaction();

        try {
            // handle binds the entity and runs the UPDATE. If the update violates a constraint, OR
            // ABORT makes it throw and the transaction is rolled back.
            this.__updateAdapter.handle(user);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }
}
