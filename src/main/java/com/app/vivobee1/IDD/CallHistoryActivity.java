/*
 * Shows the newest stored call records, lets the user pick one to send back to the dialer, and can
 * offer an IDD plan for the most recently dialled country. onCreate reads the intent extras and
 * shows any call error. It then loads up to 100 records into the adapter and, if not already in a
 * plan and a country code was passed, asks the server for plans for the newest number and shows a
 * popup with the cheapest per-minute rate. Contacts are synced on create and on every resume so
 * the adapter can put names and avatars on matching numbers.
 */
package com.app.vivobee1.IDD;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.vivo.Activity.SearchListActivity;
import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.CallHistory;
import com.app.vivobee1.Data.IDDFindResult;
import com.app.vivobee1.IDD.Plan.IDDPlanByCountryActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import pp.library.Activity.OnAccessContactInterface;
import pp.library.Contact.SynContact;
import pp.library.CustomView.sortlistview.BaseStichyListHeadersAdapter;
import pp.library.Dialog.PPDialog;
import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class CallHistoryActivity extends SearchListActivity {

    public static final String PARAM_HISTORY = "callHistory";
    CallHistoryAdapter contactAdapter;
    /**
     * The list currently shown; getItems returns it, so onItemClick indexes the same list the
     * adapter was given.
     */
    private ArrayList contacts;
    private SynContact synContact;


    /**
     * Set from the "Plan" extra; when true the plan lookup in onCreate is skipped.
     */
    private boolean isInPlan = false;
    /**
     * Country code from the "CountryCode" extra; 0 means none was passed and also skips the plan
     * lookup.
     */
    private int intCountryCode = 0;

    @Override
    public boolean isNeedMenu() {
        if ("Productiton".endsWith("IDD")) {
            return false;
        } else {
            return super.isNeedMenu();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSearchBar(false);
        showIndexBar(false);
        setTitle(R.string.STR_CALL_HISTORY);

        checkSynContact();
        Intent intent = getIntent();

        // Only an intent carrying "ErrorCode" shows a failure dialog, and codes outside the list
        // in showError show nothing.
        if (intent != null && intent.hasExtra("ErrorCode")) {
            showError(intent.getIntExtra("ErrorCode", 0));
        }
        isInPlan = intent.getBooleanExtra("Plan", false);
        intCountryCode = intent.getIntExtra("CountryCode", 0);

        // History must be loaded and handed to the adapter before the plan check, which reads its
        // first entry as the most recent call.
        ArrayList histories = (ArrayList) getHistories();
        updateItems(histories);

        if (!isInPlan && intCountryCode != 0) {
            if (histories != null && histories.size() != 0) {
                // Index 0 is the newest record because getHistories sorts by time descending; only
                // numbers in "+" form go on to the plan lookup.
                String number = ((CallHistory) histories.get(0)).getNumber();
                if (number != null && number.startsWith("+")) {
                    doFindPlan(intCountryCode, number);
                }
            }
        }
    }

    /**
     * Reads at most 100 CallHistory rows through LitePal, newest first; an empty table gives an
     * empty list.
     */
    private List getHistories() {
        int count = 100; // 最多100条历史记录
        return DataSupport
                .limit(count)
                .order("time desc")
                .find(CallHistory.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs right after the call in onCreate, so the contact sync runs
        // twice; later resumes resync once each.
        checkSynContact();
    }


    /**
     * Builds the "plan available" dialog; countryCode is the "+NN" prefix and number the
     * subscriber part from doFindPlan, and both go to IDDPlanByCountryActivity with the whole
     * result.
     */
    private void showPopup(IDDFindResult result, String countryCode, String number) {
        String availableTitle = getString(R.string.STR_IDD_PLAN_AVAILABLE);
        String availableFormat = getString(R.string.STR_IDD_PLAN_AVAILABLE_FORMAT);


        if (result.getIDDPlan() == null || result.getIDDPlan().size() == 0) {
            return;
        }

        //获取最低费率。
        //从所有数据中找出最小的。
        double averageRate = -1;
        // -1 marks that no rate has been seen yet: the first package sets it and later ones can
        // only lower it. Example: packages at 0.05 and 0.03 per minute end with 0.03; plans with
        // no packages leave it at -1 and the method returns.
        List<IDDFindResult.IDDPlanBean> iddPlansBean = result.getIDDPlan();
        for (IDDFindResult.IDDPlanBean bean : iddPlansBean) {
            for (IDDFindResult.IDDPlanBean.PackageInfoBean packageInfo : bean.getPackageInfo()) {
                if (averageRate < 0) {
                    averageRate = packageInfo.getAverageRate();
                } else {
                    if (packageInfo.getAverageRate() < averageRate) {
                        averageRate = packageInfo.getAverageRate();
                    }
                }
            }
        }

        if (averageRate < 0) {
            return;
        }

        // No dialog is shown when AppRepository has no user.
        if (AppRepository.getUser() == null) {
            return;
        }


        String amount = AppRepository.getAmountString(averageRate);
        // A returned amount string S becomes "S/min".
        amount = String.format("%s/min", amount);

        // The format string receives a color string from BasicActivity.getStringColor and the
        // amount; contentHtml below renders the result as HTML.
        String content = String.format(availableFormat, BasicActivity.getStringColor(getResources().getColor(R.color.colorSpecial2)), amount);

        PPDialog confirm = getConfirm(availableTitle, "", new PPDialogManager.OnConfirmListener() {
            @Override
            protected boolean onConfirm() {
                Intent intent = new Intent(CallHistoryActivity.this, IDDPlanByCountryActivity.class);
                // Gson turns the result into a string so it fits in an extra; the target activity
                // reads it under "FindResult".
                intent.putExtra("FindResult", new Gson().toJson(result));
                intent.putExtra("CountryCode", countryCode);
                intent.putExtra("Number", number);
                CallHistoryActivity.this.startActivity(intent);
                return true;
            }

        });

        confirm
                .contentHtml(content)
                .button(R.string.STR_FIND_IDD_PLAN, R.string.STR_LATER);

        //调整按钮颜色
        confirm.getBtnOk().setBackgroundResource(R.drawable.popup_contact_us_background);

        confirm.show();
    }


    /**
     * Splits the full number into the country prefix and the rest, asks the server for plans, and
     * opens showPopup on success; an error only clears the loading indicator.
     */
    private void doFindPlan(int countryCode, String phoneNumber) {
        // Numbers null or shorter than 5 characters are ignored.
        if (phoneNumber == null || phoneNumber.length() < 5) {
            return;
        }

        String plusCode = "+" + countryCode;
        // Assumes phoneNumber starts with "+" and then countryCode: for 65 and "+6591234567",
        // plusCode is "+65" and subscriberNumber is "91234567".
        String subscriberNumber = phoneNumber.substring(plusCode.length());

        // requestIDDFindPlan returns whether a request was started; loading is shown only then,
        // and each callback hides it.
        if (Network.getInstance().requestIDDFindPlan(this, countryCode, subscriberNumber, new NormalCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                showPopup((IDDFindResult) o, plusCode, subscriberNumber);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
            }
        })) {
            showLoading();
        }
    }


    private void checkSynContact() {
        // 同步联系人, 给联系人名称使用的。
        if (checkContactPermission()) {
            // accessContacts reports whether access was granted; a refusal leaves the list without
            // contact names.
            accessContacts(new OnAccessContactInterface() {
                @Override
                public void onAccess(boolean allow) {
                    if (allow) {
                        // UI calls are posted with runOnUiThread, so they run on the main thread
                        // whichever thread delivers the callback.
                        CallHistoryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading();
                            }
                        });

                        synContact = SynContact.getSynContact(CallHistoryActivity.this);

                        synContact.setOnListenSynContact(new SynContact.OnListenSynContact() {
                            @Override
                            public void finish() {


                                CallHistoryActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        // The synced contacts go to the adapter, which keys them
                                        // by number.
                                        ArrayList call = synContact.getNewFriendsList();
                                        updateContacts(call);
                                    }
                                });
                            }
                        });
                        // The listener is registered before the sync starts, so its finish
                        // callback is in place when the sync reports.
                        synContact.synContact();
                    }
                }
            });
        }
    }

    private void updateContacts(ArrayList contacts) {
        // If no adapter has been created yet, the contacts are dropped.
        if (contactAdapter != null) {
            contactAdapter.updateContacts(contacts);
        }
    }


    private void updateItems(ArrayList items) {
        contacts = items;
        // Relies on contactAdapter having been created by getAdapter beforehand; it is not created
        // here.
        contactAdapter.updateItems(contacts);
    }

    @Override
    public ArrayList getItems() {
        return contacts;
    }

    @Override
    public BaseStichyListHeadersAdapter getAdapter() {
        if (contactAdapter == null) {
            // Created once with no items; updateItems fills it after onCreate loads the history.
            contactAdapter = new CallHistoryAdapter(this, null);
        }
        return contactAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CallHistory callHistory = (CallHistory) getItems().get(position);
        // The chosen number reaches the dial screen through the static field
        // IDDDialActivity.newNumber before this screen closes.
        IDDDialActivity.newNumber = callHistory.getNumber();
        finish();
    }

    public void showError(int errorCode) {
        String message = null;
        // 401 and 407 share one message; any other code, including the 0 default from onCreate,
        // returns without a dialog.
        switch (errorCode) {
            case 401:
            case 407:
                message = "Authentication Failed"; // 认证失败， 401. 407
                break;
            case 402:
                message = "Insufficient Balance"; // 余额不足. 402
                break;
            case 404:
                message = "Invalid Number"; //"电话号码无效" 404.
                break;
            case 408:
                message = "No Answer"; //"电话号码无响应" 408
                break;
            case 486:
                message = "Number Busy"; //"用户忙"  486
                break;
            case 487:
                message = "Call Hang Up"; //"呼叫取消" 487
                break;
            default:
                return;
        }

        PPDialog dialog = getWarring(getString(R.string.STR_FAILED), message, null);
        // The numeric code is attached to the dialog as text.
        addErrorCode(dialog, errorCode + "");
        dialog.show();
    }
}
