/*
 * Holds the constants for the notification content provider and its table: the authority, the base
 * and table URIs, the MIME types and the column names. DbHelper uses them both to create the table
 * and to query and insert through the content resolver.
 */
package com.galtalio.carmasrclub.dataBase;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class DbColumns {
    public static final String CONTENT_AUTHORITY = "com.galtalio.carmasrclub";
    public static final String PATH_NOTIFICATION = "notificationPath";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public DbColumns() {
    }

    public static final class NotificationEntity implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(DbColumns.PATH_NOTIFICATION).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd." + CONTENT_AUTHORITY + "." + DbColumns.PATH_NOTIFICATION;
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd." + CONTENT_AUTHORITY + "." + DbColumns.PATH_NOTIFICATION;
        public static final String TABLE_NAME = "notification";

        /**
         * Same text as BaseColumns._ID. The table is created with _ID while queries and inserts
         * use this field, so both must keep naming the same column.
         */
        public final static String idString = "_id";

        public final static  String currentUser = "currentUser";

        public final static  String fromToken = "fromToken";

        public final static  String fromPicture = "fromPicture";

        public final static  String fromName = "fromName";

        public final static  String fromId = "fromId";

        public final static  String subjectId = "subjectId";

        public final static  String subId = "subId";

        public final static  String postingtime = "postingTime";

        /**
         * The stored column is named type, not postingtype.
         */
        public final static  String postingtype = "type";

        public final static  String isReaded = "isReaded";




        public static Uri buildNotificationUri(long notificationId) {
            return ContentUris.withAppendedId(CONTENT_URI, notificationId);
        }



    }
}
