/*
 * Shows one event's name, dates, website link and area link. A bundle made by args already holds
 * the whole event, so it is shown at once. A bundle with only an id makes onViewCreated load the
 * event row on the IO dispatcher and show it when it arrives. Both paths end in show.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import kotlinx.coroutines.Dispatchers;

import org.btcmap.beta.R;

/** An event's screen: name, dates, website and area, from its arguments or (only id given) from the database. */
public final class EventFragment extends HostFragment {
    /**
     * Packs an event into arguments. starts_at is always written, and onViewCreated uses it to
     * choose the path that needs no database. Ids and times are stored as text, and area_id and
     * ends_at are left out when they are null.
     */
    public static Bundle args(EventRow event) {
        Bundle args = new Bundle();
        args.putLong("id", event.id);
        if (event.areaId != null) args.putString("area_id", event.areaId.toString());
        args.putDouble("lat", event.lat);
        args.putDouble("lon", event.lon);
        args.putString("name", event.name);
        args.putString("website", event.website);
        args.putString("starts_at", event.startsAt.toString());
        if (event.endsAt != null) args.putString("ends_at", event.endsAt.toString());
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bundles from args always have starts_at, and the call result is cast to MapEvent. A
        // bundle holding only an id takes the database path.
        if (requireArgs().containsKey("starts_at")) {
            MapEvent event = (MapEvent) new DispatchTask(this, (byte) 7).call();
            show(event.name, event.startsAt, event.endsAt, event.website == null ? null : event.website.toString(), event.areaId);
        } else {
            RecordCoroutine load = new RecordCoroutine(new MapControllerFactory(MapUtils.database(this)),
                    requireArgs().getLong("id"), null, (byte) 0);
            // The load runs on Dispatchers.IO in viewScope(). The callback casts its result to
            // EventRow and returns Unit, as a Kotlin function must.
            MapTasksKt.runThen(viewScope(), Dispatchers.getIO(), load, row -> {
                EventRow event = (EventRow) row;
                show(event.name, event.startsAt, event.endsAt, event.website, event.areaId);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    private void show(String name, ZonedDateTime startsAt, ZonedDateTime endsAt, String website, Long areaId) {
        View root = requireView();
        ((Toolbar) root.findViewById(R.id.toolbar)).setTitle(name);
        // Uses the MEDIUM localized format. With no end time the dates line uses event_starts with
        // the start alone; otherwise it uses event_dates with both times.
        DateTimeFormatter format = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM);
        ((TextView) root.findViewById(R.id.dates)).setText(endsAt == null
                ? getString(R.string.event_starts, format.format(startsAt))
                : getString(R.string.event_dates, format.format(startsAt), format.format(endsAt)));
        TextView site = root.findViewById(R.id.website);
        site.setText(website);
        // A null website hides the link. The click listener is still set, but a gone view takes no
        // taps.
        site.setVisibility(website == null ? View.GONE : View.VISIBLE);
        site.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website))));
        TextView area = root.findViewById(R.id.area);
        // The area row is read from placeDao on the thread that show runs on. An id with no
        // matching row hides the area link, just as a null id does.
        AreaRow row = areaId == null ? null : MapUtils.database(this).placeDao.getAreaById(areaId);
        area.setVisibility(row == null ? View.GONE : View.VISIBLE);
        if (row != null) {
            area.setText(row.name);
            area.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putLong("area_id", row.id);
                MapUtils.openScreen(this, AreaFragment.class, args);
            });
        }
    }
}
