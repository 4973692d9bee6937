/*
 * Loads images into ImageView targets with Picasso, trying only the local cache or file first and
 * falling back to a normal load when that fails. Both methods follow the same two-step pattern: a
 * first request with NetworkPolicy.OFFLINE and a Callback, then, inside onError, a second request
 * for the same source and target without that policy. The default user drawable is shown as a
 * placeholder during either request.
 */
package com.galtalio.carmasrclub.layers;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;

import java.io.File;

public class PicassoClass {
    /**
     * finalUrl and target are final because the anonymous Callback reuses them for the retry
     * request.
     */
    public static void setImage(final String finalUrl , final ImageView target){
              Picasso.get()
                .load(finalUrl)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.ic_user_default)
                 .into(target ,new Callback() {
                       @Override
                       public void onSuccess() {
                       }

                       @Override
                       public void onError(Exception e) {
                           // Only the failure of the cache-only attempt is logged; the retry has
                           // no callback, so its outcome is not reported.
                           AppLogger.log("Picasso" ,"onError "+e.getMessage());
                           // not in the offline cache, load it from the network
                               Picasso.get()
                                   .load(finalUrl)
                                   .placeholder(R.drawable.ic_user_default)
                                   .into(target);
                       }

                   });


    }


    public static void setImageFromFile(final String uri , final ImageView target){

        Picasso.get()
                .load(new File(uri))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.ic_user_default)
                .into(target ,new Callback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("Picasso" ,"onSuccess");
                    }

                    @Override
                    public void onError(Exception e) {
                        AppLogger.log("Picasso" ,"onError "+e.getMessage());
                        // retry without the offline-only policy
                            Picasso.get()
                                    .load(new File(uri))
                                    .placeholder(R.drawable.ic_user_default)
                                    .into(target);
                    }

                });


    }


}
