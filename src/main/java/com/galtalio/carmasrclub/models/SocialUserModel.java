package com.galtalio.carmasrclub.models;

/**
 * A user as shown on posts, comments, likes and mentions. userID is read directly as a field.
 */
public class SocialUserModel {
    public String userID;
    private String profileName;
    private String pictureUrl;
    private String messagingToken;

    public SocialUserModel() {
    }

    public SocialUserModel(String userID, String profileName, String pictureUrl, String messagingToken) {
        this.userID = userID;
        this.profileName = profileName;
        this.pictureUrl = pictureUrl;
        this.messagingToken = messagingToken;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getMessagingToken() {
        return messagingToken;
    }

    public void setMessagingToken(String messagingToken) {
        this.messagingToken = messagingToken;
    }
}
