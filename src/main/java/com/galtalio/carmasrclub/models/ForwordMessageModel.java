/*
 * Pairs a SocialUserModel with a message string in a plain mutable holder. The no-argument
 * constructor leaves both null, the other sets both, and the getters and setters read and replace
 * them without checks.
 */
package com.galtalio.carmasrclub.models;

public class ForwordMessageModel {
    SocialUserModel socialUserModel ;
    String message;

    public ForwordMessageModel() {
    }

    public ForwordMessageModel(SocialUserModel socialUserModel, String message) {
        this.socialUserModel = socialUserModel;
        this.message = message;
    }

    public SocialUserModel getSocialUserModel() {
        return socialUserModel;
    }

    public void setSocialUserModel(SocialUserModel socialUserModel) {
        this.socialUserModel = socialUserModel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
