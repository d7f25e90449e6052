/*
 * Shows a full-screen dialog that runs a single barcode decode, hands the first new non-null text
 * to an OnScanListener, then closes itself. The camera is resumed in onStart and paused in onStop.
 * Dismissal first hides the scanner view, and the real dismiss happens only after a 100 ms message
 * on the handler.
 */
package pp.library.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import pp.library.R;

public class ScanQrDialog extends Dialog {

    private TextView tvTitle,tvTips;
    private Button btnClose;
    private DecoratedBarcodeView barcodeScannerView;

    private OnScanListener onScanListener;
    /**
     * Holds the text of the last delivered result; a decode that returns the same text again is
     * ignored, so a listener hears each distinct text once per dialog instance.
     */
    private String lastText;

    public ScanQrDialog(@NonNull Context context) {
        super(context, R.style.PPFullscreenDialog);
        setContentView(R.layout.popup_fullscreen);
        getWindow().setWindowAnimations(R.style.PickerPopupDialogAnim);
        tvTips = (TextView) findViewById(R.id.tvTips);
        tvTitle = (TextView) findViewById(R.id.tvName);
        btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanQrDialog.this.dismiss();
            }
        });
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // Registers the callback for one decode; setStatusText("") then clears the status line
        // shown over the viewfinder.
        barcodeScannerView.decodeSingle(callback);
        barcodeScannerView.setStatusText("");
    }

    public void setTips(@Nullable CharSequence s){
        tvTips.setText(s);
    }

    public void setTips(@StringRes int res){
        setTips(getContext().getString(res));
    }

    @Override
    public void setTitle(@Nullable CharSequence s){
        tvTitle.setText(s);
    }

    public void setOnScanListener(OnScanListener onScanListener) {
        this.onScanListener = onScanListener;
    }

    // Performs the real dismiss shortly after the scanner view has been hidden
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A second dismiss call posts a second message; by the time it arrives the dialog is
            // no longer showing, so this check turns it into a no-op.
            if (isShowing()) {
                ScanQrDialog.super.dismiss();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        barcodeScannerView.resume();
    }

    @Override
    public void dismiss() {
        // Hides the camera preview first and defers the real dismiss by 100 ms through the
        // handler, which was built with the no-argument constructor and so runs on the looper of
        // the thread that created the dialog.
        barcodeScannerView.setVisibility(View.GONE);
        handler.sendEmptyMessageDelayed(0,100);
    }

    @Override
    protected void onStop() {
        // pauseAndWait blocks until the camera has paused, and only then does the base stop run.
        barcodeScannerView.pauseAndWait();
        super.onStop();
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Example: a first scan of "A" sets lastText to "A", notifies the listener and
            // dismisses; a later "A" falls into this empty branch and does nothing.
            if(result.getText() == null || result.getText().equals(lastText)) {
            } else {
                lastText=result.getText();
                if(onScanListener!=null){
                    onScanListener.scanResult(lastText);
                }
                ScanQrDialog.this.dismiss();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    public interface OnScanListener{
        void scanResult(String code);
    }
}
