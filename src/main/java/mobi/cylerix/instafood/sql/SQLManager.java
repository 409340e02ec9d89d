package mobi.cylerix.instafood.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Keeps the Facebook ids of the friends the user has invited, so they are shown as invited on
 * later runs. Calls before open() open the database themselves.
 */
public class SQLManager {
	/**
	 * Constants
	 */
	private static final String DATABASE_NAME = "friends.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_INVITED = "invited_friends";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_FACEBOOK_ID = "facebook_id";

	/**
	 * Members
	 */
	private final SQLiteOpenHelper mHelper;
	private SQLiteDatabase mDatabase;

	public SQLManager(Context context) {
		mHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE_INVITED + " ("
						+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ COLUMN_FACEBOOK_ID + " TEXT NOT NULL UNIQUE)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_INVITED);
				onCreate(db);
			}
		};
	}

	/**
	 * Opening again while open keeps the same connection.
	 */
	public synchronized void open() {
		if (mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = mHelper.getWritableDatabase();
		}
	}

	/**
	 * Records an invited friend; an id already stored stays once.
	 */
	public synchronized void createComment(String facebookId) {
		if (facebookId == null) {
			return;
		}
		open();
		ContentValues values = new ContentValues();
		values.put(COLUMN_FACEBOOK_ID, facebookId);
		mDatabase.insertWithOnConflict(TABLE_INVITED, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/**
	 * A new map of every stored id to true; the caller may change it.
	 */
	public synchronized HashMap<String, Boolean> getAllFriendMap() {
		open();
		HashMap<String, Boolean> friends = new HashMap<String, Boolean>();
		Cursor cursor = mDatabase.query(TABLE_INVITED, new String[] { COLUMN_FACEBOOK_ID },
				null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				friends.put(cursor.getString(0), Boolean.TRUE);
			}
		} finally {
			cursor.close();
		}
		return friends;
	}
}
