/*
 * Tests the SIM membership plan screens: the plan list and its details, buying or renewing a plan
 * with or without a voucher, the insufficient-credit path, and the share, Facebook and customer
 * service entries. The checkout and buy helpers walk from the plan list through the detail screen
 * to checkout and then on to the summary. Assertions compare what the screens show with the
 * backend's account state and the requests it received.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.widget.TextView;

import com.app.vivobee1.About.ContactUsActivity;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SIM membership plans: browse, buy / renew, share / Facebook / customer service. */
public class MembershipPlanTest extends PlanTestCase {

    @Test
    public void browsePlansAndOpenOne() throws Exception {
        MainActivity main = home(ALICE);
        waitForRows(main, R.id.rvAction, 9);
        clickRow(main, R.id.rvAction, 1); // "SIM card plan"
        MembershipPlanActivity plans = startNext(MembershipPlanActivity.class);
        // The list holds three plans: index 0 is Bee Unlimited, index 1 is Bee 2 and index 2 is
        // Bee 1 at S$10.00.
        waitForRows(plans, R.id.lvPlan, 3);
        waitForText(plans, R.id.tvTips, "Choose the SIM plan that fits you.");
        assertEquals("Bee Unlimited Membership", text(row(plans, R.id.lvPlan, 0), R.id.tvName)); // highest id first
        assertEquals("S$10.00", text(row(plans, R.id.lvPlan, 2), R.id.tvFinalPrice));

        clickRow(plans, R.id.lvPlan, 1);
        MembershipPlanDetailActivity detail = startNext(MembershipPlanDetailActivity.class);
        assertEquals("Bee 2 (1 months)", text(detail.getWindow().getDecorView(), R.id.tvName));
        assertEquals("Now S$20.00", text(detail.getWindow().getDecorView(), R.id.tvFinalPrice));
        waitForText(detail, R.id.tvAddOnsTips, "Stay connected with VivoBee");
        // Waits until the detail screen's memberAcountInfo field is set, because Buy depends on
        // it.
        waitForField(detail, "memberAcountInfo");
        java.util.Set<Integer> contents = new java.util.HashSet<>();
        // Collects the ID of every marketing-content request the backend received, so the check
        // below does not depend on their order or on extra requests.
        for (backend.BackendServer.Received r : backend.received) {
            if (r.path.equals("api/VivoBeeMVNO/GetMVNOMarketingContent")) contents.add(new JSONObject(r.body).getInt("ID"));
        }
        // Plan 2's detail should have requested content IDs 10 and 13.
        assertTrue(contents.containsAll(java.util.Arrays.asList(10, 13))); // plan 2's contents
    }

    /** Plans list -> detail -> Buy -> checkout (confirming the voucher the app offers, if any) -> confirm. */
    private SummaryActivity buy(int row, boolean voucher) {
        CheckOutPlanActivity checkout = checkout(row);
        // The voucher dialog is only waited for when the caller expects one to be offered.
        if (voucher) {
            waitForDialog();
            dialog().getBtnOk().performClick(); // "Yes": the first voucher
        }
        checkout.findViewById(R.id.btnConfirm).performClick();
        return start(waitForStarted(SummaryActivity.class));
    }

    private CheckOutPlanActivity checkout(int row) {
        MembershipPlanActivity plans = start(MembershipPlanActivity.class);
        waitForRows(plans, R.id.lvPlan, 3);
        clickRow(plans, R.id.lvPlan, row);
        MembershipPlanDetailActivity detail = startNext(MembershipPlanDetailActivity.class);
        // Buy is only tapped after the member info has loaded.
        waitForField(detail, "memberAcountInfo");
        detail.findViewById(R.id.btnBuy).performClick();
        return startNext(CheckOutPlanActivity.class);
    }

    @Test
    public void renewAndBuyPlanWithAndWithoutVoucher() throws Exception {
        logIn(ALICE);
        SummaryActivity summary = buy(2, false); // renew Bee 1 (S$10), no voucher of this kind
        assertTrue(hasText(summary.getWindow().getDecorView(), "Bee 1"));
        // S$10 off 50 leaves 40, and the summary shows the same balance.
        assertEquals(40.0, backend.account(ALICE).credit, 0.001);
        assertEquals("S$40.00", ((TextView) summary.findViewById(R.id.tvCredits)).getText().toString());

        // Redeems reward 4 directly through the API, so a S$5 SIM plan voucher exists before the
        // second purchase.
        post("api/Rewards/RewardRedemption", new JSONObject().put("TokenID", backend.account(ALICE).token).put("RewardID", 4)); // S$5 SIM plan voucher
        summary = buy(1, true); // Bee 2 (S$20) with the voucher
        assertTrue(hasText(summary.getWindow().getDecorView(), "-S$5.00"));
        // Bee 2 costs S$20, which becomes S$15 after the voucher, so 40 drops to 25, and the
        // account's plan becomes plan 2.
        assertEquals(25.0, backend.account(ALICE).credit, 0.001);
        assertEquals(2, backend.account(ALICE).simPlanId);
    }

    @Test
    public void notEnoughCreditShowsInsufficientDialog() throws Exception {
        logIn(ALICE);
        // Five is below the S$10 price of Bee 1, so the purchase cannot go through.
        backend.account(ALICE).credit = 5;
        CheckOutPlanActivity checkout = checkout(2); // Bee 1, S$10
        checkout.findViewById(R.id.btnConfirm).performClick();
        waitForDialog();
        assertTrue(hasText(dialog().getWindow().getDecorView(), "Insufficient Credit"));
        // The credit is unchanged, so nothing was charged.
        assertEquals(5.0, backend.account(ALICE).credit, 0.001);
        dialog().getBtnOk().performClick(); // "Top up now": back to Home's top-up tab
        idle();
        assertTrue(checkout.isFinishing());
        // Top up now closes checkout and asks Home to open its top-up tab.
        assertEquals(MainActivity.TAB_TOP_UP, checkout.getBackToHomeParam());
    }

    @Test
    public void shareFacebookAndCustomerService() throws Exception {
        logIn(ALICE);
        MembershipPlanActivity plans = start(MembershipPlanActivity.class);
        // Rows 6, 2 and 3 of the lower list are Share, Ask on Facebook and Customer service.
        clickRow(plans, R.id.lvOther, 6); // Share
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual send intent, and that intent carries the share text.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(plans.getString(R.string.STR_SHARE_CONTENT), send.getStringExtra(Intent.EXTRA_TEXT));
        clickRow(plans, R.id.lvOther, 2); // Ask on Facebook
        Intent facebook = nextStarted();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertTrue(facebook.getDataString().startsWith("https://www.facebook.com/"));
        clickRow(plans, R.id.lvOther, 3); // Customer service
        ContactUsActivity contact = startNext(ContactUsActivity.class);
        assertTrue(hasText(contact.getWindow().getDecorView(), contact.getString(R.string.STR_CUSTOMER_SERVICE)));
    }
}
