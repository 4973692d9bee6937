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
    private int rateCount;
    private int rateSum;
    private GeoPoint location;
    private int categoryId;
    private int priority;
    private ArrayList<String> photos;
    private int area;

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
        this.photos = photos;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public String getVacationDays() {
        return vacationDays;
    }

    public void setVacationDays(String vacationDays) {
        this.vacationDays = vacationDays;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public int getRateSum() {
        return rateSum;
    }

    public void setRateSum(int rateSum) {
        this.rateSum = rateSum;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }
}
