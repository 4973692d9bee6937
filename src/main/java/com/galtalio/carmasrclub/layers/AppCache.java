/*
 * Sums the byte sizes of the entries directly inside this app's own cache directory, logs the
 * total in readable form through AppLogger and returns the raw byte count, which stays 0 if the
 * package context cannot be created.
 */
package com.galtalio.carmasrclub.layers;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.DecimalFormat;

public class AppCache {
    //Cache operations

    public long getCache(Context context) {
        context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        String cachePackage = context.getApplicationContext().getPackageName();
        long cache = 0;
        try {
            // The package context is created for the app's own package name, so getCacheDir
            // resolves to this app's cache directory.
            Context getpkgctx = context.createPackageContext(cachePackage, Context.CONTEXT_IGNORE_SECURITY);
            File cacheDir = getpkgctx.getCacheDir();
            if (cacheDir == null) {

                AppLogger.log("Cache", "null");
            } else {
                File[] flist = cacheDir.listFiles();
                // Only direct children are summed; File.length of a subdirectory does not include
                // the files inside it.
                for (File f : flist)
                    cache += f.length();
            }
        } catch (PackageManager.NameNotFoundException ex) {
            AppLogger.log("Cache", ex.getMessage());
        }
        AppLogger.log("Cache", readableFileSize(cache));
        return cache;
    }

    private String readableFileSize(long size) {
        if (size <= 0) return "0 Bytes";
        final String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
        // Example: size 1536 gives log10(1536)/log10(1024) ≈ 1.06, so digitGroups is 1 and the
        // result is 1536/1024 = 1.5, formatted as "1.5 kB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
