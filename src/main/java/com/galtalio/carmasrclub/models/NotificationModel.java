/*
 * Records one notification as sender and receiver user models, seen and read flags, the ids of the
 * subject and sub-item, a Date and a type code.
 */
package com.galtalio.carmasrclub.models;

import java.util.Date;

/**
 * A notification sent to toUser about a post (subjectId) and, for comments, the comment (subId).
 */
public class NotificationModel {
    private SocialUserModel fromUser;
    /**
     * seen and read are separate flags with no setters; both start false with the empty
     * constructor.
     */
    private boolean seen;
    private boolean read;
    private String subId;
    private String subjectId;
    /**
     * A Date, unlike the long times in ChatModel and NewsModel.
     */
    private Date time;
    private SocialUserModel toUser;
    /**
     * A type code with no values defined in this class; 0 when unset.
     */
    private int type;

    public NotificationModel() {
    }

    public NotificationModel(SocialUserModel fromUser, boolean seen, boolean read, String subId, String subjectId, Date time, SocialUserModel toUser, int type) {
        this.fromUser = fromUser;
        this.seen = seen;
        this.read = read;
        this.subId = subId;
        this.subjectId = subjectId;
        this.time = time;
        this.toUser = toUser;
        this.type = type;
    }

    public SocialUserModel getFromUser() {
        return fromUser;
    }

    public boolean isSeen() {
        return seen;
    }

    public boolean isRead() {
        return read;
    }

    public String getSubId() {
        return subId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public SocialUserModel getToUser() {
        return toUser;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
