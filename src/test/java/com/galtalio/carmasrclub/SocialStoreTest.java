/*
 * Checks that SocialStore saves a post and its comments as Firestore documents named by their ids.
 * It also checks that the post's comment counter goes up once per comment and that the comments
 * query returns the newest comment first. Each read goes through read(), which waits for the
 * asynchronous get to finish before returning the snapshot.
 */
package com.galtalio.carmasrclub;

import com.galtalio.carmasrclub.firestoreQuerys.SocialStore;
import com.galtalio.carmasrclub.models.SocailCommentModel;
import com.galtalio.carmasrclub.models.SocialPostModel;
import com.galtalio.carmasrclub.models.SocialUserModel;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SocialStoreTest {

    /**
     * Reads one document and waits for it. The success listener fills a list because a method
     * reference cannot assign a local. AppStart.idle() must run before get(0), which throws if the
     * read never succeeded.
     */
    private static DocumentSnapshot read(String path) {
        final List<DocumentSnapshot> found = new ArrayList<>();
        FirebaseFirestore.getInstance().document(path).get().addOnSuccessListener(found::add);
        AppStart.idle();
        return found.get(0);
    }

    @Test
    public void postsAndCommentsAreStoredUnderTheirIdsNewestCommentFirst() {
        FirebaseFirestore.clearAll();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        SocialUserModel author = new SocialUserModel("user-2", "محمد حسن", AppStart.PICTURE, "token-2");
        SocialPostModel post = new SocialPostModel(author, new ArrayList<String>(), "منشور", 1, 1, new ArrayList<SocialUserModel>());
        post.setNumberOfComments(4);
        SocialStore.postToGroup(db, "", post);
        AppStart.idle();
        assertEquals("منشور", read("Posts/" + post.getId()).toObject(SocialPostModel.class).getPostText());

        long now = System.currentTimeMillis();
        String[] texts = {"الأول", "الثاني", "الثالث"};
        for (int i = 0; i < texts.length; i++) {
            SocailCommentModel comment = new SocailCommentModel(texts[i], author);
            // The offsets are 0, 3 and 2 seconds, so insertion order differs from time order and
            // newest first gives the second, third, then first text.
            comment.setTimestamp(new Date(now + (i == 1 ? 3 : i) * 1000L));
            SocialStore.addCommentToPost(db, post, comment);
            AppStart.idle();
            assertEquals(texts[i], read("Posts/" + post.getId() + "/Comments/" + comment.getId()).get("message"));
        }
        // The counter starts at 4 and each of the three comments adds one, giving 7, compared as a
        // Long.
        assertEquals(7L, read("Posts/" + post.getId()).get("numberOfComments"));

        final List<String> ordered = new ArrayList<>();
        SocialStore.getCommentsReference(db, post).get().addOnSuccessListener(snapshot -> {
            for (DocumentSnapshot document : snapshot.getDocuments()) {
                ordered.add((String) document.get("message"));
            }
        });
        AppStart.idle();
        assertEquals("[الثاني, الثالث, الأول]", ordered.toString());
    }
}
