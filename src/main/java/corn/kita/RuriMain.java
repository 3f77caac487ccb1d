/*
 * Shows a character image chosen by battery level, and reacts to battery broadcasts, phone shakes
 * and touches on three screen regions with a sound clip, a RuriAnimation call and a boolean flag
 * written to the "ope_char_select" preferences. onCreate sets no layout; levelContentSet builds
 * it, first from the battery receiver registered in onResume, and again whenever the level, scale
 * mode or image menu setting changes. BaseTime is the shared time of the last reaction: the idle
 * voice, shake and touch paths all measure from it and reset it. Per-session touch counters widen
 * the random choice of reactions and are added to persisted totals when a closing reaction fires
 * or the activity is destroyed. onResume and onPause pair the receiver, the accelerometer listener
 * and a fresh SoundPool.
 */
package corn.kita;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

public class RuriMain extends Activity implements SensorEventListener, OnTouchListener, OnClickListener{

	//表示中の画像ID、電池残量、反応間隔
	protected static int MainId, level, revise = 0;
	/**
	 * Static, so it is shared by every instance of the class; contentViewSet reassigns it on each
	 * layout rebuild, and the idle voice path animates whichever view it holds at that moment.
	 * This class only reads revise, so the touch and shake gates compare against 0 here.
	 */
	protected static ImageView MainImage;
	//Scale Layoutモード取得
	private final int SCALE_AUTO = 0, SCALE_SCROLLOFF = 2, SCALE_SCROLLON = 4;
	//Menu Event用ID
	private final int OPERATION_MODE = 10, SERVICE_ON = 20, SERVICE_OFF = 21,
					  SETTING = 30, ALARM_ON = 40, ALARM_OFF = 41;
	//View用TextView
	private TextView TextBattery;
	//Menu設定変数
	private ImageView menu_onoff, menu_service;
	/**
	 * True only while the accelerometer listener is registered; registerListener's result is
	 * stored in onResume, so onPause only unregisters after a registration that succeeded.
	 */
	private boolean mRegisteredSensor = false;
	/**
	 * Each counter counts touches on one region since that region's last closing reaction, and
	 * onTouch uses it to widen the random range. A closing reaction sets it to -1 and onTouch's +=
	 * 1 then makes it 0, so it is never negative between touches. soundmode is the ringer mode
	 * read in onResume.
	 */
	private int soundmode, faceCount = 0, breastCount = 0, waistCount = 0;
	/**
	 * BaseTime is the time of the last reaction, or of onCreate or onResume; LapsedTime is scratch
	 * space for the time elapsed since then.
	 */
	private long BaseTime, LapsedTime;
	/**
	 * isRunnin is refreshed only in onPrepareOptionsMenu and read when a menu item is selected.
	 * image_menu_flg decides whether contentViewSet adds the overlay icon menus and is persisted
	 * as "image_menu_flg".
	 */
	private boolean isRunnin, image_menu_flg;
	/**
	 * Persisted under "scalemode2". The values double as click tags for the scroll icon, so they
	 * must stay distinct from the event IDs 10 to 41 used as tags on the other icons.
	 */
	private int scalemode;//0:SCALE_AUTO, 2:SCALE_SCROLLOFF, 4:SCALE_SCROLLON
	private SensorManager mSensorManager;
	private AudioManager mAudioManager;
	/**
	 * Recreated in every onResume and released in every onPause, so soundPlay is only usable
	 * between those two calls.
	 */
	private SoundPool sp;
	private RuriAnimation anim;
	/**
	 * Text for TextBattery. It is null until the first BATTERY_CHANGED broadcast, which matters if
	 * onResume rebuilds the layout before that broadcast arrives.
	 */
	private String batteryStatus;
	private RuriCommon cm;
	private Resources res;
	private Application app;
	private Random rnd;
	//プリファレンス
	private SharedPreferences pref, opref;
	/**
	 * pref ("setting") holds the scale mode, the overlay menu switch and positions, and the alarm
	 * fields; opref ("ope_char_select") holds the reaction flags and the cumulative touch totals.
	 * Every write in this class commits at once.
	 */
	private SharedPreferences.Editor prefedit, oprefedit;
	//触れた際の座標感知用変数
	private float density;
	/**
	 * Hit boxes laid out as {left, right, top, bottom} in view pixels and tested with strict
	 * inequalities in onTouch: set 1 for the standing images (level 35 and up), set 2 for the
	 * rest. They are instance fields, so onCreate's density scaling applies once per instance; at
	 * 1.5, face1 becomes {148.5, 367.5, 183, 406.5}.
	 */
	private float[] face1 = {99, 245, 122, 271}, breast1 = {101, 278, 326, 435}, waist1 = {99, 290, 541, 724};
	private float[] face2 = {108, 257, 125, 254}, breast2 = {140, 296, 272, 341}, waist2 = {180, 370, 378, 507};
	
	/****************リスナー関連設定*****************/
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		//初期電池状態
		private int level_tmp = 0;
		// Both fields belong to the anonymous receiver and persist across broadcasts for the life
		// of this activity instance. Because level_tmp starts at 0, the first broadcast always
		// goes through the rebuild branch.
		private long receiverLapsedTime = 0;
		// バッテリー状態が変化したら呼ばれる
		public void onReceive(Context context, Intent intent) {
			// BATTERY_CHANGED is a sticky broadcast, so registering in onResume delivers the
			// current state at once; that first delivery is what builds the first layout.
			if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
				// level is static and is read by levelContentSet and by the idle voice bands
				// below. A missing extra gives 0, which falls into the lowest band.
				level = intent.getIntExtra("level", 0);
				// 残量が変化した時のみ、表示するようにする
				if (level_tmp != level || level_tmp == 0) {
					int scale = intent.getIntExtra("scale", 0);

					// 表示内容を作成
					batteryStatus = "瑠璃のご機嫌:　" + level + "/" + scale;
					// Rebuilds the whole layout on each level change, so the image, the standing
					// or non-standing layout and the status text follow the battery. A drop from
					// 36 to 34, for example, swaps ruri035 for ruri025 and the non-standing
					// layout.
					levelContentSet();

					// Marks the band reached with one flag, using the same thresholds as
					// levelContentSet; level 72 fails 95 and 80, passes 65 and sets
					// ch_normal_id_2. These flags are only ever set true here.
					if(level >= 95){
						oprefedit.putBoolean("ch_normal_id_0", true).commit();
					}else if(level >= 80){
						oprefedit.putBoolean("ch_normal_id_1", true).commit();
					}else if(level >= 65){
						oprefedit.putBoolean("ch_normal_id_2", true).commit();
					}else if(level >= 50){
						oprefedit.putBoolean("ch_normal_id_3", true).commit();
					}else if(level >= 35){
						oprefedit.putBoolean("ch_normal_id_4", true).commit();
					}else if(level >= 25){
						oprefedit.putBoolean("ch_normal_id_5", true).commit();
					}else if(level >= 15){
						oprefedit.putBoolean("ch_normal_id_6", true).commit();
					}else{
						oprefedit.putBoolean("ch_normal_id_7", true).commit();
					}
				}
            }
			
			//前回の反応から18秒過ぎるとごきげんによって音声を発生する
			receiverLapsedTime = System.currentTimeMillis() - BaseTime;
			// Checked on every broadcast, not only on a level change, and fires only once more
			// than 18 000 ms have passed since the last reaction. Because it runs only when a
			// broadcast arrives, the idle voice can come later than 18 s. Its bands differ from
			// the display bands: level 92 plays wait090 here while showing the ruri080 image.
			if(receiverLapsedTime > 18*1000){
				if(level >= 90){
					soundPlay(R.raw.wait090);
					// Idle reactions animate MainImage, the view from the most recent layout
					// build.
					anim.acChange(MainImage, R.drawable.ruri095, 2740);
					oprefedit.putBoolean("wait_0", true).commit();
				}else if(level >= 80){
					soundPlay(R.raw.wait080);
					anim.acChange(MainImage, R.drawable.ruri1_glares, 1730);
					oprefedit.putBoolean("wait_1", true).commit();
				}else if(level >= 65){
					soundPlay(R.raw.wait065);
					anim.acChange(MainImage, R.drawable.ruri1_glares, 1625);
					oprefedit.putBoolean("wait_2", true).commit();
				}else if(level >= 50){
					soundPlay(R.raw.wait050);
					// The band from 50 to 64 also sets ch_touch_id_6 besides its own wait flag.
					anim.acChangeScale(MainImage, R.drawable.ruri2_caution, 1.4f, 1.4f, 0.5f, 0.5f, 3100);
					oprefedit.putBoolean("wait_3", true).commit();
					oprefedit.putBoolean("ch_touch_id_6", true).commit();
				}else if(level >= 30){
					soundPlay(R.raw.wait030);
					anim.acChange(MainImage, R.drawable.ruri1_glares, 2463);
					oprefedit.putBoolean("wait_4", true).commit();
				}else{
					soundPlay(R.raw.wait000);
					anim.acChange(MainImage, R.drawable.ruri2_glares, 2237);
					oprefedit.putBoolean("wait_5", true).commit();
				}
				// Resetting the clock means the next idle voice needs another 18 s with no touch,
				// shake or idle reaction.
				BaseTime = System.currentTimeMillis();
			}
			// Stored even when the level is unchanged, so the next broadcast rebuilds only if the
			// level differs or is 0.
			level_tmp = level;
		}        
	};
	
	/*******************Initialize*****************/
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // This must run before any setContentView, which in this class only happens later in
	    // contentViewSet.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);//アプリタイトルを表記しない
	    
	    // Starts the shared reaction clock, so no idle voice fires during the first 18 s.
	    BaseTime = System.currentTimeMillis();
	    res = this.getResources();
	    app = this.getApplication();
	    cm = new RuriCommon();
	    anim = new RuriAnimation(res);
	    rnd = new Random();
	    
	    DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);//ディスプレイの解像度を取得

		//高解像度端末は座標を1.5倍にする
		if(metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH){
			// DENSITY_XHIGH is 320 dpi. At or above it, every hit box coordinate is multiplied by
			// 1.5; below it, the coordinates stay as written.
			density = 1.5f;
		}else{
			density = 1.0f;
		}
		
		//触れた際の判定座標を端末の解像度に合わせる
		face1[0] *= density;
		face1[1] *= density;
		face1[2] *= density;
		face1[3] *= density;
		breast1[0] *= density;
		breast1[1] *= density;
		breast1[2] *= density;
		breast1[3] *= density;
		waist1[0] *= density;
		waist1[1] *= density;
		waist1[2] *= density;
		waist1[3] *= density;
		
		// Set 2 is scaled the same way. Both sets must be scaled before the first onTouch, which
		// cannot come earlier because the listener is attached only in contentViewSet.
		face2[0] *= density;
		face2[1] *= density;
		face2[2] *= density;
		face2[3] *= density;
		breast2[0] *= density;
		breast2[1] *= density;
		breast2[2] *= density;
		breast2[3] *= density;
		waist2[0] *= density;
		waist2[1] *= density;
		waist2[2] *= density;
		waist2[3] *= density;
		
	    /*****アラーム設定関連使用のクラスを登録*****/
		// プリファレンスのインスタンスを取得
		pref = getSharedPreferences("setting", MODE_PRIVATE);
		prefedit = pref.edit();
		
		// preferenceに設定したレイアウト指定Typeを取得
		scalemode = pref.getInt("scalemode2", SCALE_SCROLLOFF);
		// preferenceに設定したimageViewのオプションメニューのon/offを取得
		image_menu_flg = pref.getBoolean("image_menu_flg", true);
		
		//キャラのオペコンパレンス用Initialize
		opref = getSharedPreferences("ope_char_select", MODE_PRIVATE);
		oprefedit = opref.edit();
		
		/*****センサー関連の初期化*****/
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		// Only the service handle is fetched here; the ringer mode itself is read on each
		// onResume.
		mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
	}
	
	
	@Override
	protected void onResume(){
	    super.onResume();
	    // Returning to the screen restarts the 18 s idle wait.
	    BaseTime = System.currentTimeMillis();
	    
	    //アラームセット後戻るを押すと、開始時はページのリセットを行う
	    if(RuriSetting.Pos_reset || RuriSetting.alarm_reset){
	    	// Rebuilds once when either static flag on RuriSetting is set, then clears both so
	    	// that later resumes do not rebuild again.
	    	levelContentSet();
	    	RuriSetting.Pos_reset = false;
			RuriSetting.alarm_reset = false;
	    }
	    
	    //Register BroadcastReceiver
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("android.intent.action.BATTERY_CHANGED");
	    // Registered on every resume and unregistered on every pause, which keeps registrations
	    // balanced.
	    registerReceiver(batteryReceiver, filter);
	    
	    //Acceralometerのリスナーを登録します。
	    List<Sensor> sensors;
	    sensors = mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
	    // Only the first accelerometer is used. With none present, no listener is registered and
	    // mRegisteredSensor stays false.
	    if(sensors.size() > 0) {
			Sensor sensor = sensors.get(0);
			mRegisteredSensor = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	    // Read once per resume, so a ringer change made while this screen is visible takes effect
	    // only after the next resume.
	    soundmode = mAudioManager.getRingerMode();
	    // A new pool is made on each resume because onPause releases the old one. The first
	    // argument limits it to one stream at a time.
	    sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    //Unregister BroadcastReceiver
	    unregisterReceiver(batteryReceiver);
	    // Skip unregisterListener at acceleration sensor when yet unregistered
		if( mRegisteredSensor ) {
			// Unregister listener at acceleration sensor
			mSensorManager.unregisterListener(this);
			mRegisteredSensor = false;
		}
		// Releases the pool made in onResume; soundPlay must not run again until the next onResume
		// creates a new one.
		sp.release();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Adds what is left of this session's counters to the persisted totals. Resets happen
		// inside onTouch before its += 1, so each counter is 0 or more here and a total only
		// grows. The same sum is written when a closing reaction fires.
		oprefedit.putInt("faceCount", (opref.getInt("faceCount", 0) + faceCount)).commit();
		oprefedit.putInt("breastCount", (opref.getInt("breastCount", 0) + breastCount)).commit();
		oprefedit.putInt("waistCount", (opref.getInt("waistCount", 0) + waistCount)).commit();
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		//Acceralometerの時しか処理しない
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
			//前回の反応からの経過時間
			LapsedTime = System.currentTimeMillis() - BaseTime;
			//Shakeを検知した場合にランダムで反応する
			if(cm.ShakeDiterm(event, 6, 23) && LapsedTime > revise){
				// Reached only when cm.ShakeDiterm(event, 6, 23) returns true and more than revise
				// ms have passed (strictly greater, unlike onTouch's >=). The three reactions are
				// equally likely; all show ruri2_cry on MainImage and differ only in clip,
				// duration and flag.
				switch(rnd.nextInt(3)){
					case 0:
						soundPlay(R.raw.shake_0);
						anim.acChange(MainImage, R.drawable.ruri2_cry, 2314);
						oprefedit.putBoolean("shake_0", true).commit();
						break;
					case 1:
						soundPlay(R.raw.shake_1);
						anim.acChange(MainImage, R.drawable.ruri2_cry, 2250);
						oprefedit.putBoolean("shake_1", true).commit();
						break;
					case 2:
						soundPlay(R.raw.shake_2);
						anim.acChange(MainImage, R.drawable.ruri2_cry, 3200);
						oprefedit.putBoolean("shake_2", true).commit();
						break;
				}
				// Resetting the shared clock also pushes the next idle voice back by 18 s.
				BaseTime = System.currentTimeMillis();
			}
		}
	}

	//******************Menu Setting Event***********************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // main_menuに記述されたメニュー項目をmenuに展開
	    super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// The menu resource must define both menu_service and menu_image_onoff, because both items
		// are used without a null check.
		MenuItem msItem = menu.findItem(R.id.menu_service);
		//Serviceが起動中か判断し、表現を変更
		isRunnin = cm.isServiceRunning(app, ".RuriService");
		//Menuの表現を制御
		if(isRunnin){
			// isRunnin is cached here; onOptionsItemSelected, which runs after this preparation,
			// reads it to decide whether to stop or start the service.
			msItem.setTitle("瑠璃を帰す");
		}else{
			msItem.setTitle("瑠璃を呼ぶ");
		}
		
		//ImageView用Menuの表現を制御
		MenuItem menu_item = menu.findItem(R.id.menu_image_onoff);
		// The title names the action the next tap takes, the opposite of the current flag.
		if(image_menu_flg){
			menu_item.setTitle("メニューOFF");
		}else{
			menu_item.setTitle("メニューON");
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // メニュー項目選択に対する処理
	    Intent i;
	    // Every path returns true below, so the selection is reported as handled, even for an item
	    // that is not listed.
	    switch (item.getItemId()) {
	    case R.id.menu_ope:
	    	i = new Intent(app, RuriOperation.class);
	    	// Passes the ringer mode read at the last onResume.
	    	i.putExtra("soundmode", soundmode);
	    	startActivity(i);
	    	break;
	    case R.id.menu_service:
	    	//Serviceが起動中か判断
	    	if(isRunnin){
	    		// Stops or starts the service according to the state seen when the menu was
	    		// prepared, then makes the overlay icon, if it exists, offer the opposite action.
	    		stopService(new Intent(app, RuriService.class));
	    		//Image Menuが出ている場合は、表現を合わせる
	    		if(menu_service != null){
	    			menu_service.setImageDrawable(res.getDrawable(R.drawable.menu_call));
	    			menu_service.setTag(SERVICE_OFF);
	    		}
	    	}else{
	    		startService(new Intent(app, RuriService.class));
	    		//Image Menuが出ている場合は、表現を合わせる
	    		if(menu_service != null){
	    			menu_service.setImageDrawable(res.getDrawable(R.drawable.menu_back));
	    			menu_service.setTag(SERVICE_ON);
	    		}
	    	}
	    	break;
	    case R.id.menu_layout_auto:
	    	//自動設定
	    	scalemode = SCALE_AUTO;
	    	// Each layout choice is stored and the layout is rebuilt at once, so it applies
	    	// without a restart.
	    	prefedit.putInt("scalemode2", SCALE_AUTO).commit();
	    	levelContentSet();
	    	break;
	    case R.id.menu_layout_px:
	    	scalemode = SCALE_SCROLLOFF;
	    	prefedit.putInt("scalemode2", SCALE_SCROLLOFF).commit();
	    	levelContentSet();
	    	break;
	    case R.id.menu_layout_px_scroll:
			scalemode = SCALE_SCROLLON;
			prefedit.putInt("scalemode2", SCALE_SCROLLON).commit();
			levelContentSet();
	    	break;
	    case R.id.menu_battery_hist:
	    	i = new Intent(app, RuriBatteryHistory.class);
	    	startActivity(i);
	    	break;
	    case R.id.menu_setting:
	    	//RuriSettingへ移行
	    	i = new Intent(app, RuriSetting.class);//他Activityへのインテントの作成
	    	// The SETTING icon also sends alarmset 0; the alarm icons send 1 or 2.
	    	i.putExtra("alarmset", 0);
	    	startActivity(i);
	    	break;
	    case R.id.menu_image_onoff:
	    	//imageViewのオプションメニュー表示、非表示の設定
	    	image_menu_flg = (!image_menu_flg)? true : false;
	    	prefedit.putBoolean("image_menu_flg", image_menu_flg).commit();
	    	levelContentSet();
	    	break;
	    case R.id.menu_help:
	    	i = new Intent(app, RuriMenuHelp.class);
	    	startActivity(i);
	    	break;
	    }
	    return true;
	}
	
	public void onClick(View v) {
	    // ボタンをタッチ()
		switch((Integer)v.getTag()){
			case OPERATION_MODE:
				Intent i = new Intent(app, RuriOperation.class);//他Activityへのインテントの作成
		    	i.putExtra("soundmode", soundmode);
				startActivity(i);
				break;
			// SERVICE_ON means the service was running when the icon was set, so a click stops it
			// and flips the icon and tag to the start action.
			case SERVICE_ON:
				stopService(new Intent(app, RuriService.class));
				menu_service.setImageDrawable(res.getDrawable(R.drawable.menu_call));
				menu_service.setTag(SERVICE_OFF);
				break;
			case SERVICE_OFF:
				startService(new Intent(app, RuriService.class));
				menu_service.setImageDrawable(res.getDrawable(R.drawable.menu_back));
				menu_service.setTag(SERVICE_ON);
				break;
			// The scroll icon toggles between the two scroll layouts. In SCALE_AUTO the icon is
			// tagged SCALE_SCROLLON, so a click there switches to SCALE_SCROLLOFF.
			case SCALE_SCROLLOFF:
				scalemode = SCALE_SCROLLON;
				prefedit.putInt("scalemode2", SCALE_SCROLLON).commit();
				levelContentSet();
				break;
			case SCALE_SCROLLON:
				scalemode = SCALE_SCROLLOFF;
				prefedit.putInt("scalemode2", SCALE_SCROLLOFF).commit();
				levelContentSet();
				break;
			case SETTING:
				Intent i2 = new Intent(app, RuriSetting.class);//他Activityへのインテントの作成
				i2.putExtra("alarmset", 0);
				startActivity(i2);
				break;
			case ALARM_ON:
				Intent i3 = new Intent(app, RuriSetting.class);//他Activityへのインテントの作成
				i3.putExtra("alarmset", 2);
				// ALARM_ON opens RuriSetting with alarmset 2 and ALARM_OFF opens it with 1.
				i3.setFlags(Intent.FLAG_FROM_BACKGROUND);
				startActivity(i3);
				break;
			case ALARM_OFF:
				Intent i4 = new Intent(app, RuriSetting.class);//他Activityへのインテントの作成
				i4.putExtra("alarmset", 1);
				i4.setFlags(Intent.FLAG_FROM_BACKGROUND);
				startActivity(i4);
				break;
		}
	}
	
	//********************call Relation Event**********************
	private void levelContentSet(){
		//パーセンテージに応じたViewを定義
		if(level >= 95){
			// Maps the static level to the image ID and to standing (35 and up) or non-standing.
			// Level 72 fails 95 and 80 and passes 65, giving ruri065 with the standing layout;
			// level 20 gives ruri015 with the non-standing one.
			MainId = R.drawable.ruri095;
			contentViewSet(true);
		}else if(level >= 80){
			MainId = R.drawable.ruri080;
			contentViewSet(true);
		}else if(level >= 65){
			MainId = R.drawable.ruri065;
			contentViewSet(true);
		}else if(level >= 50){
			MainId = R.drawable.ruri050;
			contentViewSet(true);
		}else if(level >= 35){
			MainId = R.drawable.ruri035;
			contentViewSet(true);
		}else if(level >= 25){
			MainId = R.drawable.ruri025;
			contentViewSet(false);
		}else if(level >= 15){
			MainId = R.drawable.ruri015;
			contentViewSet(false);
		}else{
			MainId = R.drawable.ruri000;
			contentViewSet(false);
		}
	}
	
	private void contentViewSet(boolean standingflg){
		//ここの部分で高さ判断
		if(standingflg){
			// The layout is chosen from scalemode and the standing flag; SCALE_AUTO uses main_auto
			// in both cases.
			switch(scalemode){
			case SCALE_AUTO:
				setContentView(R.layout.main_auto);
				break;
			case SCALE_SCROLLOFF:
				setContentView(R.layout.main_px1);
				break;
			case SCALE_SCROLLON:
				setContentView(R.layout.main_px1_scroll);
				break;
			}
		}else{
			switch(scalemode){
			case SCALE_AUTO:
				setContentView(R.layout.main_auto);
				break;
			case SCALE_SCROLLOFF:
				setContentView(R.layout.main_px2);
				break;
			case SCALE_SCROLLON:
				setContentView(R.layout.main_px2_scroll);
				break;
			}
		}
		//LayoutのViewを構成したらここで関係するContentを配置する
		TextBattery = (TextView)findViewById(R.id.TextBattery);
		TextBattery.getPaint().setAntiAlias(true);//文字のアンチエイリアス
		TextBattery.setText(batteryStatus);

		MainImage = (ImageView)findViewById(R.id.MainImage);
		// MainId stays the band image that onTouch switches on, whatever a later animation shows.
		MainImage.setImageDrawable(res.getDrawable(MainId));
		// Touch reactions work only in the two pixel layouts; in SCALE_AUTO the image gets no
		// touch listener.
		if(scalemode != SCALE_AUTO){
			MainImage.setOnTouchListener(this);
		}
		
		//上の構成は、ImageViewに関する
		//ここからはオプションメニュー(imageView用)
		if(image_menu_flg){
			/****オペコンレイアウトの取得***/
			LinearLayout lv = (LinearLayout)this.getLayoutInflater().inflate(R.layout.image_menu, null);
			//表示位置設定クラスを登録 取得したLayotrをsetContentView
			int index = pref.getInt("imagePos_index", 5);
			// Default index 5 places the operation icons at the bottom right; the alarm menu below
			// defaults to 2, the bottom left.
			setLayoutGravity(lv, index);
			
			//指定したLayotrを画面に表示
			this.addContentView(lv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			//オペコンボタンに関する最低限の設定
			ImageView menu_scroll = (ImageView)findViewById(R.id.menu_scroll);
			// The tag records the current mode and the icon shows the target mode, so in
			// SCALE_SCROLLOFF the icon is menu_scrollon.
			if(scalemode == SCALE_SCROLLOFF){
				menu_scroll.setTag(SCALE_SCROLLOFF);
				menu_scroll.setImageDrawable(res.getDrawable(R.drawable.menu_scrollon));//Scrollonにリンク設定
			}else{
				menu_scroll.setTag(SCALE_SCROLLON);
				menu_scroll.setImageDrawable(res.getDrawable(R.drawable.menu_scrolloff));
			}
			menu_scroll.setOnClickListener(this);
			
			ImageView menu_ope = (ImageView)findViewById(R.id.menu_ope);
			menu_ope.setTag(OPERATION_MODE);
			menu_ope.setOnClickListener(this);
			
			//サービス起動ボタンの設定(serviceがon、offの場合で設定が変わる)
			menu_service = (ImageView)findViewById(R.id.menu_service);
			// The service state is checked on every build, so the icon matches even if the service
			// was started or stopped elsewhere.
			if(cm.isServiceRunning(app, ".RuriService")){
				menu_service.setTag(SERVICE_ON);
				menu_service.setImageDrawable(res.getDrawable(R.drawable.menu_back));
			}else{
				menu_service.setTag(SERVICE_OFF);
				menu_service.setImageDrawable(res.getDrawable(R.drawable.menu_call));
			}
			menu_service.setOnClickListener(this);
			
			ImageView menu_set = (ImageView)findViewById(R.id.menu_set);
			menu_set.setTag(SETTING);
			menu_set.setOnClickListener(this);
			
			//★★★★アラーム設定用オプションメニュー★★★★
			LinearLayout lv2 = (LinearLayout)this.getLayoutInflater().inflate(R.layout.alarm_menu, null);
			//表示位置設定クラスを登録 アラーム設定の表示位置を設定
			int index2 = pref.getInt("alarmPos_index", 2);
			// Both overlays are added over the main layout at MATCH_PARENT, and setLayoutGravity
			// places their children within them.
			setLayoutGravity(lv2, index2);
			//指定したLayotrを画面に表示
			this.addContentView(lv2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			//アラーム設定のON/OFF ボタンの表現とアラーム設定時にアラーム時間を記述
			menu_onoff = (ImageView)findViewById(R.id.menu_onoff);
			// With an alarm set, the time text is built from pref fields, each number zero-padded
			// to two digits. Month 3, day 7, the default week "(日)", hour 6 and minute 5 give
			// "03/07(日)" and "06:05" on two lines.
			if(pref.getBoolean("setting_chk_alarm", false)){//Alarmが設定されているか判断
				menu_onoff.setTag(ALARM_ON);
				menu_onoff.setImageDrawable(res.getDrawable(R.drawable.menu_on));
				//アラームがONの時にアラーム設定時間の表示
				TextView menu_alarm_time = (TextView)findViewById(R.id.menu_alarm_time);
				menu_alarm_time.setText(new StringBuilder()
				.append(String.format("%1$02d", pref.getInt("alarm_mon", 1))).append("/")
				.append(String.format("%1$02d", pref.getInt("alarm_day", 1)))
				.append(pref.getString("alarm_week", "(日)")).append("\n")
				.append(String.format("%1$02d", pref.getInt("time_hour", 0))).append(":")
				.append(String.format("%1$02d", pref.getInt("time_min", 0)))
				.toString());
				//アラームが無い場合はOFF表示
			}else{
				// With no alarm, the time text keeps whatever the layout defines.
				menu_onoff.setTag(ALARM_OFF);
				menu_onoff.setImageDrawable(res.getDrawable(R.drawable.menu_off));
			}
			//アラーム設定のON/OFF ボタンにタッチイベント付与
			menu_onoff.setOnClickListener(this);
		}
	}

	private void soundPlay(int resId){
		//soundの出音
		if(soundmode == AudioManager.RINGER_MODE_NORMAL){
			// Sound plays only in normal ringer mode; in silent or vibrate mode the caller's
			// animation and flag still happen. load is asynchronous, so playback happens in the
			// completion callback.
			sp.load(app, resId, 1);
			// Each call replaces the pool's single listener, which plays whichever sample finishes
			// loading, since it uses the sampleId it receives.
			sp.setOnLoadCompleteListener(new OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool sp, int sampleId, int status) {
					// Full volume on both channels, priority 0, no loop, normal rate 1.0.
					sp.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
					// The sample is unloaded right after play is called, so each use loads it
					// again.
					sp.unload(sampleId);
				}
			});
		}
	}
	
	/**
	 * Maps a stored index to the children's position: 0 to 2 run down the left edge from top to
	 * bottom, 3 to 5 down the right edge. Any other index leaves the layout's own gravity.
	 */
	private void setLayoutGravity(LinearLayout lv, int index){
		switch(index){
			case 0:
				lv.setGravity(Gravity.TOP | Gravity.LEFT);
				break;
			case 1:
				lv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				break;
			case 2:
				lv.setGravity(Gravity.BOTTOM | Gravity.LEFT);
				break;
			case 3:
				lv.setGravity(Gravity.TOP | Gravity.RIGHT);
				break;
			case 4:
				lv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				break;
			case 5:
				lv.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
				break;
		}
	}
	
	public boolean onTouch(View v, MotionEvent e) {
		//前回の反応からrevise経過していないと判定されない
		LapsedTime = System.currentTimeMillis() - BaseTime;
		// The gate uses >= here but > in the shake path.
		if(LapsedTime >= revise){
			float x = e.getX();
			float y = e.getY();
			// Hit boxes are picked by band image: set 2 for ruri000 to ruri025, set 1 for ruri035
			// and up, matching the non-standing and standing layouts. Only the first region
			// containing the point reacts, tested in the order face, breast, waist.
			switch(MainId){
			case R.drawable.ruri000:
			case R.drawable.ruri015:
				// At density 1.0, a touch at (150, 200) is inside face2 because 108 < 150 < 257
				// and 125 < 200 < 254.
				if(face2[0] < x && face2[1] > x && face2[2] < y && face2[3] > y){
					// The range grows with the count, so the last case, the closing reaction that
					// resets the counter, is reachable only after enough touches. Here nextInt(3)
					// includes case 2 only once faceCount is 2 or more.
					if(faceCount >= 2){
						touchFace00(v, rnd.nextInt(3));
					}else{
						touchFace00(v, rnd.nextInt(2));
					}
					faceCount += 1;
				}else if(breast2[0] < x && breast2[1] > x && breast2[2] < y && breast2[3] > y){
					// With breastCount 0, nextInt(1) always returns 0, so the first breast touch
					// at these levels always gets case 0.
					if(breastCount >= 1){
						touchBreast00(v, rnd.nextInt(2));
					}else{
						touchBreast00(v, rnd.nextInt(1));
					}
					breastCount += 1;
				}else if(waist2[0] < x && waist2[1] > x && waist2[2] < y && waist2[3] > y){
					if(waistCount >= 1){
						touchWaist00(v, rnd.nextInt(2));
					}else{
						// The first waist touch at these levels plays a fixed clip and animation
						// instead of calling touchWaist00.
						soundPlay(R.raw.tcw_000_0);
						anim.acBound2(v, R.drawable.ruri2_cry, 930);
					}
					waistCount += 1;
				}
				break;
			case R.drawable.ruri025:
				if(face2[0] < x && face2[1] > x && face2[2] < y && face2[3] > y){
					// From the second face touch on, nextInt(4) allows case 3, the reset.
					if(faceCount >= 1){
						touchFace25(v, rnd.nextInt(4));
					}else{
						touchFace25(v, rnd.nextInt(3));
					}
					faceCount += 1;
				}else if(breast2[0] < x && breast2[1] > x && breast2[2] < y && breast2[3] > y){
					if(breastCount >= 2){
						touchBreast25(v, rnd.nextInt(4));
					}else{
						touchBreast25(v, rnd.nextInt(3));
					}
					breastCount += 1;
				}else if(waist2[0] < x && waist2[1] > x && waist2[2] < y && waist2[3] > y){
					if(waistCount >= 2){
						touchWaist25(v, rnd.nextInt(4));
					}else{
						touchWaist25(v, rnd.nextInt(3));
					}
					waistCount += 1;
				}
				break;
			case R.drawable.ruri035:
				if(face1[0] < x && face1[1] > x && face1[2] < y && face1[3] > y){
					// The first touch picks only case 0 or 1; later touches can reach all four
					// cases, including the reset in case 3.
					if(faceCount >= 1){
						touchFace35(v, rnd.nextInt(4));
					}else{
						touchFace35(v, rnd.nextInt(2));
					}
					faceCount += 1;
				}else if(breast1[0] < x && breast1[1] > x && breast1[2] < y && breast1[3] > y){
					if(breastCount >= 2){
						touchBreast35(v, rnd.nextInt(4));
					}else{
						touchBreast35(v, rnd.nextInt(3));
					}
					breastCount += 1;
				}else if(waist1[0] < x && waist1[1] > x && waist1[2] < y && waist1[3] > y){
					if(waistCount >= 2){
						touchWaist35(v, rnd.nextInt(4));
					}else{
						touchWaist35(v, rnd.nextInt(3));
					}
					waistCount += 1;
				}
				break;
			case R.drawable.ruri050:
			case R.drawable.ruri065:
				if(face1[0] < x && face1[1] > x && face1[2] < y && face1[3] > y){
					if(faceCount >= 2){
						// Levels 50 to 79 share the level-50 reactions. From the third face touch
						// on, the range includes the reset in case 5.
						touchFace50(v, rnd.nextInt(6));
					}else{
						touchFace50(v, rnd.nextInt(5));
					}
					faceCount += 1;
				}else if(breast1[0] < x && breast1[1] > x && breast1[2] < y && breast1[3] > y){
					if(breastCount >= 2){
						touchBreast50(v, rnd.nextInt(6));
					}else{
						touchBreast50(v, rnd.nextInt(5));
					}
					breastCount += 1;
				}else if(waist1[0] < x && waist1[1] > x && waist1[2] < y && waist1[3] > y){
					if(waistCount >= 2){
						// Waist touches at this level reach the reset in case 4 from the third
						// touch on, through nextInt(5).
						touchWaist50(v, rnd.nextInt(5));
					}else{
						touchWaist50(v, rnd.nextInt(4));
					}
					waistCount += 1;
				}
				break;
			case R.drawable.ruri080:
				if(face1[0] < x && face1[1] > x && face1[2] < y && face1[3] > y){
					if(faceCount >= 2){
						touchFace80(v, rnd.nextInt(8));
					}else if(faceCount == 1){
						touchFace80(v, rnd.nextInt(7));
					}else{
						touchFace80(v, rnd.nextInt(6));
					}
					faceCount += 1;
				}else if(breast1[0] < x && breast1[1] > x && breast1[2] < y && breast1[3] > y){
					// Each step of breastCount adds one case (6, 7, 8, then 9 options), so the
					// reset in case 8 needs three earlier breast touches since the last reset.
					if(breastCount >= 3){
						touchBreast80(v, rnd.nextInt(9));
					}else if(breastCount == 2){
						touchBreast80(v, rnd.nextInt(8));
					}else if(breastCount == 1){
						touchBreast80(v, rnd.nextInt(7));
					}else{
						touchBreast80(v, rnd.nextInt(6));
					}
					breastCount += 1;
				}else if(waist1[0] < x && waist1[1] > x && waist1[2] < y && waist1[3] > y){
					if(waistCount >= 2){
						touchWaist80(v, rnd.nextInt(7));
					}else if(waistCount == 1){
						touchWaist80(v, rnd.nextInt(6));
					}else{
						touchWaist80(v, rnd.nextInt(5));
					}
					waistCount += 1;
				}
				break;
			case R.drawable.ruri095:
				if(face1[0] < x && face1[1] > x && face1[2] < y && face1[3] > y){
					if(faceCount >= 1){
						touchFace95(v, rnd.nextInt(7));
					}else{
						touchFace95(v, rnd.nextInt(6));
					}
					faceCount += 1;
				}else if(breast1[0] < x && breast1[1] > x && breast1[2] < y && breast1[3] > y){
					if(breastCount >= 2){
						// nextInt(10) reaches case 9, the reset. Before the third touch only cases
						// 0 to 7 occur, so case 8 also needs two earlier touches.
						touchBreast95(v, rnd.nextInt(10));
					}else{
						touchBreast95(v, rnd.nextInt(8));
					}
					breastCount += 1;
				}else if(waist1[0] < x && waist1[1] > x && waist1[2] < y && waist1[3] > y){
					// The reset in case 6 needs nextInt(7), so it needs waistCount 2 or more.
					if(waistCount >= 2){
						touchWaist95(v, rnd.nextInt(7));
					}else if(waistCount == 1){
						touchWaist95(v, rnd.nextInt(6));
					}else{
						touchWaist95(v, rnd.nextInt(5));
					}
					waistCount += 1;
				}
				break;
			}
			// Any touch that passes the gate restarts the clock, even one outside all three
			// regions.
			BaseTime = System.currentTimeMillis();
		}
		// Returning false leaves the down event unconsumed, so later events of the same gesture do
		// not reach this listener and each touch reacts once.
		return false;
	}

	//瑠璃　触った時
	//Level95
	private void touchFace95(View v, int rndsize){
		// Cases 0 to 3 reuse the level-80 clips and flags; 4 to 6 are level-95 ones. Case 6 closes
		// the run: it adds the count to the persisted faceCount total, sets its flag and sets the
		// counter to -1, which onTouch's += 1 turns into 0.
		switch(rndsize){
		    case 0:
			    soundPlay(R.raw.tcf_080_0);
			    anim.acBound(v, R.drawable.ruri1_surprise, 500);
			    oprefedit.putBoolean("tcf_080_0", true).commit();
			    break;
		    case 1:
				soundPlay(R.raw.tcf_080_1);
				anim.acBound(v, R.drawable.ruri1_feel, 500);
				oprefedit.putBoolean("tcf_080_1", true).commit();
				break;
		    case 2:
		    	soundPlay(R.raw.tcf_080_2);
			    anim.acRotate(v, R.drawable.ruri1_glance, 300, 350);
			    oprefedit.putBoolean("tcf_080_2", true).commit();
			    break;
		    case 3:
			    soundPlay(R.raw.tcf_080_3);
			    anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 600);
			    oprefedit.putBoolean("tcf_080_3", true).commit();
			    break;
		    case 4:
		    	soundPlay(R.raw.tcf_095_0);
		        anim.acDown(v, R.drawable.ruri080, 500, 150);
		        oprefedit.putBoolean("tcf_095_0", true).commit();
		        break;
		    case 5:
				soundPlay(R.raw.tcf_095_1);
				anim.acBound(v, R.drawable.ruri1_surprise, 400);
				oprefedit.putBoolean("tcf_095_1", true).commit();
				break;
		    case 6:
				soundPlay(R.raw.tcf_095_2);
				anim.acHesitatingly(v, R.drawable.ruri1_ashamed, 1200);
				oprefedit.putInt("faceCount", (opref.getInt("faceCount", 0) + faceCount)).commit();
				oprefedit.putBoolean("tcf_095_2", true).commit();
				faceCount = -1;
				break;
		}
	}
	
	private void touchBreast95(View v, int rndsize){
		// Cases 0 to 4 reuse the level-80 breast set, 5 to 8 are level-95 reactions, and case 9
		// closes the run, as in touchFace95.
		switch(rndsize){
			case 0:
		    	soundPlay(R.raw.tcb_080_0);
		        anim.acBound(v, R.drawable.ruri1_surprise, 400);
		        oprefedit.putBoolean("tcb_080_0", true).commit();
		        break;
			case 1:
				soundPlay(R.raw.tcb_080_1);
				anim.acScale(v, R.drawable.ruri095, 1.03f, 1.03f, 0.5f, 0.3f, 800);
				oprefedit.putBoolean("tcb_080_1", true).commit();
				break;
			case 2:
				soundPlay(R.raw.tcb_080_2);
				anim.acBound(v, R.drawable.ruri1_feel, 500);
				oprefedit.putBoolean("tcb_080_2", true).commit();
				break;
			case 3:
		    	soundPlay(R.raw.tcb_080_3);
				anim.acHesitatingly(v, R.drawable.ruri1_glares, 1000);
				oprefedit.putBoolean("tcb_080_3", true).commit();
				break;
			case 4:
				soundPlay(R.raw.tcb_080_4);
				anim.acChange(v, R.drawable.ruri1_glares, 3000);
				oprefedit.putBoolean("tcb_080_4", true).commit();
				break;
			case 5:
				soundPlay(R.raw.tcb_095_0);
				anim.acBound(v, R.drawable.ruri1_feel, 800);
				oprefedit.putBoolean("tcb_095_0", true).commit();
				break;
			case 6:
				soundPlay(R.raw.tcb_095_1);
				anim.acBound(v, R.drawable.ruri1_feel, 1000);
				oprefedit.putBoolean("tcb_095_1", true).commit();
				break;
			case 7:
				soundPlay(R.raw.tcb_095_2);
				anim.acHesitatingly(v, R.drawable.ruri1_ashamed, 1800);
				oprefedit.putBoolean("tcb_095_2", true).commit();
				break;
			case 8:
				// Case 8 borrows the alarm01_05_a clip.
				soundPlay(R.raw.alarm01_05_a);
				anim.acBound(v, R.drawable.ruri1_feel, 800);
				break;
			case 9:
				soundPlay(R.raw.tcb_095_3);
		        anim.acDown(v, R.drawable.ruri1_glance, 1700, 300);
		        oprefedit.putInt("breastCount", (opref.getInt("breastCount", 0) + breastCount)).commit();
		        oprefedit.putBoolean("tcb_095_3", true).commit();
		        breastCount = -1;
		        break;
		}
	}
		
	private void touchWaist95(View v, int rndsize){
		// Cases 0 to 2 reuse the level-80 waist set, and case 6 closes the run.
		switch(rndsize){
		    case 0:
			    soundPlay(R.raw.tcw_080_0);
			    anim.acBound(v, R.drawable.ruri1_surprise, 400);
			    oprefedit.putBoolean("tcw_080_0", true).commit();
			    break;
			case 1:
				soundPlay(R.raw.tcw_080_1);
				anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 1300);
				oprefedit.putBoolean("tcw_080_1", true).commit();
				break;
			case 2:
				soundPlay(R.raw.tcw_080_2);
				anim.acChangeScale(v, R.drawable.ruri2_caution, 1.4f, 1.4f, 0.5f, 0.5f, 2800);
				oprefedit.putBoolean("tcw_080_2", true).commit();
				break;
			case 3:
				soundPlay(R.raw.tcw_095_0);
				anim.acBoundDown(v, R.drawable.ruri1_surprise, 1100, R.drawable.ruri1_glance, 880, 350);
				oprefedit.putBoolean("tcw_095_0", true).commit();
				break;
			case 4:
				soundPlay(R.raw.tcw_095_1);
				anim.acRotate(v, R.drawable.ruri065, 800, 250);
				oprefedit.putBoolean("tcw_095_1", true).commit();
				break;
			case 5:
				soundPlay(R.raw.tcw_095_2);
				anim.acDown(v, R.drawable.ruri1_glance, 2200, 250);
				oprefedit.putBoolean("tcw_095_2", true).commit();
				break;
			case 6:
				soundPlay(R.raw.tcw_095_3);
				anim.acDownScale(v, R.drawable.ruri1_glares, 600, 1.05f, 1.05f, 0.5f, 0.3f, 650);
				oprefedit.putInt("waistCount", (opref.getInt("waistCount", 0) + waistCount)).commit();
				oprefedit.putBoolean("tcw_095_3", true).commit();
				waistCount = -1;
				break;
		}
	}
	//Level80
	private void touchFace80(View v, int rndsize){
		// Cases 0 to 2 repeat the level-50 face reactions, 3 to 6 match the ones touchFace95
		// reuses, and case 7 closes the run.
		switch(rndsize){
		    case 0:
			    soundPlay(R.raw.tcf_050_0);
			    anim.acBound(v, R.drawable.ruri1_surprise, 500);
			    oprefedit.putBoolean("tcf_050_0", true).commit();
			    break;
		    case 1:
				soundPlay(R.raw.tcf_050_1);
				anim.acBound(v, R.drawable.ruri1_surprise, 500);
				oprefedit.putBoolean("tcf_050_1", true).commit();
				break;
		    case 2:
		    	soundPlay(R.raw.tcf_050_2);
			    anim.acScale2(v, R.drawable.ruri1_glares, 1.06f, 1.06f, 0.5f, 0.2f, 1400, 100, 100);
			    oprefedit.putBoolean("tcf_050_2", true).commit();
			    break;
		    case 3:
				soundPlay(R.raw.tcf_080_0);
				anim.acBound(v, R.drawable.ruri1_surprise, 500);
				oprefedit.putBoolean("tcf_080_0", true).commit();
				break;
		    case 4:
				soundPlay(R.raw.tcf_080_1);
				anim.acBound(v, R.drawable.ruri1_feel, 500);
				oprefedit.putBoolean("tcf_080_1", true).commit();
				break;
		    case 5:
		    	soundPlay(R.raw.tcf_080_2);
			    anim.acRotate(v, R.drawable.ruri1_glance, 300, 350);
			    oprefedit.putBoolean("tcf_080_2", true).commit();
			    break;
		    case 6:
			    soundPlay(R.raw.tcf_080_3);
			    anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 600);
			    oprefedit.putBoolean("tcf_080_3", true).commit();
			    break;
		    case 7:
				soundPlay(R.raw.tcf_080_4);
				anim.acHesitatingly(v, R.drawable.ruri1_ashamed, 500);
				oprefedit.putInt("faceCount", (opref.getInt("faceCount", 0) + faceCount)).commit();
				oprefedit.putBoolean("tcf_080_4", true).commit();
				faceCount = -1;
				break;
		}
	}
	
	private void touchBreast80(View v, int rndsize){
		// Cases 0 to 2 are the level-50 set, 3 to 7 are the level-80 set shared with
		// touchBreast95, and case 8 closes the run.
		switch(rndsize){
			case 0:
		    	soundPlay(R.raw.tcb_050_0);
		        anim.acBound(v, R.drawable.ruri1_surprise, 500);
		        oprefedit.putBoolean("tcb_050_0", true).commit();
		        break;
			case 1:
				soundPlay(R.raw.tcb_050_1);
				anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 800);
				oprefedit.putBoolean("tcb_050_1", true).commit();
				break;
			case 2:
				soundPlay(R.raw.tcb_050_2);
				anim.acBound2(v, R.drawable.ruri1_glares, 1200);
				oprefedit.putBoolean("tcb_050_2", true).commit();
				break;
			case 3:
		    	soundPlay(R.raw.tcb_080_0);
		        anim.acBound(v, R.drawable.ruri1_surprise, 400);
		        oprefedit.putBoolean("tcb_080_0", true).commit();
		        break;
			case 4:
	    		soundPlay(R.raw.tcb_080_1);
				anim.acScale(v, R.drawable.ruri095, 1.03f, 1.03f, 0.5f, 0.3f, 800);
				oprefedit.putBoolean("tcb_080_1", true).commit();
				break;
			case 5:
				soundPlay(R.raw.tcb_080_2);
				anim.acBound(v, R.drawable.ruri1_feel, 500);
				oprefedit.putBoolean("tcb_080_2", true).commit();
				break;
			case 6:
		    	soundPlay(R.raw.tcb_080_3);
				anim.acHesitatingly(v, R.drawable.ruri1_glares, 1000);
				oprefedit.putBoolean("tcb_080_3", true).commit();
				break;
			case 7:
				soundPlay(R.raw.tcb_080_4);
				anim.acChange(v, R.drawable.ruri1_glares, 3000);
				oprefedit.putBoolean("tcb_080_4", true).commit();
				break;
			case 8:
				soundPlay(R.raw.tcb_080_5);
				anim.acScale(v, R.drawable.ruri1_glares, 1.2f, 1.2f, 0.5f, 0.2f, 800);
				oprefedit.putInt("breastCount", (opref.getInt("breastCount", 0) + breastCount)).commit();
				oprefedit.putBoolean("tcb_080_5", true).commit();
				breastCount = -1;
				break;
		}
	}
	
	private void touchWaist80(View v, int rndsize){
		// Cases 0 to 2 use level-50 clips and 3 to 5 use the level-80 ones that touchWaist95 also
		// uses.
		switch(rndsize){
		    case 0:
			    soundPlay(R.raw.tcw_050_0);
			    anim.acBound(v, R.drawable.ruri1_surprise, 650);
			    oprefedit.putBoolean("tcw_050_0", true).commit();
			    break;
			case 1:
				soundPlay(R.raw.tcw_050_1);
				anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 550);
				oprefedit.putBoolean("tcw_050_1", true).commit();
				break;
			case 2:
				soundPlay(R.raw.tcw_050_2_);
				anim.acScale(v, R.drawable.ruri1_glares, 1.06f, 1.06f, 0.5f, 0.3f, 1850);
				oprefedit.putBoolean("tcw_050_2_", true).commit();
				break;
			case 3:
				soundPlay(R.raw.tcw_080_0);
				anim.acBound(v, R.drawable.ruri1_surprise, 400);
				oprefedit.putBoolean("tcw_080_0", true).commit();
				break;
			case 4:
				soundPlay(R.raw.tcw_080_1);
				anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 1300);
				oprefedit.putBoolean("tcw_080_1", true).commit();
				break;
			case 5:
				soundPlay(R.raw.tcw_080_2);
				anim.acChangeScale(v, R.drawable.ruri2_caution, 1.4f, 1.4f, 0.5f, 0.5f, 2800);
				oprefedit.putBoolean("tcw_080_2", true).commit();
				break;
			case 6:
				soundPlay(R.raw.tcw_080_3);
				anim.acChangeScale(v, R.drawable.ruri2_cry, 1.4f, 1.4f, 0.5f, 0.5f, 2750);
				oprefedit.putInt("waistCount", (opref.getInt("waistCount", 0) + waistCount)).commit();
				oprefedit.putBoolean("tcw_080_3", true).commit();
				// Same reset as in touchFace95. It needs waistCount 2 or more, because nextInt(7)
				// is the only range that includes 6.
				waistCount = -1;
				break;
		}
	}
	//Level50
	private void touchFace50(View v, int rndsize){
		// Cases 0 and 1 borrow the tcf_025 clips, 2 to 4 are the level-50 set, and case 5 closes
		// the run.
		switch(rndsize){
			case 0:
				soundPlay(R.raw.tcf_025_0);
				anim.acBound2(v, R.drawable.ruri050, 580);
				oprefedit.putBoolean("tcf_025_0", true).commit();
				break;
			case 1:
				soundPlay(R.raw.tcf_025_1);
			    anim.acScale(v, R.drawable.ruri1_glares, 1.05f, 1.05f, 0.5f, 0.3f, 540);
			    oprefedit.putBoolean("tcf_025_1", true).commit();
			    break;
		    case 2:
			    soundPlay(R.raw.tcf_050_0);
			    anim.acBound(v, R.drawable.ruri1_surprise, 500);
			    oprefedit.putBoolean("tcf_050_0", true).commit();
			    break;
		    case 3:
				soundPlay(R.raw.tcf_050_1);
				anim.acBound(v, R.drawable.ruri1_surprise, 500);
				oprefedit.putBoolean("tcf_050_1", true).commit();
				break;
		    case 4:
		    	soundPlay(R.raw.tcf_050_2);
			    anim.acScale2(v, R.drawable.ruri1_glares, 1.06f, 1.06f, 0.5f, 0.2f, 1400, 100, 100);
			    oprefedit.putBoolean("tcf_050_2", true).commit();
			    break;
		    case 5:
			    soundPlay(R.raw.tcf_050_3);
			    anim.acScale(v, R.drawable.ruri050, 1.03f, 1.03f, 0.5f, 0.3f, 800);
			    oprefedit.putInt("faceCount", (opref.getInt("faceCount", 0) + faceCount)).commit();
			    oprefedit.putBoolean("tcf_050_3", true).commit();
			    faceCount = -1;
			    break;
		}
	}
	
	private void touchBreast50(View v, int rndsize){
		// Cases 0 and 1 borrow the tcb_025 clips, 2 to 4 are the level-50 set, and case 5 closes
		// the run, reachable once breastCount is 2 or more.
		switch(rndsize){
			case 0:
		    	soundPlay(R.raw.tcb_025_0);
		        anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 950);
		        oprefedit.putBoolean("tcb_025_0", true).commit();
		        break;
			case 1:
				soundPlay(R.raw.tcb_025_1);
				anim.acBound2(v, R.drawable.ruri1_cry, 1700);
				oprefedit.putBoolean("tcb_025_1", true).commit();
				break;
			case 2:
		    	soundPlay(R.raw.tcb_050_0);
		        anim.acBound(v, R.drawable.ruri1_surprise, 500);
		        oprefedit.putBoolean("tcb_050_0", true).commit();
		        break;
			case 3:
				soundPlay(R.raw.tcb_050_1);
				anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 800);
				oprefedit.putBoolean("tcb_050_1", true).commit();
				break;
			case 4:
				soundPlay(R.raw.tcb_050_2);
				anim.acBound2(v, R.drawable.ruri1_glares, 1200);
				oprefedit.putBoolean("tcb_050_2", true).commit();
				break;
			case 5:
				soundPlay(R.raw.tcb_050_3);
				anim.acScaleBoundScale(v, R.drawable.ruri1_cry, 1.04f, 1.04f, 0.5f, 0.3f, 650, 40, 650);
				oprefedit.putInt("breastCount", (opref.getInt("breastCount", 0) + breastCount)).commit();
				oprefedit.putBoolean("tcb_050_3", true).commit();
				breastCount = -1;
				break;
		}
	}
	
	private void touchWaist50(View v, int rndsize){
		// Case 4, the closing reaction, is reachable only through nextInt(5), which needs
		// waistCount 2 or more.
		switch(rndsize){
		    case 0:
			    soundPlay(R.raw.tcw_025_0);
			    anim.acBound(v, R.drawable.ruri1_surprise, 400);
			    oprefedit.putBoolean("tcw_025_0", true).commit();
			    break;
			case 1:
				soundPlay(R.raw.tcw_025_1);
				anim.acScale2(v, R.drawable.ruri1_glares, 0.95f, 0.95f, 0.5f, 0.2f, 1400, 200, 300);
				oprefedit.putBoolean("tcw_025_1", true).commit();
				break;
			case 2:
				soundPlay(R.raw.tcw_050_0);
				anim.acBound(v, R.drawable.ruri1_surprise, 650);
				oprefedit.putBoolean("tcw_050_0", true).commit();
				break;
			case 3:
				soundPlay(R.raw.tcw_050_1);
				anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 550);
				oprefedit.putBoolean("tcw_050_1", true).commit();
				break;
			case 4:
				soundPlay(R.raw.tcw_050_2);
				anim.acScale(v, R.drawable.ruri1_glares, 1.06f, 1.06f, 0.5f, 0.3f, 1950);
				oprefedit.putInt("waistCount", (opref.getInt("waistCount", 0) + waistCount)).commit();
				oprefedit.putBoolean("tcw_050_2", true).commit();
				waistCount = -1;
				break;
		}
	}
	//Level35
	private void touchFace35(View v, int rndsize){
		// Mixes tcf_025 clips with tcf_050_2. Case 3 closes the run and needs an earlier face
		// touch, since the first touch uses nextInt(2).
		switch(rndsize){
			case 0:
				soundPlay(R.raw.tcf_025_0);
				anim.acBound2(v, R.drawable.ruri050, 580);
				oprefedit.putBoolean("tcf_025_0", true).commit();
				break;
			case 1:
				soundPlay(R.raw.tcf_025_1);
			    anim.acScale(v, R.drawable.ruri1_glares, 1.05f, 1.05f, 0.5f, 0.3f, 540);
			    oprefedit.putBoolean("tcf_025_1", true).commit();
			    break;
		    case 2:
		    	soundPlay(R.raw.tcf_050_2);
			    anim.acScale2(v, R.drawable.ruri1_glares, 1.06f, 1.06f, 0.5f, 0.2f, 1400, 100, 100);
			    oprefedit.putBoolean("tcf_050_2", true).commit();
			    break;
		    case 3:
		    	soundPlay(R.raw.tcf_025_2);
			    anim.acBound2(v, R.drawable.ruri1_glares, 400);
			    oprefedit.putInt("faceCount", (opref.getInt("faceCount", 0) + faceCount)).commit();
			    oprefedit.putBoolean("tcf_025_2", true).commit();
			    faceCount = -1;
			    break;
		}
	}
	
	private void touchBreast35(View v, int rndsize){
		// Case 3 closes the run and is reachable once breastCount is 2 or more.
		switch(rndsize){
			case 0:
		    	soundPlay(R.raw.tcb_025_0);
		        anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 950);
		        oprefedit.putBoolean("tcb_025_0", true).commit();
		        break;
			case 1:
				soundPlay(R.raw.tcb_025_1);
				anim.acBound2(v, R.drawable.ruri1_cry, 1700);
				oprefedit.putBoolean("tcb_025_1", true).commit();
				break;
			case 2:
				soundPlay(R.raw.tcb_050_2);
				anim.acBound2(v, R.drawable.ruri1_glares, 1200);
				oprefedit.putBoolean("tcb_050_2", true).commit();
				break;
			case 3:
				soundPlay(R.raw.tcb_025_2);
				anim.acScaleBoundScale(v, R.drawable.ruri1_cry, 1.04f, 1.04f, 0.5f, 0.3f, 1000, 850, 1000);
				oprefedit.putInt("breastCount", (opref.getInt("breastCount", 0) + breastCount)).commit();
				oprefedit.putBoolean("tcb_025_2", true).commit();
				breastCount = -1;
				break;
		}
	}
	
	private void touchWaist35(View v, int rndsize){
		// Case 3 closes the run; the first two waist touches draw only from cases 0 to 2.
		switch(rndsize){
		    case 0:
			    soundPlay(R.raw.tcw_025_0);
			    anim.acBound(v, R.drawable.ruri1_surprise, 400);
			    oprefedit.putBoolean("tcw_025_0", true).commit();
			    break;
			case 1:
				soundPlay(R.raw.tcw_025_1);
				anim.acScale2(v, R.drawable.ruri1_glares, 0.95f, 0.95f, 0.5f, 0.2f, 1400, 200, 300);
				oprefedit.putBoolean("tcw_025_1", true).commit();
				break;
			case 2:
				soundPlay(R.raw.tcw_050_1);
				anim.acScale(v, R.drawable.ruri1_glares, 1.03f, 1.03f, 0.5f, 0.3f, 550);
				oprefedit.putBoolean("tcw_050_1", true).commit();
				break;
			case 3:
				soundPlay(R.raw.tcw_025_2);
				anim.acBound2(v, R.drawable.ruri1_glares, 960);
				oprefedit.putInt("waistCount", (opref.getInt("waistCount", 0) + waistCount)).commit();
				oprefedit.putBoolean("tcw_025_2", true).commit();
				waistCount = -1;
				break;
		}
	}
	//Level25
	private void touchFace25(View v, int rndsize){
		// Uses the same clips as level 35 but with ruri015 and ruri2 drawables, and tcf_000_0 in
		// case 2. Case 3 closes the run from the second face touch on.
		switch(rndsize){
			case 0:
				soundPlay(R.raw.tcf_025_0);
				anim.acBound2(v, R.drawable.ruri015, 580);
				oprefedit.putBoolean("tcf_025_0", true).commit();
				break;
			case 1:
				soundPlay(R.raw.tcf_025_1);
			    anim.acScale(v, R.drawable.ruri2_glares, 1.05f, 1.05f, 0.5f, 0.3f, 540);
			    oprefedit.putBoolean("tcf_025_1", true).commit();
			    break;
		    case 2:
		    	soundPlay(R.raw.tcf_000_0);
			    anim.acScale(v, R.drawable.ruri2_glares, 1.03f, 1.03f, 0.5f, 0.3f, 450);
			    oprefedit.putBoolean("tcf_000_0", true).commit();
			    break;
		    case 3:
		    	soundPlay(R.raw.tcf_025_2);
			    anim.acBound2(v, R.drawable.ruri2_glares, 400);
			    oprefedit.putInt("faceCount", (opref.getInt("faceCount", 0) + faceCount)).commit();
			    oprefedit.putBoolean("tcf_025_2", true).commit();
			    faceCount = -1;
			    break;
		}
	}
	
	private void touchBreast25(View v, int rndsize){
		// Case 3 closes the run and needs breastCount 2 or more; case 2 borrows the level-0 clip.
		switch(rndsize){
		case 0:
	    	soundPlay(R.raw.tcb_025_0);
	        anim.acScale(v, R.drawable.ruri2_glares, 1.03f, 1.03f, 0.5f, 0.3f, 950);
	        oprefedit.putBoolean("tcb_025_0", true).commit();
	        break;
		case 1:
			soundPlay(R.raw.tcb_025_1);
			anim.acBound2(v, R.drawable.ruri2_cry, 1700);
			oprefedit.putBoolean("tcb_025_1", true).commit();
			break;
		case 2:
			soundPlay(R.raw.tcb_000_0);
			anim.acScale(v, R.drawable.ruri2_glares, 1.05f, 1.05f, 0.5f, 0.3f, 1400);
			oprefedit.putBoolean("tcb_000_0", true).commit();
			break;
		case 3:
			soundPlay(R.raw.tcb_025_2);
			anim.acScaleBoundScale(v, R.drawable.ruri2_cry, 1.04f, 1.04f, 0.5f, 0.3f, 1000, 850, 1000);
			oprefedit.putInt("breastCount", (opref.getInt("breastCount", 0) + breastCount)).commit();
			oprefedit.putBoolean("tcb_025_2", true).commit();
			breastCount = -1;
			break;
	}
	}
	
	private void touchWaist25(View v, int rndsize){
		// Case 3 closes the run and needs waistCount 2 or more; case 2 borrows the level-0 clip.
		switch(rndsize){
		    case 0:
			    soundPlay(R.raw.tcw_025_0);
			    anim.acBound(v, R.drawable.ruri2_surprise, 400);
			    oprefedit.putBoolean("tcw_025_0", true).commit();
			    break;
			case 1:
				soundPlay(R.raw.tcw_025_1);
				anim.acScale2(v, R.drawable.ruri2_glares, 0.95f, 0.95f, 0.5f, 0.2f, 1400, 200, 300);
				oprefedit.putBoolean("tcw_025_1", true).commit();
				break;
			case 2:
				soundPlay(R.raw.tcw_000_0);
				anim.acBound(v, R.drawable.ruri2_glares, 1400);
				oprefedit.putBoolean("tcw_000_0", true).commit();
				break;
			case 3:
				soundPlay(R.raw.tcw_025_2);
				anim.acBound2(v, R.drawable.ruri2_glares, 960);
				oprefedit.putInt("waistCount", (opref.getInt("waistCount", 0) + waistCount)).commit();
				oprefedit.putBoolean("tcw_025_2", true).commit();
				waistCount = -1;
				break;
		}
	}
	//Level0
	private void touchFace00(View v, int rndsize){
		// Case 2 closes the run and needs faceCount 2 or more.
		switch(rndsize){
		    case 0:
			    soundPlay(R.raw.tcf_000_0);
			    anim.acScale(v, R.drawable.ruri025, 1.05f, 1.05f, 0.5f, 0.3f, 450);
			    oprefedit.putBoolean("tcf_000_0", true).commit();
			    break;
		    case 1:
		    	soundPlay(R.raw.tcf_000_1);
			    anim.acScale(v, R.drawable.ruri2_glares, 1.06f, 1.06f, 0.5f, 0.3f, 680);
			    oprefedit.putBoolean("tcf_000_1", true).commit();
			    break;
		    case 2:
		    	soundPlay(R.raw.tcf_000_2);
			    anim.acBound2(v, R.drawable.ruri2_cry, 620);
			    oprefedit.putInt("faceCount", (opref.getInt("faceCount", 0) + faceCount)).commit();
			    oprefedit.putBoolean("tcf_000_2", true).commit();
			    faceCount = -1;
			    break;
		}  
	}

	private void touchBreast00(View v, int rndsize){
		// Case 1 closes the run; nextInt(2) can reach it only after one earlier breast touch.
		switch(rndsize){
			case 0:
				soundPlay(R.raw.tcb_000_0);
				anim.acBound2(v, R.drawable.ruri2_glares, 980);
				oprefedit.putBoolean("tcb_000_0", true).commit();
				break;
			case 1:
				soundPlay(R.raw.tcb_000_1);
				anim.acScaleBoundScale(v, R.drawable.ruri2_cry, 1.04f, 1.04f, 0.5f, 0.3f, 870, 780, 1020);
				oprefedit.putInt("breastCount", (opref.getInt("breastCount", 0) + breastCount)).commit();
				oprefedit.putBoolean("tcb_000_1", true).commit();
				breastCount = -1;
				break;
		}
	}

	private void touchWaist00(View v, int rndsize){
		// The case comes from a nextInt(2) drawn here. onTouch calls this only once waistCount is
		// 1 or more, so the closing reaction in case 1 needs at least one earlier waist touch.
		switch(rnd.nextInt(2)){
		    case 0:
		    	soundPlay(R.raw.tcw_000_0);
			    anim.acScale(v, R.drawable.ruri2_glares, 1.05f, 1.05f, 0.5f, 0.3f, 980);
			    oprefedit.putBoolean("tcw_000_0", true).commit();
			    break;
		    case 1:
		    	soundPlay(R.raw.tcw_000_1);
			    anim.acBound2(v, R.drawable.ruri2_cry, 1050);
			    oprefedit.putInt("waistCount", (opref.getInt("waistCount", 0) + waistCount)).commit();
			    oprefedit.putBoolean("tcw_000_1", true).commit();
			    waistCount = -1;
			    break;
		}
	}
}
