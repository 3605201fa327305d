/*
 * Checks the Puntos list fed by the map. add() returns to the map, gives it a fix and presses add,
 * which saves the point and leaves the Puntos tab current. The tests then read the list rows, the
 * selection and the stored row, and choose a row to send it back to the map.
 */
package eldalor.gpspointrack;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PuntosActivityTest extends AppTest {

	private PuntosActivity add(MapaActivity map, double lat, double lng, double alt) {
		// After an earlier add the Puntos tab is current, so the map tab is brought back first.
		tab("mapa");
		fix(map, lat, lng, alt);
		click(map, R.id.add);
		return (PuntosActivity) main.getCurrentActivity();
	}

	private static String row(ListView list, int position, int id) {
		// A null convertView makes the adapter build a fresh row for the given position.
		View row = list.getAdapter().getView(position, null, list);
		return text(row, id);
	}

	@Test
	public void eachPointAddedOnTheMapIsListedAndSelected() {
		MapaActivity map = start();
		add(map, 40.4, -3.7, 650);
		PuntosActivity puntos = add(map, 40.41, -3.71, 700);

		assertEquals("puntos", main.getTabHost().getCurrentTabTag());
		assertEquals(app().getString(R.string.toast_point_saved), ShadowToast.getTextOfLatestToast());
		ListView list = puntos.getListView();
		assertEquals(2, list.getCount());
		// The list selects the row whose code matches the point just saved, which here is the
		// second one.
		assertEquals(1, list.getSelectedItemPosition());
		assertEquals("40.4", row(list, 0, R.id.latitude_entry));
		assertEquals("-3.71", row(list, 1, R.id.longitude_entry));
		Cursor saved = map.dbHelper.getReadableDatabase()
				.rawQuery("SELECT code, name, altitude FROM puntos", null);
		saved.moveToLast();
		// The saved name is "name_" followed by a 14-character code, and the altitude is stored as
		// text.
		assertEquals(14, saved.getString(0).length());
		assertEquals("name_" + saved.getString(0), row(list, 1, R.id.name_entry));
		assertEquals("700.0", saved.getString(2));
	}

	@Test
	public void choosingAPointShowsItOnTheMap() {
		MapaActivity map = start();
		add(map, 40.41, -3.7, 0);
		PuntosActivity puntos = add(map, 40.4, -3.7, 0);
		ListView list = puntos.getListView();
		String name = row(list, 0, R.id.name_entry);

		// Row 0 is 40.41, -3.7, and the last fix was 40.4, -3.7, so the map shows a distance of
		// 1110 m.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		assertEquals("mapa", main.getTabHost().getCurrentTabTag());
		assertEquals(name, text(map, R.id.namepoint));
		assertEquals(app().getString(R.string.distance) + "1110m", text(map, R.id.distanceto));
		assertEquals(app().getString(R.string.toast_point) + name, ShadowToast.getTextOfLatestToast());
	}
}
