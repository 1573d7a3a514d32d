/*
 * Callback for clicks and long clicks on a list item of type T.
 */
package com.norronor.volve.listeners;

import android.view.View;

public interface OnRecycleItemClickListener<T> {
     void onItemClicked(View clickedView, T t, int position);
     void onItemLongClicked(View clickedView, T t, int position);
}
