/*
 * Holds one news item: title, content, image URL, tag, time and a priority, with setters only for
 * title, tag, time and priority.
 */
package com.galtalio.carmasrclub.models;

/**
 * A news feed item; time is epoch millis.
 */
public class NewsModel {
    private String title;
    private String content;
    private String imageUrl;
    private String tag;
    private long time;
    /**
     * Set by the full constructor or setPriority; 0 otherwise.
     */
    private int priority;

    public NewsModel() {
    }

    /**
     * Assigns every field, so this is the constructor for building a complete item in code.
     */
    public NewsModel(String title, String content, String imageUrl, String tag, long time, int priority) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.tag = tag;
        this.time = time;
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
