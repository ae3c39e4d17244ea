package unnamed;

import java.time.ZonedDateTime;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

/** The areas' source for the map: the database, parsed area shapes by id, and the clock. */
public final class Repository {
    public final DatabaseHolder holder;
    public final LinkedHashMap cache = new LinkedHashMap();
    public final Function0 clock;

    public Repository(DatabaseHolder holder, Function0 clock) {
        this.holder = holder;
        this.clock = clock;
    }

    public Repository(DatabaseHolder holder) {
        this(holder, ZonedDateTime::now);
    }
}
