package mobi.cylerix.instafood.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mobi.cylerix.instafood.interfaces.IReleaseable;

/**
 * The splash screens' database for licence records. This free build keeps no licence and
 * records none: the database is only opened if a record is asked for, and release() closes it.
 */
public class OfflineLicenseSQLHelper extends SQLiteOpenHelper implements IReleaseable {
	private static final String DATABASE_NAME = "offline_license.db";
	private static final int DATABASE_VERSION = 1;

	public OfflineLicenseSQLHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE license (_id INTEGER PRIMARY KEY AUTOINCREMENT, checked_at INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS license");
		onCreate(db);
	}

	@Override
	public void release() {
		close();
	}
}
