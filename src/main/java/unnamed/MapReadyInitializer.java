/*
 * Runs one of three setup steps when the map is ready, chosen by the mode code given at
 * construction. Mode 0 wires camera, click and gesture listeners into a controller configuration
 * stored on the fragment. Mode 1 opens a location fragment at the camera target. Any other mode
 * restores saved camera bounds when asked, then reapplies the fragment's map state.
 */
package unnamed;

import android.os.Bundle;

import org.btcmap.map.MapFragment;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;

public final class MapReadyInitializer implements MapInitCallback {
   public final byte mode;
   public final MapFragment fragment;

   public MapReadyInitializer(MapFragment fragment, byte mode) { this.mode = mode; this.fragment = fragment; }

   @Override
   public final void onMapReady(MapLibreMap map) {
      int mode = this.mode;
      MapFragment fragment = this.fragment;

      switch (mode) {
         case 0:
            MapLifecycleObserver observer = new MapLifecycleObserver(fragment, map);
            map.cameraListeners.idleListeners.add(observer);

            MapControllerConfig config = new MapControllerConfig(
               map,
               MapUtils.createSettings(fragment),
               new MapCameraListener(fragment),
               new MapClickListener(fragment, (byte) 2),
               new DispatchTask(fragment, (byte) 13)
            );

            MapGestureHandler gestureHandler = config.gestureHandler;
            // The gesture handler comes from the finished configuration, so map clicks reach the
            // handler inside the object the fragment keeps.
            map.host.view.gestures.mapClickListeners.add(gestureHandler);
            fragment.mapControllerConfig = config;
            return;
         case 1:
            LatLng target = map.getCameraPosition().target;
            // With no camera target there is nothing to place, so no fragment is added.
            if (target != null) {
               FragmentManagerHost manager = fragment.getFragmentManagerHost();

               MapFragmentTransaction transaction = new MapFragmentTransaction(manager);
               transaction.allowStateLoss = true;

               Bundle args = new Bundle();
               args.putDouble("lat", target.getLatitude());
               args.putDouble("lon", target.getLongitude());

               // The new fragment gets the camera target's coordinates under the keys lat and lon.
               transaction.add(MapLocationFragment.class, args);
               transaction.commit();
               transaction.executePendingTransactions();
            }
            return;
         default:
            // Nothing runs until the fragment has a binding, so a call before then is ignored.
            if (fragment.binding != null) {
               if (fragment.restoreBounds) {
                  AuthPreferenceStore prefStore = MapUtils.getPreferences();

                  // Bounds come from four stored floats, each read with a literal default, in the
                  // north, east, south, west order LatLngBounds.from takes.
                  LatLngBounds bounds = LatLngBounds.from(
                     prefStore.getFloat("latNorth", 12.156667f),
                     prefStore.getFloat("lonEast", -68.86333f),
                     prefStore.getFloat("latSouth", 12.076667f),
                     prefStore.getFloat("lonWest", -68.94333f)
                  );

                  CameraBoundsUpdate update = new CameraBoundsUpdate(bounds);
                  map.moveCamera(update);
               }

               fragment.applyMapState(fragment.mapState);
            }
      }
   }
}
