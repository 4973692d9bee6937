// Stand-in for Cloud Firestore written for this project: a collection, queried as a whole.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class CollectionReference extends Query {

    CollectionReference(String path) {
        super(path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(Store.path(path, documentPath, true));
    }

    public Task<DocumentReference> add(Object data) {
        Task<DocumentReference> refused = Store.refused(path);
        if (refused != null) {
            return refused;
        }
        DocumentReference ref = document(Store.newId());
        ref.set(data);
        return Store.done(ref);
    }
}
