/*
 * Shows the details of one combo country passed as a serialized ComboModel, listing its
 * ComboDetails entries in a RecyclerView under the country name and flag. The activity closes if
 * the extra is missing or no user is stored. A tap on an entry goes to ComboCheckOutActivity with
 * that entry. A user who is not MVNO gets a popup leading to nearby shops instead. A user whose
 * membership info reports expired gets a popup leading to MembershipPlanActivity.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.ComboDetails;
import com.app.vivobee1.Data.ComboModel;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.OnItemClickInterface;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Oversea.OverseaBasicActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.ShopNearbyActivity;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.GlideApp;

public class AddOnComboDetailsActivity extends OverseaBasicActivity {
    /**
     * Intent key for the ComboModel this screen reads; the checkout screen is sent its item under
     * the separate key "addOns".
     */
    public static final String EXTRA_ADD_ONS = "addons";
    @BindView(R.id.comboDetailsRv)
    RecyclerView comboDetailsRv;
    @BindView(R.id.comboTitleTv)
    TextView comboTitleTv;

    @BindView(R.id.imgCountryLogo)
    ImageView imgCountryLogo;

    private ComboModel comboModel;
    private ComboDetailsAdapter comboDetailsAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_on_combo_details);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without an intent or this extra there is nothing to show, so the activity finishes at
        // once.
        if (intent != null && intent.hasExtra(EXTRA_ADD_ONS)) {
            comboModel = (ComboModel) intent.getSerializableExtra(EXTRA_ADD_ONS);
            // A country name "Japan" gives the title "JAPAN BEE COMBO".
            setTitle((comboModel.getCountryName()  + " BEE COMBO").toUpperCase());
            comboTitleTv.setText(comboModel.getCountryName());
            // Checked after the title and label are set but before the flag and list load; return
            // stops the rest of onCreate once finish is called.
            if(AppRepository.getUser()==null){
                finish();
                return;
            }
            // Loads with the application context and shows the local-data icon until the flag
            // image arrives.
            GlideApp.with(getApplicationContext()).load(comboModel.getCountryFlagUrl())
                    .placeholder(R.mipmap.sicon_simlocaldata).into(imgCountryLogo);
            setComboDetails();
        } else {
            finish();
        }
    }

    private void setComboDetails() {
        // Builds the layout manager, adapter and click listener only on the first call, so a
        // second call would not rebind the list.
        if (comboDetailsAdapter == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            comboDetailsRv.setLayoutManager(mLayoutManager);
            comboDetailsAdapter = new ComboDetailsAdapter(comboModel.getComboDetailsList(), this,comboModel.getCountryName());
            comboDetailsRv.setAdapter(comboDetailsAdapter);
            comboDetailsAdapter.setOnItemClickInterface(new OnItemClickInterface() {
                @Override
                public void onItemClick(View v, int position) {
                    // The tapped entry is read first; each check below can stop the tap before it
                    // is used.
                    ComboDetails comboDetails=comboDetailsAdapter.getItem(position);
                    User user= AppRepository.getUser();
                    // With no stored user the tap is ignored without any message.
                    if(user==null)return;
                    if(!user.isMVNO()){
                        showPopup();
                     return;
                    }
                    // When no MemberAcountInfo instance exists, the membership counts as not
                    // expired and the tap goes on to checkout.
                    if(MemberAcountInfo.getInstance()!=null && MemberAcountInfo.getInstance().isExpired()){
                        showPopupRenew();
                        return;
                    }
                    Intent intent=new Intent(AddOnComboDetailsActivity.this,ComboCheckOutActivity.class);
                    intent.putExtra("addOns",comboDetails);
                    startActivity(intent);

                }
            });
        }



    }

    /**
     * On confirm, opens the nearby shop list with the SIM card show flag and the membership
     * service type; cancel opens nothing.
     */
    private void showPopup(){
        PPDialog ppDialog = getConfirm(R.string.STR_ALERT, R.string.STR_ENJOY_ADD_ONS,
                new PPDialogManager.OnConfirmListener() {
                    @Override
                    protected boolean onConfirm() {
                        Intent it=new Intent(AddOnComboDetailsActivity.this,ShopNearbyActivity.class);
                        it.putExtra(ShopNearbyActivity.EXTRA_SHOW_FLAG, ShopInfo.SERVICE_SIMCARD);
                        it.putExtra(ShopInfo.SERVICE_TYPE, ShopInfo.SERVICE_MEMBERSHIP);
                        startActivity(it);
                        return true;
                    }

                    @Override
                    protected boolean onCancel() {
                        return true;
                    }
                });
        // Labels the two buttons "where to buy" and "OK".
        ppDialog.button(R.string.STR_WHERE_TO_BUY, R.string.STR_OK);
        ppDialog.show();
    }

    /**
     * Uses the same title and message as showPopup, but its confirm action opens the membership
     * plan screen for renewal.
     */
    private void showPopupRenew(){
        PPDialog ppDialog = getConfirm(R.string.STR_ALERT, R.string.STR_ENJOY_ADD_ONS,
                new PPDialogManager.OnConfirmListener() {
                    @Override
                    protected boolean onConfirm() {
                        Intent it=new Intent(AddOnComboDetailsActivity.this,MembershipPlanActivity.class);
                        startActivity(it);
                        return true;
                    }

                    @Override
                    protected boolean onCancel() {
                        return true;
                    }
                });
        ppDialog.button(R.string.STR_RENEW_MEMBERSHIP, R.string.STR_OK);
        ppDialog.show();
    }
}
