/*
 * Fills BatteryHist through RuriService's own battery handling plus one direct insert through
 * MyHelper. It then opens RuriBatteryHistory and checks the text view line by line, the clear
 * button and the back button.
 */
package corn.kita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.TextView;

/** Battery history screen RuriBatteryHistory over the rows RuriService writes. */
@RunWith(RobolectricTestRunner.class)
public class RuriBatteryHistoryTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Activity open() {
		return Robolectric.buildActivity(RuriBatteryHistory.class, new Intent(app, RuriBatteryHistory.class)).setup().get();
	}

	private static String text(Activity a) {
		return ((TextView) a.findViewById(R.id.battery_hist_txt)).getText().toString();
	}

	@Test
	public void listsServiceRowsDropsOldOnesClearsAndGoesBack() {
		// Creating and starting the service first makes the BatteryHist table that the rows below
		// are written into.
		Robolectric.buildService(RuriService.class).create().startCommand(0, 1);
		RuriServiceTest.battery(app, 80, 0);
		RuriServiceTest.battery(app, 70, 0);
		// The columns are a date-time string, a level and a duration string, in that order.
		new MyHelper(app).getWritableDatabase().execSQL("insert into BatteryHist values(?, ?, ?)",
				new Object[] { "2000/01/01 00:00:00", 90, "1分0秒" });

		Activity a = open();
		// Each row is month/day, time, three spaces, the level, three spaces, a duration, and a
		// newline. The whole text must be exactly the 80 row followed by the 70 row.
		String row = "\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d   %d   \\d+分\\d+秒\n";
		// the row of 2000 is older than the kept 3 days: deleted on open
		assertTrue(text(a), text(a).matches(String.format(row + row, 80, 70)));

		a.findViewById(R.id.battery_hist_clear).performClick();
		assertEquals("", text(a));
		// Clearing empties the table as well as the view.
		assertEquals(0, DatabaseUtils.queryNumEntries(new MyHelper(app).getReadableDatabase(), "BatteryHist"));

		a.findViewById(R.id.battery_hist_back).performClick();
		assertTrue(a.isFinishing());
	}
}
