/*
 * Shows car listings from the CarGallery collection, highest time first, and reruns the query with
 * the filters returned by AdvancedSearchActivity. Two parallel lists hold the results:
 * sellCarModelArrayList feeds the adapter, and idsStringArrayList holds each document id at the
 * same index. Tapping a row opens CarDetailsActivity with both the listing and its id. The search
 * bar starts the filter screen for a result, and onActivityResult builds a query with one
 * condition per filter that is not -1, then replaces both lists. The menu action opens
 * AddNewCarActivity only for active users.
 */
package com.galtalio.carmasrclub.activities.sellAndBuy;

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
import android.view.animation.AnimationUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.CarGalleryAdapter;
import com.galtalio.carmasrclub.cutomView.InfoDialog;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.Status;
import com.galtalio.carmasrclub.models.SellCarModel;

import java.util.ArrayList;

public class BuyAndSellActivity extends AppCompatActivity {

    private static final int AD_TYPE = 1;


    /**
     * Must stay index-aligned with idsStringArrayList, because a row position is used to read both
     * lists.
     */
    ArrayList<SellCarModel> sellCarModelArrayList;
    ArrayList<String> idsStringArrayList;
    CarGalleryAdapter carGalleryAdapter;
    private static final int CONTENT_TYPE = 0;
    RecyclerView rvCars;
    View viewSearch;
    View viewEmpty;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private ProgressDialog progressDialog;
    private PrefManger prefManger;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_and_sell);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.nav_gallery));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bind();
        init();
        onClicks();
    }

    private void bind() {
        prefManger = new PrefManger(this);

        sellCarModelArrayList = new ArrayList<>();
        idsStringArrayList = new ArrayList<>();
        rvCars = findViewById(R.id.rvCars);
        viewSearch = findViewById(R.id.viewSearch);
        viewEmpty = findViewById(R.id.viewEmpty);
    }

    private void init() {
        // The adapter keeps this same list instance. Later add and clear calls followed by
        // notifyDataSetChanged update the rows without building a new adapter.
        carGalleryAdapter = new CarGalleryAdapter(this, sellCarModelArrayList, new CarGalleryAdapter.onItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(BuyAndSellActivity.this, CarDetailsActivity.class);
                // The listing is sent as Gson JSON, and the Firestore document id travels as a
                // separate extra taken from the parallel list.
                intent.putExtra("model", new Gson().toJson(sellCarModelArrayList.get(position)));
                intent.putExtra("id", idsStringArrayList.get(position));
                startActivity(intent);
            }
        });
        rvCars.setLayoutManager(new LinearLayoutManager(BuyAndSellActivity.this));
        rvCars.setAdapter(carGalleryAdapter);

        progressDialog = CommonUtils.showLoadingDialog(this);
        try {
            // Each document becomes a SellCarModel and its id is appended at the same index.
            db.collection("CarGallery").orderBy("time", Query.Direction.DESCENDING).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            AppLogger.log("document", document.getId() + " => " + document.getData());
                            sellCarModelArrayList.add(document.toObject(SellCarModel.class));
                            idsStringArrayList.add(document.getId());
                        }
                        // An empty first load hides the list and shows the empty view. This path
                        // never sets them back, because it only runs once from onCreate.
                        if (sellCarModelArrayList.size() == 0) {
                            rvCars.setVisibility(View.GONE);
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                        carGalleryAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } else {
                        // On failure the lists stay empty and the empty view is not shown; only
                        // the loading dialog closes.
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.log("Error", e.getMessage());
        }

        // hide the search bar while scrolling down, show it again when scrolling up
        rvCars.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content scrolled down. The visibility checks stop the
                // animation from restarting on every scroll event. dy of zero falls into the else
                // branch, which shows the bar.
                if (dy > 0) {
                    if (viewSearch.getVisibility() == View.VISIBLE) {
                        viewSearch.setVisibility(View.GONE);
                        viewSearch.startAnimation(AnimationUtils.loadAnimation(BuyAndSellActivity.this, R.anim.anim_out));
                    }


                } else {
                    if (viewSearch.getVisibility() == View.GONE) {
                        viewSearch.setVisibility(View.VISIBLE);
                        viewSearch.startAnimation(AnimationUtils.loadAnimation(BuyAndSellActivity.this, R.anim.anim_in));
                    }

                }
            }
        });
    }

    private void onClicks() {
        viewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BuyAndSellActivity.this, AdvancedSearchActivity.class);
                // The request code 362 is matched in onActivityResult to pick up the chosen
                // filters.
                startActivityForResult(intent, 362);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.buy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            AppLogger.log("action_settings", "action_settings");
            // Non-active users get InfoDialog.blockDialog instead of the add-car screen.
            if (prefManger.getActive() == Status.UserStatues.Active) {
                startActivity(new Intent(this, AddNewCarActivity.class));
            } else {
                InfoDialog.blockDialog(this);
            }
            // Returning true marks the item as handled, so it is not passed to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 362: result of the advanced search screen
        if (requestCode == 362) {
            // Backing out of the search screen does not return RESULT_OK, so the current results
            // stay as they are.
            if (resultCode == RESULT_OK) {

                // The -1 defaults match AdvancedSearchActivity's unset value, so a missing extra
                // also means no filter.
                int selectedFetes = data.getIntExtra("selectedFetes", -1);
                int selectedKiloMeter = data.getIntExtra("selectedKiloMeter", -1);
                int selectedyear = data.getIntExtra("selectedyear", -1);
                int selectedType = data.getIntExtra("selectedType", -1);
                int selectedModel = data.getIntExtra("selectedModel", -1);
                int minPrice = data.getIntExtra("minPrice", -1);
                int maxPrice = data.getIntExtra("maxPrice", -1);
                int selectedArea = data.getIntExtra("selectedArea", -1);

                AppLogger.log("data", selectedFetes + "/" + selectedKiloMeter + "/" + selectedyear + "/" + selectedType + "/" + selectedModel);


                // Each where call returns a new Query, so ref is reassigned at every step. For
                // example, type 2 with maxPrice 300000 and nothing else gives carType == 2 and
                // price <= 300000.
                Query ref = db.collection("CarGallery");

                // -1 means the filter was not set
                if (selectedType != -1) {
                    ref = ref.whereEqualTo("carType", selectedType);
                }

                if (minPrice != -1) {
                    ref = ref.whereGreaterThanOrEqualTo("price", minPrice);

                }
                if (maxPrice != -1) {
                    ref = ref.whereLessThanOrEqualTo("price", maxPrice);

                }


                if (selectedModel != -1) {
                    ref = ref.whereEqualTo("carModel", selectedModel);

                }
                if (selectedyear != -1) {
                    ref = ref.whereEqualTo("carYear", selectedyear);
                }
                if (selectedKiloMeter != -1) {
                    ref = ref.whereEqualTo("kiloMeter", selectedKiloMeter);
                }
                if (selectedFetes != -1) {
                    ref = ref.whereEqualTo("carFetes", selectedFetes);
                }
                if (selectedArea != -1) {
                    ref = ref.whereEqualTo("area", selectedArea);
                }
                // Reassigns the shared loading dialog field, which the completion callback below
                // dismisses.
                progressDialog = CommonUtils.showLoadingDialog(this);
                try {
                    ref.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                // Both lists are cleared only after a successful query, so a
                                // failed search leaves the previous results on screen. They are
                                // cleared together to keep their indexes aligned.
                                sellCarModelArrayList.clear();
                                idsStringArrayList.clear();
                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    AppLogger.log("document", document.getId() + " => " + document.getData());
                                    sellCarModelArrayList.add(document.toObject(SellCarModel.class));
                                    idsStringArrayList.add(document.getId());

                                }
                                // Both branches set visibility here, unlike the first load, so the
                                // list comes back after an earlier empty search.
                                if (sellCarModelArrayList.size() == 0) {
                                    rvCars.setVisibility(View.GONE);
                                    viewEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    rvCars.setVisibility(View.VISIBLE);
                                    viewEmpty.setVisibility(View.GONE);
                                }

                                carGalleryAdapter.notifyDataSetChanged();
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    AppLogger.log("Error", e.getMessage());
                }
            }
        }
    }
}
