/*
 * Holds one ranked entry of a competition result for display. It is built through the no-argument
 * constructor, and only position and userName have setters.
 */
package com.galtalio.carmasrclub.models;

/**
 * A row of the competition results; position 0 is the winner.
 */
public class WinnerModel {
    private int position;
    private String userName;
    private long points;
    private String pictureUrl;

    public WinnerModel() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getPoints() {
        return points;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
