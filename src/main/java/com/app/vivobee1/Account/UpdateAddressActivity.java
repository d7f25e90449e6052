/*
 * Screen that only shows the update-address layout under the edit-profile title, with no behaviour
 * of its own beyond what BasicActivity provides.
 */
package com.app.vivobee1.Account;

import android.os.Bundle;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class UpdateAddressActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        setTitle(R.string.STR_EDIT_PROFILE);
    }
}
