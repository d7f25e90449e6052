/*
 * Covers the address form that MainActivity shows as the fragment tagged "abc" when the backend
 * account's addressUpdated flag is false. openAddressForm logs in, clears that flag, polls until
 * the fragment exists, picks a resident type and moves to the next step of the form. One test
 * takes the single search suggestion and expects the backend to store its full address; the other
 * types an address with an invalid postal code and expects a field error and no update request.
 */
package com.app.vivobee1.Account;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The address form that home opens while the server holds no address for the user. */
public class AddressTest extends AppTestCase {

    @Test
    public void updateAddressBySearch() throws Exception {
        View form = openAddressForm(R.id.othersCheckBox);
        final AutoCompleteTextView search = form.findViewById(R.id.ed_search_location_map);
        search.setText("orchard");
        // Advances the looper clock 300 ms so that work the typing queued with a delay gets to
        // run.
        idleFor(300);
        waitFor("suggestions", new Callable<Boolean>() {
            public Boolean call() {
                // The seed data is expected to yield exactly one suggestion for "orchard".
                return search.getAdapter().getCount() == 1;
            }
        });
        // Calls the listener directly for position 0, the only suggestion, with a null parent and
        // view.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        form.findViewById(R.id.btnNext).performClick();
        waitShown(form, R.id.successLayout);
        assertEquals("400 ORCHARD ROAD ORCHARD TOWER SINGAPORE 238875", backend.account(ALICE).address);
    }

    /** The typed address is checked before it is sent: "nil" is no postal code. */
    @Test
    public void invalidAddressIsNotSent() throws Exception {
        View form = openAddressForm(R.id.othersCheckBox);
        ((EditText) form.findViewById(R.id.ed_search_location_map)).setText("nowhere");
        idleFor(300);
        // A search that matches nothing ("nowhere") is expected to reveal the manual address
        // fields.
        waitShown(form, R.id.addressLayout);
        EditText postal = form.findViewById(R.id.postalCodeEdt);
        postal.setText("nil");
        ((EditText) form.findViewById(R.id.streetEdt)).setText("Kranji Way");
        ((EditText) form.findViewById(R.id.houseEdt)).setText("20");
        form.findViewById(R.id.btnNext).performClick();
        assertEquals(form.getContext().getString(R.string.STR_ENTER_VALID_POSTAL_CODE), postal.getError().toString());
        // lastRequest scans everything the backend received, so null means no update request was
        // sent at all.
        assertNull(lastRequest("api/Authentication/UpdateAddressDetails"));
    }

    /** Starts home for a user whose address the server lacks and picks the resident type in the form. */
    private View openAddressForm(int residentType) throws Exception {
        logIn(ALICE);
        // Cleared so that home finds no address and opens the form.
        backend.account(ALICE).addressUpdated = false;
        final MainActivity main = start(MainActivity.class);
        waitFor("address form", new Callable<Boolean>() {
            public Boolean call() {
                // Polled because the fragment is added only after home's own requests are
                // answered.
                return main.getSupportFragmentManager().findFragmentByTag("abc") != null;
            }
        });
        View form = main.getSupportFragmentManager().findFragmentByTag("abc").getView();
        form.findViewById(residentType).performClick();
        form.findViewById(R.id.btnNextOne).performClick();
        return form;
    }

    private void waitShown(final View form, final int id) {
        waitFor("view shown", new Callable<Boolean>() {
            public Boolean call() {
                return form.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }
}
