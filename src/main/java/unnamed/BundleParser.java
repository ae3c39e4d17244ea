/*
 * Reads one JSON array of bundled records from a token reader, checks each object, and writes
 * accepted rows into one of four database tables in batches. The kind byte picks which of the four
 * record types the array holds, and call runs the matching branch of its switch. Every branch
 * follows the same path: open the array, gather one object's fields by key into fresh locals,
 * close the object, check required fields in a fixed order, build a row, flush the buffer when it
 * reaches the batch size, then flush the remainder and close the array. The reader, database
 * holder and counter are held from construction; call moves the reader forward and adds to
 * counter.count, so a second call reads whatever the reader holds next.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.Unit;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;

/**
 * The four branches of call share no state except the final fields set in the constructor; every
 * per-object value is a local declared again at each beginObject, so nothing leaks from one record
 * into the next.
 */
public final class BundleParser implements TaskCallable {
    /**
     * Selects the branch in call: 0 reads areas, 1 comments, 2 events, and every other byte value,
     * negatives included, falls to the places branch.
     */
    public final byte kind;
    /**
     * Expected to sit just before the array's opening token when call starts, since each branch
     * begins with beginArray and reads nothing before it.
     */
    public final TokenReader reader;
    /**
     * Gives access to the areas, comments, events and places tables; each insert call receives one
     * whole ArrayList batch of rows.
     */
    public final DatabaseHolder database;
    /**
     * counter.count is only ever added to here, never reset, so it keeps a running total across
     * calls and across kinds that use the same counter.
     */
    public final ImportCounter counter;

    /**
     * Note that kind is the last parameter although it is the first field, so callers pass it
     * after the counter.
     */
    public BundleParser(TokenReader reader, DatabaseHolder database, ImportCounter counter, byte kind) {
        this.kind = kind;
        this.reader = reader;
        this.database = database;
        this.counter = counter;
    }

    /**
     * Consumes exactly one JSON array from the reader and inserts its objects in batches, adding
     * each inserted batch's size to counter.count. Returns Unit.INSTANCE once the whole array is read, or
     * null as soon as one object fails validation.
     */
    @Override
    public final Object call() {
        // Every case ends in a return and none falls through, so nothing runs after the switch and
        // each call parses exactly one kind of record.
        switch (kind) {
            case 0: {
                // The next token is read as the start of an array of area objects; the array is
                // closed only after the final flush at the end of this branch.
                reader.beginArray();
                // Rows wait here until a flush; after each flush a new list is created instead of
                // clearing this one, so the list handed to insert is never touched again by this
                // code.
                ArrayList<AreaRow> buf = new ArrayList<AreaRow>();
                while (reader.hasNext()) {
                    reader.beginObject();
                    // All fields start as null so that a key absent from the object shows up as
                    // missing during the checks after endObject; the boxed Number lets a missing
                    // id be told apart from an id of 0.
                    Number _id = null;
                    String name = null;
                    String type = null;
                    String urlAlias = null;
                    String icon = null;
                    String iconWide = null;
                    String websiteUrl = null;
                    String description = null;
                    ZonedDateTime updatedAt = null;
                    ArrayList<Double> bbox = null;
                    JsonElement geoJson = null;
                    // Keys may arrive in any order; if a key appears twice in one object the later
                    // value overwrites the earlier one, so the last occurrence wins.
                    while (reader.hasNext()) {
                        String key;
                        key = reader.nextName();
                        // A null name takes the else branch, which skips the paired value so the
                        // next read still lands on a key.
                        if (key != null) {
                            switch (key) {
                                // The string fields of an area are read with the same helper;
                                // which ones are required is decided only after the object closes,
                                // not while reading.
                                case "icon_wide": {
                                    iconWide = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                case "url_alias": {
                                    urlAlias = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                case "description": {
                                    description = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                case "website_url": {
                                    websiteUrl = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                // A non-null bbox is read as an array of doubles of any length;
                                // whether it has the four numbers the row needs is checked after
                                // the object closes.
                                case "bbox": {
                                    // token 9 marks a JSON null
                                    if (reader.peek() == 9) {
                                        reader.skipValue();
                                        bbox = null;
                                        continue;
                                    } else {
                                        reader.beginArray();
                                        bbox = new ArrayList<Double>();
                                        while (reader.hasNext()) {
                                            bbox.add(reader.nextDouble());
                                        }
                                        reader.endArray();
                                        continue;
                                    }
                                }
                                case "name": {
                                    name = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                // geo_json is kept as a parsed JSON element here and turned back
                                // into JSON text only when the row is built.
                                case "geo_json": {
                                    geoJson = NullableJsonReads.readJsonObject(reader);
                                    continue;
                                }
                                case "type": {
                                    type = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                // Text that ZonedDateTime.parse rejects, for example a local
                                // date-time with no offset or zone, leaves updatedAt null, so the
                                // area is later turned down with the 'missing a parseable' message
                                // instead of failing here with an exception.
                                case "updated_at": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        updatedAt = null;
                                        continue;
                                    }
                                    updatedAt = null;
                                    try {
                                        updatedAt = ZonedDateTime.parse(unparsed);
                                    } catch (DateTimeParseException ignored) {
                                    }
                                    continue;
                                }
                                case "id": {
                                    _id = reader.nextNumber();
                                    continue;
                                }
                                case "icon": {
                                    icon = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                // Unknown keys have their value skipped with one skipValue call,
                                // so the following nextName lands on the next key and extra fields
                                // in the bundle do not disturb parsing.
                                default: {
                                    reader.skipValue();
                                    continue;
                                }
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    // The object is closed before any check runs, so a rejected object has been
                    // fully read; the surrounding array, however, is left open when call returns
                    // null.
                    reader.endObject();
                    // The id is checked first because every later error message includes it
                    // through ImportMessages.format. A missing id can only produce a generic warning, logged
                    // with warn rather than error.
                    if (_id == null) {
                        Checks.warn("bundled area is missing 'id'");
                        // Returning here leaves rows already flushed in the table and counted,
                        // while rows still waiting in buf are dropped along with it.
                        return null;
                    }
                    long id = _id.longValue();
                    // Checks stop at the first failure in this fixed order, so an area missing
                    // both name and type reports only the missing name.
                    if (name == null) {
                        Checks.error(ImportMessages.format(id, "bundled area ", " is missing 'name'"));
                        return null;
                    }
                    if (type == null) {
                        Checks.error(ImportMessages.format(id, "bundled area ", " is missing 'type'"));
                        return null;
                    }
                    if (urlAlias == null) {
                        Checks.error(ImportMessages.format(id, "bundled area ", " is missing 'url_alias'"));
                        return null;
                    }
                    if (websiteUrl == null) {
                        Checks.error(ImportMessages.format(id, "bundled area ", " is missing 'website_url'"));
                        return null;
                    }
                    // updated_at is required; icon, icon_wide, description, bbox and geo_json are
                    // not checked and may reach the row as null.
                    if (updatedAt == null) {
                        Checks.error(ImportMessages.format(id, "bundled area ", " is missing a parseable 'updated_at'"));
                        return null;
                    }
                    // A missing bbox, or one with any other length than four, say three numbers,
                    // is turned into null and the area is still kept; with exactly four, the
                    // values go into the row in list order.
                    if (bbox == null || bbox.size() != 4) {
                        bbox = null;
                    }
                    // Every bbox slot tests the same bbox variable, so the four corner values are
                    // either all present or all null in the row.
                    buf.add(new AreaRow(
                            id,
                            name,
                            type,
                            urlAlias,
                            icon,
                            iconWide,
                            websiteUrl,
                            description,
                            bbox != null ? bbox.get(0) : null,
                            bbox != null ? bbox.get(1) : null,
                            bbox != null ? bbox.get(2) : null,
                            bbox != null ? bbox.get(3) : null,
                            geoJson != null ? geoJson.toString() : null,
                            updatedAt,
                            null
                    ));
                    // Flush once 1000 rows are buffered: for example 2500 areas give inserts of
                    // 1000 and 1000 inside the loop and 500 after it, and counter.count grows by
                    // 2500 in total.
                    if (buf.size() >= 1000) {
                        database.areas.insert(buf);
                        counter.count += buf.size();
                        buf = new ArrayList<AreaRow>();
                    }
                }
                // The last, partial batch; it is skipped when empty, so an empty array makes no
                // insert call and leaves the counter as it was.
                if (!buf.isEmpty()) {
                    database.areas.insert(buf);
                    counter.count += buf.size();
                }
                // The array is closed only after its last rows are flushed, so a successful return
                // means every object in it was inserted and counted.
                reader.endArray();
                return Unit.INSTANCE;
            }
            // Comments need id, place_id, text, created_at and updated_at; the reading loop
            // matches the areas branch, with unknown keys skipped the same way.
            case 1: {
                reader.beginArray();
                ArrayList<CommentRow> buf = new ArrayList<CommentRow>();
                while (reader.hasNext()) {
                    reader.beginObject();
                    Number _id = null;
                    Number _placeId = null;
                    String text = null;
                    ZonedDateTime createdAt = null;
                    ZonedDateTime updatedAt = null;
                    while (reader.hasNext()) {
                        String key;
                        key = reader.nextName();
                        if (key != null) {
                            switch (key) {
                                case "place_id": {
                                    _placeId = reader.nextNumber();
                                    continue;
                                }
                                case "text": {
                                    text = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                // Both timestamps use the same rule as the other branches: a null
                                // string or text ZonedDateTime.parse rejects leaves the field
                                // null, which fails the comment later.
                                case "updated_at": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        updatedAt = null;
                                        continue;
                                    }
                                    updatedAt = null;
                                    try {
                                        updatedAt = ZonedDateTime.parse(unparsed);
                                    } catch (DateTimeParseException ignored) {
                                    }
                                    continue;
                                }
                                case "id": {
                                    _id = reader.nextNumber();
                                    continue;
                                }
                                case "created_at": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        createdAt = null;
                                        continue;
                                    }
                                    createdAt = null;
                                    try {
                                        createdAt = ZonedDateTime.parse(unparsed);
                                    } catch (DateTimeParseException ignored) {
                                    }
                                    continue;
                                }
                                default: {
                                    reader.skipValue();
                                    continue;
                                }
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // As in the areas branch, the id is checked first and a missing one returns
                    // null before any other field is looked at.
                    if (_id == null) {
                        Checks.warn("bundled comment is missing 'id'");
                        return null;
                    }
                    long id = _id.longValue();
                    // place_id is only checked for presence; nothing in this branch looks up
                    // whether a place with that id exists.
                    if (_placeId == null) {
                        Checks.error(ImportMessages.format(id, "bundled comment ", " is missing 'place_id'"));
                        return null;
                    }
                    long placeId = _placeId.longValue();
                    if (text == null) {
                        Checks.error(ImportMessages.format(id, "bundled comment ", " is missing 'text'"));
                        return null;
                    }
                    // created_at is checked before updated_at, so a comment with neither timestamp
                    // parseable reports only created_at.
                    if (createdAt == null) {
                        Checks.error(ImportMessages.format(id, "bundled comment ", " is missing a parseable 'created_at'"));
                        return null;
                    }
                    if (updatedAt == null) {
                        Checks.error(ImportMessages.format(id, "bundled comment ", " is missing a parseable 'updated_at'"));
                        return null;
                    }
                    // text passes the null check first, so an empty string reaches this later test
                    // and gets its own message: "" is rejected, while a single space has length 1
                    // and is accepted.
                    if (text.length() <= 0) {
                        Checks.error(ImportMessages.format(id, "bundled comment ", " has an empty 'text'"));
                        return null;
                    }
                    buf.add(new CommentRow(
                            id,
                            placeId,
                            text,
                            createdAt,
                            updatedAt,
                            null
                    ));
                    // Comments flush every 1000 rows like areas; counter.count grows by each
                    // batch's size after its insert returns.
                    if (buf.size() >= 1000) {
                        database.comments.insert(buf);
                        counter.count += buf.size();
                        buf = new ArrayList<CommentRow>();
                    }
                }
                if (!buf.isEmpty()) {
                    database.comments.insert(buf);
                    counter.count += buf.size();
                }
                reader.endArray();
                return Unit.INSTANCE;
            }
            // Events need id, lat, lon, name, starts_at and updated_at; area_id, website and
            // ends_at may be null in the stored row.
            case 2: {
                reader.beginArray();
                ArrayList<EventRow> buf = new ArrayList<EventRow>();
                while (reader.hasNext()) {
                    reader.beginObject();
                    Number _id = null;
                    Number _areaId = null;
                    String name = null;
                    ParsedUrl website = null;
                    ZonedDateTime updatedAt = null;
                    ZonedDateTime startsAt = null;
                    ZonedDateTime endsAt = null;
                    Number _lat = null;
                    Number _lon = null;
                    while (reader.hasNext()) {
                        String key;
                        key = reader.nextName();
                        if (key != null) {
                            switch (key) {
                                // area_id is optional: a JSON null is skipped so _areaId stays
                                // null and the event is stored without an area id instead of being
                                // turned down.
                                case "area_id": {
                                    // token 9 marks a JSON null
                                    if (reader.peek() == 9) {
                                        reader.skipValue();
                                        _areaId = null;
                                        continue;
                                    } else {
                                        _areaId = reader.nextNumber();
                                        continue;
                                    }
                                }
                                case "name": {
                                    name = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                // A website string the parser rejects with
                                // IllegalArgumentException becomes null; website is never checked
                                // later, so a bad link does not reject the event, and each value
                                // gets a new UrlParser.
                                case "website": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        website = null;
                                        continue;
                                    }
                                    ParsedUrl parsed;
                                    try {
                                        UrlParser parser = new UrlParser();
                                        parser.parse(null, unparsed);
                                        parsed = parser.build();
                                    } catch (IllegalArgumentException ignored) {
                                        parsed = null;
                                    }
                                    website = parsed;
                                    continue;
                                }
                                case "updated_at": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        updatedAt = null;
                                        continue;
                                    }
                                    updatedAt = null;
                                    try {
                                        updatedAt = ZonedDateTime.parse(unparsed);
                                    } catch (DateTimeParseException ignored) {
                                    }
                                    continue;
                                }
                                case "starts_at": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        startsAt = null;
                                        continue;
                                    }
                                    startsAt = null;
                                    try {
                                        startsAt = ZonedDateTime.parse(unparsed);
                                    } catch (DateTimeParseException ignored) {
                                    }
                                    continue;
                                }
                                // ends_at is parsed the same way as starts_at but is never
                                // checked, so an unparseable end time is stored as null while the
                                // event is still inserted.
                                case "ends_at": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        endsAt = null;
                                        continue;
                                    }
                                    endsAt = null;
                                    try {
                                        endsAt = ZonedDateTime.parse(unparsed);
                                    } catch (DateTimeParseException ignored) {
                                    }
                                    continue;
                                }
                                case "id": {
                                    _id = reader.nextNumber();
                                    continue;
                                }
                                // lat and lon are read as doubles and boxed into Number; events
                                // get no range check after this, unlike places.
                                case "lat": {
                                    _lat = reader.nextDouble();
                                    continue;
                                }
                                case "lon": {
                                    _lon = reader.nextDouble();
                                    continue;
                                }
                                default: {
                                    reader.skipValue();
                                    continue;
                                }
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    if (_id == null) {
                        Checks.warn("bundled event is missing 'id'");
                        return null;
                    }
                    long id = _id.longValue();
                    // lat is checked before lon, so an event lacking both reports only lat; each
                    // value is unboxed right after its own check.
                    if (_lat == null) {
                        Checks.error(ImportMessages.format(id, "bundled event ", " is missing 'lat'"));
                        return null;
                    }
                    double lat = _lat.doubleValue();
                    if (_lon == null) {
                        Checks.error(ImportMessages.format(id, "bundled event ", " is missing 'lon'"));
                        return null;
                    }
                    double lon = _lon.doubleValue();
                    if (name == null) {
                        Checks.error(ImportMessages.format(id, "bundled event ", " is missing 'name'"));
                        return null;
                    }
                    if (startsAt == null) {
                        Checks.error(ImportMessages.format(id, "bundled event ", " is missing a parseable 'starts_at'"));
                        return null;
                    }
                    if (updatedAt == null) {
                        Checks.error(ImportMessages.format(id, "bundled event ", " is missing a parseable 'updated_at'"));
                        return null;
                    }
                    // name is checked for null earlier and for emptiness here, so "" gets the
                    // 'empty' message rather than the 'missing' one.
                    if (name.length() <= 0) {
                        Checks.error(ImportMessages.format(id, "bundled event ", " has an empty 'name'"));
                        return null;
                    }
                    // _areaId is unboxed to a long when present and passed as null otherwise,
                    // keeping the optional area link nullable in the row.
                    buf.add(new EventRow(
                            id,
                            _areaId != null ? _areaId.longValue() : null,
                            lat,
                            lon,
                            name,
                            website,
                            startsAt,
                            endsAt,
                            updatedAt,
                            null
                    ));
                    // Events also flush every 1000 rows; the final partial batch is written after
                    // the loop.
                    if (buf.size() >= 1000) {
                        database.events.insert(buf);
                        counter.count += buf.size();
                        buf = new ArrayList<EventRow>();
                    }
                }
                if (!buf.isEmpty()) {
                    database.events.insert(buf);
                    counter.count += buf.size();
                }
                reader.endArray();
                return Unit.INSTANCE;
            }
            // Places are the widest record: id, lat, lon, icon and updated_at are required and
            // every other field is optional; this branch flushes every 10000 rows, ten times the
            // batch size of the other branches.
            default: {
                reader.beginArray();
                ArrayList<PlaceRow> buf = new ArrayList<PlaceRow>();
                while (reader.hasNext()) {
                    reader.beginObject();
                    Number _id = null;
                    Number _lat = null;
                    Number _lon = null;
                    String icon = null;
                    String name = null;
                    JsonObject localizedName = null;
                    ZonedDateTime verifiedAt = null;
                    String address = null;
                    String openingHours = null;
                    JsonObject localizedOpeningHours = null;
                    String phone = null;
                    ParsedUrl website = null;
                    String email = null;
                    ParsedUrl twitter = null;
                    ParsedUrl facebook = null;
                    ParsedUrl instagram = null;
                    ParsedUrl line = null;
                    ParsedUrl requiredAppUrl = null;
                    ZonedDateTime boostedUntil = null;
                    Long comments = null;
                    ParsedUrl telegram = null;
                    String osmId = null;
                    ZonedDateTime updatedAt = null;
                    while (reader.hasNext()) {
                        String key;
                        key = reader.nextName();
                        if (key != null) {
                            switch (key) {
                                // A JSON null is consumed with skipValue so it is never passed to
                                // nextNumber; otherwise the number read is stored as the place's
                                // comments value.
                                case "comments": {
                                    // token 9 marks a JSON null
                                    if (reader.peek() == 9) {
                                        reader.skipValue();
                                        comments = null;
                                        continue;
                                    } else {
                                        comments = reader.nextNumber();
                                        continue;
                                    }
                                }
                                // website, line, telegram, twitter, facebook, required_app_url and
                                // instagram all go through the same steps: a null string stays
                                // null and a string that fails to parse becomes null, so a bad
                                // link never rejects the place.
                                case "website": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        website = null;
                                        continue;
                                    }
                                    ParsedUrl parsed;
                                    try {
                                        UrlParser parser = new UrlParser();
                                        parser.parse(null, unparsed);
                                        parsed = parser.build();
                                    } catch (IllegalArgumentException ignored) {
                                        parsed = null;
                                    }
                                    website = parsed;
                                    continue;
                                }
                                case "line": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        line = null;
                                        continue;
                                    }
                                    ParsedUrl parsed;
                                    try {
                                        UrlParser parser = new UrlParser();
                                        parser.parse(null, unparsed);
                                        parsed = parser.build();
                                    } catch (IllegalArgumentException ignored) {
                                        parsed = null;
                                    }
                                    line = parsed;
                                    continue;
                                }
                                // boosted_until is optional, so text that fails to parse becomes
                                // null and the place is still accepted.
                                case "boosted_until": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        boostedUntil = null;
                                        continue;
                                    }
                                    boostedUntil = null;
                                    try {
                                        boostedUntil = ZonedDateTime.parse(unparsed);
                                    } catch (DateTimeParseException ignored) {
                                    }
                                    continue;
                                }
                                case "telegram": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        telegram = null;
                                        continue;
                                    }
                                    ParsedUrl parsed;
                                    try {
                                        UrlParser parser = new UrlParser();
                                        parser.parse(null, unparsed);
                                        parsed = parser.build();
                                    } catch (IllegalArgumentException ignored) {
                                        parsed = null;
                                    }
                                    telegram = parsed;
                                    continue;
                                }
                                // localized_name and localized_opening_hours stay JsonObject
                                // values and are passed to the row unchanged, unlike geo_json in
                                // the areas branch, which is stored as text.
                                case "localized_name": {
                                    localizedName = NullableJsonReads.readJsonObject(reader);
                                    continue;
                                }
                                case "osm_id": {
                                    osmId = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                case "verified_at": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        verifiedAt = null;
                                        continue;
                                    }
                                    // A bare date counts as midnight UTC; otherwise a full timestamp is tried
                                    verifiedAt = null;
                                    // The do-while(false) gives a block that break can leave: a
                                    // failed LocalDate parse breaks with verifiedAt still null,
                                    // and a successful one sets it and breaks.
                                    do {
                                        LocalDate date = null;
                                        try {
                                            date = LocalDate.parse(unparsed);
                                        } catch (DateTimeParseException ignored) {
                                            break;
                                        }
                                        try {
                                            verifiedAt = date.atStartOfDay(ZoneOffset.UTC);
                                            break;
                                        } catch (DateTimeParseException ignored) {
                                        }
                                    } while (false);
                                    // Only text that failed as a bare date reaches the zoned parse
                                    // below; if that fails too, verifiedAt stays null and, being
                                    // optional, does not reject the place.
                                    if (verifiedAt != null) continue;
                                    try {
                                        verifiedAt = ZonedDateTime.parse(unparsed);
                                    } catch (DateTimeParseException ignored) {
                                        verifiedAt = null;
                                    }
                                    continue;
                                }
                                case "address": {
                                    address = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                case "opening_hours": {
                                    openingHours = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                case "localized_opening_hours": {
                                    localizedOpeningHours = NullableJsonReads.readJsonObject(reader);
                                    continue;
                                }
                                case "phone": {
                                    phone = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                case "email": {
                                    email = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                case "twitter": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        twitter = null;
                                        continue;
                                    }
                                    ParsedUrl parsed;
                                    try {
                                        UrlParser parser = new UrlParser();
                                        parser.parse(null, unparsed);
                                        parsed = parser.build();
                                    } catch (IllegalArgumentException ignored) {
                                        parsed = null;
                                    }
                                    twitter = parsed;
                                    continue;
                                }
                                case "facebook": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        facebook = null;
                                        continue;
                                    }
                                    ParsedUrl parsed;
                                    try {
                                        UrlParser parser = new UrlParser();
                                        parser.parse(null, unparsed);
                                        parsed = parser.build();
                                    } catch (IllegalArgumentException ignored) {
                                        parsed = null;
                                    }
                                    facebook = parsed;
                                    continue;
                                }
                                case "required_app_url": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        requiredAppUrl = null;
                                        continue;
                                    }
                                    ParsedUrl parsed;
                                    try {
                                        UrlParser parser = new UrlParser();
                                        parser.parse(null, unparsed);
                                        parsed = parser.build();
                                    } catch (IllegalArgumentException ignored) {
                                        parsed = null;
                                    }
                                    requiredAppUrl = parsed;
                                    continue;
                                }
                                case "instagram": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        instagram = null;
                                        continue;
                                    }
                                    ParsedUrl parsed;
                                    try {
                                        UrlParser parser = new UrlParser();
                                        parser.parse(null, unparsed);
                                        parsed = parser.build();
                                    } catch (IllegalArgumentException ignored) {
                                        parsed = null;
                                    }
                                    instagram = parsed;
                                    continue;
                                }
                                case "id": {
                                    _id = reader.nextNumber();
                                    continue;
                                }
                                case "updated_at": {
                                    String unparsed = NullableJsonReads.readString(reader);
                                    if (unparsed == null) {
                                        updatedAt = null;
                                        continue;
                                    }
                                    updatedAt = null;
                                    try {
                                        updatedAt = ZonedDateTime.parse(unparsed);
                                    } catch (DateTimeParseException ignored) {
                                    }
                                    continue;
                                }
                                case "lat": {
                                    _lat = reader.nextDouble();
                                    continue;
                                }
                                case "lon": {
                                    _lon = reader.nextDouble();
                                    continue;
                                }
                                case "icon": {
                                    icon = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                case "name": {
                                    name = NullableJsonReads.readString(reader);
                                    continue;
                                }
                                default: {
                                    reader.skipValue();
                                    continue;
                                }
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // Checks follow the same order as the other branches: a missing id first, then
                    // lat, lon, icon and updated_at, then the ranges, then the empty icon.
                    if (_id == null) {
                        Checks.warn("bundled place is missing 'id'");
                        return null;
                    }
                    long id = _id.longValue();
                    if (_lat == null) {
                        Checks.error(ImportMessages.format(id, "bundled place ", " is missing 'lat'"));
                        return null;
                    }
                    double lat = _lat.doubleValue();
                    if (_lon == null) {
                        Checks.error(ImportMessages.format(id, "bundled place ", " is missing 'lon'"));
                        return null;
                    }
                    double lon = _lon.doubleValue();
                    if (icon == null) {
                        Checks.error(ImportMessages.format(id, "bundled place ", " is missing 'icon'"));
                        return null;
                    }
                    if (updatedAt == null) {
                        Checks.error(ImportMessages.format(id, "bundled place ", " is missing a parseable 'updated_at'"));
                        return null;
                    }
                    // Written as negated comparisons so NaN, which fails every comparison, is
                    // rejected as well; lat 90.0 passes while 90.5 fails the upper test.
                    if (!(lat >= -90.0) || !(lat <= 90.0)) {
                        Checks.error(ImportMessages.format(id, "bundled place ", " has 'lat' outside [-90, 90]"));
                        return null;
                    }
                    // The same form for longitude: -180.0 and 180.0 pass, -180.5 fails the lower
                    // test, and NaN fails both.
                    if (!(lon >= -180.0) || !(lon <= 180.0)) {
                        Checks.error(ImportMessages.format(id, "bundled place ", " has 'lon' outside [-180, 180]"));
                        return null;
                    }
                    // icon was checked for null above, so only "" reaches this test; a
                    // one-character icon passes.
                    if (icon.length() <= 0) {
                        Checks.error(ImportMessages.format(id, "bundled place ", " has an empty 'icon'"));
                        return null;
                    }
                    // name is not required for places, so a place may be stored with a null name
                    // next to its localized names, links and timestamps as read.
                    buf.add(new PlaceRow(
                            id,
                            false,
                            updatedAt,
                            lat,
                            lon,
                            icon,
                            name,
                            localizedName,
                            verifiedAt,
                            address,
                            openingHours,
                            localizedOpeningHours,
                            phone,
                            website,
                            email,
                            twitter,
                            facebook,
                            instagram,
                            line,
                            requiredAppUrl,
                            boostedUntil,
                            comments,
                            telegram,
                            osmId,
                            null
                    ));
                    // 10000 rows per insert here: for example 25000 places give inserts of 10000
                    // and 10000 inside the loop and 5000 after it, and counter.count grows by
                    // 25000.
                    if (buf.size() >= 10000) {
                        database.places.insert(buf);
                        counter.count += buf.size();
                        buf = new ArrayList<PlaceRow>();
                    }
                }
                if (!buf.isEmpty()) {
                    // The last partial batch of places; an empty array skips it, so no insert call
                    // is made and the counter is unchanged.
                    database.places.insert(buf);
                    counter.count += buf.size();
                }
                // The array is closed only after the final flush, matching the other branches, so
                // Unit.INSTANCE is returned only once every place has been inserted.
                reader.endArray();
                return Unit.INSTANCE;
            }
        }
    }
}
