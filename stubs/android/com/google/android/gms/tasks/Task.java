/*
 * Stand-in for Google Play services' Task (stubs/: the Play services host is not on these
 * machines). A task that is already complete: a success listener gets its result at once, and is
 * not called when there is none.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        if (result != null) {
            listener.onSuccess(result);
        }
        return this;
    }
}
