// Stand-in for Cloud Firestore written for this project: one change of a listened query's result.
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type { ADDED, MODIFIED, REMOVED }

    private final QueryDocumentSnapshot document;
    private final Type type;
    private final int oldIndex;
    private final int newIndex;

    DocumentChange(QueryDocumentSnapshot document, Type type, int oldIndex, int newIndex) {
        this.document = document;
        this.type = type;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    // Index before this change, with the earlier changes of the same snapshot applied; -1 for ADDED.
    public int getOldIndex() {
        return oldIndex;
    }

    // Index after this change; -1 for REMOVED.
    public int getNewIndex() {
        return newIndex;
    }
}
