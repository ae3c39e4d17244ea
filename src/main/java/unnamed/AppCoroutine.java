/*
 * Runs one of nine small suspendable jobs picked by the kind byte, each reading its inputs from
 * target and value. The jobs save a string to the preferences, build a cache status report, run a
 * blocking callable tied to the caller's job, or attach a lifecycle observer. Others show a place
 * on the map, check whether a place is stored, read or store an account value, or collect new map
 * features as GeoJSON. invoke calls create to build a fresh instance of the same kind bound to the
 * new continuation, then runs invokeSuspend on it. For kinds 2, 3 and 6, create also stores the
 * receiver in value, and kinds 2 and 3 read it back as the CoroutineScope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;

import org.btcmap.App;
import org.btcmap.map.MapFragment;
import org.btcmap.place.PlaceFragment;

import sun.misc.Unsafe;

public final class AppCoroutine
extends Lambda
implements SuspendFunction 
{
    /**
     * Selects the job: 0 to 7 match the switch cases, and any other value, which create rebuilds
     * as 8, takes the default branches.
     */
    public final byte kind;
    /**
     * Per-kind input that create passes on unchanged: an App, Context, TaskCallable,
     * LifecycleScope, PlaceRow, ItemSource, FeatureSource or Set, depending on kind.
     */
    public final Object target;
    /**
     * Second per-kind input; the three-argument constructor leaves it null until create fills it.
     */
    public Object value;

    /**
     * Builds a kind 1 job that reports cache status, with basePath used to shorten the disk cache
     * directory.
     */
    public AppCoroutine(Context context, String basePath, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte)1;
        this.target = context;
        this.value = basePath;
    }

    /**
     * Builds a CacheResult from the in-memory snapshot and the disk cache state, and either part
     * is null when its source is absent. object is the resume result and is checked first, so a
     * failure is rethrown before any work.
     */
    private final Object loadCacheStatus(Object object) {
        ResultUtils.throwOnFailure(object);
        Context context = (Context)this.target;
        CacheManager cacheManager = CacheProvider.get(context);
        String path = (String)this.value;
        CacheSnapshot snapshot = cacheManager.snapshot();
        CacheInfo cacheInfo = null;
        CacheCounts cacheCounts;
        if (snapshot != null) {
            LinkedHashSet keys;
            // Strong and weak keys are copied under the snapshot lock and merged into one set, so
            // a key held in both caches counts once; the set is presized by CacheMath.mapCapacity
            // for the combined count.
            synchronized (snapshot.lock) {
                Set strongKeys = CollectionUtilsKt.toSet(snapshot.strongCache.cache.map.keySet());
                Collection weakKeys = CollectionUtilsKt.toSet(((LinkedHashMap)snapshot.weakCache.entries).keySet());
                int size = weakKeys.size();
                int capacity = CacheMath.mapCapacity(strongKeys.size() + size);
                keys = new LinkedHashSet<>(capacity);
                keys.addAll(strongKeys);
                AddAllTo.addAll(weakKeys, keys);
            }
            int size = keys.size();
            long currentSize;
            // Current and maximum size of the strong cache are each read in their own locked
            // section.
            synchronized (snapshot.lock) {
                currentSize = snapshot.strongCache.cache.size();
            }
            long maxSize;
            synchronized (snapshot.lock) {
                maxSize = snapshot.strongCache.cache.maxSize;
            }
            cacheCounts = new CacheCounts(size, currentSize, maxSize);
        } else {
            cacheCounts = null;
        }
        // The disk state comes from a lazy holder; when it yields null, no CacheInfo is built.
        Value diskState = (Value)cacheManager.holder.lazy.getValue();
        if (diskState != null) {
            String directory = diskState.directory.path.asString();
            // Example: with path "/x/y/" the base is "/x/y"; directory "/x/y" becomes "~",
            // "/x/y/cache" becomes "~/cache", and "/x/yz" is kept because the prefix check appends
            // "/".
            String base = StringUtils.trimEnd(path, '/');
            // shorten paths below the given base to "~"
            if (base.length() != 0) {
                if (directory.equals(base)) {
                    directory = "~";
                } else if (StringMatching.startsWith(directory, base.concat("/"), false)) {
                    directory = "~".concat(StringUtils.removePrefix(directory, base));
                }
            }
            CacheStore store = diskState.store;
            long storeSize;
            // The store is initialized and sized inside one locked section, so no other access
            // holding this lock falls between the two steps.
            synchronized (store.lock) {
                store.initialize();
                storeSize = store.size;
            }
            long maxSize = diskState.maxSize;
            cacheInfo = new CacheInfo(storeSize, maxSize, directory);
        }
        return new CacheResult(cacheCounts, cacheInfo);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation)completion;
        switch (this.kind) {
            case 0: {
                ((AppCoroutine)this.create(continuation, receiver)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                return ((AppCoroutine)this.create(continuation, receiver)).invokeSuspend(unit);
            }
            case 2: {
                return ((AppCoroutine)this.create(continuation, receiver)).invokeSuspend(unit);
            }
            case 3: {
                ((AppCoroutine)this.create(continuation, receiver)).invokeSuspend(unit);
                return unit;
            }
            case 4: {
                ((AppCoroutine)this.create(continuation, receiver)).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                return ((AppCoroutine)this.create(continuation, receiver)).invokeSuspend(unit);
            }
            case 6: {
                return ((AppCoroutine)this.create(continuation, receiver)).invokeSuspend(unit);
            }
            case 7: {
                return ((AppCoroutine)this.create(continuation, receiver)).invokeSuspend(unit);
            }
        }
        return ((AppCoroutine)this.create(continuation, receiver)).invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                return new AppCoroutine((String)this.value, (App)target, continuation, (byte)0);
            }
            case 1: {
                return new AppCoroutine((Context)target, (String)this.value, continuation);
            }
            case 2: {
                // The receiver becomes value here and in kinds 3 and 6.
                AppCoroutine appCoroutine = new AppCoroutine((TaskCallable)target, continuation, (byte)2);
                appCoroutine.value = object;
                return appCoroutine;
            }
            case 3: {
                AppCoroutine appCoroutine = new AppCoroutine((LifecycleScope)target, continuation, (byte)3);
                appCoroutine.value = object;
                return appCoroutine;
            }
            case 4: {
                return new AppCoroutine((MapFragment)this.value, (PlaceRow)target, continuation, (byte)4);
            }
            case 5: {
                return new AppCoroutine((PlaceFragment)this.value, (PlaceRow)target, continuation, (byte)5);
            }
            case 6: {
                AppCoroutine appCoroutine = new AppCoroutine((ItemSource)target, continuation, (byte)6);
                appCoroutine.value = object;
                return appCoroutine;
            }
            case 7: {
                return new AppCoroutine((String)this.value, (FeatureSource)target, continuation, (byte)7);
            }
        }
        // Any kind above 7 is rebuilt as kind 8, the feature-collecting job.
        return new AppCoroutine((AbstractFeatureLayer)this.value, (Set)target, continuation, (byte)8);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            // n serves kind 7 as the save flag and kind 8 as a loop index; result stays null
            // unless kind 6 or 7 sets it, and kind 8 returns it as null when nothing is new.
            int n = 0;
            String result = null;
            switch (this.kind) {
                case 0: {
                    ResultUtils.throwOnFailure(object);
                    String string = (String)this.value;
                    // A null string skips the save and still returns Unit.
                    if (string != null) {
                        try {
                            MapUtils.prefs().save(((App)this.target).getDatabase(), string);
                        } catch (Throwable e) {
                            // Save failures are swallowed, but CancellationException is rethrown
                            // so the coroutine still stops when cancelled.
                            if (e instanceof CancellationException) {
                                throw e;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    return this.loadCacheStatus(object);
                }
                case 2: {
                    CoroutineScope scope = (CoroutineScope)this.value;
                    ResultUtils.throwOnFailure(object);
                    CoroutineContext coroutineContext = scope.getCoroutineContext();
                    TaskCallable callable = (TaskCallable)this.target;
                    try {
                        // keeps the InterruptedException handler reachable
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // The slot is registered through invokeOnCompletion on the scope's job,
                        // and its handle field keeps that registration.
                        BlockingSlot slot = new BlockingSlot();
                        slot.handle = StatementBinder.invokeOnCompletion(StatementBinder.jobOf(coroutineContext), true, slot);
                        while (true) {
                            Unsafe unsafe = UnsafeHolder.UNSAFE;
                            long offset = BlockingSlot.stateOffset;
                            // States 0, 2 and 3 let the callable run; state 0 goes through a
                            // compare-and-swap and retries the loop if the swap fails, and any
                            // other state is passed to BlockingSlot.invalidState.
                            int state = unsafe.getIntVolatile(slot, offset);
                            if (state != 0) {
                                if (state != 2 && state != 3) {
                                    BlockingSlot.invalidState(state);
                                    throw null;
                                }
                            } else if (!unsafe.compareAndSwapInt(slot, offset, state, 0)) {
                                continue;
                            }
                            try {
                                // The callable's result is the job's result, and clearInterrupt
                                // runs whether call returns or throws.
                                return callable.call();
                            } finally {
                                slot.clearInterrupt();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during the blocking call becomes a CancellationException
                        // with the original as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                }
                case 3: {
                    ResultUtils.throwOnFailure(object);
                    CoroutineScope scope = (CoroutineScope)this.value;
                    LifecycleScope lifecycleScope = (LifecycleScope)this.target;
                    LifecycleTracker lifecycle = lifecycleScope.lifecycle;
                    // At INITIALIZED or later the scope observes the lifecycle; otherwise the
                    // scope's own context is cancelled.
                    if (lifecycle.state.compareTo(LifecycleStage.INITIALIZED) >= 0) {
                        lifecycle.addObserver(lifecycleScope);
                    } else {
                        StatementBinder.cancel(scope.getCoroutineContext());
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    ResultUtils.throwOnFailure(object);
                    ((MapFragment)this.value).showPlace((PlaceRow)this.target);
                    return Unit.INSTANCE;
                }
                case 5: {
                    ResultUtils.throwOnFailure(object);
                    // Returns true when the database already holds at least one row for this place
                    // id.
                    return !MapUtils.database((PlaceFragment)this.value).placeQueries
                            .selectByPlace(((PlaceRow)this.target).id).isEmpty();
                }
                case 6: {
                    ItemSource source = (ItemSource)this.target;
                    ResultUtils.throwOnFailure(object);
                    // The first account row is read only when preferences report a saved value; a
                    // missing row clears the saved preference, and the job returns the row's value
                    // or null.
                    if (MapUtils.hasSaved(MapUtils.prefs())) {
                        AccountRow row = MapUtils.database(source).accounts.selectFirst();
                        if (row != null) {
                            result = row.value;
                        } else {
                            MapUtils.prefs().clear(MapUtils.database(source));
                        }
                    }
                    return result;
                }
                case 7: {
                    FeatureSource source = (FeatureSource)this.target;
                    ResultUtils.throwOnFailure(object);
                    String string = (String)this.value;
                    // Null or blank input counts as none: the preference is cleared and false
                    // returned; otherwise the answer is true only when save reports success.
                    if (string != null && !StringUtils.isBlank(string)) {
                        result = string;
                    }
                    if (result == null) {
                        MapUtils.prefs().clear(MapUtils.database(source));
                    } else {
                        n = MapUtils.prefs().save(MapUtils.database(source), result) ? 1 : 0;
                    }
                    return n != 0;
                }
                default: {
                    ResultUtils.throwOnFailure(object);
                    AbstractFeatureLayer layer = (AbstractFeatureLayer)this.value;
                    // The check and both updates run under the layer lock, so two calls holding
                    // this lock cannot both treat the same id as new.
                    Object lock = layer.lock;
                    Iterable sources = (Set)this.target;
                    Set set;
                    synchronized (lock) {
                        // keep only items whose ids have not been added yet
                        ArrayList list = new ArrayList<>();
                        for (Object item : sources) {
                            Set added = layer.addedSources;
                            long id = layer.getFeatureId(item);
                            if (!added.contains(new Long(id))) {
                                list.add(item);
                            }
                        }
                        // With no new items the job returns null without changing the layer.
                        if (list.isEmpty()) {
                            set = null;
                        } else {
                            Set added = layer.addedSources;
                            // The new items' ids go into addedSources and the items into
                            // removedSources, which is then copied to a set. Example: items with
                            // ids 1 and 2 where 1 is already added give list [item 2], and
                            // addedSources gains 2.
                            ArrayList ids = new ArrayList<>(CollectionSizes.sizeOrDefault(list, 10));
                            int size = list.size();
                            while (n < size) {
                                Object item = list.get(n);
                                n++;
                                long id = layer.getFeatureId(item);
                                ids.add(new Long(id));
                            }
                            added.addAll(ids);
                            layer.removedSources.addAll(list);
                            set = CollectionUtilsKt.toSet(layer.removedSources);
                        }
                    }
                    // GeoJSON is built outside the lock from the copy of removedSources, which
                    // holds the new items along with whatever it held before.
                    return set != null ? ((AbstractFeatureLayer)this.value).toGeoJson(set) : result;
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Used for kinds whose second input arrives later from create; value stays null here.
     */
    public AppCoroutine(Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets both inputs at once; create uses it for kinds 0, 4, 5, 7 and 8.
     */
    public AppCoroutine(Object value, Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
     * return type only lets callers write throw in front.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
