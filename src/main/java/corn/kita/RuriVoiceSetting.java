/*
 * Shows a screen of unlocked voice lines from which the user builds an ordered playlist and saves
 * it to the private preferences file "ope_char_select". onCreate reads one unlock flag per voice
 * or per alarm group, fills in and enables only the matching text views, restores any saved
 * playlist, and shows how many voices are unlocked. Every tapped view reaches onClick, which
 * parses the view's string tag and, for a voice, appends its label to the StringBuilder, plays it
 * through mediaPlay and records its raw resource id. The label lines and the id list always grow
 * and shrink together, so one-step undo and clear keep them in step. setResist writes both to
 * preferences, and the playback and autoscroll options are saved in onDestroy.
 */
package corn.kita;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The activity is the single click listener for every voice view and for the three buttons.
 * onClick tells them apart only by the numeric string each view gets as its tag in onCreate, so
 * any new view needs both a setTag call and a matching case.
 */
public class RuriVoiceSetting extends Activity implements android.view.View.OnClickListener {

	/**
	 * Cached resources, used by onClick to fetch the same string resource a view displays so the
	 * playlist line matches what the user tapped.
	 */
	private Resources res;

	private Button col_set_ok, col_set_clear, col_set_back;
	/**
	 * Shows the current contents of sb. It is refreshed from sb after every click and after menu
	 * clear or undo.
	 */
	private TextView text_list;
	/**
	 * Playlist labels, one per selection, each followed by "\n". setBack depends on this
	 * one-line-per-entry layout to drop the last entry.
	 */
	private StringBuilder sb;
	/**
	 * The player for the voice now sounding, or null. mediaPlay replaces it, its completion
	 * listener releases and nulls it, and onDestroy releases it if it is still set.
	 */
	private MediaPlayer mp;

	/**
	 * Raw resource ids of the selected voices in tap order. Entry i belongs to line i of sb, so
	 * each add or remove here is paired with an append or removal there.
	 */
	private ArrayList<Integer> voicelist_arr;
	/**
	 * Buffer into which setResist joins the ids with commas. It is emptied after loading and by
	 * setClear so each save starts from an empty string.
	 */
	private String voicelist_ary_id;

	/**
	 * Options for playing a voice on tap and for scrolling to the bottom after a tap. Loaded in
	 * onCreate, flipped from the options menu, and written back in onDestroy.
	 */
	private Boolean flg_set_play, flg_set_scroll;

	/**
	 * Preference file shared by unlock flags, the saved playlist and the two options. The editor
	 * is created once and reused for every commit.
	 */
	private SharedPreferences opref;
	private SharedPreferences.Editor oprefedit;

	private AudioManager mAudioManager;
	/**
	 * Ringer mode read once in onCreate. mediaPlay compares against this stored value, so a ringer
	 * change made while the screen is open is not seen until it is recreated.
	 */
	private int soundmode;

	/**
	 * Denominator of the count shown at the end of onCreate. If every flag read in onCreate is
	 * true, the single voices add 54 + 7 battery + 3 shake + 6 wait = 70 and the four alarm groups
	 * add 19 + 17 + 16 + 13 = 65, which totals 135.
	 */
	private final int voice_cnt_max = 135;
	/**
	 * Number of unlocked voices, built up while onCreate checks the flags and used only for the
	 * count line.
	 */
	private int voice_cnt;

/**
 * Builds the screen in a fixed order: window flags, layout, preferences, buttons, options, saved
 * playlist, then one block per unlockable voice and finally the count text. Views whose flag is
 * false get no text, tag or listener, so they cannot be tapped, and onClick can assume every tag
 * it sees is a number.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Title removal must be requested before setContentView below, otherwise the framework rejects
	// the request.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

	setContentView(R.layout.voicemenu);

	// These resets run on every create. The list and id string are replaced a few lines down, so
	// the later assignments are the ones in effect.
	voicelist_arr = null;
	voicelist_ary_id = "";
	voice_cnt = 0;

	// Captures the ringer mode once so mediaPlay can stay silent unless the phone was in normal
	// ring mode when the screen opened.
	mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	soundmode = mAudioManager.getRingerMode();

	// MODE_PRIVATE keeps the file to this app. All keys read and written by this activity live in
	// this one file.
	opref = getSharedPreferences("ope_char_select", MODE_PRIVATE);
	oprefedit = opref.edit();

	res = getResources();

	voicelist_arr = new ArrayList<Integer>();

	text_list = (TextView) findViewById(R.id.col_list);
	sb = new StringBuilder();

	col_set_ok = (Button) findViewById(R.id.col_set_ok);
	// Button tags 1000, 1001 and 1004 are routed in onClick to save-and-close, clear, and undo one
	// entry.
	col_set_ok.setTag("1000");
	col_set_ok.setOnClickListener(this);
	col_set_clear = (Button) findViewById(R.id.col_set_clear);
	col_set_clear.setTag("1001");
	col_set_clear.setOnClickListener(this);
	col_set_back = (Button) findViewById(R.id.col_set_back);
	col_set_back.setTag("1004");
	col_set_back.setOnClickListener(this);
	// Defaults when nothing is stored: playback on, autoscroll off.
	flg_set_play = opref.getBoolean("col_set_play", true);
	flg_set_scroll = opref.getBoolean("col_set_scroll", false);

	// An empty string means no saved playlist. Otherwise it is the comma list written by
	// setResist.
	voicelist_ary_id = opref.getString("voicelist_ary_id", "");
	if (voicelist_ary_id.length() != 0) {
		// Each comma-separated piece is parsed back into an Integer. For example "5,7" becomes the
		// list [5, 7]. A piece that is not a number would make Integer.valueOf throw.
		String[] voicelist_ary_temp = voicelist_ary_id.split(",");
		for (String s1 : voicelist_ary_temp) {
			voicelist_arr.add(Integer.valueOf(s1));
		}
	}
	// Cleared after parsing so that setResist, which appends to this field, builds the new string
	// from scratch rather than after the loaded one.
	voicelist_ary_id = "";
	// Saved labels are re-added one per line, each with its own "\n". That keeps sb in the same
	// layout onClick produces and keeps it aligned with the ids loaded above.
	String voicelist_string = opref.getString("voicelist_string", "");
	if (voicelist_string.length() != 0) {
		// split drops trailing empty strings, so a stored "A\nB\n" yields ["A", "B"] and rebuilds
		// exactly "A\nB\n".
		String[] voiceLines = voicelist_string.split("\n");
		for (String s2 : voiceLines) {
			sb.append(s2 + "\n");
		}
		text_list.setText(sb.toString());
	}

	// Each block below follows the same pattern. If the named flag is true, the view gets its
	// label, a tag matching an onClick case and this listener, and voice_cnt grows by one. A false
	// or missing flag leaves the view blank and inert.
	Boolean flg_t;
	// First group of single voices: three tcf, four tcb and four tcw entries sharing tags 100 to
	// 111.
	flg_t = opref.getBoolean("tcf_095_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_095_0);
		tv.setText(R.string.col_tcf_095_0);
		tv.setTag("100");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_095_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_095_1);
		tv.setText(R.string.col_tcf_095_1);
		tv.setTag("101");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_095_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_095_2);
		tv.setText(R.string.col_tcf_095_2);
		tv.setTag("102");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_095_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_095_0);
		tv.setText(R.string.col_tcb_095_0);
		tv.setTag("103");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_095_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_095_1);
		tv.setText(R.string.col_tcb_095_1);
		// The tag only has to be unique and equal to the onClick case that plays this voice. This
		// view uses 105, and onClick case 105 plays tcb_095_1.
		tv.setTag("105");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_095_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_095_2);
		tv.setText(R.string.col_tcb_095_2);
		tv.setTag("106");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_095_3", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_095_3);
		tv.setText(R.string.col_tcb_095_3);
		tv.setTag("107");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_095_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_095_0);
		tv.setText(R.string.col_tcw_095_0);
		tv.setTag("108");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_095_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_095_1);
		tv.setText(R.string.col_tcw_095_1);
		tv.setTag("109");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_095_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_095_2);
		tv.setText(R.string.col_tcw_095_2);
		tv.setTag("110");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_095_3", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_095_3);
		tv.setText(R.string.col_tcw_095_3);
		tv.setTag("111");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	// Second group of single voices: five tcf, six tcb and four tcw entries tagged 200 to 214.
	flg_t = opref.getBoolean("tcf_080_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_080_0);
		tv.setText(R.string.col_tcf_080_0);
		tv.setTag("200"); //tagを参照して対応した音声を鳴らさせる
		tv.setOnClickListener(this); //タッチリスナ
		voice_cnt++; //ボイスカウント変数
	}
	flg_t = opref.getBoolean("tcf_080_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_080_1);
		tv.setText(R.string.col_tcf_080_1);
		tv.setTag("201");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_080_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_080_2);
		tv.setText(R.string.col_tcf_080_2);
		tv.setTag("202");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_080_3", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_080_3);
		tv.setText(R.string.col_tcf_080_3);
		tv.setTag("203");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_080_4", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_080_4);
		tv.setText(R.string.col_tcf_080_4);
		tv.setTag("204");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_080_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_080_0);
		tv.setText(R.string.col_tcb_080_0);
		tv.setTag("205");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_080_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_080_1);
		tv.setText(R.string.col_tcb_080_1);
		tv.setTag("206");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_080_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_080_2);
		tv.setText(R.string.col_tcb_080_2);
		tv.setTag("207");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_080_3", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_080_3);
		tv.setText(R.string.col_tcb_080_3);
		tv.setTag("208");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_080_4", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_080_4);
		tv.setText(R.string.col_tcb_080_4);
		tv.setTag("209");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_080_5", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_080_5);
		tv.setText(R.string.col_tcb_080_5);
		tv.setTag("210");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_080_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_080_0);
		tv.setText(R.string.col_tcw_080_0);
		tv.setTag("211");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_080_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_080_1);
		tv.setText(R.string.col_tcw_080_1);
		tv.setTag("212");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_080_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_080_2);
		tv.setText(R.string.col_tcw_080_2);
		tv.setTag("213");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_080_3", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_080_3);
		tv.setText(R.string.col_tcw_080_3);
		tv.setTag("214");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	// Third group of single voices, tagged 300 to 311. The twelfth entry uses the "_2_" suffix in
	// its flag, view, string and raw names.
	flg_t = opref.getBoolean("tcf_050_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_050_0);
		tv.setText(R.string.col_tcf_050_0);
		tv.setTag("300");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_050_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_050_1);
		tv.setText(R.string.col_tcf_050_1);
		tv.setTag("301");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_050_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_050_2);
		tv.setText(R.string.col_tcf_050_2);
		tv.setTag("302");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_050_3", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_050_3);
		tv.setText(R.string.col_tcf_050_3);
		tv.setTag("303");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_050_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_050_0);
		tv.setText(R.string.col_tcb_050_0);
		tv.setTag("304");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_050_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_050_1);
		tv.setText(R.string.col_tcb_050_1);
		tv.setTag("305");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_050_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_050_2);
		tv.setText(R.string.col_tcb_050_2);
		tv.setTag("306");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_050_3", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_050_3);
		tv.setText(R.string.col_tcb_050_3);
		tv.setTag("307");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_050_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_050_0);
		tv.setText(R.string.col_tcw_050_0);
		tv.setTag("308");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_050_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_050_1);
		tv.setText(R.string.col_tcw_050_1);
		tv.setTag("309");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_050_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_050_2);
		tv.setText(R.string.col_tcw_050_2);
		tv.setTag("310");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	// The flag key, view id, string id and raw id all carry the trailing underscore, and onClick
	// case 311 uses the same names.
	flg_t = opref.getBoolean("tcw_050_2_", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_050_2_);
		tv.setText(R.string.col_tcw_050_2_);
		tv.setTag("311");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	// Fourth group of single voices: three each of tcf, tcb and tcw, tagged 400 to 408.
	flg_t = opref.getBoolean("tcf_025_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_025_0);
		tv.setText(R.string.col_tcf_025_0);
		tv.setTag("400");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_025_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_025_1);
		tv.setText(R.string.col_tcf_025_1);
		tv.setTag("401");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_025_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_025_2);
		tv.setText(R.string.col_tcf_025_2);
		tv.setTag("402");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_025_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_025_0);
		tv.setText(R.string.col_tcb_025_0);
		tv.setTag("403");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_025_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_025_1);
		tv.setText(R.string.col_tcb_025_1);
		tv.setTag("404");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_025_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_025_2);
		tv.setText(R.string.col_tcb_025_2);
		tv.setTag("405");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_025_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_025_0);
		tv.setText(R.string.col_tcw_025_0);
		tv.setTag("406");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_025_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_025_1);
		tv.setText(R.string.col_tcw_025_1);
		tv.setTag("407");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_025_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_025_2);
		tv.setText(R.string.col_tcw_025_2);
		tv.setTag("408");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	// Fifth group of single voices: three tcf, two tcb and two tcw, tagged 500 to 506.
	flg_t = opref.getBoolean("tcf_000_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_000_0);
		tv.setText(R.string.col_tcf_000_0);
		tv.setTag("500");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_000_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_000_1);
		tv.setText(R.string.col_tcf_000_1);
		tv.setTag("501");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcf_000_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcf_000_2);
		tv.setText(R.string.col_tcf_000_2);
		tv.setTag("502");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_000_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_000_0);
		tv.setText(R.string.col_tcb_000_0);
		tv.setTag("503");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcb_000_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcb_000_1);
		tv.setText(R.string.col_tcb_000_1);
		tv.setTag("504");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_000_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_000_0);
		tv.setText(R.string.col_tcw_000_0);
		tv.setTag("505");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("tcw_000_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_tcw_000_1);
		tv.setText(R.string.col_tcw_000_1);
		tv.setTag("506");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	// A single flag unlocks all nineteen alarm01 views at once, tagged 600 to 618 in view order,
	// so the count grows by the whole group size rather than by one.
	flg_t = opref.getBoolean("alarm01", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_alarm01_01_a);
		tv.setText(R.string.col_alarm01_01_a);
		tv.setTag("600");
		tv.setOnClickListener(this);
		TextView tv2 = (TextView) findViewById(R.id.col_alarm01_01_bd);
		tv2.setText(R.string.col_alarm01_01_bd);
		tv2.setTag("601");
		tv2.setOnClickListener(this);
		TextView tv3 = (TextView) findViewById(R.id.col_alarm01_02_a);
		tv3.setText(R.string.col_alarm01_02_a);
		tv3.setTag("602");
		tv3.setOnClickListener(this);
		TextView tv4 = (TextView) findViewById(R.id.col_alarm01_02_b);
		tv4.setText(R.string.col_alarm01_02_b);
		tv4.setTag("603");
		tv4.setOnClickListener(this);
		TextView tv5 = (TextView) findViewById(R.id.col_alarm01_03_a);
		tv5.setText(R.string.col_alarm01_03_a);
		tv5.setTag("604");
		tv5.setOnClickListener(this);
		TextView tv6 = (TextView) findViewById(R.id.col_alarm01_03_b);
		tv6.setText(R.string.col_alarm01_03_b);
		tv6.setTag("605");
		tv6.setOnClickListener(this);
		TextView tv7 = (TextView) findViewById(R.id.col_alarm01_03_c);
		tv7.setText(R.string.col_alarm01_03_c);
		tv7.setTag("606");
		tv7.setOnClickListener(this);
		TextView tv8 = (TextView) findViewById(R.id.col_alarm01_04_a);
		tv8.setText(R.string.col_alarm01_04_a);
		tv8.setTag("607");
		tv8.setOnClickListener(this);
		TextView tv9 = (TextView) findViewById(R.id.col_alarm01_04_b);
		tv9.setText(R.string.col_alarm01_04_b);
		tv9.setTag("608");
		tv9.setOnClickListener(this);
		TextView tv10 = (TextView) findViewById(R.id.col_alarm01_05_a);
		tv10.setText(R.string.col_alarm01_05_a);
		tv10.setTag("609");
		tv10.setOnClickListener(this);
		TextView tv11 = (TextView) findViewById(R.id.col_alarm01_05_b);
		tv11.setText(R.string.col_alarm01_05_b);
		tv11.setTag("610");
		tv11.setOnClickListener(this);
		TextView tv12 = (TextView) findViewById(R.id.col_alarm01_06_a);
		tv12.setText(R.string.col_alarm01_06_a);
		tv12.setTag("611");
		tv12.setOnClickListener(this);
		TextView tv13 = (TextView) findViewById(R.id.col_alarm01_06_b);
		tv13.setText(R.string.col_alarm01_06_b);
		tv13.setTag("612");
		tv13.setOnClickListener(this);
		TextView tv14 = (TextView) findViewById(R.id.col_alarm01_07_a);
		tv14.setText(R.string.col_alarm01_07_a);
		tv14.setTag("613");
		tv14.setOnClickListener(this);
		TextView tv15 = (TextView) findViewById(R.id.col_alarm01_07_b);
		tv15.setText(R.string.col_alarm01_07_b);
		tv15.setTag("614");
		tv15.setOnClickListener(this);
		TextView tv16 = (TextView) findViewById(R.id.col_alarm01_08_a);
		tv16.setText(R.string.col_alarm01_08_a);
		tv16.setTag("615");
		tv16.setOnClickListener(this);
		TextView tv17 = (TextView) findViewById(R.id.col_alarm01_09_a);
		tv17.setText(R.string.col_alarm01_09_a);
		tv17.setTag("616");
		tv17.setOnClickListener(this);
		TextView tv18 = (TextView) findViewById(R.id.col_alarm01_09_b);
		tv18.setText(R.string.col_alarm01_09_b);
		tv18.setTag("617");
		tv18.setOnClickListener(this);
		TextView tv19 = (TextView) findViewById(R.id.col_alarm01_end);
		tv19.setText(R.string.col_alarm01_end);
		tv19.setTag("618");
		tv19.setOnClickListener(this);
		// The 19 equals the number of views enabled in this block. Adding or removing a view here
		// requires changing this figure and voice_cnt_max together.
		voice_cnt += 19;
	}
	// The alarm02 group works the same way: one flag enables 17 views tagged 700 to 716.
	flg_t = opref.getBoolean("alarm02", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_alarm02_01_a);
		tv.setText(R.string.col_alarm02_01_a);
		tv.setTag("700");
		tv.setOnClickListener(this);
		TextView tv2 = (TextView) findViewById(R.id.col_alarm02_01_b);
		tv2.setText(R.string.col_alarm02_01_b);
		tv2.setTag("701");
		tv2.setOnClickListener(this);
		TextView tv3 = (TextView) findViewById(R.id.col_alarm02_01_c);
		tv3.setText(R.string.col_alarm02_01_c);
		tv3.setTag("702");
		tv3.setOnClickListener(this);
		TextView tv4 = (TextView) findViewById(R.id.col_alarm02_02_a);
		tv4.setText(R.string.col_alarm02_02_a);
		tv4.setTag("703");
		tv4.setOnClickListener(this);
		TextView tv5 = (TextView) findViewById(R.id.col_alarm02_02_b);
		tv5.setText(R.string.col_alarm02_02_b);
		tv5.setTag("704");
		tv5.setOnClickListener(this);
		TextView tv6 = (TextView) findViewById(R.id.col_alarm02_02_c);
		tv6.setText(R.string.col_alarm02_02_c);
		tv6.setTag("705");
		tv6.setOnClickListener(this);
		TextView tv7 = (TextView) findViewById(R.id.col_alarm02_03_a);
		tv7.setText(R.string.col_alarm02_03_a);
		tv7.setTag("706");
		tv7.setOnClickListener(this);
		TextView tv8 = (TextView) findViewById(R.id.col_alarm02_03_b);
		tv8.setText(R.string.col_alarm02_03_b);
		tv8.setTag("707");
		tv8.setOnClickListener(this);
		TextView tv9 = (TextView) findViewById(R.id.col_alarm02_03_c);
		tv9.setText(R.string.col_alarm02_03_c);
		tv9.setTag("708");
		tv9.setOnClickListener(this);
		TextView tv10 = (TextView) findViewById(R.id.col_alarm02_04_a);
		tv10.setText(R.string.col_alarm02_04_a);
		tv10.setTag("709");
		tv10.setOnClickListener(this);
		TextView tv11 = (TextView) findViewById(R.id.col_alarm02_04_b);
		tv11.setText(R.string.col_alarm02_04_b);
		tv11.setTag("710");
		tv11.setOnClickListener(this);
		TextView tv12 = (TextView) findViewById(R.id.col_alarm02_05_a);
		tv12.setText(R.string.col_alarm02_05_a);
		tv12.setTag("711");
		tv12.setOnClickListener(this);
		TextView tv13 = (TextView) findViewById(R.id.col_alarm02_05_b);
		tv13.setText(R.string.col_alarm02_05_b);
		tv13.setTag("712");
		tv13.setOnClickListener(this);
		TextView tv14 = (TextView) findViewById(R.id.col_alarm02_06_a);
		tv14.setText(R.string.col_alarm02_06_a);
		tv14.setTag("713");
		tv14.setOnClickListener(this);
		TextView tv15 = (TextView) findViewById(R.id.col_alarm02_07_a);
		tv15.setText(R.string.col_alarm02_07_a);
		tv15.setTag("714");
		tv15.setOnClickListener(this);
		TextView tv16 = (TextView) findViewById(R.id.col_alarm02_07_b);
		tv16.setText(R.string.col_alarm02_07_b);
		tv16.setTag("715");
		tv16.setOnClickListener(this);
		TextView tv17 = (TextView) findViewById(R.id.col_alarm02_end);
		tv17.setText(R.string.col_alarm02_end);
		tv17.setTag("716");
		tv17.setOnClickListener(this);
		// Matches the 17 views enabled in this block.
		voice_cnt += 17;
	}
	// The alarm03 group: one flag enables 16 views tagged 800 to 815.
	flg_t = opref.getBoolean("alarm03", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_alarm03_01_a);
		tv.setText(R.string.col_alarm03_01_a);
		tv.setTag("800");
		tv.setOnClickListener(this);
		TextView tv2 = (TextView) findViewById(R.id.col_alarm03_01_b);
		tv2.setText(R.string.col_alarm03_01_b);
		tv2.setTag("801");
		tv2.setOnClickListener(this);
		TextView tv3 = (TextView) findViewById(R.id.col_alarm03_02_a);
		tv3.setText(R.string.col_alarm03_02_a);
		tv3.setTag("802");
		tv3.setOnClickListener(this);
		TextView tv4 = (TextView) findViewById(R.id.col_alarm03_02_b);
		tv4.setText(R.string.col_alarm03_02_b);
		tv4.setTag("803");
		tv4.setOnClickListener(this);
		TextView tv5 = (TextView) findViewById(R.id.col_alarm03_03_a);
		tv5.setText(R.string.col_alarm03_03_a);
		tv5.setTag("804");
		tv5.setOnClickListener(this);
		TextView tv6 = (TextView) findViewById(R.id.col_alarm03_04_a);
		tv6.setText(R.string.col_alarm03_04_a);
		tv6.setTag("805");
		tv6.setOnClickListener(this);
		TextView tv7 = (TextView) findViewById(R.id.col_alarm03_05_a);
		tv7.setText(R.string.col_alarm03_05_a);
		tv7.setTag("806");
		tv7.setOnClickListener(this);
		TextView tv8 = (TextView) findViewById(R.id.col_alarm03_05_b);
		tv8.setText(R.string.col_alarm03_05_b);
		tv8.setTag("807");
		tv8.setOnClickListener(this);
		TextView tv9 = (TextView) findViewById(R.id.col_alarm03_06_a);
		tv9.setText(R.string.col_alarm03_06_a);
		tv9.setTag("808");
		tv9.setOnClickListener(this);
		TextView tv10 = (TextView) findViewById(R.id.col_alarm03_07_a);
		tv10.setText(R.string.col_alarm03_07_a);
		tv10.setTag("809");
		tv10.setOnClickListener(this);
		TextView tv11 = (TextView) findViewById(R.id.col_alarm03_07_b);
		tv11.setText(R.string.col_alarm03_07_b);
		tv11.setTag("810");
		tv11.setOnClickListener(this);
		TextView tv12 = (TextView) findViewById(R.id.col_alarm03_07_c);
		tv12.setText(R.string.col_alarm03_07_c);
		tv12.setTag("811");
		tv12.setOnClickListener(this);
		TextView tv13 = (TextView) findViewById(R.id.col_alarm03_08_a);
		tv13.setText(R.string.col_alarm03_08_a);
		tv13.setTag("812");
		tv13.setOnClickListener(this);
		TextView tv14 = (TextView) findViewById(R.id.col_alarm03_08_b);
		tv14.setText(R.string.col_alarm03_08_b);
		tv14.setTag("813");
		tv14.setOnClickListener(this);
		TextView tv15 = (TextView) findViewById(R.id.col_alarm03_08_c);
		tv15.setText(R.string.col_alarm03_08_c);
		tv15.setTag("814");
		tv15.setOnClickListener(this);
		TextView tv16 = (TextView) findViewById(R.id.col_alarm03_end);
		tv16.setText(R.string.col_alarm03_end);
		tv16.setTag("815");
		tv16.setOnClickListener(this);
		// Matches the 16 views enabled in this block.
		voice_cnt += 16;
	}
	// The alarm04 group: one flag enables 13 views tagged 900 to 912.
	flg_t = opref.getBoolean("alarm04", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_alarm04_01_a);
		tv.setText(R.string.col_alarm04_01_a);
		tv.setTag("900");
		tv.setOnClickListener(this);
		TextView tv2 = (TextView) findViewById(R.id.col_alarm04_01_b);
		tv2.setText(R.string.col_alarm04_01_b);
		tv2.setTag("901");
		tv2.setOnClickListener(this);
		TextView tv3 = (TextView) findViewById(R.id.col_alarm04_01_c);
		tv3.setText(R.string.col_alarm04_01_c);
		tv3.setTag("902");
		tv3.setOnClickListener(this);
		TextView tv4 = (TextView) findViewById(R.id.col_alarm04_02_a);
		tv4.setText(R.string.col_alarm04_02_a);
		tv4.setTag("903");
		tv4.setOnClickListener(this);
		TextView tv5 = (TextView) findViewById(R.id.col_alarm04_03_a);
		tv5.setText(R.string.col_alarm04_03_a);
		tv5.setTag("904");
		tv5.setOnClickListener(this);
		TextView tv6 = (TextView) findViewById(R.id.col_alarm04_04_a);
		tv6.setText(R.string.col_alarm04_04_a);
		tv6.setTag("905");
		tv6.setOnClickListener(this);
		TextView tv7 = (TextView) findViewById(R.id.col_alarm04_04_b);
		tv7.setText(R.string.col_alarm04_04_b);
		tv7.setTag("906");
		tv7.setOnClickListener(this);
		TextView tv8 = (TextView) findViewById(R.id.col_alarm04_04_c);
		tv8.setText(R.string.col_alarm04_04_c);
		tv8.setTag("907");
		tv8.setOnClickListener(this);
		TextView tv9 = (TextView) findViewById(R.id.col_alarm04_04_d);
		tv9.setText(R.string.col_alarm04_04_d);
		tv9.setTag("908");
		tv9.setOnClickListener(this);
		TextView tv10 = (TextView) findViewById(R.id.col_alarm04_05_a);
		tv10.setText(R.string.col_alarm04_05_a);
		tv10.setTag("909");
		tv10.setOnClickListener(this);
		TextView tv11 = (TextView) findViewById(R.id.col_alarm04_05_b);
		tv11.setText(R.string.col_alarm04_05_b);
		tv11.setTag("910");
		tv11.setOnClickListener(this);
		TextView tv12 = (TextView) findViewById(R.id.col_alarm04_06_a);
		tv12.setText(R.string.col_alarm04_06_a);
		tv12.setTag("911");
		tv12.setOnClickListener(this);
		TextView tv13 = (TextView) findViewById(R.id.col_alarm04_end);
		tv13.setText(R.string.col_alarm04_end);
		tv13.setTag("912");
		tv13.setOnClickListener(this);
		// Matches the 13 views enabled in this block, bringing the four alarm groups to 65 in all.
		voice_cnt += 13;
	}
	//バッテリー
	flg_t = opref.getBoolean("battery100", false);
	// Battery voices use the two-digit tags 10 to 16. Their string ids drop the "col_" prefix the
	// other groups use, and onClick plays raw ids with three-digit suffixes, for example battery70
	// plays battery070.
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_battery100);
		tv.setText(R.string.battery100);
		tv.setTag("10");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("battery70", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_battery70);
		tv.setText(R.string.battery70);
		tv.setTag("11");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("battery50", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_battery50);
		tv.setText(R.string.battery50);
		tv.setTag("12");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("battery35", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_battery35);
		tv.setText(R.string.battery35);
		tv.setTag("13");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("battery25", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_battery25);
		tv.setText(R.string.battery25);
		tv.setTag("14");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("battery16", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_battery16);
		tv.setText(R.string.battery16);
		tv.setTag("15");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("battery11", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_battery11);
		tv.setText(R.string.battery11);
		tv.setTag("16");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	//揺れ
	flg_t = opref.getBoolean("shake_0", false);
	// Shake voices, tags 20 to 22, each counted separately.
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_shake_0);
		tv.setText(R.string.shake_0);
		tv.setTag("20");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("shake_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_shake_1);
		tv.setText(R.string.shake_1);
		tv.setTag("21");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("shake_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_shake_2);
		tv.setText(R.string.shake_2);
		tv.setTag("22");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	// Wait voices, tags 30 to 35. onClick maps them in order to raw resources with descending
	// suffixes, from wait090 down to wait000.
	flg_t = opref.getBoolean("wait_0", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_wait_0);
		tv.setText(R.string.wait_0);
		tv.setTag("30");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("wait_1", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_wait_1);
		tv.setText(R.string.wait_1);
		tv.setTag("31");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("wait_2", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_wait_2);
		tv.setText(R.string.wait_2);
		tv.setTag("32");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("wait_3", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_wait_3);
		tv.setText(R.string.wait_3);
		tv.setTag("33");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("wait_4", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_wait_4);
		tv.setText(R.string.wait_4);
		tv.setTag("34");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	flg_t = opref.getBoolean("wait_5", false);
	if (flg_t) {
		TextView tv = (TextView) findViewById(R.id.col_wait_5);
		tv.setText(R.string.wait_5);
		tv.setTag("35");
		tv.setOnClickListener(this);
		voice_cnt++;
	}
	//最後に回収カウント
	TextView tv = (TextView) findViewById(R.id.col_voice_cnt);
	//テキストをセット
	tv.setText("ボイス取得数：　" + voice_cnt + "/" + voice_cnt_max);
} // onCreate()

/**
 * Saves the two options on every destroy, whether or not the playlist was saved. A player still
 * sounding is then stopped and released so it does not outlive the activity.
 */
@Override
public void onDestroy() {
	// commit writes synchronously, so both options are on disk before the activity goes away.
	oprefedit.putBoolean("col_set_play", flg_set_play).commit();
	oprefedit.putBoolean("col_set_scroll", flg_set_scroll).commit();
	super.onDestroy();
	// mp is null when nothing was played or the last clip finished, because the completion
	// listener clears it. Only a clip still playing needs releasing here.
	if (mp != null) {
		mp.stop();
		mp.reset();
		mp.release();
	}
} // onDestroy

/**
 * Dispatches on the tapped view's tag. Voice tags extend the playlist, and the button tags save,
 * clear or undo. After any tag it optionally scrolls to the bottom and redraws the list from sb.
 */
@Override
public void onClick(View v) {
	// Tags are set as strings in onCreate and parsed here. Only views given a tag and this
	// listener there can reach this line, so the parse sees one of the numbers handled below.
	switch (Integer.valueOf(v.getTag().toString())) {
	//バッテリー
	case 10:
		// Every voice case follows the same three steps: append the label plus "\n" to sb, play
		// the raw clip if playback is allowed, and add the same raw id to voicelist_arr. Keeping
		// the append and the add together preserves the line-to-id pairing that setBack and
		// setResist rely on.
		sb.append(res.getString(R.string.battery100) + "\n");
		mediaPlay(R.raw.battery100);
		voicelist_arr.add(R.raw.battery100);
		break;
	case 11:
		sb.append(res.getString(R.string.battery70) + "\n");
		mediaPlay(R.raw.battery070);
		voicelist_arr.add(R.raw.battery070);
		break;
	case 12:
		sb.append(res.getString(R.string.battery50) + "\n");
		mediaPlay(R.raw.battery050);
		voicelist_arr.add(R.raw.battery050);
		break;
	case 13:
		sb.append(res.getString(R.string.battery35) + "\n");
		mediaPlay(R.raw.battery035);
		voicelist_arr.add(R.raw.battery035);
		break;
	case 14:
		sb.append(res.getString(R.string.battery25) + "\n");
		mediaPlay(R.raw.battery025);
		voicelist_arr.add(R.raw.battery025);
		break;
	case 15:
		sb.append(res.getString(R.string.battery16) + "\n");
		mediaPlay(R.raw.battery016);
		voicelist_arr.add(R.raw.battery016);
		break;
	case 16:
		sb.append(res.getString(R.string.battery11) + "\n");
		mediaPlay(R.raw.battery011);
		voicelist_arr.add(R.raw.battery011);
		break;
	//揺れ
	case 20:
		// Shake cases 20 to 22 use raw names identical to their string names.
		sb.append(res.getString(R.string.shake_0) + "\n");
		mediaPlay(R.raw.shake_0);
		voicelist_arr.add(R.raw.shake_0);
		break;
	case 21:
		sb.append(res.getString(R.string.shake_1) + "\n");
		mediaPlay(R.raw.shake_1);
		voicelist_arr.add(R.raw.shake_1);
		break;
	case 22:
		sb.append(res.getString(R.string.shake_2) + "\n");
		mediaPlay(R.raw.shake_2);
		voicelist_arr.add(R.raw.shake_2);
		break;
	// Wait cases map each label to a raw clip with a different numeric suffix. For example, tag 30
	// uses string wait_0 but plays and stores wait090.
	case 30:
		sb.append(res.getString(R.string.wait_0) + "\n");
		mediaPlay(R.raw.wait090);
		voicelist_arr.add(R.raw.wait090);
		break;
	case 31:
		sb.append(res.getString(R.string.wait_1) + "\n");
		mediaPlay(R.raw.wait080);
		voicelist_arr.add(R.raw.wait080);
		break;
	case 32:
		sb.append(res.getString(R.string.wait_2) + "\n");
		mediaPlay(R.raw.wait065);
		voicelist_arr.add(R.raw.wait065);
		break;
	case 33:
		sb.append(res.getString(R.string.wait_3) + "\n");
		mediaPlay(R.raw.wait050);
		voicelist_arr.add(R.raw.wait050);
		break;
	case 34:
		sb.append(res.getString(R.string.wait_4) + "\n");
		mediaPlay(R.raw.wait030);
		voicelist_arr.add(R.raw.wait030);
		break;
	case 35:
		sb.append(res.getString(R.string.wait_5) + "\n");
		mediaPlay(R.raw.wait000);
		voicelist_arr.add(R.raw.wait000);
		break;
	// Single-voice cases 100 to 506 mirror the tags set in onCreate one to one. The label string
	// is the col_ prefixed name and the raw clip carries the same name without the prefix.
	case 100:
		sb.append(res.getString(R.string.col_tcf_095_0) + "\n");
		mediaPlay(R.raw.tcf_095_0);
		voicelist_arr.add(R.raw.tcf_095_0);
		break;
	case 101:
		sb.append(res.getString(R.string.col_tcf_095_1) + "\n");
		mediaPlay(R.raw.tcf_095_1);
		voicelist_arr.add(R.raw.tcf_095_1);
		break;
	case 102:
		sb.append(res.getString(R.string.col_tcf_095_2) + "\n");
		mediaPlay(R.raw.tcf_095_2);
		voicelist_arr.add(R.raw.tcf_095_2);
		break;
	case 103:
		sb.append(res.getString(R.string.col_tcb_095_0) + "\n");
		mediaPlay(R.raw.tcb_095_0);
		voicelist_arr.add(R.raw.tcb_095_0);
		break;
	// There is no case 104, matching onCreate, where no view is tagged 104.
	case 105:
		sb.append(res.getString(R.string.col_tcb_095_1) + "\n");
		mediaPlay(R.raw.tcb_095_1);
		voicelist_arr.add(R.raw.tcb_095_1);
		break;
	case 106:
		sb.append(res.getString(R.string.col_tcb_095_2) + "\n");
		mediaPlay(R.raw.tcb_095_2);
		voicelist_arr.add(R.raw.tcb_095_2);
		break;
	case 107:
		sb.append(res.getString(R.string.col_tcb_095_3) + "\n");
		mediaPlay(R.raw.tcb_095_3);
		voicelist_arr.add(R.raw.tcb_095_3);
		break;
	case 108:
		sb.append(res.getString(R.string.col_tcw_095_0) + "\n");
		mediaPlay(R.raw.tcw_095_0);
		voicelist_arr.add(R.raw.tcw_095_0);
		break;
	case 109:
		sb.append(res.getString(R.string.col_tcw_095_1) + "\n");
		mediaPlay(R.raw.tcw_095_1);
		voicelist_arr.add(R.raw.tcw_095_1);
		break;
	case 110:
		sb.append(res.getString(R.string.col_tcw_095_2) + "\n");
		mediaPlay(R.raw.tcw_095_2);
		voicelist_arr.add(R.raw.tcw_095_2);
		break;
	case 111:
		sb.append(res.getString(R.string.col_tcw_095_3) + "\n");
		mediaPlay(R.raw.tcw_095_3);
		voicelist_arr.add(R.raw.tcw_095_3);
		break;
	case 200:
		sb.append(res.getString(R.string.col_tcf_080_0) + "\n");
		mediaPlay(R.raw.tcf_080_0);
		voicelist_arr.add(R.raw.tcf_080_0);
		break;
	case 201:
		sb.append(res.getString(R.string.col_tcf_080_1) + "\n");
		mediaPlay(R.raw.tcf_080_1);
		voicelist_arr.add(R.raw.tcf_080_1);
		break;
	case 202:
		sb.append(res.getString(R.string.col_tcf_080_2) + "\n");
		mediaPlay(R.raw.tcf_080_2);
		voicelist_arr.add(R.raw.tcf_080_2);
		break;
	case 203:
		sb.append(res.getString(R.string.col_tcf_080_3) + "\n");
		mediaPlay(R.raw.tcf_080_3);
		voicelist_arr.add(R.raw.tcf_080_3);
		break;
	case 204:
		sb.append(res.getString(R.string.col_tcf_080_4) + "\n");
		mediaPlay(R.raw.tcf_080_4);
		voicelist_arr.add(R.raw.tcf_080_4);
		break;
	case 205:
		sb.append(res.getString(R.string.col_tcb_080_0) + "\n");
		mediaPlay(R.raw.tcb_080_0);
		voicelist_arr.add(R.raw.tcb_080_0);
		break;
	case 206:
		sb.append(res.getString(R.string.col_tcb_080_1) + "\n");
		mediaPlay(R.raw.tcb_080_1);
		voicelist_arr.add(R.raw.tcb_080_1);
		break;
	case 207:
		sb.append(res.getString(R.string.col_tcb_080_2) + "\n");
		mediaPlay(R.raw.tcb_080_2);
		voicelist_arr.add(R.raw.tcb_080_2);
		break;
	case 208:
		sb.append(res.getString(R.string.col_tcb_080_3) + "\n");
		mediaPlay(R.raw.tcb_080_3);
		voicelist_arr.add(R.raw.tcb_080_3);
		break;
	case 209:
		sb.append(res.getString(R.string.col_tcb_080_4) + "\n");
		mediaPlay(R.raw.tcb_080_4);
		voicelist_arr.add(R.raw.tcb_080_4);
		break;
	case 210:
		sb.append(res.getString(R.string.col_tcb_080_5) + "\n");
		mediaPlay(R.raw.tcb_080_5);
		voicelist_arr.add(R.raw.tcb_080_5);
		break;
	case 211:
		sb.append(res.getString(R.string.col_tcw_080_0) + "\n");
		mediaPlay(R.raw.tcw_080_0);
		voicelist_arr.add(R.raw.tcw_080_0);
		break;
	case 212:
		sb.append(res.getString(R.string.col_tcw_080_1) + "\n");
		mediaPlay(R.raw.tcw_080_1);
		voicelist_arr.add(R.raw.tcw_080_1);
		break;
	case 213:
		sb.append(res.getString(R.string.col_tcw_080_2) + "\n");
		mediaPlay(R.raw.tcw_080_2);
		voicelist_arr.add(R.raw.tcw_080_2);
		break;
	case 214:
		sb.append(res.getString(R.string.col_tcw_080_3) + "\n");
		mediaPlay(R.raw.tcw_080_3);
		voicelist_arr.add(R.raw.tcw_080_3);
		break;
	case 300:
		sb.append(res.getString(R.string.col_tcf_050_0) + "\n");
		mediaPlay(R.raw.tcf_050_0);
		voicelist_arr.add(R.raw.tcf_050_0);
		break;
	case 301:
		sb.append(res.getString(R.string.col_tcf_050_1) + "\n");
		mediaPlay(R.raw.tcf_050_1);
		voicelist_arr.add(R.raw.tcf_050_1);
		break;
	case 302:
		sb.append(res.getString(R.string.col_tcf_050_2) + "\n");
		mediaPlay(R.raw.tcf_050_2);
		voicelist_arr.add(R.raw.tcf_050_2);
		break;
	case 303:
		sb.append(res.getString(R.string.col_tcf_050_3) + "\n");
		mediaPlay(R.raw.tcf_050_3);
		voicelist_arr.add(R.raw.tcf_050_3);
		break;
	case 304:
		sb.append(res.getString(R.string.col_tcb_050_0) + "\n");
		mediaPlay(R.raw.tcb_050_0);
		voicelist_arr.add(R.raw.tcb_050_0);
		break;
	case 305:
		sb.append(res.getString(R.string.col_tcb_050_1) + "\n");
		mediaPlay(R.raw.tcb_050_1);
		voicelist_arr.add(R.raw.tcb_050_1);
		break;
	case 306:
		sb.append(res.getString(R.string.col_tcb_050_2) + "\n");
		mediaPlay(R.raw.tcb_050_2);
		voicelist_arr.add(R.raw.tcb_050_2);
		break;
	case 307:
		sb.append(res.getString(R.string.col_tcb_050_3) + "\n");
		mediaPlay(R.raw.tcb_050_3);
		voicelist_arr.add(R.raw.tcb_050_3);
		break;
	case 308:
		sb.append(res.getString(R.string.col_tcw_050_0) + "\n");
		mediaPlay(R.raw.tcw_050_0);
		voicelist_arr.add(R.raw.tcw_050_0);
		break;
	case 309:
		sb.append(res.getString(R.string.col_tcw_050_1) + "\n");
		mediaPlay(R.raw.tcw_050_1);
		voicelist_arr.add(R.raw.tcw_050_1);
		break;
	case 310:
		sb.append(res.getString(R.string.col_tcw_050_2) + "\n");
		mediaPlay(R.raw.tcw_050_2);
		voicelist_arr.add(R.raw.tcw_050_2);
		break;
	// The underscore-suffixed voice uses the same trailing underscore in its string and raw names.
	case 311:
		sb.append(res.getString(R.string.col_tcw_050_2_) + "\n");
		mediaPlay(R.raw.tcw_050_2_);
		voicelist_arr.add(R.raw.tcw_050_2_);
		break;
	case 400:
		sb.append(res.getString(R.string.col_tcf_025_0) + "\n");
		mediaPlay(R.raw.tcf_025_0);
		voicelist_arr.add(R.raw.tcf_025_0);
		break;
	case 401:
		sb.append(res.getString(R.string.col_tcf_025_1) + "\n");
		mediaPlay(R.raw.tcf_025_1);
		voicelist_arr.add(R.raw.tcf_025_1);
		break;
	case 402:
		sb.append(res.getString(R.string.col_tcf_025_2) + "\n");
		mediaPlay(R.raw.tcf_025_2);
		voicelist_arr.add(R.raw.tcf_025_2);
		break;
	case 403:
		sb.append(res.getString(R.string.col_tcb_025_0) + "\n");
		mediaPlay(R.raw.tcb_025_0);
		voicelist_arr.add(R.raw.tcb_025_0);
		break;
	case 404:
		sb.append(res.getString(R.string.col_tcb_025_1) + "\n");
		mediaPlay(R.raw.tcb_025_1);
		voicelist_arr.add(R.raw.tcb_025_1);
		break;
	case 405:
		sb.append(res.getString(R.string.col_tcb_025_2) + "\n");
		mediaPlay(R.raw.tcb_025_2);
		voicelist_arr.add(R.raw.tcb_025_2);
		break;
	case 406:
		sb.append(res.getString(R.string.col_tcw_025_0) + "\n");
		mediaPlay(R.raw.tcw_025_0);
		voicelist_arr.add(R.raw.tcw_025_0);
		break;
	case 407:
		sb.append(res.getString(R.string.col_tcw_025_1) + "\n");
		mediaPlay(R.raw.tcw_025_1);
		voicelist_arr.add(R.raw.tcw_025_1);
		break;
	case 408:
		sb.append(res.getString(R.string.col_tcw_025_2) + "\n");
		mediaPlay(R.raw.tcw_025_2);
		voicelist_arr.add(R.raw.tcw_025_2);
		break;
	case 500:
		sb.append(res.getString(R.string.col_tcf_000_0) + "\n");
		mediaPlay(R.raw.tcf_000_0);
		voicelist_arr.add(R.raw.tcf_000_0);
		break;
	case 501:
		sb.append(res.getString(R.string.col_tcf_000_1) + "\n");
		mediaPlay(R.raw.tcf_000_1);
		voicelist_arr.add(R.raw.tcf_000_1);
		break;
	case 502:
		sb.append(res.getString(R.string.col_tcf_000_2) + "\n");
		mediaPlay(R.raw.tcf_000_2);
		voicelist_arr.add(R.raw.tcf_000_2);
		break;
	case 503:
		sb.append(res.getString(R.string.col_tcb_000_0) + "\n");
		mediaPlay(R.raw.tcb_000_0);
		voicelist_arr.add(R.raw.tcb_000_0);
		break;
	case 504:
		sb.append(res.getString(R.string.col_tcb_000_1) + "\n");
		mediaPlay(R.raw.tcb_000_1);
		voicelist_arr.add(R.raw.tcb_000_1);
		break;
	case 505:
		sb.append(res.getString(R.string.col_tcw_000_0) + "\n");
		mediaPlay(R.raw.tcw_000_0);
		voicelist_arr.add(R.raw.tcw_000_0);
		break;
	case 506:
		sb.append(res.getString(R.string.col_tcw_000_1) + "\n");
		mediaPlay(R.raw.tcw_000_1);
		voicelist_arr.add(R.raw.tcw_000_1);
		break;
	// Alarm cases 600 to 912 follow the same pattern, numbered per group in the order the views
	// were enabled in onCreate.
	case 600:
		sb.append(res.getString(R.string.col_alarm01_01_a) + "\n");
		mediaPlay(R.raw.alarm01_01_a);
		voicelist_arr.add(R.raw.alarm01_01_a);
		break;
	case 601:
		sb.append(res.getString(R.string.col_alarm01_01_bd) + "\n");
		mediaPlay(R.raw.alarm01_01_bd);
		voicelist_arr.add(R.raw.alarm01_01_bd);
		break;
	case 602:
		sb.append(res.getString(R.string.col_alarm01_02_a) + "\n");
		mediaPlay(R.raw.alarm01_02_a);
		voicelist_arr.add(R.raw.alarm01_02_a);
		break;
	case 603:
		sb.append(res.getString(R.string.col_alarm01_02_b) + "\n");
		mediaPlay(R.raw.alarm01_02_b);
		voicelist_arr.add(R.raw.alarm01_02_b);
		break;
	case 604:
		sb.append(res.getString(R.string.col_alarm01_03_a) + "\n");
		mediaPlay(R.raw.alarm01_03_a);
		voicelist_arr.add(R.raw.alarm01_03_a);
		break;
	case 605:
		sb.append(res.getString(R.string.col_alarm01_03_b) + "\n");
		mediaPlay(R.raw.alarm01_03_b);
		voicelist_arr.add(R.raw.alarm01_03_b);
		break;
	case 606:
		sb.append(res.getString(R.string.col_alarm01_03_c) + "\n");
		mediaPlay(R.raw.alarm01_03_c);
		voicelist_arr.add(R.raw.alarm01_03_c);
		break;
	case 607:
		sb.append(res.getString(R.string.col_alarm01_04_a) + "\n");
		mediaPlay(R.raw.alarm01_04_a);
		voicelist_arr.add(R.raw.alarm01_04_a);
		break;
	case 608:
		sb.append(res.getString(R.string.col_alarm01_04_b) + "\n");
		mediaPlay(R.raw.alarm01_04_b);
		voicelist_arr.add(R.raw.alarm01_04_b);
		break;
	case 609:
		sb.append(res.getString(R.string.col_alarm01_05_a) + "\n");
		mediaPlay(R.raw.alarm01_05_a);
		voicelist_arr.add(R.raw.alarm01_05_a);
		break;
	case 610:
		sb.append(res.getString(R.string.col_alarm01_05_b) + "\n");
		mediaPlay(R.raw.alarm01_05_b);
		voicelist_arr.add(R.raw.alarm01_05_b);
		break;
	case 611:
		sb.append(res.getString(R.string.col_alarm01_06_a) + "\n");
		mediaPlay(R.raw.alarm01_06_a);
		voicelist_arr.add(R.raw.alarm01_06_a);
		break;
	case 612:
		sb.append(res.getString(R.string.col_alarm01_06_b) + "\n");
		mediaPlay(R.raw.alarm01_06_b);
		voicelist_arr.add(R.raw.alarm01_06_b);
		break;
	case 613:
		sb.append(res.getString(R.string.col_alarm01_07_a) + "\n");
		mediaPlay(R.raw.alarm01_07_a);
		voicelist_arr.add(R.raw.alarm01_07_a);
		break;
	case 614:
		sb.append(res.getString(R.string.col_alarm01_07_b) + "\n");
		mediaPlay(R.raw.alarm01_07_b);
		voicelist_arr.add(R.raw.alarm01_07_b);
		break;
	case 615:
		sb.append(res.getString(R.string.col_alarm01_08_a) + "\n");
		mediaPlay(R.raw.alarm01_08_a);
		voicelist_arr.add(R.raw.alarm01_08_a);
		break;
	case 616:
		sb.append(res.getString(R.string.col_alarm01_09_a) + "\n");
		mediaPlay(R.raw.alarm01_09_a);
		voicelist_arr.add(R.raw.alarm01_09_a);
		break;
	case 617:
		sb.append(res.getString(R.string.col_alarm01_09_b) + "\n");
		mediaPlay(R.raw.alarm01_09_b);
		voicelist_arr.add(R.raw.alarm01_09_b);
		break;
	case 618:
		sb.append(res.getString(R.string.col_alarm01_end) + "\n");
		mediaPlay(R.raw.alarm01_end);
		voicelist_arr.add(R.raw.alarm01_end);
		break;
	case 700:
		sb.append(res.getString(R.string.col_alarm02_01_a) + "\n");
		mediaPlay(R.raw.alarm02_01_a);
		voicelist_arr.add(R.raw.alarm02_01_a);
		break;
	case 701:
		sb.append(res.getString(R.string.col_alarm02_01_b) + "\n");
		mediaPlay(R.raw.alarm02_01_b);
		voicelist_arr.add(R.raw.alarm02_01_b);
		break;
	case 702:
		sb.append(res.getString(R.string.col_alarm02_01_c) + "\n");
		mediaPlay(R.raw.alarm02_01_c);
		voicelist_arr.add(R.raw.alarm02_01_c);
		break;
	case 703:
		sb.append(res.getString(R.string.col_alarm02_02_a) + "\n");
		mediaPlay(R.raw.alarm02_02_a);
		voicelist_arr.add(R.raw.alarm02_02_a);
		break;
	case 704:
		sb.append(res.getString(R.string.col_alarm02_02_b) + "\n");
		mediaPlay(R.raw.alarm02_02_b);
		voicelist_arr.add(R.raw.alarm02_02_b);
		break;
	case 705:
		sb.append(res.getString(R.string.col_alarm02_02_c) + "\n");
		mediaPlay(R.raw.alarm02_02_c);
		voicelist_arr.add(R.raw.alarm02_02_c);
		break;
	case 706:
		sb.append(res.getString(R.string.col_alarm02_03_a) + "\n");
		mediaPlay(R.raw.alarm02_03_a);
		voicelist_arr.add(R.raw.alarm02_03_a);
		break;
	case 707:
		sb.append(res.getString(R.string.col_alarm02_03_b) + "\n");
		mediaPlay(R.raw.alarm02_03_b);
		voicelist_arr.add(R.raw.alarm02_03_b);
		break;
	case 708:
		sb.append(res.getString(R.string.col_alarm02_03_c) + "\n");
		mediaPlay(R.raw.alarm02_03_c);
		voicelist_arr.add(R.raw.alarm02_03_c);
		break;
	case 709:
		sb.append(res.getString(R.string.col_alarm02_04_a) + "\n");
		mediaPlay(R.raw.alarm02_04_a);
		voicelist_arr.add(R.raw.alarm02_04_a);
		break;
	case 710:
		sb.append(res.getString(R.string.col_alarm02_04_b) + "\n");
		mediaPlay(R.raw.alarm02_04_b);
		voicelist_arr.add(R.raw.alarm02_04_b);
		break;
	case 711:
		sb.append(res.getString(R.string.col_alarm02_05_a) + "\n");
		mediaPlay(R.raw.alarm02_05_a);
		voicelist_arr.add(R.raw.alarm02_05_a);
		break;
	case 712:
		sb.append(res.getString(R.string.col_alarm02_05_b) + "\n");
		mediaPlay(R.raw.alarm02_05_b);
		voicelist_arr.add(R.raw.alarm02_05_b);
		break;
	case 713:
		sb.append(res.getString(R.string.col_alarm02_06_a) + "\n");
		mediaPlay(R.raw.alarm02_06_a);
		voicelist_arr.add(R.raw.alarm02_06_a);
		break;
	case 714:
		sb.append(res.getString(R.string.col_alarm02_07_a) + "\n");
		mediaPlay(R.raw.alarm02_07_a);
		voicelist_arr.add(R.raw.alarm02_07_a);
		break;
	case 715:
		sb.append(res.getString(R.string.col_alarm02_07_b) + "\n");
		mediaPlay(R.raw.alarm02_07_b);
		voicelist_arr.add(R.raw.alarm02_07_b);
		break;
	case 716:
		sb.append(res.getString(R.string.col_alarm02_end) + "\n");
		mediaPlay(R.raw.alarm02_end);
		voicelist_arr.add(R.raw.alarm02_end);
		break;
	case 800:
		sb.append(res.getString(R.string.col_alarm03_01_a) + "\n");
		mediaPlay(R.raw.alarm03_01_a);
		voicelist_arr.add(R.raw.alarm03_01_a);
		break;
	case 801:
		sb.append(res.getString(R.string.col_alarm03_01_b) + "\n");
		mediaPlay(R.raw.alarm03_01_b);
		voicelist_arr.add(R.raw.alarm03_01_b);
		break;
	case 802:
		sb.append(res.getString(R.string.col_alarm03_02_a) + "\n");
		mediaPlay(R.raw.alarm03_02_a);
		voicelist_arr.add(R.raw.alarm03_02_a);
		break;
	case 803:
		sb.append(res.getString(R.string.col_alarm03_02_b) + "\n");
		mediaPlay(R.raw.alarm03_02_b);
		voicelist_arr.add(R.raw.alarm03_02_b);
		break;
	case 804:
		sb.append(res.getString(R.string.col_alarm03_03_a) + "\n");
		mediaPlay(R.raw.alarm03_03_a);
		voicelist_arr.add(R.raw.alarm03_03_a);
		break;
	case 805:
		sb.append(res.getString(R.string.col_alarm03_04_a) + "\n");
		mediaPlay(R.raw.alarm03_04_a);
		voicelist_arr.add(R.raw.alarm03_04_a);
		break;
	case 806:
		sb.append(res.getString(R.string.col_alarm03_05_a) + "\n");
		mediaPlay(R.raw.alarm03_05_a);
		voicelist_arr.add(R.raw.alarm03_05_a);
		break;
	case 807:
		sb.append(res.getString(R.string.col_alarm03_05_b) + "\n");
		mediaPlay(R.raw.alarm03_05_b);
		voicelist_arr.add(R.raw.alarm03_05_b);
		break;
	case 808:
		sb.append(res.getString(R.string.col_alarm03_06_a) + "\n");
		mediaPlay(R.raw.alarm03_06_a);
		voicelist_arr.add(R.raw.alarm03_06_a);
		break;
	case 809:
		sb.append(res.getString(R.string.col_alarm03_07_a) + "\n");
		mediaPlay(R.raw.alarm03_07_a);
		voicelist_arr.add(R.raw.alarm03_07_a);
		break;
	case 810:
		sb.append(res.getString(R.string.col_alarm03_07_b) + "\n");
		mediaPlay(R.raw.alarm03_07_b);
		voicelist_arr.add(R.raw.alarm03_07_b);
		break;
	case 811:
		sb.append(res.getString(R.string.col_alarm03_07_c) + "\n");
		mediaPlay(R.raw.alarm03_07_c);
		voicelist_arr.add(R.raw.alarm03_07_c);
		break;
	case 812:
		sb.append(res.getString(R.string.col_alarm03_08_a) + "\n");
		mediaPlay(R.raw.alarm03_08_a);
		voicelist_arr.add(R.raw.alarm03_08_a);
		break;
	case 813:
		sb.append(res.getString(R.string.col_alarm03_08_b) + "\n");
		mediaPlay(R.raw.alarm03_08_b);
		voicelist_arr.add(R.raw.alarm03_08_b);
		break;
	case 814:
		sb.append(res.getString(R.string.col_alarm03_08_c) + "\n");
		mediaPlay(R.raw.alarm03_08_c);
		voicelist_arr.add(R.raw.alarm03_08_c);
		break;
	case 815:
		sb.append(res.getString(R.string.col_alarm03_end) + "\n");
		mediaPlay(R.raw.alarm03_end);
		voicelist_arr.add(R.raw.alarm03_end);
		break;
	case 900:
		sb.append(res.getString(R.string.col_alarm04_01_a) + "\n");
		mediaPlay(R.raw.alarm04_01_a);
		voicelist_arr.add(R.raw.alarm04_01_a);
		break;
	case 901:
		sb.append(res.getString(R.string.col_alarm04_01_b) + "\n");
		mediaPlay(R.raw.alarm04_01_b);
		voicelist_arr.add(R.raw.alarm04_01_b);
		break;
	case 902:
		sb.append(res.getString(R.string.col_alarm04_01_c) + "\n");
		mediaPlay(R.raw.alarm04_01_c);
		voicelist_arr.add(R.raw.alarm04_01_c);
		break;
	case 903:
		sb.append(res.getString(R.string.col_alarm04_02_a) + "\n");
		mediaPlay(R.raw.alarm04_02_a);
		voicelist_arr.add(R.raw.alarm04_02_a);
		break;
	case 904:
		sb.append(res.getString(R.string.col_alarm04_03_a) + "\n");
		mediaPlay(R.raw.alarm04_03_a);
		voicelist_arr.add(R.raw.alarm04_03_a);
		break;
	case 905:
		sb.append(res.getString(R.string.col_alarm04_04_a) + "\n");
		mediaPlay(R.raw.alarm04_04_a);
		voicelist_arr.add(R.raw.alarm04_04_a);
		break;
	case 906:
		sb.append(res.getString(R.string.col_alarm04_04_b) + "\n");
		mediaPlay(R.raw.alarm04_04_b);
		voicelist_arr.add(R.raw.alarm04_04_b);
		break;
	case 907:
		sb.append(res.getString(R.string.col_alarm04_04_c) + "\n");
		mediaPlay(R.raw.alarm04_04_c);
		voicelist_arr.add(R.raw.alarm04_04_c);
		break;
	case 908:
		sb.append(res.getString(R.string.col_alarm04_04_d) + "\n");
		mediaPlay(R.raw.alarm04_04_d);
		voicelist_arr.add(R.raw.alarm04_04_d);
		break;
	case 909:
		sb.append(res.getString(R.string.col_alarm04_05_a) + "\n");
		mediaPlay(R.raw.alarm04_05_a);
		voicelist_arr.add(R.raw.alarm04_05_a);
		break;
	case 910:
		sb.append(res.getString(R.string.col_alarm04_05_b) + "\n");
		mediaPlay(R.raw.alarm04_05_b);
		voicelist_arr.add(R.raw.alarm04_05_b);
		break;
	case 911:
		sb.append(res.getString(R.string.col_alarm04_06_a) + "\n");
		mediaPlay(R.raw.alarm04_06_a);
		voicelist_arr.add(R.raw.alarm04_06_a);
		break;
	case 912:
		sb.append(res.getString(R.string.col_alarm04_end) + "\n");
		mediaPlay(R.raw.alarm04_end);
		voicelist_arr.add(R.raw.alarm04_end);
		break;
	// Save button. finish only requests closing, so execution still continues to the scroll and
	// text refresh below, and onDestroy later saves the options.
	case 1000:
		setResist();
		finish();
		break;
	// Clear button. sb is emptied here and the text view is updated by the shared refresh at the
	// end of this method.
	case 1001:
		setClear();
		break;
	// Undo button. It removes one line and one id. The shared refresh below then shows the
	// shortened list.
	case 1004:
		setBack();
		break;
	}
	// Autoscroll is posted rather than run at once so it executes after the text change below has
	// been laid out. Otherwise the scroll would stop at the old bottom.
	if (flg_set_scroll) {
		final ScrollView scrollview_bottom = (ScrollView) findViewById(R.id.col_scrollview_set);
		scrollview_bottom.post(new Runnable() {
			@Override
			public void run() {
				scrollview_bottom.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
	// Runs for every tag, so voice taps, clear and undo all update the visible list through this
	// single line.
	text_list.setText(sb.toString());
} // onClick()

/**
 * Inflates the options menu once. Titles that depend on state are set in onPrepareOptionsMenu.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	MenuInflater inflater = getMenuInflater();
	inflater.inflate(R.menu.voicecol_menu, menu);
	return true;
} // onCreateOptionsMenu()

/**
 * Runs before each display of the menu, so the two toggle titles always reflect the current flag
 * values rather than the values at creation time.
 */
@Override
public boolean onPrepareOptionsMenu(Menu menu) {
	MenuItem item;

	// The title changes with the flag so the item describes what selecting it will do next. With
	// playback on, it offers to turn it off.
	item = menu.findItem(R.id.menu_set_play);
	if (flg_set_play) {
		item.setTitle("再生しない");
	} else {
		item.setTitle("再生する");
	}

	// The same scheme applies to autoscroll: the title depends on the current flag value.
	item = menu.findItem(R.id.menu_set_scroll);
	if (flg_set_scroll) {
		item.setTitle("スクロールなし");
	} else {
		item.setTitle("自動スクロール");
	}
	return true;
} // onPrepareOptionsMenu()

/**
 * Menu counterparts of the three buttons plus the two option toggles. Unlike onClick, nothing
 * refreshes the text view afterwards, so the clear and undo branches do it themselves.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	// Saves the playlist and closes the screen, the same as the save button.
	case R.id.menu_list_resist:
		setResist();
		finish();
		break;
	// setClear only empties the data, so the view is redrawn here from the now-empty sb.
	case R.id.menu_list_clear:
		setClear();
		text_list.setText(sb.toString());
		break;
	// The explicit redraw is needed here because menu actions do not pass through the refresh at
	// the end of onClick.
	case R.id.menu_list_back:
		setBack();
		text_list.setText(sb.toString());
		break;
	case R.id.menu_set_play:
		// This expression simply negates the flag. The new value shows in the menu title the next
		// time onPrepareOptionsMenu runs and is persisted by onDestroy.
		flg_set_play = !flg_set_play ? true : false;
		break;
	case R.id.menu_set_scroll:
		flg_set_scroll = !flg_set_scroll ? true : false;
		break;
	default:
		break;
	}

	return true;
} //onOptionsItemSelected()

/**
 * Writes the playlist as two preference values, a comma-joined id string and the raw label text.
 * onCreate reads both back and rebuilds the list and the display from them.
 */
private void setResist() {
	//音声登録
	for (Iterator<Integer> iter = voicelist_arr.iterator(); iter.hasNext();) {
		// The comma is added only when another id follows, so [5, 7] becomes "5,7" with no
		// trailing separator. An empty list leaves the string empty, which onCreate treats as no
		// playlist.
		voicelist_ary_id += iter.next().toString();
		if (iter.hasNext()) {
			voicelist_ary_id += ",";
		}
	}
	// The id string is written even when empty, so a cleared playlist replaces a previously saved
	// one.
	oprefedit.putString("voicelist_ary_id", voicelist_ary_id).commit();
	// Both branches store the text as it stands. An empty builder is saved as "", which onCreate
	// skips when restoring.
	if (sb.length() != 0) {
		oprefedit.putString("voicelist_string", sb.toString()).commit();
	} else {
		oprefedit.putString("voicelist_string", "").commit();
	}
} // setResist()

/**
 * Empties the labels and the ids together so they stay paired. The caller is responsible for
 * redrawing text_list.
 */
private void setClear() {
	//音声登録クリア
	sb.delete(0, sb.length());
	// Also resets the join buffer used by setResist so a later save starts from empty.
	voicelist_ary_id = "";
	voicelist_arr.clear();
} // setClear()

/**
 * Removes only the most recent selection: the last line of sb and the last id in voicelist_arr.
 * When sb is already empty nothing happens.
 */
private void setBack() {
	//一つ戻す
	int sblength = sb.length();
	if (sblength != 0) {
		// split drops the trailing empty string after the final "\n", so "A\nB\n" yields ["A",
		// "B"].
		String[] text_ary = sb.toString().split("\n");
		sb.delete(0, sblength);
		// Rebuilding all but the last piece gives, for the example above, tokensize 1 and a new sb
		// of "A\n". Each kept line gets its "\n" back so the layout stays one entry per line.
		int tokensize = text_ary.length - 1;
		for (int i = 0; i < tokensize; i++) {
			sb.append(text_ary[i] + "\n");
		}
		// Drops the id that belonged to the removed line, keeping the list the same length as the
		// number of lines in sb.
		voicelist_arr.remove(voicelist_arr.size() - 1);
	}
} // setBack()

/**
 * Plays one raw clip when playback is enabled and the ringer mode stored in onCreate was normal.
 * Otherwise it does nothing, and the caller still records the selection.
 */
private void mediaPlay(int voiceId) {
	if (flg_set_play && soundmode == AudioManager.RINGER_MODE_NORMAL) {
		// Any previous clip is stopped and released first, so at most one player exists and a new
		// tap cuts off the clip still playing.
		if (mp != null) {
			mp.stop();
			mp.reset();
			mp.release();
		}
		// MediaPlayer.create returns a player that is already prepared, so start can be called
		// right after it.
		mp = MediaPlayer.create(this, voiceId);
		mp.start();
		// When the clip ends, the player is released and the field cleared, so onDestroy and the
		// next call find null and skip releasing it a second time.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer m) {
				mp.reset();
				mp.release();
				mp = null;
			}
		});
	}
}


}
