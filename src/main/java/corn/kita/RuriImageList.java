/*
 * Shows a collection list in which each entry whose unlock flag in the "ope_char_select"
 * preferences is true gets its text set to the matching collection string. Locked entries keep
 * whatever text the image_list layout gives them. The keys and view ids share the names
 * ch_special_id_0–3, ch_normal_id_0–7 and ch_touch_id_0–6. These are the same flag keys the
 * character select screen reads, so entry i of each group matches slot i of that screen's drawable
 * arrays. Nothing on this screen writes to the preferences.
 */
package corn.kita;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class RuriImageList extends Activity {

	// SharedPreferences
	private SharedPreferences opref;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	   		// These window flags must be set before setContentView below for the screen to open
	   		// without a title bar and in fullscreen.
	   		requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.image_list);

		// SharedPreference設定
		opref = getSharedPreferences("ope_char_select", MODE_PRIVATE);

		//***************************************** 特別 *********************************************//
		// 開放されているか呼び出し
		if (opref.getBoolean("ch_special_id_0",false)){
			// A view is looked up only when its flag is true, and a missing key reads as locked.
			TextView ch_special_id_0 = (TextView)findViewById(R.id.ch_special_id_0);
			ch_special_id_0.setText(R.string.col_special_id_0);
		}
		if (opref.getBoolean("ch_special_id_1",false)){
			TextView ch_special_id_1 = (TextView)findViewById(R.id.ch_special_id_1);
			ch_special_id_1.setText(R.string.col_special_id_1);
		}
		if (opref.getBoolean("ch_special_id_2",false)){
			TextView ch_special_id_2 = (TextView)findViewById(R.id.ch_special_id_2);
			ch_special_id_2.setText(R.string.col_special_id_2);
		}
		if (opref.getBoolean("ch_special_id_3",false)){
			TextView ch_special_id_3 = (TextView)findViewById(R.id.ch_special_id_3);
			ch_special_id_3.setText(R.string.col_special_id_3);
		}
		//***************************************** 通常 *********************************************//
		// 開放されているか呼び出し
		if (opref.getBoolean("ch_normal_id_0",false)){
			// The normal group covers keys 0 to 7, the same eight slots as the normal drawable
			// array on the selection screen.
			TextView ch_normal_id_0 = (TextView)findViewById(R.id.ch_normal_id_0);
			ch_normal_id_0.setText(R.string.col_normal_id_0);
		}
		if (opref.getBoolean("ch_normal_id_1",false)){
			TextView ch_normal_id_1 = (TextView)findViewById(R.id.ch_normal_id_1);
			ch_normal_id_1.setText(R.string.col_normal_id_1);
		}
		if (opref.getBoolean("ch_normal_id_2",false)){
			TextView ch_normal_id_2 = (TextView)findViewById(R.id.ch_normal_id_2);
			ch_normal_id_2.setText(R.string.col_normal_id_2);
		}
		if (opref.getBoolean("ch_normal_id_3",false)){
			TextView ch_normal_id_3 = (TextView)findViewById(R.id.ch_normal_id_3);
			ch_normal_id_3.setText(R.string.col_normal_id_3);
		}
		if (opref.getBoolean("ch_normal_id_4",false)){
			TextView ch_normal_id_4 = (TextView)findViewById(R.id.ch_normal_id_4);
			ch_normal_id_4.setText(R.string.col_normal_id_4);
		}
		if (opref.getBoolean("ch_normal_id_5",false)){
			TextView ch_normal_id_5 = (TextView)findViewById(R.id.ch_normal_id_5);
			ch_normal_id_5.setText(R.string.col_normal_id_5);
		}
		if (opref.getBoolean("ch_normal_id_6",false)){
			TextView ch_normal_id_6 = (TextView)findViewById(R.id.ch_normal_id_6);
			ch_normal_id_6.setText(R.string.col_normal_id_6);
		}
		if (opref.getBoolean("ch_normal_id_7",false)){
			TextView ch_normal_id_7 = (TextView)findViewById(R.id.ch_normal_id_7);
			ch_normal_id_7.setText(R.string.col_normal_id_7);
		}
		//***************************************** 動き *********************************************//
		// 開放されているか呼び出し
		if (opref.getBoolean("ch_touch_id_0",false)){
			// The touch group covers keys 0 to 7 minus one, that is 0 to 6, matching the seven
			// touch drawables.
			TextView ch_touch_id_0 = (TextView)findViewById(R.id.ch_touch_id_0);
			ch_touch_id_0.setText(R.string.col_touch_id_0);
		}
		if (opref.getBoolean("ch_touch_id_1",false)){
			TextView ch_touch_id_1 = (TextView)findViewById(R.id.ch_touch_id_1);
			ch_touch_id_1.setText(R.string.col_touch_id_1);
		}
		if (opref.getBoolean("ch_touch_id_2",false)){
			TextView ch_touch_id_2 = (TextView)findViewById(R.id.ch_touch_id_2);
			ch_touch_id_2.setText(R.string.col_touch_id_2);
		}
		if (opref.getBoolean("ch_touch_id_3",false)){
			TextView ch_touch_id_3 = (TextView)findViewById(R.id.ch_touch_id_3);
			ch_touch_id_3.setText(R.string.col_touch_id_3);
		}
		if (opref.getBoolean("ch_touch_id_4",false)){
			TextView ch_touch_id_4 = (TextView)findViewById(R.id.ch_touch_id_4);
			ch_touch_id_4.setText(R.string.col_touch_id_4);
		}
		if (opref.getBoolean("ch_touch_id_5",false)){
			TextView ch_touch_id_5 = (TextView)findViewById(R.id.ch_touch_id_5);
			ch_touch_id_5.setText(R.string.col_touch_id_5);
		}
		if (opref.getBoolean("ch_touch_id_6",false)){
			TextView ch_touch_id_6 = (TextView)findViewById(R.id.ch_touch_id_6);
			ch_touch_id_6.setText(R.string.col_touch_id_6);
		}

	}

}
