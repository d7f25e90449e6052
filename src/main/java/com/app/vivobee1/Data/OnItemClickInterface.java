/*
 * Callback for a click on an item, given the clicked view and its position.
 */
package com.app.vivobee1.Data;

import android.view.View;

public interface OnItemClickInterface {
    public void onItemClick(View view , int position);
}
