/*
 * Carries one service center's details as fields with getters, built either by the full
 * constructor or by a mapper through the empty one. Opening hours are a start and finish time,
 * ratings are kept as a running count and sum, and the position is a Firestore GeoPoint. Only
 * notes, priority and area have setters.
 */
package com.galtalio.carmasrclub.models;

import com.google.firebase.firestore.GeoPoint;
import java.util.ArrayList;

/**
 * A service center of an area and category. startTime and finishTime are epoch millis; lower priority shows first.
 */
public class CenterModel {
    private String address;
    private String name;
    private String fbUrl;
    private String vacationDays;
    private String notes;
    private String phone;
    private String logoUrl;
    private String categoryName;
    private long startTime;
    private long finishTime;
    /**
     * Rating is stored as these two totals, not as an average.
     */
    private int rateCount;
    private int rateSum;
    private GeoPoint location;
    private int categoryId;
    private int priority;
    private ArrayList<String> photos;
    /**
     * Not a constructor parameter, so it stays 0 until setArea is called.
     */
    private int area;

    /**
     * Firestore's object mapping needs this public no-argument constructor.
     */
    public CenterModel() {
    }

    public CenterModel(String address, String name, String fbUrl, String vacationDays, String notes, String phone, String logoUrl, String categoryName, long startTime, long finishTime, int rateCount, int rateSum, GeoPoint location, int categoryId, int priority, ArrayList<String> photos) {
        this.address = address;
        this.name = name;
        this.fbUrl = fbUrl;
        this.vacationDays = vacationDays;
        this.notes = notes;
        this.phone = phone;
        this.logoUrl = logoUrl;
        this.categoryName = categoryName;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.rateCount = rateCount;
        this.rateSum = rateSum;
        this.location = location;
        this.categoryId = categoryId;
        this.priority = priority;
        // The photos list is stored as given, not copied, so later changes to the caller's list
        // show here.
        this.photos = photos;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public String getVacationDays() {
        return vacationDays;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhone() {
        return phone;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getRateCount() {
        return rateCount;
    }

    public int getRateSum() {
        return rateSum;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }
}
