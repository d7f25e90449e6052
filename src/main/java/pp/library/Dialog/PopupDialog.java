package pp.library.Dialog;

import android.content.Context;
import android.widget.ImageView;

/**
 * A PPDialog with an icon, a text and two buttons, the left one being OK.
 */
public class PopupDialog extends PPDialog {

    public PopupDialog(Context context) {
        super(context, true);
    }

    public ImageView getImgvPopuIcon() {
        return ivLogo;
    }

    public void setPopuText(int res) {
        content(res);
    }

    public void setPopuText(String text) {
        content(text);
    }

    public void setPopuButton(int leftRes, int rightRes) {
        button(leftRes, rightRes);
    }

    public void setOnPopuClickListen(final OnPopuClick onPopuClick) {
        withOnKeyClickListen(new OnKeyClickListen() {
            @Override
            public boolean onKeyClick(boolean isCancel) {
                return onPopuClick.onClick(!isCancel);
            }
        });
    }

    /**
     * isLeft is true for the left (OK) button. Returning true closes the popup.
     */
    public interface OnPopuClick {
        boolean onClick(boolean isLeft);
    }
}
