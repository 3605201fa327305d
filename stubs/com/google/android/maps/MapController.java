// Stand-in for the Google Maps add-on's MapController: moves the centre and zoom of its MapView.
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = Math.max(1, Math.min(MapView.MAX_ZOOM, zoomLevel));
		mapView.invalidate();
		return mapView.zoom;
	}

	/** Zooms in one level, keeping the place under pixel (x, y) where it is on the screen. */
	public boolean zoomInFixing(int x, int y) {
		if (mapView.zoom >= MapView.MAX_ZOOM) {
			return false;
		}
		double dx = x - mapView.getWidth() / 2.0;
		double dy = y - mapView.getHeight() / 2.0;
		// World pixels double with each level, so the new centre is twice the old one plus the
		// touch's offset from the middle.
		double cx = 2 * mapView.worldX(mapView.center) + dx;
		double cy = 2 * mapView.worldY(mapView.center) + dy;
		mapView.zoom++;
		mapView.center = mapView.fromWorld(cx, cy);
		mapView.invalidate();
		return true;
	}
}
