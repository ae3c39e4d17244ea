/*
 * Static helpers over app-wide singletons, used by screens, tasks and sources. Several methods are
 * plain aliases that forward to one another, so changing the target changes every alias. Owner
 * arguments are ignored; everything resolves through App.instance. The preference store is cached
 * in a static field and rebuilt when that instance changes.
 */
package unnamed;

/** Helpers that several parts of the app call under this one name. */
public class MapUtils {
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        CloseHelper.closeFinally(closeable, cause);
    }

    private static AuthPreferenceStore preferenceStore;

    public static void execute(SqlDatabase database, String sql) {
        // Runs one step. try-with-resources closes the statement even if step throws.
        try (SqliteStatement statement = database.prepare(sql)) {
            statement.step();
        }
    }

    public static void execSql(SqlDatabase database, String sql) {
        execute(database, sql);
    }

    public static DatabaseHolder holderOf(DataSource source) {
        // Throws ClassCastException if the holder is not a DatabaseHolder.
        return (DatabaseHolder) source.holder;
    }

    /** The app's database, for any screen or source asking. */
    public static DatabaseHolder database(Object owner) {
        // owner is ignored, so every caller gets the same database.
        return org.btcmap.App.instance.getDatabase();
    }

    public static DatabaseHolder appComponent(Object owner) {
        return database(owner);
    }

    /** The app's one preference store, made again when the app instance changes. */
    public static synchronized AuthPreferenceStore getPreferences() {
        org.btcmap.App app = org.btcmap.App.instance;
        // Synchronized, so concurrent first calls share one store. A different App.instance,
        // compared by identity, gets a new store.
        if (preferenceStore == null || preferenceStore.database.app != app) {
            preferenceStore = new AuthPreferenceStore(new AppComponentFactory(app, (byte) 5),
                    new DispatchTask(android.preference.PreferenceManager.getDefaultSharedPreferences(app), (byte) 21),
                    new ChangeNotifier());
        }
        return preferenceStore;
    }

    public static AuthPreferenceStore prefs() {
        return getPreferences();
    }

    public static AuthPreferenceStore preferences() {
        return getPreferences();
    }

    public static boolean isSignedIn(AuthPreferenceStore store) {
        // Signed in means any non-null auth_token is saved. Its value is not checked.
        return store.getString("auth_token", null) != null;
    }

    public static boolean hasSaved(AuthPreferenceStore store) {
        return isSignedIn(store);
    }

    /** The map screen's link to the app's sync and data changes. */
    public static MapController getController(org.btcmap.map.MapFragment fragment) {
        // Each call builds a new MapController over the same poller and database.
        return new MapController((PollingController) org.btcmap.App.instance.poller.getValue(), database(fragment));
    }

    /** The map's settings when it is ready: the URL of the style chosen in the preferences. */
    public static String createSettings(org.btcmap.map.MapFragment fragment) {
        // The fragment is not used; only the saved style choice matters.
        return Utils.styleUrl(Utils.mapStyle(getPreferences()));
    }

    public static ApiService apiService() {
        return (ApiService) org.btcmap.App.instance.apiService.getValue();
    }

    /** Opens a screen over from, on the back stack. */
    public static void openScreen(BaseFragment from, Class<? extends BaseFragment> screen, android.os.Bundle args) {
        // There is no tag and the back stack name is null.
        new MapFragmentTransaction(from.getFragmentManagerHost()).add(screen, args).addToBackStack(null).commit();
    }

    public static android.os.Bundle placeArgs(long placeId) {
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("place_id", placeId);
        return args;
    }

    public static DatabaseHolder appServices(Object owner) {
        return database(owner);
    }

    public static android.view.ViewGroup getActionMenuView(androidx.appcompat.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Returns the first ActionMenuView child, or null if there is none.
            if (toolbar.getChildAt(i) instanceof androidx.appcompat.widget.ActionMenuView) {
                return (android.view.ViewGroup) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    public static android.widget.ImageView getNavigationIconButton(androidx.appcompat.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            android.view.View child = toolbar.getChildAt(i);
            // Matches by drawable identity with the current navigation icon, so it finds the
            // button only while that exact drawable is shown.
            if (child instanceof android.widget.ImageButton
                    && ((android.widget.ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return (android.widget.ImageView) child;
            }
        }
        return null;
    }

    public static String yearsLabel(android.content.Context context, int years) {
        // years picks the plural form and also fills the placeholder.
        return context.getResources().getQuantityString(org.btcmap.beta.R.plurals.verified_within_years, years, years);
    }

    public static String categoryLabel(Category category, android.content.Context context) {
        return context.getString(category.label);
    }

    /** The saved category; an unknown or missing name is Category.ALL. */
    public static Category selectedCategory(Engine preferences) {
        String name = preferences.getString("category", null);
        for (Category category : Category.values()) {
            // Names match exactly and case-sensitively, so "atms" does not select ATMS.
            if (category.name().equals(name)) {
                return category;
            }
        }
        return Category.ALL;
    }

    public static void checkParallelism(int parallelism) {
        // Delegates to a kotlinx internal check that rejects values below 1.
        kotlinx.coroutines.internal.LimitedDispatcherKt.checkParallelism(parallelism);
    }

    /** As a corner treatment: a rounded corner of the given radius, drawn from the top edge side. */
    public void buildCornerPath(ShapeCurve curve, float interpolation, float size) {
        // The radius is size times interpolation: size 16 at 0.5 gives 8, and 0 gives a sharp
        // corner with no arc.
        float radius = size * interpolation;
        curve.reset(0.0f, radius, 180.0f, 90.0f);
        if (radius > 0.0f) {
            // The arc's box is the circle's bounding square at the origin, e.g. 0..16 on each side
            // for radius 8.
            curve.addArc(new android.graphics.RectF(0.0f, 0.0f, 2.0f * radius, 2.0f * radius), 180.0f);
        }
    }
}
