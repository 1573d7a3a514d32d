/*
 * Persists trainer profiles in the trainer table, keyed by ID, and reads them back as
 * TrainerDataModel objects. Besides contact details they hold location, skills, experience,
 * cost_hours, an availability start and end, and one value per weekday. The constructor sets the
 * static instance that getInstance returns. insertUserDataModel and getUserDataModel must use the
 * same column names, since each value is written and read by name. Every public operation opens
 * the shared database, uses it through the db field and closes it before returning.
 */
package com.norronor.volve.data.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norronor.volve.data.DataManager;
import com.norronor.volve.data.model.TrainerDataModel;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

public class TrainerDataHelper {
    /**
     * The last helper constructed; null until the constructor has run at least once.
     */
    private static TrainerDataHelper instance;
    private DataManager dm;
    private SQLiteDatabase db;
    Context cx;

    public TrainerDataHelper(Context cx) {
        instance = this;
        this.cx = cx;
        dm = new DataManager(cx, DataManager.DATABASE_NAME, null, DataManager.DATABASE_VERSION);
    }

    /**
     * Looks the trainer up by ID as a bound argument; any matching row makes this return true.
     */
    private boolean isExist(TrainerDataModel detailsModel) {
        read();
        Cursor c = db.rawQuery("select * from trainer where ID=?", new String[]{String.valueOf(detailsModel.getUserId())});
        if (c.moveToFirst()) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }
    public static TrainerDataHelper getInstance() {
        return instance;
    }

    public void open() {
        db = dm.getWritableDatabase();
    }

    public void close() {
        db.close();
    }

    public void read() {
        db = dm.getReadableDatabase();
    }

    /**
     * Inserts a trainer with a new ID, or overwrites all twenty-two columns of the row with that
     * ID. A null from any getter is stored as SQL NULL and later read back as null.
     */
    public void insertUserDataModel(TrainerDataModel detailsModel) {
        open();
        ContentValues cv = new ContentValues();

        cv.put("ID", detailsModel.getUserId());
        cv.put("userName", detailsModel.getUserName());
        cv.put("userEmail", detailsModel.getUserEmail());
        cv.put("userPhone", detailsModel.getUserPhone());
        cv.put("userType", detailsModel.getUserType());
        cv.put("userImage", detailsModel.getUserImage());
        cv.put("userAddress", detailsModel.getUserAddress());
        // The model's userLat and userLong go to columns named trainerLat and trainerLong, unlike
        // the trainee table's userLat and userLong.
        cv.put("trainerLat", detailsModel.getUserLat());
        cv.put("trainerLong", detailsModel.getUserLong());
        cv.put("userfirbaseID", detailsModel.getFcm_id());
        cv.put("skills", detailsModel.getSkills());
        cv.put("experience", detailsModel.getExperience());
        cv.put("cost_hours", detailsModel.getCost_hours());
        cv.put("availableHoursStart", detailsModel.getAvailableHoursStart());
        cv.put("availableHoursEnd", detailsModel.getAvailableHoursEnd());
        // Seven weekday columns, one per availability getter, each stored as the model gives it.
        cv.put("availableMon", detailsModel.getAvailableMon());
        cv.put("availableTue", detailsModel.getAvailableTue());
        cv.put("availableWed", detailsModel.getAvailableWed());
        cv.put("availableThu", detailsModel.getAvailableThu());
        cv.put("availableFri", detailsModel.getAvailableFri());
        cv.put("availableSat", detailsModel.getAvailableSat());
        cv.put("availableSun", detailsModel.getAvailableSun());

        // isExist calls read(), which reassigns db after open(), so the insert or update runs on
        // that handle before close().
        if (!isExist(detailsModel)) {
            S.E("insert successfully");
            db.insert("trainer", null, cv);
        } else {
            S.E("update successfully" + detailsModel.getUserId());
            db.update("trainer", cv, "ID=?", new String[]{String.valueOf(detailsModel.getUserId())});
        }
        close();
    }

    /**
     * Returns every trainer row as a model, or an empty list when the table is empty; the cursor
     * and database are closed before returning.
     */
    public ArrayList<TrainerDataModel> getUserDataModel() {
        ArrayList<TrainerDataModel> resultItem = new ArrayList<>();
        read();
        TrainerDataModel detailsModel;
        Cursor mCursor = db.rawQuery("select * from trainer", null);
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            do {
                detailsModel = new TrainerDataModel();
                detailsModel.setUserId(mCursor.getString(mCursor.getColumnIndex("ID")));
                detailsModel.setUserName(mCursor.getString(mCursor.getColumnIndex("userName")));
                detailsModel.setUserEmail(mCursor.getString(mCursor.getColumnIndex("userEmail")));
                detailsModel.setUserPhone(mCursor.getString(mCursor.getColumnIndex("userPhone")));
                detailsModel.setUserType(mCursor.getString(mCursor.getColumnIndex("userType")));
                detailsModel.setUserImage(mCursor.getString(mCursor.getColumnIndex("userImage")));
                detailsModel.setUserAddress(mCursor.getString(mCursor.getColumnIndex("userAddress")));
                // Read back from trainerLat and trainerLong into the userLat and userLong setters,
                // mirroring insertUserDataModel; renaming these columns means changing both
                // methods and the table schema together.
                detailsModel.setUserLat(mCursor.getString(mCursor.getColumnIndex("trainerLat")));
                detailsModel.setUserLong(mCursor.getString(mCursor.getColumnIndex("trainerLong")));
                detailsModel.setFcm_id(mCursor.getString(mCursor.getColumnIndex("userfirbaseID")));
                detailsModel.setSkills(mCursor.getString(mCursor.getColumnIndex("skills")));
                detailsModel.setExperience(mCursor.getString(mCursor.getColumnIndex("experience")));
                detailsModel.setCost_hours(mCursor.getString(mCursor.getColumnIndex("cost_hours")));
                detailsModel.setAvailableHoursStart(mCursor.getString(mCursor.getColumnIndex("availableHoursStart")));
                detailsModel.setAvailableHoursEnd(mCursor.getString(mCursor.getColumnIndex("availableHoursEnd")));
                detailsModel.setAvailableMon(mCursor.getString(mCursor.getColumnIndex("availableMon")));
                detailsModel.setAvailableTue(mCursor.getString(mCursor.getColumnIndex("availableTue")));
                detailsModel.setAvailableWed(mCursor.getString(mCursor.getColumnIndex("availableWed")));
                detailsModel.setAvailableThu(mCursor.getString(mCursor.getColumnIndex("availableThu")));
                detailsModel.setAvailableFri(mCursor.getString(mCursor.getColumnIndex("availableFri")));
                detailsModel.setAvailableSat(mCursor.getString(mCursor.getColumnIndex("availableSat")));
                detailsModel.setAvailableSun(mCursor.getString(mCursor.getColumnIndex("availableSun")));

                resultItem.add(detailsModel);

            } while (mCursor.moveToNext());
        }
        mCursor.close();
        close();
        return resultItem;
    }

    /**
     * A null where clause removes every trainer row.
     */
    public void delete(){
        open();
        db.delete("trainer",null,null);
        close();
    }

}
