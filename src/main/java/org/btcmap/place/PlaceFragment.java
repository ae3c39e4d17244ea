/*
 * Shows a place's screen. open puts the id and name into the arguments; onViewCreated reads them,
 * sets up the toolbar and buttons, then has the ActionDispatcher load the place row off the main
 * thread. show fills the details and asks, through a second dispatch, whether the place is saved,
 * which showSaved reflects in the save menu item. executeAction runs the save that waited for
 * sign-in.
 */
package org.btcmap.place;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import org.btcmap.beta.R;

import unnamed.ActionDispatcher;
import unnamed.AppCoroutine;
import unnamed.ArrowDrawable;
import unnamed.AuthHost;
import unnamed.BaseFragment;
import unnamed.CommentsFragment;
import unnamed.CoroutineLauncher;
import unnamed.DispatchTask;
import unnamed.LifecycleScopes;
import unnamed.MapControllerFactory;
import unnamed.MapUtils;
import unnamed.MenuClickHandler;
import unnamed.PlaceCoroutineBlock;
import unnamed.PlaceKey;
import unnamed.PlaceRow;
import unnamed.PlaceUtils;
import unnamed.PlanFragment;
import unnamed.RecordCoroutine;

/**
 * A place's details (args: place_id, optional place_name): name, address, opening hours, phone and
 * website. Its menu gives directions, share, view on the web, save (signed out: after sign-in, in
 * executeAction) and report; buttons open the place's comments and the boost screen.
 */
public final class PlaceFragment extends AuthHost {
    /**
     * Read from the arguments in onViewCreated; the comments and boost buttons pass it on.
     */
    public long placeId;
    /**
     * Starts as the name from the arguments and becomes the display name once the place loads.
     */
    public String placeName;
    public Toolbar toolbar;
    public ActionDispatcher dispatcher;

    public static void open(BaseFragment from, long placeId, String placeName) {
        Bundle args = MapUtils.placeArgs(placeId);
        // The toolbar shows this name before the place has loaded.
        args.putString("place_name", placeName);
        MapUtils.openScreen(from, PlaceFragment.class, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.place_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        placeId = ((PlaceKey) new DispatchTask(this, (byte) 5).call()).placeId;
        placeName = requireArgs().getString("place_name");
        toolbar = view.findViewById(R.id.toolbar);
        // The title is null when the screen was opened without a name.
        toolbar.setTitle(placeName);
        toolbar.setNavigationIcon(new ArrowDrawable());
        toolbar.setNavigationOnClickListener(v -> hostManager().popBackStack());
        toolbar.inflateMenu(R.menu.place);
        toolbar.setOnMenuItemClickListener(new MenuClickHandler(this, (byte) 6));
        view.findViewById(R.id.comments).setOnClickListener(v -> CommentsFragment.open(this, placeId));
        view.findViewById(R.id.boost).setOnClickListener(v -> PlanFragment.open(this, placeId));
        dispatcher = new ActionDispatcher(this);
        // Errors are not looked at: on failure the result is null, so show displays place not
        // found.
        dispatcher.run(new RecordCoroutine(new MapControllerFactory(MapUtils.database(this)), placeId, null, (byte) 1),
                (result, error) -> show((PlaceRow) result));
    }

    public void show(PlaceRow place) {
        TextView details = requireView().findViewById(R.id.details);
        if (place == null) {
            details.setText(R.string.place_not_found);
            return;
        }
        placeName = PlaceUtils.displayName(place);
        toolbar.setTitle(placeName);
        StringBuilder text = new StringBuilder();
        // Only non-null fields are shown, one per line; a place with just an address and a phone
        // shows two lines.
        for (String line : new String[]{place.address, place.openingHours, place.phone, place.website}) {
            if (line != null) {
                text.append(line).append('\n');
            }
        }
        // trim removes the last newline; when every field is null the details are empty.
        details.setText(text.toString().trim());
        // Asked only after the place loads; a null result or an error counts as not saved.
        dispatcher.run(new AppCoroutine(this, place, null, (byte) 5), (saved, error) -> showSaved(Boolean.TRUE.equals(saved)));
    }

    /** Runs the save ("toggle-saved") that waited for sign-in. */
    @Override
    public void executeAction(String action, Bundle extras) {
        if ("toggle-saved".equals(action)) {
            // Uses the view lifecycle's scope, so it throws when called while there is no view.
            CoroutineLauncher.launch(LifecycleScopes.scopeOf(getViewLifecycleOwner()), null,
                    new PlaceCoroutineBlock(this, extras.getLong("auth-place-id"), extras.getString("auth-place-name"), null, (byte) 1), 3);
        }
    }

    public void showSaved(boolean saved) {
        // Needs the toolbar set in onViewCreated.
        toolbar.getMenu().findItem(R.id.save).setChecked(saved);
    }
}
