/*
 * Help screen that shows statistics stored in the "ope_char_select" preferences: face, breast and
 * waist counts and the total service run time. The activity is the click listener for the close
 * button and for three underlined staff-name views, each of which opens a fixed web address
 * through an ACTION_VIEW intent.
 */
package corn.kita;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

/* メニューのアクティビティ */
public class RuriMenuHelp extends Activity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		/* 「閉じる」ボタンのアクション */
		Button btn = (Button)findViewById(R.id.button1);
		btn.setOnClickListener(this);
		SharedPreferences opref = getSharedPreferences("ope_char_select", MODE_PRIVATE);

		TextView stat_fase = (TextView) findViewById(R.id.stat_fase);
		// The ""+ prefix turns the int into text. Passing a bare int to setText would treat it as
		// a string resource id.
		stat_fase.setText(""+opref.getInt("faceCount", 0));

		TextView stat_breast = (TextView) findViewById(R.id.stat_breast);
		stat_breast.setText(""+opref.getInt("breastCount", 0));

		TextView stat_waist = (TextView) findViewById(R.id.stat_waist);
		stat_waist.setText(""+opref.getInt("waistCount", 0));

		/* 稼動時間 */
		TextView stat_service = (TextView) findViewById(R.id.stat_service);
		// The stored total is treated as seconds. 3725 gives 1 hour, 62 % 60 = 2 minutes and 5
		// seconds, shown as "1:2:5" with no zero padding.
		long ServiceTotalTime = opref.getLong("ServiceTotalTime", 0);
		long hour = (ServiceTotalTime/60)/60;
		long min = (ServiceTotalTime/60)%60;
		long sec = ServiceTotalTime%60;
		stat_service.setText(hour+":"+min+":"+sec);

		TextView staff_name1 = (TextView) findViewById(R.id.staff_name1);
		TextPaint textPaint1= staff_name1.getPaint();
		// Setting the underline on the view's own paint underlines its drawn text, marking the
		// name as clickable.
		textPaint1.setUnderlineText(true);
		staff_name1.setOnClickListener(this);

		TextView staff_name2 = (TextView) findViewById(R.id.staff_name2);
		TextPaint textPaint2 = staff_name2.getPaint();
		textPaint2.setUnderlineText(true);
		staff_name2.setOnClickListener(this);

		TextView staff_name3 = (TextView) findViewById(R.id.staff_name3);
		TextPaint textPaint3 = staff_name3.getPaint();
		textPaint3.setUnderlineText(true);
		staff_name3.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// One listener serves all four views, and the view id picks the action.
		switch (v.getId()) {
		/* 終了ボタン */
		case R.id.button1:
			finish();
			break;

		case R.id.staff_name1:
			// The address is opened by whichever installed activity handles ACTION_VIEW for it.
			Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("http://staff1.example/"));
			startActivity(i);
			break;

		case R.id.staff_name2:
			Intent i1 = new Intent(Intent.ACTION_VIEW,Uri.parse("http://staff2.example/"));
			startActivity(i1);
			break;

		case R.id.staff_name3:
			Intent i2 = new Intent(Intent.ACTION_VIEW,Uri.parse("http://staff3.example/"));
			startActivity(i2);
			break;
		}
	}
}
