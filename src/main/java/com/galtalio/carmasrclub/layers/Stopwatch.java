/*
 * Measures wall-clock time in milliseconds from a start instant and splits it into hour, minute
 * and second fields. pause() stores the elapsed time, and resume() moves startTime back by that
 * amount, so counting continues from where it stopped. While running is false, every getter except
 * getTotlaMinues returns 0.
 */
package com.galtalio.carmasrclub.layers;

import android.annotation.SuppressLint;

public class Stopwatch {

    private long startTime = 0;
    private boolean running = false;
    private long currentTime=0;

    public void start() {
        this.startTime = System.currentTimeMillis();
        this.running = true;
    }

    /**
     * milis must be on the same scale as System.currentTimeMillis(), since elapsed time is
     * measured against it.
     */
    public void start(long milis){
        this.startTime=milis;
        this.running=true;
    }

    public void stop() {
        this.running = false;
    }


    //elapsed time in tenths of a second, modulo 1000
    public long getElapsedTimeMili() {
        return running ? (System.currentTimeMillis() - startTime)/100 % 1000 :0;
    }

    //elaspsed time in seconds
    public long getElapsedTimeSecs() {
        return running ? (System.currentTimeMillis() - startTime)/1000 % 60:0;
    }

    //elaspsed time in minutes
    public long getElapsedTimeMin() {
        return running ? (System.currentTimeMillis() - startTime)/1000/60 % 60:0;
    }

    //elapsed time in hours
    public long getElapsedTimeHour() {
        return running ? (System.currentTimeMillis() - startTime)/1000/60/60 :0;
    }

    //elaspsed time total in seconds
    public long getTotlaSeconds() {
        return running ? (System.currentTimeMillis() - startTime)/1000 :0;
    }


    //elaspsed time total in minutes
    public long getTotlaMinues() {
        return (System.currentTimeMillis() - startTime)/1000/60;
    }


    public void pause(){
        this.running=false;
        currentTime=(System.currentTimeMillis() - startTime);
    }

    public void resume(){
        this.running=true;
       startTime=(System.currentTimeMillis()-currentTime);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // For example, with 3,725,000 ms elapsed: hours are 1, minutes are 3725/60=62 mod 60 = 2,
        // and seconds are 3725 mod 60 = 5, giving "01:02:05". Hours are not wrapped. When not
        // running, this yields "00:00:00".
        long hoursHolder =getElapsedTimeHour();
        long mimutesHolder =getElapsedTimeMin();

        long secondsHolder =getElapsedTimeSecs();

        return String.format("%02d:%02d:%02d" ,hoursHolder, mimutesHolder ,secondsHolder);
    }

}
