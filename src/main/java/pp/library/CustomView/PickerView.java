package pp.library.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of items. The item text is its toString().
 */
public class PickerView extends NumberPicker {

    private List items;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The wheel is turned only; its text field is not edited.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * Shows the items with the one whose text equals selection in the middle, or the first one.
     */
    public void setData(List items, String selection) {
        this.items = items;
        String[] texts = new String[items.size()];
        int index = 0;
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
            if (texts[i].equals(selection)) {
                index = i;
            }
        }
        // The displayed values must never be fewer than the range, so the range is set around them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(texts.length - 1, 0));
        setDisplayedValues(texts.length > 0 ? texts : null);
        setValue(index);
    }

    /**
     * Hands the item in the middle to the listener; nothing when there are no items.
     */
    public void select(OnSelectListener onSelectListener) {
        if (items.size() > 0) {
            Object item = items.get(getValue());
            onSelectListener.onSelect(getValue(), String.valueOf(item), item);
        }
    }

    public interface OnSelectListener {
        void onSelect(int position, String item, Object object);
    }
}
