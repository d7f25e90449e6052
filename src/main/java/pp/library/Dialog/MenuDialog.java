package pp.library.Dialog;

import android.content.Context;

/**
 * A titled PPDialog without buttons; the caller fills its content area with the menu rows.
 */
public class MenuDialog extends PPDialog {

    public MenuDialog(Context context) {
        super(context, true);
        button(-1, -1);
    }

    public void setPopuTitle(int res) {
        title(res);
    }
}
