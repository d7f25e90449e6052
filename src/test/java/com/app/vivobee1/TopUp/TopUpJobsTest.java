/*
 * Covers the top-up channels and the location features of the Top Up tab against the test backend:
 * a card PIN top-up and its errors, a card payment through the payment page, the saved card in
 * payment settings, a PayPal checkout, shops nearby with directions, and selling credit to people
 * nearby. openChannel opens Home's Top Up tab, taps a channel row by its title and keeps Home in
 * main, so a later step can resume it. The payment tests play the WebView's part through payOnPage
 * and set the backend payment as paid or not themselves. The location tests grant the permissions,
 * enable location and deliver one GPS fix at the Orchard coordinates.
 */
package com.app.vivobee1.TopUp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.Settings.SettingsActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.Account;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pp.library.Dialog.PPDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top-ups: card PIN, card payment page and saved card, PayPal; shops nearby, selling credit nearby. */
public class TopUpJobsTest extends AppTestCase {
    /**
     * Home from the latest openChannel call; the card top-up test resumes it to check the new
     * credit.
     */
    private MainActivity main;

    /** Home's Top Up tab, then the channel row showing the title. */
    private <T extends Activity> T openChannel(String title, Class<T> screen) throws Exception {
        main = startMain(ALICE);
        main.goToTab(MainActivity.TAB_TOP_UP);
        idle();
        ListView channels = main.findViewById(R.id.lvChannels);
        // Every row is built afresh and searched for the title; each match is tapped by position,
        // with no view passed.
        for (int i = 0; i < channels.getAdapter().getCount(); i++) {
            if (findText(channels.getAdapter().getView(i, null, channels), title) != null) channels.performItemClick(null, i, 0);
        }
        return startNext(screen);
    }

    /** Keys the PIN in digit by digit, as the keyboard does into the PIN box. */
    private static void typePin(TopUpCardActivity topUp, String pin) {
        EditText keys = topUp.findViewById(R.id.etNumber);
        // Appending one character at a time fires the text watchers once per digit, as keystrokes
        // would, rather than once for the whole PIN.
        for (char digit : pin.toCharArray()) keys.append(String.valueOf(digit));
    }

    @Test
    public void topUpWithACardPin() throws Exception {
        TopUpCardActivity topUp = openChannel("Top-Up Card", TopUpCardActivity.class);
        assertEquals("S$50.00", textOf(topUp, R.id.tvBalance)); // the stored balance as it opens
        typePin(topUp, "1234567890123456");
        topUp.findViewById(R.id.btnTopUp).performClick();
        ((PPDialog) waitForDialogWith("Top-Up Successful")).getBtnOk().performClick(); // View Summary
        View summary = topUp.findViewById(R.id.vResult);
        assertEquals(View.VISIBLE, summary.getVisibility());
        // The summary shows the PIN in groups of four, the amount and the transaction id the
        // backend recorded first.
        assertNotNull(findText(summary, "1234-5678-9012-3456"));
        assertNotNull(findText(summary, "S$50.00"));
        assertNotNull(findText(summary, backend.account(ALICE).transactions.get(0).transactionId));
        // A S$50 card on the S$50 balance gives 100.
        assertEquals(100.0, backend.account(ALICE).credit, 0.001);
        assertTrue(textOf(topUp, R.id.tvBalance).contains("100.00"));
        clickText(topUp, "Top Up Again"); // the form again, with no PIN to send
        // With the form reset there is no PIN, so Top Up is disabled.
        assertFalse(topUp.findViewById(R.id.btnTopUp).isEnabled());
    }

    @Test
    public void usedOrUnknownPinShowsTheError() throws Exception {
        logIn(ALICE);
        // The 12-digit PIN is used up through the API before the screen opens, so keying it in
        // later meets the used-PIN error.
        post("api/Topup/TopupByCard", new JSONObject().put("TokenID", backend.account(ALICE).token).put("TopupPin", "123456789012"));
        TopUpCardActivity topUp = start(TopUpCardActivity.class);
        typePin(topUp, "1234567890123");
        assertFalse(topUp.findViewById(R.id.btnTopUp).isEnabled()); // only 12 or 16 digits
        ((TextView) topUp.findViewById(R.id.etNumber)).setText(""); // backspace: the used 12-digit PIN
        // Two failed tries: the used PIN, then an unknown one; both show the invalid PIN text and
        // the same error code, and Contact Us appears only from the second failure on.
        for (String pin : new String[]{"", "999999999999"}) { // used, unknown
            typePin(topUp, pin);
            topUp.findViewById(R.id.btnTopUp).performClick();
            PPDialog error = (PPDialog) waitForDialogWith("Top-Up Failed");
            assertTrue(error.getTvPopopText().getText().toString().startsWith("Invalid PIN code"));
            assertNotNull(findText(error.getContentView(), "Error code: 1014"));
            assertEquals(pin.isEmpty() ? View.GONE : View.VISIBLE, error.getBtnCancel().getVisibility()); // Contact Us from the second
            error.getBtnOk().performClick();
            assertFalse(topUp.findViewById(R.id.btnTopUp).isEnabled()); // the PIN is cleared
        }
        ((TextView) topUp.findViewById(R.id.etNumber)).append("123456789012"); // a PIN pasted whole
        assertTrue(topUp.findViewById(R.id.btnTopUp).isEnabled());
        // Neither failure changed the credit; it holds the value left by the earlier API top-up.
        assertEquals(60.0, backend.account(ALICE).credit, 0.001);
    }

    /** Drives the payment page as the WebView would: it finishes on the page, then where the stand-in's page leads. */
    private void payOnPage(Activity screen, int webViewId, String leadsTo) throws Exception {
        // onPageFinished is called first with the URL the screen loaded, then with the URL where
        // the return link ends.
        WebView view = screen.findViewById(webViewId);
        shadowOf(view).getWebViewClient().onPageFinished(view, loaded(screen, webViewId));
        // OkHttp follows redirects, so the request behind the final response carries the URL the
        // page would land on.
        String landing = new OkHttpClient().newCall(new Request.Builder().url(leadsTo).build()).execute().request().url().toString();
        shadowOf(view).getWebViewClient().onPageFinished(view, landing); // after the stand-in's redirects, if any
        // The screen closes itself once it sees its return page, and the test waits for that.
        waitFor(screen.getClass().getSimpleName() + " closing", screen::isFinishing);
    }

    private static String loaded(Activity screen, int webViewId) {
        // Null until the screen has loaded a URL; the waits in the tests rely on that.
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void cardTopUpThroughThePaymentPage() throws Exception {
        BankTopUpActivity amount = openChannel("Debit/Credit Card", BankTopUpActivity.class);
        amount.findViewById(R.id.button_30).performClick(); // S$20
        amount.findViewById(R.id.btnTopUp).performClick();
        BankCardsActivity checkout = startNext(BankCardsActivity.class);
        assertEquals("S$20", textOf(checkout, R.id.amountTv));
        // The checkout shows the saved card only once its reply arrives.
        waitFor("saved card", () -> textOf(checkout, R.id.cardViewButton).equals("XXXX XXXX XXXX 1111\nALICE TAN"));
        // accountProfile is private and nothing on screen reflects it, so it is read by
        // reflection, and Pay is tapped only once it is set.
        Field profile = BankCardsActivity.class.getDeclaredField("accountProfile");
        profile.setAccessible(true);
        waitFor("the profile Pay sends (nothing shows it)", () -> profile.get(checkout) != null);
        checkout.findViewById(R.id.payButton).performClick();
        // Without the terms box, Pay only shows this toast.
        assertEquals("Please accept the terms and conditions", lastToast());
        checkout.findViewById(R.id.termsCheckBox).performClick();

        // Two passes over one checkout: an unpaid payment leads to the failure layout and leaves
        // the credit at 50, then a paid one shows success and raises it by S$20 to 70.
        for (boolean paid : new boolean[]{false, true}) {
            checkout.findViewById(R.id.payButton).performClick();
            OnlineTopUpActivity page = (OnlineTopUpActivity) start(waitForStarted(OnlineTopUpActivity.class));
            BackendServer.Payment payment = backend.lastPayment(ALICE);
            // The loaded page must belong to the payment the backend just created.
            assertTrue(loaded(page, R.id.cardWebView).endsWith("pay/rdp?PaymentID=" + payment.id));
            payment.paid = paid; // only the test pays
            payOnPage(page, R.id.cardWebView, BackendServer.BASE + "api/RDP/RDPReturnUrl?PaymentID=" + payment.id);
            // returnResult hands the page's result back to the checkout, which then opens the
            // result screen.
            returnResult(checkout, page);
            TopUpSuccessActivity result = startNext(TopUpSuccessActivity.class);
            assertEquals(paid ? View.VISIBLE : View.GONE, result.findViewById(R.id.successLayout).getVisibility());
            assertEquals(paid ? View.GONE : View.VISIBLE, result.findViewById(R.id.failureLayout).getVisibility());
            assertEquals(paid ? 70.0 : 50.0, backend.account(ALICE).credit, 0.001);
            if (paid) {
                assertEquals("S$20", textOf(result, R.id.amountTv));
                assertEquals("Your Transaction ID is " + payment.transactionId, textOf(result, R.id.transactionIDTv));
                result.findViewById(R.id.okeyButton).performClick(); // back home, where the host resumes Home
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
                waitFor("the new credit on Home", () -> textOf(main, R.id.tvCredit).equals("70.00"));
            } else {
                result.findViewById(R.id.tryAgainTv).performClick(); // back to the checkout
                assertTrue(result.isFinishing());
            }
        }
    }

    @Test
    public void savedCardInPaymentSettings() throws Exception {
        logIn(ALICE);
        SettingsActivity settings = start(SettingsActivity.class);
        ((ListView) settings.findViewById(R.id.listview)).performItemClick(null, 1, 0); // payment
        BankCardsActivity cards = startNext(BankCardsActivity.class);
        // Reached from Settings, the cards screen only manages cards, so Pay is hidden.
        assertEquals(View.GONE, cards.findViewById(R.id.payButton).getVisibility());
        waitFor("saved card", () -> cards.findViewById(R.id.withCardLayout).getVisibility() == View.VISIBLE);
        assertEquals("XXXX XXXX XXXX 1111\nALICE TAN", textOf(cards, R.id.cardViewButton));

        cards.findViewById(R.id.buttonDelete).performClick();
        // Delete asks for confirmation in a dialog; its yes button sends the delete request.
        latestDialog().findViewById(R.id.button_yes).performClick();
        waitFor("no card", () -> cards.findViewById(R.id.withoutCardLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, backend.account(ALICE).cards.size());
        // The delete request goes out as PUT.
        assertEquals("PUT", lastRequest("api/RDP/DeleteCard").method);

        // add a card: the card page opens and stays while the card is entered (the stand-in saves none)
        cards.findViewById(R.id.addNewCardButton).performClick();
        AddCardActivity add = startNext(AddCardActivity.class);
        // The tokenization request carries the mobile number in its JSON body; the card page from
        // its reply is then loaded in the WebView.
        assertTrue(waitForRequest("api/RDP/GetRDPTokenization").body.contains("\"MobileNo\":\"" + ALICE + "\""));
        waitFor("card page", () -> loaded(add, R.id.cardWebView) != null);
        assertTrue(loaded(add, R.id.cardWebView).contains("pay/token"));
        WebView view = add.findViewById(R.id.cardWebView);
        shadowOf(view).getWebViewClient().onPageFinished(view, loaded(add, R.id.cardWebView));
        // After the card page finishes loading, the screen stays open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void payPalCheckout() throws Exception {
        logIn(ALICE);
        BanckCeckOutActivity checkout = start(new Intent(RuntimeEnvironment.getApplication(), BanckCeckOutActivity.class)
                .putExtra("Amount", "20").putExtra("MobileNumber", ALICE)); // nothing in the app starts it
        // The screen takes the amount and number as string extras; "20" is shown as S$20.00, and
        // the number with a plus and a space after the country code.
        assertEquals("S$20.00", textOf(checkout, R.id.topupAmountTv));
        assertEquals("To Mobile Number: +65 91234567", textOf(checkout, R.id.toMobileNumberTv));

        // Two passes: the unpaid one ends in the failure dialog with the payment cancelled and the
        // credit still 50; the paid one shows the summary and takes the credit to 70.
        for (boolean paid : new boolean[]{false, true}) {
            clickText(checkout, "Confirm");
            PayPalActivity payPal = startNext(PayPalActivity.class);
            waitFor("approval page", () -> loaded(payPal, R.id.paypal_webview) != null);
            BackendServer.Payment payment = backend.lastPayment(ALICE);
            assertEquals(20.0, payment.amount, 0.001);
            payment.paid = paid; // only the test pays
            payOnPage(payPal, R.id.paypal_webview, BackendServer.BASE + "api/Topup/CreditCardRedirect?PaymentID=" + payment.id);
            returnResult(checkout, payPal);
            if (!paid) {
                PPDialog failed = (PPDialog) waitForDialogWith("TopUp Failed");
                assertNotNull(findText(failed.getContentView(), "Error code: 9999"));
                failed.getBtnOk().performClick();
                assertTrue(payment.cancelled);
                assertEquals(50.0, backend.account(ALICE).credit, 0.001);
            } else {
                ((PPDialog) waitForDialogWith("Top-Up Successful")).getBtnOk().performClick(); // View Summary
                View summary = checkout.findViewById(R.id.vResult);
                assertNotNull(findText(summary, payment.transactionId));
                assertNotNull(findText(summary, "S$20.00"));
                assertNotNull(findText(summary, "Debit/Credit Card"));
                assertEquals(70.0, backend.account(ALICE).credit, 0.001);
                // The balance line updates after the summary, so it is waited for.
                waitFor("the new credit", () -> textOf(checkout, R.id.tvBalance).contains("70.00"));
            }
        }
    }

    /**
     * The fix both location tests deliver; the shops request must carry these same values.
     */
    static final double ORCHARD_LAT = 1.3048, ORCHARD_LON = 103.8318;

    /** The host has location on and grants it to the app. */
    private static void hostLocationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location must be on as well as permitted, or the screens would not ask for a fix.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
    }

    /** The host's GPS fix, at Orchard, reaches the screen waiting for it. */
    private void hostFix(Activity screen) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(ORCHARD_LAT);
        fix.setLongitude(ORCHARD_LON);
        fix.setTime(System.currentTimeMillis());
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
    }

    private void waitForRows(ListView list, int count) {
        // Polls until the list holds exactly the count, a missing adapter counting as not yet.
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    private static String row(ListView list, int position) {
        // The row's text in one string, compared below against pipe-separated expectations.
        return allText(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void shopsNearbyAndDirections() throws Exception {
        hostLocationOn();
        MainActivity main = startMain(ALICE);
        main.goToTab(MainActivity.TAB_TOP_UP);
        idle();
        // The clTop area of the Top Up tab opens the shops nearby screen.
        main.findViewById(R.id.clTop).performClick();
        ShopNearbyActivity nearby = startNext(ShopNearbyActivity.class);
        hostFix(nearby);

        ListView shops = nearby.findViewById(R.id.lvAddress);
        waitForRows(shops, 1); // top-up shops of the district around the fix
        String sent = lastRequest("api/Topup/ShopNearbyDistricts").body;
        // The district request sends the fix's coordinates exactly as given.
        assertTrue(sent, sent.contains("\"Latitude\":1.3048") && sent.contains("\"Longitude\":103.8318"));
        assertEquals("Current Location", textOf(nearby, R.id.locationNameTv));
        assertTrue(row(shops, 0).startsWith("Little India Phone Shop|48 Serangoon Road|"));
        // The SIM card filter adds the SIM card shop, which sorts first, making two rows.
        nearby.findViewById(R.id.simCardImg).performClick(); // SIM card shops too
        waitForRows(shops, 2);
        assertTrue(row(shops, 0).startsWith("Bee Mobile Orchard|"));

        // Row 1 is the top-up shop; its detail shows e-load and hides SIM cards.
        shops.performItemClick(null, 1, 0);
        ShopActivity shop = startNext(ShopActivity.class);
        assertEquals("Little India Phone Shop", textOf(shop, R.id.tvName));
        // From the fix at 1.3048,103.8318 to the shop at 1.3066,103.8518: 0.02° of longitude near
        // the equator is about 2.22 km and 0.0018° of latitude about 0.2 km, together about 2.23
        // km, shown as 2.2km.
        assertEquals("2.2km", textOf(shop, R.id.tvDistance));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.llEload).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.llSim).getVisibility());

        // directions go to the host's maps app
        ResolveInfo maps = new ResolveInfo();
        // A launcher entry for the maps package is registered, so the package manager finds that
        // app and the screen aims its intent at it.
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "com.google.android.maps.MapsActivity";
        shadowOf(shop.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.apps.maps"), maps);
        clickText(shop, "Get direction");
        Intent directions = nextStarted();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The navigation target is the shop's own coordinates.
        assertEquals("google.navigation:q=1.3066,103.8518", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
    }

    private static int icon(ImageView view) {
        // Reads the resource id the drawable was created from, so the switch's state is compared
        // by its icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sellCreditToPeopleNearby() throws Exception {
        hostLocationOn();
        logIn(ALICE);
        // The second account is made a seller at the shop's coordinates with a message, so it
        // shows up near the Orchard fix.
        Account bob = backend.account(BOB);
        bob.seller = true;
        bob.sellerLatitude = 1.3066;
        bob.sellerLongitude = 103.8518;
        bob.sellerMessage = "Top-up cards at Serangoon Road";
        PeopleNearbyActivity people = start(PeopleNearbyActivity.class); // nothing in the app starts it
        ListView sellers = people.findViewById(R.id.lvAddress);
        waitFor("sellers nearby", () -> { // the fix is asked for once the seller state has come
            // Each poll sends the fix again, so it arrives whenever the screen starts listening.
            hostFix(people);
            return sellers.getAdapter() != null && sellers.getAdapter().getCount() == 1;
        });
        // Name, message and distance; 2.2KM matches the shop test, since the seller sits at the
        // same point.
        assertEquals("Bob Lim|Top-up cards at Serangoon Road|2.2KM|", row(sellers, 0));
        ImageView onOff = people.findViewById(R.id.ivSwitch);
        // Selling starts switched off.
        assertEquals(R.mipmap.ficon_turn_off, icon(onOff));

        onOff.performClick(); // on, with a message
        TextView message = latestDialog().findViewById(R.id.editText);
        message.setText("Credit for sale at Orchard");
        latestDialog().findViewById(R.id.btnPost).performClick();
        ((PPDialog) waitForDialogWith("Sell Credit On")).getBtnOk().performClick();
        Account alice = backend.account(ALICE);
        assertTrue(alice.seller);
        // Turning on stores the typed message and the screen's fix as the seller's position.
        assertEquals("Credit for sale at Orchard", alice.sellerMessage);
        assertEquals(ORCHARD_LAT, alice.sellerLatitude, 0.0001);
        assertEquals(R.mipmap.ficon_turn_on, icon(onOff));

        onOff.performClick(); // off, once confirmed
        ((PPDialog) waitForDialogWith("Turn Off Sell Credit?")).getBtnOk().performClick();
        // The icon changes only after the reply, so it is waited for.
        waitFor("switched off", () -> icon(onOff) == R.mipmap.ficon_turn_off);
        assertFalse(backend.account(ALICE).seller);
    }
}
