/*
 * Holds one trainee's profile as plain strings, filled from a server JSON object by fromJson or
 * through the setters, and defines the SQLite table those strings live in. creteTable and
 * dropTable only run SQL on the database passed in. Reading and writing rows is left to the data
 * helper, whose column names must match these fields. Every value, coordinates included, is kept
 * and stored as text, so nothing here is parsed or range-checked.
 */
package com.norronor.volve.data.model;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored trainee: one row of the trainee table.
 */
public class TraineeDataModel {

    /**
     * Filled from the server key "ID". It becomes the trainee table's primary key, so the table
     * holds at most one row per id.
     */
    private String userId;
    private String userName;
    private String userEmail;
    private String userPhone;
    private String userType;
    private String userImage;
    private String userAddress;
    /**
     * Latitude and longitude stay as the server's text; code that needs numbers has to parse them
     * itself.
     */
    private String userLat;
    private String userLong;
    /**
     * Filled from the server key "UserfirbaseID" and stored in the column userfirbaseID.
     */
    private String fcm_id;

    /**
     * Reads a trainee as the server sends it, keys spelled as the server spells them
     * ("UserfirbaseID"). A missing key throws.
     */
    public static TraineeDataModel fromJson(JSONObject json) throws JSONException {
        // Each key is read with getString, so a missing key throws JSONException and no partly
        // filled model is returned.
        TraineeDataModel m = new TraineeDataModel();
        m.setUserId(json.getString("ID"));
        m.setUserName(json.getString("UserName"));
        m.setUserEmail(json.getString("UserEmail"));
        m.setUserPhone(json.getString("UserPhone"));
        m.setUserType(json.getString("UserType"));
        m.setUserImage(json.getString("UserProfile"));
        m.setUserAddress(json.getString("UserAddress"));
        m.setUserLat(json.getString("UserLat"));
        m.setUserLong(json.getString("UserLong"));
        m.setFcm_id(json.getString("UserfirbaseID"));
        return m;
    }

    /**
     * Creates the trainee table with the columns its data helper writes and reads.
     */
    public static void creteTable(SQLiteDatabase db) {
        // "if not exists" lets this run again without failing when the table is already there.
        // Every column is text.
        db.execSQL("create table if not exists trainee (ID text primary key, userName text, userEmail text, userPhone text, userType text, userImage text, userAddress text, userLat text, userLong text, userfirbaseID text)");
    }

    /**
     * Removes the table and every stored trainee; it does nothing when the table is absent.
     */
    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists trainee");
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserLat() {
        return userLat;
    }

    public void setUserLat(String userLat) {
        this.userLat = userLat;
    }

    public String getUserLong() {
        return userLong;
    }

    public void setUserLong(String userLong) {
        this.userLong = userLong;
    }

    public String getFcm_id() {
        return fcm_id;
    }

    public void setFcm_id(String fcm_id) {
        this.fcm_id = fcm_id;
    }
}
