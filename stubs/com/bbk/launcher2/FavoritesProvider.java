// Stand-in for the vendor launcher (a host program): its favourites provider on
// content://com.bbk.launcher2.settings/favorites. Its rows are the shortcuts pinned on the launcher
// (the ShortcutManager's pinned shortcuts), columns _id, title and intent; the intent text carries the
// shortcut's id as the extra "shortcut_id". Rows without an intent are not kept.
package com.bbk.launcher2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

public class FavoritesProvider extends ContentProvider {
    public static final String AUTHORITY = "com.bbk.launcher2.settings";
    private static final String[] COLUMNS = {"_id", "title", "intent"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        List<ShortcutInfo> pinned = getContext().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        for (int i = 0; i < pinned.size(); i++) {
            ShortcutInfo info = pinned.get(i);
            if (info.getIntent() != null) {
                Intent intent = new Intent(info.getIntent()).putExtra("shortcut_id", info.getId());
                cursor.newRow().add("_id", i + 1).add("title", info.getShortLabel()).add("intent", intent.toUri(0));
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
