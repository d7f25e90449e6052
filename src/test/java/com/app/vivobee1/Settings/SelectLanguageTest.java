/*
 * Picks a language twice: first as a new user on the opening screen, after which the login and
 * sign-up screens must show Indonesian, then from Settings once logged in. The second pick is sent
 * to the server, Home is started again, and Settings then shows the new language in its first row
 * and preselects it when reopened.
 */
package com.app.vivobee1.Settings;

import android.widget.ListView;
import android.widget.TextView;

import com.app.vivobee1.Account.LoginActivity;
import com.app.vivobee1.Account.SignUpActivity;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choose the app's language, first as a new user, then from Settings. */
public class SelectLanguageTest extends AppTestCase {

    @Test
    public void chooseLanguage() throws Exception {
        SelectLanguageActivity first = start(SelectLanguageActivity.class);
        pick("Bahasa Indonesia");
        clickText(first, first.getString(R.string.STR_CONTINUE));
        LoginActivity login = startNext(LoginActivity.class);
        // The login shows "Daftar" only when the Indonesian strings are in use.
        clickText(login, "Daftar"); // the login's "Sign up"
        assertTrue("the sign-up shows no \"Masuk\"", hasText(startNext(SignUpActivity.class).getWindow().getDecorView(), "Masuk"));

        logIn(ALICE);
        SettingsActivity settings = start(SettingsActivity.class);
        ListView rows = settings.findViewById(R.id.listview);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        SelectLanguageActivity screen = startNext(SelectLanguageActivity.class);

        pick("Bahasa Indonesia");
        assertEquals("Bahasa Indonesia", textOf(screen, R.id.tvSelectedLanguage));
        clickText(screen, screen.getString(R.string.STR_CONTINUE));

        // The chosen language reaches the server as the code "id".
        assertEquals("id", new JSONObject(waitForRequest("api/Authentication/UpdateLanguage").body).getString("Language"));
        // After the update the app starts MainActivity again, and Settings is reached through its
        // side menu.
        clickMenu(start(waitForStarted(MainActivity.class)), R.string.STR_SETTINGS);
        assertEquals("id", backend.account(ALICE).language);
        rows = startNext(SettingsActivity.class).findViewById(R.id.listview);
        // The first Settings row joins the language label and the chosen language's name.
        assertEquals("Bahasa: Bahasa Indonesia", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvName)).getText().toString());
        rows.performItemClick(null, 0, 0);
        assertEquals("Bahasa Indonesia", textOf(startNext(SelectLanguageActivity.class), R.id.tvSelectedLanguage));
    }
}
