/*
 * Displays the add-on settings layout and adds no behaviour beyond what BasicActivity provides.
 */
package com.app.vivobee1.PlanAndVas;

import android.os.Bundle;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class VasSettingsActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vas_settings);
    }
}
