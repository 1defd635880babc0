/*
 * Stand-in for the device's contacts provider, which Robolectric does not have: an in-memory
 * SQLite database with a contacts and a data table. insert(uri, values) adds a row to the table
 * that the URI's last segment names; query serves the data, phone, contacts and strequent URIs.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

/**
 * Serves queries with SQL over an in-memory database; unlike the device's contacts provider, which
 * reports MIME types and removes or changes rows, getType gives null here, and delete and update
 * change nothing and return 0.
 */
public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT,"
                + " starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0, photo_thumb_uri TEXT)");
        db.execSQL("CREATE TABLE data (contact_id INTEGER, mimetype TEXT, account_type TEXT,"
                + " data1 TEXT, data3 TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String table = "data JOIN contacts ON contacts._id = data.contact_id";
        String where = "";
        String[] whereArgs = {};
        if (uri.equals(Phone.CONTENT_URI)) {
            where = "mimetype = ?";
            whereArgs = new String[]{Phone.CONTENT_ITEM_TYPE};
        } else if (uri.equals(Contacts.CONTENT_URI)) {
            table = "contacts";
        } else if (uri.equals(Contacts.CONTENT_STREQUENT_URI)) {
            table = "contacts";
            where = "starred != ? OR times_contacted > ?";
            whereArgs = new String[]{"0", "0"};
        }
        return db.query(table, projection, DatabaseUtils.concatenateWhere(selection, where),
                DatabaseUtils.appendSelectionArgs(selectionArgs, whereArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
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
