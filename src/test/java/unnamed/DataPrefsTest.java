/*
 * Exercises AuthPreferenceStore. Writes are visible in memory at once but reach the database's
 * pref table later, which is why the tests poll prefDao before building a fresh store. A fresh
 * store sees only what was persisted. Typed getters parse the stored strings and return the
 * caller's default when parsing fails. Old values in the default SharedPreferences are copied into
 * the store once, and a legacy_prefs_imported flag blocks a second import.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.btcmap.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A18: preferences written, read back by a new store, deleted; typed reads; old SharedPreferences imported once. */
@RunWith(RobolectricTestRunner.class)
public class DataPrefsTest {
    /**
     * Builds a second store over the same app and the default SharedPreferences. It starts without
     * the shared store's in-memory values, so its reads show what was persisted or imported.
     */
    private static AuthPreferenceStore newStore() {
        return new AuthPreferenceStore(new AppComponentFactory(App.instance, (byte) 5),
                new DispatchTask(PreferenceManager.getDefaultSharedPreferences(App.instance), (byte) 21), new ChangeNotifier());
    }

    @Test
    public void prefWrittenReadBackByNewStoreAndDeleted() {
        DatabaseHolder db = App.instance.getDatabase();
        AuthPreferenceStore prefs = MapUtils.prefs();
        prefs.setInt("test_int", 7);
        prefs.putString("test_text", "a");
        assertEquals("a", prefs.getString("test_text", null));
        // The database write is asynchronous. Without this wait, the fresh store could miss the
        // value.
        TestApp.await(() -> "a".equals(db.prefDao.getPrefValue("test_text")));
        AuthPreferenceStore fresh = newStore();
        // getInt takes the default first and the key second, unlike getString.
        assertEquals(7, fresh.getInt(0, "test_int"));
        assertEquals("a", fresh.getString("test_text", null));

        // Storing null deletes the preference: the in-memory read is null at once, and the
        // database row goes away after the wait.
        fresh.putString("test_text", null);
        assertNull(fresh.getString("test_text", null));
        TestApp.await(() -> db.prefDao.getPrefValue("test_text") == null);
        assertNull(newStore().getString("test_text", null));
    }

    @Test
    public void typedReadsFallBackToTheDefault() {
        AuthPreferenceStore prefs = MapUtils.prefs();
        // Boolean parsing is case-sensitive: "TRUE" reads as the default false, while "true" reads
        // as true.
        prefs.putString("b", "TRUE");
        prefs.putString("f", "1.5");
        prefs.putString("i", "x");
        assertFalse(prefs.getBoolean("b", false));
        prefs.putString("b", "true");
        assertTrue(prefs.getBoolean("b", false));
        assertEquals(1.5f, prefs.getFloat("f", 0f), 0f);
        // "x" is not a number, so both the float and the int read return the caller's default: 2
        // and 4.
        assertEquals(2f, prefs.getFloat("i", 2f), 0f);
        assertEquals(4, prefs.getInt(4, "i"));
    }

    @Test
    public void legacyPreferencesImportedOnce() {
        SharedPreferences legacy = PreferenceManager.getDefaultSharedPreferences(App.instance);
        legacy.edit().putString("legacy_text", "old").putInt("legacy_int", 3).commit();
        // Deleting the flag row makes the next store run the legacy import again, even if an
        // earlier test already did it.
        App.instance.getDatabase().prefDao.deletePref("legacy_prefs_imported");
        AuthPreferenceStore store = newStore();
        assertEquals("old", store.getString("legacy_text", null));
        assertEquals(3, store.getInt(0, "legacy_int"));

        // The flag is now set, so a later store does not re-import and still returns "old" instead
        // of the changed legacy value.
        legacy.edit().putString("legacy_text", "new").commit();
        assertEquals("old", newStore().getString("legacy_text", null));
    }
}
