package pp.library.Activity;

import pp.library.Contact.Contact;

/**
 * Receives a contact chosen by the user, as a number or as a whole Contact.
 */
public interface OnPickContactInterface {
    void onPickerNumber(String number);

    void onPickerContact(Contact contact);
}
