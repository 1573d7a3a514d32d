package com.norronor.volve.sohel;

import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks on form fields. Each sets an error on the field that fails.
 */
public class UserAccount {

    /**
     * True when every field holds text; otherwise the first empty field gets an error.
     */
    public static boolean isEmpty(EditText... fields) {
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError("Required");
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    public static boolean isEmailValid(EditText field) {
        if (Patterns.EMAIL_ADDRESS.matcher(field.getText().toString().trim()).matches()) {
            return true;
        }
        field.setError("Invalid E-mail");
        field.requestFocus();
        return false;
    }
}
