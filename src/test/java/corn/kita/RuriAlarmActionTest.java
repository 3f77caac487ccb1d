/*
 * Drives RuriAlarmAction under Robolectric with settings written to the "setting" and
 * "ope_char_select" preferences before each start. The tests then advance the main looper by exact
 * milliseconds and check which drawable is shown, the alarm stream volume, the vibration and the
 * voice players that were made. start launches the screen and waits for it to be ready, and close
 * destroys any activity a test left alive, so each test begins with a fresh controller.
 */
package corn.kita;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;

/** The alarm screen started by the alarm's Intent: cycles, taps, volume, vibration, voice list. */
@RunWith(RobolectricTestRunner.class)
public class RuriAlarmActionTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = app.getSharedPreferences("setting", 0);
	private final SharedPreferences opref = app.getSharedPreferences("ope_char_select", 0);
	private final AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	private ActivityController<RuriAlarmAction> ctl;

	/** Starts the screen with RuriSetting.getPendingIntent's Intent and waits for the Timer's first run; animation frames don't move the clock. */
	private RuriAlarmAction start() throws InterruptedException {
		Intent i = new Intent(app, RuriAlarmAction.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		assertNotNull(app.getPackageManager().resolveActivity(i, 0));
		ShadowChoreographer.setPaused(true);
		ctl = Robolectric.buildActivity(RuriAlarmAction.class, i).create().start().resume();
		RuriAlarmAction a = ctl.get();
		// Polls up to 300 times with 10 ms real sleeps, about 3 s in all, because the Timer's
		// first run happens in real time off the main thread. The loop also stops when the screen
		// finishes straight away, as it does with an empty voice list.
		for (int n = 0; n < 300; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (a.findViewById(R.id.MainImage) != null || a.isFinishing()) {
				break;
			}
			Thread.sleep(10);
		}
		return a;
	}

	@After
	public void close() {
		// Tests that destroy their own activity leave nothing to do here.
		if (ctl != null && !ctl.get().isDestroyed()) {
			ctl.pause().stop().destroy();
		}
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * The shadow records the resource id the drawable was built from, so images are compared by
	 * id.
	 */
	private static int img(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private int vol() {
		return am.getStreamVolume(AudioManager.STREAM_ALARM);
	}

	@Test
	public void chosenCycleRunsStepsOnTimeAndRaisesVolume() throws Exception {
		// Index 0 selects the cycle whose images are checked below, and alarm_repeat_vol enables
		// the volume rise checked at the end.
		pref.edit().clear().putInt("alarmselect_index", 0).putBoolean("alarm_repeat_vol", true).commit();
		shadowOf(am).setStreamMaxVolume(7);
		am.setStreamVolume(AudioManager.STREAM_ALARM, 6, 0);
		RuriAlarmAction a = start();
		ImageView v = (ImageView) a.findViewById(R.id.MainImage);

		assertEquals(ImageView.ScaleType.MATRIX, v.getScaleType());
		assertEquals(R.drawable.ruri080, img(v));
		// The first step's animation lasts 2000 ms, so the image changes exactly on the 2000th ms:
		// at 1999 ms the old image is still shown and 1 ms later the next one appears.
		assertEquals(2000, v.getAnimation().getDuration());
		assertTrue(v.getAnimation().getFillAfter());
		idle(1999);
		assertEquals(R.drawable.ruri080, img(v));
		idle(1);
		assertEquals(R.drawable.ruri1_glance, img(v));
		// The second image holds for 4000 ms, so the third one appears 6000 ms after the start.
		idle(3999);
		assertEquals(R.drawable.ruri1_glance, img(v));
		idle(1);
		assertEquals(R.drawable.ruri065, img(v));
		// Idling to 51689 ms after the start leaves the volume at 6, and 1 ms more raises it by
		// one to the maximum of 7.
		idle(51689 - 6000);
		assertEquals(R.drawable.ruri1_ashamed, img(v));
		assertEquals(6, vol());
		idle(1);
		assertEquals(7, vol());

		// With the maximum now 10, a restart through alarm01 and another 51690 ms still leave the
		// volume at 7, so no second rise happens even though the maximum would allow one.
		shadowOf(am).setStreamMaxVolume(10);
		a.alarm01();
		assertEquals(R.drawable.ruri080, img((ImageView) a.findViewById(R.id.MainImage)));
		idle(51690);
		assertEquals(7, vol());
	}

	@Test
	public void tapsShowEndingThenCloseAndDestroyRestores() throws Exception {
		// manner_index 1 is what leads to the vibrate ringer mode checked after destroy.
		pref.edit().clear().putInt("alarmselect_index", 0).putBoolean("alarm_repeat_vol", true)
				.putBoolean("setting_chk_vibration", true).putInt("manner_index", 1).commit();
		am.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
		RuriAlarmAction a = start();
		Vibrator vib = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vib).isVibrating());
		// A pattern of 1000 ms and 1000 ms with repeat index 0 vibrates in a loop until it is
		// cancelled.
		assertArrayEquals(new long[] {1000, 1000}, shadowOf(vib).getPattern());
		assertEquals(0, shadowOf(vib).getRepeat());

		// The volume is changed to 5 before the tap to show that the tap puts back the volume seen
		// at start (3), not the current one.
		am.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
		a.findViewById(R.id.MainImage).performClick();
		assertFalse(shadowOf(vib).isVibrating());
		assertEquals(3, vol());
		ImageView end = (ImageView) a.findViewById(R.id.MainImage);
		assertEquals(ImageView.ScaleType.MATRIX, end.getScaleType());
		assertEquals(R.drawable.ruri1_ashamed, img(end));
		// Sixty seconds on the ending image neither changes the volume nor closes the screen; only
		// a second tap closes it.
		idle(60000);
		assertEquals(3, vol());
		assertFalse(a.isFinishing());

		end.performClick();
		assertTrue(a.isFinishing());
		// Set to 6 before destroy to show that destroy also restores 3.
		am.setStreamVolume(AudioManager.STREAM_ALARM, 6, 0);
		ctl.pause().stop().destroy();
		assertEquals(3, vol());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RuriSetting.class.getName(), next.getComponent().getClassName());
		// Without onealarm, the screen hands RuriSetting an alarmset of 1.
		assertEquals(1, next.getIntExtra("alarmset", 0));
	}

	@Test
	public void moodPicksCycleAndEndingAndAllFourUnlockChoice() throws Exception {
		// With onealarm set, each run asks RuriSetting for alarmset 2, as checked below.
		pref.edit().clear().putBoolean("onealarm", true).commit();
		opref.edit().clear().commit();
		// Each row holds the static RuriMain.level, the first image expected and the ending image
		// expected after the tap; levels 80, 60, 40 and 39 pick four different cycles.
		int[][] moods = {{80, R.drawable.ruri080, R.drawable.ruri1_ashamed}, {60, R.drawable.ruri065, R.drawable.ruri065},
				{40, R.drawable.ruri050, R.drawable.ruri035}, {39, R.drawable.ruri2_cry, R.drawable.ruri025}};
		for (int k = 0; k < 4; k++) {
			assertFalse(opref.getBoolean("alarmselect", false));
			RuriMain.level = moods[k][0];
			RuriAlarmAction a = start();
			assertEquals(moods[k][1], img((ImageView) a.findViewById(R.id.MainImage)));
			// Each mood sets its own flag, alarm01 to alarm04. alarmselect stays false until all
			// four are set, and then a Toast is shown.
			assertTrue(opref.getBoolean("alarm0" + (k + 1), false));
			a.findViewById(R.id.MainImage).performClick();
			assertEquals(moods[k][2], img((ImageView) a.findViewById(R.id.MainImage)));
			ctl.pause().stop().destroy();
			assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("alarmset", 0));
		}
		assertTrue(opref.getBoolean("alarmselect", false));
		assertEquals("設定メニューでアラームの選択が可能になりました", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voiceListLoopsAndEmptyListCloses() throws Exception {
		// Index 6 plays the voice list stored in voicelist_ary_id as comma-separated raw resource
		// ids.
		pref.edit().clear().putInt("alarmselect_index", 6).commit();
		int[] ids = {R.raw.shake_0, R.raw.battery100};
		opref.edit().clear().putString("voicelist_ary_id", ids[0] + "," + ids[1]).commit();
		RuriMain.MainId = R.drawable.ruri095;
		for (int id : ids) {
			// Registering each resource URI with a 1000 ms length lets the players complete on the
			// looper clock.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://corn.kita/" + id),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		List<ShadowMediaPlayer> made = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((p, s) -> made.add(s));
		RuriAlarmAction a = start();
		assertEquals(R.drawable.ruri095, img((ImageView) a.findViewById(R.id.MainImage)));
		// Two 1000 ms idles finish two voices. The third player made uses the first id again
		// (ids[2 % 2]) and is started, so the list loops.
		idle(1000);
		idle(1000);
		assertEquals(3, made.size());
		for (int n = 0; n < 3; n++) {
			assertEquals(ids[n % 2], made.get(n).getSourceResId());
		}
		assertEquals(ShadowMediaPlayer.State.STARTED, made.get(2).getState());

		ctl.pause().stop().destroy();
		// An empty list makes the screen finish as soon as it starts and show a Toast.
		opref.edit().putString("voicelist_ary_id", "").commit();
		assertTrue(start().isFinishing());
		assertEquals("声リストが空なので瑠璃が来てくれませんでした", ShadowToast.getTextOfLatestToast());
	}
}
