/*
 * Mutable holder for one reward: a center id, a reward name, a winner id, three image URLs, a
 * competition number and a running flag. Each field is private and reached only through its getter
 * and setter, which store values as given without checks.
 */
package com.galtalio.carmasrclub.models;

public class RewardModel {

  private String centerId;
  private String rewardName;
  private String winnerId;
  private String image1Url;
  private String image2Url;
  private String image3Url;
  private int competitionId;
  private boolean running;
  /**
   * Leaves every field at its Java default: the six strings null, competitionId 0 and running
   * false.
   */
  public RewardModel() {
  }

  public RewardModel(String centerId, String rewardName, String winnerId, String image1Url, String image2Url, String image3Url, int competitionId, boolean running) {
    this.centerId = centerId;
    this.rewardName = rewardName;
    this.winnerId = winnerId;
    this.image1Url = image1Url;
    this.image2Url = image2Url;
    this.image3Url = image3Url;
    this.competitionId = competitionId;
    this.running = running;
  }

  public String getCenterId() {
    return centerId;
  }

  public void setCenterId(String centerId) {
    this.centerId = centerId;
  }

  public String getRewardName() {
    return rewardName;
  }

  public void setRewardName(String rewardName) {
    this.rewardName = rewardName;
  }

  public String getWinnerId() {
    return winnerId;
  }

  public void setWinnerId(String winnerId) {
    this.winnerId = winnerId;
  }

  public String getImage1Url() {
    return image1Url;
  }

  public void setImage1Url(String image1Url) {
    this.image1Url = image1Url;
  }

  public String getImage2Url() {
    return image2Url;
  }

  public void setImage2Url(String image2Url) {
    this.image2Url = image2Url;
  }

  public String getImage3Url() {
    return image3Url;
  }

  public void setImage3Url(String image3Url) {
    this.image3Url = image3Url;
  }

  public int getCompetitionId() {
    return competitionId;
  }

  public void setCompetitionId(int competitionId) {
    this.competitionId = competitionId;
  }

  /**
   * The is prefix makes bean-style tools see this boolean as the property running.
   */
  public boolean isRunning() {
    return running;
  }


  public void setRunning(boolean running) {
    this.running = running;
  }
}
