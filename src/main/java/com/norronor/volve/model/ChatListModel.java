/*
 * Holds one chat list entry: a user name, a profile value and a trainer id, all strings with plain
 * getters and setters.
 */
package com.norronor.volve.model;

public class ChatListModel {

    /**
     * The capitalised field names stay as they are; the accessors are still getUserName and
     * getUserProfile.
     */
    private String UserName;
    private String UserProfile;
    private String trainerID;

    public String getTrainerID() {
        return trainerID;
    }

    public void setTrainerID(String trainerID) {
        this.trainerID = trainerID;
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
}
