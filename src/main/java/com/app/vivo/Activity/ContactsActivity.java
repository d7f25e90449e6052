/*
 * Lets the user pick a phone contact and returns it to the caller. Once contact access is granted,
 * it syncs the address book behind a loading indicator and loads the result into ContactAdapter.
 * If the starting Intent passes a country code, only matching numbers are kept. Searches match
 * name, sort letters or number, and a tap sends the chosen contact back as JSON and closes the
 * screen.
 */
package com.app.vivo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.vivobee.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import pp.library.Activity.OnAccessContactInterface;
import pp.library.Contact.Contact;
import pp.library.Contact.SynContact;
import pp.library.CustomView.sortlistview.BaseStichyListHeadersAdapter;

public class ContactsActivity extends SearchListActivity {
    /**
     * Extras key under which onItemClick puts the picked contact as a Gson JSON string.
     */
    public static final String PARAM_CONTACT = "Contact";

    ContactAdapter contactAdapter;

    private ArrayList contacts;

    private SynContact synContact;

    /**
     * Country code from the "CountryCode" extra, such as "+86"; null means every synced contact is
     * shown.
     */
    private String filterCountryCode;

    @Override
    public boolean isNeedMenu() {
        if ("Productiton".endsWith("IDD")) {
            return false;
        }

        return super.isNeedMenu();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.STR_CONTACT);

        checkSynContact();

        setSearchHint(R.string.STR_ENTER_NAME);

        Intent intent = getIntent();
        if (intent != null) {
            filterCountryCode = intent.getStringExtra("CountryCode");

        }

    }

    private void checkSynContact() {

        this.accessContacts(new OnAccessContactInterface() {
            @Override
            public void onAccess(boolean access) {
                // Without access nothing is loaded and the list stays empty.
                if (!access) return;

                // UI calls are posted with runOnUiThread so they work whatever thread this
                // callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                });

                synContact = SynContact.getSynContact(ContactsActivity.this);
                // The listener is set before synContact() starts the sync, so the finish callback
                // cannot be missed.
                synContact.setOnListenSynContact(new SynContact.OnListenSynContact() {
                    @Override
                    public void finish() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                updateItems(synContact.getNewFriendsList());
                            }
                        });
                    }
                });

                synContact.synContact();
            }
        });
    }

    private void updateItems(ArrayList newContacts) {

        if (newContacts != null && filterCountryCode != null) {
            ArrayList<Contact> list = new ArrayList<Contact>();
            // The code is also checked in international dialling form: "+86" becomes "0086", to
            // match numbers written with a 00 prefix.
            String filterCountryCodeIDD = "00" + filterCountryCode.substring(1);

            for (Object o : newContacts) {
                Contact contact = (Contact)o;
                String number = contact.getNumber();
                // Numbers in + form or 00 form must carry the wanted code, and numbers with
                // neither prefix are kept. With "+86", the numbers "+8613...", "0086..." and
                // "13..." stay, while "+1..." and "001..." are dropped.
                if (number.startsWith("+") && !number.startsWith(filterCountryCode)) {
                    continue;
                }

                if (number.startsWith("00") && !number.startsWith(filterCountryCodeIDD)) {
                    continue;
                }

                list.add(contact);


            }
            newContacts = list;
        }

        // The stored list is what getItems returns, so later searches filter this country-filtered
        // list.
        contacts = newContacts;
        contactAdapter.updateItems(contacts);
    }

    @Override
    public boolean filterBy(Object value, String filterText) {
        if (filterText != null && value != null && value instanceof Contact) {

            filterText = filterText.toLowerCase();
            Contact contact = (Contact) value;
            String value2 = contact.getName();
            // Name and sort letters match case-insensitively and the number by plain substring, so
            // "13" finds "+8613..."; anything that is not a Contact never matches.
            if (value2 != null && value2.toLowerCase().contains(filterText)) return true;
            value2 = contact.getSortLetters();
            if (value2 != null && value2.toLowerCase().contains(filterText)) return true;
            value2 = contact.getNumber();
            if (value2 != null && value2.contains(filterText)) return true;
            return false;
        }

        return false;
    }

    @Override
    public ArrayList getItems() {
        return contacts;
    }

    @Override
    public BaseStichyListHeadersAdapter getAdapter() {
        // Created lazily because SearchListActivity.onCreate asks for the adapter before this
        // class's onCreate body runs; later calls return the same instance.
        if (contactAdapter == null) {
            contactAdapter = new ContactAdapter(this, null);
        }
        return contactAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Contact contact = (Contact) getAdapter().getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString(PARAM_CONTACT, new Gson().toJson(contact));

        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The caller receives RESULT_OK with the JSON under PARAM_CONTACT, and finishing right
        // after returns control to it.
        setResult(RESULT_OK, intent);

        finish();
    }

}
