/*
 * Stand-in for Google Play services' OnSuccessListener (stubs/: the Play services host is not on
 * these machines).
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
