/*
 * Gives SQLiteOpenHelper the database file name and version; callers get the database through
 * getWritableDatabase or getReadableDatabase.
 */
package corn.kita;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the battery history database. The BatteryHist table is made by RuriService's createSQL,
 * guarded by the "table_create" preference, so onCreate and onUpgrade make nothing.
 */
public class MyHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "ruri_battery.db";
	/**
	 * Raising this calls the empty onUpgrade, so any change to the table has to be made by the
	 * code that creates it.
	 */
	private static final int DB_VERSION = 1;

	public MyHelper(Context context){
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db){
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
	}
}
