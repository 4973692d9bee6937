/*
 * Holds one comment: an id, the text, the author's user model and a Date.
 */
package com.galtalio.carmasrclub.models;

import java.util.Date;
import java.util.UUID;

/**
 * A comment on a post. The id made at construction is also the comment's document id.
 */
public class SocailCommentModel {
    private String id;
    private String message;
    private SocialUserModel author;
    private Date timestamp;

    public SocailCommentModel() {
    }

    public SocailCommentModel(String message, SocialUserModel author) {
        // A random UUID with its hyphens removed: 36 characters become 32 hex digits.
        this.id = UUID.randomUUID().toString().replace("-", "");
        this.message = message;
        this.author = author;
        // Taken from the device clock at construction; the empty constructor leaves this and the
        // id null.
        this.timestamp = new Date();
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SocialUserModel getAuthor() {
        return author;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
