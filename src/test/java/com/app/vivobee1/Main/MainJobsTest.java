/*
 * Tests the jobs reached from MainActivity under Robolectric: Home's balances, menu, tiles and
 * banners, the daily coin reward, promotions, inbox, push messages and links, permissions and the
 * battery prompt, sending credit, and referrals. Most tests start Main for a logged-in account and
 * drive it by clicks. reached then reports where a click led: the simple name of the next started
 * activity, or else the pager's current tab index. Backend account fields are set before a screen
 * reads them and checked after a request changes them, e.g. credit falling from 50 to 45 after a
 * transfer of 5. typeNumber and typeAmount are public static, so the transfer form can be filled
 * the same way from elsewhere.
 */
package com.app.vivobee1.Main;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivo.CustomView.AmountEditView;
import com.app.vivo.MyFirebaseMessagingService;
import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivobee1.About.AppTutorialHelper;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Main.PromotionAndEvent.PromotionDetailsActivity;
import com.app.vivobee1.Pjsip.SipHelper;
import com.app.vivobee1.R;
import com.app.vivobee1.rewards.RewardsBankActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import backend.Account;
import pp.library.Dialog.PPDialog;
import pp.library.Preferences.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs from MainActivity: Home, daily reward, promotions, inbox, push/deep link, send credit, invite friends,
 * permissions and battery prompt. */
public class MainJobsTest extends AppTestCase {
    /** Where the tap led: the simple class name of the activity it started, else the tab shown. */
    private Object reached() {
        // Idling first lets the click's posted work start its activity or switch the tab before
        // the queue is read.
        idle();
        Intent next;
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null); // the host's own screens (permissions, settings)
        // Strips everything up to the last dot, so a.b.TransferActivity becomes TransferActivity.
        // When nothing was started, the tab index is returned boxed as an Integer.
        return next != null ? next.getComponent().getClassName().replaceAll(".*\\.", "") : (Object) MainActivity.viewPager.getCurrentItem();
    }

    /**
     * Empties the started-activity queue, so the next reached or startedWith sees only what
     * follows.
     */
    private void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The next started activity with the action, passing over the others, or null. */
    private Intent startedWith(String action) {
        Intent next;
        // Skips and consumes started intents with any other action, including none, until one
        // matches.
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !action.equals(next.getAction()));
        return next;
    }

    /** How many times the battery-optimisation explanation was shown. */
    private static long explanations() {
        // Counts every dialog ever shown that has the don't-show button, so a count still at 1
        // after a later start means it was not shown again.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dontshowButton) != null).count();
    }
    /** The bottom tab at the index (TAB_ order), a NormalItemView: icon and title, then the badge. */
    private static ViewGroup tab(MainActivity main, int index) {
        // The tab container's first child holds the items, indexed in MainActivity.TAB_ order.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void homeShowsBalancesMenuTilesAndBanners() throws Exception {
        Account alice = backend.account(ALICE); // balances that Home must show from the stand-in
        alice.credit = 42.5;
        alice.coins = 1234;
        // 5.5 days ahead is shown as "5 DAYS", so partial days are dropped.
        Date expiry = new Date(System.currentTimeMillis() + (long) (5.5 * 86400000));
        alice.planExpiry = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(expiry);
        AppRepository.setLastCheckDailyLogin(System.currentTimeMillis()); // the daily reward has a test of its own
        MainActivity main = startMain(ALICE);
        // Credit shows two decimals (42.5 as "42.50") and coins a thousands separator (1234 as
        // "1,234").
        waitFor("balances and member info", () -> textOf(main, R.id.tvCredit).equals("42.50") && textOf(main, R.id.tvNotifySubText).equals("5 DAYS"));
        assertEquals("1,234", textOf(main, R.id.tvRewards));
        assertEquals("Your SIM expires on " + new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH).format(expiry), textOf(main, R.id.tvNotifyTitle));

        // side menu: the menu button opens it, each entry opens its screen or tab
        main.findViewById(R.id.btnRight).performClick();
        assertFalse(main.slidingRootNav.isMenuHidden());
        // Each label maps to the simple class name its entry must start, or to the tab index it
        // must switch to.
        Object[][] targets = {{"Home", 0}, {"Inbox", 3}, {"Top Up", 2}, {"Rewards", 4}, {"Send Credit", "TransferActivity"},
                {"Plans and Packages", "IDDPLanActivity"}, {"Transaction History", "TransactionsActivity"},
                {"Refer Friends", "InviteFriendActivity"}, {"IDD Call", "IDDDialActivity"}, {"Overseas Top-Up", "OverseaTopUpActivity"},
                {"Overseas Data", "OverseaDataActivity"}, {"Home Services", "OverseaBillSelectActivity"},
                {"Rewards Bank", "RewardsBankActivity"}, {"Spin and Win", "JackPotActivity"}, {"Promotions", "RewardsPromotionActivity"},
                {"About Us", "AboutUsActivity"}, {"App Tutorial", "AppTutorialGuideActivity"}, {"Settings", "SettingsActivity"},
                {"FAQ", "FAQActivity"}, {"Contact Us", "ContactUsActivity"}};
        Map<String, Object> screens = new HashMap<>();
        for (Object[] t : targets) screens.put((String) t[0], t[1]);
        ExpandableListView menu = main.findViewById(pp.library.R.id.listMenu);
        ExpandableListAdapter entries = menu.getExpandableListAdapter();
        // Group 0 is passed over; checking starts at group 1.
        for (int g = 1; g < entries.getGroupCount(); g++) {
            int children = entries.getChildrenCount(g);
            for (int c = children == 0 ? -1 : 0; c < children; c++) { // -1: the entry itself, else its children
                // Expanding before each click keeps the child rows in the flat list, so their flat
                // position exists.
                menu.expandGroup(g);
                View entry = c < 0 ? entries.getGroupView(g, false, null, menu) : entries.getChildView(g, c, false, null, menu);
                String label = ((TextView) entry.findViewById(pp.library.R.id.tvMenu)).getText().toString();
                if (!screens.containsKey(label)) continue; // QR code, log out, app update: dialogs, tested on their own
                long position = c < 0 ? ExpandableListView.getPackedPositionForGroup(g) : ExpandableListView.getPackedPositionForChild(g, c);
                // Converts the packed group or child position into the flat position that
                // performItemClick takes.
                menu.performItemClick(null, menu.getFlatListPosition(position), 0);
                // remove both yields the expected target and marks the label as found; a label met
                // twice would compare against null.
                assertEquals(label, screens.remove(label), reached());
            }
        }
        // Any label never met in the menu stays in the map, and the failure lists it.
        assertTrue("entries not in the menu: " + screens.keySet(), screens.isEmpty());
        // Each menu click closes the side menu again.
        assertTrue(main.slidingRootNav.isMenuHidden());

        // tiles (their tutorials seen) open their services
        main.goToTab(MainActivity.TAB_HOME);
        idle();
        RecyclerView rv = main.findViewById(R.id.rvAction);
        HomeActionAdapter tiles = (HomeActionAdapter) rv.getAdapter();
        Object[] services = {0, "MembershipPlanActivity", "AddOnsEnterActivity", 0, "IDDDialActivity", // headers: no tap
                "IDDPlanByCountryActivity", "OverseaTopUpActivity", "OverseaDataActivity", "OverseaBillSelectActivity"};
        // The tile count must match, so an added or removed tile fails here.
        assertEquals(services.length, tiles.getItemCount());
        for (int i = 0; i < services.length; i++) {
            // Marks each tile's tutorial as seen, keyed by the first element of its item, before
            // the tap.
            AppTutorialHelper.setShowed(main, tiles.getItem(i)[0]);
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            // For header rows reached returns 0, because Home is still the shown tab.
            assertEquals(services[i], reached());
        }

        // the stand-in's banners route to "transfer" and "rewards"
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        ViewGroup banners = home.getView().findViewById(R.id.viewPagerBackground);
        // The banners arrive by request; two are expected.
        waitFor("banners", () -> banners.getChildCount() == 2);
        banners.getChildAt(0).performClick();
        assertEquals("TransferActivity", reached());
        idleFor(600);
        banners.getChildAt(1).performClick();
        // The second banner switches to the rewards tab rather than starting an activity.
        assertEquals(MainActivity.TAB_REWARDS, reached());
    }

    @Test
    public void firstHomeVisitOfTheDayRewardsCoins() throws Exception {
        // The first Home visit of the day asks DailyLoginReward and shows the amount; a second
        // visit that day sends no further request.
        MainActivity main = startMain(ALICE);
        waitFor("daily reward dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.tvAmount) != null);
        Dialog reward = latestDialog();
        assertEquals("10", ((TextView) reward.findViewById(R.id.tvAmount)).getText().toString());
        // 10 coins on top of the account's 1000, shown as "1,010".
        waitFor("coins", () -> textOf(main, R.id.tvRewards).equals("1,010"));
        assertEquals(1010, backend.account(ALICE).coins);
        reward.findViewById(R.id.btnOK).performClick();
        idle();
        assertFalse(reward.isShowing());

        start(MainActivity.class); // the next Home visit that day asks no more
        idleFor(200);
        // Exactly one reward request over both visits, with the balance left at 1010.
        assertEquals(1, backend.received.stream().filter(r -> r.path.equals("api/Rewards/DailyLoginReward")).count());
        assertEquals(1010, backend.account(ALICE).coins);
    }

    @Test
    public void leavingHomeAtOnceCrashesNothing() throws Exception {
        logIn(ALICE);
        // While the backend's monitor is held its answers wait, so they reach Main only after it
        // has been destroyed.
        synchronized (backend) { // the answers wait until Home is left
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy(); // before the guide check too
        }
        // isSameDay turns true once the reward answer has been handled, even with Home gone.
        waitFor("the reward's answer", AppRepository::isSameDay);
        idleFor(200);
        // The reward still lands: 1000 plus 10.
        assertEquals(1010, backend.account(ALICE).coins);
    }

    @Test
    public void promotionsAndEventsOpenTheirDetails() throws Exception {
        MainActivity main = startMain(ALICE);
        waitFor("the lists", () -> main.getPromotions() != null && main.getEvents() != null); // a tab opened earlier stays empty
        tab(main, MainActivity.TAB_PROMO).performClick();
        idleFor(20);
        ViewGroup list = main.findViewById(R.id.contentView);
        assertNotNull(findText(list, "Double bee coins"));
        assertNotNull(findText(list, "Bee Unlimited at S$30"));
        ((ViewGroup) main.findViewById(R.id.rbPromotion).getParent()).getChildAt(1).performClick(); // events
        assertNull(findText(list, "Double bee coins"));
        // Each row is searched for the event title, and the matching row is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), "Bee Day at Orchard") != null) list.getChildAt(i).performClick();
        }
        PromotionDetailsActivity details = startNext(PromotionDetailsActivity.class);
        assertEquals("Bee Day at Orchard", textOf(details, R.id.tvNotificationTitle));
        assertEquals("EVENT", details.getTitle().toString());
        // Opening the details reports a view of event 3 to the backend.
        assertTrue(waitForRequest("api/Events/AddViewCount").body.contains("\"ID\":3"));
    }

    @Test
    public void inboxListsMessagesWithUnreadBadge() throws Exception {
        MainActivity main = startMain(ALICE);
        ViewGroup inboxTab = tab(main, MainActivity.TAB_INBOX);
        // The badge is the tab item's second child, after the icon-and-title view.
        TextView badge = (TextView) inboxTab.getChildAt(1);
        waitFor("unread badge", () -> badge.getText().toString().equals("2")); // the list has arrived (a tab opened earlier stays empty)
        inboxTab.performClick();
        idleFor(20);
        ListView inbox = main.findViewById(R.id.lsInbox);
        assertEquals(2, inbox.getAdapter().getCount());
        inbox.performItemClick(inbox.getAdapter().getView(0, null, inbox), 0, 0);
        // Opening a message counts it read locally, 2 unread becoming 1, before its details screen
        // loads.
        assertEquals("1", badge.getText().toString());
        InboxDetailsActivity details = startNext(InboxDetailsActivity.class);
        assertEquals("Welcome to VivoBee", textOf(details, R.id.tvNotificationTitle));
        assertTrue(waitForRequest("api/Notification/GetVBNotificationDetails").body.contains("\"ID\":1"));

        // back on the inbox, the badge is the stand-in's again: the other message was read elsewhere
        backend.account(ALICE).readNotifications.add(2);
        // Pausing and resuming makes Main reload the unread count; with message 2 read on the
        // backend nothing is unread, so the badge hides.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor("no unread", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void pushTextsAndLaunchLinkOpenTheirScreens() throws Exception {
        MainActivity open = startMain(ALICE); // a push reaches the service that the manifest declares for it
        // 50.00 is the starting credit, so the later 45.00 shows a fresh read.
        waitFor("credit", () -> textOf(open, R.id.tvCredit).equals("50.00"));
        backend.account(ALICE).credit = 45; // what the message tells of
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(open.getPackageName())
                .putExtra("notification.title", "VivoBee").putExtra("notification.body", "S$5.00 has been Transferred to you");
        // The push intent resolves through the manifest to MyFirebaseMessagingService, checked
        // before the service is started by hand.
        assertEquals(MyFirebaseMessagingService.class.getName(), open.getPackageManager().resolveService(push, 0).serviceInfo.name);
        // startCommand delivers the push, which posts the notification read below.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Notification posted = shadowOf(open.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("S$5.00 has been Transferred to you", shadowOf(posted).getContentText());
        // The push also makes the open Main reload its credit, now 45 after the change made above.
        waitFor("the open screen re-reads the credit", () -> textOf(open, R.id.tvCredit).equals("45.00"));
        // Starting the notification's saved content intent does what tapping it would; a transfer
        // message leads to the transactions screen.
        MainActivity main = start(shadowOf(posted.contentIntent).getSavedIntent()); // its tap
        assertEquals("TransactionsActivity", reached());
        // Routing depends on the body1 text: an account update goes to account settings, a voucher
        // transfer to the rewards bank, a free spin to a dialog and then the jackpot, anything
        // else to the inbox tab.
        main.onNewIntent(new Intent().putExtra("body1", "Your information has been successfully updated."));
        assertEquals("AccountSettingsActivity", reached());
        main.onNewIntent(new Intent().putExtra("body1", "You have received a voucher transfer from Bob"));
        Intent bank = nextStarted();
        assertEquals(RewardsBankActivity.class.getName(), bank.getComponent().getClassName());
        // A default of true makes a missing extra fail; the bank opens on its non-history view.
        assertFalse(bank.getBooleanExtra("isHistory", true));
        main.onNewIntent(new Intent().putExtra("body1", "You have a free SPIN"));
        PPDialog spin = (PPDialog) latestDialog();
        assertEquals("You got a free spin for your top-up!", spin.getTvPopopText().getText().toString());
        spin.getBtnOk().performClick();
        assertEquals("JackPotActivity", reached());
        main.onNewIntent(new Intent().putExtra("body1", "Hello from VivoBee"));
        idleFor(250);
        assertEquals(MainActivity.TAB_INBOX, reached());

        // A link with page=rewards opens the rewards tab; the intents started on the way are
        // cleared, so reached reads the tab.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("vivobee://open?page=rewards")).setClass(main, MainActivity.class));
        clearStarted();
        assertEquals(MainActivity.TAB_REWARDS, reached());
    }

    @Test
    public void callPermissionsAndBatteryPromptAsTheHostAnswers() throws Exception {
        MainActivity main = startMain(ALICE);
        // battery: the explanation first; "don't show again" and close lead to the system request
        assertEquals(1, explanations());
        // The same filter as explanations, taking the one explanation dialog shown.
        Dialog battery = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dontshowButton) != null).findFirst().get();
        battery.findViewById(R.id.dontshowButton).performClick();
        assertEquals("no", Preferences.read("dontShow")); // saved at once, not left for a later write
        battery.findViewById(R.id.closeImg).performClick();
        idle();
        // The system request names this app through a package: URI.
        assertEquals("package:" + main.getPackageName(), startedWith(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).getDataString());

        // calls: the host is asked for the four permissions, grants them, and SIP registers
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Four permissions are asked, matching the four results passed below.
        assertEquals(4, asked.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED for each permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0, 0});
        idleFor(200); // the SIP service answers
        // Granting leads to SIP registration and an account id.
        assertTrue(main.isRegister());
        assertNotNull(SipHelper.getAccountId());

        // next start, still not exempt: no explanation, straight to the system request; the host denies the calls
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked.requestedPermissions);
        // Clears the queue, so startedWith sees only the second start's intents.
        clearStarted();
        MainActivity again = start(MainActivity.class);
        // Still 1: since don't-show was chosen, the second start shows no new explanation.
        assertEquals(1, explanations());
        assertNotNull(startedWith(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
        asked = shadowOf(again).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED for each; the app then offers to open its settings.
        again.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1, -1});
        PPDialog tips = (PPDialog) latestDialog();
        assertEquals("IDD calls need the microphone and phone permissions. Open settings to allow them?", tips.getTvPopopText().getText().toString());
        tips.getBtnOk().performClick();
        // OK opens the app's details page in the system settings.
        assertNotNull(startedWith(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        // once the host exempts the app, nothing is asked
        shadowOf(main.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(main.getPackageName(), true);
        clearStarted();
        start(MainActivity.class);
        // Once the app is exempt from battery optimisation, the third start makes no system
        // request.
        assertNull(startedWith(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
    }

    /** Types the local number and leaves the field, which has it checked with ValidateCustomer. */
    public static void typeNumber(TransferActivity transfer, String number) {
        // The number field's edit text gets focus first, so moving focus away ends its editing.
        PhoneEditView phone = transfer.findViewById(R.id.llNumber);
        phone.editText.requestFocus();
        phone.editText.setText(number);
        ((AmountEditView) transfer.findViewById(R.id.llAmount)).editText.requestFocus();
    }

    /**
     * Sets only the amount text; focus stays where typeNumber left it.
     */
    public static void typeAmount(TransferActivity transfer, String amount) {
        ((AmountEditView) transfer.findViewById(R.id.llAmount)).editText.setText(amount);
    }

    @Test
    public void sendCreditFromTheSideMenu() throws Exception {
        MainActivity main = startMain(ALICE);
        main.findViewById(R.id.btnRight).performClick();
        clickMenu(main, R.string.STR_SEND_CREDIT);
        TransferActivity transfer = startNext(TransferActivity.class);
        typeNumber(transfer, "98765432");
        // The 8-digit local number is sent with +65 added: 98765432 becomes +6598765432.
        assertTrue(waitForRequest("api/Service/ValidateCustomer").body.contains("\"MobileNo\":\"+6598765432\""));
        typeAmount(transfer, "5");
        transfer.findViewById(R.id.btnTransfer).performClick();
        PPDialog confirm = (PPDialog) waitForDialogWith("Transfer Confirmation");
        // The amount shows two decimals: "5" becomes S$5.00.
        assertEquals("Are you sure you want to transfer S$5.00 to +6598765432", confirm.getTvPopopText().getText().toString());
        confirm.getBtnOk().performClick();
        ((PPDialog) waitForDialogWith("Transfer Successful")).getBtnOk().performClick(); // View Summary
        View summary = transfer.findViewById(R.id.vResult);
        assertEquals(View.VISIBLE, summary.getVisibility());
        // The summary shows the id of the first transaction in ALICE's backend list.
        assertNotNull(findText(summary, backend.account(ALICE).transactions.get(0).transactionId));
        assertNotNull(findText(summary, "+6598765432"));
        // The sender's 50 less 5, and the receiver's 10 plus 5.
        assertEquals(45.0, backend.account(ALICE).credit, 0.001);
        assertEquals(15.0, backend.account(BOB).credit, 0.001);
    }

    /**
     * An unregistered number disables the transfer button, and a registered one enables it. An
     * amount under S$1.00 is then refused in the app, leaving credit at 50.
     */
    @Test
    public void unregisteredNumberAndAmountBelowTheMinimum() throws Exception {
        logIn(ALICE);
        TransferActivity transfer = start(TransferActivity.class);
        PhoneEditView phone = transfer.findViewById(R.id.llNumber);
        typeNumber(transfer, "91110000");
        typeAmount(transfer, "5");
        // isError turns true once ValidateCustomer answers that the number is not registered.
        waitFor("not registered", phone::isError);
        assertEquals("This number is not registered", phone.tvError.getText().toString());
        assertFalse(transfer.findViewById(R.id.btnTransfer).isEnabled());

        typeNumber(transfer, "98765432");
        waitFor("registered", () -> transfer.findViewById(R.id.btnTransfer).isEnabled());
        typeAmount(transfer, "0.5");
        transfer.findViewById(R.id.btnTransfer).performClick();
        PPDialog error = (PPDialog) waitForDialogWith("Transfer Unsuccessful");
        assertEquals("Sorry, The minimum transfer amount is S$1.00.", error.getTvPopopText().getText().toString());
        // No verify request was sent, so the minimum is checked in the app.
        assertNull(lastRequest("api/Transfer/VerifyTransferCredits"));
        assertEquals(50.0, backend.account(ALICE).credit, 0.001);
    }

    @Test
    public void inviteFriendsAndRedeemAFriendsCode() throws Exception {
        logIn(ALICE);
        backend.account(ALICE).referralCount = 2;
        final InviteFriendActivity invite = start(InviteFriendActivity.class);
        waitFor("code, count and banner", () -> textOf(invite, R.id.referCodeTv).equals("ALICE123") && textOf(invite, R.id.countTv).equals("2")
                && !textOf(invite, R.id.inviteTextTv).isEmpty());
        assertEquals("Invite your friends to VivoBee\nand earn bee coins together!", textOf(invite, R.id.inviteTextTv));

        clickText(invite, "Share");
        // Share starts a chooser; the wrapped send intent is its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Enter my code ALICE123"));
        // The link ends with the referral code as its query value.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Invitefriend.php?inivationcode=ALICE123"));
        invite.findViewById(R.id.referCodeTv).performClick();
        // Tapping the code copies it to the clipboard.
        assertEquals("ALICE123", ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        invite.findViewById(R.id.btnRedeemCode).performClick();
        EditText code = invite.findViewById(R.id.redeemCodeEdt);
        // The own code in lower case is still refused and no request is sent, so the comparison
        // ignores case.
        code.setText("alice123");
        findText(invite.findViewById(R.id.redeemLayout), "Redeem").performClick();
        assertEquals("You can not redeem your own code", code.getError().toString());
        assertNull(lastRequest("api/Authentication/RedeemInvitationCode"));
        code.setText("BOB45678");
        findText(invite.findViewById(R.id.redeemLayout), "Redeem").performClick();
        PPDialog done = (PPDialog) waitForDialogWith("Your code has been redeemed.");
        done.getBtnOk().performClick(); // Close
        assertTrue(invite.isFinishing());
        // Redeeming records who referred ALICE, adds one to BOB's count and leaves ALICE at 1100
        // coins.
        assertEquals("BOB45678", backend.account(ALICE).referredBy);
        assertEquals(1, backend.account(BOB).referralCount);
        assertEquals(1100, backend.account(ALICE).coins);

        // the older referral screen, nothing in the app starts it: Bob sends Alice's code
        logIn(BOB);
        // The other direction: BOB enters ALICE's code on ReferFriendsActivity, raising her count
        // from 2 to 3.
        ReferFriendsActivity refer = start(ReferFriendsActivity.class);
        ((EditText) refer.findViewById(R.id.etRefer)).setText("ALICE123");
        clickText(refer, "Confirm");
        PPDialog sent = (PPDialog) waitForDialogWith("Your referral code has been sent.");
        sent.getBtnOk().performClick(); // Done
        assertTrue(refer.isFinishing());
        assertEquals("ALICE123", backend.account(BOB).referredBy);
        assertEquals(3, backend.account(ALICE).referralCount);
    }
}
