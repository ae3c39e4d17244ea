/*
 * Holds the app's components as Kotlin lazies, each built by an AppComponentFactory whose byte
 * picks the component, so nothing is built until its first getValue(). onCreate publishes the
 * static instance first, then attaches the lifecycle tracker, starts the bundled-data import and
 * launches the poller, which builds the poller component.
 */
package org.btcmap;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.ApiClient;
import unnamed.AppComponentFactory;
import unnamed.AppLifecycleTracker;
import unnamed.DatabaseHolder;
import unnamed.PollingController;

/** The application: holds the app's parts, each built once on first use, and starts the app-wide work. */
public class App extends Application {
    public static App instance;
    public final Lazy poller = LazyKt.lazy(new AppComponentFactory(this, (byte) 0)::call);
    public final Lazy apiService = LazyKt.lazy(new AppComponentFactory(this, (byte) 1)::call);
    public final Lazy offlineManager = LazyKt.lazy(new AppComponentFactory(this, (byte) 2)::call);
    public final Lazy database = LazyKt.lazy(new AppComponentFactory(this, (byte) 3)::call);
    public final Lazy services = LazyKt.lazy(new AppComponentFactory(this, (byte) 4)::call);
    public final AppLifecycleTracker processLifecycle = new AppLifecycleTracker();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before ApiClient.start, which reads App.instance and calls getDatabase() on it from
        // its import thread.
        instance = this;
        processLifecycle.attach(this);
        ApiClient.start(this);
        ((PollingController) poller.getValue()).launchPoller();
    }

    public DatabaseHolder getDatabase() {
        return (DatabaseHolder) database.getValue();
    }
}
