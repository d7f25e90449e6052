/*
 * Tests the IDD rate list and plan screens end to end: country rates from the dial pad, finding
 * and buying a plan, and the list of subscribed plans. Each test logs in, starts a screen and
 * follows the activities and dialogs it opens through AppTestCase helpers such as startNext,
 * waitFor and showingDialog. Row and dialog texts are read through allText, which joins a view's
 * texts with "|". Requests are checked with lastRequest and waitForRequest, and balances with
 * backend.account after the purchase.
 */
package com.app.vivobee1.IDD;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.IDD.Plan.IDDPLanActivity;
import com.app.vivobee1.IDD.Plan.IDDPlanByCountryActivity;
import com.app.vivobee1.IDD.Plan.IDDPlanDetailsActivity;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.json.JSONObject;
import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rates by country, find and buy an IDD plan, my IDD plans. */
public class IddRatesAndPlansJobsTest extends AppTestCase {

    /**
     * The country-code button opens the rate list, which is searched, its rates dialog opened and
     * closed, and a country picked whose code returns to the dial pad.
     */
    @Test
    public void ratesByCountry() throws Exception {
        logIn(ALICE);
        IDDDialActivity dial = start(IDDDialActivity.class);
        tap(dial.findViewById(R.id.btnCountryCode));
        CountryRateActivity rates = startNext(CountryRateActivity.class);
        // The list loads by request, with five countries before any search.
        waitFor("the countries", () -> rates.getAdapter().getCount() == 5);
        ((EditText) rates.findViewById(R.id.etSearchKeyword)).setText("ind");
        // Idling runs the filter typed above; "ind" leaves only India of the five.
        idle();
        assertEquals(1, rates.getAdapter().getCount());
        ListView rows = ((StickyListHeadersListView) rates.findViewById(R.id.list)).getWrappedList();
        // A fresh row for position 0, built with a null convert view so its click-here child can
        // be clicked directly.
        View india = rates.getAdapter().getView(0, null, rows);
        assertTrue(allText(india).contains("India|+91|"));

        india.findViewById(R.id.vClickHere).performClick();
        waitFor("the rates dialog", () -> showingDialog() instanceof IDDRateDialog);
        Dialog dialog = showingDialog();
        // The dialog lists mobile and fixed-line rates for the country, both S$0.06/min for India.
        assertTrue(allText(dialog.getWindow().getDecorView()),
                allText(dialog.getWindow().getDecorView()).contains("India|+91|Mobile|S$0.06/min|Fixed Line|S$0.06/min|"));
        tap(dialog.findViewById(R.id.ivClose));
        assertTrue(!dialog.isShowing());

        // Clicking the row picks the country and finishes the list; returnResult then hands its
        // result to the dial pad.
        rows.performItemClick(india, 0, 0);
        waitFor("the pick", rates::isFinishing);
        returnResult(dial, rates);
        assertEquals("+91", ((TextView) dial.findViewById(R.id.tvNumbers)).getText().toString());
        // The dial pad looks up the rate for the picked code, the same S$0.06/min the dialog
        // showed.
        waitFor("the rate", () -> "S$0.06/min".equals(((TextView) dial.findViewById(R.id.tvRate)).getText().toString()));
    }

    /**
     * Buys a plan starting from the my-plans buy button: country, packages, lookup by number,
     * details, voucher check, confirmation and summary.
     */
    @Test
    public void findAndBuyIddPlan() throws Exception {
        logIn(ALICE);
        IDDPLanActivity myPlans = start(IDDPLanActivity.class);
        ExpandableListView list = myPlans.findViewById(R.id.list);
        // The buy button sits in the first child row, built here so it can be clicked without
        // scrolling.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.btnBuy).performClick();
        IDDPlanByCountryActivity find = startNext(IDDPlanByCountryActivity.class);
        GridView countries = find.findViewById(R.id.grid);
        // Three plan countries; index 0 is China.
        waitFor("the plan countries", () -> countries.getAdapter().getCount() == 3);

        // by country: China's telcos and packages
        countries.performItemClick(null, 0, 0);
        // After picking China, two packages and one telco tab appear.
        ListView packages = find.findViewById(R.id.listResult);
        waitFor("China's packages", () -> packages.getAdapter().getCount() == 2
                && ((LinearLayout) find.findViewById(R.id.llHorizontal)).getChildCount() == 1);
        assertEquals(View.VISIBLE, find.findViewById(R.id.vResult).getVisibility());
        // by number, in the country just picked
        View phone = find.findViewById(R.id.phoneEdit);
        // The number field starts with the picked country's code, so only the local part is typed.
        assertTrue(allText(phone).startsWith("+86|"));
        ((EditText) phone.findViewById(R.id.etEdit)).setText("13800138000");
        tap(find.findViewById(R.id.btnFind));
        // The find request sends the local number as DestinationMobileNo, without the +86 prefix.
        waitFor("the find by number", () -> lastRequest("api/IDD/GetIDDPlanPackages").body.contains("\"DestinationMobileNo\":\"13800138000\""));
        idle();
        // Once loading ends, the list shows the answer to the by-number lookup.
        waitFor("the loading to end", () -> !find.isLoading());
        assertTrue(allText(packages.getAdapter().getView(0, null, packages)).startsWith("China 100 Minutes|S$4.00|"));

        packages.performItemClick(null, 0, 0);
        IDDPlanDetailsActivity details = startNext(IDDPlanDetailsActivity.class);
        waitFor("the details", () -> "China Mobile".equals(((TextView) details.findViewById(R.id.tvTelco)).getText().toString()));
        tap(details.findViewById(R.id.btnBuy));
        // Buying checks the available vouchers before the confirmation dialog shows.
        waitForRequest("api/Rewards/GetAvailableVoucherList");
        waitFor("the confirmation", () -> showingDialog() != null
                && allText(showingDialog().getWindow().getDecorView()).contains("China Mobile"));
        // OK on the confirmation sends SubscribePackage.
        tap(showingDialog().findViewById(pp.library.R.id.ppBtnOk));
        waitForRequest("api/IDD/SubscribePackage");
        waitFor("the success dialog", () -> showingDialog() != null
                && allText(showingDialog().getWindow().getDecorView()).contains(details.getString(R.string.STR_VIEW_SUMMARY)));
        // OK on the success dialog opens the summary, which carries the view-summary label.
        tap(showingDialog().findViewById(pp.library.R.id.ppBtnOk));
        String summary = allText(details.findViewById(R.id.vResult));
        assertTrue(summary, summary.contains("China|") && summary.contains("China Mobile|") && summary.contains("China 100 Minutes|")
                && summary.contains("S$4.00|") && summary.contains("Successful|"));
        // 46.0 is the starting 50.00 less the S$4.00 price; the tolerance absorbs floating-point
        // error.
        assertEquals(46.0, backend.account(ALICE).credit, 0.001);
    }

    /**
     * Subscribes package 511 for the logged-in number, then opens the plans list from the side
     * menu.
     */
    @Test
    public void myIddPlans() throws Exception {
        User user = logIn(ALICE);
        post("api/IDD/SubscribePackage", new JSONObject().put("TokenID", user.getToken().getTokenID())
                .put("PackageNo", 511).put("RecipientMobileNo", ALICE));
        MainActivity main = start(MainActivity.class);
        clickMenu(main, R.string.STR_PLAN_AND_PACKAGES);
        IDDPLanActivity myPlans = startNext(IDDPLanActivity.class);
        ExpandableListView list = myPlans.findViewById(R.id.list);
        ExpandableListAdapter plans = list.getExpandableListAdapter();
        // The first group fills by request; two children means the list has arrived with the new
        // plan.
        waitFor("my plans", () -> plans.getChildrenCount(0) == 2);
        String plan = allText(plans.getChildView(0, 1, true, null, list));
        // Child 1 is the plan subscribed above.
        assertTrue(plan, plan.startsWith("India 150 Minutes|") && plan.contains("150"));
    }
}
