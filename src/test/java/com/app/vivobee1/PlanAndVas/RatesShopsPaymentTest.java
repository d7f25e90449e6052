/*
 * Drives the side rows of the plan screen: the IDD rate list with its search and rate dialog, the
 * other-rates list, the where-to-buy shop lists placed by a simulated GPS fix, the e-load screen
 * reached from Home's Top Up tab, and the payment type and mode screens. Each test logs in or
 * opens Home first, then taps as a user would and checks both the views and the requests the test
 * backend recorded. Lists are read by building each adapter row afresh. Waits poll until an
 * asynchronous reply has filled a view before anything is asserted on it.
 */
package com.app.vivobee1.PlanAndVas;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.ShopNearbyActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.concurrent.Callable;

import pp.library.CustomView.TabBar.NormalItemView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IDD 1539 and other rates, where to buy, e-load, payment type and mode. */
public class RatesShopsPaymentTest extends PlanTestCase {

    /**
     * Builds each row with no recycled view and looks for the text anywhere inside it, so rows
     * scrolled off screen still count; a missing or empty adapter gives false.
     */
    private static boolean listShows(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (hasText(adapter.getView(i, null, list), text)) return true;
        }
        return false;
    }

    @Test
    public void idd1539RatesByCountryAndOtherRates() throws Exception {
        logIn(ALICE);
        MembershipPlanActivity plans = start(MembershipPlanActivity.class);
        // clickRow scrolls the row into view first, so its view holder exists when it is tapped.
        clickRow(plans, R.id.lvOther, 4); // IDD rates
        IDD1539CallActivity rates = startNext(IDD1539CallActivity.class);
        final ListView list = ((StickyListHeadersListView) rates.findViewById(R.id.list)).getWrappedList();
        // The sticky-header list wraps a plain ListView, and its countries arrive by request, so
        // the count of 3 is polled for rather than read at once.
        waitFor("countries", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        // Equal header ids for rows 0 and 1 mean the two rows sit in one section.
        assertEquals("the promotion rows, Bangladesh and India, come first under one header", rates.getAdapter().getHeaderId(0), rates.getAdapter().getHeaderId(1));
        ((EditText) rates.findViewById(R.id.etSearchKeyword)).setText("bang");
        // idle lets the search filter's result reach the adapter before the count is read.
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(listShows(list, "Bangladesh"));
        // The dialog for the chosen country must show both its dialling code and its per-minute
        // rate.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(latestDialog().isShowing());
        assertTrue(hasText(latestDialog().getWindow().getDecorView(), "+880"));
        assertTrue(hasText(latestDialog().getWindow().getDecorView(), "S$0.03/min"));

        // The plans screen stays live after the rates screen started, so its row can be tapped
        // directly.
        clickRow(plans, R.id.lvOther, 5); // Other rates
        OtherRateActivity other = startNext(OtherRateActivity.class);
        assertTrue(listShows((ListView) other.findViewById(R.id.lvRate), other.getString(R.string.STR_CALLER_ID)));
    }

    /** The host's location service gives the screen a GPS fix near Orchard Road. */
    private void fixAtOrchard(Context screen) {
        // Setting the time makes the fix current; the shadow LocationManager hands it to the
        // listeners the screen registered, and idle runs the work that follows.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.3050);
        here.setLongitude(103.8320);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
    }

    @Test
    public void whereToBuyShopsAndStoreDetail() throws Exception {
        logIn(ALICE);
        // Both location permissions are granted before the screen starts, so it can ask for a fix
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MembershipPlanActivity plans = start(MembershipPlanActivity.class);
        clickRow(plans, R.id.lvOther, 0); // Where to buy
        ShopNearbyActivity shops = startNext(ShopNearbyActivity.class);
        fixAtOrchard(shops);
        final ListView list = shops.findViewById(R.id.lvAddress);
        // Shops come after the fix and a request, so the list is polled until it is non-empty, and
        // only then is the exact count checked.
        waitFor("shops", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getCount()); // SIM cards: not the top-up-only shop nearby
        assertTrue(listShows(list, "Bee Mobile Orchard"));

        MembershipWhereBuyActivity where = start(MembershipWhereBuyActivity.class); // nothing in the app starts it
        // This screen registers its own listener, so it needs its own fix.
        fixAtOrchard(where);
        waitForRows(where, R.id.rvStore, 4);
        assertEquals("7/11 Shop,Paya Lebar SMART", text(row(where, R.id.rvStore, 0), R.id.tvName));
        // The distance is measured from the Orchard fix given just above.
        assertEquals("32.8km", text(row(where, R.id.rvStore, 0), R.id.tvLocation)); // from Orchard
        clickRow(where, R.id.rvStore, 0);
        MembershipWhereBuyDetailActivity detail = startNext(MembershipWhereBuyDetailActivity.class);
        detail.findViewById(R.id.btnGet).performClick(); // directions: the host's maps
        Intent maps = nextStarted();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Only the prefix is compared; the label after the opening parenthesis is not checked.
        assertTrue(maps.getDataString().startsWith("geo:1.19,103.56?q=1.19,103.56("));
    }

    @Test
    public void eLoadBannerMyQrCodeAndShops() throws Exception {
        MainActivity main = home(ALICE);
        // The tab items may sit inside nested layouts; descending through first children until one
        // is a NormalItemView leaves bar as the direct parent of the items, so TAB_TOP_UP indexes
        // them.
        ViewGroup bar = main.findViewById(R.id.tab);
        while (!(bar.getChildAt(0) instanceof NormalItemView)) bar = (ViewGroup) bar.getChildAt(0);
        bar.getChildAt(MainActivity.TAB_TOP_UP).performClick();
        idle();
        ListView channels = main.findViewById(R.id.lvChannels);
        // The e-load channel is the last row; its title is checked before the tap, so a change in
        // row order fails here instead of opening another screen.
        int eLoad = channels.getAdapter().getCount() - 1;
        assertTrue(hasText(channels.getAdapter().getView(eLoad, null, channels), main.getString(R.string.STR_E_LOAD)));
        channels.performItemClick(channels.getAdapter().getView(eLoad, null, channels), eLoad, 0);
        final ELoadActivity eload = startNext(ELoadActivity.class);
        // getRealCount gives the number of banner pages, not the looping count the pager reports,
        // so 1 means exactly one ad arrived.
        waitFor("banner", new Callable<Boolean>() {
            public Boolean call() {
                return ((LoopPagerAdapter) ((ViewPager) eload.findViewById(R.id.pvAds)).getAdapter()).getRealCount() == 1;
            }
        });
        // The ads request must carry Type 2 in its JSON body.
        assertEquals(2, new JSONObject(lastRequest("api/Events/GetAds").body).getInt("Type"));

        // The QR code is read back from the ImageView's bitmap: its pixels feed ZXing's luminance
        // source and binarizer, and the decoded text is MIME Base64 of a UTF-8 JSON object whose
        // MobileNo must be the logged-in number.
        Bitmap qr = ((BitmapDrawable) ((ImageView) eload.findViewById(R.id.imgvQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(ALICE, new JSONObject(new String(Base64.getMimeDecoder().decode(code), "UTF-8")).getString("MobileNo"));

        eload.findViewById(R.id.llBottom).performClick(); // shops for e-load top-up
        Intent shops = nextStarted();
        assertEquals(ShopNearbyActivity.class.getName(), shops.getComponent().getClassName());
        // With -1 as the default, an intent lacking the service extra fails this check.
        assertEquals(ShopInfo.SERVICE_TOPUP, shops.getIntExtra(ShopInfo.SERVICE_TYPE, -1));
    }

    @Test
    public void paymentTypeWithSavedCardThenMode() throws Exception {
        logIn(ALICE);
        final PaymentTypeSelectionActivity type = start(PaymentTypeSelectionActivity.class); // nothing in the app starts it
        // The saved-card section shows only once the card-details reply has arrived.
        waitFor("saved card", new Callable<Boolean>() {
            public Boolean call() {
                return type.findViewById(R.id.withCardLayout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("XXXX XXXX XXXX 1111\nALICE TAN", ((TextView) type.findViewById(R.id.cardViewButton)).getText().toString());
        // The card lookup sends the mobile number as a query parameter, not in a body.
        assertEquals("mobileNo=6591234567", lastRequest("api/RDP/GetRDPCardDetails").query);
        RadioButton credits = type.findViewById(R.id.radioCredits);
        // Credits and debit card act as one radio group, so checking one leaves the other
        // unchecked.
        credits.performClick();
        assertTrue(credits.isChecked());
        assertFalse(((RadioButton) type.findViewById(R.id.radioDebitCard)).isChecked());
        clickText(type, type.getString(R.string.STR_NEXT_CAP));
        PaymentModeActivity mode = startNext(PaymentModeActivity.class);
        RadioButton oneTime = mode.findViewById(R.id.radioOneTimePayment);
        // One-time payment and auto-renew are exclusive in the same way.
        oneTime.performClick();
        assertTrue(oneTime.isChecked());
        assertFalse(((RadioButton) mode.findViewById(R.id.radioAutoRenew)).isChecked());
    }
}
