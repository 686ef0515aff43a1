/*
 * Content provider for the shortcut table over SQLite. Each operation first turns the uri, and any
 * selection and arguments, into a ShortcutQuery that yields the table name and the final where
 * clause and arguments. It then runs the matching SQLiteDatabase call on a writable database from
 * ShortcutDbHelper. Inserts never keep a caller's row id, since insert always overwrites _id with
 * the helper's next id before writing. Every call is logged together with its thread in debug
 * builds.
 */
package com.obvovik.gesturelauncher;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;

public class ShortcutProvider extends ContentProvider {

    /**
     * Created in onCreate; each operation asks it for the writable database rather than keeping
     * one in a field.
     */
    private ShortcutDbHelper dbHelper;

    // 插入时必须指定id
    private static long insertRow(SQLiteDatabase db, String table, String nullColumnHack,
            ContentValues values) {
        // insert puts _id before calling here, so the check passes on that path; any other caller
        // without _id gets a RuntimeException instead of an automatically assigned row.
        if (values.containsKey("_id")) {
            return db.insert(table, nullColumnHack, values);
        } else {
            throw new RuntimeException("Error: attempting to add item without specifying an id");
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        AppLog.logDebug(ShortcutProvider.class, "delete() uri:" + uri + " selection:" + selection + " selectionArgs:"
                + Arrays.toString(selectionArgs) + " Thread:" + Thread.currentThread());
        ShortcutQuery query = new ShortcutQuery(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows removed, or 0 when nothing matched.
        return db.delete(query.tableName, query.whereClause, query.whereArgs);
    }

    /**
     * 没有where条件时返回多条记录的MIME类型，否则返回单条记录的MIME类型
     */
    @Override
    public String getType(Uri uri) {
        AppLog.logDebug(ShortcutProvider.class, "getType() uri:" + uri + " Thread:" + Thread.currentThread());
        // Only the uri is passed, so the where clause comes solely from what ShortcutQuery derives
        // from it; e.g. a uri that yields no clause gives "vnd.android.cursor.dir/" plus the table
        // name.
        ShortcutQuery query = new ShortcutQuery(uri, null, null);
        String recordMimeType;
        if (TextUtils.isEmpty(query.whereClause)) {
            recordMimeType = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + query.tableName;
        } else {
            recordMimeType = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + query.tableName;
        }
        return recordMimeType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        AppLog.logDebug(ShortcutProvider.class, "insert() uri:" + uri + " values:" + values + " Thread:"
                + Thread.currentThread());
        // Uses the one-argument ShortcutQuery form, since insert needs only the table name.
        ShortcutQuery query = new ShortcutQuery(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Any _id the caller supplied is replaced by the helper's next id.
        values.put("_id", dbHelper.nextId(db));
        long rowId = insertRow(db, query.tableName, null, values);
        Uri returnURL;
        // SQLiteDatabase.insert returns -1 on failure, so a non-positive id means the row was not
        // written and null is returned; on success, e.g. rowId 7, the result is the given uri with
        // "/7" appended.
        if (rowId <= 0) {
            returnURL = null;
            AppLog.logError(ShortcutProvider.class, "insert shortcut is FAILED! URI:" + uri + " values:" + values);
        } else {
            returnURL = ContentUris.withAppendedId(uri, rowId);
            AppLog.logDebug(ShortcutProvider.class, "insert() returnRowId:" + rowId + " returnURL:" + returnURL);
        }
        return returnURL;
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper and always reports success.
        AppLog.logDebug(ShortcutProvider.class, "onCreate() Thread:" + Thread.currentThread());
        dbHelper = new ShortcutDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        AppLog.logDebug(ShortcutProvider.class, "query() uri:" + uri + " projection:" + Arrays.toString(projection)
                + " selection:" + selection + " selectionArgs:" + Arrays.toString(selectionArgs) + " sortOrder:"
                + sortOrder + " Thread:" + Thread.currentThread());
        ShortcutQuery query = new ShortcutQuery(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(query.tableName);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // No grouping or having clause is applied; the caller owns the returned cursor and must
        // close it.
        return qb.query(db, projection, query.whereClause,
                query.whereArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        AppLog.logDebug(ShortcutProvider.class, "update() uri:" + uri + " values:" + values + " selection:"
                + selection + " selectionArgs:" + Arrays.toString(selectionArgs) + " Thread:" + Thread.currentThread());
        ShortcutQuery query = new ShortcutQuery(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the count of rows changed; values are written as given, with none of the _id
        // handling that insert does.
        return db.update(query.tableName, values, query.whereClause, query.whereArgs);
    }

}
