/*
 * An immutable pair that hands the API service and the database holder together to code that needs
 * both.
 */
package unnamed;

/** The API service with the database it syncs into. */
public final class ServiceBundle {
    public final ApiService api;
    public final DatabaseHolder database;

    public ServiceBundle(ApiService api, DatabaseHolder database) {
        this.api = api;
        this.database = database;
    }
}
