package corn.kita;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/* キャラクターセット画面 */
public class RuriCharacterSelect extends Activity {
	// ImageView
	private ImageView MainImage;

	// TextView
	private TextView ch_normal_pos;
	/**
	 * The _pos views show a "label: position/total" counter for each set, and the _chk views show
	 * ● beside the active set. The special and touch pairs are looked up only when their set has
	 * images.
	 */
	private TextView ch_normal_chk;
	private TextView ch_touch_pos;
	private TextView ch_touch_chk;
	private TextView ch_special_pos;
	private TextView ch_special_chk;

	// Float
	private float xd = 0;
	/**
	 * xd and yd hold the ACTION_DOWN point and xu and yu the ACTION_UP point of the current
	 * gesture; only their difference is used.
	 */
	private float yd = 0;
	private float xu = 0;
	private float yu = 0;
	/**
	 * A flick needs a move of more than this many pixels. For example, down x=100 and up x=190
	 * gives 100 < 110, a right flick; up x=170 gives 100 < 90, false, so the gesture is not a
	 * right flick.
	 */
	private final int FLICKJUDG = 80;

	// int
	// 選択中の画像セット 0:特別 1:通常 2:動き
	private int charsetPos;
	/**
	 * Slot i of each ch_*_id array pairs with preference key "ch_<set>_id_i" and slot i of the
	 * flag array. The ch_*_index fields count positions in the list of unlocked ids, not in these
	 * arrays, and ch_*_index_max is that list's size minus one.
	 */
	private final int[] ch_special_id = {R.drawable.ruri1_feel,R.drawable.ruri1_ashamed,R.drawable.ruri1_cry,R.drawable.ruri2_feel};
	private boolean[] ch_special_flg = new boolean[4];
	private int ch_special_index = 0;
	private int ch_special_index_max = 0;
	private final int[] ch_normal_id = {R.drawable.ruri095,R.drawable.ruri080,R.drawable.ruri065,R.drawable.ruri050,R.drawable.ruri035,R.drawable.ruri025,R.drawable.ruri015,R.drawable.ruri000};
	private boolean[] ch_normal_flg = new boolean[8];
	private int ch_normal_index = 0;
	private int ch_normal_index_max = 0;
	private final int[] ch_touch_id = {R.drawable.ruri1_surprise,R.drawable.ruri1_glares,R.drawable.ruri1_glance,R.drawable.ruri2_surprise,R.drawable.ruri2_glares,R.drawable.ruri2_cry,R.drawable.ruri2_caution};
	private boolean[] ch_touch_flg = new boolean[7];
	private int ch_touch_index = 0;
	private int ch_touch_index_max = 0;
	/**
	 * Drawable resource ids last saved for each set; RuriMain.MainId is the default when nothing
	 * is stored yet.
	 */
	private int idsave_no;
	private int idsave_to;
	private int idsave_sp;

	// ArrayList
	private ArrayList<Integer> ch_normal;
	private ArrayList<Integer> ch_touch;
	private ArrayList<Integer> ch_special;

	// Resources
	private Resources res;

	// SharedPreferences
	private SharedPreferences opref;
	/**
	 * One editor is shared by every save in onTouchEvent, and each putInt there is followed by its
	 * own commit.
	 */
	private SharedPreferences.Editor oprefedit;

	/**
	 * Reads the saved state before building the views, because the views shown and their text
	 * depend on which sets have images. The order is: unlock flags, then lists, then positions,
	 * then counters, then the active image.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect when called before setContentView, which comes
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ch_special = new ArrayList<Integer>();
		ch_normal = new ArrayList<Integer>();
		ch_touch = new ArrayList<Integer>();

		res = getResources();		// Resources インスタンス取得

		// SharedPreference設定
		opref = getSharedPreferences("ope_char_select", MODE_PRIVATE);
		oprefedit = opref.edit();
		// キャラセット位置を呼び出す
		idsave_sp = opref.getInt("select_special", RuriMain.MainId);
		idsave_no = opref.getInt("select_normal",RuriMain.MainId);
		idsave_to = opref.getInt("select_touch",RuriMain.MainId);
		// charsetPos selects the active set: 0 special, 1 normal, 2 touch. It defaults to the
		// normal set.
		charsetPos = opref.getInt("charsetPos", 1);

		setContentView(R.layout.main_charaselect);

		LayoutInflater inflater = getLayoutInflater();
		// A second layout is inflated and added on top of main_charaselect with addContentView.
		// Both layouts' views are then reachable through findViewById.
		LinearLayout lv = (LinearLayout)inflater.inflate(R.layout.main_charaselect_list, null);
		addContentView(lv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		// 特別画像判別
		int i = 0;
		// A missing key reads as false, so an image counts as locked until some other code stores
		// true for it.
		for (i = 0; i < ch_special_flg.length; i++){
			ch_special_flg[i] = opref.getBoolean("ch_special_id_"+i, false);
		}
		// Only unlocked ids are copied, in array order. With flags {true,false,true,false} the
		// list becomes [ruri1_feel, ruri1_cry], the counter reaches 2 and the max becomes 1.
		for (i = 0; i < ch_special_flg.length; i++){
			if (ch_special_flg[i] == true) {
				ch_special.add(ch_special_id[i]);
				ch_special_index++;
			}
		}
		ch_special_index_max = ch_special_index - 1;
		// The counter is reset to 0 so that, when the saved id is not in the list, the first
		// unlocked image is selected.
		ch_special_index = 0;		// ArrayListのときのインデックス順調整
		// specialにArrayListの内容と一致するかチェック
		if (ch_special.size()!= 0){
			for (i = 0; i < ch_special.size(); i++){
				if (idsave_sp == ch_special.get(i)){
					ch_special_index = i;
					break;
				}
			}
		} else {	// 無ければ -1 に設定
			ch_special_index = -1;
		}

		// 通常画像判別
		for (i = 0; i < ch_normal_flg.length; i++){
			ch_normal_flg[i] = opref.getBoolean("ch_normal_id_"+i, false);
		}
		for (i = 0; i < ch_normal_flg.length; i++){
			if (ch_normal_flg[i] == true) {
				ch_normal.add(ch_normal_id[i]);
				ch_normal_index++;
			}
		}
		ch_normal_index_max = ch_normal_index - 1;
		ch_normal_index = 0;		// ArrayListのときのインデックス順調整
		// This search has no empty-list branch, so no -1 marker is ever set for the normal set; an
		// unmatched saved id leaves position 0.
		for (i = 0; i < ch_normal.size(); i++){
			if (idsave_no == ch_normal.get(i)){
				ch_normal_index = i;
				break;
			}
		}

		// 動き画像判別
		for (i = 0; i < ch_touch_flg.length; i++){
			ch_touch_flg[i] = opref.getBoolean("ch_touch_id_"+i, false);
		}
		for (i = 0; i < ch_touch_flg.length; i++){
			if (ch_touch_flg[i] == true) {
				ch_touch.add(ch_touch_id[i]);
				ch_touch_index++;
			}
		}
		ch_touch_index_max = ch_touch_index - 1;
		ch_touch_index = 0;
		// The same matching as the special set, with -1 marking that no touch images are unlocked.
		if (ch_touch.size()!= 0 ){
			for (i = 0; i < ch_touch.size(); i++){
				if (idsave_to == ch_touch.get(i)){
					ch_touch_index = i;
					break;
				}
			}
		} else {	// 0になったら -1 に設定
			ch_touch_index = -1;
		}

		// TextViewにセットした画像の詳細を表示
		if (ch_special_index != -1){
			ch_special_pos = (TextView) findViewById(R.id.ch_special_num);
			ch_special_chk =  (TextView) findViewById(R.id.ch_special_chk);
			ch_special_pos.setText("特別：" + (ch_special_index + 1) + "/" + (ch_special_index_max + 1));
		}
		ch_normal_pos = (TextView) findViewById(R.id.ch_normal_num);
		ch_normal_chk =  (TextView) findViewById(R.id.ch_normal_chk);
		ch_normal_pos.setText("通常：" + (ch_normal_index + 1) + "/" + (ch_normal_index_max + 1));
		if (ch_touch_index != -1){
			ch_touch_pos = (TextView) findViewById(R.id.ch_touch_num);
			ch_touch_chk =  (TextView) findViewById(R.id.ch_touch_chk);
			ch_touch_pos.setText("動き：" + (ch_touch_index + 1) + "/" + (ch_touch_index_max + 1));
		}

		// 選択画像表示用
		MainImage = (ImageView)findViewById(R.id.chMainImage);

		// charsetPosが指す値でセットされた画像番号の画像を表示
		switch(charsetPos){
		case 0:
			MainImage.setImageDrawable(res.getDrawable(idsave_sp));
			ch_special_chk.setText("●");
			break;
		case 1:
			MainImage.setImageDrawable(res.getDrawable(idsave_no));
			ch_normal_chk.setText("●");
			break;
		case 2:
			MainImage.setImageDrawable(res.getDrawable(idsave_to));
			ch_touch_chk.setText("●");
			break;
		}

	}

	/**	タッチ動作	*/
	@Override
	public boolean onTouchEvent(MotionEvent e){
		// The press point is stored on ACTION_DOWN, and every decision is made on ACTION_UP.
		// Horizontal movement is tested before vertical, so a diagonal move that passes both tests
		// counts as horizontal.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xd = e.getX();
			yd = e.getY();
			break;
		case MotionEvent.ACTION_UP:
			xu = e.getX();
			yu = e.getY();
			/**	右にフリック	*/
			if (xd < xu-FLICKJUDG ) {
				switch(charsetPos){
				case 0:
					rightSpecial();
					break;
				case 1:
					rightNormal();
					break;
				case 2:
					rightTouch();
					break;
				}
			} else if (xd > xu+FLICKJUDG ){
				/**	左にフリック	*/
				switch(charsetPos){
				case 0:
					leftSpecial();
					break;
				case 1:
					leftNormal();
					break;
				case 2:
					leftTouch();
					break;
				}
			} else if (yd < yu-FLICKJUDG ){
				/**	下にフリック	*/
				// Special, Touchに画像が存在するなら各差分画像をローテーションする
				if ((ch_special_index != -1) && (ch_touch_index != -1)){
					switch (charsetPos){
					case 0:
						// 通常画像を表示させる
						ch_special_chk.setText("");
						ch_normal_chk.setText("●");
						ch_touch_chk.setText("");
						MainImage.setImageDrawable(res.getDrawable(ch_normal.get(ch_normal_index)));
						charsetPos = 1;
						break;
					case 1:
						// 動き画像を表示させる
						ch_special_chk.setText("");
						ch_normal_chk.setText("");
						ch_touch_chk.setText("●");
						MainImage.setImageDrawable(res.getDrawable(ch_touch.get(ch_touch_index)));
						charsetPos = 2;
						break;
					case 2:
						// 特別画像を表示させる
						ch_special_chk.setText("●");
						ch_normal_chk.setText("");
						ch_touch_chk.setText("");
						MainImage.setImageDrawable(res.getDrawable(ch_special.get(ch_special_index)));
						charsetPos = 0;
						break;
					}
				} else if (ch_touch_index != -1){
					// Touch画像が存在する場合
					switch(charsetPos){
					case 1:
						// 動き画像を表示させる
						ch_normal_chk.setText("");
						ch_touch_chk.setText("●");
						MainImage.setImageDrawable(res.getDrawable(ch_touch.get(ch_touch_index)));
						charsetPos = 2;
						break;
					case 2:
						// 通常画像を表示させる
						ch_normal_chk.setText("●");
						ch_touch_chk.setText("");
						MainImage.setImageDrawable(res.getDrawable(ch_normal.get(ch_normal_index)));
						charsetPos = 1;
						break;
					}
				} else if (ch_special_index != -1){
					// Special画像が存在する場合
					switch(charsetPos){
					case 0:
						// 通常画像を表示させる
						ch_special_chk.setText("");
						ch_normal_chk.setText("●");
						MainImage.setImageDrawable(res.getDrawable(ch_normal.get(ch_normal_index)));
						charsetPos = 1;
						break;
					case 1:
						// 特別画像を表示させる
						ch_special_chk.setText("●");
						ch_normal_chk.setText("");
						MainImage.setImageDrawable(res.getDrawable(ch_special.get(ch_special_index)));
						charsetPos = 0;
						break;
					}
				}
			} else if (yd > yu+FLICKJUDG ){
				/**	上にフリック	*/
				// Special, Touchに画像が存在するなら各差分画像をローテーションする
				if ((ch_special_index != -1) && (ch_touch_index != -1)){
					switch (charsetPos){
					case 0:
						// 動き画像を表示させる
						ch_special_chk.setText("");
						ch_normal_chk.setText("");
						ch_touch_chk.setText("●");
						MainImage.setImageDrawable(res.getDrawable(ch_touch.get(ch_touch_index)));
						charsetPos = 2;
						break;
					case 1:
						// 特別画像を表示させる
						ch_special_chk.setText("●");
						ch_normal_chk.setText("");
						ch_touch_chk.setText("");
						MainImage.setImageDrawable(res.getDrawable(ch_special.get(ch_special_index)));
						charsetPos = 0;
						break;
					case 2:
						// 通常画像を表示させる
						ch_special_chk.setText("");
						ch_normal_chk.setText("●");
						ch_touch_chk.setText("");
						MainImage.setImageDrawable(res.getDrawable(ch_normal.get(ch_normal_index)));
						charsetPos = 1;
						break;
					}
				} else if (ch_touch_index != -1){
					// Touch画像が存在する場合
					switch(charsetPos){
					case 1:
						// 動き画像を表示させる
						ch_normal_chk.setText("");
						ch_touch_chk.setText("●");
						MainImage.setImageDrawable(res.getDrawable(ch_touch.get(ch_touch_index)));
						charsetPos = 2;
						break;
					case 2:
						// 通常画像を表示させる
						ch_normal_chk.setText("●");
						ch_touch_chk.setText("");
						MainImage.setImageDrawable(res.getDrawable(ch_normal.get(ch_normal_index)));
						charsetPos = 1;
						break;
					}
				} else if (ch_special_index != -1){
					// Special画像が存在する場合
					switch(charsetPos){
					case 0:
						// 通常画像を表示させる
						ch_special_chk.setText("");
						ch_normal_chk.setText("●");
						MainImage.setImageDrawable(res.getDrawable(ch_normal.get(ch_normal_index)));
						charsetPos = 1;
						break;
					case 1:
						// 特別画像を表示させる
						ch_special_chk.setText("●");
						ch_normal_chk.setText("");
						MainImage.setImageDrawable(res.getDrawable(ch_special.get(ch_special_index)));
						charsetPos = 0;
						break;
					}
				}
			} else {
				/**	それ以外の動作、大体はタップ	*/
				if (ch_special_index != -1){
					oprefedit.putInt("select_special",ch_special.get(ch_special_index)).commit();
				}
				oprefedit.putInt("select_normal",ch_normal.get(ch_normal_index)).commit();
				if (ch_touch_index != -1){
					oprefedit.putInt("select_touch",ch_touch.get(ch_touch_index)).commit();
				}
				oprefedit.putInt("charsetPos",charsetPos).commit();
				finish();	// 現在のAcitivityを終う::main_charaselect終了
			}
			break;
		}
		// Every event is reported as handled, whatever its action.
		return true;
	}

	/**
	 * Steps forward and wraps from the last position to 0; with 3 images, position 2 goes to 0. It
	 * then refreshes the image and the counter.
	 */
	private void rightSpecial(){
		if (ch_special_index ==ch_special_index_max){
			ch_special_index = 0;
		} else {
			ch_special_index++;
		}
		MainImage.setImageDrawable(res.getDrawable(ch_special.get(ch_special_index)));
		ch_special_pos.setText("特別：" + (ch_special_index + 1) + "/" + (ch_special_index_max + 1));
	}

	/**
	 * The same forward step with wrap-around, applied to the normal set.
	 */
	private void rightNormal(){
		if (ch_normal_index ==ch_normal_index_max){
			ch_normal_index = 0;
		} else {
			ch_normal_index++;
		}
		MainImage.setImageDrawable(res.getDrawable(ch_normal.get(ch_normal_index)));
		ch_normal_pos.setText("通常：" + (ch_normal_index + 1) + "/" + (ch_normal_index_max + 1));
	}

	/**
	 * The same forward step with wrap-around, applied to the touch set.
	 */
	private void rightTouch(){
		if (ch_touch_index ==ch_touch_index_max){
			ch_touch_index = 0;
		} else {
			ch_touch_index++;
		}
		MainImage.setImageDrawable(res.getDrawable(ch_touch.get(ch_touch_index)));
		ch_touch_pos.setText("動き：" + (ch_touch_index + 1) + "/" + (ch_touch_index_max + 1));
	}

	/**
	 * Steps back and wraps from 0 to the last position; with 3 images, position 0 goes to 2.
	 */
	private void leftSpecial(){
		if (ch_special_index == 0){
			ch_special_index = ch_special_index_max;
		} else {
			ch_special_index--;
		}
		MainImage.setImageDrawable(res.getDrawable(ch_special.get(ch_special_index)));
		ch_special_pos.setText("特別：" + (ch_special_index + 1) + "/" + (ch_special_index_max + 1));
	}

	/**
	 * The same backward step with wrap-around, applied to the normal set.
	 */
	private void leftNormal(){
		if (ch_normal_index == 0){
			ch_normal_index = ch_normal_index_max;
		} else {
			ch_normal_index--;
		}
		MainImage.setImageDrawable(res.getDrawable(ch_normal.get(ch_normal_index)));
		ch_normal_pos.setText("通常：" + (ch_normal_index + 1) + "/" + (ch_normal_index_max + 1));
	}

	/**
	 * The same backward step with wrap-around, applied to the touch set.
	 */
	private void leftTouch(){
		if (ch_touch_index == 0){
			ch_touch_index = ch_touch_index_max;
		} else {
			ch_touch_index--;
		}
		MainImage.setImageDrawable(res.getDrawable(ch_touch.get(ch_touch_index)));
		ch_touch_pos.setText("動き：" + (ch_touch_index + 1) + "/" + (ch_touch_index_max + 1));
	}

}
