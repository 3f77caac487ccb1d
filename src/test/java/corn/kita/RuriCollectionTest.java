/*
 * Checks the collection screens by seeding unlock flags and choices through
 * RuriOperationTest.prefs, opening each activity and reading back the shown drawables and texts.
 * flick sends a synthetic down and up pair to the activity so its gesture handling sees a swipe or
 * a tap. Some tests then open RuriOperation or RuriAlarmAction to show that the saved choice is
 * used there.
 */
package corn.kita;

import static corn.kita.RuriOperationTest.players;
import static corn.kita.RuriOperationTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/** Character select, image and voice collections, help. */
@RunWith(RobolectricTestRunner.class)
public class RuriCollectionTest {

	/**
	 * Runs the full create, start and resume setup, then drains the posted work so the first shown
	 * state is ready to read.
	 */
	static <T extends Activity> T open(Class<T> c) {
		T a = Robolectric.buildActivity(c).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int shown(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** A finger going down at (150, 200) and up dx, dy further on. */
	static void flick(Activity a, float dx, float dy) {
		// Both events share a downTime of 0, and the UP event comes 50 ms later.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 150 + dx, 200 + dy, 0));
	}

	@Test
	public void flicksCycleAndSwitchSetsAndTapSavesTheChoice() {
		RuriMain.MainId = R.drawable.ruri050;
		// Unlocks normal entries 0, 2 and 5 and touch entry 1, with ruri065 as the saved normal
		// choice, so the counter starts at 2 of 3.
		prefs().edit().putBoolean("ch_normal_id_0", true).putBoolean("ch_normal_id_2", true).putBoolean("ch_normal_id_5", true)
				.putBoolean("ch_touch_id_1", true).putInt("select_normal", R.drawable.ruri065).commit();
		Activity a = open(RuriCharacterSelect.class);
		assertEquals("通常：2/3", text(a, R.id.ch_normal_num));
		assertEquals(R.drawable.ruri065, shown(a, R.id.chMainImage));
		// A 120 px horizontal flick with 10 px of vertical drift still moves within the set. The
		// next flick wraps from 3/3 to 1/3, and a leftward flick wraps back to 3/3.
		flick(a, 120, 10);
		assertEquals("通常：3/3", text(a, R.id.ch_normal_num));
		flick(a, 120, 0);
		assertEquals("通常：1/3", text(a, R.id.ch_normal_num));
		assertEquals(R.drawable.ruri095, shown(a, R.id.chMainImage));
		flick(a, -120, 0);
		assertEquals("通常：3/3", text(a, R.id.ch_normal_num));
		assertEquals(R.drawable.ruri025, shown(a, R.id.chMainImage));

		// A vertical flick switches to the touch set, shows its only unlocked image and moves the
		// ● mark to that set's check text.
		flick(a, 0, 120);
		assertEquals(R.drawable.ruri1_glares, shown(a, R.id.chMainImage));
		assertEquals("●", text(a, R.id.ch_touch_chk));
		assertEquals("", text(a, R.id.ch_normal_chk));
		// A 10 px move counts as a tap: it saves the current normal and touch picks and charsetPos
		// 2, then closes the screen.
		flick(a, 10, 10);
		assertTrue(a.isFinishing());
		SharedPreferences p = prefs();
		assertEquals(R.drawable.ruri025, p.getInt("select_normal", 0));
		assertEquals(R.drawable.ruri1_glares, p.getInt("select_touch", 0));
		assertEquals(2, p.getInt("charsetPos", 0));
		assertEquals(R.drawable.ruri1_glares, shown(RuriOperationTest.open(2), R.id.MatrixView));
	}

	@Test
	public void verticalFlicksRotateThroughAllThreeSets() {
		// Each set has one unlocked entry, starting from charsetPos 0. Downward flicks go special,
		// normal, touch and back to special, and an upward flick steps back to touch.
		prefs().edit().putBoolean("ch_normal_id_3", true).putBoolean("ch_touch_id_6", true).putBoolean("ch_special_id_2", true)
				.putInt("charsetPos", 0).putInt("select_special", R.drawable.ruri1_cry).commit();
		Activity a = open(RuriCharacterSelect.class);
		assertEquals(R.drawable.ruri1_cry, shown(a, R.id.chMainImage));
		flick(a, 0, 120);
		assertEquals(R.drawable.ruri050, shown(a, R.id.chMainImage));
		flick(a, 0, 120);
		assertEquals(R.drawable.ruri2_caution, shown(a, R.id.chMainImage));
		flick(a, 0, 120);
		assertEquals(R.drawable.ruri1_cry, shown(a, R.id.chMainImage));
		flick(a, 0, -120);
		assertEquals(R.drawable.ruri2_caution, shown(a, R.id.chMainImage));
		assertEquals("●", text(a, R.id.ch_touch_chk));
		assertEquals("", text(a, R.id.ch_special_chk));
	}

	@Test
	public void imageListCaptionsOnlyUnlockedEntries() {
		String[] sets = {"special", "normal", "touch"};
		int[] sizes = {4, 8, 7};
		SharedPreferences.Editor e = prefs().edit();
		for (int s = 0; s < 3; s++) {
			// Unlocks every other entry, shifted by the set's index. Example: for touch (s = 2,
			// size 7), i = 0, 2, 4, 6 unlocks ids 2, 4, 6 and 1.
			for (int i = 0; i < sizes[s]; i += 2) {
				e.putBoolean("ch_" + sets[s] + "_id_" + (i + s) % sizes[s], true);
			}
		}
		e.commit();
		Activity a = open(RuriImageList.class);
		Resources r = a.getResources();
		for (int s = 0; s < 3; s++) {
			for (int i = 0; i < sizes[s]; i++) {
				String name = sets[s] + "_id_" + i;
				// A caption is the matching col_ string only when its flag is set; otherwise it is
				// ？？？.
				String want = prefs().getBoolean("ch_" + name, false)
						? r.getString(r.getIdentifier("col_" + name, "string", "corn.kita")) : "？？？";
				assertEquals(name, want, text(a, r.getIdentifier("ch_" + name, "id", "corn.kita")));
			}
		}
	}

	@Test
	public void voiceCollectionPicksPlaysSavesAndClears() {
		prefs().edit().putBoolean("tcf_095_0", true).putBoolean("shake_1", true).putBoolean("alarm02", true).commit();
		List<ShadowMediaPlayer> made = players(R.raw.shake_1, R.raw.tcf_095_0);
		ActivityController<RuriVoiceSetting> c = Robolectric.buildActivity(RuriVoiceSetting.class).setup();
		Activity a = c.get();
		Resources r = a.getResources();
		String face = r.getString(R.string.col_tcf_095_0), shake = r.getString(R.string.shake_1);
		assertEquals("ボイス取得数：　19/135", text(a, R.id.col_voice_cnt));
		assertEquals(shake, text(a, R.id.col_shake_1));
		assertEquals("？？？", text(a, R.id.col_tcf_095_1));

		// Clicking an unlocked voice plays it and appends its caption to col_list. Back removes
		// the last caption, and ok saves the ids and captions and closes the screen.
		a.findViewById(R.id.col_shake_1).performClick();
		a.findViewById(R.id.col_tcf_095_0).performClick();
		assertEquals(2, made.size());
		assertEquals(R.raw.tcf_095_0, made.get(1).getSourceResId());
		assertEquals(shake + "\n" + face + "\n", text(a, R.id.col_list));
		a.findViewById(R.id.col_set_back).performClick();
		assertEquals(shake + "\n", text(a, R.id.col_list));
		a.findViewById(R.id.col_set_ok).performClick();
		assertTrue(a.isFinishing());
		assertEquals("" + R.raw.shake_1, prefs().getString("voicelist_ary_id", ""));
		assertEquals(shake + "\n", prefs().getString("voicelist_string", ""));
		c.destroy();

		// The saved list is what RuriOperation's play button and the alarm with alarmselect_index
		// 6 play first.
		RuriOperationTest.open(2).findViewById(R.id.ope_play).performClick();
		assertEquals(R.raw.shake_1, made.get(2).getSourceResId());
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putInt("alarmselect_index", 6).commit();
		open(RuriAlarmAction.class);
		assertEquals(R.raw.shake_1, made.get(3).getSourceResId());

		c = Robolectric.buildActivity(RuriVoiceSetting.class).setup();
		a = c.get();
		assertEquals(shake + "\n", text(a, R.id.col_list));
		// The options items turn col_set_play off and col_set_scroll on. With play off, the next
		// pick is added to the list but no player is made, so the count stays at 4.
		a.openOptionsMenu();
		a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_set_play, 0);
		a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_set_scroll, 0);
		a.findViewById(R.id.col_tcf_095_0).performClick();
		assertEquals(4, made.size());
		assertEquals(shake + "\n" + face + "\n", text(a, R.id.col_list));
		// Clear empties the list, and back on an empty list leaves it empty.
		a.findViewById(R.id.col_set_clear).performClick();
		assertEquals("", text(a, R.id.col_list));
		a.findViewById(R.id.col_set_back).performClick();
		assertEquals("", text(a, R.id.col_list));
		c.destroy();
		assertFalse(prefs().getBoolean("col_set_play", true));
		assertTrue(prefs().getBoolean("col_set_scroll", false));
	}

	@Test
	public void helpShowsCountsAndTimeAndOpensStaffPages() {
		// A ServiceTotalTime of 3725 must show as 1:2:5, because 3725 s is 1 h 2 min 5 s, written
		// without zero padding.
		prefs().edit().putInt("faceCount", 12).putInt("breastCount", 34).putInt("waistCount", 56).putLong("ServiceTotalTime", 3725).commit();
		Activity a = open(RuriMenuHelp.class);
		assertEquals("12", text(a, R.id.stat_fase));
		assertEquals("34", text(a, R.id.stat_breast));
		assertEquals("56", text(a, R.id.stat_waist));
		assertEquals("1:2:5", text(a, R.id.stat_service));
		int[] names = {R.id.staff_name1, R.id.staff_name2, R.id.staff_name3};
		// Each staff name opens an ACTION_VIEW Intent for its own numbered page.
		for (int n = 0; n < 3; n++) {
			a.findViewById(names[n]).performClick();
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals("http://staff" + (n + 1) + ".example/", i.getDataString());
		}
		a.findViewById(R.id.button1).performClick();
		assertTrue(a.isFinishing());
	}
}
