/*
 * Lists the active, approved discounts for the user's stored area from Firestore, with priority-0
 * entries placed first. init fills the adapter's list once from a single query, and shows an empty
 * view when nothing comes back or the query fails. The options menu appears only for center
 * accounts, and its item opens AddNewDiscountActivity only for active users; anyone else gets a
 * block dialog.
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
import com.galtalio.carmasrclub.adapters.DiscountAdapter;
import com.galtalio.carmasrclub.cutomView.InfoDialog;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.Status;
import com.galtalio.carmasrclub.models.DiscountModel;

import java.util.ArrayList;

public class DiscountActivity extends AppCompatActivity {
    RecyclerView rvDiscounts;
    DiscountAdapter discountAdapter;
    /**
     * Created in init before the adapter, which is given this same list to display. The query
     * callback then fills it.
     */
    ArrayList<DiscountModel> discountModelArrayList;
    PrefManger prefManger;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    ProgressDialog progressDialog;
    View viewEmpty;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_discout);
        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);
        if (getSupportActionBar () != null) {
            getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
        }
        getSupportActionBar ().setTitle (getString (R.string.nav_discount));
        toolbar.setNavigationOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                DiscountActivity.this.onBackPressed ();
            }
        });
        bind ();
        init ();
        onClick ();
    }

    private void onClick () {
    }

    private void bind () {
        rvDiscounts = findViewById (R.id.rvDiscounts);
        prefManger = new PrefManger (this);
        viewEmpty = findViewById (R.id.viewEmpty);
    }

    private void init () {
        discountModelArrayList = new ArrayList<> ();
        // The dialog is dismissed in onComplete on both success and failure.
        progressDialog = CommonUtils.showLoadingDialog (this);
        discountAdapter = new DiscountAdapter (this, discountModelArrayList);
        rvDiscounts.setLayoutManager (new LinearLayoutManager (this));
        rvDiscounts.setAdapter (discountAdapter);
        // Filters by area, by approval status and by limitTime not yet passed, up to 50 results.
        // Firestore requires the range-filtered field, limitTime, to be the first orderBy, so
        // priority only breaks ties between equal limitTime values.
        db.collection ("Discounts")
                .whereEqualTo ("area", prefManger.getClientArea ())
                .whereGreaterThanOrEqualTo ("limitTime", System.currentTimeMillis ())
                .whereEqualTo ("approved", Status.Discount.Accept)
                .orderBy ("limitTime", Query.Direction.DESCENDING)
                .orderBy ("priority", Query.Direction.ASCENDING).limit (50)
                .get ()
                .addOnCompleteListener (new OnCompleteListener< QuerySnapshot > () {
                    @Override
                    public void onComplete (@NonNull Task< QuerySnapshot > task) {
                        progressDialog.dismiss ();
                        if (task.isSuccessful ()) {
                            for (QueryDocumentSnapshot document : task.getResult ()) {
                                // Priority-0 entries go to the front and all others are appended.
                                // Example: results P1 (priority 2), P2 (0), P3 (0) give [P2, P1],
                                // then [P3, P2, P1]. The zero-priority entries end up ahead of the
                                // rest, in reverse query order.
                                if (document.toObject (DiscountModel.class).getPriority () == 0) {
                                    discountModelArrayList.add (0, document.toObject (DiscountModel.class));
                                } else {
                                    discountModelArrayList.add (document.toObject (DiscountModel.class));
                                }
                            }
                            discountAdapter.notifyDataSetChanged ();
                        }
                        // This runs after the loop, so the empty view is shown only when nothing
                        // matched or the query failed.
                        if (discountModelArrayList.size () == 0) {
                            rvDiscounts.setVisibility (View.GONE);
                            viewEmpty.setVisibility (View.VISIBLE);
                        }

                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (prefManger.getIsCenter ()) {
            getMenuInflater ().inflate (R.menu.discount_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int id = item.getItemId ();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Only active users reach AddNewDiscountActivity; others get the block dialog.
            if (prefManger.getActive () == Status.UserStatues.Active) {
                startActivity (new Intent (this, AddNewDiscountActivity.class));
            } else {
                InfoDialog.blockDialog (this);
            }
            return true;
        }

        return super.onOptionsItemSelected (item);
    }
}
