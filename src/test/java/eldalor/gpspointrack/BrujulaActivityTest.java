/*
 * Checks the compass tab. Its image turns by minus the heading while the tab shows, it stops
 * listening when another tab is chosen, and a toast appears when the device has no orientation
 * sensor.
 */
package eldalor.gpspointrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class BrujulaActivityTest extends AppTest {

	@Test
	public void compassTurnsWithTheHeadingWhileItsTabShows() {
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		// The sensor must be added before start(), because the compass looks it up only once, when
		// it is created.
		shadowOf(sensors).addSensor(orientation);
		start();
		BrujulaActivity brujula = tab("brujula");

		for (float heading : new float[] { 90, 200 }) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(orientation).setValues(new float[] { heading, 0, 0 }).build());
			// A heading of 90 gives a rotation of -90, and a heading of 200 gives -200.
			assertEquals(-heading, brujula.findViewById(R.id.mycompassview).getRotation(), 0);
		}

		// Leaving the tab pauses the compass, and pausing unregisters its listener.
		tab("mapa");
		assertFalse(shadowOf(sensors).hasListener(brujula));
	}

	@Test
	public void withoutTheSensorTheCompassTabSaysSo() {
		start();
		tab("brujula");
		assertEquals(app().getString(R.string.toast_no_sensor), ShadowToast.getTextOfLatestToast());
	}
}
