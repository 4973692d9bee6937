/*
 * Lets the user pick people to mention and returns them to the caller. On start it loads up to 200
 * users of the client's area that have both the mention and center flags set. The search button
 * replaces those results with a name-prefix search. Each query callback refills two parallel
 * lists, searchResultList and searchIdsList, which the adapter reads by position. Tapping a row
 * toggles that user in SelectionMentionMap and in the flNames chips, and the done menu item turns
 * the map into a JSON list of SocialUserModel returned under "all_mention".
 */
package com.galtalio.carmasrclub.activities.socialNetwork;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.MentionAdapter;
import com.galtalio.carmasrclub.cutomView.FlowLayout;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.models.SocialUserModel;
import com.galtalio.carmasrclub.models.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MentionListActivity extends AppCompatActivity {

    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Adapter rows; entry i belongs to the Firestore document id at index i of searchIdsList, so
     * both lists must always be changed together.
     */
    private ArrayList<UserModel> searchResultList = new ArrayList<>();
    private ArrayList<String> searchIdsList = new ArrayList<>();

    /**
     * Selected users keyed by document id rather than by position, so a selection survives a new
     * search that reorders or replaces the visible rows.
     */
    private HashMap<String, UserModel> SelectionMentionMap=new HashMap<>();
    PrefManger prefManger;

    FlowLayout flNames;
    EditText etSearch;
    Button btnSearch;
    RecyclerView rvMention;
    ProgressBar progressbar;
    MentionAdapter mentionAdapter;
     ArrayList<String> test=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        getSupportActionBar().setTitle(getString(R.string.mention));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // bind must run first because init and onClicks use the views and prefManger that it
        // assigns.
        bind();
        init();
        onClicks();
    }

    private void bind() {
        prefManger = new PrefManger(this);
        flNames=findViewById(R.id.flNames);
        etSearch = findViewById(R.id.etSearch);
        btnSearch = findViewById(R.id.btnSearch);
        rvMention = findViewById(R.id.rvMention);
        progressbar = findViewById(R.id.progressbar);
    }

    private void init() {
        mentionAdapter = new MentionAdapter(this, searchResultList, new MentionAdapter.onItemClick() {
            @Override
            public void onClick(int postion) {
                // The tap toggles the selection: if the id at this position is not in the map, a
                // chip is added with the id as its key and the user is stored; otherwise the chip
                // with that id and the map entry are both removed. A second tap on the same row
                // therefore undoes the first.
                if (SelectionMentionMap.get(searchIdsList.get(postion)) == null) {
                    flNames.add(searchResultList.get(postion).getName(), searchIdsList.get(postion));
                    SelectionMentionMap.put(searchIdsList.get(postion), searchResultList.get(postion));
                }else {
                    flNames.remove(searchIdsList.get(postion));
                    SelectionMentionMap.remove(searchIdsList.get(postion));
                }
            }

        });
        rvMention.setLayoutManager(new LinearLayoutManager(this));
        rvMention.setAdapter(mentionAdapter);
        // The list stays hidden behind the progress bar until the query callback swaps them back.
        rvMention.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        db.collection("UsersInAreas")
                .whereEqualTo("mention", true)
                .whereEqualTo("center", true)
                .whereEqualTo("area", prefManger.getClientArea())
                .limit(200)
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                rvMention.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                // Both lists are cleared before the success check, so a failed query leaves an
                // empty list rather than the earlier rows.
                searchResultList.clear();
                searchIdsList.clear();
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {
                        searchResultList.add(queryDocumentSnapshot.toObject(UserModel.class));
                        searchIdsList.add(queryDocumentSnapshot.getId());
                    }
                }
                mentionAdapter.notifyDataSetChanged();
            }
        });
    }
    private void onClicks(){
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input starts no query, so the current results stay on
                // screen.
                if(!etSearch.getText().toString().trim().isEmpty()){
                    rvMention.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    // Same mention and area filters as the initial load, but without the center
                    // condition, for names that start with the typed text, capped at 20 results.
                    db.collection("UsersInAreas") .whereEqualTo("mention", true)
                            .whereEqualTo("area", prefManger.getClientArea())
                            .whereGreaterThanOrEqualTo("name", etSearch.getText().toString().trim())
                            .whereLessThanOrEqualTo("name", etSearch.getText().toString().trim() + "\uf8ff")
                            .limit(20)
                            .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            rvMention.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            // Cleared together with searchIdsList so positions stay aligned; a
                            // failed search likewise leaves the list empty.
                            searchResultList.clear();
                            searchIdsList.clear();

                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {
                                    searchResultList.add(queryDocumentSnapshot.toObject(UserModel.class));
                                    searchIdsList.add(queryDocumentSnapshot.getId());
                                }
                            }
                            mentionAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mention, menu);
        // Returning true makes the inflated menu, including the done item, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done) {

            ArrayList<SocialUserModel> list=new ArrayList<>();
            SocialUserModel model;
            // HashMap iteration order is not defined, so the returned list need not follow the
            // order in which users were selected.
            for(Map.Entry<String,UserModel> entry : SelectionMentionMap.entrySet()) {
                String userId = entry.getKey();
                UserModel userModel = entry.getValue();
                model=new SocialUserModel(userId,userModel.getName(),userModel.getProfilePicture(),userModel.getToken()) ;
                list.add(model);
            }
            Gson gson = new Gson();
            String mentionListRead = gson.toJson(list);
            // The caller reads the selection as a JSON array under "all_mention"; with nothing
            // selected Gson writes an empty array, "[]".
            setResult(RESULT_OK,new Intent().putExtra("all_mention",mentionListRead));
            finish();
        }

        // Reached for every item, including done after finish has been requested, so the
        // superclass still sees each selection.
        return super.onOptionsItemSelected(item);
    }
}
