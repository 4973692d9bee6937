/*
 * Builds ACTION_VIEW intents that open a social profile, choosing the target by whether a given
 * app package is installed. Each method calls getPackageInfo, which throws when the package is
 * absent; the catch then returns a plain intent for an address a browser can handle. None of the
 * methods start the activity; the caller does that.
 */
package com.galtalio.carmasrclub.layers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SocialCommunication {


     public static Intent getOpenFacebookIntent(Context context , String facebookId ) {
          try {
               context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
               String url = "fb://facewebmodal/f?href=" + facebookId;

               return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          } catch (Exception e) {
               return new Intent(Intent.ACTION_VIEW, Uri.parse(""+facebookId));
          }
     }


     public static Intent getOpenTwitterIntent(Context context,String screenName){
          String url = "https://www.twitter.com/" + screenName;
          try {
               context.getPackageManager().getPackageInfo("com.twitter.android", 0);
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
          } catch (Exception e) {
               return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          }
     }

     public static Intent getOpenInstgramIntent(Context context,String userName){
          String url = "https://www.instagram.com/" + userName;
          try {
               context.getPackageManager().getPackageInfo("com.instagram.android", 0);
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               return intent;
          } catch (Exception e) {
               return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          }
     }

    public static Intent getOpenGoogleIntent(Context context, String usename) {
        String url = "https://www.google.com/" + usename;
        try {
            context.getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

}
