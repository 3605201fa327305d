// Stand-in for the Google Maps add-on's MapView. It fetches and draws no tiles: it keeps a centre
// and a zoom level, projects points with plain Web Mercator maths (256 px tiles), draws its
// overlays over a flat background (dark in satellite mode), shows ZoomControls when the built-in
// zoom controls are on, and hands touches to its overlays.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	static final int MAX_ZOOM = 21;

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private boolean satellite;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	public void setBuiltInZoomControls(boolean on) {
		if (on) {
			ZoomControls zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(v -> controller.setZoom(zoom + 1));
			zoomControls.setOnZoomOutClickListener(v -> controller.setZoom(zoom - 1));
			addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		}
	}

	public Projection getProjection() {
		return (in, out) -> {
			out.x = (int) Math.round(worldX(in) - worldX(center) + getWidth() / 2.0);
			out.y = (int) Math.round(worldY(in) - worldY(center) + getHeight() / 2.0);
			return out;
		};
	}

	double worldSize() {
		return 256.0 * (1 << zoom);
	}

	double worldX(GeoPoint g) {
		return (g.getLongitudeE6() / 1E6 + 180) / 360 * worldSize();
	}

	double worldY(GeoPoint g) {
		double sin = Math.sin(Math.toRadians(g.getLatitudeE6() / 1E6));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
	}

	GeoPoint fromWorld(double x, double y) {
		double lng = x / worldSize() * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize()))));
		return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(satellite ? Color.rgb(40, 60, 40) : Color.rgb(235, 230, 215));
		long when = SystemClock.uptimeMillis();
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false, when);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
