/*
 * Tests the transaction history screen against a backend that records every request it receives.
 * Each test seeds Alice's account with older top-ups, starts the list and pages through it by
 * imitating finger pulls. pull() scrolls the inner list to an edge and then feeds a down and a
 * move event to the widget's intercept method. pages() counts list requests, so a test can tell
 * how many pages were fetched. The first test also sends credit from the history, then checks the
 * reloaded list, the details screen and a refresh; the second checks that a page made only of
 * zero-value lines still leads on to older lines.
 */
package com.app.vivobee1.Transaction;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainJobsTest;
import com.app.vivobee1.Main.TransferActivity;
import com.app.vivobee1.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import backend.Account;
import pp.library.Dialog.PPDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The transaction history, its pages, and the transfer just made with its details. */
public class TransactionHistoryTest extends AppTestCase {

    /** A pull as the finger does it: scrolled to the top and down (dy > 0), or to the end and up. */
    private void pull(PullToRefreshListView list, float dy) {
        // The loop scrolls 200 pixels at a time until the list reaches the edge the pull starts
        // from: for dy > 0 it scrolls up until it can scroll up no further, and for dy < 0 it
        // scrolls down until it reaches the end.
        ListView rows = list.getRefreshableView();
        while (rows.canScrollVertically(dy > 0 ? -1 : 1)) rows.scrollListBy(dy > 0 ? -200 : 200);
        long t = SystemClock.uptimeMillis();
        // Only the intercept method gets the events, and both share down time t. The move from y
        // 300 to 300 + dy (0 for dy = -300) is the drag the widget reads as a pull.
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
    }

    private long pages() {
        // Counts every recorded list request, whether it loaded more or refreshed, so the count
        // only grows during a test.
        return backend.received.stream().filter(r -> r.path.equals("api/Transaction/GetTransactionList")).count();
    }

    private void addOldTopUp(int i, String value) {
        Account.Txn t = new Account.Txn();
        // indexId = 100 - i gives higher i a lower index, so i = 12 gets 88 and is the oldest
        // line, shown last.
        t.indexId = 100 - i;
        t.transactionId = "TXOLD" + i;
        t.date = "2019-01-01T10:00:00";
        t.type = "Top Up";
        t.mobileNo = ALICE;
        t.value = value;
        backend.account(ALICE).transactions.add(t);
    }

    private static String row(ListAdapter rows, int position) {
        View row = rows.getView(position, null, null);
        return ((TextView) row.findViewById(R.id.tvNumber)).getText() + " " + ((TextView) row.findViewById(R.id.tvAmount)).getText();
    }

    @Test
    public void pagesRefreshAndTheTransferJustMade() throws Exception {
        logIn(ALICE);
        for (int i = 1; i <= 12; i++) { // older top-ups: two pages in all
            addOldTopUp(i, "S$ " + i + ".0000");
        }
        TransactionsActivity history = start(TransactionsActivity.class);
        PullToRefreshListView list = history.findViewById(R.id.listView);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        // A page holds 10 rows. The second page brings the count to 13 with 12 lines added, so one
        // line predates these.
        waitFor("first page", () -> rows.getCount() == 10);
        pull(list, -300); // load more
        waitFor("second page", () -> rows.getCount() == 13);
        // Row 12 is the last row, the top-up with the lowest index (i = 12).
        assertEquals(ALICE + " S$ 12.0000", row(rows, 12));
        pull(list, -300); // the end: nothing more, and the loading line goes
        waitFor("the end", () -> list.getLoadingLayoutProxy().getVisibility() == View.GONE);
        // Three requests: the first page, the second page, and the last pull that finds nothing
        // more.
        assertEquals(3, pages());
        assertEquals(13, rows.getCount());

        // send credit from here; back on the history it is the newest line
        clickText(history, "Send Credit");
        TransferActivity transfer = startNext(TransferActivity.class);
        MainJobsTest.typeNumber(transfer, "98765432");
        waitForRequest("api/Service/ValidateCustomer");
        MainJobsTest.typeAmount(transfer, "5");
        transfer.findViewById(R.id.btnTransfer).performClick();
        ((PPDialog) waitForDialogWith("Transfer Confirmation")).getBtnOk().performClick();
        waitForDialogWith("Transfer Successful");
        transfer.finish();
        returnResult(history, transfer);
        // The returned result makes the history reload from its first page, so the count drops
        // back to 10.
        waitFor("reloaded", () -> rows.getCount() == 10);
        // The transfer is the newest line, shown to the number sent to with a negative amount.
        assertEquals("+6598765432 -S$ 5.0000", row(rows, 0));
        assertEquals("45.00", textOf(history, R.id.tvAmount));
        ListView lines = list.getRefreshableView(); // its details: a tap on the line
        // performItemClick with a freshly built row and position 0 fires the list's item listener
        // as a tap does.
        lines.performItemClick(rows.getView(0, null, lines), 0, 0);
        TransactionDetailsActivity details = startNext(TransactionDetailsActivity.class);
        assertEquals("Credit Transfer +6598765432 S$ 5.0000",
                textOf(details, R.id.tvType) + " " + textOf(details, R.id.tvNumber) + " " + textOf(details, R.id.tvAmount));

        pull(list, 300); // pull to refresh
        // Five in all: the three paging requests, the reload after the transfer, and this refresh.
        waitFor("refreshed", () -> pages() == 5);
        // The refresh asks again from LastIndexID -1, the start of the list, and not from the last
        // row shown.
        assertTrue(lastRequest("api/Transaction/GetTransactionList").body.contains("\"LastIndexID\":-1"));
    }

    @Test
    public void aPageOfNoValueLinesStillLeadsToOlderOnes() throws Exception {
        logIn(ALICE);
        // With i from 10 to 19 at S$ 0.0000, the first page holds i 1 to 9 plus the older line,
        // and the second page holds only the ten zero-value lines.
        for (int i = 1; i <= 20; i++) { // the second page holds only lines of no value
            addOldTopUp(i, i >= 10 && i <= 19 ? "S$ 0.0000" : "S$ " + i + ".0000");
        }
        TransactionsActivity history = start(TransactionsActivity.class);
        PullToRefreshListView list = history.findViewById(R.id.listView);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        waitFor("first page", () -> rows.getCount() == 10);
        pull(list, -300); // nothing of value on it
        // The second page adds no rows, yet the loading line must go once it is fetched, so the
        // count alone cannot show it arrived.
        waitFor("second page", () -> pages() == 2 && list.getLoadingLayoutProxy().getVisibility() == View.GONE);
        pull(list, -300);
        // The third request reaches i = 20, the only later line with a value, so the count goes
        // from 10 to 11.
        waitFor("third page", () -> rows.getCount() == 11);
        assertEquals(ALICE + " S$ 20.0000", row(rows, 10));
    }
}
