/*
 * Lets the user pick several device images from a grid and hands their paths back to the caller.
 * onCreate binds the views, and init then attaches the adapter and either loads images at once or
 * asks for storage read permission. In the second case, onRequestPermissionsResult loads the
 * images or shows the empty text. loadImages fills galleryArrayList from MediaStore, and
 * GalleryAdapter reads that list by position. Each tap flips the item's isSeleted flag and keeps
 * pickedPaths in step, and the OK button returns pickedPaths as the result and finishes.
 */
package com.galtalio.carmasrclub.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.models.CustomGallery;

import java.io.File;
import java.util.ArrayList;

/**
 * Picker for the action "luminous.ACTION_MULTIPLE_PICK": the device's pictures, newest first;
 * returns the picked paths, in pick order, as the String[] extra "all_path".
 */
public class CustomGalleryActivity extends AppCompatActivity {

    /**
     * Request code checked in onRequestPermissionsResult to tell this storage request apart from
     * any other request.
     */
    private static final int STORAGE_REQUEST_CODE = 400;
    GridView gvGallery;
    TextView tvEmpty;
    Button btnOk;
    /**
     * Grid rows in the order the MediaStore query returned them; GalleryAdapter and the tap
     * listener both index into this list by grid position.
     */
    ArrayList<CustomGallery> galleryArrayList = new ArrayList<>();
    /**
     * Paths in the order they were tapped; tapping a row again removes its path, so the returned
     * array follows pick order.
     */
    ArrayList<String> pickedPaths = new ArrayList<>();
    GalleryAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("اختر الصور");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // bind must run before init and onClicks, because both use the views it looks up.
        bind();
        init();
        onClicks();
    }

    private void bind() {
        gvGallery = findViewById(R.id.gvGallery);
        tvEmpty = findViewById(R.id.tvEmpty);
        btnOk = findViewById(R.id.btnOk);
    }

    private void init() {
        galleryAdapter = new GalleryAdapter();
        gvGallery.setAdapter(galleryAdapter);
        // With permission already granted, the images load right away; otherwise the grid stays
        // empty until the permission result arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST_CODE) {
            // An empty grantResults, as when the request is cancelled, is handled like a denial
            // and only shows the empty text.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadImages() {
        // Clearing first keeps a second load from adding every row twice.
        galleryArrayList.clear();
        // Only the file path column is requested, so cursor.getString(0) is that path; sorting by
        // DATE_ADDED DESC puts the newest picture first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null; in that case the list stays empty and the empty text shows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CustomGallery item = new CustomGallery();
                item.sdcardPath = cursor.getString(0);
                galleryArrayList.add(item);
            }
            cursor.close();
        }
        tvEmpty.setVisibility(galleryArrayList.size() == 0 ? View.VISIBLE : View.GONE);
        galleryAdapter.notifyDataSetChanged();
    }

    private void onClicks() {
        gvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CustomGallery item = galleryArrayList.get(position);
                // Example: tapping row 3 twice adds its path and then removes it, which leaves
                // pickedPaths as it was before.
                item.isSeleted = !item.isSeleted;
                if (item.isSeleted) {
                    pickedPaths.add(item.sdcardPath);
                } else {
                    pickedPaths.remove(item.sdcardPath);
                }
                // Redraws the grid so the tapped row's check mark follows its new flag.
                galleryAdapter.notifyDataSetChanged();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing OK with nothing tapped still returns RESULT_OK, with an empty array.
                setResult(RESULT_OK, new Intent().putExtra("all_path", pickedPaths.toArray(new String[0])));
                finish();
            }
        });
    }

    class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return galleryArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return galleryArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the check mark and the thumbnail are set again for every
            // position, even on a reused view.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.row_gallery_item, parent, false);
            }
            CustomGallery item = galleryArrayList.get(position);
            ImageView ivThumb = convertView.findViewById(R.id.ivThumb);
            convertView.findViewById(R.id.ivCheck).setVisibility(item.isSeleted ? View.VISIBLE : View.GONE);
            // fit() and centerCrop() scale the file to the size of the thumbnail view; the
            // placeholder shows until the image has loaded.
            Picasso.get().load(new File(item.sdcardPath)).placeholder(R.drawable.placeholder_square)
                    .fit().centerCrop().into(ivThumb);
            return convertView;
        }
    }
}
