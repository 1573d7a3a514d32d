package com.norronor.volve.data.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app's payment settings from the server: currency, payment mode ("live" or "sandbox"),
 * merchant name and password, and the PayPal client id kept as signature.
 */
public class DynamicDataModel {

    private String currency;
    private String paymentMode;
    private String userName;
    private String password;
    private String signature;

    /**
     * Creates the dynamic_data table with the columns its data helper writes and reads.
     */
    public static void creteTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists dynamic_data (currency text, payment_mode text, uname text, password text, signature text)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists dynamic_data");
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
