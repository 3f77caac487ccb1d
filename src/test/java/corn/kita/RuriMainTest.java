package corn.kita;

import static org.junit.Assert.assertEquals;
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
import android.widget.ImageView;
import android.widget.TextView;

/** The app's start: the launcher activity, shown with the battery level. */
@RunWith(RobolectricTestRunner.class)
public class RuriMainTest {

	@Test
	public void launcherStartShowsMoodOfBatteryLevel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("corn.kita");
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 70).putExtra("scale", 100));

		Activity a = Robolectric.buildActivity(main, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("瑠璃のご機嫌:　70/100", ((TextView) a.findViewById(R.id.TextBattery)).getText().toString());
		ImageView image = (ImageView) a.findViewById(R.id.MainImage);
		assertEquals(R.drawable.ruri065, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
