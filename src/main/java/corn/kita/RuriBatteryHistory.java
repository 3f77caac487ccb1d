/*
 * Lists saved battery readings and lets the user clear them or go back. onCreate prunes rows older
 * than the day count in the "setting" preferences. It then reads datetime, percent and elapse from
 * BatteryHist through MyHelper and shows them one line each in a scrolling text view. Table work
 * in onCreate and in the clear button runs only when the "table_create" flag in its own
 * preferences file is set. onDestroy closes both database handles opened in onCreate.
 */
package corn.kita;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class RuriBatteryHistory extends Activity implements View.OnClickListener {
	
	private MyHelper helper = null;
	private SQLiteDatabase dbrd;
	private SQLiteDatabase dbwr = null;
	private StringBuilder sb;
	private SharedPreferences pref;
	private SharedPreferences sqlpre;
	private TextView battery_hist_txt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.battery_hist);

        battery_hist_txt = (TextView)findViewById(R.id.battery_hist_txt);
        Button battery_hist_clear = (Button)findViewById(R.id.battery_hist_clear);
        Button battery_hist_back = (Button)findViewById(R.id.battery_hist_back);
    	final boolean tableCreate;

        sb = new StringBuilder();

    	// 履歴削除、戻るを設定する
        battery_hist_clear.setOnClickListener(this);
        battery_hist_back.setOnClickListener(this);


        pref = getSharedPreferences("setting", MODE_PRIVATE);
    	sqlpre = getSharedPreferences("table_create", MODE_PRIVATE);
    	// 取得期間設定を取得
        final int battery_hist;
    	// Days of history to keep; 3 when unset, and 0 turns pruning off.
    	battery_hist = pref.getInt("battery_hist", 3);
    	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		
		// 引き算した時間を取得
		cal.add(Calendar.DAY_OF_MONTH, -battery_hist);
		// The delete below compares this cutoff as text, which matches time order only for stored
		// values in this same zero-padded pattern; with 3 days it is the moment three days before
		// now.
		final String pastday = sdf.format(cal.getTime());
		helper = new MyHelper(this); 
		dbrd = helper.getReadableDatabase();
		dbwr = helper.getWritableDatabase();

		tableCreate = sqlpre.getBoolean("table_create", false);
		// 例外処理
		try{
			if(tableCreate == true){
				// 保存期間より古い履歴を削除
				if(battery_hist != 0){
					dbwr.execSQL("delete from BatteryHist where datetime <'" +pastday+ "'");
				}
				
		        String[] columns = {"datetime", "percent", "elapse"};

		        Cursor cursor = dbrd.query("BatteryHist", columns,null, null, null, null, null);

		        while (cursor.moveToNext()) {
		        	// substring(5) drops the first five characters, which are the year and slash
		        	// for values in the pattern above.
		        	sb.append("" + cursor.getString(0).substring(5) + "   " + cursor.getString(1) + 
		        			"   " + cursor.getString(2) + "\n");
		        }
		        cursor.close();
					
				//関連付け
				final ScrollView battery_scrollview_set = (ScrollView)findViewById(R.id.battery_scrollview_set);
				// Posting defers the scroll until queued layout has run, so it reaches the bottom
				// of the text that is set just after this call.
				battery_scrollview_set.post(new Runnable() {
			        @Override
			        public void run() {
			        	battery_scrollview_set.fullScroll(ScrollView.FOCUS_DOWN);
			        }
				});
				
		        battery_hist_txt.setText(sb.toString());

			}
		}
		catch(Exception e){
		}  
   	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		dbrd.close();
		dbwr.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.battery_hist_clear:
			if(sqlpre.getBoolean("table_create", false) == true){
				dbwr.execSQL("delete from BatteryHist");
				// テキストを削除
				battery_hist_txt.setText("");
			}
			break;
        case R.id.battery_hist_back:
			// 元の画面に戻る
			finish();
	        break;
		}
	}
	
}
