/*
 * Runs insert, getType, update, delete and query through a ContentResolver against
 * ShortcutContract.CONTENT_URI. It checks the returned row URIs, the dir and item MIME types, and
 * the affected-row counts. The table is emptied first, yet new row ids continue after the seed
 * rows rather than starting over.
 */
package com.obvovik.gesturelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutProviderTest {

    /**
     * Builds a row holding only gestureId and type, leaving the intent and label columns out.
     */
    private static ContentValues row(long gestureId, int type) {
        ContentValues values = new ContentValues();
        values.put("gestureId", gestureId);
        values.put("type", type);
        return values;
    }

    @Test
    public void insertQueryTypeUpdateDelete() {
        // Waits on the model before the table is emptied.
        TestSupport.waitForModel();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri table = ShortcutContract.CONTENT_URI;
        // A null selection deletes every row, so the final query sees only rows this test
        // inserted.
        resolver.delete(table, null, null);
        Uri first = resolver.insert(table, row(500, 3));
        Uri second = resolver.insert(table, row(501, 4));
        // Ids come from nextId: after the four seed rows, 5 and 6.
        assertEquals(Uri.withAppendedPath(table, "5"), first);
        assertEquals(Uri.withAppendedPath(table, "6"), second);

        // The table URI reports the dir type and a single row's URI reports the item type.
        assertEquals("vnd.android.cursor.dir/shortcut", resolver.getType(table));
        assertEquals("vnd.android.cursor.item/shortcut", resolver.getType(first));

        ContentValues change = new ContentValues();
        change.put("type", 5);
        // Updating by row URI changes one row. Deleting by gestureId 501 removes the second row,
        // so exactly one row with gestureId 500 and type 5 remains.
        assertEquals(1, resolver.update(first, change, null, null));
        assertEquals(1, resolver.delete(table, "gestureId=?", new String[]{"501"}));

        Cursor cursor = resolver.query(table, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getCount());
        assertEquals(500, cursor.getLong(cursor.getColumnIndex("gestureId")));
        assertEquals(5, cursor.getInt(cursor.getColumnIndex("type")));
        cursor.close();
    }
}
