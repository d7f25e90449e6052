/*
 * Checks DateTime's handling of the server date format and its display formats, and that the
 * stored user JSON does not hold the token in plain form yet is restored once the in-memory user
 * is cleared.
 */
package pp.library;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.User;

import org.junit.Test;

import java.util.Date;

import pp.library.DateTime.DateTime;
import pp.library.Preferences.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The library rules that the start and account jobs rest on (PPApplication's routing is tested through StartTest and LogoutTest). */
public class LibraryTest extends AppTestCase {

    @Test
    public void dateTime_serverDates() {
        Date date = DateTime.parseDateFromServer("2019-03-18T18:34:50");
        assertEquals("2019-03-18T18:34:50", DateTime.dateTimeString(date, DateTime.serverDateTimeFormat));
        assertEquals("18 Mar 2019", DateTime.dateString(date));
        // 18:34 is shown as 06:34pm, a 12-hour clock with a lower-case marker.
        assertEquals("18 Mar 2019, 06:34pm", DateTime.dateTimeString(date));
        // A day-first date does not match the server pattern, so parsing gives null instead of
        // throwing, as a null input does.
        assertNull(DateTime.parseDateFromServer("18/03/2019"));
        assertNull(DateTime.parseDateFromServer(null));
    }

    @Test
    public void encryptHelper_storedUserSurvivesRestart() throws Exception {
        User user = logIn(ALICE);
        assertFalse(Preferences.read("UserJSON2").contains(user.getToken().getTokenID()));
        // With the cached user cleared, getUser has to rebuild it from what was stored.
        setStatic(AppRepository.class, "user", null); // as after a restart
        assertEquals(user.getToken().getTokenID(), AppRepository.getUser().getToken().getTokenID());
        assertEquals("Alice Tan", AppRepository.getUser().getName());
    }
}
