/*
 * Shows the membership settings as a list and opens the screen that matches each row. The member
 * info comes from the launching intent and is passed to the list adapter. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, fetches the member info again when a
 * "renewChangeRequest" broadcast arrives and rebuilds the rows from the new data. Each resume
 * redraws the rows.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.OnItemClickInterface;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.PlanAndVas.SettingAdapter.SettingInfo;
import com.app.vivobee1.R;
import com.app.vivobee1.jackpot.RecycleViewDivider;

import pp.library.Networks.NormalCallback;

public class SettingActivity extends BasicActivity {

    @BindView(R.id.rvSetting)
    RecyclerView rvSetting;
    private SettingAdapter settingAdapter;
    /**
     * The request code used when opening the auto-renew screen for a result.
     */
    public static int MEMBERSHIP_SETTINGS_INTENT = 5;
    public static final String EXTRA_MEMBER = "member";

    MemberAcountInfo memberAcountInfo;

    /**
     * Each "renewChangeRequest" broadcast starts a new fetch of the member info.
     */
    private BroadcastReceiver renewreceoevr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestMemberInfo();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_setting);
        ButterKnife.bind(this);

        setTitle(R.string.STR_MEMBERSHIP_SETTING);

        Intent inte = getIntent();
        if (inte == null) {
            finish();
            return;
        }

        // Missing extras give null here, and null is passed on to the adapter as it is.
        memberAcountInfo = inte.getParcelableExtra(EXTRA_MEMBER);

        registerReceiver(renewreceoevr, new IntentFilter("renewChangeRequest"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSetting.setLayoutManager(layoutManager);

        // Rows are separated by a divider whose thickness comes from membership_line_size and
        // whose colour comes from colorNormalLine.
        int dividerHeight = SettingActivity.this.getResources().getDimensionPixelOffset(R.dimen.membership_line_size);
        int color = SettingActivity.this.getResources().getColor(R.color.colorNormalLine);
        RecycleViewDivider itemDeco = new RecycleViewDivider(
                SettingActivity.this, LinearLayoutManager.HORIZONTAL, dividerHeight, color);
        rvSetting.addItemDecoration(itemDeco);

        settingAdapter = new SettingAdapter(this, memberAcountInfo);
        rvSetting.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(new OnItemClickInterface() {
            @Override
            public void onItemClick(View view, int position) {
                SettingInfo settingInfo = settingAdapter.getItem(position);
                Intent intent;
                // The switch goes by the row's setting id, not its position. Id 0 is auto-renew
                // and opens for a result, 1 is parental control, 2 is termination and 3 is number
                // port-in; any other id does nothing.
                switch (settingInfo.getId()) {
                    //Renewal
                    case 0:
                        intent = new Intent(SettingActivity.this, MembershipAutoRenewActivity.class);
                        startActivityForResult(intent, MEMBERSHIP_SETTINGS_INTENT);
                        break;
                    case 1:
                        startActivity(new Intent(SettingActivity.this, ParentalControlActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(SettingActivity.this, TerminateMembershipActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(SettingActivity.this, NumberPortInActivity.class));
                        break;
                    default:

                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(renewreceoevr != null){
            unregisterReceiver(renewreceoevr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws every row on each resume, so changes made on the child screens are shown; the
        // guard covers the case where onCreate finished early and never made the adapter.
        if(settingAdapter != null ){
            settingAdapter.notifyDataSetChanged();
        }

    }
    //requestMemberInfo
    private void requestMemberInfo(){

        // Replaces the stored member info and rebuilds the adapter's items on success. On error,
        // only the second string is shown in a toast.
        Network.getInstance().requestMemberInfo(new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                Log.i("SettingActivity", "onSuccess: called");
                memberAcountInfo = (MemberAcountInfo) object;
                settingAdapter.initItems(SettingActivity.this, memberAcountInfo);

            }

            @Override
            public void onError(String s, String s1) {
                showToast(s1);
            }
        },this);
    }
}
