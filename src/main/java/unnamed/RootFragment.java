package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

import org.btcmap.App;

/**
 * A feed page: rows of what changed within the saved interval (activity_interval_days, default
 * 180), limited to the selected areas where the page has areas. Its view is made by FeedFragment's
 * pager through createPage().
 */
public abstract class RootFragment extends FilterPanel {
    /** The host activity while the page is created, else null. */
    public Object host;
    public final boolean hasAreas;
    public volatile List<Area> areas = Collections.emptyList();
    public final Set<String> selectedAreaIds = selectedTags;
    public LinearLayout list;

    protected RootFragment(boolean hasAreas) {
        this.hasAreas = hasAreas;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        host = getActivity();
    }

    @Override
    public void onDestroy() {
        host = null;
    }

    public View createPage(Context context) {
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        applyFilters();
        return scroll;
    }

    @Override
    public void applyFilters() {
        String since = Instant.now().minus(MapUtils.prefs().getInt(180, "activity_interval_days"), ChronoUnit.DAYS).toString();
        Set<String> selected = new HashSet<>(selectedAreaIds);
        ColorStateUtils.launch(lifecycleScope(), Dispatchers.getIO(), (scope, continuation) -> {
            List<String[]> rows = load(App.instance.getDatabase(), since, selected);
            list.post(() -> show(rows));
            return Unit.INSTANCE;
        }, 3);
    }

    /** The page's rows changed since the instant in the selected areas: a title and an ISO date each, newest first. */
    protected abstract List<String[]> load(DatabaseHolder database, String since, Set<String> selected);

    private void show(List<String[]> rows) {
        list.removeAllViews();
        for (String[] row : rows) {
            TextView text = ViewUtils.row(list, null);
            text.setText(row[0] + "\n" + row[1].substring(0, Math.min(10, row[1].length())));
        }
    }

    /** Runs a query whose first columns are a title and a date. */
    protected static List<String[]> query(SqlDatabase database, String sql, String since) {
        List<String[]> rows = new ArrayList<>();
        try (SqliteStatement statement = database.prepare(sql)) {
            statement.bindText(1, since);
            while (statement.step()) {
                rows.add(new String[]{statement.getString(0), statement.getString(1)});
            }
        }
        return rows;
    }
}
