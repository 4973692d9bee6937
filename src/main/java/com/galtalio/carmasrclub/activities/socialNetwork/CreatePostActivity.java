/*
 * Composes a social post from text, pictures picked through a multi-pick gallery intent, and
 * mentioned users, then stores it in Firestore "Posts". Share chooses one of three paths: refuse
 * an empty post, save text only, or upload pictures first. Pictures are compressed and uploaded
 * one at a time to Storage under PostsPictures. Each success adds a download URL to uploadUrls and
 * advances counter. The next upload starts only from successUploaded, and once counter equals
 * urls.size() the post is saved with those URLs. onActivityResult replaces urls or mentionList,
 * and both are read when Share runs.
 */
package com.galtalio.carmasrclub.activities.socialNetwork;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.cutomView.ImagesLayout;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.CommonUtils;
import com.galtalio.carmasrclub.layers.Status;
import com.galtalio.carmasrclub.models.CustomGallery;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.models.SocialUserModel;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class CreatePostActivity extends AppCompatActivity {

    /**
     * The two request codes tell onActivityResult whether pictures or mentions came back.
     */
    private static final int GALLERY_REQUEST_CODE = 200;
    private static final int MENTION_REQUEST_CODE = 300;
    EditText etPostText;
    Button btnShare;
    ImageView ivAddImages,ivProfile,ivMention;

    TextView tvUserName,tvMention;

    View viewScroll;
    PrefManger prefManger;
    ImagesLayout viewImagesLayout;
    /**
     * urls holds local file paths of the picked pictures. The same list object is handed to
     * viewImagesLayout for display.
     */
    ArrayList<String> urls = new ArrayList<>();
    /**
     * Uploads run one after another, so uploadUrls ends in the same order as urls.
     */
    ArrayList<String> uploadUrls = new ArrayList<>();
    /**
     * mentionList is replaced as a whole on each mention result and saved with the post.
     */
    ArrayList<SocialUserModel> mentionList = new ArrayList<>();
    private ProgressDialog progressDialog,progressDialogUploading;

    FirebaseStorage storage ;
    StorageReference storageReference;
    SocialUserModel socialUserModel;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * counter counts the pictures uploaded in the current Share run. It is also the index of the
     * next picture to compress.
     */
    int counter =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() !=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        getSupportActionBar().setTitle(getString(R.string.new_post));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // bind has to run first, because init reads prefManger and the upload code uses
        // storageReference.
        bind();

        init();

        onClicks();

    }

    private void bind(){
        prefManger = new PrefManger(this);
        viewScroll = findViewById(R.id.viewScroll);
        viewImagesLayout = findViewById(R.id.viewImagesLayout);
        ivProfile = findViewById(R.id.ivProfile);
        ivAddImages = findViewById(R.id.ivAddImages);
        ivMention = findViewById(R.id.ivMention);
        etPostText = findViewById(R.id.etPostText);
        btnShare = findViewById(R.id.btnShare);
        tvUserName = findViewById(R.id.tvUserName);
        tvMention = findViewById(R.id.tvMention);
        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

    }

    private void init(){
        // The author is built once from the saved preferences and attached to every post created
        // on this screen.
        socialUserModel = new SocialUserModel(prefManger.getUserId(),prefManger.getClientName(),prefManger.getClientPicture(),prefManger.getToken());
        viewImagesLayout.setUrlsArrayList(urls);
        viewImagesLayout.invalidate();
        viewScroll.requestFocus();
        btnShare.requestFocus();
        tvUserName.setText(prefManger.getClientName());
        // try the cached picture first, fall back to the network on a miss
        Picasso.get().load(prefManger.getClientPicture()).networkPolicy(
                NetworkPolicy.OFFLINE).placeholder(R.drawable.placeholder_square).fit().into(ivProfile,new com.squareup.picasso.Callback(){
            public void onSuccess(){
                AppLogger.log("Picasso","Cache");
            }
            public void onError(Exception e){
                AppLogger.log("Picasso","Net");
                Picasso.get().load(prefManger.getClientPicture()).placeholder(R.drawable.placeholder_square)
                        .fit().into(ivProfile);
            }
        });
    }

    private void onClicks(){
        ivAddImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is handled by an external multi-pick gallery, which returns the
                // chosen paths in the "all_path" extra.
                Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
                startActivityForResult(intent, GALLERY_REQUEST_CODE);
            }
        });

        ivMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatePostActivity.this,MentionListActivity.class);
                startActivityForResult(intent, MENTION_REQUEST_CODE);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text with no pictures is refused. Text alone goes straight to savePost.
                // Any picture, even with empty text, goes through the upload chain first, so three
                // pictures and no text still make a post.
                if (urls.size() == 0 && etPostText.getText().toString().trim().isEmpty()){
                    Toast.makeText(CreatePostActivity.this, "يجب اضافة صور او نص للمنشور", Toast.LENGTH_SHORT).show();
                }else if (urls.size()==0){
                    savePost();
                }else {
                    performSaveWithPictures();
                }

            }
        });
    }

    // saves the post with the pictures' URLs in uploadUrls, none when no picture was picked
    private void savePost(){
        // The post object supplies its own id, and set() writes the document at exactly that id.
        progressDialog = CommonUtils.showLoadingDialog(this);
        // The text is saved untrimmed. Any other data comes from preferences and current screen
        // state.
        SocialPostModel socialPostModel = new SocialPostModel(socialUserModel,uploadUrls,etPostText.getText().toString(),
                prefManger.getClientArea(),Status.Posts.Active,mentionList);

        db.collection("Posts").document(socialPostModel.getId()).set(socialPostModel)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The dialog closes either way; the screen exits only when the write
                        // succeeded, and stays with its text for another try when it failed.
                        progressDialog.dismiss();
                        if (task.isSuccessful()){
                            Toast.makeText(CreatePostActivity.this,
                                    "لقد تم اضافة منشورك", Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }else {
                            Toast.makeText(CreatePostActivity.this, "حدث خطا ما  يرجي اعادة المحاولة", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void performSaveWithPictures(){
        // Every Share starts the chain again from the first picture.
        counter = 0;
        uploadUrls.clear();
        // Only the first picture is compressed here, and each later one is compressed in
        // successUploaded. An IOException leaves the file null, and the user then sees an error
        // toast.
        File toUpLoadFile = null;
        try {
            toUpLoadFile = new Compressor(this)
                    .compressToFile(new File(urls.get(0)));
        }catch (IOException e){
            AppLogger.log("Compressor",e.getMessage());
        }
        if (toUpLoadFile !=null){
            // The dialog cannot be cancelled, so the user waits until the chain ends in success or
            // error. It starts at 0 of n.
            progressDialogUploading = new ProgressDialog(this);
            progressDialogUploading.setTitle("تحميل "+0 +"/"+urls.size());
            progressDialogUploading.setCancelable(false);
            progressDialogUploading.show();
            // The compressed file's path is URI-decoded before it is passed to uploadImage.
            String path = Uri.decode(toUpLoadFile.getAbsolutePath());
            uploadImage(path);
        }else {
            Toast.makeText(this, "حدث خطا ما  يرجي اعادة المحاولة", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImage(final String filePath){
        // A random UUID name keeps uploads from overwriting each other in PostsPictures.
        final StorageReference pictureReference = storageReference.child("PostsPictures").child(UUID.randomUUID().toString());
        pictureReference.putFile(Uri.fromFile(new File(filePath)))
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        AppLogger.log("taskSnapshot",taskSnapshot.getDownloadUrl().toString());
                        // The download URL of the finished upload is stored so that savePost can
                        // attach it to the post.
                        uploadUrls.add(taskSnapshot.getDownloadUrl().toString());
                        // counter only advances on success. A failure stops the chain, and the
                        // next Share starts counter and uploadUrls again from zero.
                        counter =counter+1;
                        successUploaded(counter);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // On failure the dialog closes and no post is written. URLs already collected stay
                // until the next Share clears them.
                progressDialogUploading.dismiss();
                Toast.makeText(CreatePostActivity.this, "خطا ", Toast.LENGTH_SHORT).show();
            }
        }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                int totalByte=(int)taskSnapshot.getTotalByteCount();
                int transformByte=(int)taskSnapshot.getBytesTransferred();
            }
        });
    }

    // uploads the pictures one after another; saves the post once all are uploaded
    private void successUploaded(int mCounter){
        AppLogger.log("mCounter",""+counter);
        // With three pictures, the third success makes counter 3, which equals urls.size(). The
        // dialog closes and savePost runs with all three URLs.
        if (mCounter==urls.size()){
            progressDialogUploading.dismiss();
            savePost();

        }
        else {
            // Otherwise counter is the index of the next picture: after one success this
            // compresses urls.get(1). If compression fails, the chain stops here with an error.
            File toUpLoadFile = null;
            try {
                toUpLoadFile = new Compressor(CreatePostActivity.this)
                        .compressToFile(new File(urls.get(counter)));
            }catch (IOException e){
                AppLogger.log("Compressor",e.getMessage());
            }
            if (toUpLoadFile !=null){
                // The title shows finished uploads, for example 1/3 while the second picture
                // uploads.
                progressDialogUploading.setTitle("تحميل "+ mCounter +"/"+urls.size());
                String path = Uri.decode(toUpLoadFile.getAbsolutePath());
                uploadImage(path);
            }else {
                progressDialogUploading.dismiss();
                Toast.makeText(CreatePostActivity.this, "حدث خطا ما  يرجي اعادة المحاولة", Toast.LENGTH_SHORT).show();
            }
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
            // The picked paths replace the previous selection completely. For example, picking two
            // pictures after three leaves two.
            String[] all_path = data.getStringArrayExtra("all_path");
            urls.clear();
            for (String string : all_path) {
                // CustomGallery only carries each path here, and the path is copied straight into
                // urls.
                CustomGallery item = new CustomGallery();
                item.sdcardPath = string;
                urls.add(item.sdcardPath);
            }
            // The layout is given the list again and reloaded so that it draws the new pictures.
            viewImagesLayout.setUrlsArrayList(urls);
            viewImagesLayout.invalidate();
            viewImagesLayout.reload();

        }else if (requestCode == MENTION_REQUEST_CODE && resultCode == RESULT_OK){
            try {
                // The mention screen returns a JSON list of users. mentionList is cleared only
                // after parsing succeeds, so a parse error is logged and the old mentions stay.
                String mentionString = data.getStringExtra("all_mention");
                ArrayList<SocialUserModel> mentionUsersList = new Gson().fromJson(mentionString,new TypeToken<ArrayList<SocialUserModel>>(){}.getType());
                mentionList.clear();
                mentionList.addAll(mentionUsersList);

                updateUiForMention();
            }catch (Exception e){
                AppLogger.log("Error",e.getMessage());
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void updateUiForMention(){
        AppLogger.log("Size",""+mentionList.size());
        String text = "";
        switch (mentionList.size()){
            case 0:
                break;
            case 1:
                text = "<html> مع <b> <font color='red'>"+mentionList.get(0).getProfileName()+" </font></b> </html";
                break;
            case 2:
                text = "<html>  مع <b> <font color='red'>"+mentionList.get(0).getProfileName()+"</font> </b> و <b><font color='red'> "
                        +mentionList.get(1).getProfileName()+"</font></b> </html";
                break;
            default:
                text = String.format("<html> مع <b><font color='red'> %s</font> </b>"
                        +" و <b> <font color='red'> %d "+"اخرين"+"</font> </b> </html",mentionList.get(0).getProfileName(),(mentionList.size()-1));

        }

        // Html.fromHtml turns the markup into bold red styled text for the label.
        tvMention.setText(Html.fromHtml(text));

    }
}
