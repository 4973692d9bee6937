/*
 * Shows the current user's notifications by joining the local cache in DbHelper with new entries
 * from Firestore. Cached rows are shown first when the cache reports a last notification time. The
 * query then asks only for notifications newer than that time, or for the newest 20 when there is
 * no cache. Fetched entries go to the front of the list and are also written to the cache. list
 * and idsList are parallel lists read by position, and a tap hands the entry and its document id
 * to mangeClicks, which opens PostsFromNotificationActivity based on the notification type.
 */
package com.galtalio.carmasrclub.activities.socialNetwork;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.NotificationAdapter;
import com.galtalio.carmasrclub.dataBase.DbHelper;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.models.NotificationModel;

import java.util.ArrayList;
import java.util.Date;

public class NotificationActivity extends AppCompatActivity {
    NotificationAdapter notificationAdapter;

    PrefManger prefManger;
    DbHelper dbHelper;
    /**
     * Time of the newest cached notification in epoch milliseconds; 0 means the cache has nothing
     * and is the signal to show no cached rows and to drop the time filter.
     */
    long lastDate;

    RecyclerView rvNotification;

    ArrayList<NotificationModel> list = new ArrayList<>();
    /**
     * Firestore document ids parallel to list; the id at a position is passed on as baseId when
     * that row is tapped.
     */
    ArrayList<String> idsList = new ArrayList<>();
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A fixed title string is set here, not a string resource.
        getSupportActionBar().setTitle("إشعارات");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bind();
        init();
        onClick();
    }

    private void bind() {
        prefManger = new PrefManger(this);
        dbHelper = new DbHelper(this);
        rvNotification = findViewById(R.id.rvNotification);

    }

    private void init() {

        notificationAdapter = new NotificationAdapter(this, list, new NotificationAdapter.onItemClick() {
            @Override
            public void onClick(int postion) {
                NotificationModel notificationModel = list.get(postion);

                mangeClicks(notificationModel, idsList.get(postion));

            }
        });
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        rvNotification.setAdapter(notificationAdapter);

        lastDate = dbHelper.getLastNotificationTime();
        Date date = new Date(lastDate);
        AppLogger.log("notification", lastDate + date.toString());
        if (lastDate != 0) {
            list.addAll(dbHelper.getNotification());
            idsList.addAll(dbHelper.getNotificationIds());
            notificationAdapter.notifyDataSetChanged();
        }


        // Results are newest first for this user's id; the limit applies after any time filter, so
        // if 30 notifications are newer than lastDate only the 20 newest arrive.
        Query collectionReference = db.collection("Notification")
                .whereEqualTo("toUser.userID", prefManger.getUserId())
                .orderBy("time", Query.Direction.DESCENDING)
                .limit(20);
        // only fetch notifications newer than the locally cached ones
        if (lastDate != 0) {
            collectionReference = collectionReference.whereGreaterThan("time", new Date(lastDate));

        }
        collectionReference
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {

                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Insert position for the next result. For example, with fetched A
                            // (newest) and B and a cached C, A goes to 0 and B to 1, giving A, B,
                            // C.
                            int i = 0;
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                AppLogger.log("notification", document.getId() + " => " + document.getData());
                                // Each result is inserted in front of the cached rows, in the
                                // query's newest-first order.
                                list.add(i, document.toObject(NotificationModel.class));
                                // Uses the same index as list so positions stay aligned.
                                idsList.add(i++, document.getId());
                                // Written to the local cache so the next visit can show it without
                                // fetching it again.
                                dbHelper.AddNotification(document.getId(), document.toObject(NotificationModel.class));
                            }
                            notificationAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void mangeClicks(NotificationModel notificationModel, String baseId) {
        Intent intent = new Intent(this, PostsFromNotificationActivity.class);
        // Types 2 and 4 send the same extras, type 3 also sends the comment id, and any other type
        // starts nothing.
        switch (notificationModel.getType()) {
            case 2:
                intent.putExtra("baseId", baseId);
                intent.putExtra("postId", notificationModel.getSubjectId());
                startActivity(intent);
                break;
            case 3:
                // opens the post at the given comment
                intent.putExtra("baseId", baseId);
                intent.putExtra("postId", notificationModel.getSubjectId());
                intent.putExtra("commentId", notificationModel.getSubId());
                startActivity(intent);
                break;
            case 4:
                intent.putExtra("baseId", baseId);
                intent.putExtra("postId", notificationModel.getSubjectId());
                startActivity(intent);
                break;
        }
    }

    private void onClick() {

    }

}
