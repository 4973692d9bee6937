/*
 * Mutable holder for an admin id, an availability flag and an online count, read and replaced
 * through getters and setters without checks.
 */
package com.galtalio.carmasrclub.models;

public class MainChatModel {
    String adminId;
    /**
     * Boxed, so it is null after the no-argument constructor while onllineCount starts at 0;
     * unboxing a null getAvaible() into a boolean throws.
     */
    Boolean avaible;
    int onllineCount;

    public MainChatModel() {
    }

    public MainChatModel(String adminId, Boolean avaible, int onllineCount) {
        this.adminId = adminId;
        this.avaible = avaible;
        this.onllineCount = onllineCount;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public Boolean getAvaible() {
        return avaible;
    }

    public void setAvaible(Boolean avaible) {
        this.avaible = avaible;
    }

    public int getOnllineCount() {
        return onllineCount;
    }

    public void setOnllineCount(int onllineCount) {
        this.onllineCount = onllineCount;
    }
}
