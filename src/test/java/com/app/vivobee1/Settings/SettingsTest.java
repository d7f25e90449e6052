/*
 * Opens Settings from Home's side menu and checks its first three rows: the language row's label
 * and the screen it opens, the payment cards screen and the marketing preferences. The marketing
 * screen is changed, submitted and reopened, so the test shows that the two cleared boxes were
 * stored and the two untouched boxes kept their checked state.
 */
package com.app.vivobee1.Settings;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;
import com.app.vivobee1.TopUp.BankCardsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings rows from the side menu, and the marketing preferences saved and shown again. */
public class SettingsTest extends AppTestCase {

    @Test
    public void settingsAndMarketingPreferences() throws Exception {
        logIn(ALICE);
        clickMenu(start(MainActivity.class), pp.library.R.string.STR_SETTINGS);
        SettingsActivity settings = startNext(SettingsActivity.class);
        ListView rows = settings.findViewById(R.id.listview);
        TextView language = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvName);
        // The row joins the language label and the current language's name with a space.
        assertEquals(settings.getString(R.string.STR_LANGUAGE_ITEM) + " English", language.getText().toString());
        rows.performItemClick(null, 0, 0);
        startNext(SelectLanguageActivity.class);
        rows.performItemClick(null, 1, 0);
        startNext(BankCardsActivity.class);

        rows.performItemClick(null, 2, 0);
        MarketingNotificationActivity marketing = startNext(MarketingNotificationActivity.class);
        // Email starts checked, so this click clears it; the third-party phone box is toggled as
        // well.
        assertTrue(box(marketing, R.id.cbPnSEmail).isChecked());
        box(marketing, R.id.cbPnSEmail).performClick();
        box(marketing, R.id.cbcbThirdPhone).performClick();
        marketing.findViewById(R.id.btnSummit).performClick();
        // Submitting the preferences closes the screen.
        assertTrue(marketing.isFinishing());

        rows.performItemClick(null, 2, 0);
        marketing = startNext(MarketingNotificationActivity.class);
        // Reopening reads the stored choices back: the two toggled boxes are now clear, the other
        // two still checked.
        assertFalse(box(marketing, R.id.cbPnSEmail).isChecked());
        assertFalse(box(marketing, R.id.cbcbThirdPhone).isChecked());
        assertTrue(box(marketing, R.id.cbPnS).isChecked());
        assertTrue(box(marketing, R.id.cbThird).isChecked());
    }

    private static CheckBox box(MarketingNotificationActivity activity, int id) {
        return activity.findViewById(id);
    }
}
