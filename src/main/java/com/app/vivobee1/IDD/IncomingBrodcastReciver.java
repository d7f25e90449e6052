/*
 * Opens IDDIncomingActivity for each received broadcast, passing on the call ID and the caller
 * number.
 */
package com.app.vivobee1.IDD;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncomingBrodcastReciver extends BroadcastReceiver   {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String number=intent.getExtras().getString("Number");
            // Keeps the part before the first "@", so "5551234@host" becomes "5551234"; a number
            // without "@" passes through unchanged.
            String[] numberArray=number.split("@");
            context.startActivity(new Intent(context,IDDIncomingActivity.class)
                    .putExtra("CallID",intent.getExtras().getInt("CallID"))
                    .putExtra("Number",numberArray[0])

            );
        }

    }
}
