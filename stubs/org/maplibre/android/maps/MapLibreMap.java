// Stand-in for MapLibre's MapLibreMap: a plain Web Mercator map that keeps camera, style and listeners and calls them.
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

public class MapLibreMap {
    private static final double TILE = 512;

    private final Projection projection = new Projection();
    public final CameraListeners cameraListeners = new CameraListeners();
    public final Host host;
    private final LocationComponent locationComponent = new LocationComponent();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 1);
    private Style style;
    private boolean renderPending;
    private boolean cameraChanged;

    MapLibreMap(MapView view) {
        this.host = new Host(view);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    /** The camera-change dispatcher: holds the camera-idle listeners. */
    public static final class CameraListeners {
        public final CopyOnWriteArrayList<OnCameraIdleListener> idleListeners = new CopyOnWriteArrayList<>();
    }

    /** The map's host: the view the map draws in. */
    public static final class Host {
        public final MapView view;

        Host(MapView view) { this.view = view; }
    }

    public static final class VisibleRegion {
        public final LatLngBounds latLngBounds;

        VisibleRegion(LatLngBounds bounds) { this.latLngBounds = bounds; }
    }

    /** Location component: its last location can be read once a location update has activated it. */
    public static final class LocationComponent {
        private Location lastLocation;
        private boolean activated;

        private void checkActivationState() {
            if (!activated) throw new IllegalStateException("LocationComponent has not been activated");
        }

        public Location getLastKnownLocation() {
            checkActivationState();
            return lastLocation;
        }

        /**
         * Here a forced update activates the component, whereas MapLibre's LocationComponent must
         * be activated first and throws IllegalStateException otherwise.
         */
        public void forceLocationUpdate(Location location) {
            activated = true;
            lastLocation = location;
        }
    }

    /** The map's projection: the visible region and screen points as coordinates. */
    public final class Projection {
        public VisibleRegion getVisibleRegion() {
            double world = TILE * Math.pow(2, camera.zoom);
            double cx = x(camera.target.getLongitude()) * world;
            double cy = y(camera.target.getLatitude()) * world;
            double hw = widthDp() / 2, hh = heightDp() / 2;
            return new VisibleRegion(LatLngBounds.from(lat((cy - hh) / world), lon((cx + hw) / world),
                lat((cy + hh) / world), lon((cx - hw) / world)));
        }

        public LatLng fromScreenLocation(PointF point) {
            double world = TILE * Math.pow(2, camera.zoom);
            float density = host.view.getResources().getDisplayMetrics().density;
            double px = x(camera.target.getLongitude()) * world + point.x / density - widthDp() / 2;
            double py = y(camera.target.getLatitude()) * world + point.y / density - heightDp() / 2;
            return new LatLng(lat(py / world), lon(px / world));
        }
    }

    public Projection getProjection() { return projection; }

    public LocationComponent getLocationComponent() { return locationComponent; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        camera = update.getCameraPosition(this);
        cameraChanged = true;
        triggerRepaint();
    }

    /**
     * The camera jumps at once to the target here, whereas MapLibre eases it there over time.
     */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds) {
        double west = x(bounds.longitudeWest), east = x(bounds.longitudeEast);
        double north = y(bounds.latitudeNorth), south = y(bounds.latitudeSouth);
        double zoom = Math.min(Math.log(widthDp() / (Math.max(east - west, 1e-9) * TILE)),
            Math.log(heightDp() / (Math.max(south - north, 1e-9) * TILE))) / Math.log(2);
        return new CameraPosition(new LatLng(lat((north + south) / 2), lon((west + east) / 2)),
            Math.max(0, Math.min(22, zoom)));
    }

    public Style getStyle() { return style; }

    /**
     * Nothing is fetched from the uri here: the style only counts as fully loaded on the next
     * main-loop pass, and a newer setStyle call made before then drops this callback.
     */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        Style loading = new Style(this, uri);
        style = loading;
        handler.post(() -> {
            if (style != loading) return;
            loading.fullyLoaded = true;
            if (callback != null) callback.onStyleLoaded(loading);
            triggerRepaint();
        });
    }

    /** Schedules one render pass: camera-idle listeners after a camera move, then the view's idle listeners. */
    public void triggerRepaint() {
        if (renderPending) return;
        renderPending = true;
        handler.post(() -> {
            renderPending = false;
            host.view.invalidate();
            if (cameraChanged) {
                cameraChanged = false;
                for (OnCameraIdleListener listener : cameraListeners.idleListeners) listener.onCameraIdle();
            }
            if (style != null && style.isFullyLoaded()) {
                for (MapView.OnDidBecomeIdleListener listener : host.view.changeReceiver.didBecomeIdleListeners) listener.onDidBecomeIdle();
            }
        });
    }

    private double widthDp() {
        MapView view = host.view;
        int px = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        return px / view.getResources().getDisplayMetrics().density;
    }

    private double heightDp() {
        MapView view = host.view;
        int px = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        return px / view.getResources().getDisplayMetrics().density;
    }

    private static double x(double lon) { return (lon + 180) / 360; }

    private static double y(double lat) {
        double rad = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat)));
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }

    private static double lon(double x) { return x * 360 - 180; }

    private static double lat(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))); }
}
