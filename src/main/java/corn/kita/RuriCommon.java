/*
 * Holds helpers used by other classes. One checks whether a service with a given short class name
 * is running. The other detects shakes by summing the absolute accelerometer axis values, and
 * keeps a hit counter in the instance between calls.
 */
package corn.kita;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import java.util.List;

/* よく使いそうなメソッドを集めたクラス */
public class RuriCommon{

	// このクラスのみで使う変数
	private int hitCount = 0;

	// コンストラクタ
	public RuriCommon() {
	}

	/* サービスの動作確認 */
	public boolean isServiceRunning(Context c, String className) {

		// サービスの一覧を取得
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service rather than capping the list.
		List<RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);

		// チェック
		boolean isRun = false;
		for (RunningServiceInfo i : list) {
			// The match uses ComponentName.getShortClassName, so className must be given in that
			// form, which starts with a dot for classes inside the app's package.
			if (className.equals(i.service.getShortClassName())) {
				isRun = true;
				break;
			}
		}
		return isRun;
	}

	/* 揺れの判定 */
	public boolean ShakeDiterm(SensorEvent event, int shakecount, float shakeLev){
		boolean ret = false;
		float targetValue = accelSenVal(event);

		// Readings below shakeLev leave hitCount unchanged rather than resetting it. With
		// shakecount 2, the third qualifying reading returns true and resets the counter to 0.
		if (targetValue >= shakeLev){
			hitCount++;
			if (hitCount>shakecount){
				hitCount = 0;
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Sums |x|+|y|+|z|; for example (3, -4, 9.8) gives 16.8. Gravity is included in this sum.
	 */
	private float accelSenVal(SensorEvent event){
		// 各軸のセンサー値
		float x = event.values[SensorManager.DATA_X];
		float y = event.values[SensorManager.DATA_Y];
		float z = event.values[SensorManager.DATA_Z];

		// 絶対値を取る
		float samplingX = Math.abs(x);
		float samplingY = Math.abs(y);
		float samplingZ = Math.abs(z);

		// 各軸の絶対値の合計
		float targetVal = samplingX+samplingY+samplingZ;
		return targetVal;
	}

}
