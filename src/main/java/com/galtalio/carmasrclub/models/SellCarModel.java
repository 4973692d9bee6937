/*
 * Holds one car sale ad as plain fields, each with a getter and setter, filled after the empty
 * constructor. Car type, model, mileage and features are stored as list positions rather than
 * text, so reading them back needs the same lists in the same order. Price, year, area and time
 * are numbers, and the seller's name and phone are text.
 */
package com.galtalio.carmasrclub.models;

import java.util.ArrayList;

/**
 * A car ad of CarGallery. carType, carModel, kiloMeter and carFetes are positions in the DefaultData lists; carYear is the year.
 */
public class SellCarModel {
    /**
     * A position, not an identifier: reordering or inserting into the matching DefaultData list
     * changes which entry a stored ad shows.
     */
    private int carModel;
    private int carYear;
    private int carFetes;
    /**
     * A whole number with no currency or unit kept in the model.
     */
    private int price;
    private int carType;
    private int area;
    private int kiloMeter;
    private long time;
    /**
     * setPictures stores the list reference as given; the model keeps no copy.
     */
    private ArrayList<String> pictures;
    private String adName;
    private String notes;
    private String userName;
    private String userPhone;

    public SellCarModel() {
    }

    public int getCarModel() {
        return carModel;
    }

    public void setCarModel(int carModel) {
        this.carModel = carModel;
    }

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public int getCarFetes() {
        return carFetes;
    }

    public void setCarFetes(int carFetes) {
        this.carFetes = carFetes;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getKiloMeter() {
        return kiloMeter;
    }

    public void setKiloMeter(int kiloMeter) {
        this.kiloMeter = kiloMeter;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
