/*
 * Holds one booking: its id, date, time and hours; the trainer's id, name, profile and email; and
 * three status strings for booking, release and rating. Every field is a string whose getter and
 * setter store and return the value unchanged. Nothing is validated, and unset fields stay null.
 */
package com.norronor.volve.model.trainee;

public class ScheduleModel {

    private String bookingID;
    /**
     * bookedDate and bookedTime are separate strings, so combining them into one moment is left to
     * callers.
     */
    private String bookedDate;
    private String trainerID;
    private String UserName;
    private String UserProfile;
    private String UserEmail;
    /**
     * The status fields are raw strings whose allowed values are not defined here, so callers
     * compare them as text.
     */
    private String bookingStatus;
    private String releaseStatus;
    private String ratingStatus;
    private String bookedTime;
    /**
     * bookedHours is text, so anything that computes a cost or an end time must parse it; a value
     * like "1.5" would fail Integer.parseInt.
     */
    private String bookedHours;

    public String getRatingStatus() {
        return ratingStatus;
    }

    public void setRatingStatus(String ratingStatus) {
        this.ratingStatus = ratingStatus;
    }

    public String getBookingID() {
        return bookingID;
    }

    public void setBookingID(String bookingID) {
        this.bookingID = bookingID;
    }

    public String getBookedDate() {
        return bookedDate;
    }

    public void setBookedDate(String bookedDate) {
        this.bookedDate = bookedDate;
    }

    public String getBookedTime() {
        return bookedTime;
    }

    public void setBookedTime(String bookedTime) {
        this.bookedTime = bookedTime;
    }

    public String getBookedHours() {
        return bookedHours;
    }

    public void setBookedHours(String bookedHours) {
        this.bookedHours = bookedHours;
    }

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

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }
}
