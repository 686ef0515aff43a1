package com.obvovik.gesturelauncher;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for a single shortcut table, version 1. It also hands out new _id values, counting
 * upward from the table's largest id.
 */
class ShortcutDbHelper extends SQLiteOpenHelper {
	private long lastId = -1; // last handed out _id, -1 until loaded

	public ShortcutDbHelper(Context context) {
		super(context, "shortcut.db", null, 1);
	}

	private long queryMaxId(SQLiteDatabase db) {
		// If no row comes back, maxId stays -1 and the method throws instead of returning it.
		Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM shortcut", null);
		long maxId = -1;
		if (cursor != null && cursor.moveToNext()) {
			maxId = cursor.getLong(0);
		}
		if (cursor != null)
			cursor.close();

		if (maxId == -1) {
			throw new RuntimeException("Error: could not query max id");
		}

		return maxId;
	}

	/**
	 * The database is queried only on the first call; later calls count in memory. For example,
	 * with a max id of 5 the calls return 6, then 7.
	 */
	public long nextId(SQLiteDatabase db) {
		if (lastId < 0) {
			lastId = queryMaxId(db);
		}
		lastId++;
		return lastId;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		AppLog.logDebug(ShortcutDbHelper.class, "onCreate Thread:" + Thread.currentThread());
		// A freshly created table starts the counter at 0, so the first nextId returns 1 without a
		// query.
		lastId = 0;

		db.execSQL("CREATE TABLE shortcut (_id INTEGER PRIMARY KEY,gestureId INTEGER NOT NULL DEFAULT -1,type INTEGER,intent TEXT,label TEXT,icon BLOB);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every stored shortcut and rebuilds the table, which also resets
		// the id counter.
		db.execSQL("DROP TABLE IF EXISTS shortcut");
		onCreate(db);
	}
}
