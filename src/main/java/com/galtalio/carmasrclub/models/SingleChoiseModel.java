/*
 * Mutable holder for a title and two int icon values, with constructors that fill one, two or all
 * three fields. Fields a constructor skips keep Java defaults, null for title and 0 for the ints,
 * so new SingleChoiseModel("x") has icon 0 and backGroundIcon 0.
 */
package com.galtalio.carmasrclub.models;

public class SingleChoiseModel {
private String title;
private int icon;
private int backGroundIcon;

    public SingleChoiseModel() {
    }

    public SingleChoiseModel(String title) {
        this.title = title;
    }

    public SingleChoiseModel(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public SingleChoiseModel(String title, int icon, int backGroundIcon) {
        this.title = title;
        this.icon = icon;
        this.backGroundIcon = backGroundIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBackGroundIcon() {
        return backGroundIcon;
    }

    public void setBackGroundIcon(int backGroundIcon) {
        this.backGroundIcon = backGroundIcon;
    }
}
