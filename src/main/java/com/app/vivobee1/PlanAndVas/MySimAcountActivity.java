/*
 * Shows the user's membership header and a list of plan usages and actions. onCreate binds the
 * views, starts two asynchronous requests, and fills the header at once from the cached
 * MemberAcountInfo instance. The member-info callback refills the header and sets the renew
 * button's visibility. The usages callback builds the RecyclerView adapter using whatever member
 * info is held at that moment. fillData stores memberAcountInfo, which setBillingPeriod,
 * setAutoRenew, getDateDifference and the list click handler all read, so they depend on a
 * successful fillData call first.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AddOnsInfo;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.SubscribedUsages;
import com.app.vivobee1.Data.Usages;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.Transaction.Utils;
import com.app.vivobee1.rewards.AdpRewardsAd;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pp.library.DateTime.DateTime;
import pp.library.Networks.NormalCallback;

public class MySimAcountActivity extends BasicActivity{
    /**
     * Log tag used by getDateDifference; requestMemberInfo logs under its own literal tag.
     */
    private String TAG="MySimAcountActivity";
    @BindView(R.id.tvYouAre)
    TextView tvYouAre;
    @BindView(R.id.tvMemberType)
    TextView tvMemberType;
    @BindView(R.id.tvBillPeriod)
    TextView tvBillPeriod;
    @BindView(R.id.tvRenew)
    TextView tvRenew;
    @BindView(R.id.rvOns)
    RecyclerView rvOns;
    @BindView(R.id.imgvTop)
    ImageView imgvTop;
    @BindView(R.id.tvHead)
    View tvHead;
    @BindView(R.id.btnRenew)
    Button btnRenew;
    MySimAcountAdapter mySimAcountAdapter;

    /**
     * This class only clears this static flag. When onResume finds it true, member info is fetched
     * again, so one change causes one refresh.
     */
    public static boolean isSettingsChanged;


    MemberAcountInfo memberAcountInfo;
    /**
     * The layout's original header background and bill-period colours, captured in onCreate so the
     * non-expired rendering can restore them after an expired rendering has overwritten them.
     */
    private Drawable headBackground;
    private ColorStateList billPeriodColors;

    @Override
    public boolean isNeedMenu() {
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sim_account);
        ButterKnife.bind(this);
        // Snapshot these before fillData runs, because the expired branch and the red bill-period
        // text replace them.
        headBackground=tvHead.getBackground();
        billPeriodColors=tvBillPeriod.getTextColors();
        setTitle(R.string.STR_MEMBERSHIP_INFO);
        // Both requests complete later. The fillData call below shows cached data right away; if
        // there is no cached instance, fillData returns and the views keep their layout defaults
        // until the callback arrives.
        requestMemberInfo();
        requestSubscrubedUsagesList();
        fillData(MemberAcountInfo.getInstance());



    }
    /**
     * A null argument leaves both the screen and the stored field unchanged. Otherwise the field
     * is replaced and the header is rendered in either the expired style or the per-plan style.
     */
    private void fillData(MemberAcountInfo memberInfo){
        if(memberInfo==null)
            return;
        memberAcountInfo=memberInfo;
        // The expired style uses a grey header, hides the plan image and shows fixed expired
        // labels. It does not call setBillingPeriod or setAutoRenew, so no dates are shown.
        if(memberInfo.isExpired()){
            tvYouAre.setTextColor(getResources().getColor(R.color.colorShipPrice));
            tvYouAre.setVisibility(View.VISIBLE);
            tvYouAre.setText(Utils.getNumber(AppRepository.getUser().getMobileNo()));
            tvMemberType.setTextColor(getResources().getColor(R.color.colorShipPrice));
            tvMemberType.setText(R.string.STR_MEMBERSHIP_EXPIRE);
            tvBillPeriod.setText(R.string.STR_BILL_PERIOD);
            tvBillPeriod.setTextColor(getResources().getColor(R.color.colorNormalLine));
            tvRenew.setText(R.string.STR_EXPIRED_LABEL);
            tvRenew.setTextColor(getResources().getColor(R.color.colorShipPrice));
            imgvTop.setVisibility(View.GONE);
            tvHead.setBackgroundResource(R.color.colorNormalLine);
        }else {
            imgvTop.setVisibility(View.VISIBLE);
            // Restore the original background, since an earlier expired rendering may have
            // replaced it with a flat colour.
            tvHead.setBackgroundDrawable(headBackground);
            int id=memberInfo.getSimPlanID();
            int crlId=R.color.colorBronzeMember;

            // Plan IDs 1, 2 and 3 choose the bronze, silver and gold image and colour. Any other
            // ID gets the default image but keeps the bronze colour; for example, ID 2 gives the
            // silver image and colorSilverMember for both the number text and the plan text.
            switch (id){
                case 1:
                    imgvTop.setImageResource(R.mipmap.bg_plan_details_bronze);
                    break;
                case 2:
                    imgvTop.setImageResource(R.mipmap.bg_plan_details_silver);
                    crlId=R.color.colorSilverMember;
                    break;
                case 3:
                    imgvTop.setImageResource(R.mipmap.bg_plan_details_gold);
                    crlId=R.color.colorGoldMember;
                    break;
                default:
                    imgvTop.setImageResource(R.mipmap.bg_plan_details_fwapp);
                    break;
            }
            String format=getString(R.string.STR_PLAN_NAME);


            // The STR_PLAN_NAME template takes the plan name and its validity, in that order.
            tvMemberType.setText(String.format(format,memberInfo.getName(),memberInfo.getsIMPlanValidity()));
            int color=getResources().getColor(crlId);
            tvYouAre.setTextColor(color);
            tvYouAre.setVisibility(View.VISIBLE);
            tvYouAre.setText(Utils.getNumber(AppRepository.getUser().getMobileNo()));
            tvMemberType.setTextColor(color);

            // Both helpers read memberAcountInfo, which was assigned above.
            setBillingPeriod();
            setAutoRenew();
        }


    }
    @OnClick(R.id.btnRenew)
    public void btnRewClick(View v){
        startActivity(new Intent(this,MembershipPlanActivity.class));
    }
    /**
     * The renew flag chooses both the colour and the template. Either template receives the renew
     * date formatted as the unpadded day, English short month, four-digit year, a comma, then
     * 24-hour time.
     */
    private void setAutoRenew(){

        String sf;
        if(memberAcountInfo.isRenewEnable()){
            tvRenew.setTextColor(getResources().getColor(R.color.colorRenewInfo));
            sf= getString(R.string.STR_AUTO_RENEW);
        }else{
            tvRenew.setTextColor(getResources().getColor(R.color.black));
            sf= getString(R.string.STR_EXPIRED_DATE);
        }
        SimpleDateFormat sdf=new SimpleDateFormat("d MMM yyyy,HH:mm:ss", Locale.ENGLISH);
        String text=String.format(sf,DateTime.dateTimeString(DateTime.parseDateFromServer(memberAcountInfo.getRenewDate()),sdf));
        tvRenew.setText(text);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clear the flag before requesting, so a later resume does not fetch again unless
        // something sets it anew.
        if(isSettingsChanged){
            isSettingsChanged=false;
            requestMemberInfo();
        }
    }
    /**
     * The template receives only the bill end date, formatted as dd-MM-yy. The text turns red when
     * renewal is seven or fewer whole days away, which includes past dates; otherwise the captured
     * original colours are restored.
     */
    private void setBillingPeriod(){
        StringBuilder stringBuilder=new StringBuilder();
        String sf=getString(R.string.STR_BILLING_PERIOD);
        Date startDate=DateTime.parseDateFromServer(memberAcountInfo.getBillStartDate());
        SimpleDateFormat format=new SimpleDateFormat("dd-MM-yy",Locale.ENGLISH);

        CharSequence text= String.format(sf,DateTime.dateTimeString(DateTime.parseDateFromServer(memberAcountInfo.getBillEndDate()),format));
        if(getExpiryDays()<=7){
            tvBillPeriod.setTextColor(Color.RED);
        }else{
            tvBillPeriod.setTextColor(billPeriodColors);
        }
        tvBillPeriod.setText(text);
    }
    /**
     * Reads the renew date from MemberAcountInfo.getInstance(), not from the field.
     * TimeUnit.convert truncates toward zero: 7 days 23 hours ahead gives 7 (red), exactly 8 days
     * gives 8 (not red), and 12 hours in the past gives 0.
     */
    private long getExpiryDays(){
        String inputString1=MemberAcountInfo.getInstance().getRenewDate();
        Calendar cal = Calendar.getInstance();

        Date date1 = DateTime.parseDateFromServer(inputString1);

        Date date2 = cal.getTime();

        long diff=date1.getTime()-date2.getTime();

        return  TimeUnit.DAYS.convert(diff,TimeUnit.MILLISECONDS);
    }
    /**
     * Each call installs a new layout manager and a new adapter built from the current
     * memberAcountInfo, replacing any earlier list.
     */
    private void showList(ArrayList<SubscribedUsages> result){


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvOns.setLayoutManager(linearLayoutManager);
        mySimAcountAdapter = new MySimAcountAdapter(this,result,memberAcountInfo);
        rvOns.setAdapter(mySimAcountAdapter);
        mySimAcountAdapter.setOnItemClickListener(new AdpRewardsAd.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MySimAcountAdapter.PackageData packageData = mySimAcountAdapter.getItem(position);
                // types 0-2 are usage packages, type 3 is an action item
                if (packageData.type == 0||packageData.type == 1||packageData.type == 2){
                    Usages usages = (Usages) packageData.object;
                    // The detail screen receives an AddOnsInfo whose ID, name and logo are all
                    // derived from the usage's type, plus the Usages object itself.
                    AddOnsInfo addOnsInfo = new AddOnsInfo();
                    addOnsInfo.setId(usages.getType());
                    addOnsInfo.setResName(Usages.getName(usages.getType()));
                    addOnsInfo.setResLogo(Usages.getIcon(usages.getType()));
                    addOnsInfo.setType(packageData.type);
                    Intent intent = new Intent(MySimAcountActivity.this,AddOnsDetailActivity.class);
                    intent.putExtra("addons",addOnsInfo);
                    intent.putExtra("MemberPackage",usages);
                    startActivity(intent);
                }else if (packageData.type == 3){
                    int[] item = (int[])packageData.object;
                    // item[0] is the title string resource from the adapter's actionItems, so this
                    // switch must stay in step with that table; unknown IDs do nothing.
                    switch (item[0]){
                        case R.string.STR_CHANGE_MEMBERSHIP:
                            Intent intent1 = new Intent(MySimAcountActivity.this,MembershipPlanActivity.class);
                            startActivity(intent1);
                            break;
                        case R.string.STR_ADD_ONS:
                            Intent intent2 = new Intent(MySimAcountActivity.this,AddOnsEnterActivity.class);
                            startActivity(intent2);
                            break;
                        case R.string.STR_VIEW_PAST:
                            startActivity(new Intent(MySimAcountActivity.this,PastInvoicesActivity.class));
                            break;
                        case R.string.STR_MEMBERSHIP_SETTING:
                            Intent i=new Intent(MySimAcountActivity.this,SettingActivity.class);
                            // The settings screen receives the current member info. On return,
                            // onResume refreshes only if isSettingsChanged has been set.
                            i.putExtra("member",memberAcountInfo);
                            startActivity(i);
                            break;
                            default:
                                break;

                    }
                }
            }
        });


    }
    /**
     * On success with a non-null result, the result is cast to the usages list and shown; a null
     * result leaves the list as it was. On error, the server's message is shown as a toast.
     */
    private void requestSubscrubedUsagesList(){
        Network.getInstance().requestSubscrubedUsagesList(new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                if(result==null)
                    return;
                    showList((ArrayList<SubscribedUsages>) result);

            }
            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }
        },this);
    }
    /**
     * fillData ignores a null result and keeps the previous field, so getDateDifference can still
     * run on member info from an earlier response.
     */
    private void requestMemberInfo(){
        Network.getInstance().requestMemberInfo(new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                MemberAcountInfo memberInfo= (MemberAcountInfo) result;
                fillData(memberInfo);
                Log.i("MySimAcountActivity", "onSuccess: " + new Gson().toJson(memberInfo));
                if(memberAcountInfo!=null)
                    getDateDifference();
            }
            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }
        },this);

    }

    /**
     * Hides the renew button (INVISIBLE, so it keeps its layout space) only when the plan name
     * differs, ignoring case, from the compared literal and renewal is more than 30 whole days
     * away. For example, 31 days with another name hides it, while 30 days shows it.
     */
    private void getDateDifference() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("d MMM yyyy,HH:mm:ss", Locale.ENGLISH);
        Date date1 = DateTime.parseDateFromServer(memberAcountInfo.getRenewDate());
        Date date2 = calendar.getTime();
        Log.i(TAG, "getDateDifference: currentdate1 "+sdf.format(date1) +" date2 "+sdf.format(date2));
        long diff=date1.getTime()-date2.getTime();
        Log.i(TAG, "getDateDifference: days " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
        if(!memberAcountInfo.getName().equalsIgnoreCase("Bee 1") && TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)>30){
            btnRenew.setVisibility(View.INVISIBLE);
        }else
            btnRenew.setVisibility(View.VISIBLE);

    }
}
