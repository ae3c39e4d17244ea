/*
 * Each import opens the asset that AssetCatalog names for a kind and parses it with a
 * BundleParser, whose byte picks the table. An ImportCounter counts the rows, and the holder's
 * invalidation is refreshed after each file. start runs the map import and then the place import
 * on a thread named "import" through ConscryptSocketSupport.IMPORTS, and stores their reports.
 * awaitImport waits on that same monitor until the current flag is done.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.btcmap.App;

/**
 * Imports the bundled JSON assets (AssetCatalog) into the database: the map data (areas, events)
 * and the places with their comments. start() runs both once, in the background, when the app starts.
 */
public final class ApiClient {
    /**
     * Replaced by every start(); awaitImport checks whichever flag is current.
     */
    public static volatile CompletionFlag IMPORTED = new CompletionFlag();
    public static volatile MapImportReport mapReport;
    public static volatile PlaceImportReport placeReport;

    public final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public long importMaps(AppDatabase db) throws IOException {
        // Areas are imported before events, and the result is the sum of the rows counted in both
        // files.
        return load((DatabaseHolder) db, "areas", (byte) 0) + load((DatabaseHolder) db, "events", (byte) 2);
    }

    public long importPlaces(AppDatabase db) throws IOException {
        return load((DatabaseHolder) db, "places", (byte) 3) + load((DatabaseHolder) db, "comments", (byte) 1);
    }

    private long load(DatabaseHolder holder, String kind, byte parserKind) throws IOException {
        ImportCounter counter = new ImportCounter();
        // The reader is closed even when parsing throws; an IOException then skips both the
        // refresh and the count.
        try (TokenReader reader = new TokenReader(new InputStreamReader(
                context.getAssets().open(AssetCatalog.FILES.get(kind)), CharsetDefaults.DEFAULT))) {
            new BundleParser(reader, holder, counter, parserKind).call();
        }
        // Refreshed after each file, not once at the end.
        holder.invalidation.refresh();
        return counter.count;
    }

    /** Starts the first-run import; tables that already have rows are skipped. */
    public static void start(Context context) {
        // The local copy makes the thread mark this start's flag even if a later start replaces
        // IMPORTED.
        CompletionFlag flag = IMPORTED = new CompletionFlag();
        // Read on the calling thread; App.onCreate sets it before calling start.
        App app = App.instance;
        new Thread(() -> {
            DatabaseHolder db = app.getDatabase();
            ApiClient client = new ApiClient(context);
            try {
                mapReport = (MapImportReport) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, c) -> ConscryptSocketSupport.IMPORTS.importMaps(db, client, (Continuation) c));
                placeReport = (PlaceImportReport) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, c) -> ConscryptSocketSupport.IMPORTS.importPlaces(db, client, (Continuation) c));
                Log.i("App", "bundled map data: " + mapReport + ", places: " + placeReport);
            } catch (InterruptedException ignored) {
            }
            // Reached after both imports succeed or after an interrupt; it marks the flag of this
            // start.
            ConscryptSocketSupport.IMPORTS.markDone(flag);
        }, "import").start();
    }

    /** Blocks until the first-run import is done (a sync waits for it, so bundled rows come first). */
    public static void awaitImport() {
        // Loops because wait can return before done is set.
        synchronized (ConscryptSocketSupport.IMPORTS) {
            while (!IMPORTED.done) {
                try {
                    ConscryptSocketSupport.IMPORTS.wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt status and returns even though the import has not
                    // finished.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
