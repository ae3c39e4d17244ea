/*
 * Opens the database file once, creates the base tables on a fresh file, runs the migrations, then
 * builds every DAO over the same connection. Because the tables and migrations finish inside the
 * constructor before any DAO exists, no DAO is built against an older schema. Work that must be
 * atomic goes through runInTransaction, which commits only when the task returns normally. Several
 * fields are aliases of one object: database and connection, comments and commentQueries,
 * placeQueries and sync.
 */
package unnamed;

import java.util.List;

/**
 * The app's database with its DAOs. A new file gets the tables at schema version 100; the area
 * table then comes through the migrations (ClusterLayerMigration) up to 102.
 */
public final class DatabaseHolder implements AppDatabase {
    /**
     * The same SqlDatabase as connection; both names refer to one open file.
     */
    public final SqlDatabase database;
    public final SqlDatabase connection;
    public final PrefDao prefDao;
    public final PrefAndPlaceDao placeDao;
    public final PrefAndPlaceDao eventDao;
    public final AreaDao areaDao;
    public final TableDao places;
    public final TableDao events;
    public final TableDao areas;
    public final TableDao comments;
    public final TableDao commentQueries;
    public final SavedPlaceDao placeQueries;
    public final SavedPlaceDao sync;
    public final AccountDao accounts;
    /**
     * Created with the holder and shared by every caller that reads it.
     */
    public final Invalidation invalidation = new Invalidation();

    public DatabaseHolder(DatabaseFactory factory, String path) {
        // One open per holder; every DAO below wraps this same instance.
        database = connection = factory.open(path);
        if (database.db.getVersion() < 100) {
            MapUtils.execute(database, "CREATE TABLE pref (pref_key TEXT PRIMARY KEY NOT NULL, pref_value TEXT NOT NULL);");
            MapUtils.execute(database, "CREATE TABLE place (id INTEGER PRIMARY KEY NOT NULL, bundled INTEGER NOT NULL, updated_at TEXT NOT NULL, lat REAL NOT NULL, lon REAL NOT NULL, icon TEXT NOT NULL, name TEXT, localized_name TEXT, verified_at TEXT, address TEXT, opening_hours TEXT, localized_opening_hours TEXT, phone TEXT, website TEXT, email TEXT, twitter TEXT, facebook TEXT, instagram TEXT, line TEXT, required_app_url TEXT, boosted_until TEXT, comments INTEGER, telegram TEXT, osm_id TEXT, deleted_at TEXT);");
            MapUtils.execute(database, "CREATE TABLE event (id INTEGER PRIMARY KEY NOT NULL, area_id INTEGER, lat REAL NOT NULL, lon REAL NOT NULL, name TEXT NOT NULL, website TEXT, starts_at TEXT NOT NULL, ends_at TEXT, updated_at TEXT NOT NULL, deleted_at TEXT);");
            MapUtils.execute(database, "CREATE TABLE comment (id INTEGER PRIMARY KEY NOT NULL, place_id INTEGER NOT NULL, comment TEXT NOT NULL, created_at TEXT NOT NULL, updated_at TEXT NOT NULL, deleted_at TEXT);");
            MapUtils.execute(database, "CREATE TABLE saved_place (place_id INTEGER PRIMARY KEY NOT NULL);");
            MapUtils.execute(database, "CREATE TABLE account (id INTEGER PRIMARY KEY, value TEXT NOT NULL);");
            // Stamps version 100 so the next open skips the table creation and the migration sees
            // 100.
            MapUtils.execute(database, "PRAGMA user_version=100;");
        }
        // Runs after the version stamp so the migration receives the current version: a new file
        // passes 100 here, while an existing file at 101 skips creation and passes 101.
        new ClusterLayerMigration(this, database.db.getVersion(), (byte) 0).call();
        prefDao = new PrefDao(database);
        placeDao = new PrefAndPlaceDao(database);
        eventDao = new PrefAndPlaceDao(database, (byte) 3);
        areaDao = new AreaDao(database);
        places = new TableDao(database, (byte) 2, "place");
        events = new TableDao(database, (byte) 3, "event");
        areas = new TableDao(database, (byte) 0, "area");
        // One TableDao serves both names, so the two fields always see the same object.
        comments = commentQueries = new TableDao(database, (byte) 1, "comment");
        // One SavedPlaceDao serves both placeQueries and sync.
        placeQueries = sync = new SavedPlaceDao(database);
        accounts = new AccountDao(database);
    }

    /**
     * If the task throws, setTransactionSuccessful is skipped and endTransaction rolls back every
     * change the task made; the exception still propagates to the caller.
     */
    public void runInTransaction(TransactionTask task) {
        database.db.beginTransaction();
        try {
            task.call();
            database.db.setTransactionSuccessful();
        } finally {
            database.db.endTransaction();
        }
    }

    /**
     * Delegates to runInTransaction, so TransactTask gets the same commit-or-rollback rule.
     */
    public void transact(TransactTask task) {
        runInTransaction(task);
    }

    /** Replaces the saved place ids in one transaction (TransactionCoroutine). */
    public void replaceSavedPlaces(List<Long> ids) {
        // Calls invokeSuspend directly on the calling thread rather than launching the coroutine,
        // and discards its return value.
        new TransactionCoroutine(new DataSource(this), new ReplaceRequest(ids), null, (byte) 0).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public long countMaps() {
        // Counts rows of the area table.
        return areas.count();
    }

    @Override
    public long countPlaces() {
        return places.count();
    }
}
