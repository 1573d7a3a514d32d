/*
 * Holds one trainer payout request as string fields, set one by one and read through getters.
 * Because a pending payout stores the text "null", callers must compare with that string, not with
 * a Java null, to tell pending from paid.
 */
package com.norronor.volve.model.trainer;

/**
 * One payout request of a trainer. payout_batch_id and payoutDate hold "null" until the
 * admin pays out.
 */
public class TrainerTransactionHistoryModel {

    private String trainerID;
    /**
     * The amount is text. Parse it before doing any arithmetic or totalling.
     */
    private String transactionAmount;
    /**
     * A pending payout holds the four-letter string "null" here. A check such as == null therefore
     * stays false for it.
     */
    private String payout_batch_id;
    private String payoutDate;
    /**
     * This date is set when the payout is requested. payoutDate is set later, so the two differ
     * for any request that has been paid.
     */
    private String releaseRequestDate;

    public void setTrainerID(String trainerID) {
        this.trainerID = trainerID;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getPayout_batch_id() {
        return payout_batch_id;
    }

    public void setPayout_batch_id(String payout_batch_id) {
        this.payout_batch_id = payout_batch_id;
    }

    public String getPayoutDate() {
        return payoutDate;
    }

    public void setPayoutDate(String payoutDate) {
        this.payoutDate = payoutDate;
    }

    public String getReleaseRequestDate() {
        return releaseRequestDate;
    }

    public void setReleaseRequestDate(String releaseRequestDate) {
        this.releaseRequestDate = releaseRequestDate;
    }
}
