package pp.library.Activity;

/**
 * Answer to BasicAppCompatActivity.accessContacts: whether the contacts may be read.
 */
public interface OnAccessContactInterface {
    void onAccess(boolean access);
}
