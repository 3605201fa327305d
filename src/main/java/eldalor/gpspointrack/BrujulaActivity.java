package eldalor.gpspointrack;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Tab Brújula: turns the compass with the heading of the orientation sensor, so that its north
 * points north.
 */
public class BrujulaActivity extends Activity implements SensorEventListener {

	private SensorManager mSensorManager;
	private Sensor mOrientation;
	private ImageView mycompassview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brujula);

		mycompassview = (ImageView) findViewById(R.id.mycompassview);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (mOrientation == null) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.toast_no_sensor), Toast.LENGTH_SHORT).show();
		}
	}

	// Escucha el sensor solo mientras la tab se ve
	@Override
	protected void onResume() {
		super.onResume();
		if (mOrientation != null) {
			mSensorManager.registerListener(this, mOrientation,
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	/** values[0] is the heading in degrees from north. */
	public void onSensorChanged(SensorEvent event) {
		mycompassview.setRotation(-event.values[0]);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
}
