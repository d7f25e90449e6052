/*
 * Tests the rewards jobs end to end through the app's screens and a recording backend. These cover
 * catalogue redemption, too few coins, retry after a network failure, promotion codes, the rewards
 * bank with paging, activation, transfer and physical validation, ways to earn coins and the Bee
 * Coin history. Set-up mostly goes straight to the backend through redeem(), which posts a
 * redemption and returns its RewardBankID, so only the step under test uses the interface. A
 * network failure is imitated by giving OkGo a client whose interceptor throws IOException on
 * every call. The helpers find a list row by scrolling each position into view, wait for a row
 * count or a toast, and pull a list with full down, move and up touch sequences.
 */
package com.app.vivobee1.rewards;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.BeeTransaction;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.view.LoadingFooter;
import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;

import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rewards jobs, from the Rewards tab, the side menu or the screen that leads to each. */
public class RewardsTest extends AppTestCase {

    @Test
    public void catalogueRedeem() throws Exception {
        // The first item of category 1 is 1GB Local Data.
        RewardItemDetailActivity detail = openReward(rewardsTab(), 1);
        assertEquals("1GB Local Data", text(detail, R.id.tvName));
        int coins = backend.account(ALICE).coins;
        detail.findViewById(R.id.btnRedeem).performClick();
        latestDialog().findViewById(R.id.ppBtnOk).performClick();
        // The success dialog must name the reward and offer a button to view the bank.
        Dialog done = waitForDialogWith(detail.getString(R.string.STR_SUCCESSFUL));
        assertTrue(text(done, R.id.ppTvText).contains("1GB Local Data"));
        assertEquals(detail.getString(R.string.STR_VIEW_BANK), text(done, R.id.ppBtnOk));
        // The reward costs 300 coins.
        assertEquals(coins - 300, backend.account(ALICE).coins);
        // Alice's bank starts with 2 vouchers, as transferVoucher's count of 2 shows, so this
        // redemption makes 3.
        assertEquals(3, backend.account(ALICE).rewardBank.size());
    }

    @Test
    public void notEnoughCoins() throws Exception {
        MainActivity main = rewardsTab();
        // Coins are lowered after the tab has loaded but before the detail opens.
        backend.account(ALICE).coins = 100;
        RewardItemDetailActivity detail = openReward(main, 0);
        // The shortfall banner starts hidden even with only 100 coins, and it shows only after the
        // server turns the redemption down.
        assertEquals(View.GONE, detail.findViewById(R.id.flNoEnough).getVisibility());
        detail.findViewById(R.id.btnRedeem).performClick();
        latestDialog().findViewById(R.id.ppBtnOk).performClick();
        waitToast(detail.getString(R.string.STR_INSUFFICIENT_CREDIT));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.flNoEnough).getVisibility());
        // The refused redemption leaves the coins unchanged.
        assertEquals(100, backend.account(ALICE).coins);
    }

    /** The first page is lost to a network error; a tap on the list's footer loads it. */
    @Test
    public void retryFirstPage() throws Exception {
        MainActivity main = rewardsTab();
        // The working client is kept so it can be put back before the retry.
        OkHttpClient online = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(online.newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        main.findViewById(R.id.inChoose1).findViewById(R.id.llAction1).performClick();
        final ViewPager pager = main.findViewById(R.id.pager);
        final RecyclerView[] list = new RecyclerView[1];
        // The adapter, the fragment and its view may not exist yet, so each poll looks them up
        // again. A single child that is a footer in NetWorkError state means the first page failed
        // and no rewards are shown.
        waitFor("the network error", () -> {
            Fragment page = pager.getAdapter() == null ? null : ((CacheFragmentStatePagerAdapter) pager.getAdapter()).getItemAt(0);
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.scroll);
            return list[0] != null && list[0].getChildCount() == 1
                    && ((LoadingFooter) list[0].getChildAt(0)).getState() == LoadingFooter.State.NetWorkError;
        });
        // The client must be restored before the footer tap, or the retry fails the same way.
        OkGo.getInstance().setOkHttpClient(online);
        list[0].getChildAt(0).performClick();
        // More than one child means rewards came in beside the footer.
        waitFor("rewards of the category", () -> list[0].getChildCount() > 1);
    }

    @Test
    public void promotionCode() throws Exception {
        MainActivity main = rewardsTab();
        main.findViewById(R.id.inChoose2).findViewById(R.id.llAction2).performClick();
        final RewardsPromotionActivity promo = startWhenStarted(RewardsPromotionActivity.class);
        final RecyclerView list = promo.findViewById(R.id.lrvPromotion);
        // The list's adapter wraps the promotion adapter, so the items are read from the inner
        // one.
        final java.util.List<RewardsAdInfo> items = ((AdpRewardsPromotion) ((LuRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getList();
        waitFor("free gifts and promotions", new Callable<Boolean>() {
            public Boolean call() {
                return items.size() == 4;
            }
        });
        assertEquals("Free 50 Bee Coins", items.get(1).getName());
        assertEquals("Promo S$1 Credit", items.get(3).getName());
        ((EditText) promo.findViewById(R.id.etPromoCode)).setText("WELCOME2019");
        promo.findViewById(R.id.btnRedeem).performClick();
        Dialog done = waitForDialogWith(promo.getString(R.string.STR_SUCCESSFUL));
        assertEquals(promo.getString(R.string.STR_ACTIVATE_NOW), text(done, R.id.ppBtnOk));
        // The Activate Now button activates the reward at once.
        done.findViewById(R.id.ppBtnOk).performClick();
        waitToast(promo.getString(R.string.STR_SUCC_ACTIVATE));
        // Alice's credit after the activation.
        assertEquals(51.0, backend.account(ALICE).credit, 0.001);
        // After activation the bank opens on its history tab.
        assertTrue(startWhenStarted(RewardsBankActivity.class).getIntent().getBooleanExtra("isHistory", false));
    }

    @Test
    public void blankCode() throws Exception {
        logIn(ALICE);
        RewardsPromotionActivity promo = start(RewardsPromotionActivity.class);
        ((EditText) promo.findViewById(R.id.etPromoCode)).setText("  ");
        // A code made only of spaces counts as no code.
        promo.findViewById(R.id.btnRedeem).performClick();
        idle();
        assertEquals(promo.getString(R.string.STR_INPUT_CODE), lastToast());
        // The blank code is rejected on the device, so no redemption request goes out.
        assertNull(lastRequest("api/Rewards/RedeemPromotionReward"));
    }

    /** Robolectric's TabHost shows no tab views; setCurrentTab is what a tap on a tab calls. */
    @Test
    public void rewardsBank() throws Exception {
        MainActivity main = rewardsTab();
        // Enough coins for all 21 redemptions below.
        backend.account(ALICE).coins = 100000;
        for (int i = 0; i < 11; i++) {
            // Each of the 11 redemptions of reward 6 is activated at once, so it goes to the
            // history: one page of 10 plus 1.
            post("api/Rewards/ActivateSpin", new JSONObject().put("TokenID", backend.account(ALICE).token).put("RewardBankID", redeem(6)));
        }
        // These 10 plus the 2 vouchers Alice starts with make 12 unused ones: one page of 10 plus
        // 2.
        for (int i = 0; i < 10; i++) redeem(2);
        main.findViewById(R.id.inChoose2).findViewById(R.id.llAction1).performClick();
        RewardsBankActivity bank = startWhenStarted(RewardsBankActivity.class);
        final ListView all = bank.lvAll.getRefreshableView(), history = bank.lvHistory.getRefreshableView();
        waitForCount(all, 10);
        pullUp(bank.lvAll);
        waitForCount(all, 12);
        bank.mTabHost.setCurrentTab(1);
        waitForCount(history, 10);
        pullUp(bank.lvHistory);
        waitForCount(history, 11);
        bank.mTabHost.setCurrentTab(0);
        int spins = backend.account(ALICE).spins;
        // The row helper scrolls each position into view until it finds the row named "3 Spins".
        row(all, "3 Spins").findViewById(R.id.btnActivate).performClick();
        waitToast(bank.getString(R.string.STR_SUCC_REDEEMED));
        assertEquals(spins + 3, backend.account(ALICE).spins);
        // Activation reloads the history, and the activated reward becomes its first entry.
        waitFor("history reloaded", new Callable<Boolean>() {
            public Boolean call() {
                return "3 Spins".equals(((AdpRewardsBankHistory.RedeemHistoryInfo) history.getItemAtPosition(0)).getName());
            }
        });
        // Activation switches the bank to its history tab.
        assertEquals(1, bank.mTabHost.getCurrentTab());
        // The unused list also reloads from its first page, so it drops back to 10 rows.
        waitForCount(all, 10);
        // 12 unused vouchers less the one activated leave 11.
        assertEquals(11, backend.account(ALICE).rewardBank.size());
    }

    @Test
    public void activationRoutes() throws Exception {
        logIn(ALICE);
        Account alice = backend.account(ALICE);
        redeem(1);
        redeem(7);
        redeem(3);
        RewardsBankActivity bank = start(RewardsBankActivity.class);
        ListView all = bank.lvAll.getRefreshableView();
        // Rewards 1, 7 and 3 plus the 2 starting vouchers make 5 rows.
        waitForCount(all, 5);
        double credit = alice.credit;
        int coins = alice.coins, usages = alice.usages.size();
        String[] names = {"S$2 Credit", "Free 50 Bee Coins", "1GB Local Data"};
        for (int i = 0; i < names.length; i++) {
            // Each activation switches to the history tab, so the loop switches back before
            // looking for the next row.
            bank.mTabHost.setCurrentTab(0);
            idle();
            row(all, names[i]).findViewById(R.id.btnActivate).performClick();
            // Each activation removes its row: 4, 3, then 2 left.
            waitForCount(all, 4 - i);
        }
        // The three rewards act in different ways: S$2 of credit, 50 coins and one new usage
        // entry.
        assertEquals(credit + 2, alice.credit, 0.001);
        assertEquals(coins + 50, alice.coins);
        assertEquals(usages + 1, alice.usages.size());
        assertEquals(3, alice.rewardHistory.size());
    }

    @Test
    public void validatePhysical() throws Exception {
        ValidatePhysicalActivity validate = validateBeeTumbler();
        ((EditText) validate.findViewById(R.id.rewardPinEdt)).setText("8888");
        clickText(validate, validate.getString(R.string.STR_CONFIRM));
        // The admin code travels in the request's query string.
        assertTrue(waitForRequest("api/Rewards/ConfirmRedeem").query.contains("code=8888"));
        waitForDialogWith(validate.getString(R.string.REDEM_SUCCESSFULL)).findViewById(R.id.ppBtnOk).performClick();
        waitToast(validate.getString(R.string.STR_SUCC_REDEEMED));
        // The confirmed voucher is the first entry of the history and has status "redeemed".
        Account.Voucher used = backend.account(ALICE).rewardHistory.get(0);
        assertEquals("Bee Tumbler", used.productName);
        assertEquals("redeemed", used.status);
    }

    @Test
    public void shortAdminCode() throws Exception {
        ValidatePhysicalActivity validate = validateBeeTumbler();
        EditText code = validate.findViewById(R.id.rewardPinEdt);
        code.setText("888");
        clickText(validate, validate.getString(R.string.STR_CONFIRM));
        // Three digits are refused on the device: the field shows an error and no request goes
        // out.
        assertEquals("Please enter valid Admin code", code.getError().toString());
        assertNull(lastRequest("api/Rewards/ConfirmRedeem"));
    }

    /** A network error ends the wait: the "Verifying admin code" dialog, which can't be cancelled, goes. */
    @Test
    public void networkErrorEndsTheWait() throws Exception {
        ValidatePhysicalActivity validate = validateBeeTumbler();
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        ((EditText) validate.findViewById(R.id.rewardPinEdt)).setText("8888");
        clickText(validate, validate.getString(R.string.STR_CONFIRM));
        // The dialog shown right after Confirm is the uncancellable wait dialog.
        final Dialog verifying = latestDialog();
        assertEquals("Verifying admin code please wait..", text(verifying, R.id.dialog_text_tv));
        // The failed request must dismiss it, or the screen stays blocked.
        waitFor("the wait to end", () -> !verifying.isShowing());
    }

    @Test
    public void transferVoucher() throws Exception {
        logIn(ALICE);
        RewardsBankActivity bank = start(RewardsBankActivity.class);
        ListView all = bank.lvAll.getRefreshableView();
        // Alice's two starting vouchers.
        waitForCount(all, 2);
        row(all, "S$3 Overseas Top-Up Voucher").findViewById(R.id.btnTransfer).performClick();
        final RewardTransferActivity transfer = startNext(RewardTransferActivity.class);
        PhoneEditView phone = transfer.findViewById(R.id.llNumber);
        // Focus, text, then loss of focus: leaving the field is what sends the customer check.
        phone.editText.requestFocus();
        phone.editText.setText("98765432");
        phone.editText.clearFocus();
        // The customer check's body carries BOB.
        assertTrue(waitForRequest("api/Service/ValidateCustomer").body.contains(BOB));
        waitFor("transfer enabled", new Callable<Boolean>() {
            public Boolean call() {
                return transfer.findViewById(R.id.btnTransfer).isEnabled();
            }
        });
        transfer.findViewById(R.id.btnTransfer).performClick();
        Dialog question = waitForDialogWith(transfer.getString(R.string.STR_TRANSFER_CONFIRMATION));
        assertTrue(allText(question.getWindow().getDecorView()).contains("Do you want to transfer this voucher to +6598765432|"));
        question.findViewById(R.id.ppBtnOk).performClick();
        waitForDialogWith(transfer.getString(R.string.STR_TRANSFER_SUCCESSFUL)).findViewById(R.id.ppBtnOk).performClick();
        // After the success dialog, the next screen opens on the history.
        assertTrue(nextStarted().getBooleanExtra("isHistory", false));
        // 2 vouchers less the one transferred leave 1, and Bob now holds it.
        assertEquals(1, backend.account(ALICE).rewardBank.size());
        assertEquals("S$3 Overseas Top-Up Voucher", backend.account(BOB).rewardBank.get(0).productName);
    }

    @Test
    public void earnMoreCoins() throws Exception {
        MainActivity main = rewardsTab();
        main.findViewById(R.id.btnMore).performClick();
        RewardsGetMoreCoins more = startWhenStarted(RewardsGetMoreCoins.class);
        // The screen's heading names three ways to earn coins.
        assertEquals("3 ways to earn Bee Coins", text(more, R.id.tvEarnWay));
        View page = more.getWindow().getDecorView();
        for (int title : new int[]{R.string.STR_EARN_WAY_ONE, R.string.STR_EARN_WAY_TWO, R.string.STR_EARN_WAY_THREE, R.string.STR_FIRST_LOGIN}) {
            // Each title must appear on the screen; the message names the one that is missing.
            assertTrue(more.getString(title), findText(page, more.getString(title)) != null);
        }
        clickText(more, more.getString(R.string.STR_OFFER_WALL));
        // Loading the offer wall fails in this test run, and the app shows a toast for it.
        waitToast(more.getString(R.string.STR_LOAD_OFFER_WALL_FAIL));
        // The loading dialog must close after the failure.
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void beeCoinHistory() throws Exception {
        logIn(ALICE);
        // Enough coins for the 11 redemptions and the later one.
        backend.account(ALICE).coins = 10000;
        for (int i = 0; i < 11; i++) redeem(2);
        MainActivity main = start(MainActivity.class);
        // Waits for the daily login request first, so it does not land in the middle of the
        // history load.
        waitForRequest("api/Rewards/DailyLoginReward");
        main.findViewById(R.id.vRewards).performClick();
        BeeHistoryActivity history = startWhenStarted(BeeHistoryActivity.class);
        PullToRefreshListView view = history.findViewById(R.id.listView);
        ListView list = view.getRefreshableView();
        waitForCount(list, 10);
        pullUp(view);
        // After paging there is one entry more than the 11 redemptions.
        waitForCount(list, 12);
        redeem(9);
        // A pull down at the top refreshes the list, which reloads only the first page of 10.
        pull(view, false);
        waitForCount(list, 10);
        // The redemption made after the first load is now the newest entry.
        assertEquals("Redeem S$2 IDD Package Voucher", ((BeeTransaction) list.getItemAtPosition(0)).getTransactionName());
    }

    // ---- helpers ----

    /** Redeems the reward through the stand-in, off the app (set-up); returns its RewardBankID. */
    private int redeem(int rewardId) throws Exception {
        // post returns the response body as text, which is parsed to read RewardBankID.
        return new JSONObject(post("api/Rewards/RewardRedemption", new JSONObject().put("TokenID", backend.account(ALICE).token)
                .put("RewardID", rewardId))).getInt("RewardBankID");
    }

    /** Alice redeems the Bee Tumbler (physical); its Redeem button in the bank opens the validation. */
    private ValidatePhysicalActivity validateBeeTumbler() throws Exception {
        logIn(ALICE);
        // Reward 5 is the Bee Tumbler; with the 2 starting vouchers the bank then shows 3 rows.
        redeem(5);
        RewardsBankActivity bank = start(RewardsBankActivity.class);
        ListView all = bank.lvAll.getRefreshableView();
        waitForCount(all, 3);
        Button redeem = row(all, "Bee Tumbler").findViewById(R.id.btnActivate);
        // A physical reward's button reads Redeem rather than activating in place.
        assertEquals(bank.getString(R.string.STR_REDEEM_SMALL), redeem.getText().toString());
        redeem.performClick();
        return startNext(ValidatePhysicalActivity.class);
    }

    /** The row of the list showing the name, scrolled into view. */
    private View row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            // A ListView builds only the rows on screen, so each position is scrolled into view
            // and searched in turn.
            list.setSelection(i);
            idle();
            View text = findText(list, name);
            if (text != null) {
                while (text.getParent() != list) text = (View) text.getParent();
                return text;
            }
        }
        // Fails the test if no position shows the name.
        throw new AssertionError("no row " + name);
    }

    private void waitForCount(final ListView list, final int count) {
        // Polls until the count is exact; for example, 12 rows after paging is only reached once
        // the second page has arrived.
        waitFor(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == count;
            }
        });
    }

    private void pullUp(PullToRefreshBase<ListView> view) {
        pull(view, true);
    }

    /** Scrolls to the end (up) or the top of the list and drags it on from there, as a finger does. */
    private void pull(PullToRefreshBase<ListView> view, boolean up) {
        ListView list = view.getRefreshableView();
        // Selects the last row for a pull up or the first for a pull down, so the drag starts at
        // the right edge.
        list.setSelection(up ? list.getCount() - 1 : 0);
        idle();
        // The drag starts at the view's centre and moves 300 pixels: up (-300) loads more, down
        // (+300) refreshes.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, dy = up ? -300 : 300;
        // Goes through dispatchTouchEvent with a down, a move and an up at times 0, 10 and 20, so
        // the widget sees a complete gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** Logs in, starts the home screen and taps the Rewards tab. */
    private MainActivity rewardsTab() throws Exception {
        logIn(ALICE);
        MainActivity main = start(MainActivity.class);
        // The tab view's first child holds the tab strip; child 4 is Rewards.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        // The Rewards tab has loaded once its category list has been requested.
        waitForRequest("api/Rewards/GetCategoryList");
        return main;
    }

    /** "Redeem free gift", the category tab, grid view, then the first item of that category. */
    private RewardItemDetailActivity openReward(MainActivity main, int category) {
        main.findViewById(R.id.inChoose1).findViewById(R.id.llAction1).performClick();
        final ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0);
        waitFor("category tabs", new Callable<Boolean>() {
            public Boolean call() {
                // The category strip shows 5 tabs once the categories have loaded.
                return strip.getChildCount() == 5;
            }
        });
        strip.getChildAt(category).performClick();
        ViewPager pager = main.findViewById(R.id.pager);
        // The tab tap must move the pager to that category's page.
        assertEquals(category, pager.getCurrentItem());
        View page = ((CacheFragmentStatePagerAdapter) pager.getAdapter()).getItemAt(category).getView();
        final RecyclerView list = page.findViewById(R.id.scroll);
        waitFor("rewards of the category", new Callable<Boolean>() {
            public Boolean call() {
                // More than one child means rewards are shown besides the loading footer.
                return list.getChildCount() > 1;
            }
        });
        // Switches the list to its grid view, which the next assertion checks.
        page.findViewById(R.id.imageGrid).performClick();
        idle();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Opens the first reward of the grid.
        list.getChildAt(0).performClick();
        return startWhenStarted(RewardItemDetailActivity.class);
    }

    private void waitToast(final String toast) {
        waitFor("toast " + toast, new Callable<Boolean>() {
            public Boolean call() {
                // Compares only the most recent toast, so an earlier toast with the same text does
                // not count.
                return toast.equals(lastToast());
            }
        });
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
