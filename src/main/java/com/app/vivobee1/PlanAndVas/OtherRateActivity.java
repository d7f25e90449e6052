/*
 * Shows a fixed table of extra rates. After the layout is inflated and lvRate is bound, the list
 * gets an OtherRateAdapter whose rows are built into the adapter, so no network call or intent
 * data is read.
 */
package com.app.vivobee1.PlanAndVas;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.R;

public class OtherRateActivity extends BasicActivity {
    public static final String EXTRA_MEMBER_PACKAGE = "MemberPackage";
    public static final String EXTRA_ADD_ONS = "addons";
    private SimPackageAdapter simPackageAdapter;

    @BindView(R.id.lvRate)
    ListView lvRate;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_rate);
        // Must follow setContentView, because lvRate is looked up in the inflated views and is
        // used two lines later.
        ButterKnife.bind(this);
        setTitle(R.string.STR_OTHER_RATES);
        OtherRateAdapter adapter= new OtherRateAdapter(this);
        lvRate.setAdapter(adapter);
    }

}
