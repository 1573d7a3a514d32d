/*
 * Holds one trainer review as plain text fields that are set one by one and read back through
 * getters. The rating and the date are strings too, so any caller that needs a number or a real
 * date has to parse them.
 */
package com.norronor.volve.model;

/**
 * One review of a trainer, as the server lists it.
 */
public class TrainerReviewModel {

    private String bookingID;
    private String feedback;
    /**
     * The rating is text, not a number. Code that draws stars or averages ratings must parse it
     * and cope with text that is not numeric.
     */
    private String rating;
    private String UserName;
    private String feedbackDate;

    public void setBookingID(String bookingID) {
        this.bookingID = bookingID;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFeedbackDate() {
        return feedbackDate;
    }

    public void setFeedbackDate(String feedbackDate) {
        this.feedbackDate = feedbackDate;
    }
}
