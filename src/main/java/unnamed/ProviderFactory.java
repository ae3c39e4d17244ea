package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.StringReader;

import org.btcmap.App;

/**
 * One of the four sync sources, by kind: 0 places, 1 events, 2 areas, 3 comments. sync() fetches
 * the rows the server changed since the newest local updated_at and stores them.
 */
public final class ProviderFactory {
    private static final String[] TABLES = {"places", "events", "areas", "comments"};
    private static final byte[] PARSER_KINDS = {3, 2, 0, 1};

    public final App app;
    public final byte kind;

    public ProviderFactory(App app, Object unused, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    public TableDao table() {
        DatabaseHolder db = app.getDatabase();
        return kind == 0 ? db.places : kind == 1 ? db.events : kind == 2 ? db.areas : db.comments;
    }

    /** Live rows stored locally. */
    public long count() {
        return table().count();
    }

    /** Fetches and stores the rows changed on the server (deleted ones are marked so); returns how many. */
    public long sync() {
        ApiClient.awaitImport();
        DatabaseHolder db = app.getDatabase();
        TableDao table = table();
        JsonArray changed = ((ApiService) app.apiService.getValue()).changes(TABLES[kind], table.latestUpdate());
        new BundleParser(new TokenReader(new StringReader(changed.toString())), db, new ImportCounter(), PARSER_KINDS[kind]).call();
        for (JsonElement element : changed) {
            JsonElement deletedAt = element.getAsJsonObject().get("deleted_at");
            if (deletedAt != null && !deletedAt.isJsonNull()) {
                table.markDeleted(element.getAsJsonObject().get("id").getAsLong(), deletedAt.getAsString());
            }
        }
        if (changed.size() > 0) {
            db.invalidation.refresh();
        }
        return changed.size();
    }
}
