/*
 * Shows on a map the users of the signed-in user's area who are captains and online. init asks the
 * map fragment for the map asynchronously, and loadCaptains runs only once the map is ready,
 * because the markers need mMap. loadCaptains queries Firestore once and adds a titled marker for
 * each captain that has a location. Each marker is tagged with its captain's UserModel. Afterwards
 * the camera centres on the first captain placed, or a toast shows when no captain was placed.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.cutomView.CustomInfoWindow;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.Constant;
import com.galtalio.carmasrclub.models.UserModel;

/**
 * Map of the online captains of the user's area, a marker each with its UserModel as tag.
 */
public class RiddingActivity extends AppCompatActivity {

    PrefManger prefManger;
    /**
     * Set only in onMapReady, and loadCaptains is called only from there, so mMap is set before
     * any marker is added.
     */
    private GoogleMap mMap;
    private ProgressDialog progressDialog;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ridding);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("الكباتن القريبين");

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
        // The client area read from these preferences filters the query in loadCaptains.
        prefManger = new PrefManger(this);
    }

    private void init() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
                // Set before any marker exists, so the info windows of the markers added below are
                // drawn by CustomInfoWindow.
                mMap.setInfoWindowAdapter(new CustomInfoWindow(RiddingActivity.this));
                loadCaptains();
            }
        });
    }

    private void loadCaptains() {
        // The dialog stays up until the query completes, whether it succeeds or fails.
        progressDialog = CommonUtils.showLoadingDialog(this);
        // All three filters must hold: the same area as the stored client area, the captain flag
        // true and the online flag true.
        db.collection(Constant.USER)
                .whereEqualTo(Constant.USER_AREA, prefManger.getClientArea())
                .whereEqualTo(Constant.USER_CAPTAIN, true)
                .whereEqualTo(Constant.USER_ONLINE, true)
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                progressDialog.dismiss();
                // Holds the first captain actually placed. It stays null when the query fails,
                // returns nothing, or every captain lacks a location.
                LatLng first = null;
                if (task.isSuccessful()) {
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        AppLogger.log("document", document.getId() + " => " + document.getData());
                        UserModel model = document.toObject(UserModel.class);
                        // a captain whose first GPS fix has not arrived yet has no place to show
                        if (model.getLocation() == null) {
                            continue;
                        }
                        LatLng latLng = new LatLng(model.getLocation().getLatitude(), model.getLocation().getLongitude());
                        Marker marker = mMap.addMarker(new MarkerOptions().position(latLng).title(model.getName()));
                        // The tag keeps the captain's UserModel on the marker itself.
                        marker.setTag(model);
                        if (first == null) {
                            first = latLng;
                        }
                    }
                }
                // A failed query also ends here, so the user sees the same no-captains message as
                // for an empty result.
                if (first == null) {
                    Toast.makeText(RiddingActivity.this, "لا يوجد كباتن متاحين في منطقتك الان", Toast.LENGTH_LONG).show();
                } else {
                    // Zoom level 13 around the first captain in query order; the other markers may
                    // lie outside the view.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 13f));
                }
            }
        });
    }
}
