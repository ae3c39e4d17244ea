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

    public final Transform c = new Transform();
    public final Transform d = c;
    public final CameraListeners e = new CameraListeners();
    public final Host f;
    public final LocationComponent i = new LocationComponent();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 1);
    private Style style;
    private boolean renderPending;
    private boolean cameraChanged;

    MapLibreMap(MapView view) {
        this.f = new Host(view);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    /** The camera-change dispatcher: {@code g} holds the camera-idle listeners. */
    public static final class CameraListeners {
        public final CopyOnWriteArrayList<OnCameraIdleListener> g = new CopyOnWriteArrayList<>();
    }

    /** The native-map holder: {@code d} is the view the map draws in. */
    public static final class Host {
        public final MapView d;

        Host(MapView view) { this.d = view; }
    }

    public static final class VisibleRegion {
        public final LatLngBounds h;

        VisibleRegion(LatLngBounds bounds) { this.h = bounds; }
    }

    /** Location component: {@code a()} fails until activated, {@code l} is the last location. */
    public static final class LocationComponent {
        public Location l;
        private boolean activated;

        public void a() {
            if (!activated) throw new IllegalStateException("LocationComponent has not been activated");
        }

        public void forceLocationUpdate(Location location) {
            activated = true;
            l = location;
        }
    }

    /** Camera transform and projection: {@code d()} is the camera, {@code e()} the visible region. */
    public final class Transform {
        public CameraPosition d() { return camera; }

        public VisibleRegion e() {
            double world = TILE * Math.pow(2, camera.zoom);
            double cx = x(camera.target.longitude) * world;
            double cy = y(camera.target.latitude) * world;
            double hw = widthDp() / 2, hh = heightDp() / 2;
            return new VisibleRegion(LatLngBounds.from(lat((cy - hh) / world), lon((cx + hw) / world),
                lat((cy + hh) / world), lon((cx - hw) / world)));
        }

        public LatLng fromScreenLocation(PointF point) {
            double world = TILE * Math.pow(2, camera.zoom);
            float density = f.d.getResources().getDisplayMetrics().density;
            double px = x(camera.target.longitude) * world + point.x / density - widthDp() / 2;
            double py = y(camera.target.latitude) * world + point.y / density - heightDp() / 2;
            return new LatLng(lat(py / world), lon(px / world));
        }
    }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        camera = update.getCameraPosition(this);
        cameraChanged = true;
        triggerRepaint();
    }

    public void g(CameraUpdate update) { moveCamera(update); }

    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void a(CameraUpdate update) { animateCamera(update); }

    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds) {
        double west = x(bounds.longitudeWest), east = x(bounds.longitudeEast);
        double north = y(bounds.latitudeNorth), south = y(bounds.latitudeSouth);
        double zoom = Math.min(Math.log(widthDp() / (Math.max(east - west, 1e-9) * TILE)),
            Math.log(heightDp() / (Math.max(south - north, 1e-9) * TILE))) / Math.log(2);
        return new CameraPosition(new LatLng(lat((north + south) / 2), lon((west + east) / 2)),
            Math.max(0, Math.min(22, zoom)));
    }

    public Style e() { return style; }

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        Style loading = new Style(this, uri);
        style = loading;
        handler.post(() -> {
            if (style != loading) return;
            loading.f = true;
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
            f.d.invalidate();
            if (cameraChanged) {
                cameraChanged = false;
                for (OnCameraIdleListener listener : e.g) listener.onCameraIdle();
            }
            if (style != null && style.f) {
                for (MapView.OnDidBecomeIdleListener listener : f.d.d.i) listener.onDidBecomeIdle();
            }
        });
    }

    private double widthDp() {
        MapView view = f.d;
        int px = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        return px / view.getResources().getDisplayMetrics().density;
    }

    private double heightDp() {
        MapView view = f.d;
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
