/*
 * Holds one trainee payment as plain string fields, written through setters and read through
 * getters. No field is checked or converted, so an amount or date is whatever text was stored.
 */
package com.norronor.volve.model.trainee;

/**
 * One payment made by the trainee. UserName is the trainer paid.
 */
public class TraineeTransactionHistoryModel {

    private String bookingID;
    /**
     * The amount is stored as text with no currency. Code that sums or formats amounts must parse
     * it first.
     */
    private String paymentAmount;
    private String transactionID;
    private String UserName;
    /**
     * The date is kept as text in whatever form it was stored. It is not parsed here, so sorting
     * by this field compares strings.
     */
    private String transactionDate;

    public void setBookingID(String bookingID) {
        this.bookingID = bookingID;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }
}
