/*
 * Shows a list of users for a post: either the users who liked it or the users mentioned in it.
 * The "type" intent extra chooses the mode; type 0 reads up to 100 documents from the post's Likes
 * subcollection in Firestore, using the "id" extra as the post id. Any other type takes the
 * mention list from the post model passed as JSON in the "model" extra. Both paths fill the same
 * list that the WhoAdapter shows, so bind must run before init.
 */
package com.galtalio.carmasrclub.activities.socialNetwork;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.WhoAdapter;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.models.SocialUserModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WhoLikesActivity extends AppCompatActivity {
    private int type;
    private String postId;
    private SocialPostModel model;
    RecyclerView rvWho;
    WhoAdapter whoAdapter;

    ArrayList<SocialUserModel> list = new ArrayList<>();
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_likes);
        // A missing extra gives -1, which is not 0 and so takes the mentions branch and its title.
        type = getIntent().getIntExtra("type", -1);
        postId = getIntent().getStringExtra("id");
        Type modelType = new TypeToken<SocialPostModel>() {
        }.getType();
        Gson gson = new Gson();
        // Only the mentions branch reads this model; the likes branch relies on the post id alone.
        model = gson.fromJson(getIntent().getStringExtra("model"), modelType);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Type 0 means likes and any other value means mentions; the same test picks the data
        // source in init.
        if (type == 0) {
            getSupportActionBar().setTitle("من أعجب بالمنشور");
        } else {
            getSupportActionBar().setTitle("المشار اليهم");

        }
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

        rvWho = findViewById(R.id.rvWho);
        rvWho.setLayoutManager(new LinearLayoutManager(this));
        whoAdapter = new WhoAdapter(this, list);
        rvWho.setAdapter(whoAdapter);

    }

    private void init() {
        if (type == 0) {
            // Dismissed in both the success and the failure listener, so the dialog closes
            // whichever way the query ends.
            final ProgressDialog progressDialog = CommonUtils.showLoadingDialog(this);
            db.collection("Posts")
                    .document(postId)
                    .collection("Likes")
                    .limit(100)
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            progressDialog.dismiss();
                            // Each like document is mapped directly onto SocialUserModel and
                            // appended, so the list keeps the query's order.
                            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                                list.add(documentSnapshot.toObject(SocialUserModel.class));

                            }
                            whoAdapter.notifyDataSetChanged();

                        }

                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            // On failure the screen is closed and a fixed message is shown as a
                            // toast.
                            onBackPressed();
                            Toast.makeText(WhoLikesActivity.this, "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // The mentioned users come from the post model, and no network call is made in this
            // mode.
            list.addAll(model.getMention());
            whoAdapter.notifyDataSetChanged();
        }
    }
}
