/*
 * Shows the purchasable plans for one add-on category passed in through the intent, with an
 * optional header that summarises the member's current package usage. onCreate reads the add-on
 * and optional usage extras, fills the header, then pages plans from the server through
 * requestVasPlans, which feeds showList; each load-more call sends the sequence id of the last
 * loaded item as a cursor. For MVNO users the category description comes from the server,
 * otherwise from a bundled asset file. Tapping a plan does one of three things: it prompts the
 * user to buy a SIM or renew membership, it blocks the purchase when requestSubscrubedUsagesList
 * found an active social bundle, or it opens CheckOutActivity.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivobee1.Data.AddOnsDetailInfo;
import com.app.vivobee1.Data.AddOnsInfo;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Data.SubscribedUsages;
import com.app.vivobee1.Data.UsageDetail;
import com.app.vivobee1.Data.UsageInfo;
import com.app.vivobee1.Data.Usages;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.Oversea.OverseaBasicActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.ShopNearbyActivity;
import com.app.vivobee1.jackpot.RecycleViewDivider;
import com.app.vivobee1.rewards.AdpRewardsAd;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class AddOnsDetailActivity extends OverseaBasicActivity {
    /**
     * Intent key for the required AddOnsInfo parcelable; without it the activity finishes at once.
     */
    public static final String EXTRA_ADD_ONS = "addons";
    /**
     * Intent key for the optional Usages parcelable shown in the header; when it is absent the
     * header is hidden.
     */
    public static final String EXTRA_MEMBER_PACKAGE = "MemberPackage";

    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;
    @BindView(R.id.rlDetail)
    SmartRefreshLayout rlDetail;

    @BindView(R.id.tvAddOnsCate)
    TextView tvAddOnsCate;

    @BindView(R.id.inHead)
    View inHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAMount)
    TextView tvAMount;
    @BindView(R.id.mpPackage)
    MultiProgress mpPackage;
    @BindView(R.id.llPackage)
    LinearLayout llPackage;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private AddOnsDetailAdapter addOnsDetailAdapter;
    private AddOnsInfo addOnsInfo;
    /**
     * Package shown in the header; stays null when the intent carries no EXTRA_MEMBER_PACKAGE.
     */
    private Usages usages = null;
    /**
     * Set to true by requestSubscrubedUsagesList when a group-type-2 usage still has getLeave()
     * above zero; while it is true, plan clicks show an error instead of opening checkout.
     */
    private boolean isSociaAddonAvilable = false;

    private SimPackageAdapter simPackageAdapter;
    /**
     * Filled by genList with the usages of subscribed groups 0 to 2, then scanned to set
     * isSociaAddonAvilable.
     */
    private ArrayList<PackageData> myPackagesList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_one_detail);
        ButterKnife.bind(this);
        setTitle(R.string.STR_ADD_ONS);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_ADD_ONS)) {
            addOnsInfo = intent.getParcelableExtra(EXTRA_ADD_ONS);
            if (intent.hasExtra(EXTRA_MEMBER_PACKAGE)) {
                usages = intent.getParcelableExtra(EXTRA_MEMBER_PACKAGE);
            }
            // Runs before the user check, so the header is filled even when the activity then
            // finishes because there is no user.
            setMemberPackage(usages);
            User user = AppRepository.getUser();
            if (user == null) {
                finish();
                return;
            }
            tvNoData.setVisibility(View.GONE);
            initView();
            // Only load-more paging is used; pull-to-refresh stays off, and the first page is
            // requested directly below.
            rlDetail.setEnableRefresh(false);
            rlDetail.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // Cursor for the next page: the sequence id of the last loaded item, or 0 when
                    // nothing is loaded yet, which asks for the first page again.
                    int last = 0;
                    if (addOnsDetailAdapter != null) {
                        AddOnsDetailInfo item = addOnsDetailAdapter.getLastItem();
                        if (item != null) {
                            last = item.getSequenceID();
                        }
                    }
                    requestVasPlans(last);
                }
            });

            // Both branches enable paging and start at sequence 0. They differ only in where the
            // description text comes from: the server for MVNO users, or otherwise a bundled asset
            // keyed by add-on id. The asset text is applied only when the read gives non-empty
            // text; it is null for a missing file or an id outside 0 to 6.
            if (user.isMVNO()) {
                rlDetail.setEnableLoadMore(true);
                requestVasPlans(0);
                requestGetMVNOMarketingContent();
            } else {
                rlDetail.setEnableLoadMore(true);
                String fromAssets = getMVNOMarketingContentFromAssets(addOnsInfo.getId());
                if (!TextUtils.isEmpty(fromAssets)) {
                    addOnsInfo.setDiscript(fromAssets);
                }
                requestVasPlans(0);
            }
        } else {
            finish();
        }

    }

    /**
     * Titles the screen and fills the category banner: the STR_BUY_ADDONS format receives the
     * localised type name, and the banner background is chosen by add-on id.
     */
    private void initView() {
        setTitle(addOnsInfo.getFullName(this));
        String stringAddons = getString(R.string.STR_BUY_ADDONS);
        int resIdType = AddOnsInfo.getResType(addOnsInfo.getType());
        tvAddOnsCate.setText(String.format(stringAddons, getString(resIdType)));
        int color = AddOnsInfo.getColorById(addOnsInfo.getId());
        tvAddOnsCate.setBackgroundResource(color);
    }


    /**
     * Fills the header with the package's name, amount, progress bar and per-detail rows, then
     * registers rvDetail as the scrollable container that ScrollableLayout works with. A null
     * package just hides the header.
     */
    private void setMemberPackage(Usages package_) {
        if (package_ == null) {
            inHead.setVisibility(View.GONE);
        } else {
            inHead.setVisibility(View.VISIBLE);
            StringBuilder values = new StringBuilder();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            tvName.setText(Usages.getName(package_.getType()));

            tvAMount.setText(package_.getStringData(values, decimalFormat));
            MySimAcountAdapter.setPackageProgress(mpPackage, package_);

            showPackage(package_);
            scrollableLayout.getHelper().setCurrentScrollableContainer(new ScrollableHelper.ScrollableContainer() {
                @Override
                public View getScrollableView() {
                    return rvDetail;
                }
            });
        }
    }

    /**
     * Adds one row to llPackage for each UsageDetail of every UsageInfo, skipping null infos and
     * infos with no details. The StringBuilder and DecimalFormat are created once and shared by
     * every row's getStringData call.
     */
    private void showPackage(Usages usages) {
        if (usages == null || usages.getInfos() == null) {
            return;
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        StringBuilder stringBuilder = new StringBuilder();
        // Expiry dates are rendered as day, short month name and four-digit year, with US month
        // names whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        ArrayList<UsageInfo> usageInfos = usages.getInfos();
        for (int i = 0; i < usageInfos.size(); i++) {
            UsageInfo info = usageInfos.get(i);
            if (info == null) {
                continue;
            }
            ArrayList<UsageDetail> details = info.getDetails();
            if (details == null || details.size() < 1) {
                continue;
            }
            int idColor;
            String format;
            // 0: rewards, 2: add-ons, anything else: basic plan
            if (info.getType() == 0) {
                format = getString(R.string.STR_REWARDS_NAME);
                idColor = Usages.getRewardsColor(usages.getType());
            } else if (info.getType() == 2) {
                format = getString(R.string.STR_ADD_ONS_NANEM);
                idColor = Usages.getAddOnsColor(usages.getType());
            } else {
                format = getString(R.string.STR_BASIC_PLAN_NAME);
                idColor = Usages.getBasicColor(usages.getType());
            }

            for (UsageDetail usageDetail : details) {
                // Inflated against llPackage with attachToRoot false so its layout params come
                // from the parent; the row is then added explicitly below.
                View view = layoutInflater.inflate(R.layout.list_package_item, llPackage,
                        false);
                TextView name = view.findViewById(R.id.tvName);
                name.setText(String.format(format, usageDetail.getName()));
                TextView tvAmount = view.findViewById(R.id.tvAmount);
                tvAmount.setText(usageDetail.getStringData(stringBuilder,decimalFormat,usages.getType()));
                TextView tvDate = view.findViewById(R.id.tvDate);
                tvDate.setText(String.format(view.getResources().getString(R.string.STR_EXPIRES_ON),
                        DateTime.dateTimeString(DateTime.parseDateFromServer(usageDetail.getExpiryDate()), dateFormat)));
                // Highlights the expiry date only on basic-plan rows (info type 1) while the
                // member account is expired; rows of every other info type keep the default
                // colour.
                if (MemberAcountInfo.getInstance() != null && MemberAcountInfo.getInstance().isExpired() && info.getType() == 1) {
                    tvDate.setTextColor(getResources().getColor(R.color.colorShipPrice));
                }
                ImageView imgvTips = view.findViewById(R.id.imgvTips);
                int rewardColor = Usages.getRewardsColor(usages.getType());
                imgvTips.setBackgroundResource(idColor);
                llPackage.addView(view);
            }
        }
    }


    /**
     * Receives one page of plans. A null or empty page on the first load shows the no-data text
     * and turns paging off; an empty later page changes nothing. The first non-empty page builds
     * the layout manager, the divider and the adapter, which also receives addOnsInfo; later pages
     * are appended.
     */
    public void showList(ArrayList<AddOnsDetailInfo> platesDetails) {
        if (platesDetails == null || platesDetails.size() < 1) {
            if (addOnsDetailAdapter == null) {
                tvNoData.setVisibility(View.VISIBLE);
                rlDetail.setEnableLoadMore(false);
            }
            return;
        }
        if (addOnsDetailAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvDetail.setLayoutManager(manager);
            int lineSize = getResources().getDimensionPixelOffset(R.dimen.membership_line_size);
            int color = getResources().getColor(R.color.colorNormalLine);
            RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, lineSize, color);
            rvDetail.addItemDecoration(recycleViewDivider);
            addOnsDetailAdapter = new AddOnsDetailAdapter(this, platesDetails,addOnsInfo);
            rvDetail.setAdapter(addOnsDetailAdapter);
            addOnsDetailAdapter.setOnItemClickListener(new AdpRewardsAd.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    User user = AppRepository.getUser();
                    if (user == null) {
                        return;
                    }
                    // Decision order: non-MVNO users get the where-to-buy prompt, MVNO users with
                    // an expired membership get the renew prompt, and only then is the social
                    // bundle check applied before checkout.
                    if (!user.isMVNO()) {
                        showPopup();
                    } else if (MemberAcountInfo.getInstance() != null && MemberAcountInfo.getInstance().isExpired()) {
                        showPopupRenew();
                    } else {
                        if (isSociaAddonAvilable == false) {
                            Intent intent = new Intent(AddOnsDetailActivity.this, CheckOutActivity.class);
                            // The adapter position is offset by one, so a tap at position 1 opens
                            // the first loaded plan; the add-on id is passed alongside as the
                            // type.
                            intent.putExtra("addOns", addOnsDetailAdapter.getItem(position - 1));
                            intent.putExtra("type", addOnsInfo.getId());
                            startActivity(intent);
                        }else{
                            ShowErrorDialog("Unable to purchase Add-On, existing Social Bundle Add-On still active.");
                        }
                    }
                }
            });
        } else {
            addOnsDetailAdapter.addItems(platesDetails);
        }

    }

    /**
     * Shows a one-button dialog with the given message in black text; both listener callbacks
     * return true and do nothing else.
     */
    private void ShowErrorDialog(String errorMessage) {
        PPDialog alertDialog = PPDialogManager.dialog(this);
        alertDialog.button(R.string.STR_OK, -1);

        TextView tvPopopText = alertDialog.getTvPopopText();
        String text = errorMessage;
        tvPopopText.setText(text);
        tvPopopText.setVisibility(View.VISIBLE);

        tvPopopText.setTextColor(getResources().getColor(R.color.black));

        alertDialog.getBtnOk().setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.rewards_popu_button));

        alertDialog.withOnKeyClickListen(new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                return true;
            }

            @Override
            protected boolean onCancel() {
                return true;
            }
        });
        alertDialog.setTag("");
        alertDialog.show();
    }


    // Maps the add-on id to the VAS type id used by the server
    private int getVasTypeId() {
        int id;
        // For example, add-on id 4 sends VAS type 8, and ids 0 and 10 both send 1. Any id outside
        // 0 to 11 yields -1, which makes requestVasPlans return without sending a request.
        switch (addOnsInfo.getId()) {
            case 0:
            case 10:
                id = 1;
                break;
            case 1:
                id = 2;
                break;
            case 2:
                id = 4;
                break;
            case 3:
                id = 3;
                break;
            case 4:
                id = 8;
                break;
            case 5:
                id = 9;
                break;
            case 6:
                id = 10;
                break;
            case 7:
                id = 5;
                break;
            case 8:
                id = 6;
                break;
            case 9:
                id = 7;
                break;
            case 11:
                id = 11;
                break;
            default:
                id = -1;
                break;
        }
        return id;
    }

    /**
     * Requests one page of plans for the current add-on's VAS type, starting after sequenceID. For
     * VAS types 5, 6 and 7 (add-on ids 7, 8 and 9), it first starts the subscribed-usages request
     * that drives the social bundle check; that request is sent again with every page.
     */
    private void requestVasPlans(int sequenceID) {
        int typeId = getVasTypeId();
        if (typeId == -1) {
            return;
        }
        if(typeId==5 || typeId==6 ||typeId==7){
            requestSubscrubedUsagesList();
        }
        // Only the first page (sequenceID 0) passes the activity to the network call; later pages
        // pass null.
        AddOnsDetailActivity customDialog = sequenceID == 0 ? AddOnsDetailActivity.this : null;
        Network.getInstance().requestVasPlans(typeId, sequenceID, new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    return;
                }
                showList((ArrayList<AddOnsDetailInfo>) result);
                // Success and error both end the load-more state, each with a delay argument of
                // 1000.
                rlDetail.finishLoadMore(1000);
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
                rlDetail.finishLoadMore(1000);
            }
        }, customDialog);
    }

    /**
     * Fetches the member's subscribed usage groups and collects groups 0, 1 and 2 into
     * myPackagesList. It sets isSociaAddonAvilable when any group-2 usage has getLeave() above
     * zero. Errors only hide loading.
     */
    private void requestSubscrubedUsagesList() {

        Network.getInstance().requestSubscrubedUsagesList(new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                if (result == null) {
                    return;
                }
                ArrayList<SubscribedUsages> subscribedUsages = (ArrayList<SubscribedUsages>) result;
                if (subscribedUsages != null) {


                    for (int i = 0; i < 3; i++) {
                        genList(i, subscribedUsages);
                    }
                }
                for (PackageData pData : myPackagesList) {
                    if (pData.type == 2) {
                        if (((Usages) pData.object).getLeave() > 0) {
                            isSociaAddonAvilable = true;
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
            }
        }, this);
    }

    /**
     * Copies the usages of the first SubscribedUsages whose group type equals type into
     * myPackagesList, calling initUsageInfo on each and tagging it with that type. Because of the
     * break, later groups with the same type are ignored, and a matching group with no usages
     * still ends the search.
     */
    private void genList(int type, ArrayList<SubscribedUsages> subscribedUsages) {


        for (SubscribedUsages subUsage : subscribedUsages) {
            if (type != subUsage.getGroupType()) {
                continue;
            }

            ArrayList<Usages> usageses = subUsage.getUsages();
            if (usageses != null && usageses.size() > 0) {
                for (Usages usage : usageses) {
                    usage.initUsageInfo();
                    PackageData packageData = new PackageData();
                    packageData.type = type;
                    packageData.object = usage;
                    myPackagesList.add(packageData);
                }
            }
            break;
        }
    }

    /**
     * Prompt for users who are not MVNO members; confirming opens ShopNearbyActivity with the SIM
     * card show flag and the membership service type.
     */
    private void showPopup() {
        PPDialog alertDialog = getConfirm(R.string.STR_ALERT, R.string.STR_ENJOY_ADD_ONS, new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                Intent intent = new Intent(AddOnsDetailActivity.this, ShopNearbyActivity.class);
                intent.putExtra(ShopNearbyActivity.EXTRA_SHOW_FLAG, ShopInfo.SERVICE_SIMCARD);
                intent.putExtra(ShopInfo.SERVICE_TYPE, ShopInfo.SERVICE_MEMBERSHIP);
                startActivity(intent);
                return true;
            }

            @Override
            protected boolean onCancel() {
                return true;
            }
        });
        alertDialog.button(R.string.STR_WHERE_TO_BUY, R.string.STR_OK);
        alertDialog.show();
    }
    /**
     * Prompt for MVNO users whose membership has expired; confirming opens MembershipPlanActivity.
     */
    private void showPopupRenew() {
        PPDialog alertDialog = getConfirm(R.string.STR_ALERT, R.string.STR_ENJOY_ADD_ONS, new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                Intent intent = new Intent(AddOnsDetailActivity.this, MembershipPlanActivity.class);
                startActivity(intent);
                return true;
            }

            @Override
            protected boolean onCancel() {
                return true;
            }
        });
        alertDialog.button(R.string.STR_RENEW_MEMBERSHIP, R.string.STR_OK);
        alertDialog.show();
    }

    // Maps the add-on id to the marketing content id used by the server
    private int getContentID() {
        int id;
        // Differs from getVasTypeId for add-on ids 4, 5 and 6, which all share content id 1 here.
        // An unknown id maps to 0 rather than -1, and the request is still sent.
        switch (addOnsInfo.getId()) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 10:
                id = 1;
                break;
            case 1:
                id = 2;
                break;
            case 2:
                id = 4;
                break;
            case 3:
                id = 3;
                break;
            case 7:
                id = 5;
                break;
            case 8:
                id = 6;
                break;
            case 9:
                id = 7;
                break;
            case 11:
                id = 11;
                break;
            default:
                id = 0;
                break;
        }
        return id;
    }

    /**
     * Replaces the add-on's description with the server's text and redraws the list if it already
     * exists. If the list is built later, the adapter is given this same addOnsInfo object.
     */
    private void requestGetMVNOMarketingContent() {

        Network.getInstance().requestGetMVNOMarketingContent(getContentID(), new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                if (result == null) {
                    return;
                }
                addOnsInfo.setDiscript(result.toString());
                if (addOnsDetailAdapter != null) {
                    addOnsDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToast(message);
            }
        }, this);
    }

    /**
     * Requests the VAS type list; a successful result is not used beyond hiding the loading state.
     */
    private void requestVasTypes() {

        Network.getInstance().requestVasTypes(new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                if (result == null) {
                    return;
                }
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToast(message);
            }
        }, this);
    }


    /**
     * Reads a bundled asset as text, joining its lines without line separators, so a two-line file
     * gives one unbroken string. Returns null if the file is missing or any read fails; the reader
     * is closed in finally on both paths.
     */
    public String getFromAssets(String fileName) {
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            StringBuilder Result = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null)
                Result.append(line);

            return Result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Loads a bundled plan list for ids 0 to 6 by parsing the asset JSON with Gson. Returns null
     * for other ids, and Gson also returns null when the asset read gave null.
     */
    private ArrayList<AddOnsDetailInfo> getListFromAssets(int type) {
        String fileName;
        switch (type) {
            case 0:
                fileName = "json/local_data";
                break;
            case 1:
                fileName = "json/local_calls";
                break;
            case 2:
                fileName = "json/local_sms";
                break;
            case 3:
                fileName = "json/sim_idd";
                break;
            case 4:
                fileName = "json/idd_india";
                break;
            case 5:
                fileName = "json/idd_china";
                break;
            case 6:
                fileName = "json/idd_bangladesh";
                break;
            default:
                fileName = null;
                break;
        }
        if (fileName == null) {
            return null;
        }
        String commodity = getFromAssets(fileName);
        ArrayList<AddOnsDetailInfo> result = new Gson().fromJson(commodity, new TypeToken<List<AddOnsDetailInfo>>() {
        }.getType());
        return result;
    }


    /**
     * Maps add-on ids 0 to 6 to bundled HTML description assets and returns their text; returns
     * null for any other id or a failed read.
     */
    private String getMVNOMarketingContentFromAssets(int type) {
        String fileName;
        switch (type) {
            case 0:
                fileName = "json/local_data_html";
                break;
            case 1:
                fileName = "json/local_calls_html";
                break;
            case 2:
                fileName = "json/local_sms_html";
                break;
            case 3:
                fileName = "json/sim_idd_html";
                break;
            case 4:
                fileName = "json/idd_india_html";
                break;
            case 5:
                fileName = "json/idd_china_html";
                break;
            case 6:
                fileName = "json/idd_bangladesh_html";
                break;
            default:
                fileName = null;
                break;
        }
        if (fileName == null) {
            return null;
        }
        String commodity = getFromAssets(fileName);
        return commodity;
    }

    /**
     * Pairs a subscribed usage group type (0, 1 or 2, as filled by genList) with its Usages
     * object, which is stored as Object and cast back when scanned.
     */
    public static class PackageData {
        public int type;
        public Object object;
    }

}
