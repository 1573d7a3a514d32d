/*
 * Declares every server endpoint as a Retrofit method that posts form fields and returns
 * Call<ResponseBody>. A Retrofit built without a converter, as in ApiClient, can only give a raw
 * body back. Screens get an instance from ApiClient.getClient().create(ApiInterface.class) and
 * pass the Call to JSONParser.parseRetrofitRequest, which hands the reply text, or "error", to a
 * Helper on the main thread. Tests call execute on the same Calls instead to prepare data
 * synchronously. Every field is a String, so ids, amounts, dates and flags are sent exactly as the
 * caller formats them. payment_details carries no field, so it is not form-encoded, because
 * Retrofit rejects @FormUrlEncoded on a method that has no @Field.
 */
package com.norronor.volve.sohel;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server calls. Each one posts a form and hands back the raw reply body.
 */
public interface ApiInterface {

    /**
     * The credentials are sent as form fields in the request body. The reply body text is what the
     * caller has to parse to find out whether login succeeded.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@Field("email") String email, @Field("password") String password);

    /**
     * The app's payment settings: currency, payment mode and the PayPal client id.
     */
    @POST("payment_details")
    Call<ResponseBody> payment_details();

    /**
     * The coordinates go as text, so their precision is whatever the caller's String conversion
     * produces.
     */
    @FormUrlEncoded
    @POST("nearby_trainers")
    Call<ResponseBody> nearby_trainers(@Field("user_id") String user_id, @Field("lat") String lat, @Field("lng") String lng);

    @FormUrlEncoded
    @POST("update_trainee_profile")
    Call<ResponseBody> update_trainee_profile(@Field("user_id") String user_id, @Field("name") String name, @Field("phone") String phone,
                                              @Field("email") String email, @Field("address") String address);

    /**
     * Every profile field is sent on each call. Any field passed as null is left out of the form
     * by Retrofit, so a caller should send the current value of each field it is not changing.
     */
    @FormUrlEncoded
    @POST("update_trainer_profile")
    Call<ResponseBody> update_trainer_profile(@Field("user_id") String user_id, @Field("name") String name, @Field("phone") String phone,
                                              @Field("email") String email, @Field("address") String address, @Field("skills") String skills,
                                              @Field("experience") String experience, @Field("cost_hours") String cost_hours,
                                              @Field("availableHoursStart") String availableHoursStart, @Field("availableHoursEnd") String availableHoursEnd,
                                              @Field("availableMon") String availableMon, @Field("availableTue") String availableTue,
                                              @Field("availableWed") String availableWed, @Field("availableThu") String availableThu,
                                              @Field("availableFri") String availableFri, @Field("availableSat") String availableSat,
                                              @Field("availableSun") String availableSun);

    /**
     * The reply covers messages in both directions. A test calls this with Ann as user_id and
     * finds a message that the trainee sent to Ann.
     */
    @FormUrlEncoded
    @POST("conversation")
    Call<ResponseBody> conversation(@Field("user_id") String user_id, @Field("other_id") String other_id);

    /**
     * user_id is the sender and other_id the receiver. Swapping them changes whose side the
     * message shows on in a conversation.
     */
    @FormUrlEncoded
    @POST("send_message")
    Call<ResponseBody> send_message(@Field("user_id") String user_id, @Field("other_id") String other_id, @Field("message") String message);

    @FormUrlEncoded
    @POST("trainer_booking_history")
    Call<ResponseBody> trainer_booking_history(@Field("user_id") String user_id);

    /**
     * The status goes as a code string. Tests send "4" to make a trainer accept a booking, which
     * adds that trainee and trainer to each other's chat lists.
     */
    @FormUrlEncoded
    @POST("changeBookingStatus")
    Call<ResponseBody> changeBookingStatus(@Field("booking_id") String booking_id, @Field("status") String status);

    @FormUrlEncoded
    @POST("fcm_update")
    Call<ResponseBody> fcm_update(@Field("user_id") String user_id, @Field("fcm_id") String fcm_id);

    @FormUrlEncoded
    @POST("wantToBeTrainer")
    Call<ResponseBody> wantToBeTrainer(@Field("user_id") String user_id, @Field("type") String type);

    /**
     * The date text uses the "yyyy-M-d" form and the time uses "H:mm", for example "10:00". The
     * JSON reply holds the new id under response.bookingID, which later calls such as
     * changeBookingStatus and payment_process need.
     */
    @FormUrlEncoded
    @POST("booking_trainer")
    Call<ResponseBody> booking_trainer(@Field("user_id") String user_id, @Field("trainer_id") String trainer_id, @Field("date") String date,
                                       @Field("time") String time, @Field("hours") String hours, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("trainer_details")
    Call<ResponseBody> trainer_details(@Field("trainer_id") String trainer_id);

    @FormUrlEncoded
    @POST("payment_process")
    Call<ResponseBody> payment_process(@Field("user_id") String user_id, @Field("payment_id") String payment_id,
                                       @Field("amount") String amount, @Field("booking_id") String booking_id);

    /**
     * The card fields are sent as form text together with the booking they pay for. The amount is
     * whatever string the caller builds.
     */
    @FormUrlEncoded
    @POST("makePaymentForBooking")
    Call<ResponseBody> makePaymentForBooking(@Field("user_id") String user_id, @Field("card_number") String card_number,
                                             @Field("amount") String amount, @Field("cvc") String cvc, @Field("exp_month") String exp_month,
                                             @Field("exp_year") String exp_year, @Field("booking_id") String booking_id);

    @FormUrlEncoded
    @POST("changeReleaseStatus")
    Call<ResponseBody> changeReleaseStatus(@Field("booking_id") String booking_id, @Field("release_status") String release_status);

    /**
     * other_id is the user being reviewed. booking_id ties the review to one booking.
     */
    @FormUrlEncoded
    @POST("review")
    Call<ResponseBody> review(@Field("booking_id") String booking_id, @Field("user_id") String user_id, @Field("other_id") String other_id,
                              @Field("review") String review, @Field("rating") String rating);

    @FormUrlEncoded
    @POST("trainer_review")
    Call<ResponseBody> trainer_review(@Field("trainer_id") String trainer_id);

    @FormUrlEncoded
    @POST("chatting_list")
    Call<ResponseBody> chatting_list(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("chatting_list_trainer")
    Call<ResponseBody> chatting_list_trainer(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("change_password")
    Call<ResponseBody> change_password(@Field("user_id") String user_id, @Field("new_password") String new_password,
                                       @Field("old_password") String old_password);

    @FormUrlEncoded
    @POST("customer_booking_history")
    Call<ResponseBody> customer_booking_history(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("customer_transaction")
    Call<ResponseBody> customer_transaction(@Field("user_id") String user_id);

    /**
     * The amount is sent as text for a payout request from the trainer's wallet.
     */
    @FormUrlEncoded
    @POST("release_wallet_payment")
    Call<ResponseBody> release_wallet_payment(@Field("user_id") String user_id, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("trainer_wallet")
    Call<ResponseBody> trainer_wallet(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("getTrainerBankDetails")
    Call<ResponseBody> getTrainerBankDetails(@Field("user_id") String user_id);

    /**
     * This stores the PayPal email that payouts use.
     */
    @FormUrlEncoded
    @POST("AddTrainerBankDetails")
    Call<ResponseBody> AddTrainerBankDetails(@Field("user_id") String user_id, @Field("paypal_email") String paypal_email);

    @FormUrlEncoded
    @POST("trainer_transaction")
    Call<ResponseBody> trainer_transaction(@Field("user_id") String user_id);
}
