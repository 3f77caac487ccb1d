/*
 * Runs a full-screen alarm that can appear over the lock screen. It picks one of four animated
 * voice cycles from saved settings, from a random draw or from RuriMain.level, or else a looping
 * list of voice clips, and replays the chosen cycle on a Timer whose tasks hop to the main thread
 * through a Handler. While it rings, short clips load into one SoundPool, optional repeating
 * vibration runs, and each finished cycle can raise the alarm stream volume by one step. The first
 * tap on the image stops the timer, sounds and vibration and shows a matching ending, and
 * alarmfinish turns the next tap into finish(). onDestroy releases the audio objects, restores the
 * saved volume and ringer mode, may unlock alarm selection, and opens RuriSetting.
 */
package corn.kita;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for clicks on both the ringing image and the ending image; onClick tells the two apart
 * only through alarmfinish.
 */
public class RuriAlarmAction extends Activity implements View.OnClickListener{
	/**
	 * Read from setting_chk_manner; when true, the voice list and the ending clip play even if the
	 * ringer mode at launch was not normal. soundPlay does not use this field and reads the
	 * preference again on each call.
	 */
	private boolean forceplay = false;
	private boolean chk_vibration;
	/**
	 * Single-stream pool for the cycle clips; released on the first tap and again in onDestroy.
	 */
	private SoundPool sp;
	/**
	 * Pool for the ending clip only; it stays null until onClick creates it on the first tap.
	 */
	private SoundPool sp2;
	/**
	 * Holds the id returned by the latest load in either soundPlay method; soundPlay2's callback
	 * plays this stored id.
	 */
	private int sid;
	/**
	 * alarm_volume is the alarm stream volume at launch and is restored on every tap and in
	 * onDestroy; alarm_volume_tmp is the counter the per-cycle ramp raises; alarm_volume_max is
	 * its ceiling.
	 */
	private int alarm_volume;
	private int alarm_volume_tmp;
	private int alarm_volume_max;
	private Handler handler;
	private Timer timer;
	private AudioManager mAudioManager;
	private Resources res;
	private ImageView MainImage;
	private ImageView FinishImage;
	/**
	 * Set only in voice-list mode, from the image key that charsetPos selects.
	 */
	private int ImageId;
	private SharedPreferences pref;
	private SharedPreferences opref;
	private SharedPreferences.Editor oprefedit;
	/**
	 * Ringer mode captured once in onCreate; every sound gate compares against this snapshot, so a
	 * mode change while the alarm rings is not seen.
	 */
	private int soundmode;
	private Vibrator vibrator;
	/**
	 * 0 to 3 pick a fixed cycle, 4 draws one at random and then holds the draw, 6 selects the
	 * voice list, and 9999 means nothing was saved. onClick reads it again to choose the ending.
	 */
	private int alarmselect_index;
	/**
	 * MediaPlayer for voice-list mode; it is null between clips, because the completion callback
	 * releases it, and after onDestroy.
	 */
	private MediaPlayer mp;
	/**
	 * Replaced by a new runner each time a timer tick starts a cycle.
	 */
	private AnimationsRunner anim_runner;
	/**
	 * Timer periods in milliseconds for cycles 1 to 4, for example 55000 ms means cycle 1 restarts
	 * every 55 s.
	 */
	private final int alarm01_interval = 55000;
	private final int alarm02_interval = 46000;
	private final int alarm03_interval = 47000;
	private final int alarm04_interval = 38000;
	/**
	 * False until the first tap. Once true, the next tap closes the activity and the finish
	 * listeners stop changing the volume.
	 */
	private boolean alarmfinish = false;
	/**
	 * Comma-separated list of resource ids read from ope_char_select; an empty string makes
	 * voice-list mode close at once.
	 */
	private String voicelist_ary_id = "";
	/**
	 * Playback queue for mediaPlay; it is created only in voice-list mode and stays null
	 * otherwise.
	 */
	private ArrayList<Integer> voicelist = null;

	/**
	 * Starts everything that rings. Only voice-list mode sets a layout here; the cycle modes get
	 * theirs from the first timer tick 100 ms later, so the window has no content until then.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before any setContentView; the earliest layout in this activity is set later
		// in this method or by the first timer tick, so the order holds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Created while onCreate runs on the main thread, so it is bound to the main looper, and
		// the Runnables that the AlarmRepeat tasks post run there.
		handler = new Handler();
		// Non-daemon timer thread that runs until timer.cancel() in onClick or onDestroy; a
		// cancelled Timer cannot take new tasks.
		timer = new Timer(false);
		res = getResources();
		// Lets the alarm show over the keyguard, dismiss a non-secure keyguard, wake the screen
		// and keep it on; onDestroy clears FLAG_KEEP_SCREEN_ON again.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The launch volume stays untouched in alarm_volume so it can be put back later, while
		// alarm_volume_tmp starts from the same value and is the copy the ramp increments.
		alarm_volume = mAudioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		alarm_volume_tmp = alarm_volume;
		alarm_volume_max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
		soundmode = mAudioManager.getRingerMode();
		// Allows one simultaneous stream on the alarm stream type, so clip loudness follows the
		// alarm volume that the ramp changes.
		sp = new SoundPool(1, AudioManager.STREAM_ALARM, 0);	
		pref = getSharedPreferences("setting", MODE_PRIVATE);
		forceplay = pref.getBoolean("setting_chk_manner", false);
		chk_vibration = pref.getBoolean("setting_chk_vibration", false);//trueならバイブ有効
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		opref = getSharedPreferences("ope_char_select" , MODE_PRIVATE);
		oprefedit = opref.edit();
		// 9999 is the default when no selection was ever saved; like 5 or any other unmatched
		// value, it takes the level-based default branch.
		alarmselect_index = pref.getInt("alarmselect_index", 9999);//アラーム選択なし=9999

		// Schedules exactly one repeating cycle, except in voice-list mode, which uses no timer.
		switch (alarmselect_index) {
		case 0:
			// The first cycle starts after 100 ms and then repeats every alarm01_interval;
			// Timer.schedule is fixed-delay, so each period counts from when the previous tick
			// actually ran.
			timer.schedule(new AlarmRepeat1(), 100, alarm01_interval);	
			break;
		case 1:
			timer.schedule(new AlarmRepeat2(), 100, alarm02_interval);	
			break;
		case 2:
			timer.schedule(new AlarmRepeat3(), 100, alarm03_interval);	
			break;
		case 3:
			timer.schedule(new AlarmRepeat4(), 100, alarm04_interval);	
			break;
		case 4:
			Random rnd = new Random();
			// nextInt(4) yields only 0-3, so the default branch is never taken. The draw happens
			// once, so every repeat during this alarm uses the same cycle, and it is kept so that
			// onClick plays that cycle's ending.
			alarmselect_index = rnd.nextInt(4);
			// A draw of 2, for example, schedules AlarmRepeat3 every 47000 ms, and because the
			// index now holds 2, onClick later shows the alarm03 ending.
			switch (alarmselect_index) {
			case 0:
				timer.schedule(new AlarmRepeat1(), 100, alarm01_interval);	
				break;
			case 1:
				timer.schedule(new AlarmRepeat2(), 100, alarm02_interval);	
				break;
			case 2:
				timer.schedule(new AlarmRepeat3(), 100, alarm03_interval);	
				break;
			case 3:
				timer.schedule(new AlarmRepeat4(), 100, alarm04_interval);	
				break;
			default:
				break;
			}
			
			break;
		// Voice-list mode has no timer and no animation. The chosen still image is shown and clips
		// from voicelist_ary_id play back to back through mediaPlay, so the volume ramp in the
		// cycle listeners never runs here.
		case 6:
			//選択音声再生
			voicelist = new ArrayList<Integer>();
			voicelist_ary_id = opref.getString("voicelist_ary_id", "");
			
			// A non-empty saved list is needed; otherwise a long toast is shown, finish() is
			// called, and onDestroy still performs its restore and settings-launch steps.
			if(voicelist_ary_id.length() != 0){
				setContentView(R.layout.main_auto);
				MainImage = (ImageView) findViewById(R.id.MainImage);
				// charsetPos defaults to 1, so with nothing saved the image comes from
				// select_normal, and each image key falls back to RuriMain.MainId.
				int charsetPos = opref.getInt("charsetPos",1);
				switch (charsetPos) {
				case 0:
					//SpecialImage
					ImageId = opref.getInt("select_special",RuriMain.MainId);
					break;
				case 1:
					//NormalImage
					ImageId = opref.getInt("select_normal",RuriMain.MainId);
					break;
				case 2:
					//TouchImage
					ImageId = opref.getInt("select_touch",RuriMain.MainId);
					break;
				default:
					break;
				}
				
				MainImage.setImageDrawable(res.getDrawable(ImageId));
				// A tap here goes through the same onClick; because alarmselect_index is 6, the
				// ending is chosen from RuriMain.level.
				MainImage.setOnClickListener(this);
				//音声ループ
				if(soundmode == AudioManager.RINGER_MODE_NORMAL || forceplay){
					mediaPlay();
				}
				
			}else{
				Toast.makeText(getApplication(), "声リストが空なので瑠璃が来てくれませんでした", Toast.LENGTH_LONG).show();
				finish();
			}
			
			break;
		// Level-based choice. For example, RuriMain.level 65 fails the 80 test, passes the 60
		// test, schedules AlarmRepeat2 every 46000 ms and stores alarm02 = true. Only this branch
		// writes the alarm01 to alarm04 flags that onDestroy checks.
		default:
			//アラームセットのlevel判定
			if(RuriMain.level >= 80){
				timer.schedule(new AlarmRepeat1(), 100, alarm01_interval); 
				// commit() writes synchronously through the same preferences object, so the flag
				// is already visible to the opref reads in onDestroy.
				oprefedit.putBoolean("alarm01", true).commit();
			}else if(RuriMain.level >= 60){
				timer.schedule(new AlarmRepeat2(), 100, alarm02_interval); 
				oprefedit.putBoolean("alarm02", true).commit();
				
			}else if(RuriMain.level >= 40){
				timer.schedule(new AlarmRepeat3(), 100, alarm03_interval); 
				oprefedit.putBoolean("alarm03", true).commit();
				
			}else{
				timer.schedule(new AlarmRepeat4(), 100, alarm04_interval);	
				oprefedit.putBoolean("alarm04", true).commit();
			}
			
			break;
		}

		//振動追加
		vibration();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Runs after any exit: two taps, onUserLeaveHint, or an empty voice list. Each sound source is
	 * stopped before the volume and ringer mode are put back and the settings screen is started.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Drops this activity's reference to the current runner and then asks for a garbage
		// collection, which the VM is free to ignore.
		anim_runner = null;
		System.gc();

		// Set again here so a cycle finish listener that still fires skips its volume change.
		alarmfinish = true;
		// The first tap may already have released sp; this call covers exits where no tap
		// happened.
		sp.release();
		// sp2 exists only after the first tap.
		if(sp2 != null){
			sp2.release();
		}
		vibrator.cancel();
		timer.cancel();
		// Puts the alarm stream back to the level saved in onCreate and undoes any steps the cycle
		// listeners added; flag 0 shows no volume UI.
		mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm_volume, 0);
		// Non-null only in voice-list mode while a clip is loaded; the player is stopped, reset
		// and released here, then dropped.
		if(mp != null){
			mp.stop();
			mp.reset();
			mp.release();
			mp = null;
		}
		// Undoes the keep-screen-on flag added in onCreate; the other window flags are left as
		// they are.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//alarmoption
		if(opref.getBoolean("alarmselect", false) == false){
			if(opref.getBoolean("alarm01", false) && opref.getBoolean("alarm02", false)
					&& opref.getBoolean("alarm03", false) && opref.getBoolean("alarm04", false)){
				Toast.makeText(getApplication(), "設定メニューでアラームの選択が可能になりました", Toast.LENGTH_LONG).show();
				oprefedit.putBoolean("alarmselect", true).commit();
			}
		}
		//着信モード設定
		switch (pref.getInt("manner_index", 0)) {
		case 1://バイブ
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			break;
		case 2://マナー
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			break;
		case 3://通常
			mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			break;
		default:
			break;
		}
		

		//設定画面にもどる
		Intent i = new Intent(getApplication(), RuriSetting.class);
		i.setFlags(Intent.FLAG_FROM_BACKGROUND);
		
		// The alarmset extra carries 2 when the onealarm preference is true and 1 otherwise.
		if(pref.getBoolean("onealarm", false)){
			i.putExtra("alarmset", 2);
		}else{
			i.putExtra("alarmset", 1);
		}
		startActivity(i);
	}

    /**
     * Called when the user leaves through Home or a similar choice. Finishing here stops the alarm
     * from ringing on in the background and hands the cleanup to onDestroy.
     */
    @Override
	public void onUserLeaveHint() {
			finish();
    }
    
    /**
     * Two-stage dismissal shared by MainImage and FinishImage: the first tap stops the ringing
     * cycle and shows an ending, and the second closes the activity.
     */
    @Override
    public void onClick(View v) {
    	// Each tap first resets the alarm stream to its launch level, so the ending clip plays at
    	// that volume rather than at the ramped one.
    	mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm_volume, 0);
    	
		// On the second tap sp2 already exists, because the first tap created it before it set
		// alarmfinish.
		if(alarmfinish){
			sp2.release();
			finish();
		}else{
			// Ends the ringing: sp's clips, the vibration and any further timer ticks stop here.
			// mp is only stopped, and its release is left to onDestroy.
			sp.release();
			vibrator.cancel();
			timer.cancel();
			if(mp != null){
				mp.stop();	
			}

			// The ending clip needs its own pool because sp was released just above; soundPlay2,
			// called from alarmend, depends on this pool existing first.
			sp2 = new SoundPool(1, AudioManager.STREAM_ALARM, 0);			
			// Indices 0-3 pick the ending that matches their cycle; random mode stored its draw
			// there. Every other index, 6 included, picks the ending from RuriMain.level using
			// the same thresholds as onCreate.
			switch (alarmselect_index) {
			case 0:
				alarmend(R.raw.alarm01_end, R.layout.main_px1, R.drawable.ruri1_ashamed);
				break;
			case 1:
				alarmend(R.raw.alarm02_end, R.layout.main_px1, R.drawable.ruri065);
				break;
			case 2:
				alarmend(R.raw.alarm03_end, R.layout.main_px1, R.drawable.ruri035);
				break;
			case 3:
				alarmend(R.raw.alarm04_end, R.layout.main_px2, R.drawable.ruri025);
				break;
			default:
				//アラームセットのlevel判定
				if(RuriMain.level >= 80){
					alarmend(R.raw.alarm01_end, R.layout.main_px1, R.drawable.ruri1_ashamed);
				}else if(RuriMain.level >= 60){
					alarmend(R.raw.alarm02_end, R.layout.main_px1, R.drawable.ruri065);
				}else if(RuriMain.level >= 40){
					alarmend(R.raw.alarm03_end, R.layout.main_px1, R.drawable.ruri035);
				}else{
					alarmend(R.raw.alarm04_end, R.layout.main_px2, R.drawable.ruri025);
				}
				break;
			}
			// Every branch above calls alarmend, which sets FinishImage, so it is non-null here;
			// registering onClick on it makes the next tap take the alarmfinish path.
			FinishImage.setOnClickListener(this);
			alarmfinish = true;
		}
    }
    
    
    /**
     * Starts one run of cycle 1 on the main thread, called through AlarmRepeat1. It sets main_px1
     * afresh, so each tick rebuilds the view, shows the opening image, and builds a runner whose
     * steps zoom from 1x to about 2x, pan, tilt and swap images while clips play through
     * soundPlay.
     */
    public void alarm01(){
		setContentView(R.layout.main_px1);
		MainImage = (ImageView) findViewById(R.id.MainImage);
		MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri080));
		MainImage.setOnClickListener(this);

		// Stored in anim_runner, replacing the runner from the previous tick; the bare first
		// description only carries targetViews(MainImage).
		anim_runner = new AnimationsRunner(this)
		.add(//cycle 1
				new AnimationDescription().targetViews(MainImage),
				new AnimationDescription(){//0
					// Zooms from 1x to 1.5x around a pivot 50% across and 10% down. On a 600 x
					// 1000 px view that pivot is (300, 100), so the area near the top shifts least
					// while the lower part grows.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm01_01_a);
						ScaleAnimation scale = scale(1f, 1.5f, 1f, 1.5f, 0.5f, 0.1f);
						return scale;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						// The image swap sits in the after-animation hook of this step; the later
						// clips and images in the cycle use the same hook or start from
						// describe().
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glance));
					}
				}.duration(2000).waitAfter(1500),
				
				new AnimationDescription(){//1
					// This step and the next form a quick pulse from 1.5x to 1.55x and back; the
					// pulse appears three times, carrying clips b, c and d.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm01_01_b);
						ScaleAnimation scale = scale(1.5f, 1.55f, 1.5f, 1.55f, 0.5f, 0.1f);
						return scale;
					}
				}.duration(200),
				
				new AnimationDescription(){//2
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.55f, 1.5f, 1.55f, 1.5f, 0.5f, 0.1f);
						return scale;
					}
				}.duration(100).waitAfter(800),
				
				new AnimationDescription(){//3
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm01_01_c);
						ScaleAnimation scale = scale(1.5f, 1.55f, 1.5f, 1.55f, 0.5f, 0.1f);
						return scale;
					}
				}.duration(200),
				
				new AnimationDescription(){//4
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.55f, 1.5f, 1.55f, 1.5f, 0.5f, 0.1f);
						return scale;
					}
				}.duration(100).waitAfter(800),
				
				new AnimationDescription(){//5
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm01_01_d);
						ScaleAnimation scale = scale(1.5f, 1.55f, 1.5f, 1.55f, 0.5f, 0.1f);
						return scale;
					}
				}.duration(200),
				
				new AnimationDescription(){//6
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.55f, 1.5f, 1.55f, 1.5f, 0.5f, 0.1f);
						return scale;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_02_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri065));
					}
				}.duration(100).waitAfter(800),
				
				new AnimationDescription(){//7
					// From here each step restates the zoom the previous step ended on, 1.5x now
					// and later 2x or 1.7x, so the magnification holds while only the translation
					// moves.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.5f, 1.5f, 1.5f, 1.5f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0, 0.05f, 0, 0);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(300).waitAfter(50),
					
				new AnimationDescription(){//8
					// Translation values are fractions of the view's own size: 0.05 to -0.06 on a
					// 600 px wide view goes from 30 px right to 36 px left.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.5f, 1.5f, 1.5f, 1.5f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.05f, -0.06f, 0, 0);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						set.setInterpolator(new AccelerateDecelerateInterpolator());
						return set;
					}
				}.duration(600).waitAfter(50),
				
				new AnimationDescription(){//9
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.5f, 1.5f, 1.5f, 1.5f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(-0.06f, 0.03f, 0, 0);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_02_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glance));
					}
				}.duration(300).waitAfter(2000),
				
				new AnimationDescription(){//10
					// Zooms from 1.5x to 2x over 1000 units while y moves down to 0.06; the
					// following steps start at 2x and y 0.06 so they continue from here.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.5f, 2.0f, 1.5f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.03f, 0.02f, 0, 0.06f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(1000).waitAfter(100),
	
				new AnimationDescription(){//11
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.02f, -0.02f, 0.06f, 0.07f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(800),
				
				new AnimationDescription(){//12
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(-0.02f, 0.02f, 0.07f, 0.06f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(500).waitAfter(1300),
				
				new AnimationDescription(){//13
					// Adds a 0 to 5 degree turn around a pivot 50% across and 90% down; positive
					// angles turn the view clockwise, and the next step turns it back from 5 to 0.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm01_03_a);
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.02f, 0.02f, 0.06f, 0.06f);
						RotateAnimation rotate = rotate(0, 5, 0.5f, 0.9f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						set.addAnimation(rotate);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_03_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glares));
					}
				}.duration(1500).waitAfter(950),
				
				new AnimationDescription(){//14
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.02f, 0.02f, 0.06f, 0.06f);
						RotateAnimation rotate = rotate(5, 0, 0.5f, 0.9f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						set.addAnimation(rotate);
						return set;
					}
				}.duration(600).waitAfter(800),
				
				new AnimationDescription(){//15
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm01_03_c);
						ScaleAnimation scale = scale(2.0f, 1.8f, 2.0f, 1.8f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.02f, 0.05f, 0.06f, 0.03f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_04_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glance));
					}
				}.duration(1500).waitAfter(2000),
				
				new AnimationDescription(){//16
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.8f, 2.0f, 1.8f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.05f, 0.05f, 0.03f, 0.08f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(800).waitAfter(500),
				
				new AnimationDescription(){//17
					// Three short steps of 200, 400 and 200 units sweep x from 0.05 to 0, out to
					// 0.1 and back to 0.05, while y holds at 0.08.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm01_04_b);
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.05f, 0f, 0.08f, 0.08f);
						
						AnimationSet set = new AnimationSet(false);
						set.setInterpolator(new AccelerateDecelerateInterpolator());
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(200),
				
				new AnimationDescription(){//18
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0.1f, 0.08f, 0.08f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(400),
				
				new AnimationDescription(){//19
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.1f, 0.05f, 0.08f, 0.08f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_feel));
					}
				}.duration(200).waitAfter(1300),
				
				new AnimationDescription(){//20
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm01_05_a);
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.05f, 0.05f, 0.08f, 0.06f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(100),
				
				new AnimationDescription(){//21
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.05f, 0.05f, 0.06f, 0.08f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_05_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri095));
					}
				}.duration(100).waitAfter(800),
				
				new AnimationDescription(){//22
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2.0f, 2.0f, 2.0f, 2.0f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.05f, 0.15f, 0.08f, 0.08f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_06_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glance));
					}
				}.duration(500).waitAfter(4000),
				
				new AnimationDescription(){//23
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2.0f, 1.8f, 2.0f, 1.8f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.15f, 0.15f, 0.08f, 0.05f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_06_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_ashamed));
					}
				}.duration(500).waitAfter(3600),
				
				new AnimationDescription(){//24
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.8f, 2.2f, 1.8f, 2.2f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.15f, 0.15f, 0.05f, 0.1f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_07_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_surprise));
					}
				}.duration(800).waitAfter(4500),
				
				new AnimationDescription(){//25
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2.2f, 1.7f, 2.2f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.15f, 0.17f, 0.1f, 0.05f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(300).waitAfter(700),
				
				new AnimationDescription(){//26
					@Override
					protected Animation describe() {
						// A run of 100-unit steps at 1.7x toggles y between 0.05 and 0.03 as a
						// small vertical shake; clip alarm01_08_a starts in the hook of the fourth
						// shake step.
						soundPlay(R.raw.alarm01_07_b);
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.17f, 0.17f, 0.05f, 0.03f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(100),
				
				new AnimationDescription(){//27
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.17f, 0.17f, 0.03f, 0.05f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(100),
				
				new AnimationDescription(){//28
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.17f, 0.17f, 0.05f, 0.03f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(100),
				
				new AnimationDescription(){//29
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.17f, 0.17f, 0.03f, 0.05f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_08_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_cry));
					}
				}.duration(100).waitAfter(1700),
				
				new AnimationDescription(){//30
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.17f, 0.17f, 0.05f, 0.03f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(100),
				
				new AnimationDescription(){//31
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.17f, 0.17f, 0.03f, 0.05f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm01_09_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_ashamed));
					}
				}.duration(100).waitAfter(5500),
				
				new AnimationDescription(){//32
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.17f, 0.17f, 0.05f, 0.03f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(1000).waitAfter(2200),
				
				new AnimationDescription(){//33
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm01_09_b);
						ScaleAnimation scale = scale(1.7f, 1.8f, 1.7f, 1.8f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.17f, 0.17f, 0.03f, 0.03f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//34
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.17f, 0.17f, 0.03f, 0.03f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(120)
		)
		.onFinish(new AnimationsFinishListener(){
			// Volume ramp. alarm_volume_tmp grows by one on every call, but the stream is set only
			// while it stays within alarm_volume_max, alarm_repeat_vol is on and no tap has ended
			// the alarm. Example: launch volume 5 with max 7 gives 6 after the first run and 7
			// after the second, and nothing changes once the counter reaches 8.
			@Override
			protected void exec(){
				alarm_volume_tmp += 1;
				if(alarm_volume_tmp <= alarm_volume_max){
					if(pref.getBoolean("alarm_repeat_vol", false)){
						if(alarmfinish == false){
							mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm_volume_tmp, 0);						
						}
					}
				}
			}
		});	//finish
		anim_runner.start();
    }
    
    /**
     * Cycle 2, built like alarm01 on main_px1 and starting on ruri065. It zooms through 1.3x, 1.4x
     * and 1.6x to 2x, then settles around 1.75x with a final pulse to 1.85x and back.
     */
    public void alarm02(){
		setContentView(R.layout.main_px1);
		MainImage = (ImageView) findViewById(R.id.MainImage);
		MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri065));
		MainImage.setOnClickListener(this);

		anim_runner = new AnimationsRunner(this)
		.add(//cycle 2
				new AnimationDescription().targetViews(MainImage),
				new AnimationDescription(){//0
					// Zooms to 1.3x while sliding down by 3% of the view height; the following
					// steps start y at 0.03 to stay continuous.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm02_01_a);
						ScaleAnimation scale = scale(1f, 1.3f, 1f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0, 0, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(700).waitAfter(2400),
				
				new AnimationDescription(){//1
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm02_01_b);
						ScaleAnimation scale = scale(1.3f, 1.3f, 1.3f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, -0.05f, 0.03f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(200),
				
				new AnimationDescription(){//2
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.3f, 1.3f, 1.3f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(-0.05f, 0, 0.05f, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(200).waitAfter(500),
				
				new AnimationDescription(){//3
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm02_01_c);
						ScaleAnimation scale = scale(1.3f, 1.3f, 1.3f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0.05f, 0.03f, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(300),
				
				new AnimationDescription(){//4
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.3f, 1.3f, 1.3f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.05f, -0.05f, 0.03f, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.setInterpolator(new AccelerateDecelerateInterpolator());
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(500),
				
				new AnimationDescription(){//5
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.3f, 1.3f, 1.3f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(-0.05f, 0f, 0.03f, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm02_02_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glares));
					}
				}.duration(400).waitAfter(1000),
				
				new AnimationDescription(){//6
					// Brings y back from 0.03 to 0 over 1000 units; the next step starts from y 0
					// again.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.3f, 1.3f, 1.3f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0f, 0.03f, 0f);
						AnimationSet set = new AnimationSet(false);
						set.setInterpolator(new AccelerateDecelerateInterpolator());
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(1000).waitAfter(2500),
				
				new AnimationDescription(){//7
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm02_02_b);
						ScaleAnimation scale = scale(1.3f, 1.35f, 1.3f, 1.35f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0f, 0f, 0.04f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(500).waitAfter(1300),
				
				new AnimationDescription(){//8
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm02_02_c);
						ScaleAnimation scale = scale(1.35f, 1.4f, 1.35f, 1.4f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0f, 0.04f, 0.08f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm02_03_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri050));
					}
				}.duration(500).waitAfter(1500),
				
				new AnimationDescription(){//9
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.4f, 1.4f, 1.4f, 1.4f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, -0.05f, 0.08f, 0.08f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(200),
				
				new AnimationDescription(){//10
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.4f, 1.4f, 1.4f, 1.4f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(-0.05f, 0.05f, 0.08f, 0.08f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(400),
				
				new AnimationDescription(){//11
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.4f, 1.4f, 1.4f, 1.4f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.05f, 0f, 0.08f, 0.08f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(200).waitAfter(700),
				
				new AnimationDescription(){//12
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm02_03_b);
						ScaleAnimation scale = scale(1.4f, 1.6f, 1.4f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0f, 0.08f, 0.08f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(1000).waitAfter(1000),
				
				new AnimationDescription(){//13
					// Starts a four-step shake at a constant 1.6x in 120-unit steps: y goes 0.08,
					// 0.06, 0.08, 0.06, 0.08.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm02_03_c);
						ScaleAnimation scale = scale(1.6f, 1.6f, 1.6f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0f, 0.08f, 0.06f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//14
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.6f, 1.6f, 1.6f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0f, 0.06f, 0.08f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//15
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.6f, 1.6f, 1.6f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0f, 0.08f, 0.06f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//16
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.6f, 1.6f, 1.6f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0f, 0.06f, 0.08f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm02_04_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glance));
					}
				}.duration(120).waitAfter(1900),
				
				new AnimationDescription(){//17
					// Tilts from 0 to 3 degrees. The next three 150-unit steps unwind it 3 to 2 to
					// 1 to 0 while x drifts from 0 to 0.06, so the turn and the pan end together.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.6f, 1.6f, 1.6f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0f, 0.08f, 0.08f);
						RotateAnimation rotate = rotate(0, 3, 0.5f, 0.9f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						set.addAnimation(rotate);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm02_04_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glares));
					}
				}.duration(800).waitAfter(2000),
				
				new AnimationDescription(){//18
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.6f, 1.6f, 1.6f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0.02f, 0.08f, 0.06f);
						RotateAnimation rotate = rotate(3, 2, 0.5f, 0.9f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						set.addAnimation(rotate);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//19
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.6f, 1.6f, 1.6f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.02f, 0.04f, 0.06f, 0.08f);
						RotateAnimation rotate = rotate(2, 1, 0.5f, 0.9f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						set.addAnimation(rotate);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//20
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.6f, 1.6f, 1.6f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.04f, 0.06f, 0.08f, 0.06f);
						RotateAnimation rotate = rotate(1, 0, 0.5f, 0.9f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						set.addAnimation(rotate);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//21
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.6f, 1.6f, 1.6f, 1.6f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.06f, 0.08f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm02_05_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri050));
					}
				}.duration(150).waitAfter(3500),
				
				new AnimationDescription(){//22
					// Zooms from 1.6x to 2x over 1650 units while x moves to 0.1 and y to 0.12,
					// the widest offset in this cycle.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.6f, 2f, 1.6f, 2f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.1f, 0.08f, 0.12f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm02_05_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_surprise));
					}
				}.duration(1650).waitAfter(2400),
				
				new AnimationDescription(){//23
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2f, 2f, 2f, 2f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.1f, 0.1f, 0.12f, 0.1f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//24
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2f, 2f, 2f, 2f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.1f, 0.1f, 0.1f, 0.12f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm02_06_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_ashamed));
					}
				}.duration(120).waitAfter(3300),
				
				new AnimationDescription(){//25
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(2f, 1.8f, 2f, 1.8f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.1f, 0.1f, 0.12f, 0.1f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm02_07_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_cry));
					}
				}.duration(300).waitAfter(3800),
				
				new AnimationDescription(){//26
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.8f, 1.75f, 1.8f, 1.75f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.1f, 0.1f, 0.1f, 0.1f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(1000).waitAfter(1000),
				
				new AnimationDescription(){//27
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm02_07_b);
						ScaleAnimation scale = scale(1.75f, 1.85f, 1.75f, 1.85f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.1f, 0.1f, 0.1f, 0.1f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(200),
				
				new AnimationDescription(){//28
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.85f, 1.75f, 1.85f, 1.75f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.1f, 0.1f, 0.1f, 0.1f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(200)
		)
		.onFinish(new AnimationsFinishListener(){
			// Same ramp as cycle 1. The counter is a field, so each run of whichever cycle is
			// repeating adds one step on top of the last.
			@Override
			protected void exec(){
				alarm_volume_tmp += 1;
				if(alarm_volume_tmp <= alarm_volume_max){
					if(pref.getBoolean("alarm_repeat_vol", false)){
						if(alarmfinish == false){
							mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm_volume_tmp, 0);						
						}
					}
				}
			}
		});
		anim_runner.start();
    }
    
    /**
     * Cycle 3 on main_px1, starting on ruri050: zoom 1x to 1.3x to 1.4x to 1.8x, then a series of
     * pulses between 1.7x and peaks just above 1.8x.
     */
    public void alarm03(){
		setContentView(R.layout.main_px1);
		MainImage = (ImageView) findViewById(R.id.MainImage);
		MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri050));
		MainImage.setOnClickListener(this);

		anim_runner = new AnimationsRunner(this)
		.add(//cycle 3
				new AnimationDescription().targetViews(MainImage),
				new AnimationDescription(){//0
					// This step plays two clips: alarm03_01_a from describe() with the zoom, and
					// alarm03_01_b in the hook together with the switch to ruri1_surprise.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm03_01_a);
						ScaleAnimation scale = scale(1f, 1.3f, 1f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0, 0, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm03_01_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_surprise));
					}
				}.duration(1500).waitAfter(2650),
				
				new AnimationDescription(){//1
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.3f, 1.3f, 1.3f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0, 0.03f, 0.01f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//2
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.3f, 1.3f, 1.3f, 1.3f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, 0, 0.01f, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm03_02_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri050));
					}
				}.duration(120).waitAfter(2250),
				
				new AnimationDescription(){//3
					// Zooms from 1.3x to 1.4x while x goes from 0 to -0.01 and y from 0.03 to
					// 0.04; the next two steps keep x at -0.01 and rock y between 0.04 and 0.03.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.3f, 1.4f, 1.3f, 1.4f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0f, -0.01f, 0.03f, 0.04f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						set.setInterpolator(new AccelerateDecelerateInterpolator());
						return set;
					}
				}.duration(500).waitAfter(2850),
				
				new AnimationDescription(){//4
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm03_02_b);
						ScaleAnimation scale = scale(1.4f, 1.4f, 1.4f, 1.4f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(-0.01f, -0.01f, 0.04f, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(250).waitAfter(100),
				
				new AnimationDescription(){//5
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.4f, 1.4f, 1.4f, 1.4f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(-0.01f, -0.01f, 0.03f, 0.04f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm03_03_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glares));
					}
				}.duration(180).waitAfter(2400),
				
				new AnimationDescription(){//6
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.4f, 1.4f, 1.4f, 1.4f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(-0.01f, 0.05f, 0.04f, 0.04f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm03_04_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri050));
					}
				}.duration(2000).waitAfter(4300),
				
				new AnimationDescription(){//7
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.4f, 1.8f, 1.4f, 1.8f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.05f, 0.04f, 0.04f, 0.07f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm03_05_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_glares));
					}
				}.duration(500).waitAfter(4500),
				
				new AnimationDescription(){//8
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.8f, 1.8f, 1.8f, 1.8f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.04f, 0.06f, 0.07f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(800).waitAfter(4050),
				
				new AnimationDescription(){//9
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm03_05_b);
						ScaleAnimation scale = scale(1.8f, 1.85f, 1.8f, 1.85f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//10
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.85f, 1.8f, 1.85f, 1.8f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(120).waitAfter(1800),
				
				new AnimationDescription(){//11
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm03_06_a);
						ScaleAnimation scale = scale(1.8f, 1.7f, 1.8f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm03_07_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_cry));
					}
				}.duration(1500).waitAfter(800),
				
				new AnimationDescription(){//12
					// The steps from here alternate 1.7x with peaks of 1.8x, 1.82x, 1.83x and
					// 1.85x in 150-unit steps at a fixed offset of (0.06, 0.05), each peak a
					// little larger than the last.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.8f, 1.7f, 1.8f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//13
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.8f, 1.7f, 1.8f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(150).waitAfter(1400),
				
				new AnimationDescription(){//14
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm03_07_b);
						ScaleAnimation scale = scale(1.7f, 1.82f, 1.7f, 1.82f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//15
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.82f, 1.7f, 1.82f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(150).waitAfter(1100),
				
				new AnimationDescription(){//16
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm03_07_c);
						ScaleAnimation scale = scale(1.7f, 1.83f, 1.7f, 1.83f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//17
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.83f, 1.7f, 1.83f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//18
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.85f, 1.7f, 1.85f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//19
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.85f, 1.7f, 1.85f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm03_08_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_surprise));
					}
				}.duration(150).waitAfter(2000),
				
				new AnimationDescription(){//20
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(130),
				
				new AnimationDescription(){//21
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.03f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm03_08_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri1_cry));
					}
				}.duration(130).waitAfter(2350),
				
				new AnimationDescription(){//22
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.76f, 1.7f, 1.76f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//23
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.76f, 1.7f, 1.76f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(150).waitAfter(550),
				
				new AnimationDescription(){//24
					// The final four 110-unit steps shake y between 0.05 and 0.03 at 1.7x and end
					// back at y 0.05.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm03_08_c);
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(110),
				
				new AnimationDescription(){//25
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.03f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(110),
				
				new AnimationDescription(){//26
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.05f, 0.03f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(110),
				
				new AnimationDescription(){//27
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.7f, 1.7f, 1.7f, 1.7f, 0.5f, 0.1f);
						TranslateAnimation trans = trans(0.06f, 0.06f, 0.03f, 0.05f);
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(trans);
						return set;
					}
				}.duration(110)
		)
		.onFinish(new AnimationsFinishListener(){
			// Same ramp as the other cycles; the alarmfinish check keeps the volume steady once
			// the ending is showing.
			@Override
			protected void exec(){
				alarm_volume_tmp += 1;
				if(alarm_volume_tmp <= alarm_volume_max){
					if(pref.getBoolean("alarm_repeat_vol", false)){
						if(alarmfinish == false){
							mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm_volume_tmp, 0);						
						}
					}
				}
			}
		});	//finish
		anim_runner.start();
    }
    
    /**
     * Cycle 4 uses main_px2 and starts on ruri2_cry. It stays between 1x and 1.35x zoom and mostly
     * shakes vertically by 2% of the view height.
     */
    public void alarm04(){
		setContentView(R.layout.main_px2);
		MainImage = (ImageView) findViewById(R.id.MainImage);
		MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri2_cry));
		MainImage.setOnClickListener(this);

		anim_runner = new AnimationsRunner(this)
		.add(//cycle 4
				new AnimationDescription().targetViews(MainImage),
				
				new AnimationDescription(){//0
					// Translation only, with no scale: y goes from 0 to 0.02 and the next step
					// brings it back, three times in 120-unit steps. On an 800 px tall view that
					// is a 16 px bounce.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm04_01_a);
						TranslateAnimation translation = trans(0f, 0f, 0, 0.02f);
						return translation;
					}
				}.duration(120),
				
				new AnimationDescription(){//1
					@Override
					protected Animation describe() {
						TranslateAnimation translation = trans(0f, 0f, 0.02f, 0);
						return translation;
					}
				}.duration(120).waitAfter(100),
				
				new AnimationDescription(){//2
					@Override
					protected Animation describe() {
						TranslateAnimation translation = trans(0f, 0f, 0, 0.02f);
						return translation;
					}
				}.duration(120),
				
				new AnimationDescription(){//3
					@Override
					protected Animation describe() {
						TranslateAnimation translation = trans(0f, 0f, 0.02f, 0);
						return translation;
					}
				}.duration(120),
				
				new AnimationDescription(){//4
					@Override
					protected Animation describe() {
						TranslateAnimation translation = trans(0f, 0f, 0, 0.02f);
						return translation;
					}
				}.duration(120),
				
				new AnimationDescription(){//5
					@Override
					protected Animation describe() {
						TranslateAnimation translation = trans(0f, 0f, 0.02f, 0);
						return translation;
					}
				}.duration(120).waitAfter(150),
				
				new AnimationDescription(){//6
					// The first scale in this cycle, 1x to 1.2x, moves x to 0.01, and x stays
					// there in every later step except the last.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1f, 1.2f, 1f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0f, 0.01f, 0, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm04_01_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri2_glares));
					}
				}.duration(500).waitAfter(950),
				
				new AnimationDescription(){//7
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.2f, 1.25f, 1.2f, 1.25f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//8
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.25f, 1.2f, 1.25f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(150).waitAfter(750),
				
				new AnimationDescription(){//9
					// From here the shakes go upward, with y from 0 to -0.02, instead of downward
					// as in the opening steps.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm04_01_c);
						ScaleAnimation scale = scale(1.2f, 1.2f, 1.2f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, -0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//10
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.2f, 1.2f, 1.2f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, -0.02f, 0);
											
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//11
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.2f, 1.2f, 1.2f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, -0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//12
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.2f, 1.2f, 1.2f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, -0.02f, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm04_02_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri2_surprise));
					}
				}.duration(120).waitAfter(850),
				
				new AnimationDescription(){//13
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.2f, 1.2f, 1.2f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, -0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(120),
				
				new AnimationDescription(){//14
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.2f, 1.2f, 1.2f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, -0.02f, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm04_03_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri015));
					}
				}.duration(120).waitAfter(3540),
				
				new AnimationDescription(){//15
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.2f, 1.1f, 1.2f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm04_04_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri2_glares));
					}
				}.duration(3000).waitAfter(2110),
				
				new AnimationDescription(){//16
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.13f, 1.1f, 1.13f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(150),
				
				new AnimationDescription(){//17
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.13f, 1.1f, 1.13f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm04_04_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri2_cry));
					}
				}.duration(150).waitAfter(2720),
				
				new AnimationDescription(){//18
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, -0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(135),
				
				new AnimationDescription(){//19
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, -0.02f, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(135),
				
				new AnimationDescription(){//20
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, -0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(135),
				
				new AnimationDescription(){//21
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, -0.02f, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(135).waitAfter(1530),
				
				new AnimationDescription(){//22
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm04_04_c);
						ScaleAnimation scale = scale(1.1f, 1.2f, 1.1f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(115),
				
				new AnimationDescription(){//23
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.2f, 1.1f, 1.2f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(115).waitAfter(260),
				
				new AnimationDescription(){//24
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm04_04_d);
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, -0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(125),
				
				new AnimationDescription(){//25
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, -0.02f, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(115),
				
				new AnimationDescription(){//26
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, -0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(115),
				
				new AnimationDescription(){//27
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, -0.02f, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm04_05_a);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri025));
					}
				}.duration(105).waitAfter(520),
			
				new AnimationDescription(){//28
					// This step and the five after it swing y between 0 and 0.02 with durations of
					// 515, 515, 665, 655, 785 and 765, using a DecelerateInterpolator on the
					// downward moves and an AccelerateInterpolator on the upward ones.
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						set.setInterpolator(new DecelerateInterpolator());
						return set;
					}
				}.duration(515),
				
				new AnimationDescription(){//29
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0.02f, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						set.setInterpolator(new AccelerateInterpolator());
						return set;
					}
				}.duration(515),
				
				new AnimationDescription(){//30
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						set.setInterpolator(new DecelerateInterpolator());
						return set;
					}
				}.duration(665),
				
				new AnimationDescription(){//31
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0.02f, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						set.setInterpolator(new AccelerateInterpolator());
						return set;
					}
				}.duration(655),
				
				new AnimationDescription(){//32
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						set.setInterpolator(new DecelerateInterpolator());
						return set;
					}
				}.duration(785),
				
				new AnimationDescription(){//33
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.1f, 1.1f, 1.1f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0.02f, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						set.setInterpolator(new AccelerateInterpolator());
						return set;
					}
					@Override
					protected void modifyAfterAnimation(View v) {
						soundPlay(R.raw.alarm04_05_b);
						MainImage.setImageDrawable(res.getDrawable(R.drawable.ruri015));
					}
				}.duration(765).waitAfter(800),
				
				new AnimationDescription(){//34
					@Override
					protected Animation describe() {
						ScaleAnimation scale = scale(1.1f, 1.2f, 1.1f, 1.2f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.01f, 0, 0);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(1785).waitAfter(2700),
				
				new AnimationDescription(){//35
					// The last step zooms from 1.2x to 1.35x while x moves from 0.01 to 0.04 and y
					// from 0 to 0.02; it has no waitAfter call.
					@Override
					protected Animation describe() {
						soundPlay(R.raw.alarm04_06_a);
						ScaleAnimation scale = scale(1.2f, 1.35f, 1.2f, 1.35f, 0.5f, 0.1f);
						TranslateAnimation translation = trans(0.01f, 0.04f, 0, 0.02f);
						
						AnimationSet set = new AnimationSet(false);
						set.addAnimation(scale);
						set.addAnimation(translation);
						return set;
					}
				}.duration(585)
				).onFinish(new AnimationsFinishListener(){
					// Ramp again; each alarmNN builds its own copy of this listener, so a change
					// to the ramp rule has to be made in all four.
					@Override
					protected void exec(){
						
						alarm_volume_tmp += 1;
						if(alarm_volume_tmp <= alarm_volume_max){
							if(pref.getBoolean("alarm_repeat_vol", false)){
								if(alarmfinish == false){
									mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm_volume_tmp, 0);						
								}
							}
						}
					}
				});	//finish
				
		// start() is called only after onFinish has attached the listener, so the listener is in
		// place before the first step.
		anim_runner.start();
    }

    /**
     * Wraps ScaleAnimation with both pivots relative to the view's own size; every caller passes
     * (0.5, 0.1), the horizontal centre and a tenth of the height down.
     */
    private ScaleAnimation scale(float fromX, float toX, float fromY, float toY, float pivotXValue, float pivotYValue){
    	ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY,
    			Animation.RELATIVE_TO_SELF, pivotXValue,
    			Animation.RELATIVE_TO_SELF, pivotYValue
    			);
    	return scale;
    }
    
	/**
	 * All four values are fractions of the view's own width for x or height for y, and 0 is the
	 * view's own position: trans(0, 0.05f, 0, 0) on a 400 px wide view ends 20 px to the right.
	 */
	private TranslateAnimation trans(float fromX, float toX, float fromY, float toY){
		TranslateAnimation trans = new TranslateAnimation(
    			Animation.RELATIVE_TO_SELF, fromX,
    			Animation.RELATIVE_TO_SELF, toX,
    			Animation.RELATIVE_TO_SELF, fromY,
    			Animation.RELATIVE_TO_SELF, toY
    			);
    	return trans;
    }
	
	/**
	 * Angles are in degrees with a self-relative pivot; the callers use (0.5, 0.9), near the
	 * bottom centre, so small angles swing the top of the view the most.
	 */
	private RotateAnimation rotate(float fromDegrees, float toDegrees, float pivotXValue, float pivotYValue){
    	RotateAnimation rotate = new RotateAnimation(
    			fromDegrees, toDegrees,
    			Animation.RELATIVE_TO_SELF, pivotXValue,
    			Animation.RELATIVE_TO_SELF, pivotYValue
    			);
    	return rotate;
    }

	/**
	 * Plays one cycle clip through sp. The gate reads setting_chk_manner again instead of using
	 * forceplay and compares against the ringer-mode snapshot from onCreate; when the gate fails,
	 * nothing is loaded.
	 */
	private void soundPlay(int resId){
		if(soundmode == AudioManager.RINGER_MODE_NORMAL || pref.getBoolean("setting_chk_manner", false)){
			// load is asynchronous, so playback waits for the load-complete callback set below.
			sid = sp.load(getApplication(), resId, 1);
			// Each call replaces the previous listener. The callback plays whatever sampleId it is
			// given once, at full left and right volume, priority 0, with no loop and at normal
			// rate, then unloads it, so every clip is loaded fresh on each use.
			sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool sp, int sampleId, int status) {
					sp.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
					sp.unload(sampleId);
				}
			});
		}
	}
	
	/**
	 * Ending-clip counterpart of soundPlay, working on sp2 and gated by the forceplay field; sp2
	 * must exist, which onClick ensures by creating it before it calls alarmend. Its callback
	 * plays and unloads the id stored in sid by the load call.
	 */
	private void soundPlay2(int resId){
		if(soundmode == AudioManager.RINGER_MODE_NORMAL || forceplay){
			sid = sp2.load(getApplication(), resId, 1);
			sp2.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				public void onLoadComplete(SoundPool sp, int sampleId, int status) {
					sp.play(sid, 1.0F, 1.0F, 0, 0, 1.0F);
					sp.unload(sid);
				}
			});
		}
	}
	
	/**
	 * Plays the voice list in order without end: it refills the queue whenever it is empty, plays
	 * the head clip, and the completion callback removes that clip, frees the player and calls
	 * mediaPlay again.
	 */
	private void mediaPlay(){
		//add list
		if(voicelist.size() == 0){
			// Splits the saved list into resource ids. "11,22" becomes [11, 22], so 11 plays, then
			// 22, and then the empty queue is refilled and 11 plays again. An empty or non-numeric
			// piece such as the middle of "11,,22" makes Integer.valueOf throw
			// NumberFormatException.
			String[] ary = voicelist_ary_id.split(",");
			for (String inst : ary) {
				voicelist.add(Integer.valueOf(inst));
			}
		}
		
		// Only the first element is taken, so the clip playing is always at index 0 of the queue.
		Iterator<Integer> iter = voicelist.iterator();
		if(iter.hasNext()){
			// MediaPlayer.create returns an already prepared player, so start() can follow
			// directly.
			mp = MediaPlayer.create(this, iter.next().intValue());
			mp.start();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				public void onCompletion(MediaPlayer m) {
					// Removes the clip that just finished; the player is then released and cleared
					// so that the recursive call creates a fresh one.
					voicelist.remove(0);
					mp.reset();
					mp.release();
					mp = null;
					mediaPlay();
				}
			});
		}
	}
	
	/**
	 * Runs only when the vibration setting is on; with repeat index 0 the pattern keeps cycling
	 * until vibrator.cancel() in onClick or onDestroy.
	 */
	private void vibration(){
		if(chk_vibration){
			long[] pattern = {1000, 1000};//1000ms停止 1000ms振動
			vibrator.vibrate(pattern, 0);//0=先頭から繰返し
		}
	}
	
	/**
	 * Shows an ending: starts the clip through soundPlay2, so sp2 must already exist, swaps in the
	 * given layout and puts the image into that layout's MainImage view.
	 */
	private void alarmend(int voice, int layout, int image){
		soundPlay2(voice);
		setContentView(layout);
		// FinishImage refers to the view in the layout just set, while MainImage still refers to
		// the view from the ringing layout.
		FinishImage = (ImageView) findViewById(R.id.MainImage);
		FinishImage.setImageDrawable(res.getDrawable(image));
	}
	
	//アラーム設定
	class AlarmRepeat1 extends TimerTask {
		/**
		 * Runs on the Timer's background thread, so it only posts; alarm01 touches views and has
		 * to run on the main thread that owns handler.
		 */
		public void run() {
			handler.post(new Runnable() {
				public void run() {
					alarm01();
				}
			});
		}
	}
	/**
	 * Same hop as AlarmRepeat1, starting cycle 2; used for index 1, a random draw of 1, and levels
	 * from 60 to 79.
	 */
	class AlarmRepeat2 extends TimerTask {
		public void run() {
			handler.post(new Runnable() {
				public void run() {
					alarm02();
				}
			});
		}
	}
	/**
	 * Starts cycle 3; used for index 2, a random draw of 2, and levels from 40 to 59.
	 */
	class AlarmRepeat3 extends TimerTask {
		public void run() {
			handler.post(new Runnable() {
				public void run() {
					alarm03();
				}
			});
		}
	}
	/**
	 * Starts cycle 4; used for index 3, a random draw of 3, and levels below 40.
	 */
	class AlarmRepeat4 extends TimerTask {
		public void run() {
			handler.post(new Runnable() {
				public void run() {
					alarm04();
				}
			});
		}
	}
}
