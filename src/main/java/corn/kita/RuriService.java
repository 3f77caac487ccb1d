/*
 * A foreground service that reacts to battery broadcasts: at set charge levels it plays a voice
 * clip and shows a toast, and on each level change it updates its ongoing notification, adds a row
 * to the BatteryHist table and adds to a running total in preferences. onCreate prepares the
 * preferences, the sound pool and the database, creating the table once. onStartCommand registers
 * the battery receiver and, when the sleep setting is on, an accelerometer listener that can wake
 * the screen. onDestroy undoes these and adds the last interval to the total.
 */
package corn.kita;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class RuriService extends android.app.Service implements
		SensorEventListener {
	private PowerManager pm;
	private Application app;
	private SharedPreferences pref;
	private SharedPreferences.Editor oprefedit;
	private SharedPreferences opref;

	private long nowtime;
	/**
	 * Time of the last handled level change, starting when the service object is built; elapsed
	 * times and ServiceTotalTime are measured from it.
	 */
	private long tmptime = System.currentTimeMillis();

	private Notification n = null;
	private Intent notifyIntent = null;
	private PendingIntent pendingIntent = null;

	private SoundPool sp;
	/**
	 * sid is the sample loaded most recently; streamId is the last stream played, which soundPlay
	 * stops before loading the next clip.
	 */
	private int sid = 0, streamId = 0;
	private AudioManager mAudioManager;

	private String[] battery_select_items = null;

	private SensorManager mSensorManager;
	private List<Sensor> sensors;

	private boolean mRegisteredSensor = false;

	// スリープ解除用
	private RuriCommon cm;
	private int shakeStrength;
	private int shakeCount;
	private PowerManager.WakeLock wakelock = null;
	/**
	 * Timeout in milliseconds passed to the timed acquire in onSensorChanged, so each wake lock
	 * releases itself.
	 */
	private int screenOnTime = 5000; // 点灯時間　ミリ秒
	// 5000 ＝ 5秒

	private MyHelper helper = null;
	private SQLiteDatabase dbwr = null;

	private SharedPreferences sqlpre;
	private SharedPreferences.Editor sqlpreedit;
	/**
	 * The elapse column holds text such as "2分5秒"; datetime holds the formatted local time.
	 */
	private final String createSQL = "create table BatteryHist(datetime text, percent numeric, elapse text);";

	@Override
	public void onCreate() {
		super.onCreate();
		app = getApplication();
		// NotificationF also calls startForeground, so the service runs in the foreground from
		// creation.
		this.NotificationF("瑠璃の常駐を開始しました", null);
		pref = getSharedPreferences("setting", Context.MODE_PRIVATE);
		opref = getSharedPreferences("ope_char_select", Context.MODE_PRIVATE);
		oprefedit = opref.edit();

		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		helper = new MyHelper(this);
		dbwr = helper.getWritableDatabase();
		sqlpre = getSharedPreferences("table_create", Context.MODE_PRIVATE);
		// The flag is written only after execSQL succeeds, so a failed create is tried again on
		// the next onCreate; the exception itself is ignored.
		if (sqlpre.getBoolean("table_create", false) == false) {
			try {
				dbwr.execSQL(createSQL);
				sqlpreedit = sqlpre.edit();
				sqlpreedit.putBoolean("table_create", true).commit();
			} catch (Exception e) {

			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		super.onStartCommand(intent, flags, startid);

		Toast.makeText(app, "瑠璃が遊びに来ました", Toast.LENGTH_SHORT).show();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, filter);

		// pm, cm and mSensorManager are assigned only here, and the listener is registered only
		// here, so onSensorChanged runs only once they are set.
		if (pref.getBoolean("setting_chk_sleep", false) == true) {
			cm = new RuriCommon();
			pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensors = mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

			// A second start keeps the registration it has: Android refuses the same listener twice.
			if (sensors.size() > 0 && !mRegisteredSensor) {
				mRegisteredSensor = mSensorManager
						.registerListener(this, sensors.get(0),
								SensorManager.SENSOR_DELAY_NORMAL);
				Log.d("RuriService", "センサー登録:" + mRegisteredSensor);
			}
		}
		// START_STICKY asks the system to recreate the service after killing it.
		return START_STICKY;
	}

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		private int level;
		// Previous level; 0 means no reading has been handled yet.
		private int level_tmp = 0;
		private String notifi_msg;

		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				level = intent.getIntExtra("level", 0);
				// Runs when the level changed or no previous reading exists; repeat broadcasts at
				// the same level are skipped.
				if ((level_tmp != level) || (level_tmp == 0)) {
					if (settingVoiceCheck(intent.getIntExtra("plugged", 0),
							level) == true) {
						// The first reading after start gets no voice or toast, but still updates
						// the notification, history and total. Starting at 70 stays silent; a
						// later drop from 71 to 70 plays the clip.
						if (level_tmp != 0) {
							switch (level) {
							case 100:
								soundPlay(R.raw.battery100);
								// Records in ope_char_select that this level's clip has been
								// played.
								oprefedit.putBoolean("battery100", true)
										.commit();
								break;
							case 70:
								soundPlay(R.raw.battery070);
								oprefedit.putBoolean("battery70", true)
										.commit();
								break;
							case 50:
								soundPlay(R.raw.battery050);
								oprefedit.putBoolean("battery50", true)
										.commit();
								break;
							case 35:
								soundPlay(R.raw.battery035);
								oprefedit.putBoolean("battery35", true)
										.commit();
								break;
							case 25:
								soundPlay(R.raw.battery025);
								oprefedit.putBoolean("battery25", true)
										.commit();
								break;
							case 16:
								soundPlay(R.raw.battery016);
								oprefedit.putBoolean("battery16", true)
										.commit();
								break;
							case 11:
								soundPlay(R.raw.battery011);
								oprefedit.putBoolean("battery11", true)
										.commit();
								break;
							}
						}
					}

					if (settingNoticeCheck(level) == true) {
						if (level_tmp != 0) {
							switch (level) {
							case 100:
								Toast.makeText(
										app,
										"ジェラート補完完了だよー(" + level + ")",
										Toast.LENGTH_LONG).show();
								break;
							case 70:
								Toast.makeText(app,
										"ねぇねぇ、ジェラート食べに行かない？("+ level + ")",
										Toast.LENGTH_LONG).show();
								break;
							case 50:
								Toast.makeText(app,
										"そろそろお腹が空いてくる頃だと思うんですけど？("+ level + ")",
										Toast.LENGTH_LONG).show();
								break;
							case 35:
								Toast.makeText(
										app,
										"もしかして私の空腹見て楽しんでる？　そうね？　そうなんでしょっ？！("
												+ level + ")", Toast.LENGTH_LONG)
										.show();
								break;
							case 25:
								Toast.makeText(app,
										"お腹空いてるって言ってんのよっ!!　このバカ兄っ！("+ level + ")",
										Toast.LENGTH_LONG).show();
								break;
							case 16:
								Toast.makeText(app,
										"さっさとジェラート持ってきなさいよ、このクズがっ！("+ level + ")",
										Toast.LENGTH_LONG).show();
								break;
							case 11:
								Toast.makeText(app,
										"バカなの？　充電しないの？　死にたいのっ？！("+ level + ")",
										Toast.LENGTH_LONG).show();
								break;
							}
						}
					}

					// Interval since the previous change: 125000 ms gives min 2 and sec 5.
					nowtime = System.currentTimeMillis();
					long Lapsedtime = nowtime - tmptime;
					long min = Lapsedtime / 1000 / 60;
					long sec = Lapsedtime / 1000 % 60;

					notifi_msg = "瑠璃のご機嫌 (" + level + ") " + min + "分" + sec
							+ "秒";

					NotificationF(null, notifi_msg);
					// Resets the start so the next interval begins at this change.
					tmptime = nowtime;

					// History is skipped only when the history setting is false and the device is
					// plugged into AC or USB; any other plug state, or the default setting, logs a
					// row.
					if ((pref.getBoolean("setting_chk_battery_hist", true) == false)
							&& ((intent.getIntExtra("plugged", 0) == BatteryManager.BATTERY_PLUGGED_AC) || (intent
									.getIntExtra("plugged", 0) == BatteryManager.BATTERY_PLUGGED_USB))) {

					} else {
						try {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy/MM/dd HH:mm:ss");
							String date = sdf.format(new Date());
							// Insert failures are caught and ignored.
							dbwr.beginTransaction();
							ContentValues val = new ContentValues();
							val.put("datetime", date);
							val.put("percent", level);
							val.put("elapse", "" + min + "分" + sec + "秒");
							dbwr.insert("BatteryHist", null, val);
							dbwr.setTransactionSuccessful();
							dbwr.endTransaction();
						} catch (Exception e) {

						}
					}
					// Adds this interval in whole seconds to the stored total; 125000 ms adds 125.
					oprefedit.putLong("ServiceTotalTime",
							Lapsedtime / 1000 + opref.getLong("ServiceTotalTime", 0))
							.commit();

				}
			}
			// Updated on every battery broadcast, including ones with an unchanged level.
			level_tmp = level;
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		Toast.makeText(app, "瑠璃が家に帰りました", Toast.LENGTH_SHORT).show();
		unregisterReceiver(batteryReceiver);
		stopForeground(true);
		sp.release();

		nowtime = System.currentTimeMillis();

		// Adds the time since the last level change, so the total also covers the final interval.
		oprefedit.putLong("ServiceTotalTime", (nowtime - tmptime) / 1000 + opref.getLong("ServiceTotalTime", 0))
				.commit();

		if (mRegisteredSensor) {
			Log.d("RuriService", "センサー解除");
			mSensorManager.unregisterListener(this);

			mRegisteredSensor = false;
		}
		dbwr.close();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * send becomes the ticker text and msg the content text; tapping opens RuriMain in a new task.
	 * FLAG_CANCEL_CURRENT replaces the previous PendingIntent, and reusing id 1 replaces the shown
	 * notification.
	 */
	private void NotificationF(String send, String msg) {
		n = new Notification(R.drawable.ic_launcher, send,
				System.currentTimeMillis());
		n.flags = Notification.FLAG_ONGOING_EVENT;
		notifyIntent = new Intent(app, RuriMain.class);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pendingIntent = PendingIntent.getActivity(app, 0, notifyIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		n.setLatestEventInfo(getApplicationContext(), "瑠璃の萌えボイスアプリ",
				msg, pendingIntent);
		startForeground(1, n);
	}

	/**
	 * True only for the seven thresholds, with the voice setting on (default true), the charging
	 * rule passed and an enabled battery_i entry matching the level.
	 */
	private boolean settingVoiceCheck(int plugged, int level) {
		if ((level == 100) || (level == 70) || (level == 50) || (level == 35)
				|| (level == 25) || (level == 16) || (level == 11)) {
			if (pref.getBoolean("setting_chk_battery", true) == true) {
				// true...有効 false...無効
				int charging_index = pref.getInt("charging_index", 0);
				// While on AC or USB, charging_index 1 blocks every clip. Index 2 blocks all
				// levels but 100, and 100 passes at once when battery_0 is true. Example: level 50
				// on USB with index 2 returns false.
				if ((plugged == BatteryManager.BATTERY_PLUGGED_AC)
						|| (plugged == BatteryManager.BATTERY_PLUGGED_USB)) {

					if (charging_index == 1) {// 充電中は通知しない
						return false;
					} else if (charging_index == 2) {// 充電中は100%以外は通知しない

						if (level == 100) {
							if (pref.getBoolean("battery_0", true) == true) {
								return true;
							}
						} else {
							return false;
						}

					}

				}
				// settingから同期するperfを呼び出し
				battery_select_items = getResources().getStringArray(
						R.array.battery_select_items);
				// Index i of the resource array pairs with preference battery_i; each entry is
				// parsed as an int, and the first enabled entry equal to level returns true.
				for (int i = 0; i < battery_select_items.length; i++) {
					if (pref.getBoolean("battery_" + i, true) == true) {
						int chk_level = Integer
								.parseInt(battery_select_items[i]);
						if (level == chk_level) {
							return true;
						}
					}
				}

			}
		}
		return false;
	}

	/**
	 * Same threshold and array matching as settingVoiceCheck, but it uses notice_i preferences,
	 * defaults to off and has no charging rule.
	 */
	private boolean settingNoticeCheck(int level) {
		if ((level == 100) || (level == 70) || (level == 50) || (level == 35)
				|| (level == 25) || (level == 16) || (level == 11)) {
			if (pref.getBoolean("setting_chk_notice", false) == true) {
				// true...有効 false...無効

				battery_select_items = getResources().getStringArray(
						R.array.battery_select_items);
				for (int i = 0; i < battery_select_items.length; i++) {
					if (pref.getBoolean("notice_" + i, true) == true) {
						int chk_level = Integer
								.parseInt(battery_select_items[i]);
						if (level == chk_level) {
							return true;
						}
					}
				}

			}
		}
		return false;
	}

	private void soundPlay(int resid) {
		// 音声再生
		if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			sp.stop(streamId);
			// Loading is asynchronous, so playback starts in the listener once the sample is
			// ready.
			sid = sp.load(app, resid, 1);
			sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool sp, int sampleid,
						int status) {
					// The sample is unloaded right after play starts, so each call loads its clip
					// anew.
					streamId = sp.play(sid, 1.0f, 1.0f, 0, 0, 1.0f);
					sp.unload(sid);
				}
			});
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@SuppressLint("Wakelock")
	@Override
	public void onSensorChanged(SensorEvent event) {
		// スクリーンがOFFのときだけ反応させる
		if (pm.isScreenOn() == false) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				// Read on every event, so new settings apply without a restart; the defaults are
				// 15 and 2.
				shakeStrength = pref.getInt("setting_seek_strength", 15);
				shakeCount = pref.getInt("setting_seek_count", 2);
				if (cm.ShakeDiterm(event, shakeCount, shakeStrength)) {
					PowerManager powerManager = (PowerManager) this
							.getSystemService(POWER_SERVICE);
					// A new wake lock per detection: ACQUIRE_CAUSES_WAKEUP turns on a dim screen,
					// and ON_AFTER_RELEASE keeps it lit briefly after the timed release.
					wakelock = powerManager.newWakeLock(
							(PowerManager.SCREEN_DIM_WAKE_LOCK
									| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE),
							"disableLock");
					wakelock.acquire(screenOnTime);
				}

			}
		}
	}
}
