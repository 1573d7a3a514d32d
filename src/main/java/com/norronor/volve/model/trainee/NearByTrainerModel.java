/*
 * Holds one nearby trainer entry: ID, UserName, UserProfile, distance, traingAddress, cost_hours
 * and type, all as strings. Values like distance and cost_hours stay as text, so any arithmetic or
 * sorting needs parsing by the caller. Every setter stores its argument unchanged.
 */
package com.norronor.volve.model.trainee;

public class NearByTrainerModel {
    private String ID;
    private String UserName;
    private String UserProfile;
    /**
     * Because this is a string, comparing distances as text puts "10" before "9".
     */
    private String distance;
    private String traingAddress;
    private String cost_hours;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserProfile() {
        return UserProfile;
    }

    public void setUserProfile(String userProfile) {
        UserProfile = userProfile;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTraingAddress() {
        return traingAddress;
    }

    public void setTraingAddress(String traingAddress) {
        this.traingAddress = traingAddress;
    }

    public String getCost_hours() {
        return cost_hours;
    }

    public void setCost_hours(String cost_hours) {
        this.cost_hours = cost_hours;
    }
}
