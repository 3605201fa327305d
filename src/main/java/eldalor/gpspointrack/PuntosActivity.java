package eldalor.gpspointrack;

import android.app.ListActivity;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * Tab Puntos: lists the rows of table puntos. MapaActivity hands it the code of each new point;
 * choosing a point shows it on the map tab.
 */
public class PuntosActivity extends ListActivity {

	SQLiteHelper dbHelper;
	Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puntos);

		// Obtiene el acceso a la base de datos
		dbHelper = new SQLiteHelper(this, "dbpoints", null, 1);
		cursor = queryPoints();
		setListAdapter(new SimpleCursorAdapter(this, R.layout.punto, cursor,
				new String[] { "name", "latitude", "longitude" }, new int[] {
						R.id.name_entry, R.id.latitude_entry, R.id.longitude_entry }, 0));
	}

	// The cursor stays open while the list shows it, so the database is not closed here.
	private Cursor queryPoints() {
		return dbHelper.getWritableDatabase().rawQuery(
				"SELECT rowid AS _id, code, name, latitude, longitude FROM puntos", null);
	}

	/** MapaActivity calls this directly with the extra "code" of the point it has just saved. */
	@Override
	public void onNewIntent(Intent intent) {
		// changeCursor closes the cursor that the list showed before
		cursor = queryPoints();
		((SimpleCursorAdapter) getListAdapter()).changeCursor(cursor);
		String code = intent.getStringExtra("code");
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("code")).equals(code)) {
				setSelection(cursor.getPosition());
			}
		}
		Toast.makeText(getApplicationContext(),
				getString(R.string.toast_point_saved), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		cursor.moveToPosition(position);
		TabActivity ta = (TabActivity) getParent();
		ta.getTabHost().setCurrentTabByTag("mapa");
		MapaActivity mapa = (MapaActivity) ta.getCurrentActivity();
		// Enviamos el punto elegido al mapa
		Intent intent = new Intent(this, MapaActivity.class);
		intent.putExtra("punto", cursor.getString(cursor.getColumnIndex("name")));
		intent.putExtra("latitude", cursor.getString(cursor.getColumnIndex("latitude")));
		intent.putExtra("longitude", cursor.getString(cursor.getColumnIndex("longitude")));
		mapa.onNewIntent(intent);
	}
}
