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

    public String getProfileName() {
        return profileName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getMessagingToken() {
        return messagingToken;
    }
}
