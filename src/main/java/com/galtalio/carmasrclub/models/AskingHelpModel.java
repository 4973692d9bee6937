/*
 * Holds one help request as plain fields for storage and transfer: the asking user's id, the ids
 * of the users notified, the request time and a latitude and longitude.
 */
package com.galtalio.carmasrclub.models;

import java.util.ArrayList;

/**
 * A help request: who asked, who was sent the push, when (epoch millis) and where.
 */
public class AskingHelpModel {
    private String userId;
    /**
     * No setter exists, so inside this class only the full constructor assigns it; the getter
     * hands out the stored list itself.
     */
    private ArrayList<String> receiversIds;
    private long time;
    private double latitude;
    private double longitude;

    /**
     * Leaves every field at its default: null ids, time 0 and coordinates 0.0.
     */
    public AskingHelpModel() {
    }

    public AskingHelpModel(String userId, ArrayList<String> receiversIds, long time, double latitude, double longitude) {
        this.userId = userId;
        this.receiversIds = receiversIds;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<String> getReceiversIds() {
        return receiversIds;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
