// Stand-in for MapLibre's MapView: a view with a plain background that hands out its map and turns taps into map clicks.
package org.maplibre.android.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.geometry.LatLng;

public class MapView extends FrameLayout {
    public final ChangeReceiver changeReceiver = new ChangeReceiver();
    public final Gestures gestures = new Gestures();
    public MapLibreMap readyMap;

    private final MapLibreMap map;
    private float downX;
    private float downY;

    public interface OnDidBecomeIdleListener {
        void onDidBecomeIdle();
    }

    /** Map-change receiver: holds the did-become-idle listeners. */
    public static final class ChangeReceiver {
        public final CopyOnWriteArrayList<OnDidBecomeIdleListener> didBecomeIdleListeners = new CopyOnWriteArrayList<>();
    }

    /** Gesture detector: holds the map-click listeners. */
    public static final class Gestures {
        public final CopyOnWriteArrayList<MapLibreMap.OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    }

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This flat fill is all the view shows, whereas MapLibre's MapView renders the style's
        // tiles.
        setBackgroundColor(0xFFEDEAE2);
        map = new MapLibreMap(this);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            readyMap = map;
            callback.onMapReady(map);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
            && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            LatLng point = map.getProjection().fromScreenLocation(new PointF(event.getX(), event.getY()));
            for (MapLibreMap.OnMapClickListener listener : gestures.mapClickListeners) {
                if (listener.onMapClick(point)) break;
            }
        }
        return true;
    }
}
