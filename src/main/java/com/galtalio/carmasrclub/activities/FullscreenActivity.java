/*
 * Builds the screen once, in onCreate. The toolbar's back arrow acts as Back, bind finds the pager
 * and the text view, and init fills both from the launching intent.
 */
package com.galtalio.carmasrclub.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.adapters.SlidingImageAdapter;

import java.util.ArrayList;

/**
 * Shows a post's pictures in a pager ("model": JSON list of URLs) with the post text
 * ("detailsText") below them.
 */
public class FullscreenActivity extends AppCompatActivity {

    ViewPager mPager;
    TextView tvDetails;
    ArrayList<String> picturesArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // bind must come before init, because init uses the views that bind finds.
        bind();
        init();
    }

    private void bind() {
        mPager = findViewById(R.id.pager);
        tvDetails = findViewById(R.id.tvDetails);
    }

    private void init() {
        // Gson needs the TypeToken to build an ArrayList<String> rather than a raw list. If the
        // "model" extra is missing, fromJson is given null and returns null.
        picturesArrayList = new Gson().fromJson(getIntent().getStringExtra("model"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        mPager.setAdapter(new SlidingImageAdapter(FullscreenActivity.this, picturesArrayList));
        tvDetails.setText(getIntent().getStringExtra("detailsText"));
    }
}
