/*
 * Builds one of several app components; the index byte given at construction picks which. Case 0
 * builds a PollingController. Its inputs are a second factory with index 4 and four
 * ProviderFactory objects with indexes 0 to 3. Case 1 configures an HTTP client and wraps it in an
 * ApiService. Cases 2 and 3 build the offline manager holder and the database holder. Case 4 pairs
 * the app's API service and database in a ServiceBundle. Every case reads from the same App
 * instance, and call() builds a new object on each invocation except where it returns the app's
 * existing database.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

import org.btcmap.App;

public final class AppComponentFactory implements TaskCallable {
    public final App app;

    /**
     * Selects the branch of call(): 0 to 4 each have their own case, and any other byte value
     * returns the app's database.
     */
    public final byte index;

    public AppComponentFactory(App application, byte index) {
        this.index = index;
        this.app = application;
    }

    public final AppComponentFactory holders = this;

    /** The app's database (the default index), as the preference store asks for it. */
    public final DatabaseHolder current() {
        return app.getDatabase();
    }

    @Override
    public final Object call() {
        byte kind = this.index;

        App target = this.app;

        switch (kind) {
            case 0:
                // The controller receives a factory with index 4, so invoking that factory yields
                // a ServiceBundle rather than another controller.
                AppComponentFactory componentFactory = new AppComponentFactory(target, (byte) 4);

                // The four source factories differ only in index (0 to 3) and are passed in that
                // order; each gets null as its second constructor argument.
                ProviderFactory placeSource = new ProviderFactory(target, null, (byte) 0);

                ProviderFactory eventSource = new ProviderFactory(target, null, (byte) 1);

                ProviderFactory areaSource = new ProviderFactory(target, null, (byte) 2);

                ProviderFactory commentSource = new ProviderFactory(target, null, (byte) 3);

                PollingController controller;
                controller = new PollingController(
                        componentFactory,
                        placeSource,
                        eventSource,
                        areaSource,
                        commentSource);

                return controller;
            case 1:
                ClientBuilder builder = new ClientBuilder();

                // Timeouts are 15 seconds to connect, 60 seconds to read and 30 seconds to write.
                builder.connectTimeout = Durations.ofSeconds(15L);

                builder.readTimeout = Durations.ofSeconds(60L);

                builder.writeTimeout = Durations.ofSeconds(30L);

                LoggingInterceptor logging = LoggingInterceptor.INSTANCE;
                logging.getClass();
                // Interceptors go into the builder's list in a fixed sequence: logging, the shared
                // default, the encoder/decoder pair, then the static set.
                ArrayList interceptorList = builder.interceptors;
                interceptorList.add(logging);

                DefaultInterceptor shared = DefaultInterceptor.INSTANCE;
                interceptorList.add(shared);

                ClientCallbacks encoder = new ClientCallbacks((byte) 2);
                ClientCallbacks decoder = new ClientCallbacks((byte) 3);

                ConverterPair converterPair = new ConverterPair(encoder, decoder);
                interceptorList.add(converterPair);

                StaticInterceptors staticInterceptors = StaticInterceptors.INSTANCE;
                interceptorList.add(staticInterceptors);
                // The config is created only after all four interceptors are in the builder's
                // list.
                ClientConfig config = new ClientConfig(builder);

                ClientCallbacks bodyReader = new ClientCallbacks((byte) 4);

                ApiProvider baseUrl = new ApiProvider(target, null, (byte) 0);

                ApiService service = new ApiService(config, bodyReader, baseUrl);

                return service;
            case 2:
                OfflineManagerHolder offlineManager = new OfflineManagerHolder(target);
                return offlineManager;
            case 3:
                DatabaseFactory factory = new DatabaseFactory();
                // requireNonNull turns a null absolute path into an immediate NullPointerException
                // instead of handing null to DatabaseHolder.
                String path = Objects.requireNonNull(target.getDatabasePath("btcmap.db").getAbsolutePath());

                DatabaseHolder database = new DatabaseHolder(factory, path);
                return database;
            case 4:
                // The cast throws ClassCastException if the app's apiService value is not an
                // ApiService.
                ApiService apiService = (ApiService) target.apiService.getValue();
                DatabaseHolder appDatabase = target.getDatabase();

                ServiceBundle bundle = new ServiceBundle(apiService, appDatabase);
                return bundle;
            default:
                // Every index outside 0 to 4, including negative bytes, yields the same database
                // object as current().
                return target.getDatabase();
        }
    }
}
