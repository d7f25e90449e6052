/*
 * Covers two ways a session ends: logging out through the last side-menu group and its
 * confirmation popup, and the server rejecting an old token. Both must reach login with no stored
 * user.
 */
package com.app.vivo;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.app.vivobee1.Account.AccountSettingsActivity;
import com.app.vivobee1.Account.LoginActivity;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.Main.MainActivity;

import org.junit.Test;

import pp.library.Dialog.PopupDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Log out from the side menu; a dead token also leads back to login (through PPApplication). */
public class LogoutTest extends AppTestCase {

    @Test
    public void logOutFromSideMenu() throws Exception {
        logIn(ALICE);
        MainActivity main = start(MainActivity.class);
        ExpandableListView menu = main.findViewById(pp.library.R.id.listMenu);
        ExpandableListAdapter groups = menu.getExpandableListAdapter();
        // Logout is expected as the last group. Its label is checked before the click, so a
        // reordered menu fails here instead of clicking something else.
        int logout = groups.getGroupCount() - 1;
        assertNotNull(findText(groups.getGroupView(logout, false, null, menu), main.getString(pp.library.R.string.STR_LOGOUT)));
        // ExpandableListView clicks take flat positions, so the group's packed position is
        // converted first.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(logout)), 0);

        ((PopupDialog) latestDialog()).getBtnOk().performClick();
        waitForStarted(LoginActivity.class);
        assertNull(AppRepository.getUser());
    }

    @Test
    public void deadTokenLeadsToLogin() throws Exception {
        User stale = logIn(ALICE);
        logIn(ALICE); // the same number logs in elsewhere: the first token dies
        // Putting the old user back makes the next request carry the dead token, and the settings
        // screen's request then takes the invalid-token path to login.
        AppRepository.setUser(stale);
        start(AccountSettingsActivity.class);
        waitForStarted(LoginActivity.class);
        assertNull(AppRepository.getUser());
    }
}
