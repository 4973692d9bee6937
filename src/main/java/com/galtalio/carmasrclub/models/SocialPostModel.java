/*
 * Holds one post with its author, image URLs, text, area, statue code, mentioned users, creation
 * time and like and comment counts. The full constructor makes the id and timestamp itself; the
 * counts are not parameters and change only through their setters.
 */
package com.galtalio.carmasrclub.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * A post of the area feed. The id made at construction is also the post's document id.
 */
public class SocialPostModel {
    private String id;
    /**
     * Public, unlike the other fields, and also returned by getAuthor.
     */
    public SocialUserModel author;
    private ArrayList<String> postImageUrl;
    private String postText;
    private int area;
    private int statue;
    private ArrayList<SocialUserModel> mention;
    private Date timestamp;
    /**
     * Start at 0 for a new post; this class never increments them, so totals come from whoever
     * calls the setters.
     */
    private int numberOfLikes;
    private int numberOfComments;

    public SocialPostModel() {
    }

    public SocialPostModel(SocialUserModel author, ArrayList<String> postImageUrl, String postText, int area, int statue, ArrayList<SocialUserModel> mention) {
        // Same id scheme as comments: a UUID without hyphens, 32 hex characters.
        this.id = UUID.randomUUID().toString().replace("-", "");
        this.author = author;
        this.postImageUrl = postImageUrl;
        this.postText = postText;
        this.area = area;
        this.statue = statue;
        this.mention = mention;
        this.timestamp = new Date();
    }

    public String getId() {
        return id;
    }

    public SocialUserModel getAuthor() {
        return author;
    }

    public ArrayList<String> getPostImageUrl() {
        return postImageUrl;
    }

    public String getPostText() {
        return postText;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getStatue() {
        return statue;
    }

    public ArrayList<SocialUserModel> getMention() {
        return mention;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public int getNumberOfLikes() {
        return numberOfLikes;
    }

    public void setNumberOfLikes(int numberOfLikes) {
        this.numberOfLikes = numberOfLikes;
    }

    public int getNumberOfComments() {
        return numberOfComments;
    }

    public void setNumberOfComments(int numberOfComments) {
        this.numberOfComments = numberOfComments;
    }
}
