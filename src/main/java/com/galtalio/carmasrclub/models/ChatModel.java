/*
 * Holds one chat message with its text, the attached user model, a numeric type, an optional
 * quoted message and a time, all set through setters after the empty constructor.
 */
package com.galtalio.carmasrclub.models;

/**
 * A message of the area chat. Type 4 quotes forwordMessageModel; time is epoch millis.
 */
public class ChatModel {
    private String message;
    private SocialUserModel socialUserModel;
    /**
     * 0 when never set; only type 4 is described as carrying a quoted message.
     */
    private int type;
    /**
     * Stays null unless setForwordMessageModel is called.
     */
    private ForwordMessageModel forwordMessageModel;
    private long time;

    public ChatModel() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SocialUserModel getSocialUserModel() {
        return socialUserModel;
    }

    public void setSocialUserModel(SocialUserModel socialUserModel) {
        this.socialUserModel = socialUserModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ForwordMessageModel getForwordMessageModel() {
        return forwordMessageModel;
    }

    public void setForwordMessageModel(ForwordMessageModel forwordMessageModel) {
        this.forwordMessageModel = forwordMessageModel;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
