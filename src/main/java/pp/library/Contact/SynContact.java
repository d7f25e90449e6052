/*
 * Keeps one instance per process, built on the application context. synContact starts a thread
 * that reads every phone row and drops rows whose cleaned number is empty. It then sorts the rest,
 * stores the list and only after that calls the listener. Callers read the result in finish() or
 * later.
 */
package pp.library.Contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Reads every phone number of the phone's contacts on a background thread. finish() of the
 * listener is called on that thread once getNewFriendsList holds the result. READ_CONTACTS must
 * be granted before synContact().
 */
public class SynContact {

    public interface OnListenSynContact {
        void finish();
    }

    private static SynContact synContact;

    private Context context;
    private OnListenSynContact onListenSynContact;
    private ArrayList<Contact> newFriendsList;

    private SynContact(Context context) {
        this.context = context;
    }

    public static SynContact getSynContact(Context context) {
        // This check is not synchronized. The first call creates the instance, and later calls
        // return it and ignore their context.
        if (synContact == null) {
            synContact = new SynContact(context.getApplicationContext());
        }
        return synContact;
    }

    public void setOnListenSynContact(OnListenSynContact onListenSynContact) {
        this.onListenSynContact = onListenSynContact;
    }

    /**
     * The contacts of the last finished sync, sorted by sort letters with "#" last; null before
     * the first sync finishes.
     */
    public ArrayList<Contact> getNewFriendsList() {
        return newFriendsList;
    }

    public void synContact() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The field is assigned only once reading and sorting are done, so
                // getNewFriendsList keeps returning the previous list until then.
                newFriendsList = readContacts(context.getContentResolver());
                // A local copy is used, so the listener checked for null is the same one that gets
                // called.
                OnListenSynContact listener = onListenSynContact;
                if (listener != null) {
                    // This runs on the background thread, so UI work in finish has to be posted to
                    // the main thread.
                    listener.finish();
                }
            }
        }).start();
    }

    private static ArrayList<Contact> readContacts(ContentResolver resolver) {
        ArrayList<Contact> list = new ArrayList<>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        };
        // When the cursor is null, the list stays empty and the listener is still called.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // A number with no digits, such as "ext.", cleans to "" and the row is
                    // skipped.
                    String number = cleanNumber(cursor.getString(1));
                    if (number.length() > 0) {
                        list.add(new Contact(cursor.getString(0), number, cursor.getString(2)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // The sticky list needs each header's rows together, so rows are grouped by first letter.
        Collections.sort(list, new Comparator<Contact>() {
            @Override
            public int compare(Contact c1, Contact c2) {
                String s1 = c1.getSortLetters();
                String s2 = c2.getSortLetters();
                // A "#" entry sorts after every letter entry. For example, "#" against "AB"
                // returns 1.
                boolean other1 = s1.startsWith("#");
                boolean other2 = s2.startsWith("#");
                if (other1 != other2) {
                    return other1 ? 1 : -1;
                }
                // Equal sort letters fall back to comparing names, ignoring case. A null name
                // sorts before any non-null one, so null against "Ann" gives -1.
                int result = s1.compareTo(s2);
                if (result == 0) {
                    String n1 = c1.getName();
                    String n2 = c2.getName();
                    if (n1 == null || n2 == null) {
                        result = n1 == null ? (n2 == null ? 0 : -1) : 1;
                    } else {
                        result = n1.compareToIgnoreCase(n2);
                    }
                }
                return result;
            }
        });
        return list;
    }

    /**
     * Keeps the digits and a leading "+", so "+65 9123-4567" becomes "+6591234567".
     */
    static String cleanNumber(String number) {
        StringBuilder sb = new StringBuilder();
        if (number != null) {
            for (int i = 0; i < number.length(); i++) {
                char c = number.charAt(i);
                // A '+' is kept only while nothing has been kept yet. For example, "1+2" becomes
                // "12".
                if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
