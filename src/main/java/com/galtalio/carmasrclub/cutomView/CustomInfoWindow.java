/*
 * Supplies Google Maps info-window contents built from the UserModel stored as each marker's tag.
 * getInfoWindow returns null, so the map keeps its default frame and asks getInfoContents for the
 * inner view, which shows a name and picture. The map draws that view as a static image, so a
 * picture that arrives after drawing would not appear. MarkerCallback therefore hides and reshows
 * the window once Picasso finishes loading.
 */
package com.galtalio.carmasrclub.cutomView;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.models.UserModel;

public class CustomInfoWindow implements GoogleMap.InfoWindowAdapter {

    private Context context;
    /**
     * The marker whose window MarkerCallback is reshowing. Its picture has arrived, so that window
     * loads without the callback, or each reshow would start another.
     */
    private Marker reshown;

    public CustomInfoWindow(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null tells the map to draw its default window frame and fill it from
        // getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_infowindow, null);

        TextView name = (TextView) view.findViewById(R.id.tvName);
        ImageView image = view.findViewById(R.id.ivPicture);


        // The tag must be a UserModel. Any other tag fails the cast, and a null tag fails on
        // getName.
        UserModel infoWindowData = (UserModel) marker.getTag();

        name.setText(infoWindowData.getName());

        // A marker being reshown by MarkerCallback loads with no callback, which ends the
        // hide-and-reshow cycle after one round.
        Callback callback = marker.equals(reshown) ? null : new MarkerCallback(marker, infoWindowData.getProfilePicture(), image);
        // Cleared at once, so the next time the user opens this marker a callback is attached
        // again.
        reshown = null;
        Picasso.get()
                .load(infoWindowData.getProfilePicture())
                .placeholder(R.drawable.ic_user_default)
                .into(image, callback);

        return view;
    }

    class MarkerCallback implements Callback {
        Marker marker = null;
        ImageView img;
        String profilePicture;

        MarkerCallback(Marker marker, String profilePicture, ImageView imageView) {
            this.marker = marker;
            this.img = imageView;
            this.profilePicture = profilePicture;
        }

        @Override
        public void onSuccess() {
            AppLogger.log("Exp", "succrsd");
            // The window is reshown only if it is still open. If the user closed it while the
            // picture loaded, nothing happens.
            if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                Picasso.get()
                        .load(profilePicture)
                        .into(img);
                // Set before showInfoWindow so the getInfoContents call that the reshow leads to
                // sees this marker.
                reshown = marker;
                marker.showInfoWindow();
            }
        }

        @Override
        public void onError(Exception e) {
            AppLogger.log("Exp", e.getMessage());
        }
    }
}
