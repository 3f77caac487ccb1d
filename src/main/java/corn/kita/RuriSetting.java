/*
 * Shows and edits the app's settings, which are stored in the "setting" SharedPreferences file
 * through one shared editor, and schedules or cancels the wake-up alarm through AlarmManager.
 * onCreate chooses one of two layouts from a flag in "ope_char_select", fills every widget from
 * saved values and gives each clickable view a string tag. One listener class then routes each
 * click by its tag, either to a direct save or to a dialog method. Each dialog method reloads
 * saved state into fields, lets the user change it and writes it back only on OK. When the
 * launching intent carries "alarmset" 1 or 2, the activity schedules or cancels the alarm and
 * finishes; the static flags alarm_reset and Pos_reset are raised on such changes and nothing in
 * this class clears them.
 */
package corn.kita;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class RuriSetting extends Activity {
	
	private SharedPreferences pref; // 設定値保存(local)
	/**
	 * Created once in onCreate and shared by every handler. Some puts are not committed at once
	 * (the onealarm flag, the seven weekday flags), so they are written by the next commit made
	 * through this same editor.
	 */
	private Editor prefedit;	

	/**
	 * Reads the maximum and current volume of the alarm and music streams and the ringer mode, and
	 * sets stream volumes while the volume bars are dragged.
	 */
	private AudioManager mAudioManager;
	private int alarm_volume;   // アラーム音量設定
	private int media_volume;   // 音楽音量設定
	/**
	 * Shake strength from its seek bar, 0 to 30 (default 15); it is updated during a drag and
	 * saved under setting_seek_strength only when the finger lifts.
	 */
	private int seek_strength;
	/**
	 * Shake count from its seek bar, 0 to 5 (default 2); it is saved under setting_seek_count only
	 * when the finger lifts.
	 */
	private int seek_count;
	/**
	 * Ringer mode read once in onCreate. The test tones play only when it was normal, so a ringer
	 * change made while this screen is open is not seen.
	 */
	private int soundmode;
	
	/**
	 * Value labels shown beside each setting; onCreate fills them from saved values and the dialog
	 * OK handlers rewrite them.
	 */
	private TextView setting_alarm_set;
	private TextView setting_media_set;
	private TextView setting_time_set;
	private TextView setting_repeat_set;
	private TextView setting_shake_strength;
	private TextView setting_shake_count;
	private TextView setting_notice_select;
	private TextView setting_battery_select;
	private TextView setting_alarmselect_set;
	private TextView setting_mannerselect_set;
	private TextView setting_charging_set;
	private TextView setting_battery_hist_txt;
	private TextView setting_imagemenu_set;
	private TextView setting_alarmmenu_set;

	/**
	 * The two volume bars change system stream volume live, with no saved preference; the other
	 * three bars save to preferences on release.
	 */
	private SeekBar setting_alarm_ber;
	private SeekBar setting_media_ber;
	private SeekBar setting_seek_strength;
	private SeekBar setting_seek_count;
	private SeekBar setting_battery_hist_seek;

	private CheckBox setting_chk_alarm; // アラーム設定チェックbox
	private CheckBox setting_chk_vibration;  // バイブ設定チェックbox
	/**
	 * Each of these boxes saves its checked state under its own key when clicked; only the alarm
	 * box also schedules or cancels the alarm.
	 */
	private CheckBox setting_chk_manner;
	private CheckBox setting_chk_start;
	private CheckBox setting_chk_battery;
	private CheckBox setting_chk_battery_hist;
	private CheckBox setting_chk_notice;
	private CheckBox setting_chk_sleep;	
	private CheckBox setting_chk_repeatvol;

	/**
	 * One flag per weekday, saved as repeat_0 to repeat_6 with default true. startAlarm maps
	 * DAY_OF_WEEK minus 2 onto the index, so Monday (2) is index 0 and Sunday (1) becomes -1,
	 * which is turned into 6. The same array is handed to the multi-choice dialog, so taps in the
	 * dialog write straight into it.
	 */
	private boolean[] weekflg = { true, true, true, true, true, true, true };
	/**
	 * Weekday label text: the first character of each chosen day name, each followed by two
	 * spaces. onCreate appends to the initial empty string, and the OK handler clears it before
	 * rebuilding.
	 */
	private String repeat_item = "";
	private String[] repeat_items = null;
	private String[] alarmselect_items;
	private String[] mannerselect_items = null;
	/**
	 * Both defaults match the defaults used when reading "manner_index" and "alarmselect_index"
	 * from preferences.
	 */
	private int manner_index = 0;
	private int alarmselect_index = 4;
	private AlarmManager alarmManager;
	/**
	 * Int extra from the launching intent: 1 schedules the alarm and 2 cancels it, and both then
	 * finish. Any other value leaves the screen open as normal.
	 */
	private int alarmset = 0;
    /**
     * One-stream pools, spa on the alarm stream and spm on the music stream, so each test tone
     * follows the volume being changed.
     */
    private SoundPool spa;
    private SoundPool spm;
    /**
     * Id of the sample loaded most recently by either pool; the load-complete callbacks play
     * whatever id it holds when they run.
     */
    private int sid;	
	
    /**
     * Seven battery-level flags, saved as battery_0 to battery_6 with default true; their indexes
     * match the entries of battery_select_items.
     */
    private boolean[] setting_battery_select_flg = {true, true, true, true,true,true,true};
	private String battery_select_item = "";
	private String[] battery_select_items = null;
	private String[] charging_voice_items = null;
	private int charging_index = 0;
	/**
	 * Battery history value from its bar, 0 to 7 (default 3); it is saved under battery_hist on
	 * release.
	 */
	private int pre_battery_hist;
	/**
	 * Set when anything is selected in one of three lists: the weekdays, the battery levels and
	 * the notices. Each use resets it before its loop.
	 */
	boolean any_selected = false;
	/**
	 * Raised by both startAlarm and stopAlarm. Being static, it outlives this activity instance,
	 * and this class only ever sets it to true.
	 */
	protected static boolean alarm_reset = false;
    
	/**
	 * Notice flags, saved as notice_0 to notice_6 with default true. They are labelled with the
	 * battery level names, so index i refers to the same level in both lists.
	 */
	private boolean[] setting_notice_select_flg = {true, true, true, true,true,true,true};
	/**
	 * Raised only when one of the two menu-position dialogs actually saves a new position.
	 */
	protected static boolean Pos_reset = false;
	private String battery_notice_item = "";
	
	/**
	 * One list of positions shared by the image-menu and alarm-menu dialogs; the two saved indexes
	 * are kept different from each other.
	 */
	private String[] menu_items = null;
	private int imagePos_index = 5;
	private int alarmPos_index = 2;
	

	/**
	 * Builds the whole screen in one pass. For each setting it looks up the views, restores the
	 * saved value (or the current system volume), tags the clickable view and attaches a listener.
	 * Saved indexes are used directly as array indexes, so each stored value must lie within its
	 * resource array.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// セーブデータ読み取り設定
		pref = getSharedPreferences("setting", MODE_PRIVATE);
		prefedit = pref.edit();	
		
		// 選択されたキャラからアラーム選択項目の有無を確認
		SharedPreferences opref = getSharedPreferences("ope_char_select",Context.MODE_PRIVATE);
		// When this flag is true, setting2 is used; only then is the alarm-sound row looked up and
		// wired further down.
		boolean alarmselect_flg = opref.getBoolean("alarmselect", false);
		if(alarmselect_flg){
			setContentView(R.layout.setting2);
		}else{
			setContentView(R.layout.setting);
		}
		
		// 各種オブジェクト生成
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		soundmode = mAudioManager.getRingerMode();  // サイレント等確認		

		// 各WEEKフラグ取得(デフォルトTrue)
		for (int i = 0; i < weekflg.length; i++) {
			// Missing keys read as true, so on first run every weekday is chosen.
			weekflg[i] = pref.getBoolean("repeat_" + i, true);
		}

		// アラーム設定スイッチON/OFF設定
		setting_chk_alarm = (CheckBox) findViewById(R.id.setting_chk_alarm);
		// Tags are the strings SettingClickListener compares against to pick the action for a
		// click.
		setting_chk_alarm.setTag("alarm");
		setting_chk_alarm.setChecked(pref.getBoolean("setting_chk_alarm", false));
		setting_chk_alarm.setOnClickListener(new SettingClickListener());	

		// アラーム設定条件獲得
		alarmset = this.getIntent().getExtras().getInt("alarmset");
		// アラーム設定条件を実行
		if (alarmset != 0) {
			// finish() does not return, so after scheduling or cancelling, the rest of onCreate
			// still runs and builds the screen.
			if(alarmset == 1){
				// アラーム設定実行
				startAlarm();
				// 自動終了
				finish();
			}else if(alarmset == 2){
				// アラーム設定停止
				stopAlarm();
				// 自動終了
				finish();
			}
		} 

		// 時間設定
		// 時間設定項目(ボタン)tagをtimeに設定
		TextView setting_time_title = (TextView) findViewById(R.id.setting_time_title);
		setting_time_title.setTag("time");
		setting_time_title.setOnClickListener(new SettingClickListener());
		
		// 設定されたアラーム時間をTxt表示
		setting_time_set = (TextView) findViewById(R.id.setting_time_set);
		// No zero padding is applied: hour 7 and minute 5 are shown as 7時5分.
		setting_time_set.setText(pref.getInt("time_hour", 0) + "時"
								+ pref.getInt("time_min", 0) + "分");			
		
		
		// 曜日選択
		repeat_items = getResources().getStringArray(R.array.repeat_items);

		// 曜日選択項目(ボタン)の設定
		TextView setting_repeat_title = (TextView) findViewById(R.id.setting_repeat_title);
		setting_repeat_title.setTag("repeat");
		setting_repeat_title.setOnClickListener(new SettingClickListener());
		
		// 設定した曜日が表示される
		setting_repeat_set = (TextView) findViewById(R.id.setting_repeat_set);

		// フラグ設定
		any_selected = false;
		// 何かの曜日が設定されていればrepeat_itemにTxt追加，かつ，フラグON
		for (int i = 0; i < weekflg.length; i++) {
			// Only the first character of each name is kept, so each chosen day adds one character
			// plus two spaces to the label.
			if (weekflg[i] == true) {
				repeat_item = repeat_item + repeat_items[i].substring(0, 1)
						+ "  ";
				any_selected = true;
			}
		}

		// With no day flagged, the label says the alarm runs once, which matches the onealarm case
		// in startAlarm.
		if (any_selected) {
			// 設定項目をUI反映
			setting_repeat_set.setText(repeat_item);
		} else {
			// 曜日に設定項目が一つも無い場合は1回だけアラーム実行
			setting_repeat_set.setText("1回だけ起動する");
		}
		
		// 選択されたキャラがアラーム選択機能を持っている場合，アラーム音選択機能を有効にする
		if(alarmselect_flg){
			// アラーム音選択
			alarmselect_items = getResources().getStringArray(R.array.alarmselect_items);
			// アラーム音選択項目(ボタン)の設定
			TextView setting_alarmselect_title = (TextView) findViewById(R.id.setting_alarmselect_title);
			setting_alarmselect_title.setTag("alarmselect");
			setting_alarmselect_title.setOnClickListener(new SettingClickListener());
			
			// 設定されたアラーム音を表示
			setting_alarmselect_set = (TextView) findViewById(R.id.setting_alarmselect_set);
			// The saved index (default 4) selects the label text, so the array needs more than
			// five entries when nothing is saved yet.
			setting_alarmselect_set.setText(alarmselect_items[pref.getInt("alarmselect_index", 4)]);
		}
				
		// vibration設定
		setting_chk_vibration = (CheckBox) findViewById(R.id.setting_chk_vibration);
		setting_chk_vibration.setTag("vibration");
		setting_chk_vibration.setChecked(pref.getBoolean("setting_chk_vibration", false));
		setting_chk_vibration.setOnClickListener(new SettingClickListener());
		
		// マナーモード設定
		setting_chk_manner = (CheckBox) findViewById(R.id.setting_chk_manner);
		setting_chk_manner.setTag("manner");
		setting_chk_manner.setChecked(pref.getBoolean("setting_chk_manner", false));
		setting_chk_manner.setOnClickListener(new SettingClickListener());
		
		// マナーモード時の項目選択
		mannerselect_items = getResources().getStringArray(R.array.mannerselect_items);
		// マナーモード時項目選択(ボタン)の設定
		TextView setting_mannerselect_title = (TextView) findViewById(R.id.setting_mannerselect_title);
		setting_mannerselect_title.setTag("mannerselect_tag");
		setting_mannerselect_title.setOnClickListener(new SettingClickListener());
		// 設定されたマナーモード時の項目を表示
		setting_mannerselect_set = (TextView) findViewById(R.id.setting_mannerselect_set);
		setting_mannerselect_set.setText(mannerselect_items[pref.getInt("manner_index", 0)]);
		
		// 起動時音声設定
		setting_chk_start = (CheckBox) findViewById(R.id.setting_chk_start);
		setting_chk_start.setTag("battery_start");
		setting_chk_start.setChecked(pref.getBoolean("setting_chk_start", false));
		setting_chk_start.setOnClickListener(new SettingClickListener());
		
		// バッテリー残量声設定
		setting_chk_battery = (CheckBox) findViewById(R.id.setting_chk_battery);
		setting_chk_battery.setTag("battery_voice");
		// Unlike most boxes, this one and battery history default to checked.
		setting_chk_battery.setChecked(pref.getBoolean("setting_chk_battery", true));
		setting_chk_battery.setOnClickListener(new SettingClickListener());
		
		// バッテリー残量選択
		battery_select_items = getResources().getStringArray(R.array.battery_select_items);
		// バッテリー残量項目(ボタン)の設定
		TextView setting_battery_title = (TextView) findViewById(R.id.setting_battery_title);
		setting_battery_title.setTag("setting_battery");
		setting_battery_title.setOnClickListener(new SettingClickListener());
		// 設定されたバッテリー残量を表示
		setting_battery_select = (TextView) findViewById(R.id.setting_battery_select);
		
		
		// 各バッテリー残量フラグ取得(デフォルトTrue)
		for (int i = 0; i < setting_battery_select_flg.length; i++) {
			setting_battery_select_flg[i] = pref.getBoolean("battery_" + i, true);
		}

		// フラグ設定
		any_selected = false;
		// 何かの残量が設定されていればbattery_select_itemにTxt追加，かつ，フラグON
		for (int i = 0; i < setting_battery_select_flg.length; i++) {
			if (setting_battery_select_flg[i] == true) {
				// Battery labels use full item names, not first characters, joined with two
				// spaces.
				battery_select_item = battery_select_item + battery_select_items[i]+ "  ";
				any_selected = true;
			}
		}

		if (any_selected) {
			// 設定項目をUI反映
			setting_battery_select.setText(battery_select_item);
		} else {
			// 設定項目が一つも無い場合
			setting_battery_select.setText("反応しない");
		}		
		
		
		// 充電時ボイス選択
		charging_voice_items = getResources().getStringArray(R.array.charging_voice_items);
		// 充電時ボイス選択項目(ボタン)の設定
		TextView setting_charging_title = (TextView) findViewById(R.id.setting_charging_title);
		setting_charging_title.setTag("battery_charging_voice");
		setting_charging_title.setOnClickListener(new SettingClickListener());
		// 設定された充電時ボイスを表示
		setting_charging_set = (TextView) findViewById(R.id.setting_charging_set);
		setting_charging_set.setText(charging_voice_items[pref.getInt("charging_index", 0)]);		
		
		// バッテリー履歴設定
		setting_chk_battery_hist = (CheckBox) findViewById(R.id.setting_chk_battery_hist);
		setting_chk_battery_hist.setTag("battery_history");
		setting_chk_battery_hist.setChecked(pref.getBoolean("setting_chk_battery_hist",true));
		setting_chk_battery_hist.setOnClickListener(new SettingClickListener());
		

		
		// 通知設定
		setting_chk_notice = (CheckBox) findViewById(R.id.setting_chk_notice);
		setting_chk_notice.setTag("battery_notice");
		setting_chk_notice.setChecked(pref.getBoolean("setting_chk_notice", false));
		setting_chk_notice.setOnClickListener(new SettingClickListener());
		
		// 通知項目の設定
		TextView setting_notice_title = (TextView) findViewById(R.id.setting_notice_title);
		setting_notice_title.setTag("setting_notice");
		setting_notice_title.setOnClickListener(new SettingClickListener());
		// 設定された通知項目を表示
		setting_notice_select = (TextView) findViewById(R.id.setting_notice_select);
		
		
		// 各通知フラグ取得(デフォルトTrue)
		for (int i = 0; i < setting_battery_select_flg.length; i++) {
			// The loop bound is the battery flag array's length; both arrays hold seven entries.
			setting_notice_select_flg[i] = pref.getBoolean("notice_" + i, true);
		}

		// フラグ設定
		any_selected = false;
		// 何かの項目が設定されていればbattery_notice_itemにTxt追加，かつ，フラグON
		for (int i = 0; i < setting_battery_select_flg.length; i++) {
			if (setting_notice_select_flg[i] == true) {
				// Notice labels reuse the battery level names at the same index.
				battery_notice_item = battery_notice_item + battery_select_items[i]+ "  ";
				any_selected = true;
			}
		}

		if (any_selected) {
			// 設定項目をUI反映
			setting_notice_select.setText(battery_notice_item);
		} else {
			// 設定項目が一つも無い場合
			setting_notice_select.setText("反応しない");
		}	
		
		
		// バッテリー履歴設定
		setting_battery_hist_txt = (TextView) findViewById(R.id.setting_battery_hist_txt);
		setting_battery_hist_seek = (SeekBar) findViewById(R.id.setting_battery_hist_seek);
		// The range is 0 to 7 with a saved default of 3; the text label shows the number appended
		// to the resource string.
		setting_battery_hist_seek.setMax(7);

		pre_battery_hist = pref.getInt("battery_hist", 3);
		setting_battery_hist_seek.setProgress(pre_battery_hist);
		setting_battery_hist_txt.setText(getString(R.string.setting_battery_hist) + pre_battery_hist);

		setting_battery_hist_seek
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						setting_battery_hist_txt.setText(getString(R.string.setting_battery_hist) + progress);
						// The value is tracked during the drag and written to preferences only in
						// onStopTrackingTouch.
						pre_battery_hist = progress;
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// 選択値を確定して保存
						setting_battery_hist_seek.setProgress(pre_battery_hist);
						prefedit.putInt("battery_hist", pre_battery_hist).commit();
					}

				});		

		// シェイク設定スイッチON/OFF設定
		setting_chk_sleep = (CheckBox) findViewById(R.id.setting_chk_sleep);
		setting_chk_sleep.setTag("shake");
		setting_chk_sleep.setChecked(pref.getBoolean("setting_chk_sleep", false));
		setting_chk_sleep.setOnClickListener(new SettingClickListener());
		
		// シェイク設定
		setting_shake_strength = (TextView) findViewById(R.id.setting_shake_strength);
		setting_seek_strength = (SeekBar) findViewById(R.id.setting_seek_strength);
		// The range is 0 to 30; missing preferences give 15.
		setting_seek_strength.setMax(30);

		seek_strength = pref.getInt("setting_seek_strength", 15);
		setting_seek_strength.setProgress(seek_strength);
		setting_shake_strength.setText(getString(R.string.setting_shake_strength)
						+ seek_strength);

		setting_seek_strength
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						setting_shake_strength.setText(getString(R.string.setting_shake_strength)
										+ progress);
						seek_strength = progress;
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						// The same save-on-release pattern as the battery history bar.
						setting_seek_strength.setProgress(seek_strength);
						prefedit.putInt("setting_seek_strength", seek_strength)
								.commit();

					}

				});
		
		// シェイク回数設定
		
		setting_shake_count = (TextView) findViewById(R.id.setting_shake_count);
		setting_seek_count = (SeekBar) findViewById(R.id.setting_seek_count);
		// The range is 0 to 5; missing preferences give 2.
		setting_seek_count.setMax(5);

		seek_count = pref.getInt("setting_seek_count", 2);
		setting_seek_count.setProgress(seek_count);
		setting_shake_count.setText(getString(R.string.setting_shake_count)
						+ seek_count);

		setting_seek_count
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						setting_shake_count.setText(getString(R.string.setting_shake_count) + progress);
						seek_count = progress;
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						setting_seek_count.setProgress(seek_count);
						prefedit.putInt("setting_seek_count", seek_count)
								.commit();

					}

				});		
		
		
		// アラーム繰り返し時の音量設定
		setting_chk_repeatvol = (CheckBox) findViewById(R.id.setting_chk_repeatvol);
		setting_chk_repeatvol.setTag("repeatvol");
		// The preference key alarm_repeat_vol differs from the checkbox id, and the click handler
		// saves under this same key.
		setting_chk_repeatvol.setChecked(pref.getBoolean("alarm_repeat_vol",
				false));
		setting_chk_repeatvol.setOnClickListener(new SettingClickListener());

		spa = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		
		// ボリューム設定
		setting_alarm_ber = (SeekBar) findViewById(R.id.setting_alarm_ber);
		setting_alarm_set = (TextView) findViewById(R.id.setting_alarm_set);
		// The range comes from the device's alarm-stream maximum, and the start position is the
		// current system volume, not a saved preference.
		setting_alarm_ber.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
		alarm_volume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		setting_alarm_ber.setProgress(alarm_volume);
		setting_alarm_set.setText(getString(R.string.setting_volume_alarm) + alarm_volume);

		setting_alarm_ber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				setting_alarm_set.setText(getString(R.string.setting_volume_alarm) + progress);
				alarm_volume = progress;
				// Flags 0 means the volume changes without showing the system volume UI; this
				// happens on every progress step, not only on release.
				mAudioManager.setStreamVolume(
								AudioManager.STREAM_ALARM,
								alarm_volume,
								0);
				// Plays the test tone through the alarm-stream pool on every step, each time
				// loading the sample again.
				soundPlayA(R.raw.vol_con);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Snaps the bar to the last applied volume; nothing is written to preferences for
				// the volumes.
				setting_alarm_ber.setProgress(alarm_volume);
			}

		});
		
		spm = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);


		// ボリューム設定
		setting_media_ber = (SeekBar) findViewById(R.id.setting_media_ber);
		setting_media_set = (TextView) findViewById(R.id.setting_media_set);

		// Same as the alarm bar, but for the music stream, with the tone played through spm.
		setting_media_ber.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		media_volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		setting_media_ber.setProgress(media_volume);
		setting_media_set.setText(getString(R.string.setting_volume_media) + media_volume);

		setting_media_ber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				setting_media_set.setText(getString(R.string.setting_volume_media) + progress);
				media_volume = progress;
				mAudioManager
						.setStreamVolume(
								AudioManager.STREAM_MUSIC,
								media_volume,
								0);
				soundPlay(R.raw.vol_con);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				setting_media_ber.setProgress(media_volume);
			}

		});		
		
		menu_items = getResources().getStringArray(R.array.menu_items);
		// 画像メニュー位置選択項目(ボタン)の設定
		TextView setting_imagemenu_title = (TextView) findViewById(R.id.setting_imagemenu_title);
		setting_imagemenu_title.setTag("imagemenu");
		setting_imagemenu_title.setOnClickListener(new SettingClickListener());
		setting_imagemenu_set = (TextView) findViewById(R.id.setting_imagemenu_set);
		// Defaults 5 and 2 for the two positions are different, so the no-equal-positions rule
		// holds before anything is saved.
		setting_imagemenu_set.setText(menu_items[pref.getInt("imagePos_index", 5)]);
		
		// Reloads the same resource array that is already held in menu_items.
		menu_items = getResources().getStringArray(R.array.menu_items);
		// アラームメニュー位置選択項目(ボタン)の設定
		TextView setting_alarmmenu_title = (TextView) findViewById(R.id.setting_alarmmenu_title);
		setting_alarmmenu_title.setTag("alarmmenu");
		setting_alarmmenu_title.setOnClickListener(new SettingClickListener());
		setting_alarmmenu_set = (TextView) findViewById(R.id.setting_alarmmenu_set);
		setting_alarmmenu_set.setText(menu_items[pref.getInt("alarmPos_index", 2)]);			
		
		
	}

	// sound close
	@Override
	protected void onDestroy() {
		// Releases both SoundPools after the base class teardown.
		super.onDestroy();

		// Both pools are released when the screen closes, so the test sounds play after a return.
		spa.release();
		spm.release();
	}

	// アラームセット部分
	public void startAlarm() {

		// Finds the next time the alarm should ring. Start from now and, if today's set time has
		// already passed or is this minute, move to tomorrow. Then step forward a day at a time
		// until a flagged weekday is reached. Example: now Wednesday 08:00, alarm 07:00 with only
		// Saturday flagged; 8 > 7 gives Thursday (index 3), then Friday (4), then Saturday (5)
		// matches. The result is saved for display and handed to AlarmManager.
		Calendar calendar_alarm = Calendar.getInstance();
		calendar_alarm.setTimeInMillis(System.currentTimeMillis());

		int hour = pref.getInt("time_hour", 0);
		int min = pref.getInt("time_min", 0);
		// An equal minute counts as passed, so setting the alarm for the current minute schedules
		// it for tomorrow rather than for a moment already gone.
		if (calendar_alarm.get(Calendar.HOUR_OF_DAY) > hour
				|| (calendar_alarm.get(Calendar.HOUR_OF_DAY) == hour && calendar_alarm
						.get(Calendar.MINUTE) >= min)) {
			calendar_alarm.add(Calendar.DATE, 1);  // 現在時間>=アラーム設定時間の場合，翌日が設定される
		}

		// 各WEEKフラグ再取得
		for (int i = 0; i < weekflg.length; i++) {
			// Re-read from preferences so an in-memory weekflg edited in an open dialog does not
			// affect scheduling.
			weekflg[i] = pref.getBoolean("repeat_" + i, true);
		}		

		// repeatflgのチェック, 設定された曜日まで1日ずつ進める
		int day = calendar_alarm.get(Calendar.DATE);
		// At most seven steps are made, so with no day flagged the calendar ends exactly one week
		// ahead on the starting weekday.
		for (int i = 1; i <= 7; i++) {
			// Converts DAY_OF_WEEK (Sunday 1 to Saturday 7) to the Monday-first index: Thursday 5
			// becomes 3, Sunday 1 becomes -1 and then 6.
			int week = calendar_alarm.get(Calendar.DAY_OF_WEEK) - 2;
			if (week == -1) {
				week = 6;
			}

			if (weekflg[week] == true) {
				break;
			} else {
				calendar_alarm.add(Calendar.DATE, 1);  // 1日後
			}
		}

		// 単独 or 繰り返しのflgを保存
		// The day reached is not flagged only when no weekday is; then step back the seven days.
		if (!weekflg[(calendar_alarm.get(Calendar.DAY_OF_WEEK) + 5) % 7]) {
			calendar_alarm.add(Calendar.DATE, -7);
			// This put has no commit of its own; the commit on the alarm_mon put writes it.
			prefedit.putBoolean("onealarm", true);
		} else {
			day = calendar_alarm.get(Calendar.DATE);
			prefedit.putBoolean("onealarm", false);
		}

		// アラーム用のデータの保存
		int mon = calendar_alarm.get(Calendar.MONTH) + 1;
		prefedit.putInt("alarm_mon", mon).commit();
		prefedit.putInt("alarm_day", day).commit();

		// Stores the weekday of the chosen date as a bracketed one-character label.
		switch (calendar_alarm.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			prefedit.putString("alarm_week", "(日)").commit();
			break;
		case Calendar.MONDAY:
			prefedit.putString("alarm_week", "(月)").commit();
			break;
		case Calendar.TUESDAY:
			prefedit.putString("alarm_week", "(火)").commit();
			break;
		case Calendar.WEDNESDAY:
			prefedit.putString("alarm_week", "(水)").commit();
			break;
		case Calendar.THURSDAY:
			prefedit.putString("alarm_week", "(木)").commit();
			break;
		case Calendar.FRIDAY:
			prefedit.putString("alarm_week", "(金)").commit();
			break;

		case Calendar.SATURDAY:
			prefedit.putString("alarm_week", "(土)").commit();
			break;
		}

		// Seconds and milliseconds are zeroed so the alarm fires at the start of the set minute.
		calendar_alarm.set(Calendar.DATE, day);    // Calender＿アラーム設定時のカレンダー値を
		calendar_alarm.set(Calendar.HOUR_OF_DAY, hour);         // 設定した値に変更する
		calendar_alarm.set(Calendar.MINUTE, min);
		calendar_alarm.set(Calendar.SECOND, 0);
		calendar_alarm.set(Calendar.MILLISECOND, 0);

		// RTC_WAKEUP fires on wall-clock time and wakes the device. Because the PendingIntent is
		// built the same way each time, a new set replaces the earlier pending alarm rather than
		// adding another.
		alarmManager.set(AlarmManager.RTC_WAKEUP, // アラーム時間をアラームマネージャーにセット
				calendar_alarm.getTimeInMillis(), getPendingIntent());
		// Marks the alarm as on even when called from the intent path, so the checkbox shows
		// checked the next time the screen opens.
		prefedit.putBoolean("setting_chk_alarm", true).commit();

		// アラーム更新フラグOn		
		alarm_reset = true;
	}

	/**
	 * Cancels using a PendingIntent equal to the one startAlarm registered, saves the box as off,
	 * and raises alarm_reset.
	 */
	public void stopAlarm() {
		alarmManager.cancel(getPendingIntent());
		prefedit.putBoolean("setting_chk_alarm", false).commit();
		
		// アラーム更新フラグOn
		alarm_reset = true;		
	}

	/**
	 * Returns the same PendingIntent each call: the same target, request code 0 and no flags. That
	 * equality is what lets set replace and cancel find the alarm scheduled earlier.
	 */
	public PendingIntent getPendingIntent() {
		// アラーム時起動Activity Intent
		Intent intent = new Intent(getApplicationContext(), RuriAlarmAction.class);

		// Needed because the activity is started from outside any existing task when the alarm
		// fires.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// RuriAlarmActionが起動されるPendingIntentを生成
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplication(), 0, intent, 0);
		return pendingIntent;

	}

	/**
	 * Opens a 24-hour time picker at the saved time. On set, it saves the hour and minute, redraws
	 * the label from preferences and, if the alarm box is checked, calls startAlarm so the pending
	 * alarm moves to the new time.
	 */
	public void showTimePickerDialog() {
		TimePickerDialog dialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker, int hour,
							int min) {
						prefedit.putInt("time_hour", hour).commit();
						prefedit.putInt("time_min", min).commit();
						setting_time_set.setText(pref.getInt("time_hour", 0)
								+ "時" + pref.getInt("time_min", 0) + "分");
						// アラーム設定済みであるなら...
						if (setting_chk_alarm.isChecked()) {
							startAlarm();
						}
					}

				}, pref.getInt("time_hour", 0), pref.getInt("time_min", 0),
				true);
		dialog.show();
	}

	/**
	 * Multi-choice weekday dialog that edits weekflg in place. OK saves all seven flags, rebuilds
	 * the label and reschedules when the alarm is on; Cancel saves nothing.
	 */
	public void setRepeatSelect() {

		// 保存済みの選択を読み込む
		for (int i = 0; i < weekflg.length; i++) {
			// Reloaded first so that ticks left over from an earlier cancelled dialog are
			// discarded before the dialog shows them.
			weekflg[i] = pref.getBoolean("repeat_" + i, true);
		}

		// ダイアログ作成
		Builder dialog = new AlertDialog.Builder(this);
		// ダイアログタイトル
		dialog.setTitle(getString(R.string.setting_repeat_title));
		// ダイアログ項目追加
		dialog.setMultiChoiceItems(repeat_items, weekflg,
				new OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						// which 選択項目番目(index)
						// isChecked 選択check on/off
						weekflg[which] = isChecked;
					}
				});

		// ダイアログ完了ボタン
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 設定値を一旦初期化
				repeat_item = "";

				// 設定した情報(weekflg)を保存
				for (int i = 0; i < weekflg.length; i++) {
					prefedit.putBoolean("repeat_" + i, weekflg[i]);
				}
				// One commit writes all seven weekday puts together.
				prefedit.commit();

				// フラグ設定
				any_selected = false;
				// 何かの曜日が設定されていればrepeat_itemにTxt追加，かつ，フラグON
				for (int i = 0; i < weekflg.length; i++) {
					if (weekflg[i] == true) {
						repeat_item = repeat_item +
									repeat_items[i].substring(0, 1) + "  ";
						any_selected = true;
					}
				}

				if (any_selected) {
					// 設定項目をUI反映
					setting_repeat_set.setText(repeat_item);
				} else {
					// 曜日に設定項目が一つも無い場合は1回だけアラーム実行
					setting_repeat_set.setText("1回だけ起動する");
				}

				// 更新アラーム設定
				if (setting_chk_alarm.isChecked()) {
					// Reschedules so the new weekday choice applies to the pending alarm at once.
					startAlarm();
				}

			}
		});

		// ダイアログキャンセルボタン
		dialog.setNegativeButton("キャンセル",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 何もしない
					}
				});

		// dialogのオブジェクトの生成と表示
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();

	}



	
	/**
	 * Single-choice dialog for the alarm sound. Radio taps only update alarmselect_index; OK saves
	 * it and updates the label. Cancel saves nothing, and the next opening reloads the saved
	 * index, so a tapped-but-cancelled choice does not carry over.
	 */
	public void setAlarmVoice() {
				
		// 保存済みの選択を読み込む
		alarmselect_index = pref.getInt("alarmselect_index", 4);

		// ダイアログ作成
		Builder dialog = new AlertDialog.Builder(this);
		// ダイアログタイトル
		dialog.setTitle(getString(R.string.setting_alarmselect_title));
		// ダイアログ項目追加(ラジオボタンで表示)
		dialog.setSingleChoiceItems(alarmselect_items, 
									pref.getInt("alarmselect_index", 4),
									new OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int whichButton) {
										 		// whichButton 選択項目番目(index)
												alarmselect_index = whichButton;											}
										});		
		
		// ダイアログ完了ボタン
		dialog.setPositiveButton("OK", new OnClickListener(){
							
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// Choice 6 gets a long toast before saving; the choice is saved all the same.
				if(alarmselect_index == 6){
					// 声リスト再生選択時の注意を表示
					Toast.makeText(getApplication(), 
							"声リスト再生はメディアの音量で再生されます\n"+
							"またリストが空だと何もせずに終了します", Toast.LENGTH_LONG).show();
				}
				
				// 選択した情報を保存
				prefedit.putInt("alarmselect_index",alarmselect_index).commit();		
				
				// 設定項目をUI反映
				setting_alarmselect_set.setText(alarmselect_items[alarmselect_index]);
			}
		});
		
		// ダイアログキャンセルボタン
		dialog.setNegativeButton("キャンセル", new OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 何もしない
			}
		});		
				
		// dialogのオブジェクトの生成と表示
		dialog.show();
	}
	

	
	/**
	 * Same pattern as the alarm-sound dialog, applied to manner_index and its label.
	 */
	public void setMannerSelect() {
				
		// 保存済みの選択を読み込む
		manner_index = pref.getInt("manner_index", 0);

		// ダイアログ作成
		Builder dialog = new AlertDialog.Builder(this);
		// ダイアログタイトル
		dialog.setTitle(getString(R.string.setting_mannerselect_title));
		// ダイアログ項目追加(ラジオボタンで表示)
		dialog.setSingleChoiceItems(mannerselect_items, 
									pref.getInt("manner_index", 0),
									new OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int whichButton) {
										 		// whichButton 選択項目番目(index)
												manner_index = whichButton;											}
										});		
		
		// ダイアログ完了ボタン
		dialog.setPositiveButton("OK", new OnClickListener(){
							
												public void onClick(DialogInterface dialog, int whichButton) {						
												// 選択した情報を保存
												prefedit.putInt("manner_index",manner_index).commit();		
				
												// 設定項目をUI反映
												setting_mannerselect_set.setText(
											mannerselect_items[manner_index]);
								}
						});
		
		// ダイアログキャンセルボタン
		dialog.setNegativeButton("キャンセル", new OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 何もしない
			}
		});		
				
		// dialogのオブジェクトの生成と表示
		dialog.show();
	}
	
	
	/**
	 * Same pattern as the weekday dialog for the battery-level flags, but OK does not reschedule
	 * anything.
	 */
	public void setBatterySelect() {
		
		// 保存済みの選択を読み込む
		for (int i = 0; i < setting_battery_select_flg.length; i++) {
			setting_battery_select_flg[i] = pref.getBoolean("battery_" + i, true);
		}

		// ダイアログ作成
		Builder dialog = new AlertDialog.Builder(this);
		// ダイアログタイトル
		dialog.setTitle(getString(R.string.setting_battery_title));
		// ダイアログ項目追加
		dialog.setMultiChoiceItems(battery_select_items, setting_battery_select_flg,
				new OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
									setting_battery_select_flg[which] = isChecked;

					}
				});

		// ダイアログ完了ボタン
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 設定値を一旦初期化
				battery_select_item = "";

				// 設定した情報(setting_battery_select_flg)を保存
				for (int i = 0; i < setting_battery_select_flg.length; i++) {
					prefedit.putBoolean("battery_" + i, setting_battery_select_flg[i]);
				}
				// One commit writes all seven battery_i puts.
				prefedit.commit();

				// フラグ設定
				any_selected = false;
				// 何かの残量が設定されていればbattery_select_itemにTxt追加，かつ，フラグON
				for (int i = 0; i < setting_battery_select_flg.length; i++) {
					if (setting_battery_select_flg[i] == true) {
						battery_select_item = battery_select_item +
								             battery_select_items[i] + "  ";
						any_selected = true;
					}
				}

				// With nothing flagged, the label shows the "does not react" text, the same as in
				// onCreate.
				if (any_selected) {
					// 設定項目をUI反映
					setting_battery_select.setText(battery_select_item);
				} else {
					// 設定項目が一つも無い場合
					setting_battery_select.setText("反応しない");
				}
			}
		});

		// ダイアログキャンセルボタン
		dialog.setNegativeButton("キャンセル",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 何もしない
					}
				});

		// dialogのオブジェクトの生成と表示
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();		
	}
	

	
	/**
	 * Same single-choice pattern for the charging voice, saved as charging_index.
	 */
	public void setChargingVoice() {
		
		// 保存済みの選択を読み込む
		charging_index = pref.getInt("charging_index", 0);

		// ダイアログ作成
		Builder dialog = new AlertDialog.Builder(this);
		// ダイアログタイトル
		dialog.setTitle(getString(R.string.setting_charging_title));
		// ダイアログ項目追加(ラジオボタンで表示)
		dialog.setSingleChoiceItems(charging_voice_items, 
									pref.getInt("charging_index", 0),
									new OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int whichButton) {
										 		// whichButton 選択項目番目(index)
												charging_index = whichButton;											}
										});		
		
		// ダイアログ完了ボタン
		dialog.setPositiveButton("OK", new OnClickListener(){
							
			public void onClick(DialogInterface dialog, int whichButton) {						
				// 選択した情報を保存
				prefedit.putInt("charging_index",charging_index).commit();		
				
				// 設定項目をUI反映
				setting_charging_set.setText(charging_voice_items[charging_index]);
			}
		});
		
		// ダイアログキャンセルボタン
		dialog.setNegativeButton("キャンセル", new OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 何もしない
			}
		});		
				
		// dialogのオブジェクトの生成と表示
		dialog.show();
	}
	
	
	/**
	 * Multi-choice dialog for the notice flags, labelled with the battery level names. OK saves
	 * notice_0 to notice_6 and rebuilds the notice label.
	 */
	public void setNoticeSelect() {
				
		// 保存済みの選択を読み込む
		for (int i = 0; i < setting_notice_select_flg.length; i++) {
			setting_notice_select_flg[i] = pref.getBoolean("notice_" + i, true);
		}

		// ダイアログ作成
		Builder dialog = new AlertDialog.Builder(this);
		// ダイアログタイトル
		dialog.setTitle(getString(R.string.setting_notice_title));
		// ダイアログ項目追加
		dialog.setMultiChoiceItems(battery_select_items, setting_notice_select_flg,
				new OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						setting_notice_select_flg[which] = isChecked;
					}
				});

		// ダイアログ完了ボタン
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 設定値を一旦初期化
				battery_notice_item = "";

				// 設定した情報(setting_notice_select_flg)を保存
				for (int i = 0; i < setting_notice_select_flg.length; i++) {
					prefedit.putBoolean("notice_" + i, setting_notice_select_flg[i]);
				}
				prefedit.commit();

				// フラグ設定
				any_selected = false;
				// 何かの項目が設定されていればbattery_notice_itemにTxt追加，かつ，フラグON
				for (int i = 0; i < setting_battery_select_flg.length; i++) {
					if (setting_notice_select_flg[i] == true) {
						battery_notice_item = battery_notice_item +
								             battery_select_items[i] + "  ";
						any_selected = true;
					}
				}

				if (any_selected) {
					// 設定項目をUI反映
					setting_notice_select.setText(battery_notice_item);
				} else {
					// 設定項目が一つも無い場合
					setting_notice_select.setText("反応しない");
				}
			}
		});

		// ダイアログキャンセルボタン
		dialog.setNegativeButton("キャンセル",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 何もしない
					}
				});

		// dialogのオブジェクトの生成と表示
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}	
	
	
	/**
	 * Single-choice dialog for the image-menu position. OK saves only when the choice differs from
	 * the saved alarm-menu position.
	 */
	public void setImageMenuPosition(){
		
		// 保存済みの選択を読み込む
		imagePos_index = pref.getInt("imagePos_index", 5);

		// ダイアログ作成
		Builder dialog = new AlertDialog.Builder(this);
		// ダイアログタイトル
		dialog.setTitle(getString(R.string.setting_imagemenu_title));
		// ダイアログ項目追加(ラジオボタンで表示)
		dialog.setSingleChoiceItems(menu_items, 
									pref.getInt("imagePos_index", 5),
									new OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int whichButton) {
										 		// whichButton 選択項目番目(index)
												imagePos_index = whichButton;											}
										});		
		
		// ダイアログ完了ボタン
		dialog.setPositiveButton("OK", new OnClickListener(){
							
			    public void onClick(DialogInterface dialog, int whichButton) {						
			    	// アラームメニューと同じ位置は選べない
			    	if(imagePos_index != pref.getInt("alarmPos_index", 2)){
				// 選択した情報を保存
				prefedit.putInt("imagePos_index",imagePos_index).commit();		
				
				// 設定項目をUI反映
				setting_imagemenu_set.setText(menu_items[imagePos_index]);
				
				// Raised only after a real save, so other code is not told about a position that
				// was rejected.
				Pos_reset = true;
			    	}								}
		});
		
		// ダイアログキャンセルボタン
		dialog.setNegativeButton("キャンセル", new OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 何もしない
			}
		});		
				
		// dialogのオブジェクトの生成と表示
		dialog.show();		
		
	}
	
	
	/**
	 * Mirror of the image-menu dialog: it refuses a position equal to the saved image-menu
	 * position and raises Pos_reset only on a save.
	 */
	public void setAlarmMenuPosition(){
		
		// 保存済みの選択を読み込む
		alarmPos_index = pref.getInt("alarmPos_index", 2);

		// ダイアログ作成
		Builder dialog = new AlertDialog.Builder(this);
		// ダイアログタイトル
		dialog.setTitle(getString(R.string.setting_alarmmenu_title));
		// ダイアログ項目追加(ラジオボタンで表示)
		dialog.setSingleChoiceItems(menu_items, 
									pref.getInt("alarmPos_index", 2),
									new OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int whichButton) {
										 		// whichButton 選択項目番目(index)
												alarmPos_index = whichButton;											}
										});		
		
		// ダイアログ完了ボタン
		dialog.setPositiveButton("OK", new OnClickListener(){
							
			    public void onClick(DialogInterface dialog, int whichButton) {		
			    	// 画像メニューと同じ位置は選べない
			    	if(alarmPos_index != pref.getInt("imagePos_index", 5)){
							// 選択した情報を保存
							prefedit.putInt("alarmPos_index",alarmPos_index).commit();		
							
							// 設定項目をUI反映
							setting_alarmmenu_set.setText(menu_items[alarmPos_index]);
							
							Pos_reset = true;
			    		}						}
		});
		
		// ダイアログキャンセルボタン
		dialog.setNegativeButton("キャンセル", new OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 何もしない
			}
		});		
				
		// dialogのオブジェクトの生成と表示
		dialog.show();
				
	}	
	
	
	// 通常モード時のみアラーム音量で確認音を再生
	private void soundPlayA(int resId) {
        // Each call loads the resource into the pool again and replaces the load-complete
        // listener. The listener plays sid, the id from the latest load, at full left and right
        // volume with no loop and normal rate.
        if (soundmode  == AudioManager.RINGER_MODE_NORMAL){
            sid = spa.load(getApplication(), resId, 1);
            spa.setOnLoadCompleteListener(new OnLoadCompleteListener(){
          	// 再生準備が整うまで待つ
			 public void onLoadComplete(SoundPool sp, int sampleId, int status){
             spa.play(sid, 1f, 1f, 0, 0, 1f);
             }
             });                 
        }
	}

	
	// 通常モード時のみメディア音量で確認音を再生
	private void soundPlay(int resId) {
        // Same as soundPlayA but through the music-stream pool, so the tone follows the media
        // volume just set.
        if (soundmode  == AudioManager.RINGER_MODE_NORMAL){
            sid = spm.load(this, resId, 1);
            spm.setOnLoadCompleteListener(new OnLoadCompleteListener(){
          	// 再生準備が整うまで待つ
			 public void onLoadComplete(SoundPool sp, int sampleId, int status){
             spm.play(sid, 1f, 1f, 0, 0, 1f);
             }
             });                 
        }
	}	
	



	// 内部クラス
	class SettingClickListener implements View.OnClickListener {
		/**
		 * Dispatches on the tag set in onCreate. Checkbox tags save isChecked under their key,
		 * title tags open the matching dialog, and the alarm box schedules or cancels. The
		 * checkbox has already toggled before onClick runs, so isChecked is the new state. An
		 * unknown tag does nothing.
		 */
		@Override
		public void onClick(View v) {

			String tag = (String) v.getTag(); // 各設定項目に設定したtag

			if (tag == "alarm") {
				// アラーム設定チェックボックスをonの場合のみ設定
				if (setting_chk_alarm.isChecked()) {
					// Checking the box schedules from the saved time and weekdays; unchecking
					// cancels and saves the box as off.
					startAlarm();
				} else {
					stopAlarm();
				}
			} else if (tag == "time") {
				showTimePickerDialog();
			} else if (tag == "repeat") {
				setRepeatSelect();
			} else if (tag == "alarmselect") {
				setAlarmVoice();
			} else if (tag == "vibration") {
				prefedit.putBoolean("setting_chk_vibration",
					setting_chk_vibration.isChecked()).commit();
			}else if (tag == "manner") {
				prefedit.putBoolean("setting_chk_manner",
					setting_chk_manner.isChecked()).commit();
					
			}else if (tag == "mannerselect_tag") {
				setMannerSelect();
		
			}else if (tag == "battery_start") {
				prefedit.putBoolean("setting_chk_start",
						setting_chk_start.isChecked()).commit();	
			}else if (tag == "battery_voice") {
				prefedit.putBoolean("setting_chk_battery",
						setting_chk_battery.isChecked()).commit();	
			}else if (tag == "setting_battery") {
				setBatterySelect();				
			}else if (tag == "battery_charging_voice") {
				setChargingVoice();				
			}else if (tag == "battery_history") {
				prefedit.putBoolean("setting_chk_battery_hist",
						setting_chk_battery_hist.isChecked()).commit();				
			}else if (tag == "battery_notice") {
				prefedit.putBoolean("setting_chk_notice",
						setting_chk_notice.isChecked()).commit();				
			}else if (tag == "setting_notice") {
				setNoticeSelect();				
			}else if (tag == "shake") {
				prefedit.putBoolean("setting_chk_sleep",
						setting_chk_sleep.isChecked()).commit();
				// The long toast is shown on every click of this box, whether it was turned on or
				// off.
				Toast.makeText(getApplication(), 
						"瑠璃を再度常駐させることで設定が反映されます", Toast.LENGTH_LONG).show();				
			}else if (tag == "repeatvol") {
				// Saved under alarm_repeat_vol, the key onCreate reads to restore this box.
				prefedit.putBoolean("alarm_repeat_vol",
						setting_chk_repeatvol.isChecked()).commit();
			}else if (tag == "imagemenu") {
				setImageMenuPosition();
			}else if (tag == "alarmmenu") {
				setAlarmMenuPosition();
			}



		}

	}


}
