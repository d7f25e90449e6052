/*
 * Drives the overseas top-up, overseas data and overseas bill screens end to end, with some tests
 * entering from the side menu, and checks the result summary and the account credit the backend
 * holds afterwards. Each test logs in, fills the country, phone and amount fields through pickers
 * or list screens, then confirms a dialog and waits for the matching API request. The shared
 * helpers do the work common to several tests: typing into a field, waiting for a picker or a
 * dialog, and opening the summary. The expected credits are consistent with a starting balance of
 * S$50.
 */
package com.app.vivobee1.Oversea;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Overseas top-up, overseas data, overseas bill: from the side menu to the summary. */
public class OverseaJobsTest extends AppTestCase {

    @Test
    public void overseasTopUp() throws Exception {
        // Only the ALICE account has the S$3 overseas top-up voucher that this flow expects to be
        // offered.
        logIn(ALICE);
        OverseaTopUpActivity topUp = startFromMenu(R.string.STR_OVERSEAS_TOP_UP, OverseaTopUpActivity.class);
        tap(topUp.findViewById(R.id.llCountry));
        waitForPicker();
        pick("India");
        // The phone number is entered before the amount is opened, because the amount list is only
        // fetched once a number is present, as the next test shows.
        type(topUp, R.id.llPhone, "9876543210");
        tap(topUp.findViewById(R.id.llAmount));
        waitForPicker();
        pick("500 INR");
        tap(topUp.findViewById(R.id.btnTopUp));
        // Alice's S$3 overseas top-up voucher is offered and taken
        waitFor("the vouchers", () -> dialogText().contains("S$3 Overseas Top-Up Voucher"));
        // Tapping OK takes the offered voucher, which is why the summary later shows -S$3.00.
        tap(showingDialog().findViewById(pp.library.R.id.ppBtnOk));
        waitForRequest("api/OverseasTopup/Topup");
        viewSummary(topUp);
        String summary = allText(topUp.findViewById(R.id.vResult));
        // The expected values end with |, which allText appears to place after each piece of text,
        // so a value must match a whole entry and not only its start.
        assertTrue(summary, summary.contains("+6591234567|") && summary.contains("+919876543210|") && summary.contains("500 INR|")
                && summary.contains("-S$3.00|") && summary.contains("S$6.20|"));
        // 50 less the S$6.20 charged leaves 43.8, and the S$3 voucher is already deducted from
        // that charge.
        assertEquals(43.8, backend.account(ALICE).credit, 0.001);
    }

    @Test
    public void emptyNumberGetsNoAmounts() throws Exception {
        logIn(ALICE);
        OverseaTopUpActivity topUp = start(OverseaTopUpActivity.class);
        tap(topUp.findViewById(R.id.llCountry));
        waitForPicker();
        pick("India");
        tap(topUp.findViewById(R.id.llAmount));
        // With the number left empty, opening the amount only raises the phone-number toast.
        assertEquals(topUp.getString(pp.library.R.string.STR_INPUT_PHONE_NUMBER), lastToast());
        // No amount list was requested, so the top-up list is never fetched without a number.
        assertNull(lastRequest("api/OverseasTopup/GetTopupList"));
        assertTrue(!topUp.findViewById(R.id.btnTopUp).isEnabled());
    }

    @Test
    public void overseasData() throws Exception {
        logIn(ALICE);
        OverseaDataActivity data = startFromMenu(R.string.STR_OVERSEAS_DATA, OverseaDataActivity.class);
        tap(data.findViewById(R.id.llCountry));
        waitForPicker();
        pick("Bangladesh");
        type(data, R.id.llPhone, "1712345678");
        tap(data.findViewById(R.id.llAmount));
        // For data, the bundle list comes from the server and is shown on a separate selection
        // screen, not in a picker.
        waitForRequest("api/OverseasDataBundles/GetDataBundleList");
        OverseaAmountSelectActivity bundles = start(waitForStarted(OverseaAmountSelectActivity.class));
        // The operator is filled in on the data screen from the bundle list response, before any
        // bundle is chosen.
        assertTrue(allText(data.findViewById(R.id.llTelco)).contains("Grameenphone|"));
        ListView list = bundles.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 selects the second of the two bundles, which is the 5GB 30 days one checked
        // in the confirmation.
        list.performItemClick(null, 1, 0);
        // Hands the chosen bundle back to the data screen as the selection screen's result.
        returnResult(data, bundles);
        tap(data.findViewById(R.id.btnTopUp));
        waitFor("the confirmation", () -> dialogText().contains("Grameenphone") && dialogText().contains("5GB 30 days"));
        tap(showingDialog().findViewById(pp.library.R.id.ppBtnOk));
        waitForRequest("api/OverseasDataBundles/PayDataBundle");
        viewSummary(data);
        String summary = allText(data.findViewById(R.id.vResult));
        assertTrue(summary, summary.contains("Bangladesh|") && summary.contains("+8801712345678|") && summary.contains("Grameenphone|")
                && summary.contains("5GB 30 days|") && summary.contains("S$10.00|") && summary.contains("Successful|"));
        // The S$10.00 bundle price comes off a balance of 50, leaving 40.
        assertEquals(40.0, backend.account(ALICE).credit, 0.001);
    }

    @Test
    public void overseasBillPrepaid() throws Exception {
        logIn(ALICE);
        OverseaBillSelectActivity operators = startFromMenu(R.string.STR_HOME_SERVICES, OverseaBillSelectActivity.class);
        // Operators are found by their view tag, which holds the name and the category on separate
        // lines.
        tap(operators.findViewById(R.id.contentView).findViewWithTag("DTH Dish TV\nTV"));
        OverseaBillActivity bill = startNext(OverseaBillActivity.class);
        type(bill, R.id.llPhone, "9876543210");
        type(bill, R.id.llAccount, "5550001");
        tap(bill.findViewById(R.id.llAmount));
        waitForRequest("api/OverseasHomeBills/GetPrepaidPlanList");
        OverseaAmountSelectActivity plans = start(waitForStarted(OverseaAmountSelectActivity.class));
        ListView list = plans.findViewById(R.id.listView);
        // The prepaid operator gets three plans; position 1 is the S$10.00 one that the summary
        // checks.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        returnResult(bill, plans);
        tap(bill.findViewById(R.id.btnTopUp));
        waitFor("the confirmation", () -> dialogText().contains("5550001") && dialogText().contains("+919876543210"));
        tap(showingDialog().findViewById(pp.library.R.id.ppBtnOk));
        waitForRequest("api/OverseasHomeBills/PayByPrepaid");
        viewSummary(bill);
        String summary = allText(bill.findViewById(R.id.vResult));
        assertTrue(summary, summary.contains("India|") && summary.contains("DTH Dish TV\nTV|") && summary.contains("+919876543210|")
                && summary.contains("S$10.00|") && summary.contains("Successful|"));
        assertEquals(40.0, backend.account(ALICE).credit, 0.001);
    }

    /** A postpaid operator pays the amount the stand-in bills for the account. */
    @Test
    public void overseasBillPostpaidAmount() throws Exception {
        logIn(ALICE);
        OverseaBillSelectActivity operators = start(OverseaBillSelectActivity.class);
        tap(operators.findViewById(R.id.contentView).findViewWithTag("BPJS\nHealth"));
        OverseaBillActivity bill = startNext(OverseaBillActivity.class);
        type(bill, R.id.llPhone, "81234567890");
        type(bill, R.id.llAccount, "123456");
        tap(bill.findViewById(R.id.llAmount));
        // A postpaid operator has no plan list: tapping the amount fills in the amount due, IDR
        // 260000.00.
        waitFor("the amount due", () -> allText(bill.findViewById(R.id.llAmount)).contains("IDR 260000.00|"));
        tap(bill.findViewById(R.id.btnTopUp));
        waitFor("the confirmation", () -> dialogText().contains("IDR 260000.00"));
        tap(showingDialog().findViewById(pp.library.R.id.ppBtnOk));
        // The amount due is paid as PayAmount 26, taking S$26 off a balance of 50 and leaving the
        // 24 asserted below.
        assertTrue(waitForRequest("api/OverseasHomeBills/PayByPostpaid").body.contains("\"PayAmount\":26"));
        viewSummary(bill);
        assertEquals(24.0, backend.account(ALICE).credit, 0.001);
    }

    /**
     * Launches the main screen, taps the menu entry with the given title string and returns the
     * screen that tap starts, checked against the expected class.
     */
    private <T extends Activity> T startFromMenu(int menuTitle, Class<T> screen) {
        MainActivity main = start(MainActivity.class);
        clickMenu(main, menuTitle);
        return startNext(screen);
    }

    private void type(Activity activity, int bar, String text) {
        ((EditText) activity.findViewById(bar).findViewById(R.id.etEdit)).setText(text);
        idle();
    }

    private void waitForPicker() {
        // The picker is recognised as a PPDialog whose first content child is a NumberPicker.
        waitFor("the picker", () -> showingDialog() instanceof pp.library.Dialog.PPDialog // not the loading dialog still up
                && ((pp.library.Dialog.PPDialog) showingDialog()).getContentView().getChildAt(0) instanceof android.widget.NumberPicker);
    }

    private String dialogText() {
        // Returns an empty string when no dialog is showing, so the waitFor predicates keep
        // polling instead of failing.
        return showingDialog() == null ? "" : allText(showingDialog().getWindow().getDecorView());
    }

    /** Taps "View summary" in the success dialog. */
    private void viewSummary(Activity activity) {
        // The label is read from resources outside the lambda, so the check matches whatever text
        // the app shows for that label.
        String viewSummary = activity.getString(R.string.STR_VIEW_SUMMARY);
        waitFor("the success dialog", () -> dialogText().contains(viewSummary));
        tap(showingDialog().findViewById(pp.library.R.id.ppBtnOk));
        // The result view only becomes visible after the dialog's OK is tapped, so it is checked
        // here for every caller.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vResult).getVisibility());
    }
}
