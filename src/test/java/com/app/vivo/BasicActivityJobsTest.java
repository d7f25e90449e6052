/*
 * Exercises two home-screen services. The version check either offers a store update or reports
 * that there is none. The personal QR code is decoded back to JSON to check the account data it
 * carries. dialogShowing looks for a showing dialog with a given title among all the dialogs shown
 * so far.
 */
package com.app.vivo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.app.vivobee.R;
import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.Main.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import pp.library.Dialog.PPDialog;
import pp.library.Dialog.ShowImageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The update check against the stand-in's GetAPPVersion and my QR code: BasicActivity's services on home. */
public class BasicActivityJobsTest extends AppTestCase {

    @Test
    public void newerVersionOffersUpdate() throws Exception {
        logIn(ALICE);
        // The backend reports version code 2 here, and the update dialog then appears on start
        // without any menu tap.
        backend.appVersionCode = "2";
        MainActivity main = start(MainActivity.class);
        ((PPDialog) dialogShowing(main.getString(R.string.STR_NEW_APP_TITLE))).getBtnOk().performClick();
        // Confirming leaves the app: the next started intent is a market view of the store page,
        // and home is finishing.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://play.google.com/store/apps/details?id=com.app.vivobee", store.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void sameVersionShowsNoUpdate() throws Exception {
        logIn(ALICE);
        MainActivity main = start(MainActivity.class);
        // With the backend's version unchanged, no dialog comes on start, so the check is
        // requested from the menu and ends in the no-update dialog.
        clickMenu(main, R.string.STR_APP_UPDATE);
        ((PPDialog) dialogShowing(main.getString(R.string.STR_NO_UPDATE))).getBtnOk().performClick();
    }

    @Test
    public void showMyQrCode() throws Exception {
        logIn(ALICE);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ivQrcode).performClick();
        Dialog dialog = dialogShowing(main.getString(R.string.STR_QR_CODE));
        assertTrue(dialog instanceof ShowImageDialog);
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(pp.library.R.id.imageView)).getDrawable()).getBitmap();
        // The bitmap is read as 640 by 640. getPixels throws if that region does not fit the
        // bitmap, so a smaller code fails here.
        int[] pixels = new int[640 * 640];
        qr.getPixels(pixels, 0, 640, 0, 0, 640, 640);
        // The text is decoded twice: first from the QR symbol, then from Base64 into UTF-8 JSON,
        // before it is parsed.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(640, 640, pixels)))).getText();
        JSONObject data = new JSONObject(new String(Base64.decode(text, Base64.DEFAULT), "UTF-8"));
        assertEquals(ALICE, data.getString("MobileNo"));
        assertEquals("Alice Tan", data.getString("Name"));
        assertEquals(backend.account(ALICE).profilePicture, data.getString("ProfilePicture"));
    }

    /** Waits until a dialog with this title shows, whichever other dialogs home opens meanwhile. */
    private Dialog dialogShowing(final String title) {
        // This is a one-element array so the anonymous Callable can store the match, since it can
        // only use effectively final locals.
        final Dialog[] found = new Dialog[1];
        waitFor(title, new Callable<Boolean>() {
            public Boolean call() {
                // Dismissed dialogs stay in Robolectric's shown list, so isShowing filters them
                // out; among the matches, the last one scanned wins.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && hasText(d.getWindow().getDecorView(), title)) found[0] = d;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }
}
