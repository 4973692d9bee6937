/*
 * Plays a bundled ring sound on the ring stream each time the service is started, and adds a
 * repeating vibration when the ring volume is below 65% of its maximum. onCreate obtains the
 * vibrator and a single player, which onStartCommand reuses and onDestroy stops and releases.
 */
package com.galtalio.carmasrclub.myServices;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;

import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.layers.AppLogger;

public class SoundRingService extends Service {
    private String tag = "soundservice";
    Vibrator vibrator;
    MediaPlayer mediaPlayer;

    @Override
    public void onCreate(){
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onDestroy(){
        vibrator.cancel();
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public void onStart(Intent intent, int flags){

    }

    @Override
    public IBinder onBind(Intent intent){
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int sartId){
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.sound_ring);
        try {
            // Reset returns the reused player to idle so a repeated start can set its data source
            // again.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (Exception e){

        }
        AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        double loudness = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        double maxLoudness = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        // Example: ring volume 4 of max 7 gives about 0.57, which is below 0.65, so vibration
        // starts.
        double loudnessRatio = loudness / maxLoudness;
        // vibrate as well when the ring volume is low
        if(loudnessRatio < 0.65){
            long[] pattern = { 2000, 1000,2000,1000,2000,1000,2000,1000,2000,1000 };
            // Entries alternate wait and vibrate times in milliseconds; repeat index 6 loops back
            // to the fourth 2000 ms wait, so vibration continues until onDestroy cancels it.
            vibrator.vibrate(pattern,6);
        }
        AppLogger.log("AudioManager",loudness +"/////" + maxLoudness +"////"+loudnessRatio);
        // If the process is killed, the system does not recreate the service to ring again.
        return Service.START_NOT_STICKY;
    }
}
