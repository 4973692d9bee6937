/*
 * Shows every document in the Categories collection in a two-column grid, in ascending id order.
 * onCreate sets up the toolbar; bind then creates the list and finds the RecyclerView, and init
 * shows a loading dialog, attaches CategoryAdapter to the still-empty list and fills it when the
 * query returns. The settings menu action opens AddNewDiscountActivity for active users and shows
 * the block dialog to everyone else.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.CategoryAdapter;
import com.galtalio.carmasrclub.cutomView.InfoDialog;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.Status;
import com.galtalio.carmasrclub.models.CategoryModel;

import java.util.ArrayList;

public class CentersCategoriesActivity extends AppCompatActivity {
    RecyclerView rvCategories;
    PrefManger prefManger;
    ArrayList<CategoryModel> categoryModelArrayList;
    CategoryAdapter categoryAdapter;
    private ProgressDialog progressDialog;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centers_categories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The title comes from a string resource, and the Up arrow's clicks are sent to
        // onBackPressed by the listener below.
        getSupportActionBar().setTitle(getString(R.string.nav_service_center));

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
        categoryModelArrayList = new ArrayList<>();
        rvCategories = findViewById(R.id.rvCategories);
    }

    private void init() {
        progressDialog = CommonUtils.showLoadingDialog(CentersCategoriesActivity.this);
        // The adapter holds the same list object that the query callback appends to, so
        // notifyDataSetChanged is enough to show the results.
        categoryAdapter = new CategoryAdapter(CentersCategoriesActivity.this, categoryModelArrayList);
        rvCategories.setLayoutManager(new GridLayoutManager(this, 2));
        rvCategories.setAdapter(categoryAdapter);


        db.collection("Categories")
                .orderBy("id", Query.Direction.ASCENDING)

                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                // The dialog shown in init is dismissed whether the query succeeded or failed.
                progressDialog.dismiss();
                // On failure the dialog closes and the grid stays empty with no message.
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        AppLogger.log("document", document.getId() + " => " + document.getData());
                        categoryModelArrayList.add(document.toObject(CategoryModel.class));

                    }
                    categoryAdapter.notifyDataSetChanged();

                }
            }
        });


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the menu is shown, without inflating any menu resource here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Only Active users reach the add-discount screen; others get the block dialog, and
            // the item is consumed either way.
            if (prefManger.getActive()==Status.UserStatues.Active) {
                startActivity(new Intent(CentersCategoriesActivity.this,AddNewDiscountActivity.class));
            }else{
                InfoDialog.blockDialog(CentersCategoriesActivity.this);
            }

            return true;
        }

        // Other items, including the home button, fall through to the default handling; the
        // toolbar's navigation listener already handles Up by calling onBackPressed.
        return super.onOptionsItemSelected(item);
    }

    private void onClick() {
    }
}
