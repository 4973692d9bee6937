/*
 * Collects a car ad, uploads its pictures and stores the ad in Firestore. The pickers for type,
 * model, year and kilometer fill the selected* fields through the shared SingleChoiseDialog. The
 * image button opens the gallery picker, whose result fills urls and refreshes ImagesLayout. On
 * save, validate must pass; uploadImage then compresses and uploads one picture at a time,
 * starting each upload from the previous one's success. The last success calls saveAd, which
 * builds a SellCarModel from the fields, the preferences and the download URLs, and finishes the
 * screen once the add succeeds.
 */
package com.galtalio.carmasrclub.activities.sellAndBuy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.cutomView.ImagesLayout;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.Constant;
import com.galtalio.carmasrclub.layers.DefaultData;
import com.galtalio.carmasrclub.layers.SimpleSpinnersAdapters;
import com.galtalio.carmasrclub.layers.SingleChoiseDialog;
import com.galtalio.carmasrclub.models.SellCarModel;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Form for a car ad. Type, model, kilometer and gear are stored as DefaultData list positions and
 * the year as the year itself, the same values the advanced search compares with.
 */
public class AddNewCarActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult to recognise the multiple-pick result.
     */
    private static final int GALLERY_REQUEST_CODE = 200;
    TextInputLayout tilAdName, tilCarType, tilCarModel, tilCarYear, tilCarKiloMeter, tilPrice;
    EditText etAdName, etCarType, etCarModel, etCarYear, etCarKiloMeter, etPrice, etNotes;
    Spinner spCarFetes;
    Button btnAddImages, btnSave;
    ImagesLayout viewImagesLayout;
    SingleChoiseDialog choiseDialog;
    PrefManger prefManger;

    /**
     * -1 means nothing has been chosen yet; validate rejects the form while any of these four
     * fields is still -1.
     */
    private int selectedType = -1;
    private int selectedModel = -1;
    /**
     * Holds the year itself, for example 2015, rather than a list position as the other three
     * fields do.
     */
    private int selectedyear = -1;
    private int selectedKiloMeter = -1;

    /**
     * urls: local paths in pick order; uploadUrls: their download URLs, filled one upload at a
     * time, so in the same order.
     */
    ArrayList<String> urls = new ArrayList<>();
    ArrayList<String> uploadUrls = new ArrayList<>();
    private ProgressDialog progressDialog, progressDialogUploading;
    /**
     * Root of Firebase Storage, set in bind; picture uploads go under Constant.STORAGE_CARS.
     */
    private StorageReference storageReference;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_car);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("إضافة إعلان");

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
        tilAdName = findViewById(R.id.tilAdName);
        tilCarType = findViewById(R.id.tilCarType);
        tilCarModel = findViewById(R.id.tilCarModel);
        tilCarYear = findViewById(R.id.tilCarYear);
        tilCarKiloMeter = findViewById(R.id.tilCarKiloMeter);
        tilPrice = findViewById(R.id.tilPrice);
        etAdName = findViewById(R.id.etAdName);
        etCarType = findViewById(R.id.etCarType);
        etCarModel = findViewById(R.id.etCarModel);
        etCarYear = findViewById(R.id.etCarYear);
        etCarKiloMeter = findViewById(R.id.etCarKiloMeter);
        etPrice = findViewById(R.id.etPrice);
        etNotes = findViewById(R.id.etNotes);
        spCarFetes = findViewById(R.id.spCarFetes);
        btnAddImages = findViewById(R.id.btnAddImages);
        btnSave = findViewById(R.id.btnSave);
        viewImagesLayout = findViewById(R.id.viewImagesLayout);
        storageReference = FirebaseStorage.getInstance().getReference();
    }

    private void init() {
        // One dialog helper serves all four pickers. Each click sets a new listener on it, so the
        // picker opened last decides which field a choice updates.
        choiseDialog = new SingleChoiseDialog();
        // gear: spinner position i is DefaultData.getFetisList() position i
        spCarFetes.setAdapter(SimpleSpinnersAdapters.getCarFetisAdapter(this));
        // ImagesLayout gets this same list object, so when onActivityResult clears and refills
        // urls and then calls reload(), the layout shows the new pictures.
        viewImagesLayout.setUrlsArrayList(urls);
    }

    private void onClicks() {
        etCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog lists the titles from DefaultData.getCarTypeList(), and the chosen
                // position indexes that same list.
                final AlertDialog dialog = choiseDialog.dialog(AddNewCarActivity.this, DefaultData.getCarTypeList(),
                        getString(R.string.car_type));
                dialog.show();
                choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                    @Override
                    public void onclick(int position) {
                        // model positions belong to the type's list, so a new type clears the model
                        selectedType = position;
                        etCarType.setText(DefaultData.getCarTypeList().get(position).getTitle());
                        selectedModel = -1;
                        etCarModel.setText("");
                        dialog.dismiss();
                    }
                });
            }
        });
        etCarModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DefaultData.getCarsModel().get(selectedType) is the model list of the chosen
                // type, so there is nothing to show until a type is picked.
                if (selectedType != -1) {
                    final AlertDialog dialog = choiseDialog.dialog(AddNewCarActivity.this, DefaultData.getCarsModel().get(selectedType),
                            getString(R.string.car_model));
                    dialog.show();
                    choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                        @Override
                        public void onclick(int position) {
                            selectedModel = position;
                            etCarModel.setText(DefaultData.getCarsModel().get(selectedType).get(position).getTitle());
                            dialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(AddNewCarActivity.this, "أختر نوع العربية أولا", Toast.LENGTH_SHORT).show();
                }
            }
        });
        etCarYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog dialog = choiseDialog.dialog(AddNewCarActivity.this, DefaultData.getYearList(),
                        getString(R.string.car_year));
                dialog.show();
                choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                    @Override
                    public void onclick(int position) {
                        // the year itself is stored, not its position
                        selectedyear = Integer.parseInt(DefaultData.getYearList().get(position).getTitle());
                        etCarYear.setText(DefaultData.getYearList().get(position).getTitle());
                        dialog.dismiss();
                    }
                });
            }
        });
        etCarKiloMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog dialog = choiseDialog.dialog(AddNewCarActivity.this, DefaultData.getKiloMeterList(),
                        getString(R.string.car_kilos));
                dialog.show();
                choiseDialog.setOnClickListener(new SingleChoiseDialog.onItemsSelected() {
                    @Override
                    public void onclick(int position) {
                        // Stores the position of the chosen range in the list; the title is only
                        // displayed.
                        selectedKiloMeter = position;
                        etCarKiloMeter.setText(DefaultData.getKiloMeterList().get(position).getTitle());
                        dialog.dismiss();
                    }
                });
            }
        });
        btnAddImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the multiple-pick screen; its result is read in onActivityResult.
                Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    // Cleared so that a retry after a failed upload counts from zero again;
                    // uploadImage(0) then uploads every picture again.
                    uploadUrls.clear();
                    progressDialogUploading = new ProgressDialog(AddNewCarActivity.this);
                    // Example: with 3 pictures the title starts at 0/3, and each success moves it
                    // on to 1/3, 2/3 and then 3/3.
                    progressDialogUploading.setTitle("تحميل " + 0 + "/" + urls.size());
                    // Not cancelable, so the user cannot dismiss the dialog while the chain of
                    // uploads is running.
                    progressDialogUploading.setCancelable(false);
                    progressDialogUploading.show();
                    uploadImage(0);
                }
            }
        });
    }

    private boolean validate() {
        // The checks stop at the first failure, so only one field shows an error at a time; fields
        // that passed earlier have their error cleared.
        if (etAdName.getText().toString().trim().isEmpty()) {
            tilAdName.setError("فارغ");
            return false;
        } else tilAdName.setError("");

        if (selectedType == -1) {
            tilCarType.setError("أختر نوع العربية");
            return false;
        } else tilCarType.setError("");

        if (selectedModel == -1) {
            tilCarModel.setError("أختر الموديل");
            return false;
        } else tilCarModel.setError("");

        if (selectedyear == -1) {
            tilCarYear.setError("أختر سنة الصنع");
            return false;
        } else tilCarYear.setError("");

        if (selectedKiloMeter == -1) {
            tilCarKiloMeter.setError("أختر عدد الكيلومترات");
            return false;
        } else tilCarKiloMeter.setError("");

        // An empty price is checked before parsing so it gets the empty message rather than the
        // invalid one. The text is not trimmed, so "  500" fails to parse.
        if (etPrice.getText().toString().isEmpty()) {
            tilPrice.setError("فارغ");
            return false;
        }
        try {
            // Only checks that the text parses as an int; for example "12a" and "3000000000" both
            // fail. saveAd parses the same text again later.
            Integer.parseInt(etPrice.getText().toString());
        } catch (NumberFormatException e) {
            tilPrice.setError("سعر غير صحيح");
            return false;
        }
        tilPrice.setError("");

        // This check keeps uploadImage(0) from reading index 0 of an empty list.
        if (urls.size() == 0) {
            Toast.makeText(this, "يجب اضافة صور للعربية", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // uploads urls.get(index); each success starts the next one, the last one saves the ad
    private void uploadImage(final int index) {
        // index stays below urls.size(), because the chain stops as soon as uploadUrls reaches
        // that size.
        File file = new File(urls.get(index));
        try {
            // If compression throws, file keeps its earlier value, so the uncompressed original is
            // uploaded instead.
            file = new Compressor(this).compressToFile(file);
        } catch (IOException e) {
            AppLogger.log("Compressor", e.getMessage());
        }
        // A random UUID name keeps two pictures that share a file name from being stored as the
        // same object.
        storageReference.child(Constant.STORAGE_CARS).child(UUID.randomUUID().toString())
                .putFile(Uri.fromFile(file))
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Uploads run one after another, so the URL for urls.get(i) lands at index
                        // i of uploadUrls.
                        uploadUrls.add(taskSnapshot.getDownloadUrl().toString());
                        progressDialogUploading.setTitle("تحميل " + uploadUrls.size() + "/" + urls.size());
                        // The size of uploadUrls equals the number of finished uploads, which is
                        // how the last upload is recognised.
                        if (uploadUrls.size() == urls.size()) {
                            progressDialogUploading.dismiss();
                            saveAd();
                        } else {
                            uploadImage(index + 1);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure the chain stops here; pressing save again clears uploadUrls and
                // starts over from the first picture.
                progressDialogUploading.dismiss();
                Toast.makeText(AddNewCarActivity.this, "حدث خطا ما  يرجي اعادة المحاولة", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveAd() {
        progressDialog = CommonUtils.showLoadingDialog(this);
        SellCarModel model = new SellCarModel();
        model.setAdName(etAdName.getText().toString());
        model.setCarType(selectedType);
        model.setCarModel(selectedModel);
        model.setCarYear(selectedyear);
        model.setKiloMeter(selectedKiloMeter);
        // The gear is stored as the spinner's selected position, not as its text.
        model.setCarFetes(spCarFetes.getSelectedItemPosition());
        // This parse should not throw, because validate already parsed the same text before the
        // uploads began.
        model.setPrice(Integer.parseInt(etPrice.getText().toString()));
        model.setNotes(etNotes.getText().toString());
        // Stores a copy, so the model does not share the list that a later save clears.
        model.setPictures(new ArrayList<>(uploadUrls));
        // Area, name and phone come from the stored profile rather than from the form.
        model.setArea(prefManger.getClientArea());
        model.setUserName(prefManger.getClientName());
        model.setUserPhone(prefManger.getCLIENT_phone());
        // The time is stored as milliseconds since the epoch at the moment of saving.
        model.setTime(System.currentTimeMillis());

        db.collection(Constant.CARGALLERY).add(model).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> task) {
                progressDialog.dismiss();
                if (task.isSuccessful()) {
                    Toast.makeText(AddNewCarActivity.this, "تم اضافة اعلانك", Toast.LENGTH_SHORT).show();
                    // finish() runs only on success; on failure the form stays filled in, so the
                    // user can press save again.
                    finish();
                } else {
                    Toast.makeText(AddNewCarActivity.this, "حدث خطا ما  يرجي اعادة المحاولة", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does not return RESULT_OK, so the earlier pictures stay in place.
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
            // a new pick replaces the earlier one
            urls.clear();
            Collections.addAll(urls, data.getStringArrayExtra("all_path"));
            // reload() makes ImagesLayout redraw from the shared urls list.
            viewImagesLayout.reload();
        }
    }
}
