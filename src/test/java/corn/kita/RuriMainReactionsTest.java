/*
 * Starts RuriMain with a sticky battery broadcast that sets the level, then drives it with touches
 * on the static MainImage, synthetic accelerometer events, further battery broadcasts and menu or
 * overlay clicks. A reaction is detected through the "ope_char_select" flag it sets, the SoundPool
 * resource it plays and the drawable id that RuriMainTest.image reports. The private fields
 * BaseTime and sp are reached by reflection. The looper clock drives the timed image restore,
 * while ago shifts BaseTime against the wall clock.
 */
package corn.kita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.PopupMenu;

/** Main screen reactions and controls: touch, shake, idle, menu and overlay buttons. */
@RunWith(RobolectricTestRunner.class)
public class RuriMainReactionsTest {

	private ActivityController<RuriMain> controller;
	private RuriMain a;

	private RuriMain start(int level) {
		// Cleared before each start, since building a new activity does not reset a static value.
		RuriMain.revise = 0;
		// Sticky, so the activity's receiver gets the level when it registers. Level 95 gives the
		// ruri095 base image and 70 the ruri065 one, as the tests check.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
		controller = Robolectric.buildActivity(RuriMain.class, new Intent(Intent.ACTION_MAIN)).setup();
		a = controller.get();
		idle(0);
		return a;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The app's clock (System.currentTimeMillis) is not the looper's: set the last reaction ms ago. */
	private void ago(long ms) {
		ReflectionHelpers.setField(a, "BaseTime", System.currentTimeMillis() - ms);
	}

	private SharedPreferences flags() {
		return a.getSharedPreferences("ope_char_select", 0);
	}

	/** The first set flag whose name starts with prefix, or null. */
	private String flag(String prefix) {
		for (String k : flags().getAll().keySet()) {
			if (k.startsWith(prefix)) {
				return k;
			}
		}
		return null;
	}

	/** Completes the load of the raw resource named name and checks it is then played. */
	private void assertVoice(String name) {
		SoundPool sp = ReflectionHelpers.getField(a, "sp");
		int id = a.getResources().getIdentifier(name, "raw", "corn.kita");
		// The shadow SoundPool is told by hand that the load finished, and then the same id must
		// show as played.
		shadowOf(sp).notifyResourceLoaded(id, true);
		assertTrue(name, shadowOf(sp).wasResourcePlayed(id));
	}

	private void tap(float x, float y) {
		// Sends only a DOWN event, in MainImage's own coordinates.
		RuriMain.MainImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void touchOnFaceReactsThenRestoresBaseImage() {
		start(95);
		// The point (50, 50) gets no reaction, while (170, 200) hits the face at level 95.
		tap(50, 50);
		assertNull(flag("tc"));
		assertEquals(R.drawable.ruri095, RuriMainTest.image(a));

		tap(170, 200);
		String f = flag("tcf_");
		assertNotNull(f);
		assertVoice(f);
		assertTrue(RuriMainTest.image(a) != R.drawable.ruri095);
		// The reaction image is gone within 5000 ms of looper time, and faceCount reads 1 after
		// destroy.
		idle(5000);
		assertEquals(R.drawable.ruri095, RuriMainTest.image(a));
		controller.pause().stop().destroy();
		assertEquals(1, flags().getInt("faceCount", 0));
	}

	private void shake(float x, float y, float z) {
		ShadowSensorManager sm = shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE));
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, y, z}).build());
	}

	@Test
	public void seventhStrongShakeCries() {
		// The accelerometer is added before start so RuriMain finds one to listen to.
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		start(70);
		ago(1000);
		// Six pairs of shakes with z values of 2.9 and 3 give no reaction, while the next event
		// (0, -23, 0) makes her cry.
		for (int i = 0; i < 6; i++) {
			shake(10, 10, 2.9f);
			shake(10, -10, 3);
		}
		assertNull(flag("shake_"));
		assertEquals(R.drawable.ruri065, RuriMainTest.image(a));

		shake(0, -23, 0);
		String f = flag("shake_");
		assertNotNull(f);
		assertVoice(f);
		assertEquals(R.drawable.ruri2_cry, RuriMainTest.image(a));
	}

	@Test
	public void batteryBroadcastAfter18sPlaysIdleVoice() {
		start(70);
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 70).putExtra("scale", 100);
		// A broadcast 17 s after the last reaction does nothing. At 19 s the level-70 idle voice
		// wait065 plays, wait_2 is set and the glaring image shows, which brackets the 18 s in the
		// test name.
		ago(17000);
		a.sendBroadcast(battery);
		idle(0);
		assertNull(flag("wait_"));

		ago(19000);
		a.sendBroadcast(battery);
		idle(0);
		assertTrue(flags().getBoolean("wait_2", false));
		assertVoice("wait065");
		assertEquals(R.drawable.ruri1_glares, RuriMainTest.image(a));
	}

	private Intent started(Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	private void assertService(Intent i) {
		assertEquals(RuriService.class.getName(), i.getComponent().getClassName());
	}

	@Test
	public void optionsMenuItems() {
		start(70);
		shadowOf(a).clickMenuItem(R.id.menu_ope);
		// The soundmode extra carries the current ringer mode.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, started(RuriOperation.class).getIntExtra("soundmode", -1));
		shadowOf(a).clickMenuItem(R.id.menu_setting);
		assertEquals(0, started(RuriSetting.class).getIntExtra("alarmset", -1));
		shadowOf(a).clickMenuItem(R.id.menu_battery_hist);
		started(RuriBatteryHistory.class);
		shadowOf(a).clickMenuItem(R.id.menu_help);
		started(RuriMenuHelp.class);
		shadowOf(a).clickMenuItem(R.id.menu_service);
		assertService(shadowOf(a).getNextStartedService());

		// Listing RuriService as running makes onPrepareOptionsMenu retitle menu_service, and its
		// click then stops the service instead of starting it.
		RunningServiceInfo s = new RunningServiceInfo();
		s.service = new ComponentName(a, RuriService.class);
		shadowOf((ActivityManager) a.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(s));
		Menu menu = new PopupMenu(a, RuriMain.MainImage).getMenu();
		a.onCreateOptionsMenu(menu);
		a.onPrepareOptionsMenu(menu);
		assertEquals("瑠璃を帰す", menu.findItem(R.id.menu_service).getTitle().toString());
		shadowOf(a).clickMenuItem(R.id.menu_service);
		assertService(shadowOf(a).getNextStoppedService());

		// Each row is a menu item, the scalemode2 value it saves and the layout it switches to.
		int[][] modes = {{R.id.menu_layout_auto, 0, R.layout.main_auto},
				{R.id.menu_layout_px_scroll, 4, R.layout.main_px1_scroll}, {R.id.menu_layout_px, 2, R.layout.main_px1}};
		for (int[] m : modes) {
			shadowOf(a).clickMenuItem(m[0]);
			assertEquals(m[1], a.getSharedPreferences("setting", 0).getInt("scalemode2", -1));
			assertEquals(m[2], RuriMainTest.layout(a));
		}
		// The image on/off item removes the overlay buttons, and a second click brings them back.
		shadowOf(a).clickMenuItem(R.id.menu_image_onoff);
		assertNull(a.findViewById(R.id.menu_scroll));
		shadowOf(a).clickMenuItem(R.id.menu_image_onoff);
		assertNotNull(a.findViewById(R.id.menu_scroll));
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void overlayButtons() {
		start(70);
		click(R.id.menu_ope);
		started(RuriOperation.class);
		click(R.id.menu_set);
		assertEquals(0, started(RuriSetting.class).getIntExtra("alarmset", -1));
		click(R.id.menu_onoff);
		assertEquals(1, started(RuriSetting.class).getIntExtra("alarmset", -1));
		click(R.id.menu_service);
		assertService(shadowOf(a).getNextStartedService());
		click(R.id.menu_service);
		assertService(shadowOf(a).getNextStoppedService());

		// menu_scroll toggles between the scrolling and plain px1 layouts.
		click(R.id.menu_scroll);
		assertEquals(4, a.getSharedPreferences("setting", 0).getInt("scalemode2", -1));
		assertEquals(R.layout.main_px1_scroll, RuriMainTest.layout(a));
		a.getSharedPreferences("setting", 0).edit().putBoolean("setting_chk_alarm", true).commit();
		click(R.id.menu_scroll);
		assertEquals(R.layout.main_px1, RuriMainTest.layout(a));
		// With setting_chk_alarm true, menu_onoff asks for alarmset 2 instead of 1.
		click(R.id.menu_onoff);
		assertEquals(2, started(RuriSetting.class).getIntExtra("alarmset", -1));
	}
}
