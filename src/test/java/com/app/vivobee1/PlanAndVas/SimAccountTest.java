/*
 * Tests the SIM account screen reached from Home's notify bar and the screens it leads to: plan
 * and billing text, usage rows and their detail, past invoices generated, downloaded and opened,
 * and the membership settings with auto-renew and the call screens. account() prepares Home, waits
 * for the member info Home loads, taps the notify bar and returns the account screen once its
 * eight rows are in. The invoice test plays the host's DownloadManager by hand: it fetches the
 * file from the request's URI, writes it to the local URI, marks the request successful and
 * broadcasts completion.
 */
package com.app.vivobee1.PlanAndVas;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import androidx.test.platform.app.InstrumentationRegistry;

import com.app.vivobee1.Data.MemberAcountInfo;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My SIM account, past invoices, membership settings. */
public class SimAccountTest extends PlanTestCase {

    /** Home's notify bar of an MVNO user, once Home has the member info, opens the account. */
    private MySimAcountActivity account() throws Exception {
        // home marks the plan tutorials and today's login reward as seen, so no overlay takes the
        // tap on the notify bar.
        MainActivity main = home(ALICE);
        // The notify bar is tapped only after MemberAcountInfo holds an instance.
        waitFor("member info", new Callable<Boolean>() {
            public Boolean call() {
                return MemberAcountInfo.getInstance() != null;
            }
        });
        main.findViewById(R.id.inNotify).performClick();
        MySimAcountActivity account = startNext(MySimAcountActivity.class);
        waitForRows(account, R.id.rvOns, 8); // 3 basic usages, IDD 1539, 4 actions
        return account;
    }

    @Test
    public void planBillingUsagesAndActions() throws Exception {
        logIn(ALICE);
        // The add-on is bought through the API before the account screen loads, so the usage
        // totals already include it.
        post("api/VivoBeeMVNO/BuyVBVASPlan", new JSONObject().put("TokenID", backend.account(ALICE).token).put("ADDOnPlanID", 101)); // 1GB add-on bought earlier
        MySimAcountActivity account = account();
        View screen = account.getWindow().getDecorView();
        assertEquals("Bee 1 (1 months)", text(screen, R.id.tvMemberType));
        String expiry = backend.account(ALICE).planExpiry;
        // The billing line takes characters 8–9, 5–6 and 2–3 of the stored expiry, so a value
        // shaped yyyy-MM-dd is shown as dd-MM-yy.
        assertEquals("Billing period ends " + expiry.substring(8, 10) + "-" + expiry.substring(5, 7) + "-" + expiry.substring(2, 4), text(screen, R.id.tvBillPeriod));
        assertTrue(text(screen, R.id.tvRenew).startsWith("Auto renews on "));
        assertEquals("6.00GB/6.00GB", text(row(account, R.id.rvOns, 0), R.id.tvAMount)); // 5GB of the plan + the 1GB add-on
        assertEquals("100mins/100mins", text(row(account, R.id.rvOns, 1), R.id.tvAMount));

        clickRow(account, R.id.rvOns, 0); // the local data usage: its add-ons, with the usage on top
        AddOnsDetailActivity usage = startNext(AddOnsDetailActivity.class);
        assertEquals(View.VISIBLE, usage.findViewById(R.id.inHead).getVisibility());
        assertEquals("6.00GB/6.00GB", text(usage.getWindow().getDecorView(), R.id.tvAMount));
        // The action rows at positions 4 to 7 each start one screen, checked in order by the class
        // the started intent names.
        Class<?>[] actions = {MembershipPlanActivity.class, AddOnsEnterActivity.class, PastInvoicesActivity.class, SettingActivity.class};
        for (int i = 0; i < 4; i++) {
            clickRow(account, R.id.rvOns, 4 + i);
            assertEquals(actions[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void pastInvoicesGenerateDownloadOpen() throws Exception {
        // Storage permission is granted up front so the invoice download can be saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MySimAcountActivity account = account();
        clickRow(account, R.id.rvOns, 6); // Past invoices
        PastInvoicesActivity invoices = startNext(PastInvoicesActivity.class);
        waitForRows(invoices, R.id.rvPast, 3); // member for 100 days
        ((SmartRefreshLayout) invoices.findViewById(R.id.rlPast)).autoLoadMore(); // pulls up at the end: the months came in one reply
        String month = text(row(invoices, R.id.rvPast, 0), R.id.tvName);
        clickRow(invoices, R.id.rvPast, 0); // not generated yet: the server makes it, then it downloads
        JSONObject asked = new JSONObject(waitForRequest("api/VivoBeeMVNO/GenerateInvoice").body);
        // The expected file name is built from the Year and Month the generate request sent, as
        // PastInvoices_<year>_<month>.pdf.
        String file = "PastInvoices_" + asked.getInt("Year") + "_" + asked.getInt("Month") + ".pdf";

        // the host's DownloadManager fetches the file to where the request points, then says so
        final DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The app queues exactly one download; the test waits for it before reading the queue.
        waitFor("download", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(manager).getRequestCount() == 1;
            }
        });
        // An unfiltered query's first row is that one download; its id, source URI and local URI
        // are read from the cursor's columns.
        Cursor c = manager.query(new DownloadManager.Query());
        c.moveToFirst();
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        // The file is fetched from the download's source URI over HTTP and written where the local
        // URI points, whose name must match the expected one.
        byte[] pdf = new OkHttpClient().newCall(new Request.Builder().url(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI))).build()).execute().body().bytes();
        File target = new File(Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        assertEquals(file, target.getName());
        Files.write(target.toPath(), pdf);
        // The status is set first, then ACTION_DOWNLOAD_COMPLETE is broadcast with the id, as the
        // host reports a finished download; idle delivers it to the app.
        Shadow.<ShadowDownloadManager.ShadowRequest>extract(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();

        // The started intent is a chooser; the VIEW intent it offers sits in EXTRA_INTENT.
        Intent viewer = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT); // the chooser of a PDF viewer
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getData().toString().endsWith("/VivoBee/downloads/" + file));
        InputStream in = invoices.getContentResolver().openInputStream(viewer.getData());
        // A PDF starts with the bytes %PDF; ISO-8859-1 maps each byte to one character, so the
        // four reads compare directly.
        assertEquals("%PDF", new String(new byte[]{(byte) in.read(), (byte) in.read(), (byte) in.read(), (byte) in.read()}, "ISO-8859-1"));
        in.close();

        clickRow(invoices, R.id.rvPast, 0); // downloaded before: it opens at once
        // The second tap opens the same file and the download count stays 1, so no new request was
        // queued.
        assertEquals(viewer.getData(), ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(3, ((RecyclerView) invoices.findViewById(R.id.rvPast)).getAdapter().getItemCount());
    }

    @Test
    public void autoRenewOffAndTheCallScreens() throws Exception {
        MySimAcountActivity account = account();
        clickRow(account, R.id.rvOns, 7); // Membership settings
        SettingActivity settings = startNext(SettingActivity.class);
        waitForRows(settings, R.id.rvSetting, 4);
        assertEquals("Auto-renew: On", text(row(settings, R.id.rvSetting, 0), R.id.tvName));
        clickRow(settings, R.id.rvSetting, 0);
        MembershipAutoRenewActivity renew = startNext(MembershipAutoRenewActivity.class);
        // Waiting for the status request keeps the button label from being read before the reply
        // sets it.
        waitForRequest("api/VivoBeeMVNO/GetAutoRenewalStatus");
        Button save = renew.findViewById(R.id.btnSave);
        // With auto-renew on, the button offers Off.
        assertEquals(renew.getString(R.string.STR_OFF_LABEL), save.getText().toString());
        save.performClick();
        // After saving, the status text turns to off, a toast confirms it and the backend account
        // records auto-renew as off.
        waitForText(renew, R.id.tvEnable, "Auto-renew: " + renew.getString(R.string.STR_OFF_LABEL));
        assertEquals(renew.getString(R.string.STR_CHANGE_SAVE), lastToast());
        assertFalse(backend.account(ALICE).autoRenew);
        // Calling onResume directly makes the account screen reload, after which its renewal line
        // turns into an expiry date.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(account); // back on the account
        waitForText(account, R.id.tvRenew, "Expires on ");

        String[] numbers = {"tel:+6555500100", "tel:+6565550100", "tel:+6565550100"}; // parental control, terminate, port-in
        Class<?>[] screens = {ParentalControlActivity.class, TerminateMembershipActivity.class, NumberPortInActivity.class};
        // The three rows after auto-renew open parental control, terminate and port-in in that
        // order; each call button starts ACTION_DIAL to its number, and the last two share one.
        for (int i = 0; i < 3; i++) {
            clickRow(settings, R.id.rvSetting, 1 + i);
            // start builds the screen from the intent the row tap started, so the class check
            // covers the routing.
            Activity screen = start(nextStarted());
            assertEquals(screens[i], screen.getClass());
            screen.findViewById(R.id.btnCall).performClick();
            Intent dial = nextStarted();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(numbers[i], dial.getDataString());
        }
    }
}
