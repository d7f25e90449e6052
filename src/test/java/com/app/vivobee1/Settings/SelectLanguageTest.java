package com.app.vivobee1.Settings;

import android.widget.ListView;
import android.widget.TextView;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.json.JSONObject;
import org.junit.Test;

import pp.library.Language.Language;

import static org.junit.Assert.assertEquals;

/** S2: choose the app's language from Settings. */
public class SelectLanguageTest extends AppTestCase {

    @Test
    public void s2_chooseLanguage() throws Exception {
        logIn(ALICE);
        SettingsActivity settings = start(SettingsActivity.class);
        ListView rows = settings.findViewById(R.id.listview);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        SelectLanguageActivity screen = startNext(SelectLanguageActivity.class);

        pick(1);
        assertEquals("中文", ((TextView) screen.findViewById(R.id.tvSelectedLanguage)).getText().toString());
        clickText(screen, screen.getString(R.string.STR_CONTINUE));

        assertEquals("zh", new JSONObject(waitForRequest("api/Authentication/UpdateLanguage").body).getString("Language"));
        assertEquals("zh", Language.getLanguage(start(waitForStarted(MainActivity.class))));
        assertEquals("zh", backend.account(ALICE).language);
    }
}
