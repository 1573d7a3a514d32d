/*
 * Stores and reads rows of the dynamic_data table, each holding a currency, payment mode, user
 * name, password and signature. The constructor records itself as the static instance. getInstance
 * therefore returns null until one is built, and afterwards returns the most recently built
 * helper. Each public operation opens the database, works through the shared db field and closes
 * it before returning.
 */
package com.norronor.volve.data.datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norronor.volve.data.DataManager;
import com.norronor.volve.data.model.DynamicDataModel;
import com.norronor.volve.sohel.S;

import java.util.ArrayList;

public class DynamicDataHelper {
    private static DynamicDataHelper instance;
    private DataManager dm;
    private SQLiteDatabase db;
    Context cx;

    public DynamicDataHelper(Context cx) {
        instance = this;
        this.cx = cx;
        dm = new DataManager(cx, DataManager.DATABASE_NAME, null, DataManager.DATABASE_VERSION);
    }

    /**
     * True when at least one row has this uname. It calls read(), which reassigns db, so a caller
     * that opened for writing continues on whatever handle read() returned.
     */
    private boolean isExist(DynamicDataModel detailsModel) {
        read();
        Cursor c = db.rawQuery("select * from dynamic_data where uname=?", new String[]{String.valueOf(detailsModel.getUserName())});
        if (c.moveToFirst()) {
            c.close();
            return true;
        }
        c.close();
        return false;
    }

    public static DynamicDataHelper getInstance() {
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

    public void insertUserDataModel(DynamicDataModel detailsModel) {
        open();
        ContentValues cv = new ContentValues();
        cv.put("currency", detailsModel.getCurrency());
        cv.put("payment_mode", detailsModel.getPaymentMode());
        cv.put("uname", detailsModel.getUserName());
        cv.put("password", detailsModel.getPassword());
        cv.put("signature", detailsModel.getSignature());

        // A new user name is inserted as an extra row; an existing one triggers an update with no
        // where clause, which rewrites every row in dynamic_data with these values, not only the
        // matching one.
        if (!isExist(detailsModel)) {
            S.E("insert successfully");
            db.insert("dynamic_data", null, cv);
        } else {
            S.E("update successfully" + detailsModel.getUserName());
            db.update("dynamic_data", cv, null, null);
        }
        close();
    }

    /**
     * Returns all rows in cursor order, or an empty list when the table is empty; the cursor and
     * database are both closed before returning.
     */
    public ArrayList<DynamicDataModel> getUserDataModel() {
        ArrayList<DynamicDataModel> resultItem = new ArrayList<>();
        read();
        DynamicDataModel detailsModel;
        Cursor mCursor = db.rawQuery("select * from dynamic_data", null);
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            do {
                detailsModel = new DynamicDataModel();
                detailsModel.setCurrency(mCursor.getString(mCursor.getColumnIndex("currency")));
                detailsModel.setPaymentMode(mCursor.getString(mCursor.getColumnIndex("payment_mode")));
                detailsModel.setUserName(mCursor.getString(mCursor.getColumnIndex("uname")));
                detailsModel.setPassword(mCursor.getString(mCursor.getColumnIndex("password")));
                detailsModel.setSignature(mCursor.getString(mCursor.getColumnIndex("signature")));
                resultItem.add(detailsModel);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        close();
        return resultItem;
    }

    /**
     * A null where clause removes every row in the table.
     */
    public void delete(){
        open();
        db.delete("dynamic_data",null,null);
        close();
    }
}
