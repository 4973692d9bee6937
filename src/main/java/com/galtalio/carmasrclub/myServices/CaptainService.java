/*
 * Runs as a foreground service that tracks the device's GPS position and writes it to the
 * signed-in user's document in the UsersInAreas Firestore collection. onCreate sets up
 * preferences, a Handler that drives a Stopwatch and reposts the notification every second, and
 * GPS updates with a minimum interval of two minutes and a minimum distance of 100 metres.
 * onStartCommand puts the service in the foreground with the notification from CaptainNotification
 * and starts the timer loop. onDestroy marks the user offline, stops the loop and unregisters the
 * location listener.
 */
package com.galtalio.carmasrclub.myServices;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.galtalio.carmasrclub.dataBase.PrefManger;
import com.galtalio.carmasrclub.layers.AppLogger;
import com.galtalio.carmasrclub.layers.Constant;
import com.galtalio.carmasrclub.layers.Stopwatch;

import java.util.HashMap;

@SuppressLint("Registered")
public class CaptainService extends Service {
    private LocationManager mLocationManager = null;
    /**
     * In milliseconds: 120000 ms is two minutes between GPS updates; LOCATION_DISTANCE is the
     * minimum movement in metres.
     */
    private static final int LOCATION_INTERVAL = 120000;
    private static final float LOCATION_DISTANCE = 100f;
    private Location myCurrentLocation;
    private PrefManger prefManger ;
    //Firebase
    private FirebaseFirestore db = FirebaseFirestore.getInstance();



    /**
     * Sends only the location field, as a Firestore GeoPoint. update changes an existing document
     * and fails when the user's document does not exist. Nothing is sent unless preferences exist
     * and report a logged-in user, and the returned task is not observed.
     */
    private void saveChangesInService(Location location) {
        AppLogger.log("SaveLogcation", "save");
        HashMap<String, Object> updateUserLocation = new HashMap<>();
        updateUserLocation.put("location", new GeoPoint(location.getLatitude(), location.getLongitude()));
        if (prefManger != null && prefManger.getUserLogin()) {
            final String userId = prefManger.getUserId();
            db.collection("UsersInAreas").document(userId).update(updateUserLocation);
            AppLogger.log("SaveLogcation", "save");

        }
    }

    /*
  * Timer service
  * */
    private long startTime;
    Stopwatch timer;
    /**
     * Message codes for the timer Handler; REFRESH_RATE is the delay between notification updates,
     * 1000 ms.
     */
    final int MSG_START_TIMER = 0;
    final int MSG_STOP_TIMER = 1;
    final int MSG_UPDATE_TIMER = 2;
    final int MSG_RESUME_TIMER = 3;
    final int REFRESH_RATE = 1000;
    /**
     * onCreate replaces this instance with a Handler that handles the timer codes; this first one
     * ignores them.
     */
    Handler handler = new Handler();


    @SuppressLint({"HandlerLeak", "MissingPermission"})
    @Override
    public void onCreate() {
        super.onCreate();

        // Created first, since saveChangesInService and onDestroy both read it.
        prefManger=new PrefManger(getApplicationContext());

        timer = new Stopwatch();
        // Created on the main thread, where onCreate runs, so every timer step also runs on the
        // main thread.
        handler = new Handler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_START_TIMER:

                        timer.start(startTime);//start timer
                        handler.sendEmptyMessage(MSG_UPDATE_TIMER);
                        break;
                    case MSG_UPDATE_TIMER:
                        // Each update reposts the notification and schedules the next one, a
                        // self-repeating loop that only MSG_STOP_TIMER breaks by removing the
                        // pending update.
                        updateNotification(timer.toString());
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE); //notification is updated every second,
                        break;                                  //though the timer is still running
                    case MSG_STOP_TIMER:
                        handler.removeMessages(MSG_UPDATE_TIMER); // no more updates.
                        timer.pause();//stop timer
                        break;
                    case MSG_RESUME_TIMER:
                        // Restarts the loop like MSG_START_TIMER, but resumes the Stopwatch
                        // instead of starting it.
                        timer.resume();
                        handler.sendEmptyMessage(MSG_UPDATE_TIMER);
                        break;
                }
            }

        };
        // Queued before any start, so no update loop runs until onStartCommand queues
        // MSG_START_TIMER; no update is pending yet for it to remove.
        handler.sendEmptyMessage(MSG_STOP_TIMER);
        initializeLocationManager();

            try {

                // Needs the manager set by the call above. A SecurityException from a missing
                // location permission and an IllegalArgumentException for an absent GPS provider
                // are only logged, and the service keeps running without updates.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, LOCATION_DISTANCE,
                        mLocationListeners[0]);


                myCurrentLocation =mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            } catch (SecurityException ex) {
                Log.e("location", "fail to request location update, ignore", ex);

        } catch (IllegalArgumentException ex) {
            Log.e("Location", "gps provider does not exist " + ex.getMessage());

        }
    }

    /**
     * Fetches the manager once; later calls keep the existing one.
     */
    private void initializeLocationManager() {
        Log.e("Location", "initializeLocationManager");
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * An inner class, so it shares the service's fields; the only instance sits in
     * mLocationListeners.
     */
    private class LocationListener implements android.location.LocationListener {
        Location location;

        LocationListener(String provider) {
            location = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location) {


            // Only GPS fixes are saved; fixes from any other provider are ignored.
            if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {

                AppLogger.log("Location" , location.getProvider());

                 saveChangesInService(location);

            }


        }

        @Override
        public void onProviderDisabled(String provider) {
            if(provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if(provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {

            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {


        }
    }

    /**
     * The same element goes to requestLocationUpdates and to removeUpdates, which needs the very
     * same listener object to unregister it.
     */
    LocationListener[] mLocationListeners = new LocationListener[]{
            new LocationListener(LocationManager.GPS_PROVIDER),

    };

    /**
     * Returns null, so clients cannot bind; the service is only started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Both branches use id CAPTAIN_SERVICE_ID, which updateNotification reuses to replace the
     * notification in place. START_NOT_STICKY means the system does not restart the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(Constant.CAPTAIN_SERVICE_ID, CaptainNotification.notifyForAndroidO(getApplicationContext()));
           // Queued after startForeground, so the first update replaces a notification that is
           // already posted.
           handler.sendEmptyMessage(MSG_START_TIMER);
           return START_NOT_STICKY;
       }
        startForeground(Constant.CAPTAIN_SERVICE_ID, CaptainNotification.notify(getApplicationContext()));
        handler.sendEmptyMessage(MSG_START_TIMER);
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the signed-in captain offline so he leaves the nearby map.
        HashMap<String, Object> updateUserOnline = new HashMap<>();
        updateUserOnline.put("online", false);
        // Needs prefManger from onCreate; sets online to false only for a logged-in user, without
        // waiting for the write.
        if (prefManger.getUserLogin()){
            db.collection("UsersInAreas").document(prefManger.getUserId()).update(updateUserOnline);
        }
        // Queued, so the loop stops when the Handler next processes it, after onDestroy returns.
        handler.sendEmptyMessage(MSG_STOP_TIMER);
        Log.e("onDestroy", "onDestroy");
        if (mLocationManager != null) {
            try {
                // Any exception while unregistering is logged and ignored, so destruction still
                // completes.
                mLocationManager.removeUpdates(mLocationListeners[0]);

            } catch (Exception ex) {
                Log.e("Location", "fail to remove location listners, ignore", ex);
            }
        }

    }

    /**
     * Rebuilds the notification as onStartCommand does, with the channel from API 26, and reposts
     * it under the foreground id CAPTAIN_SERVICE_ID, replacing the current one.
     */
    private void updateNotification(String text) {
        Notification notification =Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? CaptainNotification.notifyForAndroidO(getApplicationContext())
                : CaptainNotification.notify(getApplicationContext());
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.notify(Constant.CAPTAIN_SERVICE_ID, notification);
    }
}
