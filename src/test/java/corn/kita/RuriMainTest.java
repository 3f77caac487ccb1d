/*
 * Launches the app's launcher activity under Robolectric at a chosen battery level and checks what
 * the start screen picks from that level: the status text, the picture, the layout and an unlock
 * flag in preferences. launch posts a sticky battery broadcast before building the activity.
 * layout and image then read back which resources the screen was inflated from.
 */
package corn.kita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The app's start: the launcher activity, shown with the battery level, its layout and menus. */
@RunWith(RobolectricTestRunner.class)
public class RuriMainTest {

	/**
	 * Finds the activity through the package's launcher intent filter instead of naming a class,
	 * so the test follows the manifest; get(0) needs at least one match.
	 */
	static Activity launch(int level) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("corn.kita");
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		// Sent sticky before the activity is built, so a battery-changed intent already exists
		// when it starts; with scale 100 the level reads as a percentage.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
		Activity a = Robolectric.buildActivity(main, launch).setup().get();
		// Runs work the activity posted to the main thread during setup before the caller inspects
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** The layout resource the screen was built from. */
	static int layout(Activity a) {
		// The first child of the content frame is the root inflated from the layout file.
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).getSourceLayoutResId();
	}

	static int image(Activity a) {
		// The resource id the image view's drawable was created from.
		return shadowOf(((ImageView) a.findViewById(R.id.MainImage)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherStartShowsMoodOfBatteryLevel() throws Exception {
		// At level 70 the screen uses ruri065 and main_px1 and records ch_normal_id_2; at 20,
		// below, it uses ruri015 and main_px2 and records ch_normal_id_6.
		Activity a = launch(70);

		assertEquals("瑠璃のご機嫌:　70/100", ((TextView) a.findViewById(R.id.TextBattery)).getText().toString());
		assertEquals(R.drawable.ruri065, image(a));
		assertEquals(R.layout.main_px1, layout(a));
		assertTrue(a.getSharedPreferences("ope_char_select", 0).getBoolean("ch_normal_id_2", false));
	}

	@Test
	public void lowLevelUsesPx2AndMenusSitAtStoredPositions() throws Exception {
		// Positions are saved before launch because the screen reads them while starting; index 0
		// gives top-left gravity and index 4 gives right, vertically centred gravity on the menus'
		// containers.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
				.putInt("imagePos_index", 0).putInt("alarmPos_index", 4).commit();
		Activity a = launch(20);

		assertEquals(R.drawable.ruri015, image(a));
		assertEquals(R.layout.main_px2, layout(a));
		assertEquals(Gravity.TOP | Gravity.LEFT, ((LinearLayout) a.findViewById(R.id.menu_scroll).getParent()).getGravity());
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, ((LinearLayout) a.findViewById(R.id.menu_onoff).getParent()).getGravity());
		assertTrue(a.getSharedPreferences("ope_char_select", 0).getBoolean("ch_normal_id_6", false));
	}
}
