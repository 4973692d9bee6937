/*
 * Holds one member account as stored in a UsersInAreas document. Firestore's object mapping can
 * build it through the no-argument constructor and read it through the getters, while the tests
 * seed documents with the full constructor. Only active, area and token can be changed after
 * construction.
 */
package com.galtalio.carmasrclub.models;

import com.google.firebase.firestore.GeoPoint;

/**
 * An account in UsersInAreas. captain, help and center are stored as booleans; area is the area number.
 */
public class UserModel {
    private String email;
    private String name;
    private String password;
    private String phone;
    private String profilePicture;
    /**
     * The home screen copies this value into the saved session. The tests seed 1, and a session
     * set to 0 gets a blocked dialog when adding a car ad.
     */
    private int active;
    private int area;
    private long points;
    private boolean captain;
    private boolean center;
    private String centerId;
    /**
     * May be null, as CaptainTest seeds it. While captain mode runs, each GPS fix is written here
     * as a GeoPoint.
     */
    private GeoPoint location;
    /**
     * The help search counts only members of the asker's area with this flag on. A user whose own
     * flag is off is stopped at the help button.
     */
    private boolean help;
    private boolean online;
    /**
     * The push registration id that a help request is sent to.
     */
    private String token;
    private boolean mention;

    public UserModel() {
    }

    public UserModel(String email, String name, String password, String phone, String profilePicture, int active, int area, long points, boolean captain, boolean center, String centerId, GeoPoint location, boolean help, boolean online, String token, boolean mention) {
        this.email = email;
        this.name = name;
        this.password = password;
        this.phone = phone;
        this.profilePicture = profilePicture;
        this.active = active;
        this.area = area;
        this.points = points;
        this.captain = captain;
        this.center = center;
        this.centerId = centerId;
        this.location = location;
        this.help = help;
        this.online = online;
        this.token = token;
        this.mention = mention;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public long getPoints() {
        return points;
    }

    public boolean isCaptain() {
        return captain;
    }

    public boolean isCenter() {
        return center;
    }

    public String getCenterId() {
        return centerId;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public boolean isHelp() {
        return help;
    }

    public boolean isOnline() {
        return online;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isMention() {
        return mention;
    }
}
