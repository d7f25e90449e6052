/*
 * Plan-finding screen that only sets its layout; the inherited onResume then binds that layout's
 * views.
 */
package com.app.vivobee1.IDD.Plan;

import android.os.Bundle;

import com.app.vivobee1.R;

public class IDDFindPlanActivity extends IDDFindBasicActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iddfind_plan);
    }
}
