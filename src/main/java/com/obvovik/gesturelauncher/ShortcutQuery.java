package com.obvovik.gesturelauncher;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Table and where clause for a provider URI: .../shortcut names the table, .../shortcut/7 its row
 * with _id 7.
 */
class ShortcutQuery {
    final String tableName;
    final String whereClause;
    final String[] whereArgs;

    ShortcutQuery(Uri uri) {
        this(uri, null, null);
    }

    ShortcutQuery(Uri uri, String selection, String[] selectionArgs) {
        tableName = uri.getPathSegments().get(0);
        if (uri.getPathSegments().size() == 1) {
            whereClause = selection;
            whereArgs = selectionArgs;
        } else if (TextUtils.isEmpty(selection)) {
            whereClause = "_id=?";
            whereArgs = new String[]{uri.getLastPathSegment()};
        } else {
            throw new UnsupportedOperationException("A row URI takes no selection: " + uri);
        }
    }
}
