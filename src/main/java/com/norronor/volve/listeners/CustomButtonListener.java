/*
 * Callback for a button press, carrying a position and a string value.
 */
package com.norronor.volve.listeners;

public interface CustomButtonListener {
    public void onButtonClick(int position,String value);
}
