/*
 * Holds one trainer's profile, location, skills, hourly cost and weekly availability as plain
 * strings, filled from a server JSON object by fromJson or through the setters, and defines the
 * SQLite table they are kept in. ProfileTrainerFragment reads this model to fill its form. After a
 * successful update it writes new values back through the setters before the data helper stores
 * the model again. The day fields carry "true" or "false" text and the hour fields carry HH:mm
 * text when set from that form; nothing here parses or checks them. creteTable and dropTable act
 * only on the database passed in.
 */
package com.norronor.volve.data.model;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored trainer: one row of the trainer table, with profile, cost per hour and weekly
 * availability (hours as HH:mm, each day "true" or "false").
 */
public class TrainerDataModel {

    /**
     * Filled from the server key "ID" and used as the trainer table's primary key, so there is at
     * most one row per id.
     */
    private String userId;
    private String userName;
    private String userEmail;
    private String userPhone;
    private String userType;
    private String userImage;
    /**
     * Comes from the server key "traingAddress" and is stored in the column userAddress.
     */
    private String userAddress;
    /**
     * Read from "trainerLat" and "trainerLong" and kept in columns of those names, unlike the
     * trainee table's userLat and userLong, so the helper has to map them.
     */
    private String userLat;
    private String userLong;
    private String fcm_id;
    private String skills;
    private String experience;
    /**
     * Hourly cost as whatever text the server or the profile form gives, for example "25"; it is
     * never parsed here.
     */
    private String cost_hours;
    /**
     * HH:mm text such as "08:00" when set by the profile fragment's time picker. That fragment
     * treats a null value or the text "null" as not set.
     */
    private String availableHoursStart;
    private String availableHoursEnd;
    /**
     * Each day holds "true" or "false". The profile fragment counts only the exact text "true" as
     * available.
     */
    private String availableMon;
    private String availableTue;
    private String availableWed;
    private String availableThu;
    private String availableFri;
    private String availableSat;
    private String availableSun;

    /**
     * Reads a trainer as the server sends it, keys spelled as the server spells them
     * ("traingAddress", "UserfirbaseID"). A missing key throws.
     */
    public static TrainerDataModel fromJson(JSONObject json) throws JSONException {
        TrainerDataModel m = new TrainerDataModel();
        // Keys are read in order, and the first missing one throws JSONException, so no partly
        // filled trainer is returned.
        m.setUserId(json.getString("ID"));
        m.setUserName(json.getString("UserName"));
        m.setUserEmail(json.getString("UserEmail"));
        m.setUserPhone(json.getString("UserPhone"));
        m.setUserType(json.getString("UserType"));
        m.setUserImage(json.getString("UserProfile"));
        // The address comes from "traingAddress", not from "UserAddress" as in the trainee JSON.
        m.setUserAddress(json.getString("traingAddress"));
        m.setUserLat(json.getString("trainerLat"));
        m.setUserLong(json.getString("trainerLong"));
        m.setFcm_id(json.getString("UserfirbaseID"));
        m.setSkills(json.getString("skills"));
        m.setExperience(json.getString("experience"));
        // cost_hours and the availability keys share their names with the table columns.
        m.setCost_hours(json.getString("cost_hours"));
        m.setAvailableHoursStart(json.getString("availableHoursStart"));
        m.setAvailableHoursEnd(json.getString("availableHoursEnd"));
        m.setAvailableMon(json.getString("availableMon"));
        m.setAvailableTue(json.getString("availableTue"));
        m.setAvailableWed(json.getString("availableWed"));
        m.setAvailableThu(json.getString("availableThu"));
        m.setAvailableFri(json.getString("availableFri"));
        m.setAvailableSat(json.getString("availableSat"));
        m.setAvailableSun(json.getString("availableSun"));
        return m;
    }

    /**
     * Creates the trainer table with the columns its data helper writes and reads.
     */
    public static void creteTable(SQLiteDatabase db) {
        // Twenty-two text columns, one per field. Lat and long go to trainerLat and trainerLong,
        // and fcm_id goes to userfirbaseID. "if not exists" turns a repeat call into a no-op.
        db.execSQL("create table if not exists trainer (ID text primary key, userName text, userEmail text, userPhone text, userType text, userImage text, userAddress text, trainerLat text, trainerLong text, userfirbaseID text, skills text, experience text, cost_hours text, availableHoursStart text, availableHoursEnd text, availableMon text, availableTue text, availableWed text, availableThu text, availableFri text, availableSat text, availableSun text)");
    }

    /**
     * Removes the table and every stored trainer; it does nothing when the table is absent.
     */
    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists trainer");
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

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getCost_hours() {
        return cost_hours;
    }

    public void setCost_hours(String cost_hours) {
        this.cost_hours = cost_hours;
    }

    public String getAvailableHoursStart() {
        return availableHoursStart;
    }

    public void setAvailableHoursStart(String availableHoursStart) {
        this.availableHoursStart = availableHoursStart;
    }

    public String getAvailableHoursEnd() {
        return availableHoursEnd;
    }

    public void setAvailableHoursEnd(String availableHoursEnd) {
        this.availableHoursEnd = availableHoursEnd;
    }

    public String getAvailableMon() {
        return availableMon;
    }

    public void setAvailableMon(String availableMon) {
        this.availableMon = availableMon;
    }

    public String getAvailableTue() {
        return availableTue;
    }

    public void setAvailableTue(String availableTue) {
        this.availableTue = availableTue;
    }

    public String getAvailableWed() {
        return availableWed;
    }

    public void setAvailableWed(String availableWed) {
        this.availableWed = availableWed;
    }

    public String getAvailableThu() {
        return availableThu;
    }

    public void setAvailableThu(String availableThu) {
        this.availableThu = availableThu;
    }

    public String getAvailableFri() {
        return availableFri;
    }

    public void setAvailableFri(String availableFri) {
        this.availableFri = availableFri;
    }

    public String getAvailableSat() {
        return availableSat;
    }

    public void setAvailableSat(String availableSat) {
        this.availableSat = availableSat;
    }

    public String getAvailableSun() {
        return availableSun;
    }

    public void setAvailableSun(String availableSun) {
        this.availableSun = availableSun;
    }
}
