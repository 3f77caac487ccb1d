/*
 * Drives the operation screen under Robolectric. The screen shows the saved picture in a
 * matrix-backed image view that follows one-finger drags and two-finger pinches, plays a saved
 * list of raw voices one after another, unlocks pictures from touch counts and toggles its button
 * overlay from the menu. open sets the static MainId before building the activity; players
 * registers fake media and collects every MediaPlayer made; fingers builds multi-pointer touch
 * events. The ope_char_select preferences feed the screen and receive its unlock flags.
 */
package corn.kita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

/** The operation screen (RuriOperation) and its MatrixImageView. */
@RunWith(RobolectricTestRunner.class)
public class RuriOperationTest {

	/**
	 * Shared by the screen and the test: the test writes the picture choice, play list and counts
	 * here and reads the unlock flags back.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ope_char_select", 0);
	}

	/** Opens the screen with the Intent RuriMain builds, after RuriMain has set MainId. */
	static Activity open(int soundmode) {
		// Static and read while the screen is built, so it must be set first; it is the picture
		// shown when no choice is saved.
		RuriMain.MainId = R.drawable.ruri050;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RuriOperation.class).putExtra("soundmode", soundmode);
		Activity a = Robolectric.buildActivity(RuriOperation.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Registers 100 ms of media for each raw id, as MediaPlayer.create(context, id) names it. */
	static List<ShadowMediaPlayer> players(int... raw) {
		for (int id : raw) {
			// Without registered info the shadow player cannot prepare the source. A 100 ms
			// duration with no preparation delay lets an idle of 150 ms run each voice to its end.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://corn.kita/" + id),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		List<ShadowMediaPlayer> made = new ArrayList<>();
		// The listener is static, so each call replaces the previous one; shadows are appended in
		// creation order, which is the order the voices start.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> made.add(shadow));
		return made;
	}

	/** One event with a finger at each x, y pair, pointer ids 0, 1... */
	static void fingers(Activity a, int action, float... xy) {
		// Integer division, so a trailing odd value is dropped.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		// Down and event times are 0, with no meta or button state, precision 1, device 0 and no
		// edge flags; all pointers go in one event so the view sees their positions together.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	@Test
	public void showsChosenImageDragsAndPinchesItAndOpensSelectScreens() {
		// Written before opening, so the screen shows ruri2_cry instead of MainId.
		prefs().edit().putInt("charsetPos", 2).putInt("select_touch", R.drawable.ruri2_cry).commit();
		Activity a = open(2);
		ImageView image = (ImageView) a.findViewById(R.id.MatrixView);
		assertEquals(R.drawable.ruri2_cry, shadowOf(image.getDrawable()).getCreatedFromResId());

		fingers(a, MotionEvent.ACTION_DOWN, 100, 100);
		fingers(a, MotionEvent.ACTION_MOVE, 130, 150);
		float[] v = new float[9];
		image.getImageMatrix().getValues(v);
		// A drag of 30, 50 from the touch point becomes the matrix translation.
		assertEquals(30f, v[Matrix.MTRANS_X], 0.01f);
		assertEquals(50f, v[Matrix.MTRANS_Y], 0.01f);
		// A second finger 100 px off, then both 200 px apart: twice the size about their midpoint.
		fingers(a, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 130, 150, 230, 150);
		fingers(a, MotionEvent.ACTION_MOVE, 80, 150, 280, 150);
		fingers(a, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 80, 150, 280, 150);
		fingers(a, MotionEvent.ACTION_UP, 80, 150);
		image.getImageMatrix().getValues(v);
		// The finger distance grows from 100 to 200, so the scale is 2 about the midpoint x 180, y
		// 150; the translation becomes 2·30 + (1−2)·180 = −120 and 2·50 + (1−2)·150 = −50.
		assertEquals(2f, v[Matrix.MSCALE_X], 0.01f);
		assertEquals(-120f, v[Matrix.MTRANS_X], 0.01f);
		assertEquals(-50f, v[Matrix.MTRANS_Y], 0.01f);

		a.findViewById(R.id.ope_image).performClick();
		// Each button only starts an activity, and getNextStartedActivity pops it, so the second
		// check sees only the voice screen.
		assertEquals(RuriCharacterSelect.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.ope_voice).performClick();
		assertEquals(RuriVoiceSetting.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playNeedsNormalRingerAndPlaysTheSavedListInOrder() {
		// soundmode 1 makes play refuse with the silent-mode toast; soundmode 2 lets it go on to
		// the empty-list check.
		Activity silent = open(1);
		silent.findViewById(R.id.ope_play).performClick();
		assertEquals("マナーモードになっています", ShadowToast.getTextOfLatestToast());

		Activity a = open(2);
		a.findViewById(R.id.ope_play).performClick();
		assertEquals("再生リストが空です", ShadowToast.getTextOfLatestToast());

		List<ShadowMediaPlayer> made = players(R.raw.shake_1, R.raw.wait050);
		// The list is raw ids joined by commas and is read when play is clicked, so it can be
		// written after the screen is open.
		prefs().edit().putString("voicelist_ary_id", R.raw.shake_1 + "," + R.raw.wait050).commit();
		a.findViewById(R.id.ope_play).performClick();
		assertEquals(1, made.size());
		assertEquals(R.raw.shake_1, made.get(0).getSourceResId());
		assertTrue(made.get(0).isReallyPlaying());
		// 150 ms passes the first voice's 100 ms end, and its completion creates the second
		// player; the next 150 ms ends the list without a third.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(2, made.size());
		assertEquals(R.raw.wait050, made.get(1).getSourceResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(2, made.size());

		// While a voice plays, the button and the menu item each release it and restart the list.
		a.findViewById(R.id.ope_play).performClick();
		a.findViewById(R.id.ope_play).performClick();
		// The first click of the pair made player 2. The second click releases it and starts
		// player 3. The menu item then releases player 3 and starts player 4 at the head of the
		// list.
		assertEquals(ShadowMediaPlayer.State.END, made.get(2).getState());
		shadowOf(a).clickMenuItem(R.id.ope_voice_play);
		assertEquals(ShadowMediaPlayer.State.END, made.get(3).getState());
		assertEquals(R.raw.shake_1, made.get(4).getSourceResId());
		assertTrue(made.get(4).isReallyPlaying());
	}

	@Test
	public void faceCountOver150UnlocksTouchImageTotalOver1500SpecialImage() {
		// 151 is over 150 face touches, which unlocks only touch image 0; the check runs as the
		// screen opens.
		prefs().edit().putInt("faceCount", 151).commit();
		open(2);
		assertTrue(prefs().getBoolean("ch_touch_id_0", false));
		assertFalse(prefs().getBoolean("ch_touch_id_3", false));
		assertEquals("立ち絵選択に動き画像が1枚追加されました", ShadowToast.getTextOfLatestToast());

		prefs().edit().putInt("waistCount", 1350).commit(); // 151 + 1350 touches in all
		open(2);
		// 151 + 1350 = 1501 passes 1500, which unlocks special image 2 and not 3.
		assertTrue(prefs().getBoolean("ch_special_id_2", false));
		assertFalse(prefs().getBoolean("ch_special_id_3", false));
		assertEquals("立ち絵選択に特別画像が1枚追加されました", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuItemHidesAndShowsTheOverlay() {
		Activity a = open(2);
		assertEquals(R.drawable.ruri050, shadowOf(((ImageView) a.findViewById(R.id.MatrixView)).getDrawable()).getCreatedFromResId());
		a.openOptionsMenu();
		// Returns true when the item was handled; the first call removes the overlay so its play
		// button is gone, and the second call puts it back.
		assertTrue(a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.ope_menu, 0));
		assertNull(a.findViewById(R.id.ope_play));
		a.openOptionsMenu();
		a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.ope_menu, 0);
		assertNotNull(a.findViewById(R.id.ope_play));
	}
}
