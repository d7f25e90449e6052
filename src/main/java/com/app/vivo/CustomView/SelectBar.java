package com.app.vivo.CustomView;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.app.vivo.BasicActivity;
import com.app.vivobee.R;

import java.util.List;

import pp.library.CustomView.PickerView;
import pp.library.Dialog.PPDialog;

/**
 * EditBar that is chosen rather than typed: a tap pops up a picker with the interface's items, and
 * the picked item becomes the text. With no items the tap goes to onClickWhenNoItems, so the
 * screen can load them and click again.
 */
public class SelectBar extends EditBar implements View.OnClickListener {
    private SelectBarInterface selectBarInterface;
    private int popupTitleRes;

    public SelectBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The text is never typed, so the field takes no focus; a tap on it, the arrow or the bar
        // opens the popup.
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setOnClickListener(this);
        ivDetails.setOnClickListener(this);
        setOnClickListener(this);

        setPopupTitleRes(R.string.STR_SELECT);
        showPopup(false);
    }

    public interface SelectBarInterface {
        public BasicActivity getActivity();
        public List<String> getItems();
        public void onSelectChanged(int index, String item);
        public void onClickWhenNoItems();
    }

    public void setSelectBarInterface(SelectBarInterface selectBarInterface) {
        this.selectBarInterface = selectBarInterface;
    }

    /**
     * The popup's host, taken from the interface; null while none is set.
     */
    public BasicActivity getActivity() {
        if (selectBarInterface != null)
            return selectBarInterface.getActivity();
        return null;
    }

    public void setPopupTitleRes(int popupTitleRes) {
        this.popupTitleRes = popupTitleRes;
    }

    public String getPopupTitleString() {
        return getResources().getString(popupTitleRes);
    }

    /**
     * The details arrow points up while the popup is open and down otherwise.
     */
    public void showPopup(boolean show) {
        setDetails(R.mipmap.ficon_option);
        ivDetails.setRotation(show ? 180 : 0);
        hideDetails(false);
    }

    @Override
    public void onClick(View v) {
        BasicActivity activity = getActivity();
        if (activity == null || selectBarInterface == null)
            return;

        List<String> items = selectBarInterface.getItems();
        if (items == null || items.size() == 0) {
            selectBarInterface.onClickWhenNoItems();
            return;
        }

        // showPopup(true) on open is paired with showPopup(false) on dismiss.
        showPopup(true);
        PPDialog picker = activity.popupPicker(popupTitleRes, items, getEditString(), new PickerView.OnSelectListener() {
            @Override
            public void onSelect(int index, String item, Object tag) {
                setEditString(item);
                if (selectBarInterface != null)
                    selectBarInterface.onSelectChanged(index, item);
            }
        });
        picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showPopup(false);
            }
        });
        picker.show();
    }
}
