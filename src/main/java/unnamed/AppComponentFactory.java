package unnamed;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.btcmap.App;

/**
 * Builds one app component per index: 0 polling controller, 1 API service, 2 offline manager
 * holder, 3 database holder, 4 service bundle, anything else the database. Each call creates a new
 * object, except the default, which returns target.getDatabase().
 */
public final class AppComponentFactory implements TaskCallable {
    public final App app;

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
                byte enumKey;
                byte tag;
                int n = App.state;
                enumKey = (byte) 4;
                // Hands the controller a factory for index 4, so no service bundle is built here.
                AppComponentFactory componentFactory = new AppComponentFactory(target, enumKey);

                tag = (byte) 0;
                ProviderFactory locationProvider = new ProviderFactory(target, null, tag);

                byte updateMode = (byte) 1;
                ProviderFactory positionProvider = new ProviderFactory(target, null, updateMode);

                byte settingsKind = (byte) 2;
                ProviderFactory settingsProvider = new ProviderFactory(target, null, settingsKind);

                byte apiKind = (byte) 3;
                ProviderFactory collectionRef = new ProviderFactory(target, null, apiKind);

                PollingController controller;
                controller = new PollingController(
                        componentFactory,
                        locationProvider,
                        positionProvider,
                        settingsProvider,
                        collectionRef);

                return controller;
            case 1:
                int n2 = App.state;
                ClientBuilder builder = new ClientBuilder();

                TimeUnit timeUnit = TimeUnit.SECONDS;
                timeUnit.getClass();
                long timeout = 15L;
                // Timeouts are 15 s for connect, 60 s for read and 30 s for write.
                builder.connectTimeout = Durations.ofSeconds(timeout);

                builder.readTimeout = Durations.ofSeconds(60L);

                builder.writeTimeout = Durations.ofSeconds(30L);

                LoggingInterceptor logging = LoggingInterceptor.INSTANCE;
                logging.getClass();
                // Interceptors are added in a fixed order: logging, default, converter pair, then
                // the static ones.
                ArrayList interceptorList = builder.interceptors;
                interceptorList.add(logging);

                DefaultInterceptor shared = DefaultInterceptor.INSTANCE;
                interceptorList.add(shared);

                byte timeType = (byte) 2;
                ClientCallbacks encoder = new ClientCallbacks(timeType);
                byte headerType = (byte) 3;
                ClientCallbacks decoder = new ClientCallbacks(headerType);

                ConverterPair converterPair = new ConverterPair(encoder, decoder);
                interceptorList.add(converterPair);

                StaticInterceptors converter = StaticInterceptors.INSTANCE;
                interceptorList.add(converter);
                ClientConfig config = new ClientConfig(builder);

                byte methodType = (byte) 4;
                ClientCallbacks rpcClient = new ClientCallbacks(methodType);

                byte endpointType = (byte) 0;
                ApiProvider accessService = new ApiProvider(target, null, endpointType);

                ApiService c = new ApiService(config, rpcClient, accessService);

                return c;
            case 2:
                int n3 = App.state;

                OfflineManagerHolder c3 = new OfflineManagerHolder(target);
                return c3;
            case 3:
                int n4 = App.state;

                DatabaseFactory factory = new DatabaseFactory();
                // Absolute path of btcmap.db in the app's database directory. requireNonNull fails
                // at once if the path is null.
                String fileUrl = Objects.requireNonNull(target.getDatabasePath("btcmap.db").getAbsolutePath());

                DatabaseHolder dbLoader = new DatabaseHolder(factory, fileUrl);
                return dbLoader;
            case 4:
                int n5 = App.state;
                ApiService serviceFactory = (ApiService) target.apiService.getValue();
                DatabaseHolder connectionString = target.getDatabase();

                // Pairs the app's API service with its database.
                ServiceBundle bundle = new ServiceBundle(serviceFactory, connectionString);
                return bundle;
            default:
                Object entityTypeName = target.getDatabase();
                return entityTypeName;
        }
    }
}
