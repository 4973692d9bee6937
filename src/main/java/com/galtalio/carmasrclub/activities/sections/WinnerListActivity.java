/*
 * Lists the ranked entries of one competition in one area. onCreate reads both ids from the intent
 * before bind and init run. bind creates the list, and init hands it to WinnerAdapter and then
 * fetches the competition's subcollection once, sorted by points. The callback adds each document
 * to that same list with its rank and then notifies the adapter. When nothing arrived, it swaps
 * the list for the empty text.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.WinnerAdapter;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.Constant;
import com.galtalio.carmasrclub.models.WinnerModel;

import java.util.ArrayList;

/**
 * Points of one competition ("compId") in one area ("areaId"), highest first.
 */
public class WinnerListActivity extends AppCompatActivity {

    RecyclerView rvWinners;
    TextView tvEmpty;
    /**
     * Holds -1 when the intent has no "areaId"; that value then becomes the document id "-1" in
     * the query path.
     */
    int areaId;
    /**
     * Used as the name of a subcollection under the area document, so the query path depends on
     * this extra being present.
     */
    String compId;
    ArrayList<WinnerModel> winnerModelArrayList;
    WinnerAdapter winnerAdapter;
    private ProgressDialog progressDialog;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_list);
        areaId = getIntent().getIntExtra("areaId", -1);
        compId = getIntent().getStringExtra("compId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("نتائج المسابقة");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bind();
        init();
    }

    private void bind() {
        // Created here and shared with WinnerAdapter in init, so refreshing the list only takes
        // adding to it and notifying the adapter.
        winnerModelArrayList = new ArrayList<>();
        rvWinners = findViewById(R.id.rvWinners);
        tvEmpty = findViewById(R.id.tvEmpty);
    }

    private void init() {
        winnerAdapter = new WinnerAdapter(this, winnerModelArrayList);
        rvWinners.setLayoutManager(new LinearLayoutManager(this));
        rvWinners.setAdapter(winnerAdapter);

        progressDialog = CommonUtils.showLoadingDialog(this);
        // Example: areaId 3 and compId "c1" read subcollection "c1" of document "3" in the
        // USERPOINTS collection, with points from highest to lowest.
        db.collection(Constant.USERPOINTS).document(String.valueOf(areaId)).collection(compId)
                .orderBy(Constant.USERPOINTS_POINTS, Query.Direction.DESCENDING)
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                progressDialog.dismiss();
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        AppLogger.log("document", document.getId() + " => " + document.getData());
                        // userName, points and pictureUrl map by name
                        WinnerModel model = document.toObject(WinnerModel.class);
                        // the list is ordered by points, so index 0 is the winner
                        model.setPosition(winnerModelArrayList.size());
                        // Example: three documents with 90, 70 and 70 points get positions 0, 1
                        // and 2; tied entries still get distinct positions, in query order.
                        winnerModelArrayList.add(model);
                    }
                }
                // A failed query leaves the list empty, so it shows the same empty text as a query
                // with no results.
                if (winnerModelArrayList.size() == 0) {
                    rvWinners.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                winnerAdapter.notifyDataSetChanged();
            }
        });
    }
}
