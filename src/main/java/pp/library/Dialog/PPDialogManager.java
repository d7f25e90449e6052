package pp.library.Dialog;

import android.content.Context;

import pp.library.R;

/**
 * Builds PPDialogs and holds their listeners.
 */
public class PPDialogManager {

    static boolean horizontalButtonBar = true;

    /**
     * False stacks the buttons of dialogs made afterwards.
     */
    public static void setHorizontalButtonBar(boolean horizontal) {
        horizontalButtonBar = horizontal;
    }

    /**
     * A framed dialog with an OK button.
     */
    public static PPDialog dialog(Context context) {
        return dialog(context, true);
    }

    public static PPDialog dialog(Context context, boolean isNormal) {
        return new PPDialog(context, isNormal);
    }

    /**
     * Title and message with Yes and No. A null message shows no text.
     */
    public static PPDialog confirm(Context context, String title, String message) {
        PPDialog dialog = dialog(context);
        dialog.setTitle(title);
        dialog.content(message);
        dialog.button(R.string.STR_YES, R.string.STR_NO);
        return dialog;
    }

    /**
     * Title and message with OK only.
     */
    public static PPDialog warring(Context context, String title, String message) {
        PPDialog dialog = dialog(context);
        dialog.setTitle(title);
        dialog.content(message);
        return dialog;
    }

    /**
     * OK calls onConfirm, cancel calls onCancel.
     */
    public static abstract class OnConfirmListener implements PPDialog.OnKeyClickListen {
        @Override
        public boolean onKeyClick(boolean isCancel) {
            return isCancel ? onCancel() : onConfirm();
        }

        protected abstract boolean onConfirm();

        protected boolean onCancel() {
            return true;
        }
    }

    /**
     * Either button calls onOK.
     */
    public static abstract class OnWarringListener implements PPDialog.OnKeyClickListen {
        @Override
        public boolean onKeyClick(boolean isCancel) {
            return onOK();
        }

        public abstract boolean onOK();
    }
}
