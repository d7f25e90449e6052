/*
 * Opens a ScanQrDialog over an AboutUsActivity with no camera frames, then fakes a successful
 * decode by posting a QR result to the BarcodeView's resultHandler, which it reaches by
 * reflection. The listener must then hold the decoded text, and after 200 ms more of idling the
 * dialog must have closed itself.
 */
package pp.library.Dialog;

import android.os.Handler;
import android.os.Message;

import com.app.vivobee1.AppTestCase;
import com.app.vivobee1.About.AboutUsActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;

import java.lang.reflect.Field;

import pp.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The scan dialog hands the camera's decoded text to its listener and closes. */
public class ScanQrDialogTest extends AppTestCase {

    @Test
    public void scanQrCode() throws Exception {
        // A one-element array, because the anonymous listener can only write through a captured
        // final variable.
        final String[] scanned = new String[1];
        ScanQrDialog dialog = new ScanQrDialog(start(AboutUsActivity.class));
        dialog.setOnScanListener(new ScanQrDialog.OnScanListener() {
            public void scanResult(String code) {
                scanned[0] = code;
            }
        });
        dialog.show();
        idle();

        // the decoder thread posts what it decoded from a camera frame to the scanner view's handler
        BarcodeView camera = ((DecoratedBarcodeView) dialog.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        // sendToTarget only queues the message, so the listener has not run until the idle()
        // below.
        Message.obtain((Handler) field.get(camera), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result("VB:+6591234567", null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        idle();
        assertEquals("VB:+6591234567", scanned[0]);
        idleFor(200);
        assertFalse(dialog.isShowing());
    }
}
