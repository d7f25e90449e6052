/*
 * Looks up one phone contact by number through the PhoneLookup filter URI. A shared helper runs a
 * one-column query, and the two public lookups read only its first row. Each lookup closes its
 * cursor before returning.
 */
package pp.library.Contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;

/**
 * Looks up a single phone contact by number. READ_CONTACTS must be granted.
 */
public class CostomContact {

    /**
     * The display name of the contact with this number, or null when none matches.
     */
    public static String getDisplayNameByNumber(Context context, String number) {
        Cursor cursor = lookup(context, number, ContactsContract.PhoneLookup.DISPLAY_NAME);
        if (cursor == null) {
            return null;
        }
        try {
            // When several contacts share the number, only the first row returned is used.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The photo of the contact with this number, or null when there is no contact or no photo.
     */
    public static Bitmap retrieveContactPhoto(Context context, String number) {
        Cursor cursor = lookup(context, number, ContactsContract.PhoneLookup._ID);
        if (cursor == null) {
            return null;
        }
        long contactId;
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Only the id is kept, so the cursor is closed before the photo stream is opened.
            contactId = cursor.getLong(0);
        } finally {
            cursor.close();
        }
        ContentResolver resolver = context.getContentResolver();
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // The stream is null when the contact has no photo.
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, contactUri);
        if (in == null) {
            return null;
        }
        try {
            // decodeStream returns null for data it can't decode, and the caller gets that as no
            // photo.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static Cursor lookup(Context context, String number, String column) {
        // A null or empty number skips the query, and both callers treat the null cursor as no
        // match.
        if (number == null || number.length() == 0) {
            return null;
        }
        // Uri.encode escapes characters such as '+' and spaces, so the number fits in one path
        // segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        return context.getContentResolver().query(uri, new String[]{column}, null, null, null);
    }
}
