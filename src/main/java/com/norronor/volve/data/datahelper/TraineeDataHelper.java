/*
 * Persists trainee profiles in the trainee table, keyed by the ID column, and reads them back as
 * TraineeDataModel objects. Construction sets the static instance that getInstance returns. Each
 * call to insertUserDataModel, getUserDataModel or delete opens the database, runs its statement
 * through the shared db field and closes it.
 */
package com.norronor.volve.data.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norronor.volve.data.DataManager;
import com.norronor.volve.data.model.TraineeDataModel;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

public class TraineeDataHelper {
    /**
     * The last helper constructed; null until the constructor has run at least once.
     */
    private static TraineeDataHelper instance;
    private DataManager dm;
    private SQLiteDatabase db;
    Context cx;

    public TraineeDataHelper(Context cx) {
        instance = this;
        this.cx = cx;
        dm = new DataManager(cx, DataManager.DATABASE_NAME, null, DataManager.DATABASE_VERSION);
    }

    /**
     * The ID is passed as a bound argument rather than joined into the SQL text; any matching row
     * makes this return true.
     */
    private boolean isExist(TraineeDataModel detailsModel) {
        read();
        Cursor c = db.rawQuery("select * from trainee where ID=?", new String[]{String.valueOf(detailsModel.getUserId())});
        if (c.moveToFirst()) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }

    public static TraineeDataHelper getInstance() {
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
     * Works as an upsert: a new ID is inserted, while an existing one has all ten columns
     * overwritten in that row only, because the update is limited by ID.
     */
    public void insertUserDataModel(TraineeDataModel detailsModel) {
        open();
        ContentValues cv = new ContentValues();

        // Column names must match both the schema made by TraineeDataModel.creteTable and the
        // names read back in getUserDataModel.
        cv.put("ID", detailsModel.getUserId());
        cv.put("userName", detailsModel.getUserName());
        cv.put("userEmail", detailsModel.getUserEmail());
        cv.put("userPhone", detailsModel.getUserPhone());
        cv.put("userType", detailsModel.getUserType());
        cv.put("userImage", detailsModel.getUserImage());
        cv.put("userAddress", detailsModel.getUserAddress());
        cv.put("userLat", detailsModel.getUserLat());
        cv.put("userLong", detailsModel.getUserLong());
        cv.put("userfirbaseID", detailsModel.getFcm_id());

        // isExist calls read(), which reassigns db after open(), so the insert or update runs on
        // that handle; close() then closes it.
        if (!isExist(detailsModel)) {
            S.E("insert successfully");
            db.insert("trainee", null, cv);
        } else {
            S.E("update successfully" + detailsModel.getUserId());
            db.update("trainee", cv, "ID=?", new String[]{String.valueOf(detailsModel.getUserId())});
        }
        close();
    }

    /**
     * Maps each column back to its setter by name with getString, so every field returns as a
     * String; an empty table yields an empty list.
     */
    public ArrayList<TraineeDataModel> getUserDataModel() {
        ArrayList<TraineeDataModel> resultItem = new ArrayList<>();
        read();
        TraineeDataModel detailsModel;
        Cursor mCursor = db.rawQuery("select * from trainee", null);
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            do {
                detailsModel = new TraineeDataModel();
                detailsModel.setUserId(mCursor.getString(mCursor.getColumnIndex("ID")));
                detailsModel.setUserName(mCursor.getString(mCursor.getColumnIndex("userName")));
                detailsModel.setUserEmail(mCursor.getString(mCursor.getColumnIndex("userEmail")));
                detailsModel.setUserPhone(mCursor.getString(mCursor.getColumnIndex("userPhone")));
                detailsModel.setUserType(mCursor.getString(mCursor.getColumnIndex("userType")));
                detailsModel.setUserImage(mCursor.getString(mCursor.getColumnIndex("userImage")));
                detailsModel.setUserAddress(mCursor.getString(mCursor.getColumnIndex("userAddress")));
                detailsModel.setUserLat(mCursor.getString(mCursor.getColumnIndex("userLat")));
                detailsModel.setUserLong(mCursor.getString(mCursor.getColumnIndex("userLong")));
                detailsModel.setFcm_id(mCursor.getString(mCursor.getColumnIndex("userfirbaseID")));

                resultItem.add(detailsModel);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        close();
        return resultItem;
    }

    /**
     * A null where clause removes every trainee row.
     */
    public void delete(){
        open();
        db.delete("trainee",null,null);
        close();
    }
}
