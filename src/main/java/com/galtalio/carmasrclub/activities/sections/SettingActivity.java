/*
 * Switches captain mode on and off for the signed-in user. init shows the stored online setting on
 * the switch. Each tap either starts the captain service through CaptainLayer, only for users
 * whose stored captain flag is set, or stops CaptainService. The stored online flag is updated in
 * both cases, so the switch opens in the same state next time.
 */
package com.galtalio.carmasrclub.activities.sections;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.CaptainLayer;
import com.galtalio.carmasrclub.myServices.CaptainService;

/**
 * Captain mode switch: on starts CaptainService (and marks the user online), off stops it.
 */
public class SettingActivity extends AppCompatActivity {

    Switch swCaptain;
    PrefManger prefManger;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("الإعدادات");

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
        swCaptain = findViewById(R.id.swCaptain);
    }

    private void init() {
        // Reflects only the stored flag; this screen does not check whether CaptainService is
        // actually running.
        swCaptain.setChecked(prefManger.getSettingOnline());
    }

    private void onClicks() {
        // A click listener (not a checked-change one), so setting the switch back from code
        // runs nothing.
        swCaptain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (swCaptain.isChecked()) {
                    // Only a user stored as a captain may switch the mode on; the user id passed
                    // to CaptainLayer comes from the same preferences.
                    if (prefManger.getSettingCaptain()) {
                        CaptainLayer.startService(SettingActivity.this, db, prefManger.getUserId());
                        prefManger.setSettingOnline(true);
                        Toast.makeText(SettingActivity.this, "تم تفعيل وضع الكابتن", Toast.LENGTH_SHORT).show();
                    } else {
                        // The tap has already flipped the switch on, so it is flipped back here to
                        // show the refusal.
                        swCaptain.setChecked(false);
                        Toast.makeText(SettingActivity.this, "عفوا وضع الكابتن متاح للكباتن فقط", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Stopping calls stopService directly rather than going through CaptainLayer;
                    // if the service is not running, the call has no effect.
                    stopService(new Intent(SettingActivity.this, CaptainService.class));
                    prefManger.setSettingOnline(false);
                    Toast.makeText(SettingActivity.this, "تم إيقاف وضع الكابتن", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
