/*
 * Wraps one SqlDatabase with typed read and write helpers. Each method prepares its own statement,
 * binds parameters, steps through the rows, maps columns into row objects, and closes the
 * statement before it returns or rethrows. Reads require deleted_at IS NULL, so a soft-deleted row
 * looks the same as a missing one. The two bounding-box place queries split places by icon into
 * exchange points and everything else. upsertBatch writes a list into the one table chosen by type
 * at construction. No method here opens a transaction.
 */
package unnamed;

import com.google.gson.JsonElement;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Objects;

// Queries the pref, area, comment, event and place tables.
public class PrefAndPlaceDao {
    // Selects the table written by upsertBatch: 0 = area, 1 = comment, 3 = event, otherwise place.
    public final byte type;
    /**
     * Each method prepares its own statement on this database and closes it before leaving, so no
     * statement outlives a single call.
     */
    public final SqlDatabase database;

    /**
     * Type 2 matches none of upsertBatch's numbered cases, so a DAO built this way writes to the
     * place table. A null database is rejected at once.
     */
    public PrefAndPlaceDao(SqlDatabase database) {
        type = 2;
        this.database = Objects.requireNonNull(database);
    }

    /**
     * Expects SQL whose first row holds the value in column 0. It steps once and reads that
     * column.
     */
    public long queryLong(String sql) {
        SqliteStatement statement = database.prepare(sql);
        long value;
        try {
            statement.step();
            value = statement.getLong(0);
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        // On success the same close call gets null, because there is no failure to pair with it.
        CloseUtils.closeFinally(statement, null);
        return value;
    }

    /**
     * Looks up one key in the pref table and returns its value as text.
     */
    public String getPrefValue(String key) {
        SqliteStatement statement = database.prepare("\n            SELECT pref_value\n            FROM pref\n            WHERE pref_key = ?1;\n            ");
        String value;
        try {
            statement.bindText(1, key);
            // step returns false when no row matches the key, and the method then returns null.
            value = statement.step() ? statement.getString(0) : null;
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
        return value;
    }

    /**
     * Null key or value is rejected before any SQL runs. INSERT OR REPLACE makes SQLite delete a
     * row that conflicts on a uniqueness constraint and insert the new one, so setting an existing
     * key overwrites its value.
     */
    public void setPref(String key, String value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        SqliteStatement statement = database.prepare("\n            INSERT OR REPLACE INTO pref (pref_key, pref_value)\n            VALUES (?1, ?2);\n            ");
        try {
            statement.bindText(1, key);
            statement.bindText(2, value);
            statement.step();
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
    }

    /**
     * Deleting a key that is absent changes nothing and raises no error.
     */
    public void deletePref(String key) {
        SqliteStatement statement = database.prepare("\n            DELETE FROM pref\n            WHERE pref_key = ?1;\n            ");
        try {
            statement.bindText(1, key);
            statement.step();
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
    }

    /**
     * Returns null both for an unknown id and for a soft-deleted area.
     */
    public AreaRow getAreaById(long id) {
        SqliteStatement statement = database.prepare("\n            SELECT id, name, type, url_alias, icon, icon_wide, website_url, description, bbox_west, bbox_south, bbox_east, bbox_north, geo_json, updated_at, deleted_at\n            FROM area\n            WHERE id = ?1 AND deleted_at IS NULL;\n            ");
        AreaRow area;
        try {
            // bindLong, bindDouble and bindBoolean take the value first and the parameter index
            // second, while bindText and bindNull take the index first. Swapping the order
            // compiles for longs and indexes, so keep it exactly as written.
            statement.bindLong(id, 1);
            // AreaRowMapper.map reads the row that step just moved to, so it must be called only
            // after step returned true.
            area = statement.step() ? AreaRowMapper.map(statement) : null;
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
        return area;
    }

    /**
     * Returns an empty list when the place has no live comments. Rows come newest first by
     * julianday(created_at), and rows with the same time are ordered by higher id first.
     */
    public ArrayList<CommentRow> getCommentsForPlace(long placeId) {
        SqliteStatement statement = database.prepare("\n            SELECT id, place_id, comment, created_at, updated_at, deleted_at\n            FROM comment\n            WHERE place_id = ?1\n                AND deleted_at IS NULL\n            ORDER BY julianday(created_at) DESC, id DESC;\n            ");
        ArrayList<CommentRow> result;
        try {
            statement.bindLong(placeId, 1);
            result = new ArrayList<>();
            while (statement.step()) {
                // created_at and updated_at must hold text that ZonedDateTime.parse accepts, or
                // the parse throws and the statement is closed and rethrown. deleted_at may be
                // NULL.
                result.add(new CommentRow(statement.getLong(0), statement.getLong(1), statement.getString(2),
                        Objects.requireNonNull(ZonedDateTime.parse(statement.getString(3))),
                        Objects.requireNonNull(ZonedDateTime.parse(statement.getString(4))),
                        StatementBinder.getNullableZonedDateTime(statement, 5)));
            }
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
        return result;
    }

    /**
     * Returns null when the id is unknown or the event is soft-deleted.
     */
    public EventRow getEventById(long id) {
        SqliteStatement statement = database.prepare("\n            SELECT id, area_id, lat, lon, name, website, starts_at, ends_at, updated_at, deleted_at\n            FROM event\n            WHERE id = ?1 AND deleted_at IS NULL;\n            ");
        EventRow event;
        try {
            statement.bindLong(id, 1);
            // area_id, website, ends_at and deleted_at may be NULL. starts_at and updated_at are
            // parsed as required zoned timestamps.
            event = statement.step()
                    ? new EventRow(statement.getLong(0), StatementBinder.getNullableLong(statement, 1),
                            statement.getDouble(2), statement.getDouble(3), statement.getString(4),
                            StatementBinder.getNullableString(statement, 5),
                            Objects.requireNonNull(ZonedDateTime.parse(statement.getString(6))),
                            StatementBinder.getNullableZonedDateTime(statement, 7),
                            Objects.requireNonNull(ZonedDateTime.parse(statement.getString(8))),
                            StatementBinder.getNullableZonedDateTime(statement, 9))
                    : null;
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
        return event;
    }

    /**
     * Both bounds are inclusive: with minLat 35.0 and maxLat 36.0, an event at exactly 35.0 is
     * returned. A box with minLon greater than maxLon matches no rows. The query has no ORDER BY,
     * so row order is whatever SQLite produces.
     */
    public ArrayList<EventRow> getEventsInBounds(double minLat, double maxLat, double minLon, double maxLon) {
        SqliteStatement statement = database.prepare("\n                SELECT id, area_id, lat, lon, name, website, starts_at, ends_at, updated_at, deleted_at\n                FROM event\n                WHERE lat >= ?1 AND lat <= ?2 AND lon >= ?3 AND lon <= ?4\n                    AND deleted_at IS NULL;\n            ");
        ArrayList<EventRow> result;
        try {
            // Parameters are bound in the order the SQL uses them: minLat, maxLat, minLon, maxLon.
            // Callers must pass latitude bounds first.
            statement.bindDouble(minLat, 1);
            statement.bindDouble(maxLat, 2);
            statement.bindDouble(minLon, 3);
            statement.bindDouble(maxLon, 4);
            result = new ArrayList<>();
            while (statement.step()) {
                result.add(new EventRow(statement.getLong(0), StatementBinder.getNullableLong(statement, 1),
                        statement.getDouble(2), statement.getDouble(3), statement.getString(4),
                        StatementBinder.getNullableString(statement, 5),
                        Objects.requireNonNull(ZonedDateTime.parse(statement.getString(6))),
                        StatementBinder.getNullableZonedDateTime(statement, 7),
                        Objects.requireNonNull(ZonedDateTime.parse(statement.getString(8))),
                        StatementBinder.getNullableZonedDateTime(statement, 9)));
            }
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
        return result;
    }

    /**
     * Returns null when the id is unknown or the place is soft-deleted. Otherwise PlaceRowMapper
     * maps all 25 selected columns.
     */
    public PlaceRow getPlaceById(long id) {
        SqliteStatement statement = database.prepare("\n                SELECT id, bundled, updated_at, lat, lon, icon, name, localized_name, verified_at, address, opening_hours, localized_opening_hours, phone, website, email, twitter, facebook, instagram, line, required_app_url, boosted_until, comments, telegram, osm_id, deleted_at\n                FROM place\n                WHERE id = ?1 AND deleted_at IS NULL;\n            ");
        PlaceRow place;
        try {
            statement.bindLong(id, 1);
            place = statement.step() ? PlaceRowMapper.map(statement) : null;
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
        return place;
    }

    /**
     * Returns marker data for live places inside the inclusive box whose icon is neither exchange
     * icon, sorted northernmost first. Together with getExchangePlacesInBounds it covers every
     * place with a non-NULL icon exactly once.
     */
    public ArrayList<PlaceMarker> getWithdrawalPlacesInBounds(double minLat, double maxLat, double minLon, double maxLon) {
        System.currentTimeMillis();
        // In SQL, icon <> 'x' is NULL when icon is NULL, so places with a NULL icon are excluded
        // here as well as from the exchange query.
        SqliteStatement statement = database.prepare("\n                SELECT id, lat, lon, icon, boosted_until, required_app_url, comments, verified_at, bundled\n                FROM place\n                WHERE icon <> 'local_atm' AND icon <> 'currency_exchange' AND deleted_at IS NULL AND lat >= ?1 AND lat <= ?2 AND lon >= ?3 AND lon <= ?4\n                ORDER BY lat DESC;\n            ");
        ArrayList<PlaceMarker> result;
        try {
            statement.bindDouble(minLat, 1);
            statement.bindDouble(maxLat, 2);
            statement.bindDouble(minLon, 3);
            statement.bindDouble(maxLon, 4);
            result = new ArrayList<>();
            while (statement.step()) {
                long id = statement.getLong(0);
                double lat = statement.getDouble(1);
                double lon = statement.getDouble(2);
                String icon = statement.getString(3);
                ZonedDateTime boostedUntil = StatementBinder.getNullableZonedDateTime(statement, 4);
                String requiredAppUrl = StatementBinder.getOptionalString(statement, 5);
                Long comments = StatementBinder.getNullableLong(statement, 6);
                // A NULL comments column counts as 0, so a place with no count shows 0 comments
                // rather than failing.
                long commentCount = comments != null ? comments.longValue() : 0L;
                ZonedDateTime verifiedAt = StatementBinder.getNullableZonedDateTime(statement, 7);
                // bundled is stored as an integer: any non-zero value, such as 1, becomes true.
                long bundled = statement.getLong(8);
                result.add(new PlaceMarker(id, lat, lon, icon, boostedUntil, requiredAppUrl, commentCount, verifiedAt, bundled != 0L));
            }
            System.currentTimeMillis();
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
        return result;
    }

    /**
     * Selects only places whose icon is one of the two exchange icons, with the same inclusive
     * bounds, northernmost-first order and marker mapping as the withdrawal query.
     */
    public ArrayList<PlaceMarker> getExchangePlacesInBounds(double minLat, double maxLat, double minLon, double maxLon) {
        SqliteStatement statement = database.prepare("\n                SELECT id, lat, lon, icon, boosted_until, required_app_url, comments, verified_at, bundled\n                FROM place\n                WHERE\n                    (icon = 'local_atm' OR icon = 'currency_exchange')\n                    AND lat >= ?1 AND lat <= ?2 AND lon >= ?3 AND lon <= ?4\n                    AND deleted_at IS NULL\n                ORDER BY lat DESC;\n            ");
        ArrayList<PlaceMarker> result;
        try {
            statement.bindDouble(minLat, 1);
            statement.bindDouble(maxLat, 2);
            statement.bindDouble(minLon, 3);
            statement.bindDouble(maxLon, 4);
            result = new ArrayList<>();
            while (statement.step()) {
                long id = statement.getLong(0);
                double lat = statement.getDouble(1);
                double lon = statement.getDouble(2);
                String icon = statement.getString(3);
                ZonedDateTime boostedUntil = StatementBinder.getNullableZonedDateTime(statement, 4);
                String requiredAppUrl = StatementBinder.getOptionalString(statement, 5);
                Long comments = StatementBinder.getNullableLong(statement, 6);
                long commentCount = comments != null ? comments.longValue() : 0L;
                ZonedDateTime verifiedAt = StatementBinder.getNullableZonedDateTime(statement, 7);
                long bundled = statement.getLong(8);
                result.add(new PlaceMarker(id, lat, lon, icon, boostedUntil, requiredAppUrl, commentCount, verifiedAt, bundled != 0L));
            }
        } catch (Throwable e) {
            CloseUtils.closeFinally(statement, e);
            throw e;
        }
        CloseUtils.closeFinally(statement, null);
        return result;
    }

    /**
     * Writes every element of the list into the table chosen by type, one INSERT OR REPLACE per
     * element, so an element with an existing id replaces the stored row. Elements must be of the
     * row class that matches type. Rows stepped before a failure stay written unless the caller's
     * transaction rolls them back.
     */
    public void upsertBatch(ArrayList<?> entities) {
        switch (type) {
            case 0:
                // An empty list returns at once, without preparing a statement.
                if (!entities.isEmpty()) {
                    SqliteStatement statement = database.prepare("\n            INSERT OR REPLACE INTO area (id, name, type, url_alias, icon, icon_wide, website_url, description, bbox_west, bbox_south, bbox_east, bbox_north, geo_json, updated_at, deleted_at)\n            VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13, ?14, ?15);\n            ");
                    try {
                        for (Object item : entities) {
                            // An element of the wrong class throws ClassCastException here, and
                            // the catch below closes the statement before rethrowing.
                            AreaRow entity = (AreaRow) item;
                            statement.bindLong(entity.id, 1);
                            statement.bindText(2, entity.name);
                            statement.bindText(3, entity.type);
                            statement.bindText(4, entity.urlAlias);
                            String icon = entity.icon;
                            // Nullable text fields are bound as NULL explicitly, so the stored
                            // column becomes NULL instead of keeping an old value.
                            if (icon == null) {
                                statement.bindNull(5);
                            } else {
                                statement.bindText(5, icon);
                            }
                            String iconWide = entity.iconWide;
                            if (iconWide == null) {
                                statement.bindNull(6);
                            } else {
                                statement.bindText(6, iconWide);
                            }
                            statement.bindText(7, entity.websiteUrl);
                            String description = entity.description;
                            if (description == null) {
                                statement.bindNull(8);
                            } else {
                                statement.bindText(8, description);
                            }
                            StatementBinder.bindDouble(statement, 9, entity.bboxWest);
                            StatementBinder.bindDouble(statement, 10, entity.bboxSouth);
                            StatementBinder.bindDouble(statement, 11, entity.bboxEast);
                            StatementBinder.bindDouble(statement, 12, entity.bboxNorth);
                            String geoJson = entity.geoJson;
                            if (geoJson == null) {
                                statement.bindNull(13);
                            } else {
                                statement.bindText(13, geoJson);
                            }
                            StatementBinder.bindZonedDateTime(statement, 14, entity.updatedAt);
                            StatementBinder.bindNullableZonedDateTime(statement, 15, entity.deletedAt);
                            statement.step();
                            // reset lets the same prepared statement run again for the next
                            // element. Every parameter is rebound on each pass, so no value
                            // carries over from the previous row.
                            statement.reset();
                        }
                    } catch (Throwable e) {
                        CloseUtils.closeFinally(statement, e);
                        throw e;
                    }
                    CloseUtils.closeFinally(statement, null);
                }
                return;
            case 1:
                if (!entities.isEmpty()) {
                    SqliteStatement statement = database.prepare("\n            INSERT OR REPLACE INTO comment (id, place_id, comment, created_at, updated_at, deleted_at)\n            VALUES (?1, ?2, ?3, ?4, ?5, ?6);\n            ");
                    try {
                        for (Object item : entities) {
                            CommentRow entity = (CommentRow) item;
                            statement.bindLong(entity.id, 1);
                            // place_id is bound as a plain long, so every comment row carries a
                            // place id.
                            statement.bindLong(entity.placeId, 2);
                            statement.bindText(3, entity.comment);
                            StatementBinder.bindZonedDateTime(statement, 4, entity.createdAt);
                            StatementBinder.bindZonedDateTime(statement, 5, entity.updatedAt);
                            StatementBinder.bindNullableZonedDateTime(statement, 6, entity.deletedAt);
                            statement.step();
                            statement.reset();
                        }
                    } catch (Throwable e) {
                        CloseUtils.closeFinally(statement, e);
                        throw e;
                    }
                    CloseUtils.closeFinally(statement, null);
                }
                return;
            case 3:
                if (!entities.isEmpty()) {
                    SqliteStatement statement = database.prepare("\n            INSERT OR REPLACE INTO event (id, area_id, lat, lon, name, website, starts_at, ends_at, updated_at, deleted_at)\n            VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10);\n            ");
                    try {
                        for (Object item : entities) {
                            EventRow entity = (EventRow) item;
                            statement.bindLong(entity.id, 1);
                            // A null areaId is stored as NULL, which getEventById reads back as a
                            // null Long.
                            if (entity.areaId != null) {
                                statement.bindLong(entity.areaId, 2);
                            } else {
                                statement.bindNull(2);
                            }
                            statement.bindDouble(entity.lat, 3);
                            statement.bindDouble(entity.lon, 4);
                            statement.bindText(5, entity.name);
                            StatementBinder.bindNullableString(statement, 6, entity.website);
                            // startsAt is written with ZonedDateTime.toString, whose output
                            // ZonedDateTime.parse accepts when the row is read back. A null
                            // startsAt throws here.
                            statement.bindText(7, entity.startsAt.toString());
                            StatementBinder.bindNullableZonedDateTime(statement, 8, entity.endsAt);
                            StatementBinder.bindZonedDateTime(statement, 9, entity.updatedAt);
                            StatementBinder.bindNullableZonedDateTime(statement, 10, entity.deletedAt);
                            statement.step();
                            statement.reset();
                        }
                    } catch (Throwable e) {
                        CloseUtils.closeFinally(statement, e);
                        throw e;
                    }
                    CloseUtils.closeFinally(statement, null);
                }
                return;
            // Unlike the numbered cases, this branch prepares and closes a statement even for an
            // empty list. The loop then writes nothing.
            default: {
                SqliteStatement statement = database.prepare("\n            INSERT OR REPLACE INTO place (id, bundled, updated_at, lat, lon, icon, name, localized_name, verified_at, address, opening_hours, localized_opening_hours, phone, website, email, twitter, facebook, instagram, line, required_app_url, boosted_until, comments, telegram, osm_id, deleted_at)\n            VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13, ?14, ?15, ?16, ?17, ?18, ?19, ?20, ?21, ?22, ?23, ?24, ?25);\n            ");
                try {
                    for (Object item : entities) {
                        PlaceRow entity = (PlaceRow) item;
                        statement.bindLong(entity.id, 1);
                        // bundled goes in as a boolean, which the marker queries read back as a
                        // non-zero check on column 8.
                        statement.bindBoolean(entity.bundled, 2);
                        StatementBinder.bindZonedDateTime(statement, 3, entity.updatedAt);
                        statement.bindDouble(entity.lat, 4);
                        statement.bindDouble(entity.lon, 5);
                        statement.bindText(6, entity.icon);
                        String name = entity.name;
                        if (name == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindText(7, name);
                        }
                        JsonElement localizedName = entity.localizedName;
                        if (localizedName == null) {
                            statement.bindNull(8);
                        } else {
                            // Gson JsonElement.toString serializes the element as JSON text, so
                            // the localized fields are stored as JSON strings.
                            statement.bindText(8, localizedName.toString());
                        }
                        StatementBinder.bindNullableZonedDateTime(statement, 9, entity.verifiedAt);
                        String address = entity.address;
                        if (address == null) {
                            statement.bindNull(10);
                        } else {
                            statement.bindText(10, address);
                        }
                        String openingHours = entity.openingHours;
                        if (openingHours == null) {
                            statement.bindNull(11);
                        } else {
                            statement.bindText(11, openingHours);
                        }
                        JsonElement localizedOpeningHours = entity.localizedOpeningHours;
                        if (localizedOpeningHours == null) {
                            statement.bindNull(12);
                        } else {
                            statement.bindText(12, localizedOpeningHours.toString());
                        }
                        String phone = entity.phone;
                        if (phone == null) {
                            statement.bindNull(13);
                        } else {
                            statement.bindText(13, phone);
                        }
                        StatementBinder.bindNullableString(statement, 14, entity.website);
                        String email = entity.email;
                        if (email == null) {
                            statement.bindNull(15);
                        } else {
                            statement.bindText(15, email);
                        }
                        StatementBinder.bindNullableString(statement, 16, entity.twitter);
                        StatementBinder.bindNullableString(statement, 17, entity.facebook);
                        StatementBinder.bindNullableString(statement, 18, entity.instagram);
                        StatementBinder.bindNullableString(statement, 19, entity.line);
                        StatementBinder.bindNullableString(statement, 20, entity.requiredAppUrl);
                        StatementBinder.bindNullableZonedDateTime(statement, 21, entity.boostedUntil);
                        // A null comment count is stored as NULL, which the marker queries turn
                        // into 0.
                        if (entity.comments != null) {
                            statement.bindLong(entity.comments, 22);
                        } else {
                            statement.bindNull(22);
                        }
                        StatementBinder.bindNullableString(statement, 23, entity.telegram);
                        String osmId = entity.osmId;
                        if (osmId == null) {
                            statement.bindNull(24);
                        } else {
                            statement.bindText(24, osmId);
                        }
                        StatementBinder.bindNullableZonedDateTime(statement, 25, entity.deletedAt);
                        statement.step();
                        statement.reset();
                    }
                } catch (Throwable e) {
                    CloseUtils.closeFinally(statement, e);
                    throw e;
                }
                CloseUtils.closeFinally(statement, null);
                return;
            }
        }
    }

    /**
     * Lets the caller choose the target table for upsertBatch. Unlike the one-argument
     * constructor, it does not check the database for null.
     */
    public PrefAndPlaceDao(SqlDatabase database, byte type) {
        this.type = type;
        this.database = database;
    }
}
