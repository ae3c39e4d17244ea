/*
 * One coroutine body class serves six jobs, chosen by switchId, each on its own target: formatting
 * comments for a CommentsFragment, counting records in bundled asset files, trimming and
 * compacting a disk cache, asking a map view for its map, reading all places, and tearing down a
 * lifecycle binding. invoke always builds a fresh instance through create, which keeps the target
 * and switchId, and runs that instance's invokeSuspend with Unit. invokeSuspend first checks the
 * incoming result with throwOnFailure, then does the selected work in one step with no suspension.
 * Any error, checked or not, leaves through sneakyThrow unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.btcmap.map.MapFragment;
import org.btcmap.place.PlaceFragment;

public final class ResourceLoadCoroutine extends SuspendLambda implements SuspendFunction {
    public final Object target;
    /**
     * Selects the job: values 0 to 4 match the switch cases, and any other value runs the default
     * branch and is rebuilt as 5 by create.
     */
    public final byte switchId;

    public ResourceLoadCoroutine(Object target, Continuation continuation, byte switchId) {
        // Arity 2 matches invoke, which takes a scope and a completion.
        super(2, continuation);

        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (this.switchId) {
            case 0:
                return ((ResourceLoadCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            case 1:
                return ((ResourceLoadCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            case 2:
                return ((ResourceLoadCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            // Job 3 and the default return Unit here whatever invokeSuspend gives back; the other
            // cases pass its value on.
            case 3:
                ((ResourceLoadCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 4:
                return ((ResourceLoadCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
            default:
                ((ResourceLoadCoroutine) create(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.switchId) {
            case 0:
                // Each case casts the target back to its own type, so a target of the wrong type
                // fails here with ClassCastException.
                return new ResourceLoadCoroutine((CommentsFragment) this.target, continuation, (byte) 0);
            case 1:
                return new ResourceLoadCoroutine((Context) this.target, continuation, (byte) 1);
            case 2:
                return new ResourceLoadCoroutine((DiskCache) this.target, continuation, (byte) 2);
            case 3:
                return new ResourceLoadCoroutine((MapFragment) this.target, continuation, (byte) 3);
            case 4:
                return new ResourceLoadCoroutine((PlaceFragment) this.target, continuation, (byte) 4);
            default:
                return new ResourceLoadCoroutine((LifecycleBindingHolder) this.target, continuation, (byte) 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int i = 0;
            switch (this.switchId) {
                case 0: {
                    ColorAttributes.throwOnFailure(result);
                    // Formats dates in the medium localized style of the default format locale;
                    // the system zone lets the formatter print values that carry no zone of their
                    // own.
                    ZoneId zoneIdSystemDefault = ZoneId.systemDefault();
                    Locale locale = Locale.getDefault(Locale.Category.FORMAT);
                    DateTimeFormatter dateTimeFormatterWithZone = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale).withZone(zoneIdSystemDefault);
                    CommentsFragment fragment = (CommentsFragment) this.target;
                    // Loads the comments for the element id in the fragment's arguments and maps
                    // each row, in query order, to a CommentItem with id, text and formatted
                    // creation date.
                    ArrayList comments = MapUtils.appComponent(fragment).commentQueries.selectByElementId(((CommentsArgs) fragment.args.getValue()).elementId);
                    ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(comments, 10));
                    int size = comments.size();
                    while (i < size) {
                        CommentRow commentRow = (CommentRow) comments.get(i);
                        i++;
                        arrayList.add(new CommentItem(commentRow.id, commentRow.comment, dateTimeFormatterWithZone.format(commentRow.createdAt)));
                    }
                    return arrayList;
                }
                case 1: {
                    ColorAttributes.throwOnFailure(result);
                    // For each catalog entry, which maps a key to an asset file name, reads the
                    // whole file and then streams it as a JSON array of objects.
                    LinkedHashMap assetFiles = AssetCatalog.FILES;
                    Context context = (Context) this.target;

                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) assetFiles.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        // The reported path has an assets/ prefix, while the file itself is opened
                        // by its bare name.
                        String path = "assets/" + value;
                        AssetInfo count = null;
                        byte[] byteArray = null;
                        try {
                            // Only FileNotFoundException is absorbed here; any other exception
                            // while reading or parsing ends the whole job through the outer catch.
                            InputStream stream = context.getAssets().open(value);
                            try {
                                // available() is only a hint, so the buffer starts at 8192 bytes
                                // or more and grows as the loop copies 8192-byte chunks until read
                                // returns -1.
                                int capacity = Math.max(8192, stream.available());
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(capacity);
                                byte[] buffer = new byte[8192];
                                for (int read = stream.read(buffer); read >= 0; read = stream.read(buffer)) {
                                    byteArrayOutputStream.write(buffer, 0, read);
                                }
                                byteArray = byteArrayOutputStream.toByteArray();
                            } catch (Throwable th) {
                                // On a failed read the stream is closed with the error kept as
                                // primary and the error is rethrown; on success the stream is
                                // closed after the copy.
                                MapUtils.closeFinally(stream, th);
                                throw th;
                            }
                            stream.close();
                        } catch (FileNotFoundException e) {
                            // a missing asset is left out of the result
                            byteArray = null;
                        }
                        if (byteArray != null) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArray), CharsetDefaults.DEFAULT), 8192);
                            TokenReader tokenReader = new TokenReader(reader);
                            String date;
                            long active;
                            long deleted;
                            try {
                                tokenReader.beginArray();
                                date = null;
                                active = 0L;
                                deleted = 0L;
                                // latest tracks the newest parsed updated_at, and date keeps that
                                // record's original string.
                                ChronoZonedDateTime latest = null;
                                while (tokenReader.hasNext()) {
                                    tokenReader.beginObject();
                                    String deletedAt = null;
                                    String updatedAt = null;
                                    while (tokenReader.hasNext()) {
                                        String name = tokenReader.nextName();
                                        if (name.equals("deleted_at")) {
                                            deletedAt = FloatMath.nextStringOrNull(tokenReader);
                                        } else if (name.equals("updated_at")) {
                                            updatedAt = FloatMath.nextStringOrNull(tokenReader);
                                        } else {
                                            // Every other field is skipped, so records may carry
                                            // any extra keys.
                                            tokenReader.skipValue();
                                        }
                                    }
                                    tokenReader.endObject();
                                    // A record whose deletedAt is still null after reading counts
                                    // as active, and any other record counts as deleted: three
                                    // records with one deleted_at string give active 2 and deleted
                                    // 1.
                                    if (deletedAt == null) {
                                        active++;
                                    } else {
                                        deleted++;
                                    }
                                    if (updatedAt != null) {
                                        ChronoZonedDateTime parsedTime;
                                        try {
                                            parsedTime = ZonedDateTime.parse(updatedAt);
                                        } catch (DateTimeParseException e) {
                                            parsedTime = null;
                                        }
                                        // isAfter is strict, so when two records share the newest
                                        // instant the first record's string is kept.
                                        if (parsedTime != null && (latest == null || parsedTime.isAfter(latest))) {
                                            latest = parsedTime;
                                            date = updatedAt;
                                        }
                                    }
                                }
                                tokenReader.endArray();
                            } catch (Throwable th) {
                                MapUtils.closeFinally(tokenReader, th);
                                throw th;
                            }
                            tokenReader.close();
                            // The size is that of the raw bytes read, not of the decoded text.
                            long length = byteArray.length;
                            count = new AssetInfo(path, length, active, deleted, date);
                        }
                        KeyValuePair pair;
                        if (count != null) {
                            pair = new KeyValuePair(key, count);
                        } else {
                            pair = null;
                        }
                        if (pair != null) {
                            arrayList.add(pair);
                        }
                    }
                    return MapBuilders.toMap(arrayList);
                }
                case 2: {
                    ColorAttributes.throwOnFailure(result);
                    DiskCache cache = (DiskCache) this.target;
                    // All work runs under the cache's lock, and only when the cache is initialized
                    // and not closed; otherwise the job returns Unit without touching it.
                    synchronized (cache.lock) {
                        boolean rebuild = true;
                        if (cache.initialized && !cache.closed) {
                            try {
                                // lets the checked IOException be caught from code that does not declare it
                                if (false) {
                                    throw (IOException) null;
                                }
                                cache.trimToSize();
                            } catch (IOException unused) {
                                // A failed trim only sets a flag, and the journal check below
                                // still runs.
                                cache.mostRecentTrimFailed = true;
                            }
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                // The journal is rebuilt only when redundantOpCount is at least
                                // 2000; at 1999 it is left as is.
                                if (cache.redundantOpCount < 2000) {
                                    rebuild = false;
                                }
                                if (rebuild) {
                                    cache.rebuildJournal();
                                }
                            } catch (IOException unused) {
                                cache.mostRecentRebuildFailed = true;
                                // After a failed rebuild the journal writer is replaced by one
                                // over a DiscardingSink, so later journal writes go to that sink
                                // instead of the writer that failed.
                                cache.journalWriter = new BufferedSinkWriter(new DiscardingSink());
                            }
                        }
                        return Unit.INSTANCE;
                    }
                }
                case 3: {
                    ColorAttributes.throwOnFailure(result);
                    MapFragment owner = (MapFragment) this.target;
                    MapFragmentViews views = owner.binding;
                    // getClass fails with NullPointerException when the fragment's binding is
                    // null. Otherwise the map view calls MapReadyInitializer, mode 2, once its map
                    // is ready.
                    views.getClass();
                    views.map.getMapAsync(new MapReadyInitializer(owner, (byte) 2));
                    return Unit.INSTANCE;
                }
                case 4:
                    ColorAttributes.throwOnFailure(result);
                    // Returns every place from the app component's places queries.
                    return MapUtils.appComponent((PlaceFragment) this.target).places.selectAll();
                default: {
                    ColorAttributes.throwOnFailure(result);
                    LifecycleBindingHolder holder = (LifecycleBindingHolder) this.target;
                    LifecycleBinding binding = holder.binding;
                    // Tears down in order: it cancels the binding's job, drops its extra observer,
                    // and then removes the binding itself as an observer. A null lifecycle skips
                    // both removals.
                    if (binding != null) {
                        ObservableLifecycle lifecycle = binding.lifecycle;
                        binding.job.cancel(null);
                        StateObserver observer = binding.extraObserver;
                        if (observer != null && lifecycle != null) {
                            lifecycle.removeObserver(observer);
                        }
                        if (lifecycle != null) {
                            lifecycle.removeObserver(binding);
                        }
                    }
                    // Cleared even when already null, so running this job again does nothing more.
                    holder.binding = null;
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, including checked IOExceptions that invokeSuspend does not
            // declare.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
