// Stand-in for Firebase Storage written for this project: files are kept in a local folder.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    // The folder that holds the stored files (setting "storage.dir").
    static File getRoot() {
        return new File(System.getProperty("storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath()));
    }
}
