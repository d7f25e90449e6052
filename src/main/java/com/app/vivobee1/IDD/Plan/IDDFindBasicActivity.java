/*
 * Base for the plan-finding screen: each onResume binds the search container, tips text and find
 * button, so a subclass must first set a layout that holds those ids.
 */
package com.app.vivobee1.IDD.Plan;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class IDDFindBasicActivity extends BasicActivity {
    private LinearLayout searchView;
    private TextView tvTips;
    private Button btnFind;

    public void onClickFindPlan(View v) {
    }

    protected void onResume() {
        super.onResume();
        initView();
    }

    private void initView() {
        searchView = (LinearLayout) findViewById(R.id.searchView);
        tvTips = (TextView) findViewById(R.id.tvTips);
        btnFind = (Button) findViewById(R.id.btnFind);
    }
}
