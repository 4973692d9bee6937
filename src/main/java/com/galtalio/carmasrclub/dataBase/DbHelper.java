/*
 * Creates the SQLite notification table, and reads and writes notification rows for the signed-in
 * user. onCreate builds the table when the database file is first made. The other methods never
 * use that SQLiteDatabase directly; they go through the ContentResolver at
 * NotificationEntity.CONTENT_URI. Every query filters on currentUser equal to the user id held in
 * PrefManger and sorts by postingTime newest first.
 */
package com.galtalio.carmasrclub.dataBase;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.models.NotificationModel;
import com.galtalio.carmasrclub.models.SocialUserModel;

import java.util.ArrayList;
import java.util.Date;

public class DbHelper extends SQLiteOpenHelper{
    private static final int DB_VERSION = 1;

    private static final String DB_NAME = "carMasrClub.db";
    PrefManger prefManger;
    private ContentResolver myCR;

    /**
     * Takes the resolver and the preference store from the same context. SQLiteOpenHelper opens
     * nothing here; it creates the file and calls onCreate only on the first getWritableDatabase
     * or getReadableDatabase.
     */
    public DbHelper(Context context){
        super(context,DB_NAME, null,DB_VERSION);

        myCR = context.getContentResolver();
        prefManger = new PrefManger(context);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        addNotificationEntity(db);
    }

    private void addNotificationEntity(SQLiteDatabase db) {
        // The id is TEXT, so ids are strings. UNIQUE with ON CONFLICT IGNORE means a second row
        // with an id already stored is dropped without an error, and the first copy stays.
        String CREATE_TABLE = "CREATE TABLE "+
                DbColumns.NotificationEntity.TABLE_NAME+" ("+
                DbColumns.NotificationEntity._ID +" TEXT PRIMARY KEY , "+
                DbColumns.NotificationEntity.currentUser + " TEXT,"+
                DbColumns.NotificationEntity.fromToken+" TEXT,"+
                DbColumns.NotificationEntity.fromPicture +" TEXT,"+
                DbColumns.NotificationEntity.fromName+" TEXT,"+
                DbColumns.NotificationEntity.fromId+" TEXT,"+
                DbColumns.NotificationEntity.subjectId+" TEXT,"+
                DbColumns.NotificationEntity.subId+" TEXT,"+
                DbColumns.NotificationEntity.postingtime+" INTEGER,"+
                DbColumns.NotificationEntity.postingtype+" INTEGER,"+
                DbColumns.NotificationEntity.isReaded+" INTEGER, "+
                "UNIQUE (" + DbColumns.NotificationEntity._ID + ") ON CONFLICT IGNORE );";
        db.execSQL(CREATE_TABLE);

    }

    public long getLastNotificationTime()
    {
        // Newest first, with LIMIT 1 appended to the sort text so that only the latest row is
        // requested.
        String sortOrder = DbColumns.NotificationEntity.postingtime + " DESC";
        sortOrder += " LIMIT 1 ";
        long time =0;
        Cursor c;

        String[] projection = {DbColumns.NotificationEntity.idString,
                DbColumns.NotificationEntity.postingtime
        };
        // With no stored user id, PrefManger returns NONE, so the filter then matches only rows
        // whose currentUser is the text NONE.
        String[] selectionArgs = {"" + prefManger.getUserId()};
        c = myCR.query(DbColumns.NotificationEntity.CONTENT_URI.buildUpon().encodedQuery(" LIMIT 1 ").build(),
                projection,
                DbColumns.NotificationEntity.currentUser+ "=?",
                selectionArgs,
                sortOrder
        );
        if (c != null && c.getCount() !=0) {
            c.moveToFirst();
            // Column 1 is postingTime in the projection. Because the sort is newest first, this is
            // the largest stored time, in the epoch milliseconds that AddNotification writes.
            time = c.getLong(1);

        }
        else {
            if (c != null) c.close();
            // A null or empty cursor yields 0.
            return time;
        }
        c.close();
        return time;
    }

    public ArrayList<NotificationModel> getNotification()
    {
        ArrayList<NotificationModel> notificationModels = new ArrayList<>();
        // Same sort-text LIMIT as getLastNotificationTime, here capping the list at the 50 newest
        // rows.
        String sortOrder = DbColumns.NotificationEntity.postingtime + " DESC";
        sortOrder += " LIMIT 50 ";
        Cursor c;
        String[] projection = {DbColumns.NotificationEntity.idString,
                DbColumns.NotificationEntity.currentUser,
                DbColumns.NotificationEntity.fromToken,
                DbColumns.NotificationEntity.fromPicture,
                DbColumns.NotificationEntity.fromName,
                DbColumns.NotificationEntity.fromId,
                DbColumns.NotificationEntity.subjectId,
                DbColumns.NotificationEntity.subId,
                DbColumns.NotificationEntity.postingtime,
                DbColumns.NotificationEntity.postingtype,
                DbColumns.NotificationEntity.isReaded
        };
        String[] selectionArgs = {"" + prefManger.getUserId()};
        c = myCR.query(DbColumns.NotificationEntity.CONTENT_URI.buildUpon().encodedQuery(" LIMIT 50 ").build(),
                projection,
                DbColumns.NotificationEntity.currentUser+ "=?",
                selectionArgs,
                sortOrder
        );
        if (c != null && c.getCount() !=0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++)
            {
                // Indexes follow the projection: 2 fromToken, 3 fromPicture, 4 fromName, 5 fromId,
                // 6 subjectId, 7 subId, 8 postingTime, 9 type. Reordering the projection means
                // renumbering every getter in this loop.
                Date LastDate = new Date(c.getLong(8));
                // The sender is rebuilt from its id, name, picture and token, in that argument
                // order.
                SocialUserModel fromUser = new SocialUserModel(c.getString(5),c.getString(4),c.getString(3),c.getString(2));
                // subId is passed before subjectId and the type column goes last. The two flags
                // are fixed to true and one argument is null, whatever the row holds.
                NotificationModel notification = new NotificationModel(fromUser,true,true,c.getString(7),c.getString(6),LastDate,null,c.getInt(9));
                notificationModels.add(notification);
                c.moveToNext();
            }

        }
        else {
            if (c != null) c.close();
            return notificationModels;
        }
        c.close();
        return notificationModels;
    }


    /**
     * Returns only the ids of the same 50 newest rows that getNotification reads, in the same
     * order.
     */
    public ArrayList<String> getNotificationIds()
    {
        ArrayList<String> listIds = new ArrayList<>();
        String sortOrder = DbColumns.NotificationEntity.postingtime + " DESC";
        sortOrder += " LIMIT 50 ";
        Cursor c;
        String[] projection = {DbColumns.NotificationEntity.idString
        };
        String[] selectionArgs = {"" + prefManger.getUserId()};
        c = myCR.query(DbColumns.NotificationEntity.CONTENT_URI.buildUpon().encodedQuery(" LIMIT 50 ").build(),
                projection,
                DbColumns.NotificationEntity.currentUser+ "=?",
                selectionArgs,
                sortOrder
        );
        if (c != null && c.getCount() !=0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++)
            {

                listIds.add(c.getString(0));


                c.moveToNext();
            }
            c.close();

        }
        else {
            if (c != null) c.close();
            return listIds;
        }
        return listIds;
    }


    /**
     * Stores one notification for its recipient. currentUser comes from the model's toUser, not
     * from PrefManger, and every row is saved unread. The time is kept as epoch milliseconds from
     * Date.getTime, the unit getLastNotificationTime returns.
     */
    public void AddNotification(String id , NotificationModel notificationModel)
    {
        ContentValues cv = new ContentValues();
        cv.put(DbColumns.NotificationEntity.idString,id);
        cv.put(DbColumns.NotificationEntity.currentUser, notificationModel.getToUser().getUserID());
        cv.put(DbColumns.NotificationEntity.fromToken,notificationModel.getFromUser().getMessagingToken());
        cv.put(DbColumns.NotificationEntity.fromPicture,notificationModel.getFromUser().getPictureUrl());
        cv.put(DbColumns.NotificationEntity.fromName,notificationModel.getFromUser().getProfileName());
        cv.put(DbColumns.NotificationEntity.fromId,notificationModel.getFromUser().getUserID());
        cv.put(DbColumns.NotificationEntity.subjectId,notificationModel.getSubjectId());
        cv.put(DbColumns.NotificationEntity.subId,notificationModel.getSubId());
        cv.put(DbColumns.NotificationEntity.postingtime,notificationModel.getTime().getTime());
        cv.put(DbColumns.NotificationEntity.postingtype,notificationModel.getType());
        cv.put(DbColumns.NotificationEntity.isReaded,false);
        Uri returned = myCR.insert(DbColumns.NotificationEntity.CONTENT_URI, cv);
        // Logs the path of the URI that the provider returns for the new row.
        AppLogger.log("NotificationEntity",returned.getPath());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
