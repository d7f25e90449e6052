/*
 * Covers the add-on (VAS) flows against the test backend: browsing categories and paged plan
 * lists, buying a plan with voucher and reminder dialogs, the gates for users without a SIM plan
 * or with an expired one, and Bee Combo purchases with and without a voucher. The addOns and
 * localData helpers open the add-on screen and the Local data plan list, and wait until the member
 * info and rows are loaded. Tests then read the request bodies the backend received and the credit
 * left on the account.
 */
package com.app.vivobee1.PlanAndVas;

import android.view.View;

import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.ShopNearbyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Add-ons (VAS): browse, buy and its gates, Bee Combo. */
public class AddOnsTest extends PlanTestCase {

    /** The add-on screen, once its member info is in (MVNO users: the gates read it). */
    private AddOnsEnterActivity addOns() {
        AddOnsEnterActivity enter = start(AddOnsEnterActivity.class);
        // MemberAcountInfo is a singleton that is filled in asynchronously, so the gate logic
        // would see null if a plan were tapped before this wait.
        waitFor("member info", new Callable<Boolean>() {
            public Boolean call() {
                return MemberAcountInfo.getInstance() != null;
            }
        });
        return enter;
    }

    private AddOnsDetailActivity localData(AddOnsEnterActivity enter) {
        row(enter, R.id.rvCate, 0).findViewById(R.id.llParent).performClick(); // Local data
        AddOnsDetailActivity detail = startNext(AddOnsDetailActivity.class);
        // Three rows means the header at position 0 and the two plans at positions 1 and 2.
        waitForRows(detail, R.id.rvDetail, 3); // the header and two plans
        return detail;
    }

    @Test
    public void browseCategoriesAndPlansWithLoadMore() throws Exception {
        MainActivity main = home(ALICE);
        // Nine actions on the home screen; index 2 is the SIM VAS entry.
        waitForRows(main, R.id.rvAction, 9);
        clickRow(main, R.id.rvAction, 2); // "SIM VAS"
        AddOnsEnterActivity enter = startNext(AddOnsEnterActivity.class);
        waitForRows(enter, R.id.rvCate, 8);
        AddOnsDetailActivity detail = localData(enter);
        // The Local data category is sent as VASTypeID 1.
        assertEquals(1, new JSONObject(lastRequest("api/VivoBeeMVNO/GetVBVASPlans").body).getInt("VASTypeID"));
        waitForText(detail, R.id.tvTips, "Stay connected with VivoBee"); // header, MVNO marketing content
        View first = row(detail, R.id.rvDetail, 1);
        assertEquals("1GB Local Data", text(first, R.id.tvName));
        assertEquals("S$3.00", text(first, R.id.tvPrice));
        // The discount label is upper-cased with a fixed locale, so the check does not depend on
        // how the label is cased or on the device locale.
        assertEquals("25% OFF", text(first, R.id.tvCutOff).toUpperCase(Locale.ENGLISH));

        ((SmartRefreshLayout) detail.findViewById(R.id.rlDetail)).autoLoadMore(); // pulls up at the end
        waitFor("next page", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Two plans were shown, so the next page asks for plans after sequence id 2; the
                // wait ends when such a request arrives.
                return new JSONObject(lastRequest("api/VivoBeeMVNO/GetVBVASPlans").body).getInt("LastSequenceID") == 2; // after the last plan shown
            }
        });
    }

    @Test
    public void buyAddOnVerifyVoucherConfirmSummary() throws Exception {
        logIn(ALICE);
        AddOnsDetailActivity detail = localData(addOns());
        clickRow(detail, R.id.rvDetail, 1); // 1GB Local Data, S$3
        CheckOutActivity checkout = startNext(CheckOutActivity.class);
        waitForText(checkout, R.id.tvValid, "Valid from"); // verified
        // The plan at row 1 is verified with the server under plan id 101 before the checkout
        // shows its validity.
        assertEquals(101, new JSONObject(lastRequest("api/VivoBeeMVNO/VerifyVBVASPlan").body).getInt("ADDOnPlanID"));
        // The voucher lookup for add-ons asks for the MVNOData service type.
        assertEquals("MVNOData", new JSONObject(waitForRequest("api/Rewards/GetAvailableVoucherList").body).getString("ServiceType"));
        checkout.findViewById(R.id.tvVoucher).performClick(); // none of this kind: the app says so
        waitForDialog();
        assertTrue(hasText(dialog().getWindow().getDecorView(), checkout.getString(R.string.STR_NO_VOUVHER)));
        dialog().getBtnOk().performClick();

        checkout.findViewById(R.id.btnConfirm).performClick(); // the plan ends before the add-on: a reminder first
        assertTrue(hasText(dialog().getWindow().getDecorView(), checkout.getString(R.string.STR_REMINDER)));
        // On this reminder, the cancel button is the one that means go ahead.
        dialog().getBtnCancel().performClick(); // "Yes"
        SummaryActivity summary = start(waitForStarted(SummaryActivity.class));
        assertTrue(hasText(summary.getWindow().getDecorView(), "1GB Local Data"));
        // S$3 comes off a balance of 50, leaving 47.
        assertEquals(47.0, backend.account(ALICE).credit, 0.001);
    }

    @Test
    public void gatesForNonMvnoAndExpiredMembership() throws Exception {
        // This account has no SIM plan, so tapping a plan shows the Enjoy add-ons dialog instead
        // of opening checkout.
        logIn(BOB); // no SIM plan
        AddOnsDetailActivity detail = localData(start(AddOnsEnterActivity.class));
        clickRow(detail, R.id.rvDetail, 1);
        assertTrue(hasText(dialog().getWindow().getDecorView(), detail.getString(R.string.STR_ENJOY_ADD_ONS)));
        dialog().getBtnOk().performClick(); // "Where to buy"
        assertEquals(ShopNearbyActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn(ALICE);
        // Sets the plan expiry to exactly 24 hours (86400000 ms) before now, in the date format
        // the backend uses, so the membership is treated as expired.
        backend.account(ALICE).planExpiry = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 86400000L));
        detail = localData(addOns());
        clickRow(detail, R.id.rvDetail, 1);
        // With an expired plan the dialog's OK button turns into Renew membership and leads to the
        // plan list.
        assertEquals(detail.getString(R.string.STR_RENEW_MEMBERSHIP), dialog().getBtnOk().getText().toString());
        dialog().getBtnOk().performClick();
        assertEquals(MembershipPlanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A phone set to Indonesian writes decimals with a comma: the checkout still shows the discount. */
    @Test
    public void checkoutOnIndonesianPhone() throws Exception {
        logIn(ALICE);
        // Changes the JVM default locale to Indonesian, where decimals use a comma, before the
        // add-on screens format any prices.
        Locale.setDefault(new Locale("in", "ID"));
        AddOnsDetailActivity detail = localData(addOns());
        clickRow(detail, R.id.rvDetail, 1); // 1GB Local Data, S$3 instead of S$4
        CheckOutActivity checkout = startNext(CheckOutActivity.class);
        // The discount row still shows when decimals are written with a comma, which is the case
        // this test covers.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.llcutOff).getVisibility());
    }

    @Test
    public void beeComboListDetailsCheckoutSummary() throws Exception {
        logIn(ALICE);
        AddOnsEnterActivity enter = addOns();
        // The combo list appears for a +65 number, and the first of its two rows is India.
        waitForRows(enter, R.id.rvCombo, 2); // +65 number: the combos
        row(enter, R.id.rvCombo, 0).findViewById(R.id.llParent).performClick(); // India
        AddOnComboDetailsActivity details = startNext(AddOnComboDetailsActivity.class);
        waitForRows(details, R.id.comboDetailsRv, 1);
        assertEquals("India Combo\n(Valid for 30 Days)", text(row(details, R.id.comboDetailsRv, 0), R.id.comboTittle));
        row(details, R.id.comboDetailsRv, 0).findViewById(R.id.llParent).performClick();
        ComboCheckOutActivity checkout = startNext(ComboCheckOutActivity.class);
        waitForText(checkout, R.id.tvValid, "Valid from");
        // The first combo is verified under BeeComboID 1.
        assertEquals(1, new JSONObject(lastRequest("api/VivoBeeMVNO/VerifyBeeComboPlan").body).getInt("BeeComboID"));
        checkout.findViewById(R.id.btnConfirm).performClick();
        waitForDialog();
        dialog().getBtnCancel().performClick(); // the reminder's "Yes"
        SummaryActivity summary = start(waitForStarted(SummaryActivity.class));
        assertTrue(hasText(summary.getWindow().getDecorView(), "India Combo"));
        // The summary offers Buy more after a combo purchase.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.btnBuyMore).getVisibility());
        // The India combo costs S$12, taking a balance of 50 down to 38.
        assertEquals(38.0, backend.account(ALICE).credit, 0.001);
    }

    /** A combo voucher takes its value off the total, and off what the credit pays. */
    @Test
    public void beeComboWithVoucher() throws Exception {
        logIn("+6587654321"); // Carol: a S$2 Bee Combo voucher in her reward bank
        AddOnsEnterActivity enter = addOns();
        waitForRows(enter, R.id.rvCombo, 2);
        row(enter, R.id.rvCombo, 0).findViewById(R.id.llParent).performClick(); // India, S$12.00
        AddOnComboDetailsActivity details = startNext(AddOnComboDetailsActivity.class);
        waitForRows(details, R.id.comboDetailsRv, 1);
        row(details, R.id.comboDetailsRv, 0).findViewById(R.id.llParent).performClick();
        ComboCheckOutActivity checkout = startNext(ComboCheckOutActivity.class);
        // Because a voucher is available, a dialog offers it as soon as checkout opens.
        waitForDialog();
        dialog().getBtnOk().performClick(); // the voucher offered: "Yes"
        // The S$12.00 combo less the S$2 voucher gives a total of S$10.00.
        assertEquals("S$10.00", text(checkout.getWindow().getDecorView(), R.id.tvTotal));
        checkout.findViewById(R.id.btnConfirm).performClick();
        waitForDialog();
        dialog().getBtnCancel().performClick(); // the reminder's "Yes"
        start(waitForStarted(SummaryActivity.class));
        // The credit ends at 10.0 for this account after the S$10 payment.
        assertEquals(10.0, backend.account("+6587654321").credit, 0.001);
    }
}
