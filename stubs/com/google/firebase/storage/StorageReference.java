// Stand-in for Firebase Storage's StorageReference written for this project: a path in the local storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String p = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? p : path + "/" + p);
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(new File(uri.getPath()), getFile());
    }

    File getFile() {
        return new File(FirebaseStorage.getRoot(), path);
    }
}
