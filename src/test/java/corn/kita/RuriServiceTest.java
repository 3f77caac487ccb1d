/*
 * Runs the resident service under Robolectric and checks how it reacts to battery broadcasts,
 * accelerometer shakes and boot. The service registers its own receivers and sensor listener when
 * started. battery sends a level and plug state, then idles the main looper so those receivers
 * run. Service time is kept in seconds in ServiceTotalTime and counted from the private tmptime
 * field; the tests move that field back because the service reads the real clock.
 */
package corn.kita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;

/** Resident service RuriService and its start at boot by RuriReceiver. */
@RunWith(RobolectricTestRunner.class)
public class RuriServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	static void battery(Application app, int level, int plugged) {
		// Not sticky, so only receivers the running service has already registered see it; the
		// idle delivers it.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("plugged", plugged));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serviceSpeaksLevelsUpdatesNotificationAndCountsTime() {
		// With the notice setting on, the service runs in the foreground; charging_index 1 mutes
		// voices while on AC power.
		app.getSharedPreferences("setting", 0).edit().putBoolean("setting_chk_notice", true).putInt("charging_index", 1).commit();
		SharedPreferences ope = app.getSharedPreferences("ope_char_select", 0);
		// Flags 0, start id 1.
		ServiceController<RuriService> c = Robolectric.buildService(RuriService.class).create().startCommand(0, 1);
		RuriService s = c.get();
		assertEquals("瑠璃が遊びに来ました", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(shadowOf(s).getLastForegroundNotification()).isOngoing());

		battery(app, 80, 0);
		// Read after the first change so that the 125 s added next is measured alone.
		long total = ope.getLong("ServiceTotalTime", -1);
		// app code reads the real clock: the last change is set 125 s back
		ReflectionHelpers.setField(s, "tmptime", System.currentTimeMillis() - 125000);
		battery(app, 70, 0);
		SoundPool sp = ReflectionHelpers.getField(s, "sp");
		// The sound is played from the load-complete callback, so the load is reported by hand
		// before the check.
		shadowOf(sp).notifyResourceLoaded(R.raw.battery070, true);
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.battery070));
		assertTrue(ope.getBoolean("battery70", false));
		assertEquals("ねぇねぇ、ジェラート食べに行かない？(70)", ShadowToast.getTextOfLatestToast());
		// The 125 s show as 2 minutes and 5 seconds in the text and add 125 to the stored seconds.
		assertEquals("瑠璃のご機嫌 (70) 2分5秒", shadowOf(shadowOf(s).getLastForegroundNotification()).getContentText());
		assertEquals(total + 125, ope.getLong("ServiceTotalTime", 0));

		// charging_index 1: no voice while plugged to AC
		battery(app, 50, BatteryManager.BATTERY_PLUGGED_AC);
		// Plugged to AC with charging_index 1, the change to 50 sets no flag.
		assertFalse(ope.getBoolean("battery50", false));

		total = ope.getLong("ServiceTotalTime", 0);
		ReflectionHelpers.setField(s, "tmptime", System.currentTimeMillis() - 10000);
		// Destroy adds the 10 s since tmptime to the total.
		c.destroy();
		assertEquals("瑠璃が家に帰りました", ShadowToast.getTextOfLatestToast());
		assertEquals(total + 10, ope.getLong("ServiceTotalTime", 0));
	}

	@Test
	public void shakeWakesTheScreenOnlyWhenItIsOff() {
		// The sleep setting turns on shake wake-up; the accelerometer is added before the service
		// is created so the service can find it.
		app.getSharedPreferences("setting", 0).edit().putBoolean("setting_chk_sleep", true).commit();
		SensorManager sm = app.getSystemService(SensorManager.class);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		PowerManager pm = app.getSystemService(PowerManager.class);
		shadowOf(pm).setIsInteractive(true);
		ServiceController<RuriService> c = Robolectric.buildService(RuriService.class).create().startCommand(0, 1);

		shake(sm, acc);
		// While the screen is interactive, no wake lock is taken.
		assertNull(ShadowPowerManager.getLatestWakeLock());
		shadowOf(pm).setIsInteractive(false);
		shake(sm, acc);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// A second start: Android refuses the listener it already holds, and destroy still removes it.
		shadowOf(sm).setForceListenersToFail(true);
		c.startCommand(0, 2).destroy();
		assertFalse(shadowOf(sm).hasListener(c.get()));
	}

	private static void shake(SensorManager sm, Sensor acc) {
		for (int i = 0; i < 3; i++) {
			// Three equal readings in a row go to every registered listener; the test relies only
			// on their counting as a shake.
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {10, 10, 0}).build());
		}
	}

	@Test
	public void bootStartsServiceOnlyWhenStartSettingIsOn() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		app.sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
		// With setting_chk_start unset, boot starts nothing.
		assertNull(shadowOf(app).getNextStartedService());

		app.getSharedPreferences("setting", 0).edit().putBoolean("setting_chk_start", true).commit();
		app.sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RuriService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
