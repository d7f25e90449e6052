/*
 * Checks picking a recipient number from the device contacts on the transfer screen. Two contacts
 * are served by the content resolver, the picker lists only the one the field accepts, and tapping
 * it carries the number back through an activity result into the phone field.
 */
package com.app.vivo.Activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.app.vivo.CustomView.PhoneEditView;
import com.app.vivobee.R;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.TransferActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;
import java.util.concurrent.Callable;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Send Credit's contacts icon, the picker over the host's contacts, the number back in the field. */
public class ContactsTest extends AppTestCase {

    @Test
    public void pickNumberFromContacts() throws Exception {
        logIn(ALICE);
        Application app = RuntimeEnvironment.getApplication();
        RoboCursor phones = new RoboCursor();
        // These columns are from the Phone table served at Phone.CONTENT_URI below; both photo
        // URIs are null.
        phones.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI));
        phones.setResults(new Object[][]{{"Chan Tai Man", "+852 6123 4567", null}, {"Bob Lim", "+65 9876-5432", null}});
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, phones);
        // READ_CONTACTS is granted beforehand so the contact query is not refused.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        TransferActivity transfer = start(TransferActivity.class);
        PhoneEditView number = transfer.findViewById(R.id.llNumber);
        number.ivDetails.performClick();
        // The tap only records the picker's intent; starting the picker from that same intent
        // gives it whatever the transfer screen put in.
        Intent asked = nextStarted();
        final ContactsActivity contacts = start(asked);
        // The adapter is polled until it fills, so the count below is taken only after loading
        // ends.
        waitFor("contacts", new Callable<Boolean>() {
            public Boolean call() {
                return !contacts.listAdapter.isEmpty();
            }
        });
        // the field takes Singapore numbers, so the Hong Kong one is left out
        assertEquals(1, contacts.listAdapter.getCount());
        StickyListHeadersListView list = contacts.findViewById(R.id.list);
        assertTrue(hasText(contacts.listAdapter.getView(0, null, list.getWrappedList()), "Bob Lim"));
        // Tapping row 0 makes the picker set its result. Robolectric does not route results
        // between activities, so the next line hands the result to the transfer screen by hand.
        list.getWrappedList().performItemClick(null, 0, 0);
        shadowOf(transfer).receiveResult(asked, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        // The field keeps only the local part: the country code, the space and the dash are
        // dropped from the contact's formatted number.
        assertEquals("98765432", number.getMobileNumber());
    }
}
