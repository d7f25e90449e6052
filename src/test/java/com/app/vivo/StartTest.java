/*
 * Checks where the splash sends each kind of user: to language selection before a language is set,
 * to login once one is, and to home after a login. Each run also shows that the splash waits out
 * its whole countdown.
 */
package com.app.vivo;

import com.app.vivobee1.Account.LoginActivity;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.Settings.SelectLanguageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pp.library.Activity.WelcomeActivity;
import pp.library.Language.Language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash counts down and hands over, through PPApplication, to the first screen. */
public class StartTest extends AppTestCase {

    @Test
    public void splashRoutesToFirstScreen() throws Exception {
        assertEquals(SelectLanguageActivity.class.getName(), screenAfterSplash());
        // Each step adds to the state left by the one before, so the three checks only hold in
        // this order.
        Language.setAppLanguage(RuntimeEnvironment.getApplication(), "en");
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
        logIn(ALICE);
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    /** Starts the launcher's splash and lets its 5 s countdown run out. */
    private String screenAfterSplash() {
        start(WelcomeActivity.class);
        // At 4 s the countdown is still running, so no activity may have started yet; the further
        // 2 s then pass the end of the countdown.
        idleFor(4000);
        assertNull("left the splash before the countdown ended",
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idleFor(2000);
        return nextStarted().getComponent().getClassName();
    }
}
