/*
 * Tests the spin & win feature through its screens, its dialogs and a backend whose account state
 * the test reads directly. One test opens the screen from the Rewards tab tile, spends a spin,
 * checks the prize dialog and where the reels stop, then opens the prizes dialog. Another buys a
 * spin with Bee Coins on the top-up screen and hands the result back to the spin screen. A third
 * drives EarnSpins directly to check that an emptied section is asked for again. Loads are
 * asynchronous, so every step waits on a condition with waitFor, and waitForSpins polls the spin
 * counter's text.
 */
package com.app.vivobee1.jackpot;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.rewards.JackPotActivity;

import org.junit.Test;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Account;
import backend.BackendServer;
import pp.library.Networks.NormalCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Spin & win and get more spins, from the Rewards tab's Spin and Win tile and the Spin & Win screen. */
public class SpinAndWinTest extends AppTestCase {

    @Test
    public void spinAndWin() throws Exception {
        logIn(ALICE);
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(4).performClick();
        main.findViewById(R.id.inChoose1).findViewById(R.id.llAction2).performClick();
        final JackPotActivity jackpot = startWhenStarted(JackPotActivity.class);
        // Alice starts with 3 spins, and the screen must show them before the play button is
        // tapped.
        waitForSpins(jackpot, "3");
        final TextView winners = jackpot.findViewById(R.id.tvScroll);
        waitFor("winners", new Callable<Boolean>() {
            public Boolean call() {
                return winners.getText().toString().contains("Tan (8812) won Bee Speaker");
            }
        });
        jackpot.findViewById(R.id.btnPlay).performClick();
        waitForSpins(jackpot, "2");
        // One spin moves the count from 3 to 2, and the server's count must match the screen's.
        assertEquals(2, backend.account(ALICE).spins);
        // The spin's prize is the first voucher in the reward bank.
        Account.Voucher prize = backend.account(ALICE).rewardBank.get(0);
        // Advances 3000 ms so the result dialog, which comes after the spin, is showing.
        idleFor(3000);
        assertEquals(jackpot.getString(R.string.STR_JACKPOT_WON, prize.productName),
                ((TextView) latestDialog().findViewById(R.id.ppTvText)).getText().toString());
        for (int id : new int[]{R.id.recyler1, R.id.recyler2, R.id.recyler3}) {
            RecyclerView reel = jackpot.findViewById(id);
            // The reel adapter repeats its products, so the first visible position modulo the
            // product count gives the card index. Each of the three reels must stop on a card with
            // the prize's route.
            int card = ((LinearLayoutManager) reel.getLayoutManager()).findFirstVisibleItemPosition() % JackpotScrollAdapter.getProductCount();
            assertEquals(prize.routeTo, JackpotScrollAdapter.getData().get(card).getRouteTo());
        }
        jackpot.findViewById(R.id.btnPrizes).performClick();
        waitFor("prizes", new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() instanceof JackpotPrizesDialog && latestDialog().isShowing();
            }
        });
        Dialog prizes = latestDialog();
        assertEquals("Collect at any VivoBee shop.", ((TextView) prizes.findViewById(R.id.tvGrand)).getText().toString());
        // The prizes dialog lists three other prizes beside the grand one.
        assertEquals(3, ((ViewGroup) prizes.findViewById(R.id.llOhter)).getChildCount());
    }

    @Test
    public void getMoreSpins() throws Exception {
        logIn(ALICE);
        JackPotActivity jackpot = start(JackPotActivity.class);
        waitForSpins(jackpot, "3");
        jackpot.findViewById(R.id.btnGetSpin).performClick();
        waitFor("get spins", new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog() instanceof JackpotGetSpinsDialog && latestDialog().isShowing();
            }
        });
        View spinsDialog = latestDialog().getWindow().getDecorView();
        assertNotNull(findText(spinsDialog, "S$30 and above"));
        ((View) findText(spinsDialog, jackpot.getString(R.string.STR_GET_SPIN_TITLE_2)).getParent()).performClick();
        final JackpotTopupActivity topup = startWhenStarted(JackpotTopupActivity.class);
        Button offer = topup.findViewById(R.id.btnYellow);
        // The top-up screen offers 1 spin for 100 Bee Coins.
        assertEquals("1 spins for 100 Bee Coins", offer.getText().toString());
        offer.performClick();
        latestDialog().findViewById(R.id.ppBtnOk).performClick();
        // The top-up screen finishes itself once the conversion succeeds.
        waitFor("conversion", new Callable<Boolean>() {
            public Boolean call() {
                return topup.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(topup).getResultCode());
        // Delivers the RESULT_OK to the spin screen, which then shows the new count: 3 + 1 = 4
        // spins.
        returnResult(jackpot, topup);
        assertEquals("4", ((TextView) jackpot.findViewById(R.id.tvSpinNum)).getText().toString());
        assertEquals(4, backend.account(ALICE).spins);
        // 900 coins left after the 100-coin price of one spin.
        assertEquals(900, backend.account(ALICE).coins);
    }

    /** A section that came back empty is asked for again on the next tap. */
    @Test
    public void emptySectionIsAskedAgain() throws Exception {
        logIn(ALICE);
        // A one-element array lets the anonymous callback change the count.
        final int[] loaded = {0};
        EarnSpins earnSpins = new EarnSpins(RuntimeEnvironment.getApplication(), new NormalCallback() {
            public void onSuccess(Object data) {
                loaded[0]++;
            }

            public void onError(String code, String msg) {
            }
        });
        earnSpins.request();
        // One request fills both sections and calls onSuccess once.
        waitFor("both sections", () -> loaded[0] == 1);
        // Empties the second section's spin list, so the next request has to fetch that section
        // again.
        earnSpins.lsGetSpin.get(1).lsTabSpin.clear();
        earnSpins.request();
        waitFor("both sections again", () -> loaded[0] == 2);
        int asked = 0;
        for (BackendServer.Received r : backend.received) {
            if (r.path.equals("api/Rewards/GetConversionSpinList")) asked++;
        }
        // Two conversion-list requests: the first load and the one after the section was emptied.
        assertEquals(2, asked);
    }

    /**
     * Waits until the counter text equals spins exactly, for example "2" after one play from 3.
     */
    private void waitForSpins(final Activity jackpot, final String spins) {
        waitFor(spins + " spins", new Callable<Boolean>() {
            public Boolean call() {
                return spins.equals(((TextView) jackpot.findViewById(R.id.tvSpinNum)).getText().toString());
            }
        });
    }
}
