/*
 * Records one report: the reporting and reported users, a free-text reason, a type code and the
 * ids of what was reported.
 */
package com.galtalio.carmasrclub.models;

/**
 * A report by fromUser on a post (type 0), a comment (type 1) or a car ad (type 2).
 */
public class ReportModel {
    private SocialUserModel fromUser;
    private SocialUserModel toUser;
    private String reason;
    private int type;
    private String subjectId;
    /**
     * Only type can be changed after construction; the other fields have getters only.
     */
    private String subId;

    public ReportModel() {
    }

    public ReportModel(SocialUserModel fromUser, SocialUserModel toUser, String reason, int type, String subjectId, String subId) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.reason = reason;
        this.type = type;
        this.subjectId = subjectId;
        this.subId = subId;
    }

    public SocialUserModel getFromUser() {
        return fromUser;
    }

    public SocialUserModel getToUser() {
        return toUser;
    }

    public String getReason() {
        return reason;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubId() {
        return subId;
    }
}
