/*
 * Holds one discount offered by a center, with the center's id, name and logo copied into it,
 * before and after prices, a limit time, a creation time and an area. The full constructor leaves
 * approved and priority at 0; they change only through their setters.
 */
package com.galtalio.carmasrclub.models;

/**
 * A center's discount. New ones are saved pending (approved = Status.Discount.Pending); priority 0 shows first.
 */
public class DiscountModel {
    private String centerId;
    private String centerName;
    private String details;
    private String discountName;
    private String centerLogoUrl;
    /**
     * Whole numbers: for beforePrice 200 and afterPrice 150, the saving of 50 is not stored in
     * this model.
     */
    private int afterPrice;
    private int beforePrice;
    private long limitTime;
    private long time;
    private int area;
    /**
     * This class never assigns it itself; it stays 0 until setApproved is called.
     */
    private int approved;
    private int priority;

    public DiscountModel() {
    }

    public DiscountModel(String centerId, String centerName, String details, String discountName, String centerLogoUrl, int afterPrice, int beforePrice, long limitTime, long time, int area) {
        this.centerId = centerId;
        this.centerName = centerName;
        this.details = details;
        this.discountName = discountName;
        this.centerLogoUrl = centerLogoUrl;
        this.afterPrice = afterPrice;
        this.beforePrice = beforePrice;
        this.limitTime = limitTime;
        this.time = time;
        this.area = area;
    }

    public String getCenterId() {
        return centerId;
    }

    public String getCenterName() {
        return centerName;
    }

    public String getDetails() {
        return details;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getCenterLogoUrl() {
        return centerLogoUrl;
    }

    public int getAfterPrice() {
        return afterPrice;
    }

    public int getBeforePrice() {
        return beforePrice;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
