/*
 * Builds the main screen as a tab host with three tabs, each running its own activity through an
 * intent. Their tags are mapa, brujula and puntos. The map tab later selects the puntos tab by
 * that tag when it hands over a new point, so renaming a tag breaks that handover.
 */
package eldalor.gpspointrack;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

import com.google.ads.AdView;

public class MainTabActivity extends TabActivity {

	public AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintab);
		
		
		Resources res = getResources(); // Recurso de cada tab
		// The layout must contain a TabHost with the platform id android.R.id.tabhost, or this
		// lookup returns null and addTab throws.
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost); // Recurso del tabhost
		TabHost.TabSpec spec; // Reutilizable TabSpec que contendrá un tab

		spec = tabHost
				.newTabSpec("mapa")
				.setIndicator(getString(R.string.map),
						res.getDrawable(R.drawable.ic_tab_mapa))
				.setContent(new Intent(this, MapaActivity.class));

		tabHost.addTab(spec);

		spec = tabHost
				.newTabSpec("brujula")
				.setIndicator(getString(R.string.compass),
						res.getDrawable(R.drawable.ic_tab_brujula))
				.setContent(new Intent(this, BrujulaActivity.class));

		tabHost.addTab(spec);

		spec = tabHost
				.newTabSpec("puntos")
				.setIndicator(getString(R.string.puntos),
						res.getDrawable(R.drawable.ic_tab_puntos))
				.setContent(new Intent(this, PuntosActivity.class));

		tabHost.addTab(spec);

	}
}
