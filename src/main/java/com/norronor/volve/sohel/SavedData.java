package com.norronor.volve.sohel;

import android.content.Context;
import android.content.SharedPreferences;

import com.norronor.volve.AppController;

/**
 * Small values kept in SharedPreferences. callTrainer "yes" asks the trainer's home list to
 * reload.
 */
public class SavedData {
    private static final String CALL_TRAINER = "call_trainer";

    private static SharedPreferences prefs() {
        return AppController.getInstance().getSharedPreferences("volve", Context.MODE_PRIVATE);
    }

    public static void saveCallTrainer(String value) {
        prefs().edit().putString(CALL_TRAINER, value).apply();
    }

    public static String getCallTrainer() {
        return prefs().getString(CALL_TRAINER, "");
    }
}
