/*
 * A barcode scanning screen that inherits all behaviour from CaptureActivity unchanged.
 */
package pp.library.Activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {
}
