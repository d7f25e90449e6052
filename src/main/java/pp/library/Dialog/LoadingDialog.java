package pp.library.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import pp.library.R;

/**
 * A spinner on a dark panel, with the message below it when one is given.
 */
public class LoadingDialog extends Dialog {

    private View llLoading;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.PPLoadingDialog);
        setContentView(R.layout.pp_loading);
        llLoading = findViewById(R.id.ppLlLoading);
        TextView tvMessage = (TextView) findViewById(R.id.ppTvLoading);
        if (message != null) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * False leaves only the spinner, without the panel.
     */
    public void showBackground(boolean show) {
        llLoading.setBackgroundResource(show ? R.color.pp_loading_background : 0);
    }
}
