/*
 * Runs the map screen. onViewCreated wires the buttons, layer menu and areas sheet, then asks for
 * the map asynchronously; a first callback stores the ready map and a second runs the initializer.
 * Loading goes through reload, which does nothing until the map and a fully loaded style exist;
 * onStyleLoaded adds the sources and calls it again. The fields map, layer, eventsLayer and
 * layerJob are shared by these steps. onDestroyView saves the camera and layer into mapState and
 * drops every view-bound reference.
 */
package org.btcmap.map;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import kotlinx.coroutines.Job;

import org.btcmap.beta.R;
import org.btcmap.place.PlaceFragment;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;

import unnamed.*;

/** The map screen: places or events in view, zoom, locate and add-here controls, the areas sheet and the sync button. */
public class MapFragment extends HostFragment implements MapHolder {
    /**
     * Null from onDestroyView until the next onViewCreated; the back stack listener checks it
     * before touching views.
     */
    public MapFragmentBinding binding;
    /**
     * Set by the first getMapAsync callback and cleared in onDestroyView; reload, showPlace and
     * getLocation read it.
     */
    public MapLibreMap map;
    /**
     * Picks what reload loads; it outlives the view and is saved into mapState by name.
     */
    public MapLayer layer = MapLayer.MERCHANTS;
    public MapAreasController mapAreasController;
    public AreasAdapter areasAdapter;
    public MapControllerConfig mapControllerConfig;
    /**
     * Starts true; onDestroyView sets it false.
     */
    public boolean restoreBounds = true;
    /**
     * Camera centre, zoom and layer saved by onDestroyView under the keys lat, lon, zoom and
     * layer, the same keys applyMapState reads.
     */
    public Bundle mapState;
    public Container bottomSheetContainer;
    /**
     * Non-null only while the events layer is shown; it is detached before being replaced and when
     * the view goes.
     */
    public AbstractFeatureLayer eventsLayer;
    /** The boosted, badge and badge text colours the style's markers were last drawn in. */
    public List<Integer> markerColors;
    /**
     * The load launched by the last reload; it is cancelled before the next one starts.
     */
    private Job layerJob;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding = new MapFragmentBinding(view);
        new ForegroundRemover(binding.map);
        // The byte picks the action of the shared listener: 1 zooms in, 2 zooms out, 0 is the
        // action button.
        binding.zoomIn.setOnClickListener(new MapButtonClickListener(this, (byte) 1));
        binding.zoomOut.setOnClickListener(new MapButtonClickListener(this, (byte) 2));
        binding.actionButton.setOnClickListener(new MapButtonClickListener(this, (byte) 0));
        binding.locate.setOnClickListener(v -> ColorStateUtils.launch(viewScope(), null, new FragmentTask(this, (byte) 10), 3));
        binding.toolbar.inflateMenu(R.menu.map);
        // Checks the item of the current layer, which may already be events when the view is
        // rebuilt.
        binding.toolbar.getMenu().findItem(layer == MapLayer.EVENTS ? R.id.layer_events : R.id.layer_places).setChecked(true);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItem);
        areasAdapter = new AreasAdapter(this);
        binding.areasList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.areasList.setAdapter(areasAdapter);
        BottomSheetBehavior sheet = BottomSheetBehavior.from(binding.areasSheet);
        sheet.setHideable(true);
        bottomSheetContainer = new Container(sheet);
        mapAreasController = new MapAreasController(new Repository(MapUtils.database(this)),
                AreaRowMapper.createScope(viewScope().getCoroutineContext()));
        binding.map.getMapAsync(ready -> map = ready);
        binding.map.getMapAsync(new MapReadyInitializer(this, (byte) 0));
        ColorStateUtils.launch(viewScope(), null, new ResourceLoadCoroutine(this, null, (byte) 3), 3);
        ColorStateUtils.launch(viewScope(), null, new MapFragmentSuspendTask(this, (byte) 2), 3);
        tintButtons();
        // Back on the map (nothing left on the back stack), the filter and colours picked meanwhile show.
        getFragmentManagerHost().addBackStackListener(() -> {
            // The binding is null when the back stack changes while the view is gone.
            if (binding != null && getFragmentManagerHost().getBackStackEntryCount() == 0) {
                tintButtons();
                reload();
            }
        });
    }

    /** Gives the zoom, locate and action buttons the colours picked in Settings; unpicked ones keep their defaults. */
    private void tintButtons() {
        // Unpicked, the background is the theme's colorPrimary resolved from the map view.
        ColorStateList background = color("buttonBackgroundColor",
                ColorStateList.valueOf(ColorAttributes.resolveColor(binding.map, R.attr.colorPrimary)));
        for (MaterialButton button : new MaterialButton[]{binding.zoomIn, binding.zoomOut, binding.locate}) {
            button.setBackgroundTintList(background);
            button.setTextColor(color("buttonIconColor", button.getTextColors()));
            // Unpicked, the stroke colour is null.
            button.setStrokeColor(color("buttonBorderColor", null));
            // Two density-independent pixels in pixels: at density 3 the width is 6 px, and
            // Math.round turns density 1.5 into 3 px.
            button.setStrokeWidth(Math.round(2 * getResources().getDisplayMetrics().density));
        }
        binding.actionButton.setBackgroundTintList(background);
        binding.actionButton.setImageTintList(color("buttonIconColor", binding.actionButton.getImageTintList()));
    }

    private static ColorStateList color(String key, ColorStateList unpicked) {
        AuthPreferenceStore prefs = MapUtils.getPreferences();
        // A colour counts as picked when getString finds the key; the colour value itself is then
        // read with getInt.
        return prefs.getString(key, null) == null ? unpicked : ColorStateList.valueOf(prefs.getInt(0, key));
    }

    /** Sets up the style's sources, the event cluster layer and the event marker, then loads the layer. */
    public void onStyleLoaded(Style style) {
        // The ids "places" and "events" are the ones reload later looks up and empties.
        style.addSource(new GeoJsonSource("places"));
        GeoJsonSource events = new GeoJsonSource("events");
        style.addSource(events);
        // Events are drawn through a cluster layer built over the events source.
        style.addLayer((Layer) new ClusterLayerMigration(events, 0xFFF7931A, (byte) 1).call());
        MarkerIconUtils.INSTANCE.addEventMarkerIcon(requireContext(), style);
        // The style has loaded by now, so this reload passes its guard.
        reload();
    }

    /** Loads the current layer's features in view (once the style has loaded). */
    public void reload() {
        // Early calls do nothing; onStyleLoaded calls reload again once the style is ready.
        if (map == null || map.getStyle() == null || !map.getStyle().isFullyLoaded()) return;
        // Stops the previous load and drops the previous events layer so only one layer's load
        // runs.
        if (layerJob != null) layerJob.cancel(null);
        if (eventsLayer != null) eventsLayer.detach();
        eventsLayer = null;
        boolean events = layer == MapLayer.EVENTS;
        // The source of the layer not shown gets the GeoJSON of a newly made source that was given
        // no data, so only the picked layer's features remain.
        map.getStyle().getSource(events ? "places" : "events").setGeoJson(new GeoJsonSource("").getGeoJson());
        if (events) eventsLayer = new EventsLayer(map);
        // Task kind 8 loads events and 9 loads places; the job is kept for the next reload to
        // cancel.
        layerJob = ColorStateUtils.launch(viewScope(), null, new FragmentTask(this, (byte) (events ? 8 : 9)), 3);
    }

    /** Moves the camera to a saved state (centre, zoom, layer) if there is one, then loads the layer. */
    public void applyMapState(Bundle state) {
        if (state != null) {
            // Reads the keys onDestroyView writes; a missing double key reads as 0.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(state.getDouble("lat"), state.getDouble("lon")),
                    state.getDouble("zoom")));
            // valueOf throws if the layer name is missing or unknown; onDestroyView writes
            // layer.name().
            layer = MapLayer.valueOf(state.getString("layer"));
        }
        reload();
    }

    /** Centres the map on the place and opens its screen. */
    public void showPlace(PlaceRow place) {
        // Zooms in to at least 16 but never zooms out: at zoom 18 the camera stays at 18, at 12 it
        // goes to 16.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place.lat, place.lon),
                Math.max(16, map.getCameraPosition().zoom)));
        PlaceFragment.open(this, place.id, place.name);
    }

    /** The camera centre. */
    public LatLng getLocation() {
        return map.getCameraPosition().target;
    }

    public HostActivity requireHost() {
        return requireActivity();
    }

    @Override
    public MapView getMapView() {
        return binding.map;
    }

    private boolean onMenuItem(MenuItem item) {
        int id = item.getItemId();
        // The places and events items switch the layer; every other item falls through to the
        // actions below.
        MapLayer picked = id == R.id.layer_places ? MapLayer.MERCHANTS : id == R.id.layer_events ? MapLayer.EVENTS : null;
        if (picked != null) {
            item.setChecked(true);
            layer = picked;
            reload();
        } else if (id == R.id.add_place) {
            // The add-here action waits for the map through a second initializer kind.
            binding.map.getMapAsync(new MapReadyInitializer(this, (byte) 1));
        } else if (id == R.id.search) {
            SearchFragment.open(this, getLocation().getLatitude(), getLocation().getLongitude());
        } else if (id == R.id.feed) {
            MapUtils.openScreen(this, FeedFragment.class, null);
        } else if (id == R.id.settings) {
            MapUtils.openScreen(this, SettingsFragment.class, null);
        } else {
            // Unknown items go to the shared menu handler, and its answer is returned as it is.
            return new MenuClickHandler(this, (byte) 5).onMenuItemClick(item);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // The state is saved only when the map was ready; otherwise mapState keeps its earlier
        // value.
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            mapState = new Bundle();
            mapState.putDouble("lat", camera.target.getLatitude());
            mapState.putDouble("lon", camera.target.getLongitude());
            mapState.putDouble("zoom", camera.zoom);
            mapState.putString("layer", layer.name());
        }
        restoreBounds = false;
        if (eventsLayer != null) eventsLayer.detach();
        eventsLayer = null;
        // The view-bound references are dropped so the destroyed view is not held; onViewCreated
        // rebuilds them.
        binding = null;
        map = null;
        mapControllerConfig = null;
    }
}
