/*
 * Declares a Room database with four data-access objects and hands out one shared instance, which
 * is built on the first request.
 */
package com.sollato.earnmoney.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.sollato.earnmoney.dao.CountriesDao;
import com.sollato.earnmoney.dao.RewardDao;
import com.sollato.earnmoney.dao.RewardsDao;
import com.sollato.earnmoney.dao.UserDao;

public abstract class SollaToDatabase extends RoomDatabase {

    public abstract CountriesDao countriesDao();

    public abstract RewardDao rewardDao();

    public abstract UserDao userDao();

    public abstract RewardsDao rewardsDao();

    private static SollaToDatabase instance;

    /**
     * Lazy singleton, synchronized so that two threads calling this for the first time at the same
     * moment share one instance.
     */
    public static synchronized SollaToDatabase getInstance(Context context) {
        if (instance == null) {
            // Queries are allowed on the main thread, so callers may block the UI on disk work. If
            // the schema version changes and no migration is registered, all tables are dropped
            // and rebuilt, and their data is lost. The database file is named after this class's
            // simple name.
            instance = Room.databaseBuilder(context, SollaToDatabase.class, SollaToDatabase.class.getSimpleName())
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;
    }
}
