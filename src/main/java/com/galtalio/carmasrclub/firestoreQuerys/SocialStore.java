package com.galtalio.carmasrclub.firestoreQuerys;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.galtalio.carmasrclub.models.SocailCommentModel;
import com.galtalio.carmasrclub.models.SocialPostModel;

public class SocialStore {

    private static final String POSTS = "Posts";
    private static final String POSTS_COMMENTS = "Comments";


    /**
     * Add a post to the Posts collection, using the post id as the document id.
     *
     * @param db Instance of the FirebaseFirestore object
     * @param socialGroupId The id for the social group (not used)
     * @param post The post to add
     */
    public static void postToGroup(final FirebaseFirestore db, final String socialGroupId, SocialPostModel post) {

            // The post id is used as the document id, so posting the same id again replaces the
            // whole document, because set is called without merge.
            DocumentReference docRef = db
                    .collection(POSTS)
                    .document(post.getId());

            // Add to the Posts collection
            docRef.set(post);
    }


    /**
     * Adds an comment to a post. The comment is added to the subcollection of the post
     *  and the counter for the number of comments in the post is incremented.
     * @param db        The instance of the FirebaseFirestore object
     * @param post      The post that the comment is added to
     * @param comment   The comment to add
     *
     */
    public static void addCommentToPost(final FirebaseFirestore db ,final SocialPostModel post, final SocailCommentModel comment) {

        DocumentReference postRef = db.collection(POSTS).document(post.getId());

        // Add this comment to the post subcollection
        postRef.collection(POSTS_COMMENTS).document(comment.getId()).set(comment);
        // The stored count is raised by one on the server, whatever count the caller's copy holds.
        // This write and the comment write are separate, so one can succeed without the other.
        postRef.update("numberOfComments", FieldValue.increment(1));
    }

    /**
     * Get the query object for the comments for a post. The caller should call
     * one of the terminating methods on the query like limit or add listener.
     *
     * @param db The instance of the FirebaseFirestore object
     * @param post The post to get the reference to the comments
     * @return  The Query object ordered by the timestamp field descending
     */
    public static Query getCommentsReference(final FirebaseFirestore db,final SocialPostModel post) {
        // Firestore leaves out of an ordered query any comment document that lacks a "timestamp"
        // field.
        return db.collection(POSTS)
                .document(post.getId())
                .collection(POSTS_COMMENTS)
                .orderBy("timestamp", Query.Direction.DESCENDING);
    }
}
