/*
 * Runs the map tab: a satellite map whose overlays show a chosen point, a route or the current
 * position, with GPS fixes stored by a listener in lat, lng and alt. The add button goes through
 * makePoint and appendPoint, which insert a row into the puntos table, switch the host to the
 * puntos tab and pass the new code to PuntosActivity.onNewIntent. In the other direction,
 * onNewIntent receives a chosen point and showPoint redraws the map with its pin and distance.
 * MapOverlay copies the shared field p when built, so p is always set first.
 */
package eldalor.gpspointrack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MapaActivity extends MapActivity {

	// Tab Mapa
	private long lastTouchTime = -1;
	/**
	 * Last point placed or shown; each MapOverlay copies it at construction, so it must be
	 * assigned before a new MapOverlay is created.
	 */
	GeoPoint p;
	/**
	 * Written by MyLocationListener, makePoint and onNewIntent, and read by appendPoint for the
	 * insert.
	 */
	private double lat;
	private double lng;
	/**
	 * Only MyLocationListener sets this, so it stays 0.0 until the first GPS fix arrives.
	 */
	private double alt;
	private TextView distanceto;
	private TextView namepoint;
	Dialog dialog_about;
	SQLiteDatabase db;
	SQLiteHelper dbHelper;
	static final int DIALOG_ABOUT = 1;
	/**
	 * Overlay list taken from mapView in onCreate; showPoint, showRuta and the location button add
	 * to it, and mapView.invalidate redraws.
	 */
	List<Overlay> listOfOverlays;
	private LocationManager mlocManager;
	private LocationListener mlocListener;
	private MapView mapView;
	private MapController mapController;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mapView = (MapView) findViewById(R.id.mapview);
		distanceto = (TextView) findViewById(R.id.distanceto);
		namepoint = (TextView) findViewById(R.id.namepoint);

		mapView.setBuiltInZoomControls(true);
		mapView.setSatellite(true);
		mapView.setFocusableInTouchMode(true);
		
		MapaOverlay mapOverlay = new MapaOverlay();
		mapController = mapView.getController();
		listOfOverlays = mapView.getOverlays();
		// Clearing first leaves MapaOverlay as the only overlay, so double-tap zoom works before
		// any pin is drawn.
		listOfOverlays.clear();
		listOfOverlays.add(mapOverlay);

		// Obtiene el acceso a la base de datos
		dbHelper = new SQLiteHelper(this, "dbpoints", null, 1);

		// Control of acquisition GPS signal
		mlocManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			showGPSDisabledAlertToUser();
		}

		mlocListener = new MyLocationListener();
		// A minimum time and distance of 0 ask for every GPS fix; onDestroy removes this listener.
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
				mlocListener);

		// Botón mylocation
		ImageButton mylocation = (ImageButton) findViewById(R.id.mylocation);
		mylocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// With GPS off the whole process is killed; with GPS on but no fix yet, loc is
					// null, the next call throws and the catch shows a toast.
					if (!mlocManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						int pid = android.os.Process.myPid();
						android.os.Process.killProcess(pid);
					}
					Location loc = mlocManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					// Sacamos los datos de la localización
					double lat = loc.getLatitude();
					double lng = loc.getLongitude();
					// Degrees become truncated microdegrees: 40.4168 gives 40416800.
					GeoPoint mylocation_point = new GeoPoint((int) (lat * 1E6),
							(int) (lng * 1E6));
					mapController.animateTo(mylocation_point);
					MyLocationOverlay mylocationOverlay = new MyLocationOverlay(
							mylocation_point);
					// Each click adds another location marker; earlier ones stay until showPoint
					// clears the list.
					listOfOverlays.add(mylocationOverlay);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.toast_no_gps), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Botón mypoint
		ImageButton mypoint = (ImageButton) findViewById(R.id.mypoint);
		mypoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView lat_point = (TextView) findViewById(R.id.lat_point);
				// The button stays hidden until onNewIntent fills lat_point and lng_point, so this
				// parse reads the chosen point's coordinates.
				double latp = Double.parseDouble((String) lat_point.getText());

				TextView lng_point = (TextView) findViewById(R.id.lng_point);
				double lngp = Double.parseDouble((String) lng_point.getText());

				GeoPoint mylocation_point = new GeoPoint((int) (latp * 1E6),
						(int) (lngp * 1E6));
				mapController.animateTo(mylocation_point);
			}
		});

		mypoint.setVisibility(View.GONE);

		// Botón follow (pro)
		ImageButton follow = (ImageButton) findViewById(R.id.follow);
		// Follow only shows a toast; onNewIntent makes it visible together with mypoint.
		follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.toast_no_lite), Toast.LENGTH_SHORT)
						.show();
			}
		});

		follow.setVisibility(View.GONE);

		// Botón de agregar
		ImageButton add = (ImageButton) findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// makePoint turns its own failures into a toast, so this catch only covers the
					// declared IOException.
					makePoint();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Expects string extras punto, latitude and longitude. Both buttons are shown even without
	 * punto, but only a named point moves the map.
	 */
	public void onNewIntent(Intent intent) {
		ImageButton mypoint = (ImageButton) findViewById(R.id.mypoint);
		mypoint.setVisibility(View.VISIBLE);

		ImageButton follow = (ImageButton) findViewById(R.id.follow);
		follow.setVisibility(View.VISIBLE);

		String name = intent.getStringExtra("punto"); // El nombre del punto
		if (name != null) {
			lat = Double.parseDouble(intent.getStringExtra("latitude"));
			lng = Double.parseDouble(intent.getStringExtra("longitude"));

			// Agregamos los datos de la localización del punto transferida por
			// el Activity punto
			TextView lat_point = (TextView) findViewById(R.id.lat_point);
			lat_point.setText(intent.getStringExtra("latitude"));

			TextView lng_point = (TextView) findViewById(R.id.lng_point);
			lng_point.setText(intent.getStringExtra("longitude"));

			// The literal point selects the branch of showPoint that draws the pin and the
			// distance.
			showPoint(lat, lng, "point", name);
			Toast.makeText(getApplicationContext(),
					getString(R.string.toast_point) + name, Toast.LENGTH_SHORT)
					.show();
		}
	}

	// Menú general de la app
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.menumapa, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about:
			showAbout();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// A new Dialog is built for every id; any id other than DIALOG_ABOUT returns null.
		dialog_about = new Dialog(this);
		switch (id) {
		case DIALOG_ABOUT:
			dialog_about.setContentView(R.layout.about);
			dialog_about.setTitle(R.string.about_gps);
			Button closeabout = (Button) dialog_about
					.findViewById(R.id.closeaboutbutton);
			closeabout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog_about.cancel();
				}

			});
			break;
		default:
			dialog_about = null;
		}
		return dialog_about;
	}

	private void showAbout() {
		// showDialog keeps the dialog per id, so onCreateDialog runs only for the first request.
		showDialog(DIALOG_ABOUT);

	}

	/**
	 * Refreshes lat and lng from the last known GPS fix before appendPoint stores them; alt keeps
	 * the listener's last value. Any failure, including no fix yet, ends in a toast.
	 */
	private void makePoint() throws IOException {
		try {
			if (!mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
			}
			Location loc = mlocManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// Sacamos los datos de la localización
			lat = loc.getLatitude();
			lng = loc.getLongitude();

			appendPoint(Double.toString(lat) + "," + Double.toString(lng));
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.toast_no_gps), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A 14-digit timestamp in the form yyyyMMddHHmmss is both the row code and the name suffix, so
	 * two points saved in the same second share a code.
	 */
	public void appendPoint(String text) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = dateFormat.format(new Date());

		// Abre la base de datos para escribir
		db = dbHelper.getWritableDatabase();

		db.execSQL("INSERT INTO puntos (code, name, latitude, longitude, altitude, show) VALUES ('"
				+ date
				+ "', 'name_"
				+ date
				+ "', '"
				+ lat
				+ "', '"
				+ lng + "', '" + alt + "', 1)");
		db.close();

		// Obtenemos el parent de este hijo, que es la tab
		Activity activity = this.getParent();
		// This cast needs the activity to run inside a TabActivity such as MainTabActivity.
		TabActivity ta = (TabActivity) activity;
		// Seleccionamos el tab a cargar
		ta.getTabHost().setCurrentTabByTag("puntos");
		// Obtenemos la tab cargada
		Activity current = ta.getCurrentActivity();
		// Hacemos el casting a su Activity
		PuntosActivity puntosActivity = (PuntosActivity) current;
		// Enviamos los datos que se estén seleccionando
		Intent intent = new Intent(this, PuntosActivity.class);
		// The tab is selected before getCurrentActivity so the puntos activity is the one
		// returned; it then receives the new code by a direct onNewIntent call rather than through
		// startActivity.
		intent.putExtra("code", date);
		puntosActivity.onNewIntent(intent);
	}

	/**
	 * Centers on the given coordinates at zoom 14 and rebuilds the overlays with MapaOverlay
	 * first. Type point adds a pin at p plus the current position and the distance to it; type
	 * mylocation adds only a location marker; any other type leaves just the touch overlay.
	 */
	public void showPoint(double latitude, double longitude, String type,
			String name) {

		p = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
		// p is assigned above, before the MapOverlay below copies it.
		listOfOverlays.clear();
		listOfOverlays.add(new MapaOverlay());

		mapController.setZoom(14);

		mapController.animateTo(p);

		if (type == "point") {
			MapOverlay mapOverlay = new MapOverlay();
			listOfOverlays.add(mapOverlay);

			try {
				if (!mlocManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					int pid = android.os.Process.myPid();
					android.os.Process.killProcess(pid);
				}
				Location loc = mlocManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				double lat = loc.getLatitude();
				double lng = loc.getLongitude();

				GeoPoint mylocation_point = new GeoPoint((int) (lat * 1E6),
						(int) (lng * 1E6));

				MyLocationOverlay mylocationOverlay = new MyLocationOverlay(
						mylocation_point);
				listOfOverlays.add(mylocationOverlay);

				// Measure the distance in meters between my location and the
				// point
				float distance = getDistance(mylocation_point, p);
				// Distance is cut to whole meters, so 1234.7 shows as 1234m; past 9999 it is
				// rounded to centimeters before the cast, which still leaves whole meters:
				// 12345.678 gives 12345.
				int dis = (int) distance;
				if (dis > 9999) {
					dis = (int) ((Math.round(distance * 100)) / 100.0);
				}
				distanceto.setText(new StringBuilder(getString(R.string.distance)
						+ dis).append("m").toString());
				namepoint.setText(name);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.toast_no_gps), Toast.LENGTH_SHORT)
						.show();
			}
		} else if (type == "mylocation") {
			GeoPoint mylocation_point = new GeoPoint((int) (latitude * 1E6),
					(int) (longitude * 1E6));

			MyLocationOverlay mylocationOverlay = new MyLocationOverlay(
					mylocation_point);
			listOfOverlays.add(mylocationOverlay);
		}

		mapView.invalidate();

	}

	/**
	 * Turns microdegrees back into degrees (40416800 becomes 40.4168). Location.distanceBetween
	 * then writes the distance in meters into the first slot of the array.
	 */
	public float getDistance(GeoPoint p1, GeoPoint p2) {

		double lat1 = (double) p1.getLatitudeE6() / 1000000;
		double lng1 = (double) p1.getLongitudeE6() / 1000000;
		double lat2 = (double) p2.getLatitudeE6() / 1000000;
		double lng2 = (double) p2.getLongitudeE6() / 1000000;

		float[] dist = new float[1];
		Location.distanceBetween(lat1, lng1, lat2, lng2, dist);

		return dist[0];

	}

	/**
	 * Adds one pin per row of puntos_rutas with the given code, without clearing earlier overlays.
	 * With no rows it closes the cursor and database and changes nothing.
	 */
	public void showRuta(String code, String name) {
		// Abre la base de datos para escribir
		db = dbHelper.getWritableDatabase();
		Cursor result = db.rawQuery(
				"select latitude, longitude from puntos_rutas where code = ?",
				new String[] { code });
		if (!result.moveToFirst()) {
			result.close();
			db.close();
			return;
		}
		do {
			double latitude = Double.parseDouble(result.getString(result
					.getColumnIndex("latitude")));
			double longitude = Double.parseDouble(result.getString(result
					.getColumnIndex("longitude")));

			// p is reassigned just before the new MapOverlay copies it; after the loop it holds
			// the last row, where the map centers.
			p = new GeoPoint((int) (latitude * 1000000), (int) (longitude * 1000000));

			MapOverlay mapOverlay = new MapOverlay();
			listOfOverlays.add(mapOverlay);

		} while (result.moveToNext());
		result.close();
		db.close();

		mapController.setZoom(14);
		mapController.animateTo(p);
		mapView.invalidate();

	}

	/**
	 * Draws at the outer field p as it stood when the pin was made, so each route row keeps its own
	 * pin.
	 */
	class MapOverlay extends Overlay {

		GeoPoint point = p;

		public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
				long when) {
			super.draw(canvas, mapView, shadow);

			// ubicando un punto
			Point screenPts = new Point();
			mapView.getProjection().toPixels(point, screenPts);

			// dibujando una imagen en el punto dado
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.chincheta);
			// The bitmap's top-left corner is placed 50 pixels above the projected point.
			canvas.drawBitmap(bmp, screenPts.x, screenPts.y - 50, null);

			return true;
		}
	}

	/**
	 * Is handed its point, fixed at construction; MapOverlay copies p instead.
	 */
	class MyLocationOverlay extends Overlay {

		GeoPoint point;

		public MyLocationOverlay(GeoPoint p) {
			point = p;
		}

		public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
				long when) {
			super.draw(canvas, mapView, shadow);

			// ubicando un punto
			Point screenPts = new Point();
			mapView.getProjection().toPixels(this.point, screenPts);

			// dibujando una imagen en el punto dado
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.location);
			canvas.drawBitmap(bmp, screenPts.x, screenPts.y - 50, null);

			return true;
		}
	}

	/**
	 * Detects double taps: two ACTION_DOWN events less than 250 ms apart zoom in one level fixed
	 * at the tap.
	 */
	class MapaOverlay extends Overlay {
		@Override
		public boolean onTouchEvent(MotionEvent e, MapView mapView) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				// toque doble (zoom +1)

				long thisTime = System.currentTimeMillis();

				// Resetting lastTouchTime to -1 after a double tap means a quick third tap starts
				// a new pair.
				if (thisTime - lastTouchTime < 250) {
					// Doble toque
					mapController.zoomInFixing((int) e.getX(), (int) e.getY());
					// Se inyecta un toque individual que no queremos que nos
					// afecte mas
					lastTouchTime = -1;
				} else {
					// Toque simple, se ignora lo demás, así luego se podrá
					// determinar doble toque o triple
					lastTouchTime = thisTime;
				}
			}
			// Returning false lets the map still handle the touch, so panning keeps working.
			return false;
		}
	}

	public class MyLocationListener implements LocationListener {

		/**
		 * Null fixes are ignored; each other fix overwrites lat, lng and alt for makePoint and
		 * appendPoint.
		 */
		public void onLocationChanged(Location loc) {
			if (loc != null) {
				lat = loc.getLatitude();
				lng = loc.getLongitude();
				alt = loc.getAltitude();
			}
		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.toast_gps_enabled), Toast.LENGTH_SHORT)
					.show();
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	} /* End of Class MyLocationListener */

	@Override
	protected void onDestroy() {
		// Stops the updates registered in onCreate so the listener does not outlive the activity.
		mlocManager.removeUpdates(mlocListener);
		super.onDestroy();
	}

	/**
	 * MapActivity requires this; the map here never reports a route as displayed.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Not cancelable, so the user must choose: accept opens the system location settings, cancel
	 * kills the process.
	 */
	private void showGPSDisabledAlertToUser() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setMessage(R.string.message_enable_gps)
				.setCancelable(false)
				.setPositiveButton(R.string.message_aceptar,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});
		alertDialogBuilder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						int pid = android.os.Process.myPid();
						android.os.Process.killProcess(pid);
					}
				});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

}
