/*
 * Clears the map view's foreground once the map has gone idle three times with a fully loaded
 * style, then unregisters itself from idle callbacks.
 */
package unnamed;

import org.maplibre.android.maps.MapView;

public final class ForegroundRemover implements MapIdleListener {
   public final MapView mapView;
   /**
    * Counts only idle callbacks where the map and a fully loaded style both exist.
    */
   public int count = 0;

   public ForegroundRemover(MapView mapView) {
      this.mapView = mapView;
      mapView.changeReceiver.didBecomeIdleListeners.add(this);
   }

   @Override
   public final void onMapIdle() {
      if (mapView.readyMap != null && mapView.readyMap.getStyle() != null && mapView.readyMap.getStyle().isFullyLoaded()) {
         this.count += 1;
         // the foreground is removed on the third callback with a loaded style
         if (this.count == 3) {
            mapView.setForeground(null);
            mapView.changeReceiver.didBecomeIdleListeners.remove(this);
         }
      }
   }
}
