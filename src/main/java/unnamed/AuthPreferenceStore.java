/*
 * Keeps string preferences in a pref table, mirrored by an in-memory HashMap, with the auth token
 * also held in a separate volatile field. Each read and write first calls ensureLoaded. When the
 * database holder has changed, it imports legacy prefs once, while the "legacy_prefs_imported"
 * pref is absent, and then reloads the whole cache from the table. Reads are answered from the
 * cache under lock. putString updates the cache at once and launches a PrefWriteTask on a scope
 * limited to one worker. Token changes take transactionLock and run the database transaction
 * first, so the cache changes only if that transaction does not throw.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class AuthPreferenceStore implements Engine {
  /**
   * Guards cache and cachedToken; it is held only briefly around map reads and writes.
   */
  public final Object lock;

  /**
   * Serializes token changes so the compare and delete in clearAuthTokenIfEquals see no
   * interleaved save or clear; these methods take it before lock, never the other way round.
   */
  public final Object transactionLock;

  public final HashMap cache;

  public final AppComponentFactory database;

  public final DispatchTask preferenceLoader;

  public final ChangeNotifier tokenStore;

  public final JobScope scope;

  /**
   * Holder the cache was last filled from; ensureLoaded compares it by identity and reloads when
   * the current holder is a different object.
   */
  public volatile DatabaseHolder loadedDatabase;

  public volatile String cachedToken;

  public AuthPreferenceStore(AppComponentFactory database, DispatchTask preferenceLoader,
                             ChangeNotifier tokenStore) {
    this.database = database;
    this.preferenceLoader = preferenceLoader;
    this.tokenStore = tokenStore;
    this.lock = new Object();
    this.transactionLock = new Object();
    this.cache = new HashMap();
    RootJob job = new RootJob();
    TaskDispatcher defaultDispatcher = DispatcherHolder.DEFAULT;
    // limitedTo(1) gives the scope a single-worker dispatcher, so launched pref writes run one at
    // a time.
    this.scope = AreaRowMapper.scopeOf(FloatMath.plus(job,
                                                     BackgroundDispatcher.shared.limitedTo(1)));
  }

  public final void clearAuthToken(DatabaseHolder databaseHolder) {
    ensureLoaded();
    synchronized (this.transactionLock) {
      final SqlDatabase sqlDatabase = databaseHolder.connection;
      // Manual transaction: delete, refresh invalidation, then COMMIT. Any throwable triggers
      // ROLLBACK; a failing ROLLBACK is swallowed so the original error is the one rethrown.
      MapUtils.execSql(sqlDatabase,
                  "BEGIN TRANSACTION;");
      try {
        databaseHolder.prefDao.deletePref("auth_token");
        databaseHolder.invalidation.refresh();
        MapUtils.execSql(sqlDatabase,
                    "COMMIT;");
      } catch (final java.lang.Throwable t) {
        try {
          MapUtils.execSql(sqlDatabase,
                      "ROLLBACK;");
        } catch (final java.lang.Throwable suppressed) {
        }
        throw t;
      }
      // Reached only after COMMIT, so a failed transaction leaves the cached token in place,
      // matching the rolled-back table.
      synchronized (this.lock) {
        this.cache.remove("auth_token");
        this.cachedToken = null;
      }
    }
  }

  public final boolean clearAuthTokenIfEquals(DatabaseHolder databaseHolder, String value) {
    ensureLoaded();
    synchronized (this.transactionLock) {
      String current;
      synchronized (this.lock) {
        current = (String) this.cache.get("auth_token");
      }
      // The check uses the cached token; on a mismatch it returns false without touching the
      // database.
      if (!(StatementBinder.areEqual(current,
                                    value))) {
        return false;
      } else {
        final SqlDatabase sqlDatabase = databaseHolder.connection;
        MapUtils.execSql(sqlDatabase,
                    "BEGIN TRANSACTION;");
        try {
          databaseHolder.prefDao.deletePref("auth_token");
          databaseHolder.invalidation.refresh();
          MapUtils.execSql(sqlDatabase,
                      "COMMIT;");
        } catch (final java.lang.Throwable t) {
          try {
            MapUtils.execSql(sqlDatabase,
                        "ROLLBACK;");
          } catch (final java.lang.Throwable suppressed) {
          }
          throw t;
        }
        synchronized (this.lock) {
          this.cache.remove("auth_token");
          this.cachedToken = null;
        }
        return true;
      }
    }
  }

  public final DatabaseHolder ensureLoaded() {
    final DatabaseHolder databaseHolder = database.holders.current();
    synchronized (this.lock) {
      // The same holder object means the cache is already current, so no query runs.
      if ((this.loadedDatabase == databaseHolder)) {
        return databaseHolder;
      } else {
        // If the loader throws an Exception, the import is skipped for this load, but the cache is
        // still rebuilt below.
        if ((databaseHolder.prefDao.getPrefValue("legacy_prefs_imported") == null)) {
          Map legacyPrefs = null;
          boolean loaded;
          try {
            legacyPrefs = ((Map) this.preferenceLoader.call());
            loaded = true;
          } catch (final java.lang.Exception ex) {
            loaded = false;
          }
          if (loaded) {
            final LinkedHashSet set = new LinkedHashSet();
            databaseHolder.runInTransaction(new TransactionTask(legacyPrefs, databaseHolder, set, (byte) 2));
            // The set passed into the transaction task is handed to tokenStore once
            // runInTransaction returns.
            this.tokenStore.notifyChanged(set);
          }
        }
        // The cache is rebuilt from scratch, so keys missing from the table also disappear from
        // memory.
        this.cache.clear();
        final HashMap cache = this.cache;
        final PrefDao prefDao = databaseHolder.prefDao;
        final SqlDatabase sqlDatabase = prefDao.database;

        final Map prefs = new LinkedHashMap();

        SqliteStatement sqliteStatement = sqlDatabase.prepare("\n"
          + "            SELECT pref_key, pref_value\n"
          + "            FROM pref;\n"
          + "            ");
        try {
          while (sqliteStatement.step()) {
            prefs.put(sqliteStatement.getText(0), sqliteStatement.getText(1));
          }
        } catch (final java.lang.Throwable t) {
          CloseHelper.closeFinally(sqliteStatement, t);
          throw t;
        }
        CloseHelper.closeFinally(sqliteStatement, null);
        cache.putAll(prefs);
        // Becomes null when the table has no auth_token row.
        this.cachedToken = ((String) this.cache.get("auth_token"));
        this.loadedDatabase = databaseHolder;
        return databaseHolder;
      }
    }
  }

  public final boolean getBoolean(final String key, final boolean defaultValue) {
    boolean result = defaultValue;
    java.lang.Object parsed = null;
    final String text = this.getString(key,
      null);
    if ((text != null)) {
        // Only the exact strings "true" and "false" are recognised; "TRUE" or "1" fall back to
        // defaultValue.
        if ((text.equals("true") ^ true)) {
          if (text.equals("false")) {
            parsed = Boolean.FALSE;
          }
        } else {
            parsed = Boolean.TRUE;
        }
      if (parsed != null) {
        result = ((Boolean) parsed).booleanValue();
      }
    }
    return result;
  }

  public final float getFloat(final String key, final float defaultValue) {
    java.lang.Object parsed = null;
    final String text = this.getString(key,
      null);
    if ((text != null)) {
      try {
        // Text must pass isFloatNumber before it is parsed; e.g. "abc" with default 1.5 returns
        // 1.5, as does a NumberFormatException.
        if ((NumberParsing.isFloatNumber(
                        text))) {
            parsed = Float.parseFloat(text);
        }
      } catch (final java.lang.NumberFormatException ex) {
      }
      if (parsed != null) {
        return ((Float) parsed).floatValue();
      }
    }
    return defaultValue;
  }

  /**
   * Note the argument order: default first, key second. A null result from toIntOrNull also gives
   * defaultValue.
   */
  public final int getInt(final int defaultValue, final String key) {
    String text = this.getString(key,
      null);
    if ((text != null)) {
      Integer integer = IntParsing.toIntOrNull(text);
      if (integer != null) {
        return integer;
      }
    }
    return defaultValue;
  }

  public final String getString(final String key, final String defaultValue) {
    ensureLoaded();
    java.lang.Object value;
    synchronized (this.lock) {
      value = this.cache.get(key);
    }
    if (value == null) {
      return defaultValue;
    } else {
      return (String) value;
    }
  }

  public final void putInt(final String key, final Integer value) {
    String text = null;
    if (value != null) {
        text = String.valueOf(value.intValue());
    }
    this.putString(key,
                      text);
    return;
  }

  public final void putString(final String key, final String value) {
    final DatabaseHolder databaseHolder = ensureLoaded();
    synchronized (this.lock) {
        // A null value removes the key. The cache changes before the write is launched, so later
        // reads see the new value even before the row is written.
        if ((value == null)) {
            this.cache.remove(key);
        } else {
            this.cache.put(key,
              value);
        }
    }
    // The write is launched, not awaited, so putString returns before the database row changes.
    ColorStateUtils.launch(this.scope,
                          null,
                          new PrefWriteTask(value, databaseHolder,
                          key,
                          null,
                          (byte) 4),
                          3);
    return;
  }

  public final void setInt(final String key, final int value) {
    // The int is autoboxed to a non-null Integer, so putInt's null branch never applies here.
    putInt(key, value);
  }

  /** Stores the sign-in token and its account row in one transaction; the cache follows. */
  public final boolean save(final DatabaseHolder databaseHolder, final String token) {
    ensureLoaded();
    synchronized (this.transactionLock) {
      // If the transaction task throws, the cache keeps the old token; otherwise the method
      // returns true.
      databaseHolder.runInTransaction(new TransactionTask(token, databaseHolder, null, (byte) 0));
      synchronized (this.lock) {
        this.cache.put("auth_token", token);
        this.cachedToken = token;
      }
    }
    return true;
  }

  public final void clear(final DatabaseHolder databaseHolder) {
    // Account rows are cleared first, outside the token transaction that clearAuthToken runs
    // afterwards.
    databaseHolder.accounts.clear();
    clearAuthToken(databaseHolder);
  }
}
