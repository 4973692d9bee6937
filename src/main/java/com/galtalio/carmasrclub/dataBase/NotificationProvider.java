/*
 * Exposes one SQLite table through a ContentProvider, with the DbHelper made in onCreate serving
 * every later call. Only the collection Uri is accepted for reading and writing; the per-row Uri
 * is recognised by getType alone. Each write calls notifyChange on the given Uri only when a row
 * was affected, and query registers its cursor on that same Uri, so observers of earlier queries
 * hear about inserts, updates and deletes.
 */
package com.galtalio.carmasrclub.dataBase;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The local notification store over DbHelper's table. DbHelper passes " LIMIT n " at the end of
 * the sort order, so sortOrder goes into the query unchanged.
 */
public class NotificationProvider extends ContentProvider {

    /**
     * Codes returned by sUriMatcher; Uris that match neither pattern yield NO_MATCH, as passed to
     * its constructor.
     */
    private static final int NOTIFICATIONS = 100;
    private static final int NOTIFICATION_ID = 101;
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(DbColumns.CONTENT_AUTHORITY, DbColumns.PATH_NOTIFICATION, NOTIFICATIONS);
        // The * wildcard matches any single text segment, so row Uris carry text ids rather than
        // only numbers.
        sUriMatcher.addURI(DbColumns.CONTENT_AUTHORITY, DbColumns.PATH_NOTIFICATION + "/*", NOTIFICATION_ID);
    }

    private DbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        // Returning true reports the provider as successfully loaded.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        checkUri(uri);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No grouping or having clause; selection and selectionArgs filter the rows, and sortOrder
        // is passed through as described above.
        Cursor cursor = db.query(DbColumns.NotificationEntity.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the same Uri that insert, update and delete notify.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case NOTIFICATIONS:
                return DbColumns.NotificationEntity.CONTENT_TYPE;
            case NOTIFICATION_ID:
                return DbColumns.NotificationEntity.CONTENT_ITEM_TYPE;
            default:
                // An unmatched Uri is an error rather than a null type.
                throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    // Returns the row's Uri by its text id; an id already stored is kept (the table ignores the new row).
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        checkUri(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(DbColumns.NotificationEntity.TABLE_NAME, null, values);
        // rowId is -1 when no row was written, and then no change is announced.
        if (rowId != -1) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return Uri.withAppendedPath(DbColumns.NotificationEntity.CONTENT_URI,
                values.getAsString(DbColumns.NotificationEntity._ID));
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        checkUri(uri);
        // A null selection deletes every row of the table.
        int rows = dbHelper.getWritableDatabase().delete(DbColumns.NotificationEntity.TABLE_NAME, selection, selectionArgs);
        if (rows > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        checkUri(uri);
        int rows = dbHelper.getWritableDatabase().update(DbColumns.NotificationEntity.TABLE_NAME, values, selection, selectionArgs);
        if (rows > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    // Rows are read and written through the notification path only.
    private void checkUri(Uri uri) {
        // A row Uri with an id appended is rejected here, so single rows are picked through
        // selection instead.
        if (sUriMatcher.match(uri) != NOTIFICATIONS) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }
}
