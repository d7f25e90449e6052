/*
 * Walks the information pages: About us from the side menu and its T&C and FAQ links, the FAQ page
 * fetched over HTTP to check its content, Contact us dialing, and rows 2 to 4 of the About list
 * opening three asset pages. pageOf reads which URL an activity's WebView last loaded.
 */
package com.app.vivobee1.About;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.R;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us (with T&C and FAQ), FAQ and Contact us from the side menu; T&C, privacy and terms from the About list. */
public class AboutTest extends AppTestCase {

    @Test
    public void aboutPages() throws Exception {
        logIn(ALICE);
        MainActivity main = start(MainActivity.class);
        clickMenu(main, R.string.STR_ABOUT_US);
        AboutUsActivity aboutUs = startNext(AboutUsActivity.class);
        assertEquals(main.getString(R.string.STR_ABOUT_US).toUpperCase(), aboutUs.getTitle().toString());
        clickText(aboutUs, "Terms and Conditions");
        assertEquals("file:///android_asset/tos.html", pageOf(startNext(TACActivity.class)));
        clickText(aboutUs, "FAQ");
        startNext(FAQActivity.class);

        clickMenu(main, R.string.STR_FAQ);
        String faq = pageOf(startNext(FAQActivity.class));
        assertEquals("http://localhost:8844/App_FAQ.html", faq);
        // Fetching the URL checks that the server behind it answers with the FAQ text, not only
        // that the WebView was pointed there.
        String page = new OkHttpClient().newCall(new Request.Builder().url(faq).build()).execute().body().string();
        assertTrue(page, page.contains("Frequently asked questions"));

        clickMenu(main, R.string.STR_CONTACT_US);
        startNext(ContactUsActivity.class).findViewById(R.id.btnCall).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+6565550100", dial.getData().toString());

        // Started directly, not from the menu; rows 0 and 1 of its list are not exercised.
        AboutActivity about = start(AboutActivity.class);
        ListView rows = about.findViewById(R.id.listview);
        rows.performItemClick(null, 2, 0);
        assertEquals("file:///android_asset/tos.html", pageOf(startNext(TACActivity.class)));
        rows.performItemClick(null, 3, 0);
        assertEquals("file:///android_asset/pp.html", pageOf(startNext(PrivacyPolicyActivity.class)));
        rows.performItemClick(null, 4, 0);
        TermsOfServiceActivity terms = startNext(TermsOfServiceActivity.class);
        assertEquals("file:///android_asset/termsncond.html", pageOf(terms));
        assertFalse(terms.isFinishing());
        assertEquals(View.GONE, terms.findViewById(R.id.btnProceed).getVisibility());
        // Opening each asset shows that the HTML files exist in the build, since the URL checks
        // above would pass even for a missing file.
        for (String asset : new String[]{"tos.html", "pp.html", "termsncond.html"}) about.getAssets().open(asset).close();
    }

    private static String pageOf(Activity activity) {
        // Robolectric's WebView renders nothing; its shadow only records the last URL it was asked
        // to load.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
