/*
 * SQLiteOpenHelper for the "Volve" database, which holds the trainee, trainer and dynamic_data
 * tables whose schemas the model classes create. onUpgrade drops all three tables and recreates
 * them, so raising DATABASE_VERSION erases every stored row on the next open of an older install.
 */
package com.norronor.volve.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norronor.volve.data.model.DynamicDataModel;
import com.norronor.volve.data.model.TraineeDataModel;
import com.norronor.volve.data.model.TrainerDataModel;

public class DataManager extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Volve";

    public static final int DATABASE_VERSION = 6;

    public DataManager(Context context, String db_name, SQLiteDatabase.CursorFactory factory, int db_Version) {
        super(context, db_name, factory, db_Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TraineeDataModel.creteTable(db);
        TrainerDataModel.creteTable(db);
        DynamicDataModel.creteTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TraineeDataModel.dropTable(db);
        TrainerDataModel.dropTable(db);
        DynamicDataModel.dropTable(db);
        onCreate(db);
    }
}
