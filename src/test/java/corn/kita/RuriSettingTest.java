/*
 * Drives the settings screen under Robolectric. Its check boxes, seek bars and list dialogs save
 * to the setting preferences, and the alarm controls schedule or cancel one RTC_WAKEUP alarm aimed
 * at RuriAlarmAction. Times are built with at in the default time zone, and the clock is moved
 * with SystemClock, which the app's own time calls follow. dialog opens a dialog and idles so its
 * list shows the ticks; choose then clicks items and OK; assertAlarm checks the single alarm
 * together with the month, day, weekday label and one-time flag stored beside it.
 */
package corn.kita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

/** Settings screen and alarm scheduling, on a clock set by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "corn.kita") // the app's System.currentTimeMillis() follows SystemClock
public class RuriSettingTest {

	/**
	 * Set each time a test instance is made; preferences start empty in each test.
	 */
	Context app = RuntimeEnvironment.getApplication();
	SharedPreferences pref = app.getSharedPreferences("setting", 0);

	/**
	 * Every test here opens the screen with alarmset 0; the main-screen test instead uses the
	 * Intent RuriMain starts.
	 */
	Activity open(int alarmset) {
		return Robolectric.buildActivity(RuriSetting.class,
				new Intent(app, RuriSetting.class).putExtra("alarmset", alarmset)).setup().get();
	}

	static long at(int month, int day, int hour, int min) {
		// clear zeroes seconds and milliseconds so results match trigger times exactly; the month
		// is 1-based and shifted to Calendar's 0-based field.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, month - 1, day, hour, min);
		return c.getTimeInMillis();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the dialog behind a title. */
	static AlertDialog dialog(Activity a, int title) {
		a.findViewById(title).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // lays out the list, which marks the checked items
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Opens the dialog behind a title, clicks the given items, then OK. */
	static void choose(Activity a, int title, int... items) {
		AlertDialog d = dialog(a, title);
		for (int i : items) {
			// Each click toggles an item in a multi-choice list or selects it in a single-choice
			// list; no items leaves the list as it opened.
			shadowOf(d).clickOnItem(i);
		}
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the OK handler and anything it posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	void assertAlarm(long when, int mon, int day, String week, boolean once) {
		// Exactly one alarm must exist, so rescheduling has to replace the old alarm.
		assertEquals(1, alarms().size());
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(when, alarm.triggerAtTime);
		assertEquals(RuriAlarmAction.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(mon, pref.getInt("alarm_mon", 0));
		assertEquals(day, pref.getInt("alarm_day", 0));
		assertEquals(week, pref.getString("alarm_week", ""));
		assertTrue(pref.getBoolean("setting_chk_alarm", false));
		// The default is the opposite of once, so a missing key fails.
		assertEquals(once, pref.getBoolean("onealarm", !once));
	}

	@Test
	public void checkboxesAndSeekBarsSave() {
		Activity a = open(0);
		assertTrue(((CheckBox) a.findViewById(R.id.setting_chk_battery)).isChecked()); // the service's default
		int[] ids = { R.id.setting_chk_vibration, R.id.setting_chk_manner, R.id.setting_chk_start,
				R.id.setting_chk_battery, R.id.setting_chk_battery_hist, R.id.setting_chk_notice,
				R.id.setting_chk_sleep, R.id.setting_chk_repeatvol };
		String[] keys = { "setting_chk_vibration", "setting_chk_manner", "setting_chk_start",
				"setting_chk_battery", "setting_chk_battery_hist", "setting_chk_notice",
				"setting_chk_sleep", "alarm_repeat_vol" };
		for (int i = 0; i < ids.length; i++) {
			CheckBox box = (CheckBox) a.findViewById(ids[i]);
			box.performClick();
			// The default is the opposite of the box, so an unsaved key fails; the last box saves
			// under alarm_repeat_vol, not under its id's name.
			assertEquals(keys[i], box.isChecked(), pref.getBoolean(keys[i], !box.isChecked()));
		}

		int[] bars = { R.id.setting_battery_hist_seek, R.id.setting_seek_strength, R.id.setting_seek_count };
		String[] barKeys = { "battery_hist", "setting_seek_strength", "setting_seek_count" };
		for (int i = 0; i < bars.length; i++) {
			SeekBar bar = (SeekBar) a.findViewById(bars[i]);
			bar.setProgress(1);
			// setProgress from code does not fire onStopTrackingTouch, which is where the value is
			// saved, so the listener is called by hand.
			shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
			assertEquals(1, pref.getInt(barKeys[i], -1));
		}
		// The shake count label is the string resource followed by the count.
		assertEquals(app.getString(R.string.setting_shake_count) + 1, text(a, R.id.setting_shake_count));

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		((SeekBar) a.findViewById(R.id.setting_alarm_ber)).setProgress(2);
		((SeekBar) a.findViewById(R.id.setting_media_ber)).setProgress(3);
		// These two bars set the stream volume as soon as the progress changes, with no
		// stop-tracking call.
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void dialogsSaveAndShowChoices() {
		Activity a = open(0);
		// After these clicks battery_6 is off and the battery label shows the fixed text for that
		// case. Only notice item 6 stays ticked, so the notice label is item 6's text plus its
		// two-space separator.
		choose(a, R.id.setting_battery_title, 0, 1, 2, 3, 4, 5, 6);
		choose(a, R.id.setting_notice_title, 0, 1, 2, 3, 4, 5);
		assertEquals("反応しない", text(a, R.id.setting_battery_select));
		assertFalse(pref.getBoolean("battery_6", true));
		assertTrue(pref.getBoolean("notice_6", false));
		assertFalse(pref.getBoolean("notice_0", true));
		assertEquals(app.getResources().getStringArray(R.array.battery_select_items)[6] + "  ",
				text(a, R.id.setting_notice_select));

		String[] manner = app.getResources().getStringArray(R.array.mannerselect_items);
		choose(a, R.id.setting_mannerselect_title, 2);
		assertEquals(2, pref.getInt("manner_index", 0));
		assertEquals(manner[2], text(a, R.id.setting_mannerselect_set));
		String[] charging = app.getResources().getStringArray(R.array.charging_voice_items);
		choose(a, R.id.setting_charging_title, 1);
		assertEquals(1, pref.getInt("charging_index", 0));
		assertEquals(charging[1], text(a, R.id.setting_charging_set));

		// Each menu may not take the other's position (image default 5, alarm default 2).
		String[] pos = app.getResources().getStringArray(R.array.menu_items);
		// Static and outlives a test, so it is cleared before it is checked.
		RuriSetting.Pos_reset = false;
		choose(a, R.id.setting_imagemenu_title, 2);
		// Image position 2 clashes with the alarm menu's default 2, so nothing is saved, the label
		// keeps item 5 and Pos_reset stays false.
		assertFalse(pref.contains("imagePos_index"));
		assertEquals(pos[5], text(a, R.id.setting_imagemenu_set));
		assertFalse(RuriSetting.Pos_reset);
		choose(a, R.id.setting_imagemenu_title, 0);
		choose(a, R.id.setting_alarmmenu_title, 0);
		// Alarm position 0 now belongs to the image menu and is refused in turn; 3 is free, so it
		// is saved, which also sets Pos_reset.
		assertFalse(pref.contains("alarmPos_index"));
		choose(a, R.id.setting_alarmmenu_title, 3);
		assertEquals(0, pref.getInt("imagePos_index", 5));
		assertEquals(3, pref.getInt("alarmPos_index", 2));
		assertEquals(pos[0], text(a, R.id.setting_imagemenu_set));
		assertEquals(pos[3], text(a, R.id.setting_alarmmenu_set));
		assertTrue(RuriSetting.Pos_reset);
	}

	@Test
	public void okWithoutTouchingKeepsEachSavedSingleChoice() {
		// The alarm voice choice is offered only once alarmselect is unlocked in ope_char_select.
		app.getSharedPreferences("ope_char_select", 0).edit().putBoolean("alarmselect", true).commit();
		String[] keys = { "manner_index", "charging_index", "imagePos_index", "alarmPos_index", "alarmselect_index" };
		int[] saved = { 3, 1, 0, 3, 1 };
		SharedPreferences.Editor e = pref.edit();
		for (int i = 0; i < keys.length; i++) {
			e.putInt(keys[i], saved[i]);
		}
		e.commit();
		Activity a = open(0);
		int[] titles = { R.id.setting_mannerselect_title, R.id.setting_charging_title,
				R.id.setting_imagemenu_title, R.id.setting_alarmmenu_title, R.id.setting_alarmselect_title };
		int[] shown = { R.id.setting_mannerselect_set, R.id.setting_charging_set,
				R.id.setting_imagemenu_set, R.id.setting_alarmmenu_set, R.id.setting_alarmselect_set };
		int[] items = { R.array.mannerselect_items, R.array.charging_voice_items,
				R.array.menu_items, R.array.menu_items, R.array.alarmselect_items };
		for (int i = 0; i < keys.length; i++) {
			// OK with no item clicked must keep the saved index and show its item text.
			choose(a, titles[i]);
			assertEquals(keys[i], saved[i], pref.getInt(keys[i], -1));
			assertEquals(app.getResources().getStringArray(items[i])[saved[i]], text(a, shown[i]));
		}
	}

	@Test
	public void cancelledTicksAreNotSavedByALaterOkAndReopenAsSaved() {
		String[] keys = { "repeat_", "battery_", "notice_" };
		int[] titles = { R.id.setting_repeat_title, R.id.setting_battery_title, R.id.setting_notice_title };
		for (String key : keys) {
			// Item 0 of each list is saved unticked before the screen opens.
			pref.edit().putBoolean(key + 0, false).commit();
		}
		Activity a = open(0);
		for (int i = 0; i < keys.length; i++) {
			AlertDialog d = dialog(a, titles[i]);
			shadowOf(d).clickOnItem(0);
			shadowOf(d).clickOnItem(1);
			// Item 0 is ticked and item 1 toggled, then Cancel. Reopening must show the saved
			// state, 0 off and 1 on, and a plain OK then saves just that.
			d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			d = dialog(a, titles[i]);
			assertFalse(keys[i], d.getListView().isItemChecked(0));
			assertTrue(keys[i], d.getListView().isItemChecked(1));
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(keys[i], pref.getBoolean(keys[i] + 0, true));
			assertTrue(keys[i], pref.getBoolean(keys[i] + 1, false));
		}
	}

	@Test
	public void unlockedAlarmChoiceUsesSetting2AndSavesVoice() {
		app.getSharedPreferences("ope_char_select", 0).edit().putBoolean("alarmselect", true).commit();
		Activity a = open(0);
		choose(a, R.id.setting_alarmselect_title, 6);
		// Index 6 is saved and shown, and choosing an alarm voice also raises a toast.
		assertEquals(6, pref.getInt("alarmselect_index", 4));
		assertEquals(app.getResources().getStringArray(R.array.alarmselect_items)[6],
				text(a, R.id.setting_alarmselect_set));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("声リスト再生"));
	}

	@Test
	public void alarmCheckboxSchedulesNextAllowedDayPickerReschedulesUncheckCancels() {
		SystemClock.setCurrentTimeMillis(at(1, 19, 10, 0)); // Monday 10:00
		SharedPreferences.Editor e = pref.edit().putInt("time_hour", 7).putInt("time_min", 30);
		for (int i = 1; i < 7; i++) {
			// With repeat_1 to repeat_6 off, only repeat_0 stays allowed.
			e.putBoolean("repeat_" + i, false); // Monday only
		}
		e.commit();
		Activity a = open(0);
		CheckBox box = (CheckBox) a.findViewById(R.id.setting_chk_alarm);
		// Checking the box schedules the next allowed day; Monday 7:30 is before 10:00, so the
		// alarm goes to the following Monday.
		box.performClick();
		assertAlarm(at(1, 26, 7, 30), 1, 26, "(月)", false); // 7:30 has passed today

		a.findViewById(R.id.setting_time_title).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 11:05 is still ahead today, so the new alarm replaces the old one on this Monday; the
		// label shows hour and minute without zero padding.
		picker.updateTime(11, 5);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("11時5分", text(a, R.id.setting_time_set));
		assertAlarm(at(1, 19, 11, 5), 1, 19, "(月)", false);

		// Unchecking removes the alarm and clears the flag.
		box.performClick();
		assertTrue(alarms().isEmpty());
		assertFalse(pref.getBoolean("setting_chk_alarm", true));
	}

	@Test
	public void noWeekdayGivesOneTimeAlarmAtFirstPossibleDayAcrossMonthEnd() {
		SystemClock.setCurrentTimeMillis(at(1, 28, 10, 0)); // Wednesday 28th of a 31-day month
		// time_min is unset and read as 0, giving 9:00.
		pref.edit().putInt("time_hour", 9).putBoolean("setting_chk_alarm", true).commit();
		Activity a = open(0);
		// Ticking all seven turns every weekday off, which makes a one-time alarm; 9:00 has
		// passed, so the alarm goes to the next day, a Thursday, with onealarm true.
		choose(a, R.id.setting_repeat_title, 0, 1, 2, 3, 4, 5, 6);
		assertEquals("1回だけ起動する", text(a, R.id.setting_repeat_set));
		assertFalse(pref.getBoolean("repeat_3", true));
		assertAlarm(at(1, 29, 9, 0), 1, 29, "(木)", true);
	}

	@Test
	public void mainAlarmButtonSetsAndShowsThenCancels() {
		SystemClock.setCurrentTimeMillis(at(2, 6, 22, 0)); // Friday
		pref.edit().putInt("time_hour", 7).putInt("time_min", 5).commit();
		// Static, so it is cleared before the main screen runs.
		RuriSetting.alarm_reset = false;
		// A sticky battery level for RuriMain's start, as in the launcher test.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 70).putExtra("scale", 100));
		ActivityController<RuriMain> main = Robolectric.buildActivity(RuriMain.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		main.get().findViewById(R.id.menu_onoff).performClick();
		Activity set = Robolectric.buildActivity(RuriSetting.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
		assertTrue(set.isFinishing());
		assertAlarm(at(2, 7, 7, 5), 2, 7, "(土)", false);
		// Pausing and resuming refreshes the main screen's alarm label, with month, day, hour and
		// minute zero-padded.
		main.pause().resume();
		assertEquals("02/07(土)\n07:05", text(main.get(), R.id.menu_alarm_time));

		// A second press while the alarm is set cancels it through the same path.
		main.get().findViewById(R.id.menu_onoff).performClick();
		set = Robolectric.buildActivity(RuriSetting.class,
				shadowOf(main.get()).getNextStartedActivity()).setup().get();
		assertTrue(set.isFinishing());
		assertTrue(alarms().isEmpty());
		assertFalse(pref.getBoolean("setting_chk_alarm", true));
	}
}
