/*
 * Starts the app the way a launcher would. It resolves the manifest's MAIN/LAUNCHER activity for
 * this package, builds that class with the launch intent, and checks there are three tabs with
 * their labels and that the map is the tab shown. It then draws the whole window into a bitmap and
 * writes it out as a PNG. Native graphics mode makes that drawing produce real pixels.
 */
package eldalor.gpspointrack;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app through the manifest's launcher entry and leaves target/screenshot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherOpensTheThreeTabsOnTheMap() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// This returns null when the manifest has no launcher entry, and the next line then fails.
		ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
		main.setClassName(context, launcher.activityInfo.name);
		// asSubclass throws if the launcher class is not an Activity.
		Activity app = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
				.setup().get();

		TabHost tabs = ((MainTabActivity) app).getTabHost();
		TabWidget widget = tabs.getTabWidget();
		assertEquals(3, widget.getTabCount());
		// The expected labels are the default-locale strings, in the order the tabs are added.
		String[] labels = { "Map", "Compass", "Points" };
		for (int i = 0; i < 3; i++) {
			TextView title = widget.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(labels[i], title.getText().toString());
		}
		assertEquals("mapa", tabs.getCurrentTabTag());
		assertEquals(MapaActivity.class, ((MainTabActivity) app).getCurrentActivity().getClass());

		View screen = app.getWindow().getDecorView();
		// createBitmap rejects a width or height of zero, so the window must already be laid out
		// by setup().
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target directory must already exist under the working directory, or opening the file
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
