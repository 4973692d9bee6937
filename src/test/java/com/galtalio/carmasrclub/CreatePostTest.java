/*
 * Robolectric tests for the new-post screen, opened through the home screen's new-post button.
 * They check text posts and the blank-post refusal, and pictures picked in the gallery activity
 * the pick intent resolves to, compressed and uploaded into the folder named by the storage.dir
 * property. They also cover failed shares and their retries, the mention screen and how mentions
 * are stored with the post, and measuring a MaxHeightScrollView made in code. Pictures stands in
 * for the device's picture store by serving the static paths list. tearDown empties that list and
 * clears storage.dir so no test sees another's files. myPosts() and assertPostedPictureWidths()
 * read the stored result back from Firestore.
 */
package com.galtalio.carmasrclub;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galtalio.carmasrclub.activities.socialNetwork.CreatePostActivity;
import com.galtalio.carmasrclub.activities.socialNetwork.MentionListActivity;
import com.galtalio.carmasrclub.cutomView.ImagesLayout;
import com.galtalio.carmasrclub.cutomView.MaxHeightScrollView;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.models.SocialUserModel;
import com.galtalio.carmasrclub.models.UserModel;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePostTest {
    /**
     * Holds the picture files and the storage folder. JUnit deletes it after each test, which is
     * why storage.dir must not outlive the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The device's pictures as MediaStore gives them: the files written into the test's folder, newest first. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider instance that
         * reads it.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded. It needs no setup because query()
            // reads paths on each call.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the projection, selection and sort order and always returns one DATA column.
            // It walks paths backwards, so paths for widths 40, 50, 60 come out as rows 60, 50,
            // 40.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = paths.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{paths.get(i)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query() is needed here. The other operations report no type, no inserted row
            // and zero changed rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        // Picture tests set this property to a folder inside temp. Clearing it keeps a later test
        // from writing to a folder that has already been deleted.
        System.clearProperty("storage.dir");
        Pictures.paths.clear();
    }

    /** The post screen as the home screen's new-post button opens it. */
    private static CreatePostActivity openCreatePost() throws Exception {
        Activity home = AppStart.launch();
        home.findViewById(R.id.fabNewPost).performClick();
        // The new-post button starts the post screen, and that intent is used to build it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        CreatePostActivity create = Robolectric.buildActivity(CreatePostActivity.class, intent).setup().get();
        AppStart.idle();
        return create;
    }

    /** Posts written by the signed-in user. */
    private static List<DocumentSnapshot> myPosts() {
        // The query matches on the nested author.userID field. found is filled by the success
        // listener, which runs while AppStart.idle() drains pending work, so the list is complete
        // only after that call.
        final List<DocumentSnapshot> found = new ArrayList<>();
        FirebaseFirestore.getInstance().collection("Posts").whereEqualTo("author.userID", AppStart.USER_ID).get()
                .addOnSuccessListener(snapshot -> found.addAll(snapshot.getDocuments()));
        AppStart.idle();
        return found;
    }

    // The one stored post holds the uploaded copies, in the storage folder, with these widths in order.
    private static void assertPostedPictureWidths(int... widths) {
        List<DocumentSnapshot> posts = myPosts();
        // Exactly one post must exist, so an earlier failed attempt may not have left a second
        // one.
        assertEquals(1, posts.size());
        List<String> urls = posts.get(0).toObject(SocialPostModel.class).getPostImageUrl();
        assertEquals(widths.length, urls.size());
        for (int i = 0; i < widths.length; i++) {
            // Each stored URL is parsed as a file path. It must lie inside the storage.dir folder
            // and decode to the expected width, in the order given.
            File stored = new File(Uri.parse(urls.get(i)).getPath());
            assertTrue(stored.getPath(), stored.getPath().startsWith(System.getProperty("storage.dir")));
            assertEquals(widths[i], BitmapFactory.decodeFile(stored.getPath()).getWidth());
        }
    }

    private static void share(CreatePostActivity create, String text) {
        ((EditText) create.findViewById(R.id.etPostText)).setText(text);
        create.findViewById(R.id.btnShare).performClick();
        AppStart.idle();
    }

    @Test
    public void aTextPostIsStoredAndABlankOneRefused() throws Exception {
        AppStart.prepare();
        CreatePostActivity create = openCreatePost();
        // Text made only of spaces counts as empty. With no pictures, the share is refused with a
        // toast, nothing is stored, and the screen stays open.
        share(create, "   ");
        assertEquals("يجب اضافة صور او نص للمنشور", ShadowToast.getTextOfLatestToast());
        assertTrue(myPosts().isEmpty());
        assertFalse(create.isFinishing());

        share(create, "سيارة للبيع");
        List<DocumentSnapshot> posts = myPosts();
        assertEquals(1, posts.size());
        SocialPostModel post = posts.get(0).toObject(SocialPostModel.class);
        // The stored post's id field must equal its Firestore document id.
        assertEquals(posts.get(0).getId(), post.getId());
        assertEquals("سيارة للبيع", post.getPostText());
        // The author name is the signed-in user's profile name as AppStart prepares it. The
        // mention test relies on the same name.
        assertEquals("أحمد علي", post.getAuthor().getProfileName());
        assertEquals(AppStart.AREA, post.getArea());
        assertEquals(1, post.getStatue());
        assertNotNull(post.getTimestamp());
        assertTrue(post.getPostImageUrl().isEmpty());
        assertEquals("لقد تم اضافة منشورك", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
    }

    @Test
    public void picturesArePickedCompressedAndUploadedInPickOrder() throws Exception {
        AppStart.prepare();
        // The uploaded copies are written under this folder, which assertPostedPictureWidths
        // checks.
        System.setProperty("storage.dir", temp.newFolder("storage").getPath());
        int[] widths = {40, 50, 60};
        Pictures.paths.clear();
        // Each picture is 30 px tall, filled red and saved as JPEG at quality 90. Only the width
        // differs, so the width alone identifies which file was uploaded.
        for (int width : widths) {
            File file = temp.newFile("picture" + width + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Pictures.paths.add(file.getPath());
        }
        // Registered under the "media" authority, which is MediaStore's, so the gallery's picture
        // query is answered by Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        // Grants storage read permission so the screen goes straight on to picking instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CreatePostActivity create = openCreatePost();

        create.findViewById(R.id.ivAddImages).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals("luminous.ACTION_MULTIPLE_PICK", pick.getAction());
        // Resolves which activity handles the custom pick action, then builds it with that same
        // intent aimed at it explicitly, as the system would start it.
        String picker = create.getPackageManager().resolveActivity(pick, 0).activityInfo.name;
        Activity gallery = Robolectric.buildActivity(Class.forName(picker).asSubclass(Activity.class),
                new Intent(pick).setClassName(create, picker)).setup().get();
        AppStart.idle();
        GridView gvGallery = gallery.findViewById(R.id.gvGallery);
        assertEquals(3, gvGallery.getAdapter().getCount());
        // newest first: 60, 50, 40; picked 40 then 60, and 50 picked and dropped again
        gvGallery.performItemClick(null, 2, 2);
        gvGallery.performItemClick(null, 1, 1);
        gvGallery.performItemClick(null, 0, 0);
        gvGallery.performItemClick(null, 1, 1);
        gallery.findViewById(R.id.btnOk).performClick();
        // The gallery must finish with RESULT_OK, and its all_path extra must list the chosen
        // paths.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent picked = shadowOf(gallery).getResultIntent();
        // paths index 0 is width 40 and index 2 is width 60. Dropping 50 must leave the other two
        // in the order they were picked.
        assertEquals(Arrays.asList(Pictures.paths.get(0), Pictures.paths.get(2)), Arrays.asList(picked.getStringArrayExtra("all_path")));

        // Delivers the gallery's result back to the post screen as if the gallery had returned it.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, picked);
        ImagesLayout images = create.findViewById(R.id.viewImagesLayout);
        assertEquals(2, images.getChildCount());
        // taken off the window and put back, the row keeps its two pictures
        ViewGroup parent = (ViewGroup) images.getParent();
        // Removing the layout and re-adding it at the same index detaches it from the window and
        // attaches it again. Its picture views must survive that.
        int index = parent.indexOfChild(images);
        parent.removeView(images);
        parent.addView(images, index);
        assertEquals(2, images.getChildCount());
        // Empty text is accepted here because pictures are attached.
        share(create, "");
        assertPostedPictureWidths(widths[0], widths[2]);
        assertTrue(create.isFinishing());
    }

    @Test
    public void aScrollViewMadeInCodeShowsItsContent() {
        // Built with only a context, without layout attributes, it must still measure its child. A
        // 400 px exact width with unspecified height must give a positive height.
        MaxHeightScrollView scroll = new MaxHeightScrollView(RuntimeEnvironment.getApplication());
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText("سامي");
        scroll.addView(text);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(scroll.getMeasuredHeight() > 0);
    }

    @Test
    public void aFailedShareSaysSoAndTheNextShareStoresEachPictureOnce() throws Exception {
        AppStart.prepare();
        System.setProperty("storage.dir", temp.newFolder("storage").getPath());
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            File file = temp.newFile("shared" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Two JPEGs of widths 40 and 50, so the final assertion can tell them apart by
                // width.
                Bitmap.createBitmap(40 + i * 10, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths[i] = file.getPath();
        }
        CreatePostActivity create = openCreatePost();
        String error = "حدث خطا ما  يرجي اعادة المحاولة";
        // Writes to Posts are refused, so even a text-only share fails. The error toast appears
        // and the screen stays open.
        FirebaseFirestore.denyAccess("Posts");
        share(create, "سيارة للبيع");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // the second picture's compressed copy cannot be written
        File copy = new File(create.getCacheDir(), "images/shared1.jpg");
        // mkdirs creates a directory at the exact path where the second picture's compressed copy
        // would go, so writing that file fails.
        assertTrue(copy.mkdirs());
        create.findViewById(R.id.ivAddImages).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // Hands both paths straight to the screen as the picker's result, skipping the gallery.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", paths));
        share(create, "");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // The failed compression must close the loading dialog as well as show the error toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // both pictures upload, the post's write is refused, then it is shared again
        assertTrue(copy.delete());
        share(create, "");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // With refusals lifted, this share must store one post holding 40 then 50. Earlier
        // attempts that uploaded the pictures must not leave them listed twice.
        FirebaseFirestore.clearAll();
        share(create, "");
        assertPostedPictureWidths(40, 50);
        assertTrue(create.isFinishing());
    }

    private static UserModel user(String name, int area, boolean center, boolean mention) {
        // The e-mail is built from the name. Besides it, only the name, area and the two flags
        // vary between the users this test needs.
        return new UserModel(name + "@mail.example", name, "password", "0100", AppStart.PICTURE, 1, area, 0, false, center,
                "", new GeoPoint(30, 31), false, false, "token", mention);
    }

    /** Opens the mention screen from the post screen, searches each name, taps its row and returns the picks. */
    private static String mention(CreatePostActivity create, String... names) throws Exception {
        // The mention screen is built from the intent the post screen started for a result, so its
        // result can be handed back with receiveResult.
        create.findViewById(R.id.ivMention).performClick();
        Intent intent = shadowOf(create).getNextStartedActivityForResult().intent;
        MentionListActivity mentions = Robolectric.buildActivity(MentionListActivity.class, intent).setup().get();
        AppStart.idle();
        RecyclerView rvMention = mentions.findViewById(R.id.rvMention);
        for (String name : names) {
            ((EditText) mentions.findViewById(R.id.etSearch)).setText(name);
            mentions.findViewById(R.id.btnSearch).performClick();
            AppStart.idle();
            for (int i = 0; i < rvMention.getChildCount(); i++) {
                // A row is tapped only when its whole text is the name followed by a newline, so a
                // search that lists several rows picks exactly the named one.
                if (AppStart.texts(rvMention.getChildAt(i)).equals(name + "\n")) {
                    rvMention.getChildAt(i).performClick();
                }
            }
        }
        // The chip text is read before done is pressed, while the mention screen still shows its
        // picks.
        String chips = AppStart.texts(mentions.findViewById(R.id.flNames));
        mentions.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        shadowOf(create).receiveResult(intent, shadowOf(mentions).getResultCode(), shadowOf(mentions).getResultIntent());
        return chips;
    }

    @Test
    public void mentionsListTheAreasUsersAndAreCarriedByThePost() throws Exception {
        AppStart.prepare();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Of the four users, u-a has the center and mention flags set in area 1, and u-b has
        // mention but not center. u-c has center but not mention, and u-d has both flags but is in
        // area 2.
        db.collection("UsersInAreas").document("u-a").set(user("مركز النور", 1, true, true));
        db.collection("UsersInAreas").document("u-b").set(user("سامي", 1, false, true));
        db.collection("UsersInAreas").document("u-c").set(user("مركز مخفي", 1, true, false));
        db.collection("UsersInAreas").document("u-d").set(user("مركز بعيد", 2, true, true));
        CreatePostActivity create = openCreatePost();

        create.findViewById(R.id.ivMention).performClick();
        Intent intent = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(MentionListActivity.class.getName(), intent.getComponent().getClassName());
        MentionListActivity mentions = Robolectric.buildActivity(MentionListActivity.class, intent).setup().get();
        AppStart.idle();
        RecyclerView rvMention = mentions.findViewById(R.id.rvMention);
        // Before any search, only u-a is listed: u-b is not a center, u-c has mention off, and u-d
        // is in another area.
        assertEquals("مركز النور\n", AppStart.texts(rvMention));
        mentions.findViewById(R.id.btnSearch).performClick();
        AppStart.idle();
        // An empty search leaves the opening list as it was.
        assertEquals("مركز النور\n", AppStart.texts(rvMention));
        ((EditText) mentions.findViewById(R.id.etSearch)).setText("مركز");
        mentions.findViewById(R.id.btnSearch).performClick();
        AppStart.idle();
        // A search matching the two other center names still lists only u-a, so the mention flag
        // and the area still apply during a search.
        assertEquals("مركز النور\n", AppStart.texts(rvMention));
        ((EditText) mentions.findViewById(R.id.etSearch)).setText("سامي ");
        mentions.findViewById(R.id.btnSearch).performClick();
        AppStart.idle();
        // The trailing space in the search text still finds u-b, and a search reaches users who
        // are not centers.
        assertEquals("سامي\n", AppStart.texts(rvMention));
        View row = rvMention.getChildAt(0);
        row.performClick();
        // Tapping a row adds it as a chip, and tapping it again removes the chip.
        assertEquals(AppStart.texts(row), AppStart.texts(mentions.findViewById(R.id.flNames)));
        row.performClick();
        assertEquals("", AppStart.texts(mentions.findViewById(R.id.flNames)));

        assertEquals("سامي\n", mention(create, "سامي"));
        String shown = ((TextView) create.findViewById(R.id.tvMention)).getText().toString();
        // With one pick, the label shows a single name after the leading word.
        assertEquals("مع سامي", shown.trim());
        mention(create, "سامي", "مركز النور");
        shown = ((TextView) create.findViewById(R.id.tvMention)).getText().toString();
        // Two picks may appear in either order, joined by the connecting word.
        assertTrue(shown, shown.matches("\\s*مع (سامي|مركز النور)\\s+و\\s+(سامي|مركز النور)\\s*") && shown.contains("سامي") && shown.contains("النور"));
        mention(create, "سامي", "مركز النور", "أحمد علي");
        shown = ((TextView) create.findViewById(R.id.tvMention)).getText().toString();
        // Three picks, including the signed-in user's own name, show one name followed by a count
        // of 2 others.
        assertTrue(shown, shown.matches("\\s*مع \\S.*\\s+و\\s+2 اخرين\\s*"));

        share(create, "صباح الخير");
        List<SocialUserModel> stored = myPosts().get(0).toObject(SocialPostModel.class).getMention();
        List<String> ids = new ArrayList<>();
        for (SocialUserModel user : stored) {
            ids.add(user.getUserID());
        }
        assertEquals(3, ids.size());
        // The post stores the three users from the last mention round, the signed-in user among
        // them.
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList("u-a", "u-b", AppStart.USER_ID)));

        // reads refused: the lists stay empty
        create = openCreatePost();
        // Once reads of UsersInAreas are refused, both the opening list and a search must stay
        // empty, and the progress bar must end hidden.
        FirebaseFirestore.denyAccess("UsersInAreas");
        create.findViewById(R.id.ivMention).performClick();
        mentions = Robolectric.buildActivity(MentionListActivity.class, shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
        AppStart.idle();
        ((EditText) mentions.findViewById(R.id.etSearch)).setText("سامي");
        mentions.findViewById(R.id.btnSearch).performClick();
        AppStart.idle();
        assertEquals(0, ((RecyclerView) mentions.findViewById(R.id.rvMention)).getAdapter().getItemCount());
        assertEquals(View.GONE, mentions.findViewById(R.id.progressbar).getVisibility());
    }
}
