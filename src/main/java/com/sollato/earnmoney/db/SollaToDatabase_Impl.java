/*
 * Implements the database's open logic and creates one data-access object per DAO type on first
 * use. createOpenHelper registers a callback that creates the four tables plus Room's master
 * table, drops them when a destructive rebuild is needed, turns on foreign keys at every open, and
 * checks that each live table matches the expected columns and keys. clearAllTables empties all
 * four tables in one transaction. The invalidation tracker watches the same four table names, so
 * observers are told of changes.
 */
package com.sollato.earnmoney.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.sollato.earnmoney.dao.CountriesDao;
import com.sollato.earnmoney.dao.CountriesDaoImpl;
import com.sollato.earnmoney.dao.RewardDao;
import com.sollato.earnmoney.dao.RewardDaoImpl;
import com.sollato.earnmoney.dao.RewardsDao;
import com.sollato.earnmoney.dao.RewardsDaoImpl;
import com.sollato.earnmoney.dao.UserDao;
import com.sollato.earnmoney.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class SollaToDatabase_Impl extends SollaToDatabase {
  /**
   * The DAO fields are volatile, so the unlocked first check in each getter sees a fully built DAO
   * that another thread published inside the lock.
   */
  private volatile CountriesDao countriesDao;

  private volatile RewardDao rewardDao;

  private volatile UserDao userDao;

  private volatile RewardsDao rewardsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 1. The first string after the delegate is the same
    // value written into room_master_table at creation, and RoomOpenHelper compares it with the
    // stored value when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when the stored schema cannot be migrated and a destructive rebuild applies, before
        // createAllTables runs again. IF EXISTS lets it run on a file where some tables are
        // missing.
        _db.execSQL("DROP TABLE IF EXISTS `CountriesVo`");
        _db.execSQL("DROP TABLE IF EXISTS `RewardVo`");
        _db.execSQL("DROP TABLE IF EXISTS `UserVo`");
        _db.execSQL("DROP TABLE IF EXISTS `RewardsVo`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountriesVo` (`id` INTEGER NOT NULL, `country` TEXT, PRIMARY KEY(`id`))");
        // Once foreign keys are on, a RewardVo row's countryId must name an existing CountriesVo
        // id. Deleting a country also deletes its rewards by cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RewardVo` (`id` INTEGER NOT NULL, `countryId` INTEGER NOT NULL, `points` INTEGER NOT NULL, `currancySymbol` TEXT, `currancyName` TEXT, `amount` INTEGER NOT NULL, `redeemed` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`countryId`) REFERENCES `CountriesVo`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The UserVo and RewardsVo ids are AUTOINCREMENT, so SQLite does not reuse an id after its
        // row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserVo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `profilePicUrl` TEXT, `paymentType` INTEGER NOT NULL, `mobileNo` TEXT, `paytmEmail` TEXT, `referralCode` TEXT, `totalPoints` INTEGER NOT NULL, `totalPayout` INTEGER NOT NULL, `totalReferrals` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RewardsVo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `points` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master row stores the identity hash, which is read back on later opens to confirm
        // the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"306cc2e99fa12326eae57b751062de6e\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Runs on every open, not only the first. It stores the handle, enables foreign keys
        // (SQLite leaves them off for each new connection), sets up change tracking, and then runs
        // the registered callbacks.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        SollaToDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is created fresh, after the tables exist, so registered
        // callbacks can seed data here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each table is checked in turn. The expected columns, keys and indices are built, the
        // live table is read, and the first mismatch throws, which stops the open. Column takes a
        // name, a type, a not-null flag and a primary-key position. For example, id is an INTEGER,
        // not null, at key position 1, while country is a nullable TEXT column outside the key
        // (position 0).
        final HashMap<String, TableInfo.Column> _columnsCountriesVo = new HashMap<String, TableInfo.Column>(2);
        _columnsCountriesVo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCountriesVo.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountriesVo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountriesVo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountriesVo = new TableInfo("CountriesVo", _columnsCountriesVo, _foreignKeysCountriesVo, _indicesCountriesVo);
        final TableInfo _existingCountriesVo = TableInfo.read(_db, "CountriesVo");
        if (! _infoCountriesVo.equals(_existingCountriesVo)) {
          throw new IllegalStateException("Migration didn't properly handle CountriesVo(com.sollato.earnmoney.vo.CountriesVo).\n"
                  + " Expected:\n" + _infoCountriesVo + "\n"
                  + " Found:\n" + _existingCountriesVo);
        }
        final HashMap<String, TableInfo.Column> _columnsRewardVo = new HashMap<String, TableInfo.Column>(7);
        _columnsRewardVo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRewardVo.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0));
        _columnsRewardVo.put("points", new TableInfo.Column("points", "INTEGER", true, 0));
        _columnsRewardVo.put("currancySymbol", new TableInfo.Column("currancySymbol", "TEXT", false, 0));
        _columnsRewardVo.put("currancyName", new TableInfo.Column("currancyName", "TEXT", false, 0));
        _columnsRewardVo.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0));
        _columnsRewardVo.put("redeemed", new TableInfo.Column("redeemed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewardVo = new HashSet<TableInfo.ForeignKey>(1);
        // TableInfo.ForeignKey takes the delete action before the update action. This expected key
        // therefore reads: countryId references CountriesVo.id, with ON DELETE CASCADE and ON
        // UPDATE NO ACTION, matching the CREATE statement.
        _foreignKeysRewardVo.add(new TableInfo.ForeignKey("CountriesVo", "CASCADE", "NO ACTION",Arrays.asList("countryId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRewardVo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewardVo = new TableInfo("RewardVo", _columnsRewardVo, _foreignKeysRewardVo, _indicesRewardVo);
        final TableInfo _existingRewardVo = TableInfo.read(_db, "RewardVo");
        if (! _infoRewardVo.equals(_existingRewardVo)) {
          throw new IllegalStateException("Migration didn't properly handle RewardVo(com.sollato.earnmoney.vo.RewardVo).\n"
                  + " Expected:\n" + _infoRewardVo + "\n"
                  + " Found:\n" + _existingRewardVo);
        }
        // Of UserVo's twelve columns, the text columns are nullable and the integer columns are
        // not null, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsUserVo = new HashMap<String, TableInfo.Column>(12);
        _columnsUserVo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserVo.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUserVo.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUserVo.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUserVo.put("profilePicUrl", new TableInfo.Column("profilePicUrl", "TEXT", false, 0));
        _columnsUserVo.put("paymentType", new TableInfo.Column("paymentType", "INTEGER", true, 0));
        _columnsUserVo.put("mobileNo", new TableInfo.Column("mobileNo", "TEXT", false, 0));
        _columnsUserVo.put("paytmEmail", new TableInfo.Column("paytmEmail", "TEXT", false, 0));
        _columnsUserVo.put("referralCode", new TableInfo.Column("referralCode", "TEXT", false, 0));
        _columnsUserVo.put("totalPoints", new TableInfo.Column("totalPoints", "INTEGER", true, 0));
        _columnsUserVo.put("totalPayout", new TableInfo.Column("totalPayout", "INTEGER", true, 0));
        _columnsUserVo.put("totalReferrals", new TableInfo.Column("totalReferrals", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserVo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserVo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserVo = new TableInfo("UserVo", _columnsUserVo, _foreignKeysUserVo, _indicesUserVo);
        final TableInfo _existingUserVo = TableInfo.read(_db, "UserVo");
        if (! _infoUserVo.equals(_existingUserVo)) {
          throw new IllegalStateException("Migration didn't properly handle UserVo(com.sollato.earnmoney.vo.UserVo).\n"
                  + " Expected:\n" + _infoUserVo + "\n"
                  + " Found:\n" + _existingUserVo);
        }
        final HashMap<String, TableInfo.Column> _columnsRewardsVo = new HashMap<String, TableInfo.Column>(4);
        _columnsRewardsVo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRewardsVo.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsRewardsVo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRewardsVo.put("points", new TableInfo.Column("points", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewardsVo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRewardsVo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewardsVo = new TableInfo("RewardsVo", _columnsRewardsVo, _foreignKeysRewardsVo, _indicesRewardsVo);
        final TableInfo _existingRewardsVo = TableInfo.read(_db, "RewardsVo");
        if (! _infoRewardsVo.equals(_existingRewardsVo)) {
          throw new IllegalStateException("Migration didn't properly handle RewardsVo(com.sollato.earnmoney.vo.RewardsVo).\n"
                  + " Expected:\n" + _infoRewardsVo + "\n"
                  + " Found:\n" + _existingRewardsVo);
        }
      }
    }, "306cc2e99fa12326eae57b751062de6e", "2ec93a9626d1a9a7f34645de062a1dc1");
    // The open helper comes from Room's configured factory and uses this callback, so creation,
    // upgrade and validation of the schema all go through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // RewardVo rows go before the countries they reference.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The four deletes commit together or not at all. The finally block always ends the
    // transaction, so a failed DELETE rolls everything back instead of leaving the transaction
    // open.
    super.beginTransaction();
    try {
      _db.execSQL("DELETE FROM `RewardVo`");
      _db.execSQL("DELETE FROM `CountriesVo`");
      _db.execSQL("DELETE FROM `UserVo`");
      _db.execSQL("DELETE FROM `RewardsVo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes are tracked, so that queries observing them are rerun. A new
    // table needs to be added here as well as to the create and drop steps.
    return new InvalidationTracker(this, "CountriesVo","RewardVo","UserVo","RewardsVo");
  }

  @Override
  public CountriesDao countriesDao() {
    // Uses double-checked locking. The fast path returns the cached DAO without taking the lock,
    // and the second null check inside the lock stops two threads that both saw null from building
    // two instances. The other three getters follow the same pattern.
    if (countriesDao != null) {
      return countriesDao;
    } else {
      synchronized(this) {
        if(countriesDao == null) {
          countriesDao = new CountriesDaoImpl(this);
        }
        return countriesDao;
      }
    }
  }

  @Override
  public RewardDao rewardDao() {
    if (rewardDao != null) {
      return rewardDao;
    } else {
      synchronized(this) {
        if(rewardDao == null) {
          rewardDao = new RewardDaoImpl(this);
        }
        return rewardDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public RewardsDao rewardsDao() {
    if (rewardsDao != null) {
      return rewardsDao;
    } else {
      synchronized(this) {
        if(rewardsDao == null) {
          rewardsDao = new RewardsDaoImpl(this);
        }
        return rewardsDao;
      }
    }
  }
}
