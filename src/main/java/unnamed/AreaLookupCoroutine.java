/*
 * Finds the community and country areas whose geometry contains a point, counts the events inside
 * each that have not ended, and returns AreaAddress summaries sorted by a comparator. invoke
 * builds a fresh instance through create and runs invokeSuspend with Unit. invokeSuspend has no
 * suspension point, so the result comes back directly. Candidates come from a SQL bounding-box
 * query, and each parsed shape is kept in the shared repository.cache keyed by area id. Events are
 * fetched once for the union of the matching areas' boxes, then tested against each area's
 * geometry.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AreaLookupCoroutine
extends SuspendLambda
implements SuspendFunction {

    /**
     * Supplies the database holder, the shape cache and the clock used for the end-time filter.
     */
    public final Repository repository;

    public final double lat;

    public final double lng;


    /**
     * The 2 given to the superclass matches the two arguments that invoke takes.
     */
    public AreaLookupCoroutine(Repository repository, double lat, double lng, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create copies repository, lat and lng into a new instance bound to the given
        // continuation, so each call runs on its own object.
        AreaLookupCoroutine areaLookupCoroutine = (AreaLookupCoroutine) this.create((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;

        return areaLookupCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        double lat = this.lat;
        double lng = this.lng;

        return new AreaLookupCoroutine(this.repository, lat, lng, continuation);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ColorAttributes.throwIfFailure(value);
        Repository repository = this.repository;
        DatabaseHolder holder = repository.holder;
        AreaDao areaDao = holder.areaDao;
        double lng = this.lng;
        // Example: lat 10 and lng 20 give west 19.9, south 9.9, east 20.1 and north 10.1.
        double westBound = lng - 0.1d;
        double lat = this.lat;
        double southBound = lat - 0.1d;
        double eastBound = lng + 0.1d;
        double northBound = 0.1d + lat;
        // Areas whose bounding box overlaps a 0.1 degree box around the point
        Statement statement = areaDao.driver.prepare("\n            SELECT id, name, type, url_alias, icon, icon_wide, website_url, description, bbox_west, bbox_south, bbox_east, bbox_north, geo_json, updated_at, deleted_at\n            FROM area\n            WHERE deleted_at IS NULL\n                AND bbox_west < ?3\n                AND bbox_east > ?1\n                AND bbox_south < ?4\n                AND bbox_north > ?2;\n            ");
        List list;
        try {
            // bindDouble takes the value first and the index second, so ?1 is west, ?2 south, ?3
            // east and ?4 north. The strict comparisons leave out a box that only touches the
            // search box at an edge.
            statement.bindDouble(westBound, 1);
            statement.bindDouble(southBound, 2);
            statement.bindDouble(eastBound, 3);
            statement.bindDouble(northBound, 4);
            list = new ArrayList();
            while (statement.step()) {
                list.add(AreaRowMapper.mapArea(statement));
            }
        } catch (Throwable e) {
            // On failure the statement is closed with the thrown exception passed along, and that
            // exception is then rethrown.
            try {
                throw e;
            } finally {
                CloseHelper.closeFinally(statement, e);
            }
        }
        // The success path closes with null because there is no failure to pass.
        CloseHelper.closeFinally(statement, null);
        List iterable = new ArrayList();

        for (AreaRow areaRow : (List<AreaRow>) list) {
            // Rows of any type other than community or country are dropped before any geometry
            // work.
            if (StatementBinder.areEqual(areaRow.type, "community") || StatementBinder.areEqual(areaRow.type, "country")) {
                iterable.add(areaRow);
            }
        }

        List matches = new ArrayList();

        for (AreaRow area : (List<AreaRow>) iterable) {
            // An area whose url alias is earth is removed even when its type passed the first
            // filter.
            if (!StatementBinder.areEqual(area.urlAlias, "earth")) {
                matches.add(area);
            }
        }

        List areas = new ArrayList();

        // Keep the areas whose geometry contains the point; parsed shapes are cached per area and update time
        for (AreaRow area : (List<AreaRow>) matches) {
            LinkedHashMap cache = repository.cache;
            long id = area.id;
            ZonedDateTime updatedAt = area.updatedAt;
            // A cached shape is reused only if its stored updatedAt equals the row's. Otherwise
            // the shape is parsed again and the entry for that id is replaced.
            CacheEntry entry = (CacheEntry) cache.get(id);
            Shape geometry;

            if (entry != null && entry.updatedAt.equals(updatedAt)) {
                geometry = entry.shape;

            } else {
                geometry = GeoUtils.parseShape(area);

                cache.put(area.id, new CacheEntry(updatedAt, geometry));
            }

            Pair match;

            // contains takes latitude first, the same order used later for events.
            if (geometry.contains(lat, lng)) {
                match = new Pair(area, geometry);
            } else {
                match = null;
            }

            if (match != null) {
                areas.add(match);
            }
        }

        // When no geometry contains the point, the event query is skipped and an empty list is
        // returned.
        if (areas.isEmpty()) {
            return Lists.EMPTY;
        }

        // The event search box is the union of the matches: min west, min south, max east and max
        // north, ignoring null edges. If any side has no values, counts stays empty and every
        // summary gets 0.
        List wests = new ArrayList();

        for (Pair match : (List<Pair>) areas) {
            Double bboxWest = ((AreaRow) match.first).bboxWest;

            if (bboxWest != null) {
                wests.add(bboxWest);
            }
        }

        Double minWest = Aggregates.minOrNull(wests);
        Map counts = Maps.EMPTY;

        if (minWest != null) {
            double west = minWest;
            List souths = new ArrayList();

            for (Pair match : (List<Pair>) areas) {
                Double bboxSouth = ((AreaRow) match.first).bboxSouth;

                if (bboxSouth != null) {
                    souths.add(bboxSouth);
                }
            }

            Double minSouth = Aggregates.minOrNull(souths);

            if (minSouth != null) {
                double south = minSouth;

                List easts = new ArrayList();

                for (Pair match : (List<Pair>) areas) {
                    Double bboxEast = ((AreaRow) match.first).bboxEast;

                    if (bboxEast != null) {
                        easts.add(bboxEast);
                    }
                }

                Double maxEast = Aggregates.maxOrNull(easts);

                if (maxEast != null) {
                    double east = maxEast;
                    List norths = new ArrayList();

                    for (Pair match : (List<Pair>) areas) {
                        Double bboxNorth = ((AreaRow) match.first).bboxNorth;

                        if (bboxNorth != null) {
                            norths.add(bboxNorth);
                        }
                    }

                    Double maxNorth = Aggregates.maxOrNull(norths);

                    if (maxNorth != null) {
                        double north = maxNorth;
                        ZonedDateTime now = (ZonedDateTime) repository.clock.invoke();
                        // The arguments go in the order south, north, west, east.
                        List events = holder.eventDao.getEventsInBounds(south, north, west, east);
                        List activeEvents = new ArrayList();

                        // Only events that have not ended yet are counted
                        for (EventRow eventRow : (List<EventRow>) events) {
                            // An event with no end time is kept. So is one ending exactly at now,
                            // because isBefore is strict.
                            if (eventRow.endsAt == null || !eventRow.endsAt.isBefore(now)) {
                                activeEvents.add(eventRow);
                            }
                        }

                        // The map starts with a capacity of at least 16, whatever the number of
                        // matches.
                        int capacity = MapCapacity.forSize(Sizes.collectionSizeOrDefault(areas, 10));

                        LinkedHashMap destination = new LinkedHashMap(capacity < 16 ? 16 : capacity);

                        for (Pair match : (List<Pair>) areas) {
                            AreaRow area = (AreaRow) match.first;
                            Shape geometry = (Shape) match.second;
                            Long areaId = area.id;
                            int count = 0;

                            if (!activeEvents.isEmpty()) {
                                for (EventRow event : (List<EventRow>) activeEvents) {
                                    // The same event is counted in every matching area whose
                                    // geometry contains it.
                                    if (geometry.contains(event.latitude, event.longitude)) {
                                        count++;
                                        // Guards against the int counter wrapping past its
                                        // maximum.
                                        if (count < 0) {
                                            throw new ArithmeticException("Count overflow has happened.");
                                        }
                                    }
                                }
                            }

                            destination.put(areaId, count);
                        }

                        counts = destination;
                    }
                }
            }
        }

        List summaries = new ArrayList(Sizes.collectionSizeOrDefault(areas, 10));

        for (Pair match : (List<Pair>) areas) {
            AreaRow area = (AreaRow) match.first;
            long id = area.id;
            int count = 0;
            // counts is keyed by boxed Long, and an id that is absent gives a count of 0.
            Integer eventCount = (Integer) counts.get(Long.valueOf(id));

            if (eventCount != null) {
                count = eventCount;
            }

            // The wide icon is used when it is non-null, otherwise the plain icon.
            summaries.add(new AreaAddress(id, area.name, area.type, area.urlAlias, count, area.iconWide != null ? area.iconWide : area.icon));
        }

        return Aggregates.sortedWith(summaries, new SortComparator((byte) 8));
    }
}
