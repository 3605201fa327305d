/*
 * Drives the map tab through its buttons, GPS events, touches, menu and public methods. The checks
 * look at the overlay list, the visible views and toasts, and at where the map now puts known
 * places: if a place projects to middle(map), the map is centred on it. Every test begins with
 * start(), so the map has the tab host as its parent.
 */
package eldalor.gpspointrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomControls;

import com.google.android.maps.MapView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapaActivityTest extends AppTest {

	@Test
	public void mapOpensAskingForGpsWithThePointButtonsHidden() {
		MapaActivity map = start();

		// The first GPS listener registered is the map's own listener.
		assertTrue(shadowOf(gps(map)).getLocationUpdateListeners(LocationManager.GPS_PROVIDER)
				.get(0) instanceof MapaActivity.MyLocationListener);
		MapView mapView = map.findViewById(R.id.mapview);
		assertTrue(mapView.getChildAt(0) instanceof ZoomControls);
		assertTrue(map.listOfOverlays.get(0) instanceof MapaActivity.MapaOverlay);
		assertEquals(View.VISIBLE, map.findViewById(R.id.mylocation).getVisibility());
		assertEquals(View.VISIBLE, map.findViewById(R.id.add).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.mypoint).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.follow).getVisibility());

		// Destroying the tab activities must also remove the map's GPS listener.
		main.getLocalActivityManager().dispatchDestroy(true);
		assertTrue(shadowOf(gps(map)).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void gpsOffAsksToTurnItOnOrEndsTheApp() {
		// Location is off before the map starts, so its start-up shows the dialog.
		shadowOf(gps(app())).setLocationEnabled(false);
		start();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app().getString(R.string.message_enable_gps), shadowOf(alert).getMessage());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(app()).getNextStartedActivity().getAction());

		// A second launch shows the dialog again, because location is still off; this time it is
		// refused.
		start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void gpsTurnedOnAgainToasts() {
		MapaActivity map = start();
		// Turning the provider off and then on fires the enabled callback that makes the toast.
		shadowOf(gps(map)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(gps(map)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		idle();
		assertEquals(app().getString(R.string.toast_gps_enabled), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myLocationCentresOnTheLastFixWithAMarker() {
		MapaActivity map = start();
		fix(map, 40.4, -3.7, 650);
		click(map, R.id.mylocation);

		assertEquals(middle(map), pixel(map, 40.4, -3.7));
		assertTrue(map.listOfOverlays.get(1) instanceof MapaActivity.MyLocationOverlay);
	}

	@Test
	public void withoutAFixLocatingAndAddingSayNoGps() {
		MapaActivity map = start();
		String noGps = app().getString(R.string.toast_no_gps);

		click(map, R.id.mylocation);
		assertEquals(noGps, ShadowToast.getTextOfLatestToast());
		// With no fix, no overlay is added beyond the first one.
		assertEquals(1, map.listOfOverlays.size());

		click(map, R.id.add);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(noGps, ShadowToast.getTextOfLatestToast());
		// The add button did not move to the Puntos tab, because it had no fix to save.
		assertEquals("mapa", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void aPointHandedInShowsWithItsDistanceAndCanBeReturnedTo() {
		MapaActivity map = start();
		fix(map, 40.4, -3.7, 0);
		// The extras are strings, just as PuntosActivity sends them.
		map.onNewIntent(new Intent().putExtra("punto", "Casa").putExtra("latitude", "40.41")
				.putExtra("longitude", "-3.7"));

		assertEquals("Casa", text(map, R.id.namepoint));
		// The point is 0.01 degree north of the fix. Near 40° N that is about 1110 m.
		assertEquals(app().getString(R.string.distance) + "1110m", text(map, R.id.distanceto));
		assertEquals("40.41", text(map, R.id.lat_point));
		assertEquals("-3.7", text(map, R.id.lng_point));
		assertEquals(app().getString(R.string.toast_point) + "Casa",
				ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, map.findViewById(R.id.mypoint).getVisibility());
		assertEquals(View.VISIBLE, map.findViewById(R.id.follow).getVisibility());
		assertTrue(map.listOfOverlays.get(1) instanceof MapaActivity.MapOverlay);
		assertTrue(map.listOfOverlays.get(2) instanceof MapaActivity.MyLocationOverlay);
		// At zoom 14 the fix, 0.01 degree south, lies 153 px below the point in the middle.
		Point point = pixel(map, 40.41, -3.7);
		assertEquals(middle(map), point);
		assertEquals(point.y + 153, pixel(map, 40.4, -3.7).y);

		// The location button and the point button each centre the map on their own place.
		click(map, R.id.mylocation);
		assertEquals(middle(map), pixel(map, 40.4, -3.7));
		click(map, R.id.mypoint);
		assertEquals(middle(map), pixel(map, 40.41, -3.7));

		click(map, R.id.follow);
		assertEquals(app().getString(R.string.toast_no_lite), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twoQuickTouchesZoomInAtTheTouchAndAThirdStartsANewPair() {
		MapaActivity map = start();
		fix(map, 40, -3, 0);
		click(map, R.id.mylocation);
		Point middle = middle(map);
		// The touch sits halfway between the top-left corner and the middle.
		Point touch = new Point(middle.x / 2, middle.y / 2);

		touch(map, touch);
		// One touch alone does not change the zoom.
		assertEquals(middle, pixel(map, 40, -3));
		touch(map, touch);
		// Zooming in one level doubles each distance from the fixed touch. The centred place, once
		// middle minus touch away from the touch, moves to 2 × middle − touch. With a middle of
		// (240, 400) and a touch at (120, 200), it moves to (360, 600).
		Point zoomed = new Point(2 * middle.x - touch.x, 2 * middle.y - touch.y);
		assertEquals(zoomed, pixel(map, 40, -3));
		touch(map, touch);
		// The third touch only begins a new pair, so the map stays where it was.
		assertEquals(zoomed, pixel(map, 40, -3));
	}

	private static void touch(MapaActivity map, Point at) {
		View mapView = map.findViewById(R.id.mapview);
		long now = SystemClock.uptimeMillis();
		// The down and up events share one timestamp, so they make a single instant tap.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
	}

	@Test
	public void aboutMenuOpensTheDialogThatCloseCloses() {
		MapaActivity map = start();
		shadowOf(map).clickMenuItem(R.id.about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(app().getString(R.string.about_gps), shadowOf(about).getTitle());

		about.findViewById(R.id.closeaboutbutton).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void showPointAsMyLocationDrawsOnlyTheMarker() {
		MapaActivity map = start();
		// A point of type "mylocation" is drawn as the location marker alone, with no name shown.
		map.showPoint(40.5, -3.6, "mylocation", "Casa");

		assertEquals(2, map.listOfOverlays.size());
		assertTrue(map.listOfOverlays.get(1) instanceof MapaActivity.MyLocationOverlay);
		assertEquals(middle(map), pixel(map, 40.5, -3.6));
		assertEquals("", text(map, R.id.namepoint));
	}

	@Test
	public void showRutaPinsEachRowOfTheRouteCentredOnTheLast() {
		MapaActivity map = start();
		SQLiteDatabase db = map.dbHelper.getWritableDatabase();
		String insert = "INSERT INTO puntos_rutas (code, latitude, longitude) VALUES (?, ?, ?)";
		// Rows of route r1 are split by a row of r2, so the test checks that only r1's rows are
		// pinned.
		db.execSQL(insert, new Object[] { "r1", "40.0", "-3.0" });
		db.execSQL(insert, new Object[] { "r2", "41.0", "-4.0" });
		db.execSQL(insert, new Object[] { "r1", "40.01", "-3.01" });
		map.showRuta("r1", "Ruta");

		assertEquals(middle(map), pixel(map, 40.01, -3.01));
		assertEquals(3, map.listOfOverlays.size());
		// Only the two r1 places are drawn, in the order their rows were inserted.
		assertEquals(Arrays.asList(pixel(map, 40.0, -3.0), pixel(map, 40.01, -3.01)), drawn(map));

		// A route with no rows leaves the overlays and the centre as they were.
		map.showRuta("r3", "Empty");
		assertEquals(3, map.listOfOverlays.size());
		assertEquals(middle(map), pixel(map, 40.01, -3.01));
	}

	/** Where the map's overlays draw their images, each 50 px above its place. */
	private static List<Point> drawn(MapaActivity map) {
		List<Point> places = new ArrayList<Point>();
		// The 1×1 bitmap only gives the Canvas somewhere to draw. Only this overload of drawBitmap
		// is recorded; everything else the map draws is left out.
		map.findViewById(R.id.mapview).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				// Adding 50 back to the top gives the place the image marks.
				places.add(new Point((int) left, (int) top + 50));
			}
		});
		return places;
	}
}
