/*
 * Holds one booking row for a trainer's schedule as string fields, set one by one and read back
 * unchanged. Date, time, hours and status are text, so any logic that counts, compares or orders
 * bookings must parse them first. The user fields carry what is needed to show the trainee and
 * reach them, namely id, name, picture and email.
 */
package com.norronor.volve.model.trainer;

/**
 * One booking as seen by a trainer. The user fields describe the trainee who booked.
 */
public class TrainerScheduleModel {

    private String bookingID;
    /**
     * This is raw text. S.parseDateToddMMyyyy turns "yyyy-M-d" text into "dd-MM-yyyy" and returns
     * any other text unchanged.
     */
    private String bookedDate;
    /**
     * This is raw text. S.changeHourFormat turns "H:m" text, for example "14:05", into "02:05 PM"
     * and returns anything else as it was.
     */
    private String bookedTime;
    /**
     * The hours are text. Multiplying them by a rate requires parsing them first.
     */
    private String bookedHours;
    private String userID;
    private String UserName;
    private String UserProfile;
    private String UserEmail;
    /**
     * The status is kept as text. Compare it as a string against the codes passed to
     * changeBookingStatus, such as "4".
     */
    private String bookingStatus;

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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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
}
