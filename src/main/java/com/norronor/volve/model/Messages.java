/*
 * Holds one chat message as strings: the sender and recipient, a profile value for each, the text
 * and its date. Nothing is parsed or checked. Each setter stores its argument and each getter
 * returns it, so a field stays null until it is set.
 */
package com.norronor.volve.model;

public class Messages {

    private String byUserProfile;
    private String forUserProfile;
    private String messageBy;
    private String messageFor;
    private String message;
    /**
     * Kept as the text it was given; no date format is enforced here.
     */
    private String messageDate;

    public String getMessageBy() {
        return messageBy;
    }

    public void setMessageBy(String messageBy) {
        this.messageBy = messageBy;
    }

    public String getMessageFor() {
        return messageFor;
    }

    public void setMessageFor(String messageFor) {
        this.messageFor = messageFor;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public String getByUserProfile() {
        return byUserProfile;
    }

    public void setByUserProfile(String byUserProfile) {
        this.byUserProfile = byUserProfile;
    }

    public String getForUserProfile() {
        return forUserProfile;
    }

    public void setForUserProfile(String forUserProfile) {
        this.forUserProfile = forUserProfile;
    }

}
