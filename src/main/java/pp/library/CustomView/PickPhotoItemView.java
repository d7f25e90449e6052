/*
 * A clickable horizontal row of an icon and a label, both filled in later by init; pressing the
 * row switches the icon to its pressed image.
 */
package pp.library.CustomView;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the photo menu: an icon that changes while pressed, and a label.
 */
public class PickPhotoItemView extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvName;

    public PickPhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // 12 density-independent pixels, truncated, e.g. 18 at a density of 1.5. Used around the
        // row and between the icon and the label.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        ivIcon = new ImageView(context);
        // Lets the icon take on the row's pressed state, which is what switches the
        // StateListDrawable set in init.
        ivIcon.setDuplicateParentStateEnabled(true);
        addView(ivIcon);
        tvName = new TextView(context);
        tvName.setPadding(padding, 0, 0, 0);
        addView(tvName);
    }

    public void init(int strRes, int iconRes, int pressedIconRes) {
        tvName.setText(strRes);
        StateListDrawable icon = new StateListDrawable();
        // The pressed entry must be added before the empty state set, which matches every state,
        // because the drawable uses the first entry that matches.
        icon.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(pressedIconRes));
        icon.addState(new int[]{}, getResources().getDrawable(iconRes));
        ivIcon.setImageDrawable(icon);
    }
}
