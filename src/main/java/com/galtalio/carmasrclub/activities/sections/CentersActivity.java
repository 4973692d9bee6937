/*
 * Lists the service centers of one category in the user's area and opens CenterDetailsActivity for
 * the tapped one. onCreate reads the category name for the toolbar title and the category id; bind
 * then creates the two lists and finds the views, and init builds the adapter over those lists
 * before running the Firestore query. Results are appended to centerModelArrayList and CentersId
 * in the same order, so one position gives both a center and its document ID. An empty result
 * replaces the list with the empty view.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.app.ProgressDialog;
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
import com.google.gson.Gson;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.CentersAdapter;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.models.CenterModel;

import java.util.ArrayList;

public class CentersActivity extends AppCompatActivity {
    RecyclerView rvCenters;
    String name;
    /**
     * Category id from the "id" extra; it is -1 when the extra is missing, and the query then
     * filters categoryId by -1.
     */
    int id;
    PrefManger prefManger;
    CentersAdapter centersAdapter;
    View viewEmpty;
    /**
     * Kept index-aligned with CentersId: entry i of each list comes from the same document.
     */
    ArrayList<CenterModel> centerModelArrayList;
    ArrayList<String> CentersId;
    private ProgressDialog progressDialog;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centers);
        name = getIntent().getStringExtra("name");
        id = getIntent().getIntExtra("id", -1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(name);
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
        centerModelArrayList = new ArrayList<>();
        CentersId = new ArrayList<>();
        rvCenters = findViewById(R.id.rvCenters);

        viewEmpty = findViewById(R.id.viewEmpty);

    }

    private void init() {
        // A click passes the center as Gson JSON plus its document ID, which are the two extras
        // CenterDetailsActivity reads.
        centersAdapter = new CentersAdapter(this, centerModelArrayList, new CentersAdapter.onItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(CentersActivity.this, CenterDetailsActivity.class);
                intent.putExtra("model", new Gson().toJson(centerModelArrayList.get(position)));
                intent.putExtra("centerId", CentersId.get(position));
                startActivity(intent);
            }
        });
        rvCenters.setLayoutManager(new LinearLayoutManager(CentersActivity.this));
        rvCenters.setAdapter(centersAdapter);

        progressDialog = CommonUtils.showLoadingDialog(CentersActivity.this);
            try {
                // Filters by the stored client area, converted to an Integer, and by the category
                // id, then sorts by priority with the lowest first.
                db.collection("CenterServices").whereEqualTo("area",Integer.valueOf(prefManger.getClientArea()))
                        .whereEqualTo("categoryId", id)
                        .orderBy("priority", Query.Direction.ASCENDING)

                        .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // The loading dialog is dismissed whether the query succeeded or failed.
                        progressDialog.dismiss();
                        // On failure only the dialog closes, so the list stays empty and the empty
                        // view is not shown.
                        if (task.isSuccessful()) {
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                AppLogger.log("document", document.getId() + " => " + document.getData());
                                centerModelArrayList.add(document.toObject(CenterModel.class));
                                CentersId.add(document.getId());

                            }
                            // When no documents match, the RecyclerView is hidden and viewEmpty is
                            // shown instead.
                            if (centerModelArrayList.size() == 0) {
                                rvCenters.setVisibility(View.GONE);
                                viewEmpty.setVisibility(View.VISIBLE);
                            }
                            centersAdapter.notifyDataSetChanged();


                        }
                    }
                });
            }catch (Exception e){
                // Errors raised while building or sending the query are only logged.
                AppLogger.log("Error",e.getMessage());
            }

    }



    public void onBackPressed() {
        super.onBackPressed();
    }

    private void onClick() {
    }
}
