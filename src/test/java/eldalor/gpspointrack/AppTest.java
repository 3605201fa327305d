/*
 * Base class for the app's Robolectric tests. start() builds MainTabActivity through its whole
 * start-up and keeps it in main, and tab() then switches tabs on it, so start() must run first in
 * every test. The static helpers feed GPS fixes to the map, click views, read text, and work out
 * where the map puts a latitude and longitude on the screen. Each helper that changes something
 * drains the main looper before it returns, so the test sees the result at once.
 */
package eldalor.gpspointrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does and drives its tabs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Set by start() and read by tab(); it stays null until start() has run.
	 */
	MainTabActivity main;

	MapaActivity start() {
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The cast holds only while the map is the tab shown at launch.
		return (MapaActivity) main.getCurrentActivity();
	}

	@SuppressWarnings("unchecked")
	<T extends Activity> T tab(String tag) {
		main.getTabHost().setCurrentTabByTag(tag);
		// Runs what the switch queued on the main looper before the new tab's activity is read.
		idle();
		return (T) main.getCurrentActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Each context has its own LocationManager: the map's is the one that it listens to. */
	static LocationManager gps(Context context) {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	static void fix(MapaActivity map, double lat, double lng, double alt) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		loc.setAltitude(alt);
		// The time is set to now, so the fix carries a current timestamp.
		loc.setTime(System.currentTimeMillis());
		// It goes to the map's own LocationManager, which is the one whose listeners the map
		// registered.
		shadowOf(gps(map)).simulateLocation(loc);
		idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Where the map draws a place, as the app's overlays project it. */
	static Point pixel(MapaActivity map, double lat, double lng) {
		MapView mapView = map.findViewById(R.id.mapview);
		// Pixels are measured from the map's centre, so the centre itself lands on middle(map).
		return mapView.getProjection().toPixels(
				new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)), new Point());
	}

	static Point middle(MapaActivity map) {
		MapView mapView = map.findViewById(R.id.mapview);
		// This rounds the same way as the projection. With a width of 101, both give 51.
		return new Point(Math.round(mapView.getWidth() / 2f), Math.round(mapView.getHeight() / 2f));
	}
}
